/*
 * InputDecoder subclass that tracks a buffer position, a limit starting at Integer.MAX_VALUE, and
 * a count of bytes past the limit.
 */
package unnamed;

public final class ByteArrayInputReader extends InputDecoder {

    public int bufferSizeAfterLimit;
    public int currentLimit = Integer.MAX_VALUE;
    public int bufferPos = 0;

    public ByteArrayInputReader(final byte[] bytes, int offset, int length,
                                final boolean readOnly, final DecoderOptions options) {
        super(null);

    }

    /**
     * Returns the limit in force before the call. Example: bufferPos 5 and bufferSizeAfterLimit 3
     * sum to 8, which moves into bufferSizeAfterLimit while bufferPos resets to 0. A sum of 0 or
     * less stays in bufferPos, and bufferSizeAfterLimit becomes 0.
     */
    public final int pushLimit(int limit) {
        int oldLimit = currentLimit;
        currentLimit = limit;
        int i = bufferPos + bufferSizeAfterLimit;
        bufferPos = i;
        if (i > 0) {
            bufferSizeAfterLimit = i;
            bufferPos = 0;
        } else {
            bufferSizeAfterLimit = 0;
        }
        return oldLimit;
    }
}
