/*
 * Resolves a widget tap on a contact that may have several numbers. onCreate loads the matching
 * CallBean list from CallBeanStore using the ContactId and GroupName extras. It then either acts
 * at once through handleContactClick, for a single entry or the first entry flagged default, or
 * shows a picker built by showContactDialog. Both paths check the contacts and call permissions,
 * hand the chosen bean to CallActionHelper.dispatchAction, and finish the activity. The picker is
 * held in contactDialog, which closeAndFinish, the back callbacks and onDestroy all dismiss.
 */
package com.OblaRen.Widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedDispatcher;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.RuntimePermissions.RuntimePermissionsActivity;

import java.util.ArrayList;

import unnamed.CallActionHelper;
import app.adapter.ContactAdapter2;
import unnamed.CallBeanStore;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import unnamed.ContactIdUtils;
import unnamed.ContactItemClickListener;
import unnamed.LayoutIds;
import unnamed.PermissionUtils;
import unnamed.PrefUtils;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.ViewIds;
import android.app.Dialog;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;

public class MultipleItemView extends RuntimePermissionsActivity
{
    /**
     * The picker currently shown, or null before the first one is built; each call to
     * showContactDialog replaces it.
     */
    public Dialog contactDialog;
    public SharedPreferences prefs;
    public Boolean defaultFlag = false;

    @Override
    public void onPermissionsResolved(int requestCode)
    {
    }

    /**
     * True only when both READ_CONTACTS and CALL_PHONE are granted. Every dispatch path checks
     * this first and otherwise requests the same pair with request code 0.
     */
    public boolean hasContactPermissions()
    {
        return hasPermissions(new String[]{"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE"});
    }

