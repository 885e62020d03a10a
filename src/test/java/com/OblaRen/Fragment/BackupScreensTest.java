/*
 * Tests the backup screen end to end in Robolectric. An entry is written to the database, and the
 * screen backs it up into the SpeedDial folder under the app's files. The backup is then restored
 * from its row menu or from a document picked through a content URI, or it is shared or deleted.
 * After a restore, a sheet offers the entries missing from the device contacts and writes them
 * into a nested fake contacts provider. Worker-thread results are awaited by polling while the
 * main looper is idled. openBackup must run before the other helpers because it sets the activity
 * they use.
 */
package com.OblaRen.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.OpenableColumns;
import android.view.View;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.OneTouch.R;
import com.OblaRen.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.CallBeanStore;
import unnamed.CallDatabaseHelper;
import unnamed.LoadingDialogHolder;

/** Backup screen (21) and the copy-to-contacts sheet, on the app's database file. */
@RunWith(RobolectricTestRunner.class)
public class BackupScreensTest {

    /**
     * Set by openBackup. names(), backUp() and pick() read files and the database through it, so
     * openBackup must run first in each test.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // These static fields can outlive one test in the same run. Nulling them before each test
        // keeps a database handle opened by an earlier test from being used by the next.
        CallDatabaseHelper.instance = null;
        CallDatabaseHelper.database = null;
    }

    /** Runs the main looper until the screen's worker thread has posted its result. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds. Each round idles the main looper
        // so whatever the worker thread posted back runs before done is checked again.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition never held, the test fails here instead of going on with stale state.
        assertTrue(done.getAsBoolean());
    }

    /** The restore closes and replaces the database on its worker; read it once its dialog is gone. */
    private static void waitForRestore() throws InterruptedException {
        // Relies on LoadingDialogHolder.dialog having been set by the restore. The dialog turning
        // hidden is the only thing waited on; the worker thread itself is not joined.
        waitFor(() -> !LoadingDialogHolder.dialog.isShowing());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // A new store is made on each call, so the names come from the database as it stands now,
        // in the order getAllCalls returns them.
        for (CallBean b : new CallBeanStore(activity).getAllCalls()) names.add(b.getName());
        return names;
    }

    private BackupFragment openBackup() {
        // Each step is followed by an idle so the fragment transaction or click handler on the
        // main looper finishes before the next view is looked up. The backup row can only be found
        // once settings is shown.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.settings_backup_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.backupFragment;
    }

    private File backUp(BackupFragment fragment) throws InterruptedException {
        // The folder the screen is expected to write backups into. It is read only after the
        // adapter shows the new file.
        File dir = new File(activity.getFilesDir(), "SpeedDial");
        fragment.backupButton.performClick();
        // Backing up runs off the main thread. The adapter counting exactly one file means the
        // write finished and the list was refreshed.
        waitFor(() -> fragment.fileAdapter.getCount() == 1);
        // Takes the first entry of the folder, which assumes it holds only the file just written.
        // listFiles gives null if the folder was never created, and this line would then throw.
        return dir.listFiles()[0];
    }

    private View menuOption(BackupFragment fragment, int id) {
        // The row view is built fresh from the adapter with no view to reuse. Clicking its more
        // button shows fileMenu, and the option is then looked up in that popup's content, so this
        // helper acts only on the first listed backup.
        fragment.fileAdapter.getView(0, null, fragment.fileListView).findViewById(R.id.uMoreOption).performClick();
        return fragment.fileMenu.getContentView().findViewById(id);
    }

