/*
 * Shows a dial pad above a list of matching contacts. Each key press adds to dialedDigits and to
 * the digits field. The field's text watcher copies the text into enteredText and filters the
 * contact adapter, which shows or hides the list. Contacts come from a serialized cache in the
 * "pref" preferences. When that cache is empty, a background ContactLoader reads the contacts
 * provider, saves the result back to the cache and rebuilds the deduplicated list on the main
 * thread. The call, SMS and add-contact buttons all act on enteredText, and onCreate must run
 * first because it sets prefs, digitsView and contactList, which every other method relies on.
 */
package com.OblaRen.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ContactInfo;
import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.Dialer.dialpadview.DialpadView;
import com.OblaRen.Dialer.dialpadview.DigitsEditText;
import com.OblaRen.Fragment.DialpadFragment;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ArrayIds;
import androidx.activity.OnBackPressedCallback;
import unnamed.CallActionHelper;
import unnamed.ColorIds;
import app.adapter.DialerContactAdapter;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import unnamed.ContactSelectListener;
import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import unnamed.DrawableIds;
import unnamed.FontHelper;
import unnamed.LayoutIds;
import unnamed.LoadingDialogHolder;
import unnamed.LocaleHelper;
import unnamed.MenuIds;
import androidx.core.content.ContextCompat;
import unnamed.PermissionUtils;
import unnamed.PrefKeys;
import unnamed.SerializationHelper;
import unnamed.StringIds;
import unnamed.ThemeIds;
import unnamed.ThemeManager;
import unnamed.ThemeType;
import unnamed.ViewIds;
import unnamed.WindowUtils;

public class DialerActivity extends AppCompatActivity implements ContactSelectListener {

    /**
     * The static pass-throughs from here down are what the anonymous listeners in this class call;
     * each one only reads, writes or forwards to the named instance member.
     */
    public static MenuItem getSearchMenuItem(com.OblaRen.main.DialerActivity dialerActivity) {
        return dialerActivity.searchMenuItem;
    }

    public static void appendDigitFromView(DialerActivity dialerActivity, char c) {
        dialerActivity.appendDigit(c);
    }

    public static void readContactsFromView(DialerActivity dialerActivity) {
        dialerActivity.readContacts();
    }

    public static void buildContactListFromView(DialerActivity dialerActivity) {
        dialerActivity.buildContactList();
    }

    public static void deleteLastDigitFromView(DialerActivity dialerActivity) {
        dialerActivity.deleteLastDigit();
    }

    public static void clearDigitsFromView(DialerActivity dialerActivity) {
        dialerActivity.clearDigits();
    }

    public static DialpadFragment.DialRequestListener getDialCallback(DialerActivity dialerActivity) {
        return dialerActivity.dialCallback;
    }

    public static DigitsEditText getDigitsView(DialerActivity dialerActivity) {
        return dialerActivity.digitsView;
    }

