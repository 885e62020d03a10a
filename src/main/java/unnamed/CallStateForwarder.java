/*
 * Relays each listener-style notification to a CallCallbacks instance, calling the matching
 * callback only when that listener is non-null. Failures reach the callback only through
 * notifyFailed, which converts the event with toError; notifyFailedCode drops its code.
 */
package unnamed;

public final class CallStateForwarder extends CallStateListener {
    public final CallCallbacks listener;
    public CallStateForwarder(final CallCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public final void notifyClicked() {
        CallCallbacks listener = this.listener;
        if (listener != null) listener.onClicked();
    }
    @Override
    public final void notifyClosed() {
        CallCallbacks listener = this.listener;
        if (listener != null) listener.onClosed();
    }

    @Override
    public final void notifyImpression() {
        CallCallbacks listener = this.listener;
        if (listener != null) listener.onImpression();
    }

    @Override
    public final void notifyFailedCode(int code) {
    }
    @Override
    public final void notifyLoaded() {
        CallCallbacks listener = this.listener;
        if (listener != null) listener.onLoaded();
    }

    @Override
    public final void notifyOpened() {
        CallCallbacks listener = this.listener;
        if (listener != null) listener.onOpened();
    }

    @Override
    public final void notifySwiped() {
        CallCallbacks listener = this.listener;
        if (listener != null) listener.onSwiped();
    }

    @Override
    public final void notifyFailed(final CallStateEvent event) {
        CallCallbacks listener = this.listener;
        // event must be non-null here, because toError is called on it whenever a listener exists.
        if (listener != null) listener.onFailed(event.toError());
    }
}
