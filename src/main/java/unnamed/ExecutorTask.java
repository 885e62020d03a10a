/*
 * Runnable that first calls prepare on the service's owner. It then checks, at run time rather
 * than at construction, whether holder has a non-null value, and passes holder and target to that
 * owner's storeValue if so or clearValue if not.
 */
package unnamed;

public final class ExecutorTask implements Runnable {

  public final RemoteService service;

  public final ValueHolder holder;

  public final ValueTarget target;

  public ExecutorTask(
      RemoteService service, ValueHolder holder,
      ValueTarget target) {
    this.service = service;
    this.holder = holder;
    this.target = target;
  }

  @Override
  public final void run() {
    RemoteService.getOwner(this.service).prepare();
    boolean hasValue = holder.getValue() != null;

    RemoteService service = this.service;
    ValueHolder holder = this.holder;
    ValueTarget target = this.target;
    if (hasValue) {
      RemoteService.getOwner(service).storeValue(holder, target);
    } else {
      RemoteService.getOwner(service).clearValue(holder, target);
    }
  }
}