    public static String getDialedDigits(DialerActivity dialerActivity) {
        return dialerActivity.dialedDigits;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment inline.
     */
    public static boolean setPendingCall(DialerActivity dialerActivity, boolean z) {
        dialerActivity.pendingCall = z;
        return z;
    }

    public static void filterContactsFor(DialerActivity dialerActivity, String str) {
        dialerActivity.filterContacts(str);
    }

    public static OnBackPressedCallback getCollapseCallback(DialerActivity dialerActivity) {
        return dialerActivity.collapseCallback;
    }

    /**
     * Runs on the worker thread that loadContactsAsync starts. Its constructor runs on the calling
     * thread before the task is queued, so the loading flag is already set when the worker begins.
     * run() reaches the outer activity's members directly rather than through the stored activity
     * field.
     */
    public class ContactLoader implements Runnable {

        public Activity activity;

        public ContactLoader(Activity activity) {
            this.activity = activity;
            // Set here and cleared only by the main-thread step posted at the end of run(), so it
            // stays true for the whole load.
            LoadingDialogHolder.loading = true;
            names = new ArrayList<>();
        }

        @Override
        public void run() {
            try {
                // readContacts replaces the static contacts list even when it fails part-way, so
                // the entries already added are kept and the main-thread step below still saves
                // and shows them.
                readContacts();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Writing preferences, dismissing the dialog and setting an adapter all touch the UI
            // or its state, so they are posted to the main looper instead of running on the worker
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (contacts != null) {
                        saveContacts(contacts);
                    }
                    ContactHelper.dismissLoadingDialog();
                    LoadingDialogHolder.loading = false;
                    // The activity may have been closed while the query ran; the list is then not
                    // rebuilt, but the cache above has already been written.
                    if (!isFinishing() && !isDestroyed()) {
                        buildContactList();
                    }
                }
            });
        }
    }
    /**
     * Created in onCreate and created again in deleteLastDigit. When formatAsYouType is set,
     * appendDigit feeds it one character at a time; clearDigits resets it.
     */
    public AsYouTypeFormatter formatter;

    /**
     * Assigned in onCreateOptionsMenu, so it is null until the menu exists. buildContactList
     * checks for that before changing its visibility.
     */
    public MenuItem searchMenuItem;

    /**
     * Rebuilds contacts with one ContactInfo per phone row of every contact that has a number.
     * Contacts are walked in display-name order, and the phone table is queried once per contact
     * id, so a contact with two numbers yields two entries with the same name. Called off the main
     * thread by ContactLoader.
     */
    private void readContacts() {
        names = new ArrayList<>();
        ArrayList<ContactInfo> loaded = new ArrayList<>();
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
            // With no rows, the loop is skipped and contacts becomes an empty list.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // HAS_PHONE_NUMBER is read as text and parsed; a value of zero means the contact
                    // has no phone rows, so its second query is skipped.
                    int hasPhone = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                    if (hasPhone <= 0) {
                        continue;
                    }
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            "contact_id = ?", new String[]{id}, null);

                    if (phone.moveToFirst()) {
                        String previousNumber = "";
                        int phoneIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String number;
                        // Skips a number that repeats the one just read
                        while (true) {
                            number = phone.getString(phoneIndex);
                            // Only back-to-back repeats are dropped, ignoring case: rows "555", "555",
                            // "777" give two entries, but "555", "777", "555" give three.
                            if (!previousNumber.equalsIgnoreCase(number)) {
                                ContactInfo contact = new ContactInfo();
                                contact.setName(name);
                                contact.setNumber(number);
                                loaded.add(contact);
                            }
                            if (!phone.moveToNext())
                                break;
                            // previousNumber is advanced only after moveToNext succeeds, so each row
                            // is compared with the row read just before it.
                            previousNumber = number;
                        }
                        phone.close();
                    }
                }
            }
        } finally {
            contacts = loaded;
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Starts disabled and is registered with the back dispatcher in onCreate. The search item's
     * expand and collapse listeners enable it only while the search view is open, so Back then
     * collapses the search instead of closing the activity.
     */
    public final OnBackPressedCallback collapseCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            getSearchMenuItem(DialerActivity.this).collapseActionView();
        }
    };
    /**
     * Only read in this class; every button handler checks it for null and then passes both the
     * shown text and dialedDigits.
     */
    public DialpadFragment.DialRequestListener dialCallback;

    /**
     * Stores the whole list as one serialized string under ContactConstants.cacheKey, the key
     * loadCachedContacts reads. apply() writes in the background. If serialization throws, the
     * exception is printed and the stored cache is left as it was.
     */
    public void saveContacts(ArrayList<ContactInfo> contacts) {
        SharedPreferences.Editor edit = this.prefs.edit();
        try {
            edit.putString(ContactConstants.cacheKey, SerializationHelper.serialize(contacts));
            edit.apply();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Static, so it is shared by every instance and outlives the activity. It is replaced on the
     * worker thread by readContacts and sorted in place on the main thread by buildContactList.
     */
    public static ArrayList<ContactInfo> contacts = new ArrayList<>();

    /**
     * Called from onCreateOptionsMenu after searchView has been taken from the menu item, because
     * searchView is null before then. Picking a suggestion copies its number into the dial field;
     * typing filters the list below the pad.
     */
    public void setupSearchListeners() {
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                ContactInfo contact = (ContactInfo) parent.getItemAtPosition(position);
                selectContact(contact);
                // The keyboard is hidden half a second after the pick. new Handler() binds to the
                // looper of the thread it is created on, which here is the main thread running the
                // click.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    }
                }, 500L);
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both this watcher and the dial field's watcher write enteredText, so the call
                // and SMS buttons use whichever field changed last. Picking a result sets the dial
                // field, whose watcher then replaces enteredText with the chosen number.
                enteredText = s.toString();
                filterContactsFor(DialerActivity.this, enteredText);
            }
        });
    }

    /**
     * Replaces dialedDigits with the whole number instead of appending, so later key presses
     * extend the chosen number. Setting the field fires its watcher, which updates enteredText and
     * filters the list by that number.
     */
    public void selectContact(ContactInfo contact) {
        dialedDigits = contact.getNumber();
        digitsView.setText(dialedDigits);
    }

    public Toolbar toolbar;

    /**
     * Looks up the same toolbar that onCreate already found and installs it as the support action
     * bar. Its navigation button finishes the activity.
     */
    public void setupToolbar(String str) {
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.viewIdToolbar);
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(str);
        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.drawableIdHomeUp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialerActivity.this.finish();
            }
        });
    }

    /**
     * A non-empty cached list wins. If the cache is missing, empty or fails to deserialize, the
     * emptiness check decides what happens next. Because contacts is static, a list left by an
     * earlier instance also counts as present. Only when nothing is present does the load go to
     * the provider in the background; otherwise the list is built at once from what is in memory.
     */
    public void loadCachedContacts() {
        try {
            ArrayList<ContactInfo> cached = (ArrayList) SerializationHelper.deserialize(prefs.getString(ContactConstants.cacheKey, null));
            if (cached != null && !cached.isEmpty()) {
                contacts = cached;
            }
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            Log.w("DialerActivity", "Could not read cached contacts", e);
        }
        if (contacts == null || contacts.isEmpty()) {
            loadContactsAsync();
        } else {
            buildContactList();
        }
    }

    /**
     * enteredText holds the number that call, SMS and add-contact act on. It is written by the
     * dial watcher, the search watcher and the search collapse handler.
     */
    public String enteredText = "";
    public AutoCompleteTextView searchView = null;

    /**
     * dialedDigits holds the raw characters from key presses, kept apart from digitsView's shown
     * text, which can be formatted. appendDigit and deleteLastDigit edit it; selectContact and
     * state restore replace it.
     */
    public String dialedDigits = "";

    /**
     * Builds one ThemeColorBean per entry of the colour array, taking style, colour and drawable
     * from the parallel typed arrays at the same index. It then chooses which entry to apply from
     * the saved theme, based on the version code an earlier run stored. Last, it stores the
     * current version code so onCreate does not migrate again. Any exception skips every later
     * step, including that write.
     */
    public void applyThemeColor(ThemeColorBean themeColor, int oldAppVersionId) {
        TypedArray tarrColor = null;
        TypedArray tarrTexture = null;
        TypedArray tarrContrast = null;
        TypedArray tas = null;
        try {
            tarrColor = getResources().obtainTypedArray(ArrayIds.themeColorIds);
            tarrTexture = getResources().obtainTypedArray(ArrayIds.themeDrawableIds);
            tarrContrast = getResources().obtainTypedArray(ArrayIds.themeStyleIds);
            tas = getResources().obtainTypedArray(ArrayIds.themeTypeValues);

            ArrayList<ThemeColorBean> themeColors = new ArrayList<>();
            for (int i = 0; i < tarrColor.length(); i++) {
                ThemeColorBean themeColorBean = new ThemeColorBean();
                themeColorBean.setTypeResId(tarrContrast.getResourceId(i, -1));
                themeColorBean.setColorResId(tarrColor.getResourceId(i, -1));
                themeColorBean.setDrawableResId(tarrTexture.getResourceId(i, -1));
                themeColorBean.setIndex(i);
                themeColors.add(themeColorBean);
            }
            // For stored codes up to 18, entries are matched by type value. Each position whose
            // themeTypeValues value equals the saved theme's type is applied, and the loop keeps
            // going, so several matches are applied in turn. That position also indexes
            // themeColors, so both arrays must list themes in the same order.
            if (oldAppVersionId <= 18) {
                for (int i3 = 0; i3 < tas.length(); i3++) {
                    if (themeColor.getTypeValue() == tas.getInt(i3, -1)) {
                        ThemeManager.applyTheme(this, themeColors.get(i3));
                    }
                }
            } else {
                for (int i2 = 0; i2 < themeColors.size(); i2++) {
                    if (themeColor.getIndex() == i2) {
                        // Versions before 33 map to the following theme entry
                        if (oldAppVersionId < 33) {
                            // Example: with stored code 25 and saved index 3, entry 4 is applied;
                            // with stored code 40, entry 3 is applied. The loop's own increment
                            // then moves past the saved index, so no second match occurs.
                            i2 = Math.min(i2 + 1, themeColors.size() - 1);
                        }
                        ThemeManager.applyTheme(this, themeColors.get(i2));
                    }
                }
            }
            // Written only after a successful migration; onCreate has already set keyThemeChanged
            // before calling this.
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putInt(PrefKeys.keyAppVersionCode, ContactHelper.getAppVersionCode(this));
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (tarrColor != null) tarrColor.recycle();
            if (tarrTexture != null) tarrTexture.recycle();
            if (tarrContrast != null) tarrContrast.recycle();
            if (tas != null) tas.recycle();
        }
    }

    /**
     * The base context is wrapped before any resources are read, so every string onCreate loads
     * comes from the wrapped context.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    /**
     * Holds the last query passed to filterContacts. buildContactList applies it again, and the
     * filter callback compares against it to drop results that are out of date.
     */
    public String searchQuery = "";

    /**
     * These keys are written by onSaveInstanceState and read back in onCreate.
     */
    public static final String EXTRA_REGION_CODE = "EXTRA_REGION_CODE";
    public static final String EXTRA_FORMAT_AS_YOU_TYPE = "EXTRA_FORMAT_AS_YOU_TYPE";
    public static final String EXTRA_ENABLE_STAR = "EXTRA_ENABLE_STAR";
    public static final String EXTRA_ENABLE_POUND = "EXTRA_ENABLE_POUND";
    public static final String EXTRA_ENABLE_PLUS = "EXTRA_ENABLE_PLUS";
    public static final String EXTRA_CURSOR_VISIBLE = "EXTRA_CURSOR_VISIBLE";

    /**
     * These defaults apply on first creation; a recreated activity takes the values from the saved
     * bundle.
     */
    public String regionCode = "US";
    public boolean formatAsYouType = true;
    public boolean enableStar = true;
    public boolean enablePound = true;
    public boolean enablePlus = true;
    public boolean cursorVisible = false;

    /**
     * Set when a call is blocked waiting for CALL_PHONE. onRequestPermissionsResult clears it and
     * dials if the permission was granted; it does not check the request code.
     */
    public boolean pendingCall = false;

    public LinearLayout rootLayout;

    public ArrayList<String> names;
    public SharedPreferences prefs;
    public AutoCompleteTextView nameField;
    public ListView contactList;
    public DigitsEditText digitsView;
    public DialerContactAdapter contactAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme below is called after super.onCreate but before setContentView, so the layout
        // is inflated with the chosen theme.
        super.onCreate(savedInstanceState);
        FontHelper.setFont(this, "DEFAULT", FontHelper.fontRegular);
        FontHelper.setFont(this, "MONOSPACE", FontHelper.fontRegular);

        prefs = getSharedPreferences("pref", 0);
        ThemeColorBean currentTheme = ThemeManager.getCurrentTheme(this);
        int currentId = ContactHelper.getAppVersionCode(this);
        // Defaulting to the current code means a first run with nothing stored counts as no change
        // and takes the else branch.
        int oldId = prefs.getInt(PrefKeys.keyAppVersionCode, currentId);
        // On a version change, the theme-changed flag is set and the saved theme is migrated. The
        // theme is then read again, because applyThemeColor may have replaced it.
        if (oldId != currentId) {
            SharedPreferences.Editor edit = getSharedPreferences("pref", 0).edit();
            edit.putBoolean(PrefKeys.keyThemeChanged, true);
            edit.apply();
            applyThemeColor(currentTheme, oldId);
            currentTheme = ThemeManager.getCurrentTheme(this);
        } else {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(PrefKeys.keyAppVersionCode, currentId);
            edit.apply();
        }

        // The light theme is used when the theme's text colour equals the primary text colour; any
        // other colour selects the dark theme.
        if (ContactHelper.getThemeTextColor(this) == ContactHelper.getColorCompat(this, ColorIds.colorIdTextPrimary)) {
            setTheme(ThemeIds.themeIdLight);
        } else {
            setTheme(ThemeIds.themeIdDark);
        }

        try {
            getWindow().setBackgroundDrawableResource(currentTheme.getDrawableResId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(LayoutIds.layoutIdDialer);

        WindowUtils.setupWindow(this.getWindow(), findViewById(ViewIds.viewIdWindowContainer));

        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, this.collapseCallback);

        this.rootLayout = (LinearLayout) findViewById(ViewIds.viewIdRootLayout);
        toolbar = (Toolbar) findViewById(ViewIds.viewIdToolbar);
        toolbar.setTitle(getResources().getString(StringIds.stringIdAppTitle));
        // Restored options override the field defaults; each default is reused when a key is
        // missing.
        if (savedInstanceState != null) {
            this.regionCode = savedInstanceState.getString(EXTRA_REGION_CODE, "US");
            this.formatAsYouType = savedInstanceState.getBoolean(EXTRA_FORMAT_AS_YOU_TYPE, this.formatAsYouType);
            this.enableStar = savedInstanceState.getBoolean(EXTRA_ENABLE_STAR, this.enableStar);
            this.enablePound = savedInstanceState.getBoolean(EXTRA_ENABLE_POUND, this.enablePound);
            this.enablePlus = savedInstanceState.getBoolean(EXTRA_ENABLE_PLUS, this.enablePlus);
            this.cursorVisible = savedInstanceState.getBoolean(EXTRA_CURSOR_VISIBLE, this.cursorVisible);
        }
        // Cleared whatever was restored above, so appendDigit shows dialedDigits unformatted and
        // the formatter below is given an empty region.
        this.formatAsYouType = false;
        try {
            this.rootLayout.setBackgroundColor(ContactHelper.getColorCompat(this, currentTheme.getBackgroundColorId()));
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
        if (currentTheme.getTypeValue() != ThemeType.themeTypeNoToolbar) {
            toolbar.setBackgroundColor(ContactHelper.getColorCompat(this, ColorIds.colorIdToolbar));
        }

        final DialpadView dialpadView = findViewById(ViewIds.viewIdDialpad);
        dialpadView.setShowVoicemailButton(false);

        this.prefs = getSharedPreferences("pref", 0);
        this.contactList = findViewById(ViewIds.viewIdContactList);
        this.nameField = findViewById(ViewIds.viewIdNameField);

        this.digitsView = (DigitsEditText) dialpadView.getDigits();
        this.digitsView.setCursorVisible(this.cursorVisible);
        this.digitsView.setTextColor(ContactHelper.getThemeTextColor(this));
        dialpadView.findViewById(ViewIds.viewIdKey0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '0');
            }
        });
        // A long press on 0 enters '+' only when enablePlus is set; a short press always enters
        // '0'.
        if (enablePlus) {
            dialpadView.findViewById(ViewIds.viewIdKey0).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    appendDigitFromView(DialerActivity.this, '+');
                    return true;
                }
            });
        }
        AnalyticsApplication.logContentSelect(this, PrefKeys.keyContentType, "DIAL");

        dialpadView.findViewById(ViewIds.viewIdKey1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '1');
            }
        });

        dialpadView.findViewById(ViewIds.viewIdKey2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '2');
            }
        });

        dialpadView.findViewById(ViewIds.viewIdKey3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '3');
            }
        });

        dialpadView.findViewById(ViewIds.viewIdKey4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '4');
            }
        });
        dialpadView.findViewById(ViewIds.viewIdKey4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '4');
            }
        });

        dialpadView.findViewById(ViewIds.viewIdKey5).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '5');
            }
        });

        dialpadView.findViewById(ViewIds.viewIdKey6).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '6');
            }
        });

        dialpadView.findViewById(ViewIds.viewIdKey7).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '7');
            }
        });

        dialpadView.findViewById(ViewIds.viewIdKey8).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '8');
            }
        });

        dialpadView.findViewById(ViewIds.viewIdKey9).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appendDigitFromView(DialerActivity.this, '9');
            }
        });

        // When a key is disabled it is hidden instead of being left without a listener, and the
        // pound key below follows the same rule.
        if (this.enableStar) {
            dialpadView.findViewById(ViewIds.viewIdKeyStar).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    appendDigitFromView(DialerActivity.this, '*');
                }
            });
        } else {
            dialpadView.findViewById(ViewIds.viewIdKeyStar).setVisibility(View.GONE);
        }

        if (this.enablePound) {
            dialpadView.findViewById(ViewIds.viewIdKeyPound).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    appendDigitFromView(DialerActivity.this, '#');
                }
            });
        } else {
            dialpadView.findViewById(ViewIds.viewIdKeyPound).setVisibility(View.GONE);
        }

        dialpadView.getDeleteButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteLastDigitFromView(DialerActivity.this);
            }
        });

        dialpadView.getOverflowMenuButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contacts app's show-or-create screen for a tel: URI built from
                // enteredText; the FORCE_CREATE extra asks for the create form.
                Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + enteredText));
                intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                startActivity(intent);
            }
        });

        dialpadView.getDeleteButton().setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                clearDigitsFromView(DialerActivity.this);
                return true;
            }
        });
        // regionCode is passed only when formatting is on; with the flag cleared above, the empty
        // string is passed.
        this.formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(this.formatAsYouType ? this.regionCode : "");
        // Notifies dialCallback first, then checks CALL_PHONE, where a non-zero result means not
        // granted. If the permission is missing, it requests it and sets pendingCall so the call
        // resumes in onRequestPermissionsResult. Otherwise it dials enteredText, which is the
        // shown text rather than dialedDigits.
        findViewById(ViewIds.viewIdCallButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialCallback(DialerActivity.this) != null) {
                    getDialCallback(DialerActivity.this).onDialRequested(getDigitsView(DialerActivity.this).getText().toString(), getDialedDigits(DialerActivity.this));
                }
                if (ContextCompat.checkSelfPermission(DialerActivity.this, "android.permission.CALL_PHONE") != 0) {
                    PermissionUtils.requestPermissions(DialerActivity.this, new String[]{"android.permission.CALL_PHONE"}, 0, StringIds.stringIdPermissionRationale);
                    pendingCall = true;
                    return;
                }
                CallBean callData = new CallBean();
                callData.setNumber(enteredText);
                CallActionHelper.callPhone(DialerActivity.this, callData);
            }
        });
        // The second call button is hidden but still gets the same handler as the main one.
        findViewById(ViewIds.viewIdCallButtonAlt).setVisibility(View.GONE);
        findViewById(ViewIds.viewIdCallButtonAlt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialCallback(DialerActivity.this) != null) {
                    getDialCallback(DialerActivity.this).onDialRequested(getDigitsView(DialerActivity.this).getText().toString(), getDialedDigits(DialerActivity.this));
                }
                if (ContextCompat.checkSelfPermission(DialerActivity.this, "android.permission.CALL_PHONE") != 0) {
                    PermissionUtils.requestPermissions(DialerActivity.this, new String[]{"android.permission.CALL_PHONE"}, 0, StringIds.stringIdPermissionRationale);
                    pendingCall = true;
                    return;
                }
                CallBean callData = new CallBean();
                callData.setNumber(enteredText);
                CallActionHelper.callPhone(DialerActivity.this, callData);
            }
        });
        findViewById(ViewIds.viewIdSmsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialCallback(DialerActivity.this) != null) {
                    getDialCallback(DialerActivity.this).onDialRequested(getDigitsView(DialerActivity.this).getText().toString(), getDialedDigits(DialerActivity.this));
                }
                // Opens the messaging app with enteredText as the recipient and an empty body. If
                // no app handles the intent, a short toast is shown instead.
                Intent smsIntent = new Intent("android.intent.action.VIEW");
                smsIntent.setData(Uri.parse("smsto:"));
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", enteredText);
                smsIntent.putExtra("sms_body", "");
                try {
                    startActivity(smsIntent);
                    Log.i("Finished sending SMS...", "");
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(DialerActivity.this, getResources().getString(StringIds.stringIdSmsUnavailable), 0).show();
                }
            }
        });
        // Cancel notifies dialCallback with the current digits and then closes the activity.
        findViewById(ViewIds.viewIdCancelButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getDialCallback(DialerActivity.this) != null) {
                    getDialCallback(DialerActivity.this).onDialRequested(getDigitsView(DialerActivity.this).getText().toString(), getDialedDigits(DialerActivity.this));
                }
                finish();
            }
        });
        // The list starts hidden and is shown only by a filter run that finds matches.
        contactList.setVisibility(View.GONE);
        this.digitsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including setText calls from the key handlers, updates enteredText
                // and filters again.
                enteredText = s.toString();
                filterContactsFor(DialerActivity.this, enteredText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.digitsView.setOnTextContextMenuClickListener(new DigitsEditText.ContextMenuClickListener() {
            @Override
            public void onContextMenuClick(int id) {
                // Re-enters the current text digit by digit
                String digits = getDigitsView(DialerActivity.this).getText().toString();
                // Clearing first resets the formatter and dialedDigits, so the replay rebuilds
                // both from the shown text. For example, a field showing "12" is cleared, then '1'
                // and '2' are appended, leaving dialedDigits as "12".
                clearDigitsFromView(DialerActivity.this);
                for (int i = 0; i < digits.length(); i++) {
                    char currentV = digits.charAt(i);
                    appendDigitFromView(DialerActivity.this, currentV);
                }
            }
        });
        // Restored after the watcher is attached, so setText also runs filterContacts. With no
        // adapter yet, the list stays hidden, but searchQuery is set to these digits.
        // loadCachedContacts then applies that query once the list is built.
        if (savedInstanceState != null) {
            this.dialedDigits = savedInstanceState.getString("dialed_digits", "");
            digitsView.setText(this.dialedDigits);
        }
        loadCachedContacts();
        setupToolbar(getString(StringIds.stringIdAppTitle));
    }

    /**
     * Each call makes its own single-thread executor. shutdown() lets the queued loader finish and
     * then ends the thread. Two calls, such as two refreshes, run two loaders at the same time,
     * each replacing contacts.
     */
    public final void loadContactsAsync() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Runnable task = new ContactLoader(this);
        executorService.execute(task);
        executorService.shutdown();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuIds.menuIdDialer, menu);

        this.searchMenuItem = menu.findItem(ViewIds.viewIdSearchMenu);

        // Matches the back callback to the item's current expanded state whenever the menu is
        // rebuilt.
        this.collapseCallback.setEnabled(searchMenuItem.isActionViewExpanded());
        searchView = (AutoCompleteTextView) searchMenuItem.getActionView();

        // The search item stays hidden while no adapter exists; buildContactList changes this once
        // contacts arrive.
        searchMenuItem.setVisible(contactAdapter != null);
        // Show if room, collapsible action view
        searchMenuItem.setShowAsAction(9);

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                // Collapsing disables the back callback, hides the keyboard and clears the search
                // box. Clearing fires the search watcher with an empty query; the next lines then
                // restore enteredText from the dial field and filter the list by the dialed digits
                // again.
                getCollapseCallback(DialerActivity.this).setEnabled(false);
                try {
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    searchView.setText("");
                    enteredText = getDigitsView(DialerActivity.this).getText().toString();
                    filterContactsFor(DialerActivity.this, enteredText);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Focus and the forced keyboard are posted so they run after the action view has
                // expanded.
                getCollapseCallback(DialerActivity.this).setEnabled(true);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            searchView.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                            searchView.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return true;
            }
        });
        setupSearchListeners();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog shown here is dismissed by ContactLoader's main-thread step once the reload
        // finishes. Every item returns true, whether it matched or not.
        if (item.getItemId() == ViewIds.viewIdRefresh) {

            ContactHelper.showDialogOnUiThread(this, getResources().getString(StringIds.stringIdRefreshing));

            loadContactsAsync();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.pendingCall) {
            this.pendingCall = false;
            // A denial only clears pendingCall, and the blocked call is dropped.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallBean callData = new CallBean();
                callData.setNumber(enteredText);
                CallActionHelper.callPhone(this, callData);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shown text, which can be formatted, under the key onCreate reads back into
        // dialedDigits.
        outState.putString("dialed_digits", this.digitsView.getText().toString());
        outState.putString(EXTRA_REGION_CODE, this.regionCode);
        outState.putBoolean(EXTRA_FORMAT_AS_YOU_TYPE, this.formatAsYouType);
        outState.putBoolean(EXTRA_ENABLE_STAR, this.enableStar);
        outState.putBoolean(EXTRA_ENABLE_POUND, this.enablePound);
        outState.putBoolean(EXTRA_ENABLE_PLUS, this.enablePlus);
        outState.putBoolean(EXTRA_CURSOR_VISIBLE, this.cursorVisible);
    }

    /**
     * Example: with dialedDigits "55" and no formatting, pressing '1' makes it "551" and the field
     * shows "551". When formatting is on, only the new character goes to the formatter, which
     * keeps its own state between calls.
     */
    public final void appendDigit(char c) {
        this.dialedDigits += c;
        if (this.formatAsYouType) {
            this.digitsView.setText(this.formatter.inputDigit(c));
        } else {
            this.digitsView.setText(this.dialedDigits);
        }
    }

    @Override
    public void onContactSelected(Context context, ContactInfo contactInfo) {
        selectContact(contactInfo);
    }

    /**
     * Sorts the shared contacts list in place by number and keeps the first entry of each run of
     * equal numbers, ignoring case. Example: Ann "222", Bob "111", Cy "222" sort to Bob "111", Ann
     * "222", Cy "222", and the list shows Bob and Ann, because the sort is stable. An empty result
     * sets the adapter to null, which empties the list and hides the search item. The saved query
     * is then applied again.
     */
    public final void buildContactList() {
        ArrayList<ContactInfo> contactList = new ArrayList<>();
        if (contacts != null) {
            // Sorted by number so that duplicate numbers are adjacent
            Collections.sort(contacts, Comparator.comparing(ContactInfo::getNumber));
            String previousNumber = "";
            for (ContactInfo contact : contacts) {
                String number = contact.getNumber();
                if (!previousNumber.equalsIgnoreCase(number)) {
                    contactList.add(contact);
                }
                previousNumber = number;
            }
        }
        if (contactList.isEmpty()) {
            this.contactAdapter = null;
        } else {
            this.contactAdapter = new DialerContactAdapter(this, contactList);
        }

        this.contactList.setAdapter(this.contactAdapter);

        if (this.searchMenuItem != null) {
            this.searchMenuItem.setVisible(this.contactAdapter != null);
        }

        filterContacts(this.searchQuery);
    }

    /**
     * Drops the last raw character and starts a fresh formatter. When formatting is on, the
     * remaining characters are replayed so the field shows the last formatted result. For example,
     * "5551" becomes "555". An empty dialedDigits is left as it is.
     */
    public final void deleteLastDigit() {
        if (!this.dialedDigits.isEmpty()) {
            this.dialedDigits = this.dialedDigits.substring(0, this.dialedDigits.length() - 1);
            this.formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(this.regionCode);
            if (this.formatAsYouType) {
                this.digitsView.setText("");
                for (char c : this.dialedDigits.toCharArray()) {
                    this.digitsView.setText(this.formatter.inputDigit(c));
                }
                return;
            }
            this.digitsView.setText(this.dialedDigits);
        }
    }

    /**
     * Setting the field to empty also fires its watcher, which filters with an empty query and so
     * hides the list.
     */
    public final void clearDigits() {
        this.formatter.clear();
        this.digitsView.setText("");
        this.dialedDigits = "";
    }

    /**
     * The query is stored even when no adapter exists, so buildContactList can apply it later. An
     * empty query or a missing adapter hides the list; otherwise the adapter filters in the
     * background and the list is shown only when the match count is above zero.
     */
    public final void filterContacts(String query) {
        this.searchQuery = query;
        DialerContactAdapter contactAdapter2 = this.contactAdapter;
        if (contactAdapter2 == null || query.isEmpty()) {
            this.contactList.setVisibility(View.GONE);
            return;
        }

        // Captures the adapter in use now, so the callback can tell whether buildContactList has
        // replaced it since. For example, a filter for "12" that finishes after the query became
        // "123" changes nothing.
        DialerContactAdapter adapter = contactAdapter2;
        // Ignores results of a filter run that a newer adapter or query has replaced
        contactAdapter2.getFilter().filter(query, i -> {
            if (adapter == contactAdapter && query.equals(searchQuery)) {
                this.contactList.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
