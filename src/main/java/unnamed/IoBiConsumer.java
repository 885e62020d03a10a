package unnamed;

import java.io.IOException;

/**
 * Mirrors java.util.function.BiConsumer but allows throwing {@link IOException}.
 */
public interface IoBiConsumer<TValue, TContext> {

    /**
     * Accepts the specified input. Unlike
     * {@link java.util.function.BiConsumer#accept java.util.function.BiConsumer#accept},
     * this accept method may throw {@link IOException}.
     *
     * @see java.util.function.BiConsumer#accept
     * java.util.function.BiConsumer#accept
     */
    void accept(TValue value, TContext context) throws IOException;
}
