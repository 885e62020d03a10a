package app.resource;

public final class ViewIds {
   // Raw view resource id.
   public static final int contentId = 2131297077;
}
