package unnamed;

public final class IdResources {
    public static int idOne = 2131296612;
    public static int idTwo = 2131297087;
}
