// Stand-in for Google Cloud Messaging (com.google.android.gms.gcm), which no package registry
// serves. There is no GCM server: topic subscriptions of a token are checked and kept in the
// app's preferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public final class GcmPubSub {
    private final Context context;

    private GcmPubSub(Context context) { this.context = context.getApplicationContext(); }

    public static GcmPubSub getInstance(Context context) { return new GcmPubSub(context); }

    public void subscribe(String registrationToken, String topic, Bundle extras) {
        if (registrationToken == null || registrationToken.isEmpty()) throw new IllegalArgumentException("Invalid registration token");
        if (topic == null || !topic.matches("/topics/[a-zA-Z0-9-_.~%]{1,900}")) throw new IllegalArgumentException("Invalid topic name: " + topic);
        android.content.SharedPreferences prefs = context.getSharedPreferences("gcm_pubsub", Context.MODE_PRIVATE);
        Set<String> topics = new HashSet<>(prefs.getStringSet(registrationToken, new HashSet<>()));
        topics.add(topic);
        prefs.edit().putStringSet(registrationToken, topics).apply();
    }
}
