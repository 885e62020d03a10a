/*
 * Cloneable BaseMessage that can produce a MessageBuilder through toBuilder.
 */
package unnamed;

public interface ProtoMessage extends Cloneable, BaseMessage {

  MessageBuilder toBuilder();
}
