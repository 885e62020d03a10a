/*
 * Answers contacts queries for tests from fixed in-memory tables: contacts, phone rows, e-mail
 * rows, groups and group-membership rows. query picks a table from the URI path, keeps the rows
 * that pass rough checks on the selection text or the selection args, and copies the requested
 * columns into a MatrixCursor. Paths it does not know give an empty cursor. Inserts, updates and
 * deletes change nothing.
 */
package com.OblaRen.Fragment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the phone's Contacts provider in tests: two contacts (Ann starred and often called,
 * Bob never called), their numbers, Ann's e-mail and a device group "Friends" holding both.
 */
public class FakeContactsProvider extends ContentProvider {

    /**
     * Keys and values alternate: row("a", 1, "b", 2) gives {a=1, b=2} in that order. An odd number
     * of arguments throws at kv[i + 1], and a key that is not a String throws on the cast.
     */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * starred and times_contacted are the values the /contacts filters below test.
     */
    static final List<Map<String, Object>> CONTACTS = Arrays.asList(
            row("_id", 1L, "display_name", "Ann Lee", "starred", 1, "times_contacted", 5, "last_time_contacted", 0L),
            row("_id", 2L, "display_name", "Bob Ray", "starred", 0, "times_contacted", 0, "last_time_contacted", 0L));
    /**
     * contact_id links each phone row to a CONTACTS _id, and data1 holds the number the phone
     * queries return.
     */
    static final List<Map<String, Object>> PHONES = Arrays.asList(
            row("_id", 11L, "contact_id", 1L, "display_name", "Ann Lee", "data1", "+44 20 7946 0001", "data2", 2, "data3", null),
            row("_id", 21L, "contact_id", 2L, "display_name", "Bob Ray", "data1", "+44 20 7946 0002", "data2", 1, "data3", null));
    static final List<Map<String, Object>> EMAILS = Arrays.asList(
            row("_id", 12L, "contact_id", 1L, "data1", "ann@example.com", "data2", 1));
    /**
     * Each membership row's data1 holds a group _id as text, here that of the first group.
     */
    static final List<Map<String, Object>> GROUPS = Arrays.asList(
            row("_id", 7L, "title", "Friends", "account_name", "me@example.com"),
            row("_id", 8L, "title", "My Contacts", "account_name", "me@example.com"));
    static final List<Map<String, Object>> MEMBERS = Arrays.asList(
            row("contact_id", 1L, "display_name", "Ann Lee", "data1", "7", "mimetype", "vnd.android.cursor.item/group_membership"),
            row("contact_id", 2L, "display_name", "Bob Ray", "data1", "7", "mimetype", "vnd.android.cursor.item/group_membership"));

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        // A null selection becomes empty, so the contains checks below never see null.
        String sel = selection == null ? "" : selection;
        List<Map<String, Object>> out = new ArrayList<>();
        if (path.equals("/contacts")) {
            for (Map<String, Object> c : CONTACTS) {
                // The selection text is only searched for column names, not parsed. Mentioning
                // starred keeps rows with starred 1, and mentioning times_contacted drops rows
                // with 0, so a selection naming both keeps only the first contact.
                if (sel.contains("starred") && !c.get("starred").equals(1)) continue;
                if (sel.contains("times_contacted") && c.get("times_contacted").equals(0)) continue;
                out.add(c);
            }
        } else if (path.startsWith("/data/phones")) {
            for (Map<String, Object> p : PHONES) {
                String id = uri.getLastPathSegment();
                // Without an id the whole list comes back. With one, as in /data/phones/21, only
                // the phone with that _id does.
                if (!path.equals("/data/phones") && !p.get("_id").toString().equals(id)) continue;
                // Every non-digit is stripped from the selection and the rest compared with
                // contact_id. contact_id=2 gives 2, but data2=1 AND contact_id=2 gives 12 and
                // matches nothing.
                if (sel.contains("=") && !p.get("contact_id").toString().equals(sel.replaceAll("[^0-9]", ""))) continue;
                out.add(p);
            }
        } else if (path.equals("/data/emails")) {
            // args[0] is compared with contact_id as text, so args must hold at least one value.
            for (Map<String, Object> e : EMAILS) if (e.get("contact_id").toString().equals(args[0])) out.add(e);
        } else if (path.equals("/groups")) {
            // args lists titles to leave out, and every group whose title is not among them is
            // returned. A null args throws.
            for (Map<String, Object> g : GROUPS) if (!Arrays.asList(args).contains(g.get("title"))) out.add(g);
        } else if (path.equals("/data")) {
            // Returns the membership rows of the group whose _id, as text, is args[0].
            for (Map<String, Object> m : MEMBERS) if (m.get("data1").equals(args[0])) out.add(m);
        }
        // A null projection takes the first row's keys, or a lone _id column when nothing matched,
        // so the cursor has columns even when empty. A column a row lacks is filled with null.
        String[] columns = projection != null ? projection
                : (out.isEmpty() ? new String[]{"_id"} : out.get(0).keySet().toArray(new String[0]));
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> r : out) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = r.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
