package unnamed;

import android.app.Activity;
import android.content.Context;

import com.OblaRen.Bean.ContactInfo;

/**
 * The activity that receives a phone contact picked from a suggestion list (DialerActivity).
 */
public interface ContactSelectListener {
    void onContactSelected(Context context, ContactInfo contact);

    default void onContactPicked(Activity activity, ContactInfo contact) { onContactSelected(activity, contact); }
}
