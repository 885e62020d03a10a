/*
 * Holds a list of CallBeans plus a member count, group id, title and account name, so one contact
 * or one contact group can be kept as a single Serializable object. The four UI flags (account
 * header, title header, expanded, checked) are transient, so they are not written when the object
 * is serialized and come back false afterwards. Several accessor pairs are aliases over one field:
 * getCalls and getContacts, setCount and setMemberCount, getTitle and getGroupName, isChecked and
 * isSelected. The count is stored apart from the list, so callers must set it themselves.
 */
package unnamed;

import com.OblaRen.Bean.CallBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of CallBeans shown as one expandable row: one contact's numbers, or the members of one
 * device contact group (with its title, account and group id).
 */
public class CallGroup implements Serializable {

    /**
     * The explicit id keeps the class identity check on deserialization from depending on a
     * computed hash of the class shape.
     */
    private static final long serialVersionUID = 1L;

    private int contactId;
    private ArrayList<CallBean> callList;
    /**
     * Not derived from callList.size(); nothing in this class keeps the two equal, so a list with
     * 3 beans can carry any count a caller sets.
     */
    private int count;
    private String groupId;
    private String title;
    private String accountName;
    /**
     * Transient: these four flags are skipped by serialization and read back as false, so headers,
     * expansion and selection must be set again after restoring a group.
     */
    private transient boolean showAccountHeader;
    private transient boolean showTitleHeader;
    private transient boolean expanded;
    private transient boolean checked;

    public CallGroup() {
    }

    public int getContactId() { return contactId; }
    public void setContactId(int contactId) { this.contactId = contactId; }

    public void setCallList(ArrayList<CallBean> callList) { this.callList = callList; }
    /**
     * getCalls and getContacts both return the stored list itself, so changes made through either
     * alias change this group's list.
     */
    public ArrayList<CallBean> getCalls() { return callList; }
    public ArrayList<CallBean> getContacts() { return callList; }
    public void setContacts(ArrayList<CallBean> contacts) { this.callList = contacts; }

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    /**
     * Writes the same field as setCount.
     */
    public void setMemberCount(int count) { this.count = count; }

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * Returns the title field; there is no separate group name.
     */
    public String getGroupName() { return title; }

    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }

    public boolean isAccountHeader() { return showAccountHeader; }
    public void setShowAccountHeader(boolean show) { this.showAccountHeader = show; }
    public boolean isGroupHeader() { return showTitleHeader; }
    public void setShowTitleHeader(boolean show) { this.showTitleHeader = show; }

    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    /**
     * These share the checked flag with isChecked and setChecked.
     */
    public boolean isSelected() { return checked; }
    public void setSelected(boolean checked) { this.checked = checked; }
}
