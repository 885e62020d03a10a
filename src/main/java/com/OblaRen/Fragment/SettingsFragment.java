/*
 * Settings screen (destination 4), reached from home's menu and the dual-SIM tip. One row for each
 * choice or screen it opens: single and double tap action, SIM for calls (dual-SIM devices only),
 * grid columns, choose action per contact (22), backup (21), reminders (notification and exact
 * alarm permission, code 22), remove ads (8), check for updates, share app (5), report bug (6),
 * more apps (3) and terms (12). The four choice rows show their value in static labels, which the
 * choice sheets rewrite when a choice is saved.
 */
package com.OblaRen.Fragment;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.OblaRen.OneTouch.R;

import app.reminder.ReminderScheduler;
import unnamed.ActionUtils;
import unnamed.AppUtils;
import unnamed.BundleKeys;
import unnamed.ContactConstants;
import unnamed.ContactIdUtils;
import unnamed.GridUtils;
import unnamed.HostCallback;
import unnamed.PrefUtils;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Summaries of the SIM, single tap, double tap and column rows; DualSimSelection, SingleTab,
     * DoubleTab and ColumnCount sheets write the saved choice into them.
     */
    public static TextView modeLabel, singleSimLabel, doubleSimLabel, countLabel;
    public TextView exactAlarmHint;
    public HostCallback host;

    // Action codes and the texts the single and double tap sheets show for them (5 reads as 1).
    private static final int[] ACTION_CODES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 18, 19};
    private static final int[] SINGLE_TAP_TEXTS = {R.string.none, R.string.sim1, R.string.sim2, R.string.whatsapp,
            R.string.quick_contact, R.string.sim1, R.string.default_action, R.string.edit_contact, R.string.view_on_whatsapp,
            R.string.messenger, R.string.tachyon, R.string.sim1_call, R.string.sim2_call};
    private static final int[] DOUBLE_TAP_TEXTS = {R.string.defaultAction, R.string.openApp, R.string.googleMessages,
            R.string.whatsApp, R.string.whatsAppWeb, R.string.openApp, R.string.call, R.string.whatsAppVariant,
            R.string.googlePhone, R.string.messenger, R.string.googleDuo, R.string.firstExtraAction, R.string.thirdExtraAction};

    private static final int[] ROW_IDS = {R.id.settings_single_tap_row, R.id.settings_double_tap_row, R.id.settings_sim_row,
            R.id.settings_columns_row, R.id.settings_choose_action_row, R.id.settings_backup_row, R.id.settings_reminders_row,
            R.id.settings_remove_ads_row, R.id.settings_updates_row, R.id.settings_share_row, R.id.settings_report_bug_row,
            R.id.settings_more_apps_row, R.id.settings_terms_row};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = (HostCallback) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        host.setToolbarTitle(getString(R.string.settings_title));

        singleSimLabel = rootView.findViewById(R.id.single_tap_label);
        doubleSimLabel = rootView.findViewById(R.id.double_tap_label);
        modeLabel = rootView.findViewById(R.id.sim_label);
        countLabel = rootView.findViewById(R.id.columns_label);
        exactAlarmHint = rootView.findViewById(R.id.exact_alarm_hint);

        singleSimLabel.setText(actionText(SINGLE_TAP_TEXTS, ContactIdUtils.getSingleTabAction(getActivity())));
        doubleSimLabel.setText(actionText(DOUBLE_TAP_TEXTS, PrefUtils.getDoubleTapAction(getActivity())));
        String sim = AppUtils.getSimSelection(getActivity());
        modeLabel.setText(ContactConstants.SIM_ONE.equalsIgnoreCase(sim) ? R.string.simOne
                : ContactConstants.SIM_TWO.equalsIgnoreCase(sim) ? R.string.simTwo : R.string.simDefault);
        countLabel.setText(String.valueOf(GridUtils.getColumnCount(getActivity())));

        // The SIM choice only applies on a dual-SIM device (callPhone resets it elsewhere).
        rootView.findViewById(R.id.settings_sim_row)
                .setVisibility(ActionUtils.isDualSim(getActivity()) ? View.VISIBLE : View.GONE);
        for (int id : ROW_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the system's exact-alarm page.
        updateExactAlarmHint();
    }

    public String actionText(int[] texts, int code) {
        for (int i = 0; i < ACTION_CODES.length; i++) {
            if (ACTION_CODES[i] == code) return getString(texts[i]);
        }
        return "";
    }

    public boolean canScheduleExactAlarms() {
        AlarmManager alarmManager = (AlarmManager) requireContext().getSystemService(Context.ALARM_SERVICE);
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager == null || alarmManager.canScheduleExactAlarms();
    }

    /**
     * Tells whether reminders can ring on time: notifications allowed and exact alarms allowed.
     * MainActivity calls it when the notification permission (code 22) is granted.
     */
    public void updateExactAlarmHint() {
        if (exactAlarmHint == null || getContext() == null) return;
        boolean ready = ReminderScheduler.canPostNotifications(getContext()) && canScheduleExactAlarms();
        exactAlarmHint.setText(ready ? R.string.settings_reminders_ready : R.string.settings_reminders_hint);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        if (id == R.id.settings_single_tap_row) {
            host.showSingleTabSheet(bundle);
        } else if (id == R.id.settings_double_tap_row) {
            host.showDoubleTabSheet(bundle);
        } else if (id == R.id.settings_sim_row) {
            host.onDualSimDialog(bundle);
        } else if (id == R.id.settings_columns_row) {
            host.showColumnCountDialog(bundle);
        } else if (id == R.id.settings_choose_action_row) {
            host.navigate(22, bundle);
        } else if (id == R.id.settings_backup_row) {
            host.navigate(21, bundle);
        } else if (id == R.id.settings_reminders_row) {
            if (!ReminderScheduler.canPostNotifications(requireContext())) {
                host.requestAppPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 22);
            } else if (!canScheduleExactAlarms()) {
                startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse("package:" + requireContext().getPackageName())));
            }
        } else if (id == R.id.settings_remove_ads_row) {
            host.navigate(8, bundle);
        } else if (id == R.id.settings_updates_row) {
            host.checkForUpdates(true);
        } else if (id == R.id.settings_share_row) {
            String storeUrl = getString(R.string.settings_store_url);
            bundle.putString(BundleKeys.KEY_SHARE_TITLE, getString(R.string.settings_share_title));
            bundle.putString(BundleKeys.KEY_SHARE_BODY, getString(R.string.settings_share_body, storeUrl));
            bundle.putString(BundleKeys.KEY_SHARE_URL, storeUrl);
            bundle.putString(BundleKeys.KEY_SHARE_TAG, getString(R.string.shareApp));
            bundle.putString(BundleKeys.KEY_SHARE_SUBTITLE, getString(R.string.settings_share_title));
            host.navigate(5, bundle);
        } else if (id == R.id.settings_report_bug_row) {
            bundle.putString(BundleKeys.KEY_EMAIL, getString(R.string.settings_support_email));
            bundle.putString(BundleKeys.KEY_SUBJECT, getString(R.string.settings_bug_subject));
            host.navigate(6, bundle);
        } else if (id == R.id.settings_more_apps_row) {
            bundle.putString(BundleKeys.KEY_APP_PACKAGE, requireContext().getPackageName());
            host.navigate(3, bundle);
        } else if (id == R.id.settings_terms_row) {
            host.navigate(12, bundle);
        }
    }
}