    /**
     * Builds and shows the number picker for contactBeanList. Any earlier picker is dismissed
     * first so two never stack, and a failure while dismissing is printed and ignored. The picker
     * cannot be cancelled by touch or the cancel key, so the user leaves it through the close
     * button or the registered back callback, and both end in closeAndFinish.
     */
    public void showContactDialog(Activity activity, ArrayList<CallBean> contactBeanList)
    {
        try
        {
            if (contactDialog != null)
            {
                contactDialog.dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Back presses while the picker is up finish the whole activity instead of only hiding the
        // picker.
        contactDialog = new Dialog(activity) { @Override public void onBackPressed() { closeAndFinish(); } };

        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contactDialog.setContentView(LayoutIds.contactSelectDialog);
        contactDialog.setCancelable(false);
        contactDialog.setCanceledOnTouchOutside(false);

        prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);

        RelativeLayout cardViewHeader = (RelativeLayout) contactDialog.findViewById(ViewIds.dialogHeader);
        // The header takes the current theme's colour so the picker matches the app theme.
        cardViewHeader.setBackgroundColor(ContactHelper.getColorCompat(activity, ThemeManager.getCurrentTheme(activity).getThemeColor()));
        ImageView searchClick = (ImageView) contactDialog.findViewById(ViewIds.searchButton);
        searchClick.setVisibility(View.GONE);

        ImageView deleteClick = (ImageView) contactDialog.findViewById(ViewIds.closeButton);
        deleteClick.setOnClickListener(view -> closeAndFinish());
        final ListView listView = (ListView) contactDialog.findViewById(ViewIds.contactList);

        // The checkbox row is added as a non-selectable list header, so it takes position 0 and
        // its clicks never reach the item listener. getItemAtPosition below already counts the
        // header, so item positions need no adjusting.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(LayoutIds.setDefaultHeader, listView, false);

        // The checkbox state is read when an item is clicked and decides whether the chosen number
        // is also saved as the default.
        CheckBox rb = (CheckBox) headerView.findViewById(ViewIds.setDefaultCheckBox);
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked)
            {

            }
        });

        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(new ContactAdapter2(activity, contactDialog, contactBeanList, false, "Widget"));

        // Both actions are read once, when the picker opens. A setting changed while the picker is
        // open is not seen by the listeners below.
        int defaultAction = PrefUtils.getDefaultAction(activity);
        int actionId = ContactIdUtils.getFallbackAction(activity);
        listView.setOnItemClickListener(new ContactItemClickListener(defaultAction)
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position)
            {
                CallBean contactBean = (CallBean) (listView.getItemAtPosition(position));
                if (hasContactPermissions())
                {
                    CallBeanStore saveload = new CallBeanStore(MultipleItemView.this);
                    // With the box ticked, the same bean object is saved with flag "0" through
                    // saveCallBean, then re-flagged "1" and saved through saveDefaultCallBean, and
                    // only then are widgets updated. Because one object is mutated between the two
                    // saves, the order of these steps matters.
                    if (rb.isChecked())
                    {
                        contactBean.setFlag("0");
                        saveload.saveCallBean(contactBean);
                        contactBean.setFlag("1");
                        saveload.saveDefaultCallBean(contactBean);
                        ContactHelper.updateWidgets(MultipleItemView.this);
                    }
                    // A bean's own action wins and must be a numeric string, since parseInt throws
                    // NumberFormatException on anything else. Without one, a tap uses the fallback
                    // action from ContactIdUtils, while a long press below uses the default action
                    // from PrefUtils.
                    if (contactBean.getAction() != null && !contactBean.getAction().equalsIgnoreCase(""))
                    {
                        CallActionHelper.dispatchAction(MultipleItemView.this, Integer.parseInt(contactBean.getAction()), contactBean);
                        MultipleItemView.this.finish();
                    }
                    else
                    {
                        CallActionHelper.dispatchAction(MultipleItemView.this, actionId, contactBean);
                    }

                }
                else
                {
                    // Without permission nothing is dispatched. The request is made, and the
                    // picker and activity still close below.
                    requestContactPermissions(new String[]{"android.permission.READ_CONTACTS",
                            "android.permission.CALL_PHONE"}, 0);
                }
                contactDialog.dismiss();
                MultipleItemView.this.finish();
            }

            @Override
            public void onItemLongClick(AdapterView<?> parent, View clickedView, int position)
            {
                CallBean contactBean = (CallBean) (listView.getItemAtPosition(position));
                if (hasContactPermissions())
                {
                    CallBeanStore saveload = new CallBeanStore(MultipleItemView.this);
                    if (rb.isChecked())
                    {
                        contactBean.setFlag("0");
                        saveload.saveCallBean(contactBean);
                        contactBean.setFlag("1");
                        saveload.saveDefaultCallBean(contactBean);
                        ContactHelper.updateWidgets(MultipleItemView.this);
                    }
                    if (contactBean.getAction() != null && !contactBean.getAction().equalsIgnoreCase(""))
                    {
                        CallActionHelper.dispatchAction(MultipleItemView.this, Integer.parseInt(contactBean.getAction()), contactBean);
                    }
                    else
                    {
                        CallActionHelper.dispatchAction(MultipleItemView.this, defaultAction, contactBean);
                    }
                }
                else
                {
                    requestContactPermissions(new String[]{"android.permission.READ_CONTACTS",
                            "android.permission.CALL_PHONE"}, 0);
                }
                contactDialog.dismiss();
                MultipleItemView.this.finish();
            }
        });

        contactDialog.show();
    }

    /**
     * Dispatches one bean and finishes. The bean's own action comes first. Otherwise a default
     * action setting of 0 selects the fallback action, and any other setting lets
     * ContactConstants.callMode decide: 2 uses the default action and 1 the fallback. Example:
     * with an empty action, a default action of 3 and callMode 2, the call is dispatchAction(this,
     * 3, bean). Any other callMode dispatches nothing.
     */
    public void handleContactClick(CallBean contactBean)
    {
        if (contactBean.getAction() != null && !contactBean.getAction().equalsIgnoreCase(""))
        {
            if (hasContactPermissions())
            {
                CallActionHelper.dispatchAction(MultipleItemView.this, Integer.parseInt(contactBean.getAction()), contactBean);
                this.finish();
            }
            else
            {
                requestContactPermissions(new String[]{"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE"}, 0);
            }

            // With its own action, the activity finishes only after a permitted dispatch. When
            // permission is missing, it stays open while the request runs.
            return;
        }

        int defaultAction = PrefUtils.getDefaultAction(this);
        int actionId = ContactIdUtils.getFallbackAction(this);
        if (defaultAction == 0)
        {
            if (hasContactPermissions())
            {
                CallActionHelper.dispatchAction(this, ContactIdUtils.getFallbackAction(this), contactBean);
            }
            else
            {
                requestContactPermissions(new String[]{"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE"}, 0);
            }
            // callMode is a shared static, and every exit past this point resets it to 0 so the
            // next launch starts clean.
            ContactConstants.callMode = 0;
            this.finish();
            return;
        }
        else if (ContactConstants.callMode == 2)
        {
            if (hasContactPermissions())
            {
                CallActionHelper.dispatchAction(this, PrefUtils.getDefaultAction(this), contactBean);
            }
            else
            {
                requestContactPermissions(new String[]{"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE"}, 0);
            }
        }
        else if (ContactConstants.callMode == 1)
        {
            if (hasContactPermissions())
            {
                CallActionHelper.dispatchAction(this, actionId, contactBean);
            }
            else
            {
                requestContactPermissions(new String[]{"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE"}, 0);
            }
        }
        ContactConstants.callMode = 0;
        this.finish();
    }

    public void requestContactPermissions(String[] permissions, int requestCode)
    {
        PermissionUtils.requestWithRationale(this, permissions, requestCode, StringIds.permissionRationale);
    }

    public boolean hasPermissions(String[] permissions)
    {
        return PermissionUtils.checkGranted(this, permissions);
    }

    /**
     * Used by the close button and both back callbacks; it dismisses any picker before finishing.
     */
    public final void closeAndFinish()
    {
        dismissDialog();
        finish();
    }

    public final void dismissDialog()
    {
        if (contactDialog != null)
        {
            contactDialog.dismiss();
        }
    }

    /**
     * Registers on dispatcher, tied to lifecycleOwner, an enabled OnBackPressedCallback that calls
     * closeAndFinish. The activity registers it once; each picker's own onBackPressed does the same.
     */
    public final void addBackPressCallback(LifecycleOwner lifecycleOwner, OnBackPressedDispatcher dispatcher)
    {
        dispatcher.addCallback(lifecycleOwner, new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                MultipleItemView.this.closeAndFinish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The activity registers its own back callback too, so back finishes it whether or not a
        // picker is open.
        addBackPressCallback(this, getOnBackPressedDispatcher());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);

        Intent intent = this.getIntent();
        String contactId = intent.getStringExtra("ContactId");
        String groupName = intent.getStringExtra("GroupName");

        CallBeanStore loaddata = new CallBeanStore(MultipleItemView.this);
        final ArrayList<CallBean> contactBeanList = loaddata.findCallBeans(contactId, groupName);

        // Permissions are requested up front, but the code below still runs, and each dispatch
        // path checks permission again before acting.
        if (!hasContactPermissions())
        {
            requestContactPermissions(new String[]{"android.permission.READ_CONTACTS",
                    "android.permission.CALL_PHONE"}, 0);
        }

        // A contact with exactly one number is acted on directly, with no picker.
        if (contactBeanList != null && contactBeanList.size() == 1)
        {
            handleContactClick(contactBeanList.get(0));
            return;
        }
        else
        {
            Boolean actionTaken = false;
            // With several numbers, the first one whose default flag is "1" (in any case) is used.
            // The picker appears only when none is flagged, and an empty list shows nothing.
            for (CallBean number : contactBeanList)
            {
                if (number.getDefaultFlag() != null && number.getDefaultFlag().equalsIgnoreCase("1"))
                {
                    actionTaken = true;

                    handleContactClick(number);
                    break;
                }
            }

            if (!actionTaken && contactBeanList.size() > 0)
            {
                showContactDialog(this, contactBeanList);
            }
        }

    }

    @Override
    public void onDestroy()
    {
        // Dismissing here keeps the picker from outliving its activity's window.
        dismissDialog();
        super.onDestroy();
    }
}
