/*
 * Hosts the app's single-activity navigation: navigateTo maps integer destination codes to
 * fragments that replace one another in a single container, records the code in currentScreen, and
 * onFragmentAttached plus the back callback rebuild titles, ads and back behaviour, including
 * after recreation. Fragments reach back through the HostCallback methods to refresh one another,
 * so the fragment fields always hold the latest instance created for each screen. The activity
 * also runs the banner ad lifecycle (consent, adaptive sizing, fallback image, teardown) and
 * in-app update checks, using the update manager's presence as its liveness test.
 * Runtime-permission results lead to the contact picker or the contact list screens; picked
 * contacts are stored as CallBean rows, and a background task saves all phone contacts to
 * preferences as JSON.
 */
package com.OblaRen.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ContactInfo;
import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.Fragment.AddContactsFromGroupsFragment;
import com.OblaRen.Fragment.AddEditContactInfoFragment;
import com.OblaRen.Fragment.AppTermsFragment;
import com.OblaRen.Fragment.BackUpNewContactsBottomSheetFragment;
import com.OblaRen.Fragment.BackupFragment;
import com.OblaRen.Fragment.ChooseActionFragment;
import com.OblaRen.Fragment.ChooseActionListDialogBottomSheetFragment;
import com.OblaRen.Fragment.ColumnCountDialogFragment;
import com.OblaRen.Fragment.ContactListFragment;
import com.OblaRen.Fragment.DialpadFragment;
import com.OblaRen.Fragment.DoubleTabBottomSheetFragment;
import com.OblaRen.Fragment.DualSimSelectionBottomSheetFragment;
import com.OblaRen.Fragment.EditContactListFragment;
import com.OblaRen.Fragment.GroupMessageFragment;
import com.OblaRen.Fragment.InfoWindowDialogFragment;
import com.OblaRen.Fragment.MainViewPagerFragment;
import com.OblaRen.Fragment.ManageGroupFragment;
import com.OblaRen.Fragment.MostContactedContactsFragment;
import com.OblaRen.Fragment.MovedContactBottomSheetFragment;
import com.OblaRen.Fragment.MovedContactsFragment;
import com.OblaRen.Fragment.MulipleContactBottomSheetFragment;
import com.OblaRen.Fragment.SettingsFragment;
import com.OblaRen.Fragment.ShowActionListDialogBottomSheetFragment;
import com.OblaRen.Fragment.SingleTabBottomSheetFragment;
import com.OblaRen.RuntimePermissions.RuntimePermissionsActivity;
import com.ixtera.Fragments.MoreAppInfoFragment;
import com.ixtera.Fragments.ReportbugFragment;
import com.ixtera.Fragments.ShareAppFragment;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FeedbackConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import unnamed.AppUtils;
import unnamed.DrawableIds;
import com.google.android.play.core.appupdate.AppUpdateManager;
import unnamed.ArrayIds;
import unnamed.ViewIds;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import unnamed.PremiumStatusListener;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import unnamed.UserPrefs;
import unnamed.StringIds;
import unnamed.BillingManager;
import unnamed.SettingsHolder;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.ads.AdRequest;
import androidx.activity.result.IntentSenderRequest;
import unnamed.CallListener;
import unnamed.ContactHelper;
import com.google.android.gms.ads.AdSize;
import unnamed.InfoWindowPrefs;
import androidx.activity.OnBackPressedCallback;
import unnamed.LoadingDialogHolder;
import com.google.android.gms.ads.AdView;
import unnamed.ItemInfo;
import com.google.android.gms.ads.LoadAdError;
import unnamed.CallActionHelper;
import unnamed.CallBeanStore;
import app.calls2.ConsentInfoViewModel;
import unnamed.ThemeManager;
import unnamed.ColorIds;
import unnamed.VisibilityTracker;
import unnamed.StyleIds;
import unnamed.HostCallback;
import androidx.activity.result.ActivityResult;
import unnamed.ContactConstants;
import unnamed.CallGroup;
import androidx.activity.result.ActivityResultCallback;
import unnamed.ConnectivityUtils;
import unnamed.ContactJson;
import unnamed.LayoutIds;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import unnamed.FontUtils;
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult;
import unnamed.WindowUtils;
import unnamed.PrefKeys;
import androidx.activity.result.ActivityResultLauncher;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import unnamed.PermissionUtils;
import unnamed.ThemeType;

/**
 * Serves as the host for every screen fragment and bottom sheet, and as the callback target for
 * calls, premium status and permission results.
 */
