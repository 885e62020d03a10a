/*
 * Reacts to an instance ID token refresh by clearing the sentTokenToServer flag, then starting
 * RegistrationIntentService so it fetches a new token and registers it again.
 */
package com.OblaRen.OneTouch;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putBoolean("sentTokenToServer", false).apply();
        startService(new Intent(this, RegistrationIntentService.class));
    }

}
