/*
 * InputDecoder subclass that tracks the end of the readable buffer, a limit starting at
 * Integer.MAX_VALUE, and a count of bytes past the limit.
 */
package unnamed;

public final class ByteArrayInputReader extends InputDecoder {

    public int bufferSizeAfterLimit;
    public int currentLimit = Integer.MAX_VALUE;
    public int bufferEnd = 0;

    public ByteArrayInputReader(final byte[] bytes, int offset, int length,
                                final boolean readOnly, final DecoderOptions options) {
        super(null);

    }

    /**
     * Returns the limit in force before the call. The bytes held back by the old limit return to
     * the buffer, and those past the new one are held back. Example: bufferEnd 5 and
     * bufferSizeAfterLimit 3 with a new limit of 6 give bufferEnd 6 and bufferSizeAfterLimit 2; a
     * limit of 8 or more keeps all 8 bytes, and bufferSizeAfterLimit becomes 0.
     */
    public final int pushLimit(int limit) {
        int oldLimit = currentLimit;
        currentLimit = limit;
        int i = bufferEnd + bufferSizeAfterLimit;
        bufferEnd = i;
        if (i > limit) {
            bufferSizeAfterLimit = i - limit;
            bufferEnd = limit;
        } else {
            bufferSizeAfterLimit = 0;
        }
        return oldLimit;
    }
}
