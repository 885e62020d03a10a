/* A task whose completion a TaskListener receives; TaskListener only names it. */
package unnamed;

public abstract class PendingTask<TResult> {
}
