/*
 * Stores and reads contact groups in the GROUP_TABLE rows of the database held in
 * ColorHolder.database, and keeps the Call table's group_name column in step with them. The
 * constructor must run first, because it calls ColorHolder.initialize with the context before any
 * query uses that database. Groups travel as ContactGroup objects carrying an id, a name and a
 * status. Rows are matched by id for updates and deletes, and by name for existence checks and for
 * the linked Call rows. The short methods near the end only forward to the main ones under other
 * names.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;

import com.OblaRen.OneTouch.R;

import app.model.ContactGroup;

import java.util.ArrayList;

public class AccountLoader {

    /**
     * Kept only so insertGroup can show a Toast when the name is taken.
     */
    Context context;
    public AccountLoader(Context context) {
        this.context = context;
        ColorHolder.initialize(context);
    }

    public void updateGroupById(ContactGroup callSettings, int id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", callSettings.getName());
        contentValues.put("status", callSettings.getStatus());
        ColorHolder.database.update("GROUP_TABLE",contentValues, "id=?", new String[]{String.valueOf(id)});
    }

    public ArrayList<ContactGroup> listGroups() {
        ArrayList<ContactGroup> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM GROUP_TABLE";
        Cursor cursor = ColorHolder.database.rawQuery(selectQuery, null);
        // Columns are read by position 0, 1 and 2, so the table's id, name and status must stay in
        // that order. An empty table skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                ContactGroup callSettings = new ContactGroup();
                callSettings.setId(cursor.getInt(0));
                callSettings.setName(cursor.getString(1));
                callSettings.setStatus(cursor.getString(2));
                list.add(callSettings);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
    public long insertGroup(ContactGroup callSettings) {
        ColorHolder.database.beginTransaction();
        // Stays 0 when the name already exists, so callers receive 0 in that case. Otherwise they
        // receive what executeInsert returns.
        long id=0;
        try {
            // The duplicate check trims the name the same way as the insert below, so " Work"
            // counts as a match for a stored "Work".
            if (!groupExists(callSettings.getName())){
                SQLiteStatement stmt = ColorHolder.database.compileStatement("INSERT OR IGNORE into GROUP_TABLE (name,status) values (?,?)");
                stmt.bindString(1, callSettings.getName().trim());
                stmt.bindString(2, callSettings.getStatus());
                id = stmt.executeInsert();
                stmt.close();
            }else
                Toast.makeText(context, context.getResources().getString(R.string.group_exist),Toast.LENGTH_SHORT).show();
            // Marked successful even when the insert is skipped, so the transaction commits in
            // both branches.
            ColorHolder.database.setTransactionSuccessful();
        }finally {
            ColorHolder.database.endTransaction();
        }

        return id;
    }

    public void renameCallGroup(ContactGroup callSettings, String old_name) {
        ContentValues data = new ContentValues();
        data.put("group_name", callSettings.getName().trim());
        // old_name is matched exactly, without trimming. Only Call rows with that exact group_name
        // move to the new trimmed name.
        ColorHolder.database.update("Call", data, "group_name=?", new String[]{old_name});
    }

    public void updateGroup(ContactGroup callSettings) {
        ContentValues data = new ContentValues();
        data.put("name", callSettings.getName().trim());
        data.put("status", callSettings.getStatus());
        ColorHolder.database.update("GROUP_TABLE", data, "id=?", new String[]{String.valueOf(callSettings.getId())});
    }

    public void deleteGroupAndCalls(ContactGroup callSettings) {
        ColorHolder.database.delete("GROUP_TABLE", "id=?", new String[]{String.valueOf(callSettings.getId())});
        // Call rows are matched on the untrimmed name, which has to equal their stored group_name.
        ColorHolder.database.delete("Call", "group_name=?", new String[]{callSettings.getName()});
    }
    public void deleteGroup(ContactGroup callSettings) {
        ColorHolder.database.delete("GROUP_TABLE", "id=?", new String[]{String.valueOf(callSettings.getId())});
    }
    public Boolean groupExists(String name) {
        Boolean groupFound = false;
        try {
            // A null name throws here, and only SQLiteException is caught. A caught SQL error
            // returns false.
            Cursor cursor = ColorHolder.database.rawQuery("SELECT * FROM GROUP_TABLE where name=?", new String[]{name.trim()});
            if (cursor != null && cursor.getCount()>0)
                groupFound = true;
            if (cursor != null)
                cursor.close();
        }catch (SQLiteException e){
            e.printStackTrace();
        }

        return groupFound;
    }

    // The names the screens use for the methods above.

    public ArrayList<ContactGroup> getGroups() { return listGroups(); }
    /**
     * Each alias returns a new list from its own query.
     */
    public ArrayList<ContactGroup> getAccounts() { return listGroups(); }
    public ArrayList<ContactGroup> getAll() { return listGroups(); }
    public ArrayList<ContactGroup> getEntries() { return listGroups(); }
    public ArrayList<ContactGroup> loadAccounts() { return listGroups(); }

    public long insert(ContactGroup group) { return insertGroup(group); }
    public long addGroup(ContactGroup group) { return insertGroup(group); }
    public long addEntry(ContactGroup group) { return insertGroup(group); }

    public void updateGroupName(ContactGroup group, String oldName) { renameCallGroup(group, oldName); }
    public void renameGroupEntries(ContactGroup group, String oldName) { renameCallGroup(group, oldName); }

    /** Writes the group's name and status into the row with the given id (the list position). */
    public void updateOrder(ContactGroup group, int id) { updateGroupById(group, id); }
    public void updatePosition(ContactGroup group, int id) { updateGroupById(group, id); }

    /** The only group left is the default one: it is stored again as an active group. */
    public void resetDefaultGroup(ContactGroup group) {
        // This changes the caller's object too, before updateGroup writes the name and status to
        // the row matching its id.
        group.setStatus(app.calls2.Constants.activeStatus);
        updateGroup(group);
    }
}
