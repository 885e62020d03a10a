/*
 * Takes Runnables to run through execute, or through schedule after delayMs milliseconds.
 */
package unnamed;

public interface Scheduler {
  void execute(Runnable runnable);

  void schedule(long delayMs, Runnable runnable);
}
