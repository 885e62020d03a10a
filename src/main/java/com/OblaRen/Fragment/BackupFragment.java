/*
 * Lists backup files kept in app-private storage, copies the call database out to a new backup
 * file, and restores it from a listed file or from a document chosen in the system picker. A
 * backup click runs BackupRunnable on a fresh single-thread executor, which calls backupDatabase
 * and then posts a dialog and a list refresh to the main thread. A restore goes from the picker
 * result through copyUriToCache to confirmRestore, which stores pendingPath. RestoreRunnable then
 * reads pendingPath, resolves a zip through extractDbFromZip, overwrites the database in
 * restoreDatabase and rechecks each CallBean. The listing fields currentDir and dirMode are shared
 * by showDirectory, loadFiles and the list click handler.
 */
package com.OblaRen.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.OblaRen.Bean.CallBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.calls2.ZipExtractor;
import unnamed.DrawableIds;
import unnamed.ViewIds;
import androidx.core.content.ContextCompat;
import unnamed.CallDatabaseHelper;
import unnamed.StringIds;
import unnamed.ContactHelper;
import unnamed.LoadingDialogHolder;
import unnamed.ItemInfo;
import unnamed.CallActionHelper;
import app.adapter.BackupListAdapter;
import unnamed.CallBeanStore;
import unnamed.ThemeManager;
import unnamed.ColorIds;
import unnamed.DialogStyles;
import unnamed.HostCallback;
import androidx.activity.result.ActivityResult;
import unnamed.ContactConstants;
import androidx.activity.result.ActivityResultCallback;
import unnamed.LayoutIds;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ThemeType;

