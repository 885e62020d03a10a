/*
 * Runs the action chosen for a tapped widget entry. It reads a CallBean and a TAP_ACTION code from
 * the extras and maps the code through ActionUtils.resolveTapAction. Depending on the result, it
 * either opens an action list sheet or calls one CallActionHelper or ActionUtils routine. Missing
 * extras or a missing bean finish the activity at once.
 */
package com.OblaRen.Widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Fragment.ShowActionListDialogBottomSheetFragment;

import unnamed.ActionUtils;
import unnamed.CallActionHelper;
import unnamed.LocaleHelper;
import unnamed.PrefKeys;

public class WidgetOnDemandActionHandler extends AppCompatActivity
{
    /**
     * Static, so the last bean handled stays reachable from other classes after this activity
     * ends; each launch overwrites it.
     */
    public static CallBean bean;

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle b = getIntent().getExtras();
        if (b == null)
        {
            finish();
            return;
        }
        bean = (CallBean) b.getSerializable(PrefKeys.callBeanKey);
        if (bean == null)
        {
            finish();
            return;
        }
        int requestCode = b.getInt("TAP_ACTION");
        int tapAction = ActionUtils.resolveTapAction(this, requestCode);
        // Code 6 opens the action list sheet with the full extras, so the sheet receives the same
        // bean and TAP_ACTION.
        if (tapAction == 6)
        {
            if (savedInstanceState == null) showActionListSheet(b);
            return;
        }
        // Any code other than 6, 50, 51, 52, 18 and 19 returns without dispatching or finishing
        // here.
        switch (tapAction)
        {
            case 50:
                CallActionHelper.showMessengerDialog(this, bean);
                return;
            case 51:
                CallActionHelper.promptForNumber(this, bean);
                return;
            case 52:
                CallActionHelper.showCopyDialog(this, bean);
                return;
            // For 18 and 19, the activity finishes only when the launched action calls back.
            case 18:
                ActionUtils.launchWithCallback(this, bean, success -> finish());
                return;
            case 19:
                ActionUtils.launchWithFinish(this, bean, this::finish);
                return;
        }
    }

    public void showActionListSheet(Bundle extras)
    {
        ShowActionListDialogBottomSheetFragment sheet = ShowActionListDialogBottomSheetFragment.newInstance("Bottom sheet");
        sheet.setArguments(extras);
        sheet.setCancelable(true);
        sheet.show(getSupportFragmentManager(), "");
    }

    public static void finishActivity(Activity activity)
    {
        activity.finish();
    }

    // A sheet opened here is gone: the host closes unless another sheet (one the gone sheet opened) still shows.
    public static void onSheetDismissed(Activity activity)
    {
        for (Fragment sheet : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
        {
            if (sheet instanceof DialogFragment && ((DialogFragment) sheet).getDialog() != null && ((DialogFragment) sheet).getDialog().isShowing()) return;
        }
        activity.finish();
    }
}
