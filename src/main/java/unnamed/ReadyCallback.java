/*
 * When the connector reports readiness, posts a ReadyRunnable wrapping this callback to the
 * handler for host.handlerOwner, so the follow-up runs there.
 */
package unnamed;

public final class ReadyCallback implements ServiceConnector.ReadyListener {

    public final ConnectionHost host;

    public ReadyCallback(ConnectionHost host) {
        this.host = host;
    }

    @Override
    public final void onReady() {
        HandlerUtils.handlerFor(this.host.handlerOwner).post(new ReadyRunnable(this));
    }
}
