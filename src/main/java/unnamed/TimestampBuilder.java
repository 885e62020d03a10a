/*
 * Fluent builder over a StatsProto instance: setTimestamp and setPriority each write one field and
 * return the builder. When the builder was already built, each setter calls copyOnWrite and clears
 * isBuilt before writing; the ProtoReader constructor ignores its argument.
 */
package unnamed;

public final class TimestampBuilder extends ProtoBuilderBase implements ProtoMessageOrBuilder {
    public TimestampBuilder() {
        super(StatsProto.getDefaultInstance());
    }

    public final TimestampBuilder setTimestamp(long value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        StatsProto.setTimestamp((StatsProto) instance, value);
        return this;
    }

    public final TimestampBuilder setPriority(int value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        StatsProto.setPriority((StatsProto) instance, value);
        return this;
    }

    public TimestampBuilder(ProtoReader defaultInstance) {
        this();
    }
}
