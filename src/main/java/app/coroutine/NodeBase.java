/*
 * Abstract JobBoundNode subtype that declares no members of its own.
 */
package app.coroutine;

public abstract class NodeBase extends JobBoundNode {
}
