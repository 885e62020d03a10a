/*
 * Builder whose base starts from ConfigProto's default instance; the constructor ignores its
 * argument.
 */
package unnamed;

public final class MessageBuilder extends ProtoBuilderBase implements ProtoMessageOrBuilder {
    public MessageBuilder(ProtoReader defaultInstance) {
        super(ConfigProto.getDefaultInstance());
    }
}
