/*
 * Message class built on ProtoMessageBase, carrying an enabled flag, a level code, a bit set of
 * flags, a label and a list of entries. A single default instance is created and registered in the
 * static initialiser, and both static getters return that instance. dynamicMethod answers the base
 * class's requests for the default instance, new instances, builders and message info.
 */
package unnamed;

import java.util.List;

public final class ProtoCallSettings extends ProtoMessageBase implements ProtoMessageOrBuilder {
    private boolean enabled;

    private int levelCode;

    private int flags;

    private String label = "";

    private ProtoList entries = ProtoMessageBase.emptyProtoList();

    private static final ProtoCallSettings defaultInstance;

    static {
        defaultInstance = new ProtoCallSettings();
        ProtoMessageBase.registerDefaultInstance(ProtoCallSettings.class, defaultInstance);
    }

    public static ProtoCallSettings getDefaultInstance() {
        return defaultInstance;
    }

    public static ProtoCallSettings getEmptyInstance() {
        return defaultInstance;
    }

    public final String getLabel() {
        return label;
    }

    public final List getEntries() {
        return entries;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Each flag test checks one bit: with flags 5, hasFirstFlag and hasFourthFlag are true and
     * hasSecondFlag is false.
     */
    public final boolean hasFourthFlag() {
        return (flags & 4) != 0;
    }

    public final boolean hasSecondFlag() {
        return (flags & 2) != 0;
    }

    public final boolean hasFirstFlag() {
        return (flags & 1) != 0;
    }

    public final int getLevel() {
        int result = ProtoEnumUtil.fromCode(levelCode);
        // A code that maps to 0 is reported as 1, so getLevel never returns 0.
        return result == 0 ? 1 : result;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Cases are offset by one, so method 1 lands on case 0 and returns byte 1; methods outside
        // the range return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return ProtoMessageBase.newMessageInfo(defaultInstance, "", new Object[] {"", "", ProtoDefaults.levelVerifier, "", "", ""});
            case 3:
                return new ProtoCallSettings();
            case 4:
                return new ProtoBuilderImpl(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public final int getEntryCount() {
        return entries.size();
    }
}
