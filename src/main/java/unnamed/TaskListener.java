/*
 * Callback interface that receives the PendingTask it was registered on.
 */
package unnamed;

public interface TaskListener<TResult> {

    void onComplete(PendingTask<TResult> task);
}
