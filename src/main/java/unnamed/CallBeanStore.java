/*
 * Reads and writes rows of the SQLite table Call through the static handle CallDatabase.database,
 * turning each row into a CallBean and each bean back into column values. Every reader runs a raw
 * query, walks the cursor from the first row to the last, copies columns 0 to 13 by position into
 * a new bean, closes the cursor and returns the list, which is empty rather than null when nothing
 * matches; the grouped readers also read a COUNT(*) value at position 14. Writers build
 * ContentValues for one or more columns and update or delete the rows matched by id, contact id or
 * group name, while insert binds every column but id inside its own transaction. Many filters also
 * require status to equal Constants.activeStatus. The second half of the class only forwards other
 * method names to these queries and updates, so the behaviour of each name is the behaviour of the
 * method it calls.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.OblaRen.Bean.CallBean;

import java.util.ArrayList;

import app.calls2.Constants;

public class CallBeanStore {

	Context context;

	/**
	 * Runs CallDatabase.init with the given context first; every method here uses the static
	 * CallDatabase.database rather than an instance field, so the setup tied to construction has
	 * to happen before the first query or update.
	 */
	public CallBeanStore(Context context) {
		this.context = context;
		CallDatabase.init(context);
	}

	/**
	 * Writes only is_contact_remember, and only on the row whose id equals the bean's id; an id
	 * with no row changes nothing and raises no error, because update just reports zero affected
	 * rows, and that count is discarded here.
	 */
	public void updateIsContactRemember(CallBean callBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("is_contact_remember", callBean.getIsContactRemember());
		CallDatabase.database.update("Call", contentValues, "id=?", new String[] { String.valueOf(callBean.getId()) });
	}

	/**
	 * Matches on contactid rather than id, so the email goes to every row that shares the bean's
	 * contact id, across all groups and statuses; a contact with three stored numbers gets the
	 * same email_id on all three rows.
	 */
	public void updateEmailId(CallBean callBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("email_id", callBean.getEmailId());
		CallDatabase.database.update("Call", contentValues, "contactid=?", new String[] { String.valueOf(callBean.getContactId()) });
	}

	/**
	 * Writes fb_userid on the single row with the bean's id; other rows of the same contact keep
	 * their value.
	 */
	public void updateFbUserId(CallBean callBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("fb_userid", callBean.getFbUserId());
		CallDatabase.database.update("Call", contentValues, "id=?", new String[] { String.valueOf(callBean.getId()) });
	}

	/**
	 * Sets is_contact_remember on every row where both group_name and contactid match, so all
	 * numbers of one contact inside one group get the same flag in one statement, while that
	 * contact's rows in other groups are left alone.
	 */
	public void updateContactRememberByGroup(CallBean callBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("is_contact_remember", callBean.getIsContactRemember());
		CallDatabase.database.update("Call", contentValues, "group_name=? AND contactid=?", new String[] { callBean.getGroupName(),
				String.valueOf(callBean.getContactId()) });
	}

	/**
	 * Like the email setter, keyed by contactid, so the image is written to every row of that
	 * contact rather than to one row.
	 */
	public void updateImage(CallBean callBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("image", callBean.getImage());
		CallDatabase.database.update("Call", contentValues, "contactid=?", new String[] { String.valueOf(callBean.getContactId()) });
	}

	public void updateSkypeId(CallBean callBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("skype_id", callBean.getSkypeId());
		CallDatabase.database.update("Call", contentValues, "id=?", new String[] { String.valueOf(callBean.getId()) });
	}

	/**
	 * Changes only status on one row; since most readers keep just the rows whose status equals
	 * Constants.activeStatus, this moves the row into or out of their results.
	 */
	public void updateStatus(CallBean callBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", callBean.getStatus());
		CallDatabase.database.update("Call", contentValues, "id=?", new String[] { String.valueOf(callBean.getId()) });
	}

	/**
	 * Removes the row whose id equals the given string; an id that matches nothing deletes nothing
	 * and raises no error.
	 */
	public void deleteById(String id) {
		CallDatabase.database.delete("Call", "id=?", new String[] { id });
	}

	/**
	 * Removes every row of the contact, in every group and with any status.
	 */
	public void deleteByContactId(String contactid) {
		CallDatabase.database.delete("Call", "contactid=?", new String[] { contactid });
	}

	/**
	 * Narrower than the contact-wide delete: only the contact's rows inside the named group go, so
	 * the same contact in another group stays.
	 */
	public void deleteByContactIdAndGroup(String contactid, String call_group) {
		CallDatabase.database.delete("Call", "contactid=? AND group_name=?", new String[] { contactid, call_group });
	}

	/**
	 * Both the id and the group must match, so a group name that differs from the stored one
	 * leaves the row in place.
	 */
	public void deleteByIdAndGroup(String id, String call_group) {
		CallDatabase.database.delete("Call", "id=? AND group_name=?", new String[] { id, call_group });
	}

	/**
	 * Yields true once the query returns at least one active row of the group; the loop only walks
	 * the remaining rows and sets the same value again, so false comes back only for an empty
	 * result, and the returned Boolean is never null.
	 */
	public Boolean existsInGroupWithStatus(String group_name) {
		Boolean flag = false;
		String query = "select id from Call where group_name=? And status=?";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { group_name, Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				flag = true;
			} while (cursor.moveToNext());
		}

		cursor.close();
		return flag;
	}

	/**
	 * Overwrites all thirteen data columns of the row named by the separate id argument; the
	 * bean's own getId() is not used, so a bean read from one row can be copied onto another. For
	 * example, updateAll(bean with id 3, 7) leaves row 3 untouched and rewrites row 7.
	 */
	public void updateAll(CallBean calls, int id) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("contactid", calls.getContactId());
		contentValues.put("name", calls.getName());
		contentValues.put("phone_number", calls.getPhoneNumber());
		contentValues.put("image", calls.getImage());
		contentValues.put("type", calls.getType());
		contentValues.put("group_name", calls.getGroupName());
		contentValues.put("status", calls.getStatus());
		contentValues.put("skype_id", calls.getSkypeId());
		contentValues.put("email_id", calls.getEmailId());
		contentValues.put("fb_userid", calls.getFbUserId());
		contentValues.put("country_code", calls.getCountryCode());
		contentValues.put("call_action", calls.getCallAction());
		contentValues.put("is_contact_remember", calls.getIsContactRemember());

		CallDatabase.database.update("Call", contentValues, "id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Reads the whole table with no filter and no ORDER BY, so the list follows whatever order
	 * SQLite returns. Columns are read by position (0 id, 1 contactid, 2 name, up to 13
	 * is_contact_remember), which ties this mapping to the table's column order; a new or
	 * reordered table column would shift every later field.
	 */
	public ArrayList<CallBean> getAll() {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "select * from Call";
		Cursor cursor = CallDatabase.database.rawQuery(query, null);
		// moveToFirst returns false on an empty result, which skips the loop and leaves the list
		// empty; the do-while form is safe only because of this check.
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		// The beans hold values already copied out of the cursor, so they stay usable after it is
		// closed here.
		cursor.close();
		return callBeans;
	}

	/**
	 * Same positional mapping as getAll, filtered by the caller's status string, which is matched
	 * exactly; unlike most readers, any status value can be asked for.
	 */
	public ArrayList<CallBean> getByStatus(String status) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "select * from Call where status=?";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { status });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Returns one bean per distinct pair of contactid and group_name among active rows, with the
	 * size of that pair's group in count. SELECT * followed by COUNT(*) puts the count right after
	 * the table's columns, at index 14 when the table has the 14 columns read at 0 to 13. The
	 * other fields come from one row of each group that SQLite does not specify, and ORDER BY
	 * sorts by that row's id. Three active rows for contact 5 in group A become one bean with
	 * count 3.
	 */
	public ArrayList<CallBean> getGroupedByStatus() {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "SELECT *,COUNT(*) FROM Call where status=? GROUP BY contactid,group_name ORDER BY id ASC";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				// COUNT(*) is at least 1 for any group that exists, so the text parsed here is
				// always a positive whole number.
				callBean.setCount(Integer.parseInt(cursor.getString(14)));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Returns every active row of one contact across all groups, sorted by ascending id.
	 */
	public ArrayList<CallBean> getByContactIdAndStatus(String contactId) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "select * from Call where contactid=? AND status=? ORDER BY id ASC";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { contactId, Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Adds the group to the contact filter, returning the active numbers of one contact within one
	 * group, lowest id first; an unknown contact or group gives an empty list.
	 */
	public ArrayList<CallBean> getByContactAndGroup(String contactId, String groupName) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "select * from Call where contactid=? AND group_name=? AND status=? ORDER BY id ASC";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { contactId, groupName, Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Runs the same query with the same arguments and the same mapping as getByContactAndGroup, so
	 * the two methods return equal lists.
	 */
	public ArrayList<CallBean> getByContactAndGroupOrdered(String contactId, String groupName) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "select * from Call where contactid=? AND group_name=? AND status=? ORDER BY id ASC";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { contactId, groupName, Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Relies on getByContactId, which has no status filter and no ORDER BY, so the first element
	 * is whichever row SQLite returns first for that contact, active or not; null comes back when
	 * the contact has no rows, so callers have to check for it.
	 */
	public CallBean getFirstByContactId(String contactId) {
		ArrayList<CallBean> callBeans = getByContactId(contactId);
		if (callBeans.size() > 0)
			return callBeans.get(0);
		return null;
	}

	/**
	 * Unlike the other contact lookups, this one ignores status, so rows of the contact with any
	 * status come back.
	 */
	public ArrayList<CallBean> getByContactId(String contactId) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "select * from Call where contactid=?";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { contactId });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Returns the active rows of one group, unordered; existsInGroupWithStatus runs the same
	 * filter and reports only whether this list would be non-empty.
	 */
	public ArrayList<CallBean> getByGroupAndStatus(String groupName) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "select * from Call where group_name=? And status=?";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { groupName, Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Groups the active rows of one group by contactid alone, so each contact of the group becomes
	 * one bean whose count is the number of rows it has there; the fields other than contactid
	 * come from an unspecified row of that contact, and the list is ordered by that row's id.
	 */
	public ArrayList<CallBean> getGroupedByGroupName(String groupName) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "select *,COUNT(*) from Call where group_name=? And status=? GROUP BY contactid ORDER BY id ASC";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { groupName, Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBean.setCount(Integer.parseInt(cursor.getString(14)));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Compares the stored phone_number as exact text, so the same number stored with different
	 * spacing or punctuation does not match; only active rows are returned.
	 */
	public ArrayList<CallBean> getByPhoneNumber(String PhoneNumber) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "select * from Call where phone_number=? And status=?";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { PhoneNumber, Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Fixes the status filter to Constants.deactiveStatus, returning the rows with that status,
	 * which the active-only readers skip.
	 */
	public ArrayList<CallBean> getByAlternateStatus() {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "select * from Call where status=?";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { Constants.deactiveStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Gives the same rows as getByStatus(Constants.activeStatus): every active row, with no
	 * grouping or ordering.
	 */
	public ArrayList<CallBean> getActiveCalls() {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "SELECT * FROM Call where status=?";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Same filter, arguments and mapping as getByGroupAndStatus; only the keyword case in the SQL
	 * differs, which SQLite ignores.
	 */
	public ArrayList<CallBean> getByGroupAndStatusUpper(String groupName) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "SELECT * FROM Call where group_name=? And status=?";
		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { groupName, Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Same query as getGroupedByStatus apart from spacing, so both return one counted bean per
	 * contact and group pair.
	 */
	public ArrayList<CallBean> getGroupedByStatusAndGroup() {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		String query = "SELECT *,COUNT(*) FROM Call where status=? GROUP BY contactid , group_name ORDER BY id ASC";

		Cursor cursor = CallDatabase.database.rawQuery(query, new String[] { Constants.activeStatus });
		if (cursor.moveToFirst()) {
			do {
				CallBean callBean = new CallBean();
				callBean.setId(cursor.getInt(0));
				callBean.setContactId(cursor.getInt(1));
				callBean.setName(cursor.getString(2));
				callBean.setPhoneNumber(cursor.getString(3));
				callBean.setImage(cursor.getString(4));
				callBean.setType(cursor.getString(5));
				callBean.setGroupName(cursor.getString(6));
				callBean.setStatus(cursor.getString(7));
				callBean.setSkypeId(cursor.getString(8));
				callBean.setEmailId(cursor.getString(9));
				callBean.setFbUserId(cursor.getString(10));
				callBean.setCountryCode(cursor.getString(11));
				callBean.setCallAction(cursor.getString(12));
				callBean.setIsContactRemember(cursor.getString(13));
				callBean.setCount(Integer.parseInt(cursor.getString(14)));
				callBeans.add(callBean);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return callBeans;
	}

	/**
	 * Inserts one row built from every bean field except id, which the table supplies. The work
	 * runs in its own transaction: setTransactionSuccessful is reached only after executeInsert
	 * returns, so any exception leaves the transaction unmarked and the endTransaction in finally
	 * rolls it back.
	 */
	public long insert(CallBean callBean) {
		CallDatabase.database.beginTransaction();
		long id = 0;
		SQLiteStatement insert = null;
		try {
			// INSERT OR IGNORE makes a constraint conflict skip the row instead of throwing;
			// executeInsert then reports -1 because no row was inserted, and that -1 is what the
			// caller receives.
			insert = CallDatabase.database.compileStatement("INSERT OR IGNORE into Call (contactid,name,phone_number,image,type,group_name,status,skype_id,email_id,fb_userid,country_code,call_action,is_contact_remember) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");

			insert.bindDouble(1, callBean.getContactId());
			// bindString rejects null with IllegalArgumentException, so every string field of the
			// bean must be set before calling; a null lands in the catch, nothing is written and
			// the method returns 0.
			insert.bindString(2, callBean.getName());
			insert.bindString(3, callBean.getPhoneNumber());
			insert.bindString(4, callBean.getImage());
			insert.bindString(5, callBean.getType());
			insert.bindString(6, callBean.getGroupName());
			insert.bindString(7, callBean.getStatus());
			insert.bindString(8, callBean.getSkypeId());
			insert.bindString(9, callBean.getEmailId());
			insert.bindString(10, callBean.getFbUserId());
			insert.bindString(11, callBean.getCountryCode());
			insert.bindString(12, callBean.getCallAction());
			insert.bindString(13, callBean.getIsContactRemember());

			// Holds the new row id only after a successful insert; it stays 0 when an exception is
			// thrown before this point.
			id = insert.executeInsert();
			CallDatabase.database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the statement on every path before the transaction ends; the null check
			// covers the case where compileStatement itself threw.
			if (insert != null)
				insert.close();
			CallDatabase.database.endTransaction();
		}
		return id;
	}

	/**
	 * Updates call_action on the bean's own row; updateCallActionById below does the same for an
	 * explicit id.
	 */
	public void updateCallAction(CallBean callBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("call_action", callBean.getCallAction());
		CallDatabase.database.update("Call", contentValues, "id=?", new String[] { String.valueOf(callBean.getId()) });
	}

	/**
	 * The bean supplies only call_action; the row is chosen by the id argument, not by the bean's
	 * id.
	 */
	public void updateCallActionById(CallBean callBean, int id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("call_action", callBean.getCallAction());
		CallDatabase.database.update("Call", contentValues, "id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Reads nothing from the bean but getGroupName, which lets updateAccount pass a bean that
	 * holds only the group.
	 */
	public void updateGroupNameById(CallBean callBean, int id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("group_name", callBean.getGroupName());
		CallDatabase.database.update("Call", contentValues, "id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Writes status and contactid in one statement, so a row can be given a contact and a status
	 * together without a state where only one of them has changed.
	 */
	public void updateStatusAndContactId(CallBean callBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", callBean.getStatus());
		contentValues.put("contactid", callBean.getContactId());
		CallDatabase.database.update("Call", contentValues, "id=?", new String[] { String.valueOf(callBean.getId()) });
	}

	/**
	 * Rewrites ten descriptive columns but not contactid, type or status, and only where both the
	 * bean's id and its contact id match the row; a bean whose contact id differs from the stored
	 * one updates nothing.
	 */
	public void updateDetails(CallBean calls) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", calls.getName());
		contentValues.put("phone_number", calls.getPhoneNumber());
		contentValues.put("image", calls.getImage());
		contentValues.put("skype_id", calls.getSkypeId());
		contentValues.put("email_id", calls.getEmailId());
		contentValues.put("fb_userid", calls.getFbUserId());
		contentValues.put("group_name", calls.getGroupName());
		contentValues.put("country_code", calls.getCountryCode());
		contentValues.put("call_action", calls.getCallAction());
		contentValues.put("is_contact_remember", calls.getIsContactRemember());
		CallDatabase.database.update("Call", contentValues, "id=? and contactid=?",
				new String[] { String.valueOf(calls.getId()), String.valueOf(calls.getContactId()) });
	}

	/**
	 * The group is part of the match, not a written value: the row must have the given id and the
	 * bean's group name, and every other column, including contactid and status, is overwritten. A
	 * row in another group is left unchanged.
	 */
	public void updateDetailsByIdAndGroup(CallBean calls, int id) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("contactid", calls.getContactId());
		contentValues.put("name", calls.getName());
		contentValues.put("phone_number", calls.getPhoneNumber());
		contentValues.put("image", calls.getImage());
		contentValues.put("type", calls.getType());
		contentValues.put("status", calls.getStatus());
		contentValues.put("skype_id", calls.getSkypeId());
		contentValues.put("email_id", calls.getEmailId());
		contentValues.put("fb_userid", calls.getFbUserId());
		contentValues.put("country_code", calls.getCountryCode());
		contentValues.put("call_action", calls.getCallAction());
		contentValues.put("is_contact_remember", calls.getIsContactRemember());

		CallDatabase.database.update("Call", contentValues, "id=? AND group_name=?",
				new String[] { String.valueOf(id), calls.getGroupName() });
	}

	/**
	 * Writes the same ten columns with the same id and contactid match as updateDetails, so the
	 * two give identical results.
	 */
	public void updateDetailsForContact(CallBean calls) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("name", calls.getName());
		contentValues.put("phone_number", calls.getPhoneNumber());
		contentValues.put("image", calls.getImage());
		contentValues.put("skype_id", calls.getSkypeId());
		contentValues.put("email_id", calls.getEmailId());
		contentValues.put("fb_userid", calls.getFbUserId());
		contentValues.put("group_name", calls.getGroupName());
		contentValues.put("country_code", calls.getCountryCode());
		contentValues.put("call_action", calls.getCallAction());
		contentValues.put("is_contact_remember", calls.getIsContactRemember());

		CallDatabase.database.update("Call", contentValues, "id=? AND contactid=?",
				new String[] { String.valueOf(calls.getId()), String.valueOf(calls.getContactId()) });
	}

	/**
	 * Writes country_code and phone_number in one statement on one row, so the two parts of a
	 * number change together.
	 */
	public void updateCountryCodeAndPhone(CallBean calls) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("country_code", calls.getCountryCode());
		contentValues.put("phone_number", calls.getPhoneNumber());
		CallDatabase.database.update("Call", contentValues, "id=?", new String[] { String.valueOf(calls.getId()) });
	}

	// The names the screens use for the methods above.

	/** Every row, e.g. the rows of a just restored backup. */
	public ArrayList<CallBean> getAllCalls() { return getAll(); }
	/**
	 * These further names for getAll share its unfiltered, unordered result.
	 */
	public ArrayList<CallBean> getAllCallBeans() { return getAll(); }
	public ArrayList<CallBean> getSavedCalls() { return getAll(); }
	public ArrayList<CallBean> loadAll() { return getAll(); }

	/** Numbers not matched to a saved contact (status deactive). */
	public ArrayList<CallBean> getAllBeans() { return getByAlternateStatus(); }

	/**
	 * The status is passed through unchanged and matched exactly.
	 */
	public ArrayList<CallBean> getContactsByType(String status) { return getByStatus(status); }

	/**
	 * Includes rows of any status, since getByContactId does not filter on status; the next name
	 * behaves the same.
	 */
	public ArrayList<CallBean> getContactsById(String contactId) { return getByContactId(contactId); }
	public ArrayList<CallBean> getCallsByContactKey(String contactId) { return getByContactId(contactId); }

	/** The row with this id (a list of at most one). */
	public ArrayList<CallBean> getBeansById(String id) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		// Loads the whole table and compares the decimal text of each int id with the argument, so
		// "7" finds row 7 while "07" or " 7" finds nothing.
		for (CallBean callBean : getAll()) {
			if (String.valueOf(callBean.getId()).equals(id)) callBeans.add(callBean);
		}
		return callBeans;
	}

	/** Rows whose name equals the given one, compared trimmed. */
	public ArrayList<CallBean> getByName(String name) {
		ArrayList<CallBean> callBeans = new ArrayList<CallBean>();
		for (CallBean callBean : getAll()) {
			// The stored name is trimmed but the argument is not, so a stored "Ann " matches "Ann"
			// while an argument " Ann" matches nothing; rows with a null name are skipped before
			// trim is called.
			if (callBean.getName() != null && callBean.getName().trim().equals(name)) callBeans.add(callBean);
		}
		return callBeans;
	}

	/** One bean per contact of the group, with its number count. */
	public ArrayList<CallBean> getCalls(String groupName) { return getGroupedByGroupName(groupName); }
	/**
	 * Like getCalls, one counted bean per contact, with the other fields taken from an unspecified
	 * row of that contact.
	 */
	public ArrayList<CallBean> getCallsByGroup(String groupName) { return getGroupedByGroupName(groupName); }

	/** Every active row of the group. */
	public ArrayList<CallBean> getContacts(String groupName) { return getByGroupAndStatus(groupName); }
	/**
	 * These names all return the same unordered active rows of the group.
	 */
	public ArrayList<CallBean> getContactsByGroup(String groupName) { return getByGroupAndStatus(groupName); }
	public ArrayList<CallBean> getGroupContacts(String groupName) { return getByGroupAndStatus(groupName); }
	public ArrayList<CallBean> getContactsByAccount(String groupName) { return getByGroupAndStatus(groupName); }
	public ArrayList<CallBean> getCallsInFolder(String groupName) { return getByGroupAndStatus(groupName); }

	/** The active numbers of one contact within one group. */
	public ArrayList<CallBean> getCallsForContact(String contactId, String groupName) { return getByContactAndGroup(contactId, groupName); }
	/**
	 * Each of these names returns the active rows of one contact in one group, lowest id first.
	 */
	public ArrayList<CallBean> findCallBeans(String contactId, String groupName) { return getByContactAndGroup(contactId, groupName); }
	public ArrayList<CallBean> queryContacts(String contactId, String groupName) { return getByContactAndGroup(contactId, groupName); }
	public ArrayList<CallBean> getPhones(String contactId, String groupName) { return getByContactAndGroup(contactId, groupName); }

	/**
	 * Both names return only active rows whose phone_number matches exactly.
	 */
	public ArrayList<CallBean> getCallsByNumber(String phoneNumber) { return getByPhoneNumber(phoneNumber); }
	public ArrayList<CallBean> findByNumber(String phoneNumber) { return getByPhoneNumber(phoneNumber); }

	/**
	 * True exactly when at least one active row belongs to the group.
	 */
	public Boolean hasGroupContacts(String groupName) { return existsInGroupWithStatus(groupName); }

	/** Every query here spans all accounts, so there is no account filter to set. */
	public void setAccount(String account) {
	}

	/** Reads go to the database each time; nothing is cached to reload. */
	public void refreshCallList() {
	}

	/**
	 * Both names return insert's result: the new row id, -1 when the insert is ignored, or 0 after
	 * an exception.
	 */
	public long insertCall(CallBean callBean) { return insert(callBean); }
	public long insertContact(CallBean callBean) { return insert(callBean); }

	/**
	 * These three names run updateDetails, which matches on both id and contactid and leaves type
	 * and status untouched.
	 */
	public void update(CallBean callBean) { updateDetails(callBean); }
	public void updateCall(CallBean callBean) { updateDetails(callBean); }
	public void updateContact(CallBean callBean) { updateDetails(callBean); }

	/** Writes the bean into the row with the given id (the id is the list position). */
	public void updateCall(CallBean callBean, int id) { updateAll(callBean, id); }
	/**
	 * Each forwards to updateAll, which writes to the row named by the id argument and disregards
	 * the bean's own id.
	 */
	public void updateContact(CallBean callBean, int id) { updateAll(callBean, id); }
	public void updateById(CallBean callBean, int id) { updateAll(callBean, id); }
	public void updatePosition(CallBean callBean, int id) { updateAll(callBean, id); }

	/** Sets the flag on all the contact's rows in its group (used to clear the primary number). */
	public void updateBean(CallBean callBean) { updateContactRememberByGroup(callBean); }
	/**
	 * Each of these writes is_contact_remember on all of the contact's rows in the bean's group.
	 */
	public void updatePrimary(CallBean callBean) { updateContactRememberByGroup(callBean); }
	public void saveCallBean(CallBean callBean) { updateContactRememberByGroup(callBean); }

	/** Sets the flag on this row only (marks the primary number). */
	public void setPrimary(CallBean callBean) { updateIsContactRemember(callBean); }
	/**
	 * Writes the flag on the bean's own row only, unlike the group-wide names above.
	 */
	public void saveDefaultCallBean(CallBean callBean) { updateIsContactRemember(callBean); }

	/** Writes this row's flag, status and contact id. */
	public void saveBean(CallBean callBean) {
		// Two separate updates, each matching the row by the bean's id; the first changes only
		// is_contact_remember, so the second still finds the same row.
		updateIsContactRemember(callBean);
		updateStatusAndContactId(callBean);
	}

	/**
	 * Keyed by contactid, so the email goes to every row of the contact.
	 */
	public void updateContactInfo(CallBean callBean) { updateEmailId(callBean); }
	/**
	 * Writes fb_userid on the bean's own row.
	 */
	public void saveMessengerId(CallBean callBean) { updateFbUserId(callBean); }
	public void saveCountryAndNumber(CallBean callBean) { updateCountryCodeAndPhone(callBean); }
	public void updateCountryCodeAndNumber(CallBean callBean) { updateCountryCodeAndPhone(callBean); }
	/**
	 * Writes only status; saveContact below also writes contactid.
	 */
	public void saveUnmatched(CallBean callBean) { updateStatus(callBean); }
	public void saveContact(CallBean callBean) { updateStatusAndContactId(callBean); }

	/** Moves the row with this id to another group. */
	public void updateAccount(String id, String groupName) {
		// A bean carrying only the group name is enough, because updateGroupNameById reads nothing
		// else from it.
		CallBean callBean = new CallBean();
		callBean.setGroupName(groupName);
		// Integer.parseInt throws NumberFormatException for an id that is not a plain integer,
		// such as " 7" with a space, before any database work happens.
		updateGroupNameById(callBean, Integer.parseInt(id));
	}

	/**
	 * Three names for deleting one row by id.
	 */
	public void deleteCall(String id) { deleteById(id); }
	public void deleteCallBean(String id) { deleteById(id); }
	public void deletePhone(String id) { deleteById(id); }
	/**
	 * Removes only the contact's rows in this group; its rows in other groups remain.
	 */
	public void deleteFromGroup(String contactId, String groupName) { deleteByContactIdAndGroup(contactId, groupName); }
}