    private static void confirm() {
        // Presses the positive button of the newest AlertDialog and idles, so the confirmed action
        // starts before the caller checks anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Names picked documents, like the system picker (their content is registered per test). */
    public static class Documents extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{uri.getLastPathSegment()});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Nothing is written through this provider; each write call does nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void pick(BackupFragment fragment, String fileName) throws Exception {
        // Registered under the same authority the URI below uses. The content itself comes from
        // the stream registered on the resolver, not from this provider.
        Robolectric.setupContentProvider(Documents.class, "test.documents");
        Uri uri = Uri.parse("content://test.documents/" + fileName);
        // The stream reads the file of the same name from the files folder, so that file must
        // exist before pick is called.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(new File(activity.getFilesDir(), fileName)));
        fragment.restoreButton.performClick();
        // The restore button starts an activity for result. Answering its intent with RESULT_OK
        // and the document URI acts as the user choosing that file in the system picker.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(uri));
        // The picked file still has to be confirmed before the restore begins.
        confirm();
    }

    @Test
    public void aBackupIsListedAndRestoredAfterThePermissionIsGranted() throws Exception {
        GroupScreensTest.entry(1, "Ann", "111", "default", "ACTIVE");
        BackupFragment fragment = openBackup();
        File backup = backUp(fragment);
        // Backups are named SpeedDial_ followed by digits and .db.
        assertTrue(backup.getName().matches("SpeedDial_\\d+\\.db"));
        // Deleting the backed-up entry and adding another makes the live database differ from the
        // backup, so the restore's effect shows in names().
        new CallBeanStore(activity).deleteById("1");
        GroupScreensTest.entry(2, "Zed", "999", "default", "ACTIVE");

        menuOption(fragment, R.id.backup_option_restore).performClick();
        confirm();
        // Without the contacts permission, the restore asks for it under code 83 and leaves the
        // database untouched, which the next line checks.
        assertEquals(83, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of("Zed"), names());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // Delivering the grant result under the same code resumes the restore. The restore then
        // runs on a worker, so the test waits for the loading dialog to close.
        activity.onRequestPermissionsResult(83, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForRestore();
        // The restore replaces the database rather than merging it: the entry added after the
        // backup is gone.
        assertEquals(List.of("Ann"), names());
    }

    @Test
    public void aZippedBackupIsRestoredAndAnotherFileIsRefused() throws Exception {
        // Granted before the screen opens, so each restore runs straight after its confirmation
        // with no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        GroupScreensTest.entry(1, "Ann", "111", "default", "ACTIVE");
        BackupFragment fragment = openBackup();
        File backup = backUp(fragment);
        // The zip holds the backup as a single entry under its own file name.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(activity.getFilesDir(), "backup.zip")));
             FileInputStream in = new FileInputStream(backup)) {
            zip.putNextEntry(new ZipEntry(backup.getName()));
            in.transferTo(zip);
        }
        // Three bytes with a .db name: the name looks acceptable, but the content is not a
        // database.
        try (FileOutputStream other = new FileOutputStream(new File(activity.getFilesDir(), "notes.db"))) {
            other.write(new byte[]{1, 2, 3});
        }
        // Emptying the database makes both outcomes visible. A refused file leaves it empty, while
        // the zip brings the entry back.
        new CallBeanStore(activity).deleteById("1");

        pick(fragment, "notes.db");
        waitForRestore();
        // A file that cannot be restored ends with the restore_failed toast.
        assertEquals(activity.getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), names());

