/*
 * Opens the group chooser for one widget. It reads the widget id and group name from the launch
 * extras, using ContactConstants.defaultGroupName when the name is missing, and passes the whole
 * extras bundle to a GroupChangeByWidgetBottomSheetFragment.
 */
package com.OblaRen.Widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ContactConstants;
import unnamed.LocaleHelper;

public class SelectContactGroupActivity extends AppCompatActivity
{
    public int widgetId;
    public Bundle extras;

    public String groupName;

    @Override
    public void attachBaseContext(Context base)
    {
        // The base context is wrapped by LocaleHelper before anything else uses it.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        extras = getIntent().getExtras();
        if (extras != null)
        {
            widgetId = extras.getInt(ContactConstants.widgetIdKey);
        }
        // Without extras, no sheet is shown.
        if (extras != null)
        {
            // groupName is still null at this point, so a missing key yields null and takes the
            // default below.
            groupName = extras.getString(ContactConstants.groupNameKey, groupName);
            if (groupName == null)
            {
                groupName = ContactConstants.defaultGroupName;
            }

            if (savedInstanceState == null)
            {
                showGroupSheet(extras);
            }
        }
    }

    public void showGroupSheet(Bundle extras)
    {
        GroupChangeByWidgetBottomSheetFragment sheet = GroupChangeByWidgetBottomSheetFragment.newInstance("Bottom sheet");
        sheet.setArguments(extras);
        sheet.setCancelable(true);
        sheet.show(getSupportFragmentManager(), "");
    }

    public static void finishActivity(Activity activity)
    {
        activity.finish();
    }
}
