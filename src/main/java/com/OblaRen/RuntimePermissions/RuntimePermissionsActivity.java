/*
 * Base activity for permission flows: a subclass calls checkAndRequestPermissions with the
 * permissions it needs, a message resource and a request code. When the permissions are held, it
 * receives onPermissionsResolved. The message id is remembered per request code in messageResIds.
 * If the request later comes back denied, that message is shown in an indefinite Snackbar whose
 * action opens this app's system settings page. Request code 23 is handled apart: its denial
 * reaches the subclass as onPermissionsResolved(24) instead of a Snackbar.
 */
package com.OblaRen.RuntimePermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import androidx.core.app.ActivityCompat;
import unnamed.StringIds;
import androidx.core.content.ContextCompat;
import unnamed.LocaleHelper;

public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    public SparseIntArray messageResIds;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            // The map is created here, so checkAndRequestPermissions must not be called before
            // onCreate has run, or the put on it fails.
            messageResIds = new SparseIntArray();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public void attachBaseContext(Context newBase) {

        // The base context goes through LocaleHelper.wrap before it is attached, so this
        // activity's resources resolve through the wrapped context.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }


    public void checkAndRequestPermissions(String[] permissions, int messageResId, int requestCode) {

        // The message is stored first so it is at hand if the request comes back denied; reusing a
        // request code overwrites the earlier message.
        messageResIds.put(requestCode, messageResId);

        boolean isNeedToRequest = false;
        int permissionGrantedCount = 0;
        for (String permission : permissions) {
            int permissionCheckResult = ContextCompat.checkSelfPermission(this, permission);
            // Results are summed. With PackageManager's values (granted 0, denied -1) the sum
            // stays 0 only when every permission is granted; for example, one of two denied gives
            // -1.
            permissionGrantedCount += permissionCheckResult;
            isNeedToRequest = isNeedToRequest || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }

        // Both branches request the whole array, including permissions already granted, so the
        // rationale flag does not change the call.
        if (permissionGrantedCount != PackageManager.PERMISSION_GRANTED) {
            if (isNeedToRequest) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        } else {
            onPermissionsResolved(requestCode);
        }
    }

    public abstract void onPermissionsResolved(int requestCode);

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           String[] permissions,
                                           int[]    grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same summing rule as in checkAndRequestPermissions applies. An empty grantResults,
        // as with an interrupted request, also sums to 0 but is ruled out by the length check
        // below.
        int permissionGrantedCount = 0;
        for (int grantResult : grantResults) {
            permissionGrantedCount += grantResult;
        }

        if (grantResults.length > 0 && permissionGrantedCount == PackageManager.PERMISSION_GRANTED) {
            onPermissionsResolved(requestCode);
        } else if (23 == requestCode) {
            // A denial of request 23 is passed on as code 24 so the subclass can react itself;
            // ContactDetailsFetchWidgetActivity finishes on it.
            onPermissionsResolved(24);
        } else {
            try {

                // The Snackbar text is the message stored for this request code by
                // checkAndRequestPermissions.
                Snackbar.make(findViewById(android.R.id.content),
                                messageResIds.get(requestCode),
                                Snackbar.LENGTH_INDEFINITE)
                        .setAction(StringIds.settings, new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // The package: URI selects this app's own details page. The flags
                                // start it in a new task and keep it out of the history and the
                                // recents list.
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        })
                        .setDuration(3000)
                        .show();

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
}
