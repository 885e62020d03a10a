/*
 * Full-screen, untitled activity that takes a CallBean from its launch extras. When READ_CONTACTS
 * and CALL_PHONE are both granted, it hands the bean to CallActionHelper.dispatchAction with the
 * value 5. Without them it asks for both through PermissionUtils with request code 0, and with no
 * CallBean it finishes at once.
 */
package com.OblaRen.Widget;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.RuntimePermissions.RuntimePermissionsActivity;

import unnamed.StringIds;
import unnamed.CallActionHelper;
import unnamed.PrefKeys;
import unnamed.PermissionUtils;

public class ActionExceptionHandler extends RuntimePermissionsActivity {

    public SharedPreferences preferences;


    @Override
    public void onPermissionsResolved(int requestCode) {
        CallActionHelper.dispatchAction(this, 5, (CallBean) getIntent().getSerializableExtra(PrefKeys.callBeanKey));
    }


    public boolean hasRequiredPermissions() {

        return hasPermissions(new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE
        });
    }


    public void requestAppPermissions(String[] permissions, int requestCode) {

        // The request goes through PermissionUtils, together with the shared rationale string.
        PermissionUtils.request(this, permissions,
                requestCode, StringIds.permissionRationale);
    }


    public boolean hasPermissions(String[] permissions) {

        return PermissionUtils.hasPermissions(this, permissions);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is set, hence its place at the
        // start of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



        preferences = getSharedPreferences("pref", MODE_PRIVATE);
        Bundle extras = getIntent().getExtras();
        // With no extras at all the method returns and the activity stays open; a missing CallBean
        // inside existing extras finishes it instead.
        if (extras == null) {
            return;
        }
        CallBean callBean = (CallBean) extras.getSerializable(PrefKeys.callBeanKey);
        if (callBean != null) {
            if (hasRequiredPermissions()) {
                CallActionHelper.dispatchAction(this, 5, callBean);
            } else {
                requestAppPermissions(new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE
                }, 0);
            }
        } else {
            finish();
        }
    }
}