public class BackupFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public ListView fileListView;
    public BackupListAdapter fileAdapter;
    /**
     * Listing mode read by loadFiles: "ROOT_DIR" prepends a parent-directory row and keeps the
     * natural file order, while any other value sorts files descending by getLastModified();
     * showDirectory overwrites it on every call.
     */
    public String dirMode = "";
    public File currentDir = null;

    public Context context;
    public SharedPreferences prefs;
    /**
     * Static, so every instance shares the buttons from the most recently inflated view;
     * background runnables and dialogs make them visible again through these fields.
     */
    public static TextView backupButton, restoreButton;
    public LinearLayout emptyView;
    public RelativeLayout rootLayout;
    public static String lastDirName = "";

    public PopupWindow fileMenu;
    public HostCallback host;
    public final int requestCode = 83;

    /**
     * Set in confirmRestore before the permission check and read later by RestoreRunnable on a
     * worker thread; it holds the last confirmed path, which may be a cached copy or a zip.
     */
    public String pendingPath;

    /**
     * Sends the file at filePath through a chooser as a content URI from FileProvider, so the
     * receiving app can read a file in private storage.
     */
    public static void shareFile(Context context, String filePath) {
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        File fileWithinMyDir = new File(filePath);
        // FileProvider.getUriForFile needs this package-name-based string to equal the authority
        // of a registered provider, or it throws.
        String authority = context.getApplicationContext().getPackageName() + LoadingDialogHolder.providerSuffix;
        Uri fileUri = FileProvider.getUriForFile(context, authority, fileWithinMyDir);

        // The URI is built before this check, but the chooser is started only for an existing
        // file; a missing file makes the call do nothing, with no message.
        if (fileWithinMyDir.exists()) {
            intentShareFile.setType("text/plain");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, fileUri);
            intentShareFile.putExtra(Intent.EXTRA_SUBJECT, LoadingDialogHolder.databaseName);
            context.startActivity(Intent.createChooser(intentShareFile, context.getString(StringIds.share_backup_via)));
        }
    }

    /**
     * Calls setHasOptionsMenu(true) and casts getActivity() to HostCallback for host; the cast
     * throws ClassCastException if that object does not implement HostCallback, and confirmRestore
     * and RestoreRunnable depend on host.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        host = (HostCallback) getActivity();
    }

    /**
     * Binds the list, the empty view and both buttons, then shows the files under the SpeedDial
     * folder in filesDir; the background colour is set for every theme except ThemeType.defaultTheme.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_backup, container, false);
        context = getActivity();
        prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        fileListView = (ListView) rootView.findViewById(ViewIds.backup_file_list);
        emptyView = (LinearLayout) rootView.findViewById(ViewIds.backup_empty_view);

        rootLayout = rootView.findViewById(ViewIds.backup_root);
        backupButton = (TextView) rootView.findViewById(ViewIds.backup_button);
        backupButton.setOnClickListener(this);
        restoreButton = (TextView) rootView.findViewById(ViewIds.restore_button);
        restoreButton.setOnClickListener(this);
        backupButton.setVisibility(View.VISIBLE);
        restoreButton.setVisibility(View.VISIBLE);
        dirMode = "ROOT_DIR";
        lastDirName = "";
        File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/SpeedDial/");
        showDirectory(String.valueOf(file), "");
        if (ThemeManager.getSavedTheme(getActivity()).getThemeId() != ThemeType.defaultTheme) {
            rootLayout.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ColorIds.backup_background));
        }
        return rootView;
    }

    /**
     * Stores the mode first, because loadFiles reads dirMode to choose ordering and the parent
     * row, then lists path.
     */
    public void showDirectory(String path, String dirMode) {
        this.dirMode = dirMode;
        currentDir = new File(path);
        loadFiles(currentDir);
    }

    /**
     * Builds a new popup for the tapped row each time; the restore, share and delete actions all
     * act on the path from item.getPath().
     */
    public void showFileMenu(View view, ItemInfo item) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUp = layoutInflater.inflate(LayoutIds.popup_backup_file, null);
        fileMenu = new PopupWindow(popUp, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 1x1 bitmap gives the popup a background drawable, which PopupWindow needs before
        // outside touches and back presses dismiss it.
        Bitmap mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        fileMenu.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), mBitmap));
        fileMenu.setOutsideTouchable(true);

        TextView restoreOption = (TextView) popUp.findViewById(ViewIds.backup_option_restore);
        TextView sharefiles = (TextView) popUp.findViewById(ViewIds.backup_option_share);
        TextView deleteOption = (TextView) popUp.findViewById(ViewIds.backup_option_delete);

        restoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // restoreFile
                confirmRestore(item.getPath());
                fileMenu.dismiss();
            }
        });
        sharefiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareFile(getActivity(), item.getPath());
                fileMenu.dismiss();
            }
        });
        // Delete asks for confirmation first; only the positive button removes the file.
        deleteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteFile
                fileMenu.dismiss();
                AlertDialog.Builder alertDialog;
                if (ContactConstants.disabledFlag) {
                    alertDialog = new AlertDialog.Builder(context);
                } else {
                    alertDialog = new AlertDialog.Builder(context, DialogStyles.dialogTheme);
                }

                alertDialog.setTitle(LoadingDialogHolder.databaseName);
                alertDialog.setIcon(DrawableIds.ic_backup);
                alertDialog.setMessage(context.getResources().getString(StringIds.delete_backup_confirm)).setCancelable(false).setPositiveButton(context.getResources().getString(StringIds.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The boolean from delete() is ignored, so a failed delete still refreshes
                        // the list the same way.
                        File file = new File(item.getPath());
                        file.delete();
                        fileMenu.dismiss();
                        backupButton.setVisibility(View.VISIBLE);
                        restoreButton.setVisibility(View.VISIBLE);
                        // After deletion the listing always returns to the SpeedDial folder,
                        // whatever directory was open.
                        File file2 = new File(getActivity().getFilesDir().getAbsolutePath() + "/SpeedDial/");
                        showDirectory(String.valueOf(file2), "");
                    }
                }).setNegativeButton(context.getResources().getString(StringIds.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });

        // Anchored below the tapped view, shifted 50 px right and 30 px up.
        fileMenu.showAsDropDown(view, 50, -30);
    }

    /** MainActivity runs this when the permissions asked for with requestCode are granted. */
    public void resumeRestore() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new RestoreRunnable());
        executorService.shutdown();
    }

    /**
     * Runs on RestoreRunnable's worker thread, so its toasts are posted with runOnUiThread; any
     * exception is printed and reported with a toast, and the caller goes on to the CallBean pass
     * anyway.
     */
    public void restoreDatabase(String fileName) {
        try {
            SQLiteDatabase mDatabase = CallDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
            FileChannel src, dst;
            // The path is read before the database is closed, so the file under it is copied over
            // with no connection from this call still open.
            String currentDBPath = mDatabase.getPath();
            mDatabase.close();
            Log.e("path", fileName);
            Log.e("currentDB", currentDBPath);
            File dbFile = new File(fileName);
            // A null path skips the copy and shows no toast at all.
            if (currentDBPath != null) {
                src = new FileInputStream(dbFile).getChannel();
                // Only files named after the app's backups are copied over the database
                if (dbFile.getPath().contains(LoadingDialogHolder.databaseName)) {
                    try {
                        dst = new FileOutputStream(currentDBPath).getChannel();
                        try {
                            Log.e("src.size()", String.valueOf(src.size()));
                            // transferFrom copies src.size() bytes from position 0, replacing the whole
                            // database with the chosen file; for a 40960-byte backup the target receives
                            // those 40960 bytes.
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            dst.close();
                        }
                    } finally {
                        src.close();
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getResources().getString(StringIds.restore_done), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    src.close();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getResources().getString(StringIds.restore_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getResources().getString(StringIds.restore_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Restore is confirmed by a dialog; the positive button starts RestoreRunnable only when
     * READ_CONTACTS is already granted.
     */
    public void confirmRestore(String filePath) {
        Log.e("filePath", filePath);

        AlertDialog.Builder alertDialog;
        if (ContactConstants.disabledFlag) {
            alertDialog = new AlertDialog.Builder(context);
        } else {
            alertDialog = new AlertDialog.Builder(context, DialogStyles.dialogTheme);
        }
        alertDialog.setTitle(LoadingDialogHolder.databaseName);
        alertDialog.setIcon(DrawableIds.ic_backup);
        alertDialog.setMessage(context.getResources().getString(StringIds.restore_backup_confirm)).setCancelable(false).setPositiveButton(context.getResources().getString(StringIds.restore), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Saved before branching, so pendingPath holds the chosen file on both paths,
                // including when permissions are requested instead.
                pendingPath = filePath;
                // Without READ_CONTACTS, both READ_CONTACTS and CALL_PHONE go to
                // host.requestAppPermissions with requestCode, and the restore starts once they are
                // granted (resumeRestore).
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    String[] requests = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
                    host.requestAppPermissions(requests, requestCode);
                } else {
                    // The RestoreRunnable constructor runs here on the calling thread, so its
                    // ContactHelper.showDialogOnUiThread call happens before the worker starts.
                    RestoreRunnable restoreRunnable = new RestoreRunnable();
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.execute(restoreRunnable);
                    executorService.shutdown();
                }
            }
        }).setNegativeButton(context.getResources().getString(StringIds.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Writes a copy of the database under filesDir/LoadingDialogHolder.speedDialFolder with a random
     * unused name; if filesDir is not writable, nothing is copied and nothing is reported.
     * Exceptions are printed and make it return false.
     */
    public boolean backupDatabase(Context context) {
        try {
            File sd = context.getFilesDir();

            File backupDir = new File(sd.getAbsolutePath() + "/" + LoadingDialogHolder.speedDialFolder);
            if (!backupDir.exists()) {
                backupDir.mkdirs();
            }

            String fileName = "";

            File backupDB;
            // The directory checked is filesDir itself, not backupDir, and it decides whether any
            // copy is made.
            if (sd.canWrite()) {
                Random generator = new Random();
                // nextInt(1000) gives 0 to 999, so the name is LoadingDialogHolder.databaseName + "_"
                // + n + ".db"; for example n = 427 ends in "_427.db", and the loop draws again while
                // that name exists.
                int n = 1000;
                n = generator.nextInt(n);
                fileName = LoadingDialogHolder.databaseName + "_" + n + ".db";
                backupDB = new File(backupDir.getAbsolutePath() + "/" + fileName);
                while (backupDB.exists()) {
                    n = generator.nextInt(1000);
                    fileName = LoadingDialogHolder.databaseName + "_" + n + ".db";
                    backupDB = new File(backupDir.getAbsolutePath() + "/" + fileName);

                }

                // The database is closed after its path is read, so the copy is taken from the
                // file with no connection from this call open.
                SQLiteDatabase mDatabase = CallDatabaseHelper.getInstance(context).getReadableDatabase();
                String currentDBPath = mDatabase.getPath();
                mDatabase.close();
                // Builds the same path as the loop's final candidate, from backupDir and fileName.
                backupDB = new File(backupDir, fileName);
                if (currentDBPath != null) {
                    try (FileChannel src = new FileInputStream(currentDBPath).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Confirms completion, and is shown from BackupRunnable even when backupDatabase copied
     * nothing.
     */
    public void showBackupDone() {
        AlertDialog.Builder alertDialog;
        if (ContactConstants.disabledFlag) {
            alertDialog = new AlertDialog.Builder(context);
        } else {
            alertDialog = new AlertDialog.Builder(context, DialogStyles.dialogTheme);
        }
        alertDialog.setMessage(getActivity().getResources().getString(StringIds.backup_done)).setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(StringIds.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * The backup button starts a background copy on a new executor, and the restore button opens
     * the document picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.backup_button) {
            BackupRunnable backupRunnable = new BackupRunnable();
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(backupRunnable);
            executorService.shutdown();
        } else if (id == ViewIds.restore_button) {
            pickDocument();
        }
    }

    /**
     * Static wrapper used by pickerLauncher's callback.
     */
    public static File importUri(BackupFragment fragment, Uri uri) {
        return fragment.copyUriToCache(uri);
    }

    /**
     * Static wrapper used by RestoreRunnable to turn pendingPath into a .db path.
     */
    public static String resolveRestorePath(BackupFragment fragment, String filePath) {
        return fragment.extractDbFromZip(filePath);
    }

    /**
     * Copies a picked document into the cache directory and returns the copy, or null when
     * getActivity() is null, the stream cannot be opened or any step throws.
     */
    public final File copyUriToCache(Uri uri) {
        Context c = getActivity();
        if (c == null) return null;

        try {
            String displayName = queryDisplayName(uri);
            // With no display name, a timestamped name ending in ".db" is used, so the copy always
            // has a name.
            if (displayName == null) {
                displayName = LoadingDialogHolder.databaseName + "_" + System.currentTimeMillis() + ".db";
            }
            // Keep only the file name so the copy stays inside the cache directory
            displayName = new File(displayName).getName();

            // A later pick with the same display name overwrites the earlier cached copy.
            File outFile = new File(c.getCacheDir(), displayName);
            try (InputStream in = c.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(outFile)) {
                // openInputStream can return null; the method then returns null, after
                // try-with-resources has already created outFile.
                if (in == null) return null;
                // Copies in 8192-byte chunks until read returns -1, so the whole document is
                // copied without being held in memory.
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                out.flush();
            }
            return outFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the list rows for dir: folders first, then files, each group sorted by ItemInfo's own
     * ordering, then shows either the list or the empty view.
     */
    public final void loadFiles(File dir) {
        // listFiles returns null for a missing or unreadable directory; the for loop then throws
        // inside the try, both lists stay empty, and the empty view is shown.
        File[] files = dir.listFiles();
        getActivity().setTitle(getActivity().getResources().getString(StringIds.backup_folder_title, dir.getName()));

        ArrayList<ItemInfo> DirectoryFile = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> normalFile = new ArrayList<ItemInfo>();

        try {
            ItemInfo item;

            // Folders get the label "Folder" and type "dir", files an empty label and type "file";
            // the click handler compares the label column against "folder" and "parent directory".
            for (File file : files) {
                String parent = file.getParentFile().getName();
                if (file.isDirectory()) {
                    item = new ItemInfo(parent, file.getName(), "Folder", file.getAbsolutePath(), "dir", file.lastModified());
                    DirectoryFile.add(item);
                } else {
                    item = new ItemInfo(parent, file.getName(), "", file.getAbsolutePath(), "file", file.lastModified());
                    normalFile.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(DirectoryFile);
        Collections.sort(normalFile);


        // In ROOT_DIR mode a ".." row pointing at dir.getParent() goes first, except in a
        // directory named "sdcard", and files keep their natural sort.
        if (dirMode.equalsIgnoreCase("ROOT_DIR")) {
            if (!dir.getName().equalsIgnoreCase("sdcard")) {
                // The null last argument and the "Parent Directory" label mark this row; at the
                // filesystem root getParent() is null, which the click handler handles.
                DirectoryFile.add(0, new ItemInfo("", ".." + dir.getName(), "Parent Directory", dir.getParent(), "", null));
            }
            DirectoryFile.addAll(normalFile);
        } else {
            // Outside ROOT_DIR mode, files are sorted again in descending order of
            // getLastModified(), replacing the natural order from the earlier sort.
            Collections.sort(normalFile, new Comparator<ItemInfo>() {
                @Override
                public int compare(ItemInfo o1, ItemInfo o2) {
                    return o2.getLastModified().compareTo(o1.getLastModified());
                }
            });
            DirectoryFile.addAll(normalFile);
        }

        // A new adapter is built on each call, so the list always shows exactly the rows built
        // here.
        if (DirectoryFile.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            fileListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            fileListView.setVisibility(View.VISIBLE);
        }

        fileAdapter = new BackupListAdapter(getActivity(), DirectoryFile);
        fileListView.setAdapter(fileAdapter);
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                ItemInfo info = (ItemInfo) fileAdapter.getItem(pos);

                // Only folder and parent-directory rows react to taps; taps on file rows do
                // nothing here, since file actions come from showFileMenu.
                if (info != null && (info.getLabel().equalsIgnoreCase("folder") || info.getLabel().equalsIgnoreCase("parent directory"))) {
                    String path = info.getPath();
                    if (path != null) {
                        // Navigating through openDirectory does not change dirMode, so the
                        // ordering of the previous listing carries over.
                        currentDir = new File(info.getPath());
                        openDirectory(BackupFragment.this, currentDir);
                    } else {
                        // No parent directory: fall back to the backup folder
                        dirMode = "BACKUP_DIR";
                        showDirectory(getActivity().getFilesDir() + "/" + LoadingDialogHolder.speedDialFolder + "/", dirMode);
                    }
                }
            }
        });
    }

    public static void openDirectory(BackupFragment fragment, File dir) {
        fragment.loadFiles(dir);
    }

    /**
     * Reads the DISPLAY_NAME column from the first row of the URI's query; returns null when
     * getActivity() is null, there are no rows, the column is missing or the query throws.
     */
    public final String queryDisplayName(Uri uri) {
        Context c = getActivity();
        if (c == null) return null;
        try (Cursor cursor = c.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0) {
                    return cursor.getString(idx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registered in a field initializer, because the AndroidX result API needs registration before
     * the fragment reaches its created state.
     */
    public ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            int resultCode = result.getResultCode();
            getActivity();
            // Non-OK results, a missing Intent and a null URI are all ignored without any message.
            if (resultCode == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The picked document is copied into the cache first, so the restore works
                        // on a local file path; a failed copy shows the StringIds.restore_failed toast.
                        File f = importUri(BackupFragment.this, uri);
                        if (f != null) {
                            confirmRestore(f.getPath());
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(StringIds.restore_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    });

    /**
     * Opens the system document picker for openable documents and gets the result through
     * pickerLauncher.
     */
    public final void pickDocument() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        String[] mimeTypes = new String[]{"application/octet-stream", "application/x-sqlite3", "application/octet-stream"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        pickerLauncher.launch(Intent.createChooser(intent, getString(StringIds.choose_backup_file)));
    }

    /**
     * Returns a .db path for a restore: a non-zip path unchanged, the first extracted .db for a
     * zip, or null for a null path, a missing file, an empty extraction or any exception.
     */
    public final String extractDbFromZip(String filePath) {
        if (filePath == null) return null;
        try {
            File f = new File(filePath);
            if (!f.exists()) return null;

            // The extension check ignores case, so "backup.ZIP" is treated as a zip.
            String name = f.getName().toLowerCase();
            if (name.endsWith(".zip")) {
                // Each extraction goes to a new timestamped folder in the cache, so earlier
                // extractions are not overwritten.
                File outDir = new File(getActivity().getCacheDir(), "restore_" + System.currentTimeMillis());
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }

                // 50 × 1024 × 1024 = 52,428,800 bytes, passed to ZipExtractor.unzip together with a
                // ".db" filter.
                final long MAX_TOTAL_UNCOMPRESSED = 50L * 1024L * 1024L;

                ArrayList<File> extracted = ZipExtractor.unzip(f.getAbsolutePath(), outDir.getAbsolutePath(), MAX_TOTAL_UNCOMPRESSED, new String[]{".db"});

                // When several .db files come back, only the first in the returned order is
                // restored.
                if (extracted == null || extracted.isEmpty()) return null;

                return extracted.get(0).getAbsolutePath();
            } else {
                return filePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Worker task for restore; it relies on pendingPath being set before it is built, and every
     * exit path posts ContactHelper.dismissLoadingDialog() to the main thread.
     */
    public class RestoreRunnable implements Runnable {

        /**
         * Runs on the thread that builds it, not on the worker, so
         * ContactHelper.showDialogOnUiThread is called before the work starts.
         */
        public RestoreRunnable() {
            ContactHelper.showDialogOnUiThread(getActivity(), getActivity().getResources().getString(StringIds.restoring_backup));
        }

        @Override
        public void run() {
            // Null here ends the task after a toast on the main thread, and the database is left
            // untouched.
            String resolvedPath = resolveRestorePath(BackupFragment.this, pendingPath);
            if (resolvedPath == null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ContactHelper.dismissLoadingDialog();
                        Toast.makeText(context, context.getResources().getString(StringIds.restore_failed), Toast.LENGTH_SHORT).show();
                        backupButton.setVisibility(View.VISIBLE);
                        restoreButton.setVisibility(View.VISIBLE);
                    }
                });
                return;
            }

            restoreDatabase(resolvedPath);

            // Runs after the database has been replaced, so getAll() returns the restored rows, and
            // CallActionHelper.resolveContactId is called for each item where
            // CallActionHelper.isContactExists is false.
            ArrayList<CallBean> callBeans = new CallBeanStore(getActivity()).getAll();
            for (CallBean item : callBeans) {
                if (!CallActionHelper.isContactExists(getActivity(), item)) {
                    CallActionHelper.resolveContactId(getActivity(), item);
                }
            }

            // View updates are posted to the main looper because this code runs on the executor's
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ContactHelper.dismissLoadingDialog();
                    backupButton.setVisibility(View.VISIBLE);
                    restoreButton.setVisibility(View.VISIBLE);
                    File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/SpeedDial/");
                    showDirectory(String.valueOf(file), "");
                    ContactHelper.updateWidgets(getActivity());
                    ArrayList<CallBean> AllCallBeans = new CallBeanStore(getActivity()).getAllBeans();
                    // host.showBackupSheet(null) is called only when getAllBeans() returns a non-null,
                    // non-empty list.
                    if (AllCallBeans != null && AllCallBeans.size() > 0) {
                        host.showBackupSheet(null);
                    }
                }
            });
        }
    }

    /**
     * Worker task for backup; the constructor calls ContactHelper.showDialogOnUiThread on the
     * calling thread, and run always posts ContactHelper.dismissLoadingDialog(), the done dialog or
     * a failure toast, and a listing refresh.
     */
    public class BackupRunnable implements Runnable {

        public BackupRunnable() {
            ContactHelper.showDialogOnUiThread(getActivity(), getActivity().getResources().getString(StringIds.restoring_backup));
        }

        @Override
        public void run() {
            // backupDatabase catches its own exceptions, so this catch covers only failures that
            // escape it, and the main-thread step runs either way.
            boolean saved = false;
            try {
                saved = backupDatabase(getActivity());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            final boolean failed = !saved;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ContactHelper.dismissLoadingDialog();
                    if (failed) {
                        Toast.makeText(context, context.getResources().getString(StringIds.backup_failed), Toast.LENGTH_SHORT).show();
                    } else {
                        showBackupDone();
                    }
                    File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/SpeedDial/");
                    showDirectory(String.valueOf(file), "");
                }
            });
        }
    }
}
