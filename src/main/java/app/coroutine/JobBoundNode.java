/* Base of the nodes that belong to a job (supertype of NodeBase). */
package app.coroutine;

public abstract class JobBoundNode {
}
