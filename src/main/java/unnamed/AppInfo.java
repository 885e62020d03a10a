package unnamed;

/**
 * One app of the more-apps list: its name, store package and a short description.
 */
public class AppInfo {
    private final String name;
    private final String packageName;
    private final String description;

    public AppInfo(String name, String packageName, String description) {
        this.name = name;
        this.packageName = packageName;
        this.description = description;
    }

    public String getName() { return name; }
    public String getPackageName() { return packageName; }
    public String getDescription() { return description; }
}
