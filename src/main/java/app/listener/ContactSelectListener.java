package app.listener;

import app.model.ContactItem;

/**
 * Receives the contact picked in the Skype contact picker (app.syrovex.SyroVexDialog).
 */
public interface ContactSelectListener {
    void onContactSelected(ContactItem contactItem);
}
