/*
 * Holds static, reassignable app-wide settings: on/off flag, date pattern, folder, database and
 * image names, provider suffix.
 */
package app.calls2;

/**
 * App-wide static config values shared across classes.
 */

public class AppConfig {
    public static Boolean enabled = false;
    public static String dateFormatPattern = "MMM dd , yyyy HH:mm:ss";
    public static String speedDialFolder = "SpeedDial";
    public static String databaseName = "SpeedDial";
    public static String imageFolderPath = "data/SpeedDial/images";
    public static String providerSuffix = ".provider";
    /**
     * Shared AlertDialog reference; stays null until some class assigns it.
     */
    public static androidx.appcompat.app.AlertDialog activeDialog;
}
