/*
 * Stores and reads reminder rows in REMINDER_TABLE through the static CallDatabaseHelper.database.
 * Writes build their columns with toContentValues, and reads map each row back with fromCursor by
 * column position. Status strings such as "PENDING" select the reminders still outstanding. Every
 * query closes its cursor before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.OblaRen.Bean.ReminderBean;

import java.util.ArrayList;

public class ReminderDao {
    /**
     * The instance returned by getInstance is discarded; all methods below use the static
     * CallDatabaseHelper.database field instead.
     */
    public ReminderDao(Context context) {
        CallDatabaseHelper.getInstance(context);
    }

    /**
     * Puts every field except id, so update rewrites a whole row while keeping its key and insert
     * supplies no id.
     */
    public final ContentValues toContentValues(ReminderBean reminder) {
        ContentValues values = new ContentValues();
        values.put("contact_id", reminder.getContactId());
        values.put("contact_name", reminder.getContactName());
        values.put("phone_number", reminder.getPhoneNumber());
        values.put("group_name", reminder.getGroupName());
        values.put("reminder_type", reminder.getReminderType());
        values.put("title", reminder.getTitle());
        values.put("note", reminder.getNote());
        values.put("due_at", reminder.getDueAt());
        values.put("repeat_type", reminder.getRepeatType());
        values.put("status", reminder.getStatus());
        values.put("created_at", reminder.getCreatedAt());
        values.put("updated_at", reminder.getUpdatedAt());
        return values;
    }

    /**
     * Returns the id that database.insert reports for the new row.
     */
    public long insert(ReminderBean reminder) {
        ContentValues values = toContentValues(reminder);
        return CallDatabaseHelper.database.insert("REMINDER_TABLE", null, values);
    }

    /**
     * Matches on getId(); a bean whose id matches no row changes nothing.
     */
    public void update(ReminderBean reminder) {
        ContentValues values = toContentValues(reminder);
        CallDatabaseHelper.database.update("REMINDER_TABLE", values, "id=?", new String[]{String.valueOf(reminder.getId())});
    }

    /**
     * Changes only due_at, status and updated_at, stamping updated_at with the current epoch
     * milliseconds.
     */
    public void updateDueAndStatus(int reminderId, long dueAt, String status) {
        ContentValues values = new ContentValues();
        values.put("due_at", dueAt);
        values.put("status", status);
        values.put("updated_at", System.currentTimeMillis());
        CallDatabaseHelper.database.update("REMINDER_TABLE", values, "id=?", new String[]{String.valueOf(reminderId)});
    }

    public void updateStatus(int reminderId, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("updated_at", System.currentTimeMillis());
        CallDatabaseHelper.database.update("REMINDER_TABLE", values, "id=?", new String[]{String.valueOf(reminderId)});
    }

    public void deleteById(int reminderId) {
        CallDatabaseHelper.database.delete("REMINDER_TABLE", "id=?", new String[]{String.valueOf(reminderId)});
    }

    /**
     * Returns null when no row has this id.
     */
    public ReminderBean getById(int reminderId) {
        Cursor cursor = CallDatabaseHelper.database.rawQuery("SELECT * FROM REMINDER_TABLE WHERE id=?", new String[]{String.valueOf(reminderId)});
        ReminderBean reminder = null;
        if (cursor.moveToFirst()) {
            reminder = fromCursor(cursor);
        }
        cursor.close();
        return reminder;
    }

    /**
     * Of a contact's PENDING reminders, returns the one with the smallest due_at, or null if there
     * is none.
     */
    public ReminderBean getPendingByContact(int contactId) {
        Cursor cursor = CallDatabaseHelper.database.rawQuery("SELECT * FROM REMINDER_TABLE WHERE contact_id=? AND status=? ORDER BY due_at ASC LIMIT 1", new String[]{String.valueOf(contactId), "PENDING"});
        ReminderBean reminder = null;
        if (cursor.moveToFirst()) {
            reminder = fromCursor(cursor);
        }
        cursor.close();
        return reminder;
    }

    public ArrayList<ReminderBean> getPending() {
        return getByStatus("PENDING");
    }

    /**
     * Returns matches in ascending due_at order, and an empty list rather than null when nothing
     * matches.
     */
    public ArrayList<ReminderBean> getByStatus(String status) {
        ArrayList<ReminderBean> list = new ArrayList<>();
        Cursor cursor = CallDatabaseHelper.database.rawQuery("SELECT * FROM REMINDER_TABLE WHERE status=? ORDER BY due_at ASC", new String[]{status});
        if (cursor.moveToFirst()) {
            do {
                list.add(fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Reads by index, so it relies on SELECT * yielding id, contact_id, contact_name,
     * phone_number, group_name, reminder_type, title, note, due_at, repeat_type, status,
     * created_at, updated_at in that order; adding or reordering table columns shifts every field.
     */
    public final ReminderBean fromCursor(Cursor cursor) {
        ReminderBean reminder = new ReminderBean();
        reminder.setId(cursor.getInt(0));
        reminder.setContactId(cursor.getInt(1));
        reminder.setContactName(cursor.getString(2));
        reminder.setPhoneNumber(cursor.getString(3));
        reminder.setGroupName(cursor.getString(4));
        reminder.setReminderType(cursor.getString(5));
        reminder.setTitle(cursor.getString(6));
        reminder.setNote(cursor.getString(7));
        reminder.setDueAt(cursor.getLong(8));
        reminder.setRepeatType(cursor.getString(9));
        reminder.setStatus(cursor.getString(10));
        reminder.setCreatedAt(cursor.getLong(11));
        reminder.setUpdatedAt(cursor.getLong(12));
        return reminder;
    }

    /**
     * Selects only id with LIMIT 1, since only whether a row exists matters.
     */
    public boolean existsPendingForContact(int contactId) {
        Cursor cursor = CallDatabaseHelper.database.rawQuery("SELECT id FROM REMINDER_TABLE WHERE contact_id=? AND status=? LIMIT 1", new String[]{String.valueOf(contactId), "PENDING"});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    // The names the scheduler and the list use for the methods above.

    public ArrayList<ReminderBean> getAllReminders() { return getPending(); }

    public boolean hasReminder(int contactId) { return existsPendingForContact(contactId); }
}
