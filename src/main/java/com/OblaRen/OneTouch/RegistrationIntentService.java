/*
 * Fetches a GCM token, posts it to a registration endpoint, and subscribes it to topics. The
 * sentTokenToServer preference gates the work: onHandleIntent does nothing new while it is true.
 * It is set to true only after a 200 reply and reset to false on any failure. A
 * "registrationComplete" local broadcast follows every run, whether it succeeded or failed.
 */
package com.OblaRen.OneTouch;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public String email, userName;
    Map<String, String> params;

    public RegistrationIntentService() {
        super(TAG);
    }

    /**
     * email is set to empty right here, so the else branch runs and the post carries an empty name
     * and email next to regId.
     */
    private void sendRegistrationToServer(String token) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            email = "";
            if (email != null && email.length() >= 1) {
                userName = email.substring(0, email.indexOf("@"));
            } else {
                email = "";
                userName = "";
            }
            params = new HashMap<String, String>();
            params.put("regId", token);
            params.put("name", userName);
            params.put("email", email);

            try {
                postRequest("https://registration.example/register.php", params);
                // The flag is set only after postRequest returns, which it does only on HTTP 200.
                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
            } catch (IOException e) {
                e.printStackTrace();
                sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private static void postRequest(String endpoint, Map<String, String> params)
            throws IOException {

        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            // This IllegalArgumentException is not caught by sendRegistrationToServer and reaches
            // the catch in onHandleIntent, which clears the flag.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        // Pairs are joined as key=value with '&' between them, in HashMap iteration order, which
        // is unspecified.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v(TAG, "Posting registration to " + url);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("URL", "> " + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The stream length must equal the body's byte count exactly, so it is taken from the
            // same array that is written.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            int status = conn.getResponseCode();
            // Any status other than 200, redirects included, counts as failure and leads the
            // caller to store false.
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                // Runs on success and failure, so the connection is released even when the status
                // check throws.
                conn.disconnect();
            }
        }
    }

    private void subscribeToTopics(String token) {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    /**
     * Each name gets the "/topics/" prefix before subscribing.
     */
    private static final String[] TOPICS = {"global"};

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
            // When a token was already sent, no token is fetched and only the completion broadcast
            // follows.
            if (!sentToken) {
                InstanceID instanceID = InstanceID.getInstance(this);
                String token = instanceID.getToken(getResources().getString(R.string.SENDER_ID), "GCM", null);
                Log.i(TAG, "GCM Registration Token received");
                sendRegistrationToServer(token);
                // Subscription comes after the server post, so a subscribe failure still clears
                // the flag through the catch below, even though the post succeeded.
                subscribeToTopics(token);
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Sent on every path, so listeners have to read the preference to learn the outcome.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
