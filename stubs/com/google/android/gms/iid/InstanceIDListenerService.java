// Stand-in for GCM's Instance ID (com.google.android.gms.iid), which no package registry serves.
// A service that calls onTokenRefresh when started with the action
// com.google.android.gms.iid.InstanceID (tokens must then be fetched again).
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {}

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.gms.iid.InstanceID".equals(intent.getAction())) onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override public IBinder onBind(Intent intent) { return null; }
}
