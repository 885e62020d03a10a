/*
 * Tells a single widget tap from a double tap. Each "Click" broadcast raises a counter in the
 * "widget" preferences, and only the first tap schedules a check 500 ms later. When the check
 * runs, it sets ContactConstants.callMode to 2 if more taps arrived meanwhile and to 1 otherwise.
 * It then opens MultipleItemView with the tapped contact's extras and resets the counter to 0.
 */
package com.OblaRen.Widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import unnamed.ContactConstants;

public class ActionBroadcastReciever extends BroadcastReceiver {



    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String contactId = intent.getStringExtra("ContactId");
        final String groupName = intent.getStringExtra("GroupName");
        final String contactRemember = intent.getStringExtra("ContactRemember");

        if (intent.getAction().equals("Click")) {
            final int clicks = context.getSharedPreferences("widget", Context.MODE_PRIVATE).getInt("clicks", 0);
            // commit writes synchronously, so the delayed check reads the updated count.
            context.getSharedPreferences("widget", Context.MODE_PRIVATE).edit().putInt("clicks", clicks + 1).commit();

            // Only the tap that raises the count to 1 posts the check. For example, taps at 0 ms
            // and 300 ms leave the count at 2, so the check at 500 ms sees 2 > 1 and picks mode 2.
            if (clicks + 1 == 1) {
                // The broadcast is held open until the check has run, so the process is kept alive
                // and the counter is always reset.
                final PendingResult result = goAsync();
                // The no-argument Handler posts to the looper of the thread running onReceive.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context.getSharedPreferences("widget", Context.MODE_PRIVATE).getInt("clicks", 0) > 1) {
                            // another click arrived within the delay
                            ContactConstants.callMode = 2;
                            Intent i = new Intent(context, MultipleItemView.class);
                            i.putExtra("ContactId", contactId);
                            i.putExtra("GroupName", groupName);
                            i.putExtra("ContactRemember", contactRemember);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        } else {
                            //call single click operation
                            ContactConstants.callMode = 1;
                            Intent i = new Intent(context, MultipleItemView.class);
                            i.putExtra("ContactId", contactId);
                            i.putExtra("GroupName", groupName);
                            i.putExtra("ContactRemember", contactRemember);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                        // The counter is reset after either branch, so the next tap opens a fresh
                        // 500 ms window.
                        context.getSharedPreferences("widget", Context.MODE_PRIVATE).edit().putInt("clicks", 0).commit();
                        result.finish();
                    }
                }, 500);
            }
        }

    }
}