        pick(fragment, "backup.zip");
        waitForRestore();
        assertEquals(List.of("Ann"), names());
    }

    @Test
    public void aBackupIsSharedThroughTheFileProviderAndDeleted() throws Exception {
        BackupFragment fragment = openBackup();
        File backup = backUp(fragment);

        menuOption(fragment, R.id.backup_option_share).performClick();
        // Share starts a chooser, and the send intent it wraps is read from EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must come from the app's FileProvider authority, and its path must end
        // with the backup's file name.
        assertEquals("com.OblaRen.OneTouch.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(backup.getName()));

        menuOption(fragment, R.id.backup_option_delete).performClick();
        // Deleting is confirmed first. Afterwards both the file and its row in the adapter are
        // gone.
        confirm();
        assertFalse(backup.exists());
        assertEquals(0, fragment.fileAdapter.getCount());
    }

    /** The device's contacts: raw contacts with their name and phone rows. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the test can read what was inserted from Contacts.rows. onCreate clears it, so
         * each setupContentProvider call starts from an empty list.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        /**
         * When set, every insert returns null instead of a row URI.
         */
        boolean refuse;
        @Override public boolean onCreate() { rows.clear(); return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            if (refuse) return null;
            rows.add(values);
            // The returned id is the list size after adding: the first insert gets 1, the second
            // 2, and so on.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public Cursor query(Uri uri, String[] p, String selection, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Phone.NUMBER, Phone.DISPLAY_NAME, Phone.CONTACT_ID});
            for (ContentValues v : rows) {
                // Only phone rows whose number equals args[0] match, so before anything is
                // inserted a lookup finds nothing; args must hold at least one value. The row's
                // raw contact id is reported as CONTACT_ID, and the display name is left empty.
                if (Phone.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE)) && args[0].equals(v.getAsString(Phone.NUMBER))) {
                    c.addRow(new Object[]{args[0], "", v.getAsLong(Phone.RAW_CONTACT_ID)});
                }
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Restores a backup of Ann, who is not among the contacts, and confirms the sheet's offer to add her. */
    private void addRestoredEntryToTheContacts() throws Exception {
        // The entry starts with contact id 0. The test below checks that it ends with the id
        // returned by the first insert.
        GroupScreensTest.entry(0, "Ann", "111", "default", "ACTIVE");
        BackupFragment fragment = openBackup();
        backUp(fragment);
        // Granted only after the backup and before the restore, so the restore runs without
        // asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        menuOption(fragment, R.id.backup_option_restore).performClick();
        confirm();
        // The restored entry is not among the contacts: it is marked so and offered in the sheet.
        waitFor(() -> activity.backUpContactsSheet != null && activity.backUpContactsSheet.adapter != null);
        BackUpNewContactsBottomSheetFragment sheet = activity.backUpContactsSheet;
        // The single restored entry is the only row the sheet offers.
        assertEquals(1, sheet.adapter.getItemCount());

        sheet.addButton.performClick();
        // Adding asks for a permission under code 30. The grant is delivered by hand, then a
        // confirmation dialog appears, and its positive button starts the writes.
        assertEquals(30, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        activity.onRequestPermissionsResult(30, new String[]{Manifest.permission.WRITE_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling lets the permission result show the confirmation dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void afterARestoreEntriesMissingFromTheContactsAreAddedToThem() throws Exception {
        // The provider is set up before the activity, so the app's contact writes land in
        // Contacts.rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        addRestoredEntryToTheContacts();
        // The test waits until getAllBeans returns an empty list, which it uses as the sign that
        // the writes have finished.
        waitFor(() -> new CallBeanStore(activity).getAllBeans().isEmpty());

        // Index 0 is the first insert, whose returned id 1 is the contact id the entry ends with.
        // Index 1 carries the name and index 2 the phone number.
        assertEquals("Ann", Contacts.rows.get(1).getAsString(StructuredName.DISPLAY_NAME));
        assertEquals("111", Contacts.rows.get(2).getAsString(Phone.NUMBER));
        CallBean ann = new CallBeanStore(activity).getByName("Ann").get(0);
        assertEquals(1, ann.getContactId());
        // Linking the entry to a contact leaves its status as it was.
        assertEquals("ACTIVE", ann.getStatus());
    }

    @Test
    public void contactsThatRefuseTheEntryGiveAFailureMessage() throws Exception {
        // setupContentProvider returns the provider instance, so refuse can be set on the one the
        // resolver uses.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY).refuse = true;
        addRestoredEntryToTheContacts();
        // The refused inserts end with the import_failed toast. waitFor fails the test if that
        // toast never shows.
        waitFor(() -> activity.getString(R.string.import_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
