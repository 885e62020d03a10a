/*
 * Holds one reminder row as a serializable object. Times are long values in dueAt, createdAt and
 * updatedAt, and every time alias reads or writes dueAt, so the due time is the only trigger
 * stored. Object fields start null and numbers start 0 until they are set.
 */
package com.OblaRen.Bean;

import java.io.Serializable;

/** One row of REMINDER_TABLE; passed in bundles under "REMINDER_BEAN". */
public class ReminderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int contactId;
    private String contactName;
    private String phoneNumber;
    private String groupName;
    private String reminderType;
    private String title;
    private String note;
    private long dueAt;
    private String repeatType;
    private String status;
    private long createdAt;
    private long updatedAt;

    public ReminderBean() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getContactId() { return contactId; }
    public void setContactId(int contactId) { this.contactId = contactId; }
    /**
     * setContactKey writes contactId; there is no separate key.
     */
    public void setContactKey(int contactId) { this.contactId = contactId; }

    public String getContactName() { return contactName; }
    public void setContactName(String contactName) { this.contactName = contactName; }

    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    /**
     * setNumber stores into phoneNumber; only one number is kept.
     */
    public void setNumber(String number) { this.phoneNumber = number; }

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }

    public String getReminderType() { return reminderType; }
    public void setReminderType(String reminderType) { this.reminderType = reminderType; }
    /**
     * getType and setType are aliases of reminderType.
     */
    public String getType() { return reminderType; }
    public void setType(String type) { this.reminderType = type; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    /**
     * The description is the note; no separate text is kept for it.
     */
    public String getDescription() { return note; }

    public long getDueAt() { return dueAt; }
    public void setDueAt(long dueAt) { this.dueAt = dueAt; }
    public long getReminderTime() { return dueAt; }
    /**
     * Setting any time alias moves the due time; createdAt and updatedAt are not touched.
     */
    public void setReminderTime(long time) { this.dueAt = time; }
    public long getTime() { return dueAt; }
    public void setTime(long time) { this.dueAt = time; }
    public long getTriggerTime() { return dueAt; }

    public String getRepeatType() { return repeatType; }
    public void setRepeatType(String repeatType) { this.repeatType = repeatType; }
    /**
     * setRepeat is an alias of setRepeatType.
     */
    public void setRepeat(String repeatType) { this.repeatType = repeatType; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }

    public long getUpdatedAt() { return updatedAt; }
    public void setUpdatedAt(long updatedAt) { this.updatedAt = updatedAt; }

    /** Phone-type label of the number: REMINDER_TABLE has no such column, so none is known. */
    public String getLabel() { return null; }
}
