package unnamed;

import androidx.appcompat.app.AlertDialog;

import app.calls2.AppConfig;

/**
 * Process-wide loading state and the backup/share names (values of app.calls2.AppConfig).
 */
public class LoadingDialogHolder {
    // True while contacts are being read in the background.
    public static Boolean loading = false;
    // The one tracked loading dialog (ContactHelper.showDialogOnUiThread / dismissLoadingDialog).
    public static AlertDialog dialog;
    // Backup folder under filesDir.
    public static String speedDialFolder = AppConfig.speedDialFolder;
    // Base name of backup files; also the share subject and restore dialog title.
    public static String databaseName = AppConfig.databaseName;
    // FileProvider authority suffix appended to the package name.
    public static String providerSuffix = AppConfig.providerSuffix;
}