public class MainActivity extends RuntimePermissionsActivity
        implements HostCallback, CallListener, PremiumStatusListener {

    public LinearLayout          contentContainer;
    public FragmentManager       fragmentManager;
    public FragmentTransaction   fragmentTransaction;
    /**
     * Each fragment field holds the instance most recently created by navigateTo or restored by
     * onFragmentAttached; nothing clears them when the screen changes, which is why most refresh
     * callbacks test for null before use.
     */
    public SettingsFragment      settingsFragment;
    public InfoWindowDialogFragment infoWindowFragment;
    public AddEditContactInfoFragment        addEditContactFragment;
    public ManageGroupFragment   manageGroupFragment;
    public GroupMessageFragment            groupMessageFragment;
    public DialpadFragment       dialpadFragment;
    public ContactListFragment             contactListFragment;
    public AddContactsFromGroupsFragment    addContactsFromGroupsFragment;
    public EditContactListFragment             editContactListFragment;
    public MostContactedContactsFragment          mostContactedFragment;
    public MovedContactsFragment            movedContactsFragment;
    public MainViewPagerFragment              mainViewPagerFragment;
    public ChooseActionListDialogBottomSheetFragment  actionListSheet;
    public ChooseActionFragment                 chooseActionFragment;
    public MovedContactBottomSheetFragment      movedContactSheet;
    public MoreAppInfoFragment                  moreAppInfoFragment;
    public MulipleContactBottomSheetFragment    multipleContactSheet;
    public BackupFragment                          backupFragment;
    public BackUpNewContactsBottomSheetFragment  backUpContactsSheet;

    public Toolbar                  toolbar;
    public TextView                titleView;
    public SharedPreferences preferences;
    /**
     * Destination code of the screen now on display; 17 is the home pager built by navigateTo. It
     * is saved in onSaveInstanceState and, after recreation, decides which fragment type
     * onFragmentAttached casts to.
     */
    public int currentScreen = 17;
    /**
     * Replaced with UserPrefs.getCurrentAccount when a contact is picked, so it follows the stored
     * account rather than staying at its initial value.
     */
    public String selectedAccount = "default";

    /**
     * Screen to return to when leaving the contact editor (destination 10); navigateTo copies
     * currentScreen here just before switching to 10, and handleBackNavigation reads it.
     */
    public int contactEditorParent    = 17;
    public PopupWindow         popupWindow;

    public FrameLayout fragmentContainer;
    /**
     * Static, so it refers to the layout of the most recently created activity; onCreate assigns
     * it, and loadAd, getAdSize, setAdVisibility and onDestroy read it.
     */
    public static FrameLayout  adLayout;
    public LinearLayout           adContainer;
    public BillingManager         adsHelper;
    public AdView                 adView;
    public ImageView adFallbackImage;
    public ConsentInfoViewModel consentInfo;

    /**
     * Static list shared with other code; readPhoneContacts replaces it with a new list on each
     * run instead of clearing the old one.
     */
    public static ArrayList<ContactInfo>  phoneContacts        = new ArrayList<>();
    public ArrayList<String> phoneContactNumbers;

    public final AtomicBoolean busyFlag       = new AtomicBoolean(false);
    public AppUpdateManager           appUpdateManager;
    public InstallStateUpdatedListener updateInstallListener;
    /**
     * Main-thread handler that posts the delayed adRefreshTask; onDestroy removes any pending post
     * from it.
     */
    public final Handler  mainHandler   = new Handler(Looper.getMainLooper());
    /**
     * Guard that keeps at most one adRefreshTask pending; it is set when the task is posted and
     * cleared when the task runs.
     */
    public boolean adRefreshScheduled = false;
    // Set when the user cancels the update flow, so silent checks do not start it again.
    private boolean updateDeclined = false;

    /**
     * Clears the pending flag first so a later scheduleAdRefresh can post again, then runs a
     * silent update check (no toasts, no store redirect) only while isAlive holds and the user
     * has not cancelled the update flow.
     */
    public final Runnable adRefreshTask = new Runnable() {
        @Override public void run() {
            adRefreshScheduled = false;
            if (isAlive() && !updateDeclined) checkForUpdates(false);
        }
    };
    /**
     * Receives the result of the update flow started in startUpdateFlow; OK and CANCELED pass
     * silently, so declining the update shows nothing and only any other result code shows the
     * failure toast.
     */
    public final ActivityResultLauncher<IntentSenderRequest> updateFlowLauncher =
            registerForActivityResult(new StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_CANCELED) updateDeclined = true;
                    if (result.getResultCode() != RESULT_OK && result.getResultCode() != RESULT_CANCELED)
                        Toast.makeText(MainActivity.this, getString(StringIds.updateFailed), Toast.LENGTH_LONG).show();
                }
            });

    // Reloads the banner after the ad layout changes width
    public final Runnable adLoader = this::loadAd;
    /**
     * Created disabled; updateToolbarVisibility switches it on or off. While it is disabled, back
     * presses fall through to the dispatcher's default handling instead of handleBackNavigation.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(false) {
        @Override public void handleOnBackPressed() { handleBackNavigation(); }
    };

    /**
     * Registered during field initialisation, before the activity is started, as activity-result
     * registration requires. Results that are not OK or carry no Intent are dropped; otherwise the
     * selected package is reset and the account reread before the picked row is stored.
     */
    public ActivityResultLauncher<Intent> contactPickerLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() != RESULT_OK) return;
            Intent data = result.getData();
            if (data == null) return;
            AppUtils.setSelectedPackage(MainActivity.this, "");
            selectedAccount = UserPrefs.getCurrentAccount(MainActivity.this);
            handleContactPicked(data);
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontUtils.overrideFont(this, "DEFAULT", FontUtils.defaultFontPath);
        FontUtils.overrideFont(this, "MONOSPACE", FontUtils.defaultFontPath);
        preferences = getSharedPreferences("pref", MODE_PRIVATE);
        // Resets the widget click counter to 0 with commit, which writes synchronously on every
        // creation of this activity.
        getSharedPreferences("widget", MODE_PRIVATE).edit().putInt("clicks", 0).commit();

        ThemeColorBean themeColor  = ThemeManager.getSelectedTheme(this);
        int currentVersion  = ContactHelper.getVersionCode(this);
        // The stored version defaults to the current one, so a first install takes the else branch
        // and only records the version. Example: stored 30 and current 35 run applyThemeColor once
        // with 30 and then reread the theme it saved.
        int storedVersion   = preferences.getInt(PrefKeys.themeColorKey, currentVersion);

        if (storedVersion != currentVersion) {
            applyThemeColor(themeColor, storedVersion);
            themeColor = ThemeManager.getSelectedTheme(this);
        } else {
            SharedPreferences.Editor ed = preferences.edit();
            ed.putInt(PrefKeys.themeColorKey, currentVersion);
            ed.apply();
        }
        // The style is chosen by comparing the current theme color with the black color resource:
        // equal selects actionbar, any other color selects actionbarBlack.
        if (ContactHelper.getThemeColor(this) == ContactHelper.getColor(this, ColorIds.colorBlack)) {
            setTheme(StyleIds.actionbar);
        } else {
            setTheme(StyleIds.actionbarBlack);
        }
        ContactHelper.applyWindowStyle(this);
        // A bad background resource is only printed, so the activity still starts with the default
        // window background.
        try { getWindow().setBackgroundDrawableResource(themeColor.getBackgroundDrawable()); }
        catch (Exception e) { e.printStackTrace(); }
        setContentView(LayoutIds.activityMain);
        WindowUtils.applySystemBarInsets(getWindow(), findViewById(ViewIds.root));
        // Must run before anything tests isAlive, because isAlive stays false until
        // appUpdateManager is created here.
        registerUpdateListener();
        // Only a fresh start clears the selected package; after recreation the previous selection
        // is kept.
        if (savedInstanceState == null) AppUtils.setSelectedPackage(this, "");
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // True only when a TelephonyManager is returned and it reports no phone radio; a missing
        // service leaves the flag false.
        ContactConstants.isTablet = (tm != null && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE);
        adLayout     = findViewById(ViewIds.adLayout);
        adFallbackImage = findViewById(ViewIds.adPlaceholder);
        adContainer     = findViewById(ViewIds.adContainer);
        // Reacts only to width changes while a banner exists. Example: a rotation from 1080 to
        // 2000 pixels wide cancels any pending reload and posts a new one 200 ms later, while a
        // change in height alone does nothing.
        adLayout.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or2, ob) -> {
            if (adView != null && (r - l != or2 - ol)) {
                v.removeCallbacks(adLoader);
                v.postDelayed(adLoader, 200);
            }
        });
        contentContainer = findViewById(ViewIds.contentContainer);
        toolbar          = findViewById(ViewIds.toolbar);
        fragmentContainer = findViewById(ViewIds.fragmentContainer);
        titleView        = findViewById(ViewIds.title);
        titleView.setOnClickListener(v -> {
        });
        // Bound to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        Fragment existingFragment = getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        // The restore path needs both the saved key and a fragment already present in the
        // container, which the fragment manager re-adds after recreation; failing either leads to
        // a fresh home screen.
        if (savedInstanceState != null && savedInstanceState.containsKey("current_screen") && existingFragment != null) {
            currentScreen      = savedInstanceState.getInt("current_screen", 17);
            contactEditorParent = savedInstanceState.getInt("contact_editor_parent", 17);
            onFragmentAttached(existingFragment);
        } else {
            navigateTo(17, null);
        }
        VisibilityTracker.refresh(this);
        // Every call saved under callsKey is registered again with CallActionHelper on each
        // creation of the activity.
        CallBeanStore store  = new CallBeanStore(this);
        ArrayList<CallBean>        beans  = store.getCalls(ContactConstants.callsKey);
        if (beans.size() > 0) {
            for (CallBean bean : beans) CallActionHelper.registerCall(this, bean);
        }
        // A color lookup failure is printed and leaves the container's background unchanged.
        try { contentContainer.setBackgroundColor(ContactHelper.getColor(this, themeColor.getPrimaryColor())); }
        catch (RuntimeException e) { e.printStackTrace(); }
        if (themeColor.getThemeValue() != ThemeType.defaultTheme) {
            toolbar.setBackgroundColor(ContactHelper.getColor(this, ColorIds.appColorNew));
        }
        // The first silent update check runs 4 seconds after creation, if no check is already
        // pending.
        scheduleAdRefresh();
    }
    /**
     * Called on the LoadContactsTask worker thread. Both lists are replaced first, so until the
     * loop finishes the static list holds only the contacts read so far.
     */
    public final void readPhoneContacts() {
        phoneContactNumbers  = new ArrayList<>();
        phoneContacts        = new ArrayList<>();
        ContentResolver cr   = getContentResolver();
        Cursor          cur  = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        // With no contacts the method returns at once and phoneContacts stays empty.
        if (cur.getCount() <= 0) { cur.close(); return; }
        while (cur.moveToNext()) {
            // HAS_PHONE_NUMBER is read as a string and parsed; only contacts whose value is above
            // 0 get a second query for their phone rows.
            if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                String id   = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                Cursor cursorPhone = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{id}, null
                );
                // Only consecutive repeats are skipped, compared without case. Example: numbers A,
                // A, B, A produce entries A, B, A, each carrying the contact's display name.
                if (cursorPhone.moveToFirst()) {
                    String lastNumber = "";
                    int columnIndex = cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    do {
                        String number = cursorPhone.getString(columnIndex);
                        if (!lastNumber.equalsIgnoreCase(number)) {
                            ContactInfo info = new ContactInfo();
                            info.setName(name);
                            info.setNumber(number);
                            phoneContacts.add(info);
                        }
                        lastNumber = number;
                    } while (cursorPhone.moveToNext());
                }
                cursorPhone.close();
            }
        }
        cur.close();
    }

    /**
     * The constructor runs on the caller's thread (the main thread through
     * loadContactsInBackground): it shows the progress dialog and sets the loading flag before the
     * task is queued. run executes on an executor thread and hands its results back to the main
     * thread.
     */
    public class LoadContactsTask implements Runnable {

        public Activity activity;

        public LoadContactsTask(Activity activity) {
            this.activity = activity;
            ContactHelper.showProgressDialog(MainActivity.this, getResources().getString(StringIds.loadingContacts));
            LoadingDialogHolder.loading = true;
            phoneContactNumbers = new ArrayList<>();
        }


        @Override
        public void run() {
            try {
                // A failure while reading is printed, and the contacts collected up to that point
                // are still saved below.
                readPhoneContacts();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Saving, dismissing the dialog and reloading the dialpad touch UI and preferences, so
            // they are posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // An empty read saves nothing, so the previously stored JSON stays in place.
                    if (phoneContacts.size() > 0) {
                        saveContacts(phoneContacts);
                    }

                    ContactHelper.dismissProgressDialog();
                    LoadingDialogHolder.loading = false;

                    if (dialpadFragment != null) {
                        dialpadFragment.loadContacts();
                    }
                }
            });
        }
    }

    /**
     * Loads the banner ad when Google Play services are available, otherwise shows the fallback image.
     */
    public void loadAd() {
        // Returns early when the activity is destroyed or the ad layout is hidden. Any
        // availability result other than 0 shows the store image instead of a banner.
        if (isDestroyed() || adLayout.getVisibility() != View.VISIBLE) return;
        try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != 0) {
                showMarketFallback();
                return;
            }
            AdSize adSize = getAdSize();
            if (adView != null) {
                // If the computed size matches the existing banner, it is only made visible again.
                // This is why the repeated calls from loadAdsOrFallback and the consent callback
                // do not reload it.
                if (adSize.equals(adView.getAdSize())) {
                    adFallbackImage.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                    return;
                }
                destroyAdView();
            } else {
                // The SDK is initialised whenever no banner exists, which covers the first load
                // and every load after destroyAdView has cleared the field.
                MobileAds.initialize(this, status -> {});
            }
            adFallbackImage.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            final AdView newAd = new AdView(this);
            newAd.setAdSize(adSize);
            newAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // Assigned before loading so the listener's identity checks can tell this banner from
            // one that later replaces it.
            adView = newAd;
            adContainer.addView(newAd);
            newAd.setAdListener(new AdListener() {
                @Override public void onAdFailedToLoad(LoadAdError error) {
                    Log.e("Admob error", error.getMessage());
                    // Callbacks from a banner that has already been replaced or destroyed fail the
                    // identity check and change nothing.
                    if (adView == newAd) { destroyAdView(); showMarketFallback(); }
                }
                @Override public void onAdLoaded() {
                    if (adView == newAd) adFallbackImage.setVisibility(View.GONE);
                }
            });
            newAd.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onAdsConsentChanged(Context context) {

        if (infoWindowFragment != null) {
            InfoWindowPrefs.setShouldShow(context, Boolean.FALSE);
            infoWindowFragment.dismiss();
        }
    }

    /**
     * Each of the four options asks for the same two permissions under its own request code, and
     * onPermissionsGranted routes the grant: 20 to the contact picker, 26 and 27 to list screen 13
     * in two modes, 28 to destination 23. Touches outside the dialog do not close it.
     */
    public final void showPermissionDialog(){

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.permissionDialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView cancelButton = dialog.findViewById(ViewIds.cancelButton);
        TextView usePhone    = dialog.findViewById(ViewIds.phoneContactsOption);
        TextView mostContacted = dialog.findViewById(ViewIds.mostContactedOption);
        TextView favorites = dialog.findViewById(ViewIds.favoritesOption);
        TextView groups = dialog.findViewById(ViewIds.groupsOption);

        usePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAppPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE},
                        20);
                dialog.cancel();
            }
        });

        mostContacted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAppPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE},
                        26);
                dialog.cancel();
            }
        });

        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAppPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE},
                        27);
                dialog.cancel();
            }
        });

        groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAppPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE},
                        28);
                dialog.cancel();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void requestAppPermissions(final String[] requestedPermissions, final int requestCode) {
        PermissionUtils.requestPermissions(this, requestedPermissions, requestCode, StringIds.permissionRationale);
    }

    @Override
    public boolean hasAllPermissions(final String[] permissions) {
        return PermissionUtils.hasPermissions(this, permissions);
    }

    @Override public void onPermissionsResolved(int requestCode) { onPermissionsGranted(requestCode); }

    @Override
    public void onPermissionsGranted(final int requestCode) {
        switch (requestCode) {
            case 28:
                navigateTo(23, new Bundle());
                break;
            case 27: {
                Bundle bundle = new Bundle();
                // Codes 27 and 26 both open destination 13 and differ only in the navTypeKey
                // value, which tells that screen which list to show.
                bundle.putString(PrefKeys.navTypeKey, "FAV_CONTACT");
                navigateTo(13, bundle);
                break;
            }
            case 26: {
                Bundle bundle = new Bundle();
                bundle.putString(PrefKeys.navTypeKey, "MOST_CONTACTED_CONTACT");
                navigateTo(13, bundle);
                break;
            }
            case 25: showPermissionDialog(); break;
            case 22: if (settingsFragment != null) settingsFragment.updateExactAlarmHint(); break;
            case 21: if (contactListFragment != null) contactListFragment.fillMissingNames(); break;
            case 20: {
                // Tries the phone-number picker wrapped in a chooser first, then a contacts pick
                // typed for phone rows, and shows a toast only when neither resolves to an
                // activity.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (pickIntent.resolveActivity(getPackageManager()) != null) {
                    Intent chooser = Intent.createChooser(pickIntent, getString(StringIds.selectContact));
                    chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    contactPickerLauncher.launch(chooser);
                    break;
                }
                Intent fallbackIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                fallbackIntent.setType("vnd.android.cursor.dir/phone_v2");
                if (fallbackIntent.resolveActivity(getPackageManager()) != null) {
                    contactPickerLauncher.launch(fallbackIntent);
                    break;
                }
                Toast.makeText(MainActivity.this, getResources().getString(StringIds.noContactsApp), Toast.LENGTH_LONG).show();
                break;
            }
            case 30: if (backUpContactsSheet != null) backUpContactsSheet.onDismissed(); break;
            case 83: if (backupFragment != null) backupFragment.resumeRestore(); break;
        }
    }

    /**
     * Reads the picked phone row(s) and inserts each one as a CallBean under the current account,
     * unless a bean with the same trimmed number already exists for that account.
     */
    public void handleContactPicked(Intent data) {
        if (data == null) {
            Toast.makeText(this, getResources().getString(StringIds.noContactSelected), Toast.LENGTH_SHORT).show();
            return;
        }
        Uri    contactUri = data.getData();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL
        };
        // The projection lists NUMBER twice; lookups go through getColumnIndex by name, so this
        // has no effect on the values read.
        Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                String rawNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String name      = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                String email     = ContactHelper.getEmail(this, contactId);
                String avatarPath = ContactHelper.getPhotoUri(this, contactId, name);
                int phoneType    = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                String customLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                CharSequence phoneLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), phoneType, customLabel);
                String label = phoneLabel.toString();
                // When the type label comes out empty, the label is stored as "Home".
                if (label == null || label.equalsIgnoreCase("")) label = "Home";
                // A row with no number ends the whole method after refreshing widgets and
                // returning home, so later rows are not read.
                if (rawNumber == null) {
                    Toast.makeText(this, getResources().getString(StringIds.noNumberFound), Toast.LENGTH_SHORT).show();
                    ContactHelper.updateWidgets(this);
                    navigateTo(17, null);
                    return;
                }
                CallBeanStore store   = new CallBeanStore(this);
                String currentAccount = UserPrefs.getCurrentAccount(this);
                ArrayList<CallBean> existing = store.getCallsByNumber(rawNumber.trim());
                Boolean duplicate     = false;
                String existingSimSlot = "";
                // Duplicate detection compares accounts without case. The SIM slot kept is that of
                // the last matching bean in any account, which lets a number added for a second
                // account inherit the slot set earlier.
                for (CallBean bean : existing) {
                    if (currentAccount.equalsIgnoreCase(bean.getAccount())) duplicate = true;
                    existingSimSlot = bean.getSimSlot();
                }
                if (duplicate) {
                    Toast.makeText(this, getResources().getString(StringIds.contactAlreadyAdded), Toast.LENGTH_SHORT).show();
                    return;
                }
                CallBean newBean = new CallBean();
                // A non-numeric contact id throws here and lands in the outer catch, so nothing is
                // inserted for that row.
                newBean.setContactId(Integer.parseInt(contactId));
                newBean.setName(name);
                newBean.setNumber(rawNumber);
                newBean.setEmail(email);
                if (avatarPath != null) newBean.setAvatarPath(avatarPath);
                else newBean.setAvatarPath("");
                newBean.setLabel(label);
                newBean.setAccount(currentAccount);
                newBean.setCategory(ContactConstants.defaultCategory);
                // The slot is applied in a second step because the update needs the row id
                // returned by the insert. Example: the number is stored under account A with slot
                // "1"; adding it under B inserts a row and then updates it with slot "1".
                long insertedId = store.insertCall(newBean);
                if (existingSimSlot != null && !existingSimSlot.equalsIgnoreCase("")) {
                    newBean.setId((int) insertedId);
                    newBean.setSimSlot(existingSimSlot);
                    store.updateCall(newBean);
                }
                ContactHelper.updateWidgets(this);
                // Navigates home after every stored contact except when the account is
                // "notify_me", where the current screen stays.
                if (!currentAccount.equalsIgnoreCase("notify_me")) {
                    navigateTo(17, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    /**
     * Posts at most one pending check, 4000 ms later, and only while isAlive holds. onCreate and
     * onResume both call it, and the flag stops them from stacking.
     */
    public final void scheduleAdRefresh() {
        if (!adRefreshScheduled && isAlive()) {
            adRefreshScheduled = true;
            mainHandler.postDelayed(adRefreshTask, 4000);
        }
    }
    public void setAdVisibility(Boolean show) {
        try {
            // Preferences are reread on each call, so a purchase recorded elsewhere takes effect
            // at the next visibility change.
            preferences = getSharedPreferences("pref", MODE_PRIVATE);
            // Ads appear only when GET_ADSFREE is not "ON", adsRemoved is false and show is true.
            // Each call with show true runs the consent and load path again, and in the ads-free
            // branch the banner itself is hidden too.
            if (!preferences.getString("GET_ADSFREE", "OFF").equalsIgnoreCase("ON")
                    && !SettingsHolder.adsRemoved) {
                if (adLayout != null && show) {
                    adLayout.setVisibility(View.VISIBLE);
                    loadAdsOrFallback();
                } else {
                    if (adLayout != null) adLayout.setVisibility(View.GONE);
                }
            } else {
                if (adView != null) adView.setVisibility(View.GONE);
                if (adLayout != null) adLayout.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) { e.printStackTrace(); }
        catch (IllegalStateException e)  { e.printStackTrace(); }
        catch (Exception e)              { e.printStackTrace(); }
    }

    public void loadAdsOrFallback() {
        // Without a connection the store image is shown. Otherwise loadAd may run twice: at once
        // if consent already allows ads, and again in the consent callback, where loadAd's
        // same-size check turns the second call into a re-show.
        if (ConnectivityUtils.isConnected(this)) {
            consentInfo = ConsentInfoViewModel.getInstance(getApplicationContext());
            consentInfo.gatherConsent(this, error -> {
                if (error != null)
                    Log.w("ERROR MESSAGE", String.format("%s: %s", error.getCode(), error.getMessage()));
                if (consentInfo.canShowAds()) loadAd();
                if (consentInfo.needsMenuRefresh()) invalidateOptionsMenu();
            });
            if (consentInfo.canShowAds()) loadAd();
        } else {
            showMarketFallback();
        }
    }

    @Override
    public void refreshAdVisibility() {
        // Applies the same ads-free test as setAdVisibility, so a true value still passes through
        // that test again there.
        boolean showAds = !preferences.getString("GET_ADSFREE", "OFF").equalsIgnoreCase("ON") && !SettingsHolder.adsRemoved;
        setAdVisibility(showAds);
    }

    public void showMarketFallback() {
        // Swaps the banner container for the fallback image. The click listener is set again on
        // every call and opens a store listing through the market URI scheme, printing any
        // failure.
        adFallbackImage.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.GONE);
        adFallbackImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ToDoReminder.gen"))); }
                catch (Exception e) { e.printStackTrace(); }
            }
        });
    }
    public final void destroyAdView() {
        // The field is cleared before the view is detached and destroyed, so any late callback
        // from this banner fails the identity check in loadAd.
        final AdView bannerView = adView; if (bannerView == null) return;
        adView = null;
        final ViewParent parent = bannerView.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(bannerView);
        bannerView.destroy();
    }
    public AdSize getAdSize() {
        // Uses the layout's width, or the screen width before layout, converted to dp and kept at
        // least 1. Example: 1080 px at density 2.75 gives 392 dp.
        float density = getResources().getDisplayMetrics().density;
        int adWidth = adLayout.getWidth();
        if (adWidth <= 0) adWidth = WindowUtils.getScreenWidth(this);
        return AdSize.getAdSizeForWidth(this, Math.max(1, (int) (adWidth / density)));
    }
    public final BillingManager getAdsHelper() {
        // Created lazily, with this activity passed both as context and as premium-status
        // listener; onDestroy disposes it only if it was ever created.
        if (adsHelper == null) { adsHelper = new BillingManager(this, this); }
        return adsHelper;
    }
    @Override public void onStart() {
        super.onStart();
        AnalyticsApplication.sendScreenName(this, "MainActivity");
    }
    @Override public void onResume() {
        // Each resume refreshes purchase state, resumes the banner, restarts any interrupted
        // update and queues another silent update check.
        super.onResume();
        getAdsHelper().requestRefresh();
        if (adView != null) adView.resume();
        VisibilityTracker.refresh(this);
        resumeUpdateFlow();
        scheduleAdRefresh();
    }
    @Override public void onStop()   { VisibilityTracker.refresh(this); super.onStop();  }
    @Override public void onPause()  { VisibilityTracker.refresh(this); super.onPause(); }
    @Override public void onDestroy() {
        // Pending posts on the handler and on the ad layout are removed so they cannot run against
        // destroyed views, then billing, the banner and the update listener are released.
        super.onDestroy();
        mainHandler.removeCallbacks(adRefreshTask);
        adLayout.removeCallbacks(adLoader);
        if (adsHelper != null) adsHelper.dispose();
        destroyAdView();
        unregisterUpdateListener();
    }
    @Override public void onSaveInstanceState(Bundle outState) {
        // These two keys are exactly what onCreate checks to restore the screen and the editor's
        // parent.
        super.onSaveInstanceState(outState);
        outState.putInt("current_screen", currentScreen);
        outState.putInt("contact_editor_parent", contactEditorParent);
    }

    public final void registerUpdateListener() {
        // A downloaded update brings up the restart prompt, and a failed or cancelled install
        // shows the failure toast; every other status is ignored.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        updateInstallListener = new InstallStateUpdatedListener() {
            @Override public void onStateUpdate(InstallState state) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) showRestartDialog();
                else if (state.installStatus() == InstallStatus.FAILED || state.installStatus() == InstallStatus.CANCELED)
                    Toast.makeText(MainActivity.this, getString(StringIds.updateFailed), Toast.LENGTH_LONG).show();
            }
        };
        appUpdateManager.registerListener(updateInstallListener);
    }
    public final void unregisterUpdateListener() {
        if (appUpdateManager != null && updateInstallListener != null)
            appUpdateManager.unregisterListener(updateInstallListener);
    }

    /**
     * False before registerUpdateListener has run and once the activity is finishing; it gates the
     * delayed update check.
     */
    public final boolean isAlive() { return appUpdateManager != null && !isFinishing(); }

    /**
     * showFeedback separates a check asked for by the user (toasts and a fallback to the store
     * page) from the silent periodic check. Only an available update goes on to pick its type; -1
     * from getUpdateAvailability leads to the store page.
     */
    @Override public void checkForUpdates(boolean showFeedback) {
        if (appUpdateManager == null) { if (showFeedback) openStoreListing(); return; }
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
                        if (showFeedback) Toast.makeText(this, getString(StringIds.noUpdateAvailable), Toast.LENGTH_LONG).show();
                    } else {
                        int updateType = getUpdateAvailability(appUpdateInfo);
                        if (updateType != -1) startUpdateFlow(appUpdateInfo, updateType, showFeedback);
                        else if (showFeedback) openStoreListing();
                    }
                })
                .addOnFailureListener(exception -> {
                    Log.e("MainActivity", "Unable to check for app updates", exception);
                    if (showFeedback) { Toast.makeText(this, getString(StringIds.updateCheckFailed), Toast.LENGTH_LONG).show(); openStoreListing(); }
                });
    }
    public final int getUpdateAvailability(AppUpdateInfo info) {
        // Prefers an immediate update over a flexible one and returns -1 when neither is allowed.
        if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) return AppUpdateType.IMMEDIATE;
        if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) return AppUpdateType.FLEXIBLE;
        return -1;
    }
    public final void startUpdateFlow(AppUpdateInfo appUpdateInfo, int updateType, boolean showFeedback) {
        try {
            // A false return and an exception are treated alike: with feedback on, both show the
            // launch-failure toast and open the store page.
            boolean started = appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateFlowLauncher, AppUpdateOptions.defaultOptions(updateType));
            if (!started && showFeedback) { Toast.makeText(this, getString(StringIds.updateLaunchFailed), Toast.LENGTH_LONG).show(); openStoreListing(); }
        } catch (Exception exception) {
            Log.e("MainActivity", "Unable to launch in-app update flow", exception);
            if (showFeedback) { Toast.makeText(this, getString(StringIds.updateLaunchFailed), Toast.LENGTH_LONG).show(); openStoreListing(); }
        }
    }
    public final void openStoreListing() {
        // Falls back to the web listing when no app handles the market URI scheme.
        try { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.OblaRen.OneTouch"))); }
        catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.OblaRen.OneTouch")));
        }
    }
    public final void resumeUpdateFlow() {
        // Called from onResume. A downloaded update brings up the restart prompt; an immediate
        // update the app had started is restarted with no feedback.
        if (appUpdateManager == null) return;
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) showRestartDialog();
                    else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                        startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE, false);
                })
                .addOnFailureListener(exception -> Log.e("MainActivity", "Unable to resume app update flow", exception));
    }
    public final void showRestartDialog() {
        // Skipped while finishing or destroyed, so no dialog is attached to a dead window. It
        // cannot be cancelled: restart completes the update, and later just closes the dialog.
        if (isFinishing() || isDestroyed()) return;
        new AlertDialog.Builder(this)
                .setTitle(StringIds.updateReadyTitle)
                .setMessage(StringIds.updateReadyMessage)
                .setCancelable(false)
                .setPositiveButton(StringIds.restart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { if (appUpdateManager != null) appUpdateManager.completeUpdate(); }
                })
                .setNegativeButton(StringIds.later, null)
                .show();
    }

    public final void showRemoveAdsDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(StringIds.removeAdsTitle)
                .setMessage(StringIds.removeAdsMessage)
                .setPositiveButton(StringIds.removeAdsConfirm, (dialog, which) -> {
                    // The purchase starts only with a connection; otherwise a toast is shown and
                    // the dialog closes.
                    if (ConnectivityUtils.isConnected(this)) {
                        getAdsHelper().purchaseAdsFree();
                        return;
                    }
                    Toast.makeText(this, StringIds.noInternet, Toast.LENGTH_LONG).show();
                })
                .setNegativeButton(StringIds.cancel, null)
                .show();
    }

    /**
     * These callbacks let fragments and sheets refresh each other through the activity. Most check
     * the target for null; refreshManageGroup calls manageGroupFragment directly.
     */
    @Override public void refreshBackupSheet() {
        if (backUpContactsSheet != null) backUpContactsSheet.loadContacts();
    }
    @Override public void showBackupSheet(Bundle bundle) {
        // The sheet is kept in a field so refreshBackupSheet, refreshBackupContacts and permission
        // code 30 can reach it later.
        backUpContactsSheet = BackUpNewContactsBottomSheetFragment.newInstance("Bottom sheet");
        backUpContactsSheet.setArguments(bundle);
        backUpContactsSheet.setCancelable(true);
        backUpContactsSheet.show(getSupportFragmentManager(), "");
    }
    @Override public void refreshBackupContacts() {
        if (backUpContactsSheet != null) backUpContactsSheet.dismissSheet();
    }
    @Override public void refreshContactList() {
        if (contactListFragment != null) contactListFragment.loadCallBeans();
    }

    @Override public void refreshManageGroup() { manageGroupFragment.updateList(); }
    @Override public void refreshViewPager(Activity activity) {
        if (mainViewPagerFragment != null) mainViewPagerFragment.reloadSearchList();
    }
    @Override public void refreshMovedContacts()   {
        if (movedContactsFragment != null) movedContactsFragment.loadContacts();
    }
    @Override public void refreshChooseAction()    {
        if (chooseActionFragment != null) chooseActionFragment.loadContacts();
    }
    @Override public void refreshMovedContactsList() {
        if (movedContactsFragment != null) movedContactsFragment.clearSelectAll();
    }
    @Override public void onBackupItemClick(View view, ItemInfo item) {
        if (backupFragment != null) backupFragment.showFileMenu(view, item);
    }

    @Override public void showInfoWindowIfNeeded(Activity activity) {
        // The flag is cleared before the fragment is shown, so it appears once. It replaces the
        // whole content view and is added to the back stack, so back pops it.
        if (InfoWindowPrefs.shouldShow(activity)) {
            InfoWindowPrefs.setShouldShow(this, Boolean.FALSE);
            fragmentManager = getSupportFragmentManager();
            infoWindowFragment = new InfoWindowDialogFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(4097);
            transaction
                    .replace(android.R.id.content, infoWindowFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    public final void onFragmentAttached(Fragment fragment) {
        // Used only after recreation, where currentScreen comes from the saved state; the cast in
        // each case assumes the container holds the matching fragment type. The ad screens 17, 4,
        // 2, 9 and 20 are the same ones navigateTo shows ads for.
        SettingsHolder.homeScreen = (currentScreen == 17);
        switch (currentScreen) {
            case 2:  contactListFragment  = (ContactListFragment) fragment;  showTitleWithBack("");                                        break;
            case 3:  showTitleWithBack(getString(StringIds.moreApps));          break;
            case 9:  editContactListFragment    = (EditContactListFragment) fragment;    showTitleWithBack("");                               break;
            case 10: showTitleWithBack(""); break;
            case 12: showTitleWithBack(getString(StringIds.termsAndConditions));  break;
            case 16: manageGroupFragment = (ManageGroupFragment) fragment; showTitleWithBack(getString(StringIds.manageGroups));    break;
            case 4:  settingsFragment = (SettingsFragment) fragment; break;
            case 19: movedContactsFragment = (MovedContactsFragment) fragment; break;
            case 17: mainViewPagerFragment = (MainViewPagerFragment) fragment;                                                    break;
            case 20: groupMessageFragment = (GroupMessageFragment) fragment;                                              break;
            case 22: chooseActionFragment = (ChooseActionFragment) fragment;   showTitleWithBack(getString(StringIds.chooseAction));   break;
            case 21: backupFragment  = (BackupFragment) fragment;  showTitleWithBack(getString(StringIds.backup));         break;
            case 5:  showTitleWithBack(getString(StringIds.shareApp));    break;
            case 6:  showTitleWithBack(getString(StringIds.reportBug));    break;
            default:                                                                                             break;
        }
        boolean showAd = (currentScreen == 17 || currentScreen == 4 || currentScreen == 2 || currentScreen == 9 || currentScreen == 20);
        setAdVisibility(showAd);
        updateToolbarVisibility();
    }

    public final void handleBackNavigation() {
        // An open popup takes the back press first and nothing else happens.
        if (popupWindow != null && popupWindow.isShowing()) { popupWindow.dismiss(); return; }
        AppUtils.setSelectedPackage(this, "");
        switch (currentScreen) {
            // The editor returns to whichever screen opened it; screen 13 clears the selection
            // flags on its shared list before going home.
            case 10: navigateTo(contactEditorParent, null); break;
            case 13: {
                ArrayList<CallGroup> groups = MostContactedContactsFragment.cachedContacts;
                if (groups != null) {
                    for (CallGroup group : groups) group.setSelected(Boolean.FALSE);
                }
                navigateTo(17, null);
                break;
            }
            case 3:
            case 5: case 6: case 12:
            // Screens opened from settings go back to settings (4); every other screen, settings
            // included, goes home. Example: 22 back goes to 4, and back again goes to 17.
            case 22: case 21: navigateTo(4, null); break;
            default: navigateTo(17, null); break;
        }
    }

    public final void updateToolbarVisibility() {
        String selectedAppPackage = AppUtils.getSelectedPackage(this);
        // On the home screen with no selected package and no popup, the callback is disabled so
        // back uses the default handling; in every other case handleBackNavigation receives it.
        boolean isPopupAppSelection = (currentScreen == 17) && (selectedAppPackage == null || selectedAppPackage.isEmpty());
        final boolean isPopupShowing = popupWindow != null && popupWindow.isShowing();
        backPressCallback.setEnabled(!isPopupAppSelection || isPopupShowing);
    }

    @Override public void showTitleWithBack(String title) {
        // The toolbar is looked up and installed as the action bar on every call. The custom title
        // view is hidden, and the navigation icon runs the same handler as a back press.
        toolbar = findViewById(ViewIds.toolbar); setSupportActionBar(toolbar); getSupportActionBar().setTitle(title); getSupportActionBar().setHomeAsUpIndicator(DrawableIds.backArrow); getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView.setVisibility(View.GONE); toolbar.setNavigationOnClickListener(v -> handleBackNavigation());
    }

    @Override public void showHomeToolbar(String title) {
        // Restores the home look: no action-bar title, the menu icon as up indicator and the
        // custom title view visible.
        toolbar   = findViewById(ViewIds.toolbar); setSupportActionBar(toolbar); getSupportActionBar().setTitle(null); getSupportActionBar().setHomeAsUpIndicator(DrawableIds.menuIcon); getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView.setText(title); titleView.setVisibility(View.VISIBLE);
    }

    @Override public void clearMenuAndShowHome(String title) {
        // Clears the toolbar's menu items before reinstalling it, unlike showHomeToolbar.
        toolbar = findViewById(ViewIds.toolbar); toolbar.getMenu().clear();
        setSupportActionBar(toolbar); getSupportActionBar().setTitle(null); getSupportActionBar().setHomeAsUpIndicator(DrawableIds.menuIcon); getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView.setVisibility(View.VISIBLE);
    }
    @Override public void setupToolbar(String title) { showTitleWithBack(title); }

    @Override public void showActionListSheet(Bundle bundle) {
        // Each bottom sheet is a new instance shown with an empty tag and is cancelable; the
        // dual-SIM sheet below is the only one that cannot be cancelled.
        ShowActionListDialogBottomSheetFragment fragment = ShowActionListDialogBottomSheetFragment.newInstance("Bottom sheet");
        fragment.setArguments(bundle);
        fragment.setCancelable(true);
        fragment.show(getSupportFragmentManager(), "");
    }

    @Override public void showChooseActionSheet(Bundle bundle) {
        actionListSheet = ChooseActionListDialogBottomSheetFragment.newInstance("Bottom sheet");
        actionListSheet.setArguments(bundle); actionListSheet.setCancelable(true); actionListSheet.show(getSupportFragmentManager(), "");
    }

    @Override public void showMovedContactSheet(Bundle bundle) {
        movedContactSheet = MovedContactBottomSheetFragment.newInstance("Bottom sheet");
        movedContactSheet.setArguments(bundle); movedContactSheet.setCancelable(true); movedContactSheet.show(getSupportFragmentManager(), "");
    }

    @Override public void showMultipleContactSheet(Bundle bundle) {
        try {
            multipleContactSheet = MulipleContactBottomSheetFragment.newInstance("Bottom sheet");
            multipleContactSheet.setArguments(bundle); multipleContactSheet.setCancelable(true); multipleContactSheet.show(getSupportFragmentManager(), "");
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    @Override public void dismissMultipleSheet() {
        // Calls dismiss on the multiple-contact sheet when one was created.
        if (multipleContactSheet != null) multipleContactSheet.dismiss();
    }

    @Override public void onDualSimDialog(Bundle bundle) {
        DualSimSelectionBottomSheetFragment fragment = DualSimSelectionBottomSheetFragment.newInstance("Bottom sheet");
        fragment.setArguments(bundle); fragment.setCancelable(false); fragment.show(getSupportFragmentManager(), "");
    }

    @Override public void loadContactsInBackground() {
        // Each call creates its own single-thread executor. The task's constructor runs here on
        // the calling thread, so the progress dialog appears before the read begins.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new LoadContactsTask(this));
        executor.shutdown();
    }

    @Override public void navigateTo(int destination, Bundle bundle) {
        // When entering the editor (10), its parent is recorded before currentScreen changes.
        // Example: from 9, navigateTo(10) stores 9, so back returns to 9.
        hideKeyboard();
        if (destination == 10) contactEditorParent = currentScreen;

        // Codes 18, 7 and 8 leave currentScreen unchanged because they start an activity, send
        // feedback or show a dialog instead of replacing the container.
        if (destination == 2 || destination == 17 || destination == 4 ||
                destination == 3 || destination == 6 || destination == 5 ||
                destination == 9 || destination == 10 || destination == 13 ||
                destination == 12 || destination == 22 || destination == 21 ||
                destination == 20 || destination == 19 || destination == 23 ||
                destination == 16) {
            currentScreen = destination;
            SettingsHolder.homeScreen = (currentScreen == 17);
            updateToolbarVisibility();
        }

        // Every fragment case replaces the container without a back-stack entry and only runs
        // while fragmentContainer exists, which is why back is handled by handleBackNavigation and
        // not by the fragment manager.
        switch (destination) {
            case 17:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    mainViewPagerFragment = new MainViewPagerFragment();
                    // The caller's bundle is passed on unchanged and may be null, as onCreate and
                    // handleBackNavigation pass it.
                    mainViewPagerFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, mainViewPagerFragment).commit();
                    setAdVisibility(Boolean.TRUE);
                    if (popupWindow != null && popupWindow.isShowing()) { popupWindow.dismiss(); }
                }
                break;

            case 20:

                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    groupMessageFragment = new GroupMessageFragment();
                    fragmentTransaction.replace(ViewIds.fragmentContainer, groupMessageFragment).commit();
                    setAdVisibility(Boolean.TRUE);
                    showTitleWithBack("");
                }
                break;

            case 16:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    manageGroupFragment = new ManageGroupFragment();
                    manageGroupFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, manageGroupFragment).commit();
                    showTitleWithBack(getString(StringIds.manageGroups));
                    setAdVisibility(Boolean.FALSE);
                }
                break;

            case 23:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    addContactsFromGroupsFragment = new AddContactsFromGroupsFragment();
                    addContactsFromGroupsFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, addContactsFromGroupsFragment).commit();
                    setAdVisibility(Boolean.FALSE);
                }
                break;
            case 22:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    chooseActionFragment = new ChooseActionFragment();
                    chooseActionFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, chooseActionFragment).commit();
                    setAdVisibility(Boolean.FALSE);
                    showTitleWithBack(getString(StringIds.chooseAction));
                }
                break;

            case 21:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    backupFragment = new BackupFragment();
                    backupFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, backupFragment).commit();
                    setAdVisibility(Boolean.FALSE);
                    showTitleWithBack(getString(StringIds.backup));
                }
                break;

            case 19:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    movedContactsFragment = new MovedContactsFragment();
                    movedContactsFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, movedContactsFragment).commit();
                    setAdVisibility(Boolean.FALSE);
                }
                break;

            case 13:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    mostContactedFragment = new MostContactedContactsFragment();
                    mostContactedFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, mostContactedFragment).commit();
                    setAdVisibility(Boolean.FALSE);
                }
                break;

            case 9:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    editContactListFragment = new EditContactListFragment();
                    fragmentTransaction.replace(ViewIds.fragmentContainer, editContactListFragment).commit();
                    setAdVisibility(Boolean.TRUE);
                    showTitleWithBack("");
                }
                break;

            case 2:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    contactListFragment = new ContactListFragment();
                    fragmentTransaction.replace(ViewIds.fragmentContainer, contactListFragment).commit();
                    setAdVisibility(Boolean.TRUE);
                    showTitleWithBack("");
                    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                }
                break;

            case 18:
                if (fragmentContainer != null) {
                    // Starts a separate activity; this screen, its ads and currentScreen stay as
                    // they were.
                    Intent dialerIntent = new Intent(MainActivity.this, DialerActivity.class);
                    startActivity(dialerIntent);
                    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                }
                break;

            case 3:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    moreAppInfoFragment = new MoreAppInfoFragment();
                    moreAppInfoFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, moreAppInfoFragment).commit();
                    setAdVisibility(Boolean.FALSE);
                    showTitleWithBack(getString(StringIds.moreApps));
                }
                break;

            case 4:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    settingsFragment = new SettingsFragment();
                    fragmentTransaction.replace(ViewIds.fragmentContainer, settingsFragment).commit();
                    setAdVisibility(Boolean.TRUE);
                }
                break;

            case 5:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Fragment shareFragment = new ShareAppFragment();
                    shareFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, shareFragment).commit();
                    setAdVisibility(Boolean.FALSE);
                    showTitleWithBack(getString(StringIds.shareApp));
                }
                break;

            case 6:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Fragment submitBugFragment = new ReportbugFragment();
                    submitBugFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, submitBugFragment).commit();
                    setAdVisibility(Boolean.FALSE);
                    showTitleWithBack(getString(StringIds.reportBug));
                }
                break;

            case 7:
                // Fills the static feedback settings with this app's store page, subject, title
                // and version code just before sending, so they reflect this app at the time of
                // sending.
                FeedbackConfig.storeUrl    = "https://play.google.com/store/apps/details?id=com.OblaRen.OneTouch";
                FeedbackConfig.supportEmail = "feedback@mail.example";
                FeedbackConfig.emailSubject = "Speed Dial Widget";
                FeedbackConfig.appTitle    = getResources().getString(StringIds.appName);
                FeedbackConfig.versionCode = ContactHelper.getVersionCode(MainActivity.this);
                FeedbackConfig.send(MainActivity.this);
                break;

            case 10:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    addEditContactFragment = new AddEditContactInfoFragment();
                    addEditContactFragment.setArguments(bundle);
                    fragmentTransaction.replace(ViewIds.fragmentContainer, addEditContactFragment).commit();
                    setAdVisibility(Boolean.FALSE);
                    showTitleWithBack("");
                }
                break;

            case 12:
                if (fragmentContainer != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    AppTermsFragment aboutAppFragment = new AppTermsFragment();
                    fragmentTransaction.replace(ViewIds.fragmentContainer, aboutAppFragment).commit();
                    setAdVisibility(Boolean.FALSE);
                    showTitleWithBack(getString(StringIds.termsAndConditions));
                }
                break;

            case 8:
                // Only shows the remove-ads confirmation; the screen does not change.
                showRemoveAdsDialog();
                break;
        }
    }


    @Override public void showSingleTabSheet(Bundle bundle) {
        SingleTabBottomSheetFragment fragment = SingleTabBottomSheetFragment.newInstance("Bottom sheet");
        fragment.setArguments(bundle); fragment.setCancelable(true); fragment.show(getSupportFragmentManager(), "");
    }

    @Override public void showDoubleTabSheet(Bundle bundle) {
        DoubleTabBottomSheetFragment fragment = DoubleTabBottomSheetFragment.newInstance("Bottom sheet");
        fragment.setArguments(bundle); fragment.setCancelable(true); fragment.show(getSupportFragmentManager(), "");
    }

    @Override public void showColumnCountDialog(Bundle bundle) {
        ColumnCountDialogFragment fragment = ColumnCountDialogFragment.newInstance("Bottom sheet");
        fragment.setArguments(bundle); fragment.setCancelable(true); fragment.show(getSupportFragmentManager(), "");
    }

    public final void hideKeyboard() {
        // Falls back to the focused view inside the decor view when the activity reports none.
        // Clearing that focus and moving it to the container stops an edit field from pulling the
        // keyboard back.
        View currentFocus = getCurrentFocus();
        if (currentFocus == null && getWindow() != null) currentFocus = getWindow().getDecorView().findFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            currentFocus.clearFocus();
        }
        if (fragmentContainer != null) fragmentContainer.requestFocus();
    }

    // Rebuilds the theme list and re-saves the selected theme after an app version change.
    public void applyThemeColor(ThemeColorBean bean, int version) {
        try {
            final TypedArray colors = getResources().obtainTypedArray(ArrayIds.themeNames);
            final TypedArray bgIds = getResources().obtainTypedArray(ArrayIds.themeBackgrounds);
            final TypedArray ids = getResources().obtainTypedArray(ArrayIds.themeColors);
            final TypedArray values = getResources().obtainTypedArray(ArrayIds.themeValues);
            final ArrayList<ThemeColorBean> allColors = new ArrayList<>();
            for (int i = 0; i < colors.length(); i++) {
                ThemeColorBean themeBean = new ThemeColorBean();
                themeBean.setColorRes(ids.getResourceId(i, -1));
                themeBean.setNameRes(colors.getResourceId(i, -1));
                themeBean.setBackgroundRes(bgIds.getResourceId(i, -1));
                themeBean.setIndex(i);
                allColors.add(themeBean);
            }
            if (version <= 18) {
                for (int i = 0; i < values.length(); i++) {
                    // Example: a stored value equal to values[2] saves allColors[2]; a value
                    // matching no entry saves nothing and keeps the old theme.
                    if (bean.getThemeValue() == values.getInt(i, -1)) {
                        ThemeManager.saveTheme(this, allColors.get(i));
                    }
                }
            } else {
                for (int i = 0; i < allColors.size(); i++) {
                    // Example: stored version 20 and index 3 save item 4; stored version 35 and
                    // index 3 save item 3.
                    if (bean.getIndex() == i) {
                        // Themes saved by versions before 33 sit one position lower in the list
                        if (version < 33) {
                            ThemeManager.saveTheme(this, allColors.get(Math.min(i + 1, allColors.size() - 1)));
                        } else {
                            ThemeManager.saveTheme(this, allColors.get(i));
                        }
                    }
                }
            }
            colors.recycle();
            bgIds.recycle();
            ids.recycle();
            values.recycle();
            SharedPreferences.Editor ed = preferences.edit();
            ed.putInt(PrefKeys.themeColorKey, ContactHelper.getVersionCode(this));
            ed.apply();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onCallResult(CallBean callBean, Boolean success) {
        // Only forward to the fragment that is currently visible
        if (currentScreen == 9) {
            editContactListFragment.toggleSelection(callBean, success);
        }
    }
    public void saveContacts(ArrayList<ContactInfo> contacts) {
        // Serialises the list to JSON under contactsKey. apply writes asynchronously, and a
        // serialisation failure is printed and leaves the previous value in place.
        SharedPreferences.Editor editor = preferences.edit();
        try {
            String json = ContactJson.toJson(contacts);
            editor.putString(ContactConstants.contactsKey, json);
            editor.apply();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
