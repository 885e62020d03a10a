package unnamed;

/**
 * Background colours of the initials avatars (ContactHelper.createTextBitmap). nextColor hands
 * them out in turn, so successive avatars get different backgrounds.
 */
public class ThemeColors {
    public static final ThemeColors palette = new ThemeColors(new int[]{
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC, 0xFFF06292, 0xFF7986CB});

    private final int[] colors;
    private int next;

    public ThemeColors(int[] colors) {
        this.colors = colors;
    }

    public synchronized int nextColor() {
        int color = colors[next];
        next = (next + 1) % colors.length;
        return color;
    }
}
