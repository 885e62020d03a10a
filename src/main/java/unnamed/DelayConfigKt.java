/*
 * Picks the main coroutine dispatcher once, at class load: MainDispatchers.getMain() is used only
 * when the kotlinx.coroutines.main.delay flag is true and the result is present and is a
 * MainCoroutineDispatcher; otherwise kotlinx.coroutines.b.v is used.
 */
package unnamed;

public final class DelayConfigKt {

    public static final boolean mainDelayEnabled = FeatureFlags.getBoolean("kotlinx.coroutines.main.delay", false);

    /**
     * Declared after mainDelayEnabled, so the flag is already initialised when
     * createMainDispatcher reads it.
     */
    public static final MainCoroutineDispatcher mainDispatcher = createMainDispatcher();

    public static final MainCoroutineDispatcher getMainDispatcher() {
        return mainDispatcher;
    }

    public static final MainCoroutineDispatcher createMainDispatcher() {
        if (!mainDelayEnabled) {
            return kotlinx.coroutines.b.v;
        }
        DispatcherElement main = MainDispatchers.getMain();
        return (!DispatcherValidation.isMissing(main) && (main instanceof MainCoroutineDispatcher)) ? (MainCoroutineDispatcher) main : kotlinx.coroutines.b.v;
    }
}
