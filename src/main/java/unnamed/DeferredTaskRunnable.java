/*
 * Runs a DelayedTask on behalf of a WorkerHost. After checkState it re-posts itself to the host's
 * scheduler while ThreadPolicy.shouldDefer() holds. Otherwise it notes whether the task was
 * pending, zeroes its scheduled time, and executes it only if it was pending.
 */
package unnamed;

public final class DeferredTaskRunnable implements Runnable {

  public final WorkerHost listener;

  public final DelayedTask listenerUpdates;

  public DeferredTaskRunnable(
      DelayedTask listenerUpdates, WorkerHost listener) {
    this.listenerUpdates = listenerUpdates;
    this.listener = listener;
  }

  @Override
  public final void run() {
    listener.checkState();
    if (ThreadPolicy.shouldDefer()) {
      listener.getScheduler().post(this);
    } else {
      boolean pending = listenerUpdates.isPending();
      DelayedTask.setScheduledAt(listenerUpdates, 0L);
      if (pending) {
        listenerUpdates.execute();
      }
    }
  }
}
