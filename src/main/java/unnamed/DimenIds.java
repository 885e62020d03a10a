package unnamed;

public final class DimenIds {
    public static int dimenOne = 2131165281;
    public static int dimenTwo = 2131165282;
}
