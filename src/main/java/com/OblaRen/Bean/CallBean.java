/*
 * Holds one saved number entry as a serializable bean that moves between the database, the lists
 * and the editor. Each column has one field, and every alias in a block reads or writes that
 * field, so a value set through one name is what all the others in that block return. The four
 * transient flags are list state only; they are not serialized and come back false. String columns
 * start empty, while name, displayName and lookupKey start null.
 */
package com.OblaRen.Bean;

import java.io.Serializable;

/**
 * One row of the Call table: a saved number of a contact within one group, with its tap action.
 * Callers reach the same column under several names; each alias reads or writes the one field.
 */
public class CallBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int contactId;
    /** Display name; read directly by sort comparators, kept equal to displayName. */
    public String name;
    /**
     * Public and written here only by setName; assigning it directly leaves name unchanged, and
     * getDisplayName reads name, not this field.
     */
    public String displayName;
    /**
     * Empty defaults keep these getters from returning null on a new bean; a setter can still
     * store null.
     */
    private String phoneNumber = "";
    private String image = "";
    private String type = "";
    private String groupName = "";
    private String status = app.calls2.Constants.activeStatus; // a new entry is listed (ACTIVE)
    private String skypeId = "";
    private String emailId = "";
    private String fbUserId = "";
    private String countryCode = "";
    private String callAction = "";
    private String isContactRemember = "";
    /**
     * Unlike the other string columns, this one starts null.
     */
    private String lookupKey;
    private int count;
    private transient boolean selected;
    private transient boolean sameContact;
    private transient boolean hidden;
    /**
     * Nothing in this class sets hidden or placeholder, so isPlaceholder returns false and
     * isHidden follows sameContact.
     */
    private transient boolean placeholder;

    public CallBean() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    /**
     * Position is not stored apart from the row id.
     */
    public int getPosition() { return id; }

    public int getContactId() { return contactId; }
    public void setContactId(int contactId) { this.contactId = contactId; }
    public int getContactKey() { return contactId; }
    /**
     * getContactKey and getGroupId both return contactId; no group id is stored.
     */
    public int getGroupId() { return contactId; }

    public String getLookupKey() { return lookupKey; }
    public void setLookupKey(String lookupKey) { this.lookupKey = lookupKey; }

    public String getName() { return name; }
    /**
     * setDisplayName goes through here too, so both setters keep the two public name fields in
     * step.
     */
    public void setName(String name) { this.name = name; this.displayName = name; }
    public String getDisplayName() { return name; }
    public void setDisplayName(String name) { setName(name); }
    public String getContactName() { return name; }
    public String getNickname() { return name; }

    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getNumber() { return phoneNumber; }
    public void setNumber(String number) { this.phoneNumber = number; }
    public void setDisplayNumber(String number) { this.phoneNumber = number; }
    /**
     * The alternative number is the same field as the main number; no second number is stored.
     */
    public String getAlternativeNumber() { return phoneNumber; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getImagePath() { return image; }
    public void setImagePath(String path) { this.image = path; }
    public void setAvatarPath(String path) { this.image = path; }
    public String getPhotoPath() { return image; }
    public void setPhotoPath(String path) { this.image = path; }
    public String getPhotoUri() { return image; }
    public void setPhotoUri(String uri) { this.image = uri; }
    /**
     * getPhoto returns the stored path or URI string, not an image.
     */
    public String getPhoto() { return image; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getLabel() { return type; }
    public void setLabel(String label) { this.type = label; }
    public void setLabelType(String label) { this.type = label; }
    public String getPhoneType() { return type; }
    public void setPhoneType(String phoneType) { this.type = phoneType; }
    public String getContactType() { return type; }
    public String getDetail() { return type; }
    /**
     * getDetail and getTime return the type label, not a time value.
     */
    public String getTime() { return type; }

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getAccount() { return groupName; }
    public void setAccount(String account) { this.groupName = account; }
    public String getGroup() { return groupName; }
    /**
     * getAccount, getGroup and getFolderId all return the group name string.
     */
    public String getFolderId() { return groupName; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getSource() { return status; }
    public void setSource(String source) { this.status = source; }
    /**
     * setCategory and setContactType store into status, the same field setStatus writes.
     */
    public void setCategory(String category) { this.status = category; }
    public void setContactType(String contactType) { this.status = contactType; }

    public String getSkypeId() { return skypeId; }
    public void setSkypeId(String skypeId) { this.skypeId = skypeId; }
    // The editor's "phone" field is the Skype name (filled from the Skype contact picker).
    public String getPhone() { return skypeId; }
    public void setPhone(String phone) { this.skypeId = phone; }

    public String getEmailId() { return emailId; }
    public void setEmailId(String emailId) { this.emailId = emailId; }
    public String getEmail() { return emailId; }
    public void setEmail(String email) { this.emailId = email; }

    public String getFbUserId() { return fbUserId; }
    public void setFbUserId(String fbUserId) { this.fbUserId = fbUserId; }
    public String getFacebookId() { return fbUserId; }
    public String getMessengerId() { return fbUserId; }
    // The editor's "note" field is the Messenger (Facebook) user id; its help link shows the Facebook instructions.
    public String getNote() { return fbUserId; }
    public void setNote(String note) { this.fbUserId = note; }
    public void setMessengerId(String messengerId) { this.fbUserId = messengerId; }

    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public String getCallAction() { return callAction; }
    public void setCallAction(String callAction) { this.callAction = callAction; }
    public String getAction() { return callAction; }
    public void setAction(String action) { this.callAction = action; }
    public String getActionType() { return callAction; }
    public void setActionType(String action) { this.callAction = action; }
    /**
     * getSimSlot, getHeader and getParentId all return the tap action string, so setting any of
     * them replaces the action.
     */
    public String getSimSlot() { return callAction; }
    public void setSimSlot(String action) { this.callAction = action; }
    public String getHeader() { return callAction; }
    public void setHeader(String action) { this.callAction = action; }
    public String getParentId() { return callAction; }
    public void setParentId(String action) { this.callAction = action; }

    /**
     * The flag is kept as a string; the direct-call, default and primary aliases all read it.
     */
    public String getIsContactRemember() { return isContactRemember; }
    public void setIsContactRemember(String flag) { this.isContactRemember = flag; }
    public String getDirectCallFlag() { return isContactRemember; }
    public String getDefaultFlag() { return isContactRemember; }
    public String getPrimaryFlag() { return isContactRemember; }
    public String getPrimary() { return isContactRemember; }
    public void setPrimary(String flag) { this.isContactRemember = flag; }
    public void setFlag(String flag) { this.isContactRemember = flag; }

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getNumberCount() { return count; }
    public void setNumberCount(int count) { this.count = count; }
    /**
     * The call, number and phone counts are one value.
     */
    public int getCallCount() { return count; }
    public int getPhoneCount() { return count; }
    public void setPhoneCount(int count) { this.count = count; }

    /**
     * Checked and selected are the same transient flag.
     */
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isChecked() { return selected; }
    public void setChecked(boolean checked) { this.selected = checked; }
    public boolean isSameContact() { return sameContact; }
    public void setSameContact(boolean sameContact) { this.sameContact = sameContact; }
    /**
     * A row marked as the same contact as another counts as hidden.
     */
    public boolean isHidden() { return hidden || sameContact; }
    public boolean isPlaceholder() { return placeholder; }

}
