package app.listener;

import android.app.Activity;

import com.OblaRen.Bean.ContactInfo;

/**
 * Told which contact was tapped in the dialer's contact list (DialerContactAdapter).
 */
public interface ContactPickListener {
    void onContactPicked(Activity activity, ContactInfo contact);
}
