/*
 * Coroutine job feeding a MessageChannel. It closes the channel with the cause on cancellation,
 * and with no cause on normal completion.
 */
package unnamed;

public final class ChannelProducer<E> extends ChannelJob<E> implements ChannelScope<E> {

    public ChannelProducer(kotlin.coroutines.d coroutineContext, MessageChannel<E> channel) {
        super(coroutineContext, channel, true, true);
    }

    @Override 
    public void onCancelled(Throwable cause, boolean handled) {
        // When close returns false and the cause was not otherwise handled, the cause goes to
        // ExceptionHandlers with this context.
        if (!getChannel().close(cause) && !handled) {
            ExceptionHandlers.handle(getContext(), cause);
        }
    }

    @Override
    public void onCompleted(UnitValue value) {
        ChannelCloser.Defaults.close(getChannel(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }


}
