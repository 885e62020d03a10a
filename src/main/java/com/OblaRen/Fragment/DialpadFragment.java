/*
 * Runs a phone dialpad. Key taps append characters to digitsText and redraw digitsField, either
 * through the stateful AsYouTypeFormatter or as raw text, while the delete key trims both together
 * and a long press clears both. A TextWatcher on digitsField copies the shown text into
 * dialedNumber and filters the contact suggestions, which loadContacts builds from a serialized
 * cache in SharedPreferences or, failing that, by asking the host to refresh. The call, SMS and
 * action buttons first notify an optional DialRequestListener picked up in onAttach and then act on
 * dialedNumber. Dialpad options are read from the saved state or the arguments bundle in
 * onCreateView and written back in onSaveInstanceState.
 */
package com.OblaRen.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ContactInfo;
import com.OblaRen.Dialer.dialpadview.DialpadView;
import com.OblaRen.Dialer.dialpadview.DigitsEditText;
import com.OblaRen.main.AnalyticsApplication;
import com.OblaRen.main.MainActivity;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.CallActionHelper;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import app.adapter.DialerContactAdapter;
import unnamed.HostCallback;
import unnamed.IdResources;
import unnamed.LayoutIds;
import unnamed.MenuIds;
import androidx.core.content.PermissionChecker;
import unnamed.PermissionUtils;
import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import unnamed.PrefKeys;
import unnamed.SerializationUtils;
import unnamed.StringIds;

public class DialpadFragment extends Fragment {
    /**
     * Set by casting getActivity() in onCreateView; the action button, the menu and loadContacts
     * call it, so the cast throws unless getActivity() implements HostCallback.
     */
    public HostCallback hostActivity;
    /**
     * Holds whatever digitsField shows, refreshed by the TextWatcher; the call, SMS and
     * create-contact actions all read it.
     */
    public String dialedNumber = "";

    /**
     * The raw characters in the order they were pressed, kept apart from the shown text so that
     * deleting can rebuild the display from them.
     */
    public String digitsText = "";
    public AutoCompleteTextView contactSuggestions;
    public DialerContactAdapter suggestionAdapter;
    public ListView suggestionList;
    /**
     * Default region, replaced from the bundle in onCreateView when the bundle has the key.
     */
    public String regionCode = "US";
    public boolean formatAsYouType = true;
    public boolean enableStar = true;
    public boolean enablePound = true;
    public boolean enablePlus = true;
    public boolean cursorVisible = false;
    /**
     * Null unless the context given to onAttach implements DialRequestListener; every button
     * checks it for null before use.
     */
    public DialRequestListener dialListener;
    public DigitsEditText digitsField;
    /**
     * Keeps state between inputDigit calls, so it is cleared or replaced whenever digitsText is
     * cleared or shortened.
     */
    public AsYouTypeFormatter phoneFormatter;
    public SharedPreferences preferences;

    /**
     * Removes the most recently entered digit.
     */
    public static void pressDelete(DialpadFragment fragment) {
        fragment.deleteLastDigit();
    }

    public static void pressClear(DialpadFragment fragment) {
        fragment.clearDigits();
    }

    /**
     * These static accessors let the anonymous listeners below reach the fragment's fields through
     * the reference they are given.
     */
    public static DialRequestListener getDialListener(DialpadFragment fragment) {
        return fragment.dialListener;
    }

    public static DigitsEditText getDigitsField(DialpadFragment fragment) {
        return fragment.digitsField;
    }

    public static String getDigitsText(DialpadFragment fragment) {
        return fragment.digitsText;
    }

    public static void pressKey(DialpadFragment fragment, char key) {
        fragment.appendDigit(key);
    }

    private void appendDigit(char key) {
        // The character is appended before drawing, so digitsText holds every key pressed,
        // including '*', '#' and '+'.
        digitsText += key;

        if (formatAsYouType) {
            // Each inputDigit result replaces the whole display rather than being appended to it.
            digitsField.setText(phoneFormatter.inputDigit(key));
        } else {
            digitsField.setText(digitsText);
        }
    }

    private void clearDigits() {
        // Formatter state, display and raw digits are reset together, so the next key starts a new
        // number.
        phoneFormatter.clear();
        digitsField.setText("");
        digitsText = "";
    }

    private void deleteLastDigit() {
        // On empty input the delete key does nothing.
        if (!digitsText.isEmpty()) {
            digitsText = digitsText.substring(0, digitsText.length() - 1);
            // phoneFormatter is replaced with one built from regionCode, and the shortened digits
            // are then replayed into it.
            phoneFormatter = PhoneNumberUtil.getInstance()
                    .getAsYouTypeFormatter(regionCode);

            // The formatter keeps state, so the remaining digits are fed into a fresh one.
            if (formatAsYouType) {
                digitsField.setText("");

                // For example, after deleting from "1234", the keys 1, 2 and 3 are fed in one at a
                // time and only the last output stays on screen.
                for (char digit : digitsText.toCharArray()) {
                    digitsField.setText(phoneFormatter.inputDigit(digit));
                }
            } else {
                digitsField.setText(digitsText);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other context leaves dialListener null, and the buttons then skip the notification.
        if (context instanceof DialRequestListener) {
            dialListener = (DialRequestListener) context;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.dialpadMenu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Saved state wins; the getArguments() arguments supply the options only when there is no
        // saved state.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            // Each read falls back to the field's current value, so a bundle that lacks a key
            // leaves that option at its default.
            regionCode = savedInstanceState.getString("EXTRA_REGION_CODE", "US");
            formatAsYouType = savedInstanceState.getBoolean("EXTRA_FORMAT_AS_YOU_TYPE",
                    formatAsYouType);
            enableStar = savedInstanceState.getBoolean("EXTRA_ENABLE_STAR",
                    enableStar);
            enablePound = savedInstanceState.getBoolean("EXTRA_ENABLE_POUND",
                    enablePound);
            enablePlus = savedInstanceState.getBoolean("EXTRA_ENABLE_PLUS",
                    enablePlus);
            cursorVisible = savedInstanceState.getBoolean("EXTRA_CURSOR_VISIBLE",
                    cursorVisible);
        }

        // Overrides any restored value, so from here on keys are shown as raw text and the
        // formatter below is built with an empty region.
        formatAsYouType = false;
        View rootView = inflater.inflate(LayoutIds.dialpadFragment, container, false);
        DialpadView dialpadView = (DialpadView) rootView.findViewById(IdResources.dialpadView);
        dialpadView.setShowVoicemailButton(false);

        // Mode 0 (private) file "pref" holds the contacts cache that loadContacts reads.
        preferences = getActivity().getSharedPreferences("pref", 0);

        hostActivity = (HostCallback) getActivity();
        suggestionList = (ListView) rootView.findViewById(IdResources.suggestionList);
        contactSuggestions = (AutoCompleteTextView) rootView.findViewById(IdResources.contactSuggestions);

        // All key handlers write into this digits view inside the dialpad.
        digitsField = (DigitsEditText) dialpadView.getDigits();
        digitsField.setCursorVisible(cursorVisible);
        digitsField.setTextColor(ContactHelper.getThemeTextColor(getActivity()));
        // Every key follows the same pattern: its listener sends its one character through
        // pressKey into appendDigit.
        dialpadView.findViewById(IdResources.zero)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '0');
                    }
                });

        // A long press on 0 enters '+' only when enablePlus is set; otherwise 0 has no long-press
        // action.
        if (enablePlus) {
            dialpadView.findViewById(IdResources.zero)
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            pressKey(DialpadFragment.this,
                                    '+');
                            return true;
                        }
                    });
        }

        AnalyticsApplication.logContentSelect(getActivity(),
                PrefKeys.ANALYTICS_SCREEN,
                "DIAL");

        dialpadView.findViewById(IdResources.one)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '1');
                    }
                });
        dialpadView.findViewById(IdResources.two)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '2');
                    }
                });
        dialpadView.findViewById(IdResources.three)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '3');
                    }
                });
        dialpadView.findViewById(IdResources.four)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '4');
                    }
                });
        dialpadView.findViewById(IdResources.four)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '4');
                    }
                });
        dialpadView.findViewById(IdResources.five)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '5');
                    }
                });
        dialpadView.findViewById(IdResources.six)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '6');
                    }
                });
        dialpadView.findViewById(IdResources.seven)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '7');
                    }
                });
        dialpadView.findViewById(IdResources.eight)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '8');
                    }
                });
        dialpadView.findViewById(IdResources.nine)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressKey(DialpadFragment.this,
                                '9');
                    }
                });

        // A disabled star or pound key is removed from the layout rather than just left without a
        // listener.
        if (enableStar) {
            dialpadView.findViewById(IdResources.star)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pressKey(DialpadFragment.this,
                                    '*');
                        }
                    });
        } else {
            dialpadView.findViewById(IdResources.star)
                    .setVisibility(View.GONE);
        }

        if (enablePound) {
            dialpadView.findViewById(IdResources.pound)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pressKey(DialpadFragment.this,
                                    '#');
                        }
                    });
        } else {
            dialpadView.findViewById(IdResources.pound)
                    .setVisibility(View.GONE);
        }

        dialpadView.getDeleteButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressDelete(DialpadFragment.this);
                    }
                });
        // Opens the contacts app to create a contact for the current dialedNumber; FORCE_CREATE
        // asks for a new contact even if one already matches.
        dialpadView.getOverflowMenuButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                                Uri.parse("tel:" + dialedNumber));
                        intent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE,
                                true);
                        startActivity(intent);
                    }
                });

        // A long press on delete clears everything, where a short tap removes one character.
        dialpadView.getDeleteButton()
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        pressClear(DialpadFragment.this);
                        return true;
                    }
                });

        // Because formatAsYouType is false at this point, the region passed here is empty;
        // deleteLastDigit later builds its formatters with regionCode.
        phoneFormatter = PhoneNumberUtil.getInstance()
                .getAsYouTypeFormatter(formatAsYouType ? regionCode : "");

        rootView.findViewById(IdResources.callButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is notified before the permission check, so it is told even
                        // when no call is placed.
                        if (getDialListener(DialpadFragment.this) != null) {
                            getDialListener(DialpadFragment.this).onDialRequested(getDigitsField(DialpadFragment.this).getText()
                                            .toString(),
                                    getDigitsText(DialpadFragment.this));
                        }
                        // Without CALL_PHONE this tap only requests the permission with request
                        // code 0 and places no call.
                        if (PermissionChecker.checkSelfPermission(getActivity(),
                                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtils.requestPermissions(getActivity(),
                                    new String[]{
                                            android.Manifest.permission.CALL_PHONE},
                                    0,
                                    StringIds.callPermissionRationale);
                        } else {
                            // Only the number is set on the bean handed to callPhone.
                            CallBean callBean = new CallBean();
                            callBean.setNumber(dialedNumber);
                            CallActionHelper.callPhone(getActivity(),
                                    callBean);
                        }
                    }
                });
        // The secondary call button is hidden but still gets the same handler as the main call
        // button.
        rootView.findViewById(IdResources.secondaryCallButton)
                .setVisibility(View.GONE);
        rootView.findViewById(IdResources.secondaryCallButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getDialListener(DialpadFragment.this) != null) {
                            getDialListener(DialpadFragment.this).onDialRequested(getDigitsField(DialpadFragment.this).getText()
                                            .toString(),
                                    getDigitsText(DialpadFragment.this));
                        }
                        if (PermissionChecker.checkSelfPermission(getActivity(),
                                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtils.requestPermissions(getActivity(),
                                    new String[]{
                                            android.Manifest.permission.CALL_PHONE},
                                    0,
                                    StringIds.callPermissionRationale);
                        } else {
                            CallBean callBean = new CallBean();
                            callBean.setNumber(dialedNumber);
                            CallActionHelper.callPhone(getActivity(),
                                    callBean);
                        }
                    }
                });
        rootView.findViewById(IdResources.smsButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getDialListener(DialpadFragment.this) != null) {
                            getDialListener(DialpadFragment.this).onDialRequested(getDigitsField(DialpadFragment.this).getText()
                                            .toString(),
                                    getDigitsText(DialpadFragment.this));
                        }
                        // The listener is notified before the SMS screen is opened.
                        sendSms();
                    }
                });
        rootView.findViewById(IdResources.actionButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getDialListener(DialpadFragment.this) != null) {
                            getDialListener(DialpadFragment.this).onDialRequested(getDigitsField(DialpadFragment.this).getText()
                                            .toString(),
                                    getDigitsText(DialpadFragment.this));
                        }
                        // Passes code 17 with a null argument to the host.
                        hostActivity.performAction(17,
                                null);
                    }
                });

        // The suggestion list stays hidden until the first character appears.
        suggestionList.setVisibility(View.INVISIBLE);

        digitsField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs,
                                          int i,
                                          int i1,
                                          int i2) {
            }

            @Override
            public void onTextChanged(CharSequence cs,
                                      int i,
                                      int i1,
                                      int i2) {
                // Refreshed on every change, whatever its source: key, delete, clear or
                // context-menu replay.
                dialedNumber = String.valueOf(cs);
                try {
                    int len = cs.length();

                    // Non-empty text shows the list and filters it; filtering happens only once
                    // loadContacts has built an adapter.
                    if (len > 0) {
                        suggestionList.setVisibility(View.VISIBLE);
                        if (suggestionAdapter != null) {
                            suggestionAdapter.getFilter()
                                    .filter(cs);
                        }
                    } else {
                        suggestionList.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    // A failure while filtering is only logged, and dialedNumber has already been
                    // updated.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // After a context-menu text action, the shown text is typed in again key by key so that
        // digitsText and the formatter match it; the menu item id is ignored.
        digitsField.setOnTextContextMenuClickListener(new DigitsEditText.OnTextContextMenuClickListener() {
            @Override
            public void onTextContextMenuClick(int id) {
                String oldDigits = getDigitsField(DialpadFragment.this).getText()
                        .toString();
                // Clearing first drops the old digitsText; each captured character then goes
                // through pressKey, so for example the text "12" becomes the keys 1 and 2.
                pressClear(DialpadFragment.this);
                for (int i = 0; i < oldDigits.length(); i++) {
                    pressKey(DialpadFragment.this,
                            oldDigits.charAt(i));
                }
            }
        });

        // Runs last, after suggestionList has been found, because loadContacts sets its adapter.
        loadContacts();

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, not just the refresh item.
        if (item.getItemId() == IdResources.refreshContactsItem) {
            hostActivity.refreshContacts();
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreateView reads, so the options survive recreation;
        // digitsText and dialedNumber are not saved here.
        super.onSaveInstanceState(outState);

        outState.putString("EXTRA_REGION_CODE",
                regionCode);
        outState.putBoolean("EXTRA_FORMAT_AS_YOU_TYPE",
                formatAsYouType);
        outState.putBoolean("EXTRA_ENABLE_STAR",
                enableStar);
        outState.putBoolean("EXTRA_ENABLE_POUND",
                enablePound);
        outState.putBoolean("EXTRA_ENABLE_PLUS",
                enablePlus);
        outState.putBoolean("EXTRA_CURSOR_VISIBLE",
                cursorVisible);
    }

    public void sendSms() {
        // Builds an SMS compose intent addressed to dialedNumber with an empty body.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("smsto:"));
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("address",
                this.dialedNumber);
        intent.putExtra("sms_body",
                "");
        try {
            startActivity(intent);
            Log.i("Finished sending SMS...",
                    "");
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(),
                    getResources().getString(StringIds.noSmsApp),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void loadContacts() {
        try {
            // Any exception during deserializing or casting sets MainActivity.phoneContacts to
            // null, which sends control to refreshContacts below.
            ArrayList<ContactInfo> persistedContacts = (ArrayList<ContactInfo>) SerializationUtils.deserialize(preferences.getString(ContactConstants.CONTACTS_CACHE,
                    null));
            // A missing or empty cache leaves MainActivity.phoneContacts as it was, so a list
            // already in memory can still be used.
            if (persistedContacts != null && persistedContacts.size() > 0) {
                MainActivity.phoneContacts = persistedContacts;
            }

        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.phoneContacts = null;
        }
        if (MainActivity.phoneContacts != null && MainActivity.phoneContacts.size() > 0) {

            // Sorts the shared static list in place with case-sensitive compareTo, so a contact
            // whose getName returns null makes the sort throw.
            Collections.sort(MainActivity.phoneContacts,
                    new Comparator<ContactInfo>() {
                        @Override
                        public int compare(ContactInfo contactInfo,
                                           ContactInfo nameFilter) {
                            return contactInfo.getName()
                                    .compareTo(nameFilter.getName());
                        }
                    });
            // Keep one entry per name from the sorted list.
            ArrayList<ContactInfo> distinctFilteredContacts = new ArrayList<>();
            // Only neighbouring entries are compared, ignoring case; for example, sorted names
            // Ann, Ann, Bob keep one Ann and Bob.
            String lastDistinctName = "";
            for (ContactInfo info : MainActivity.phoneContacts) {
                if (!lastDistinctName.equalsIgnoreCase(info.getName())) {
                    distinctFilteredContacts.add(info);
                }
                lastDistinctName = info.getName();
            }
            // The adapter is created only when at least one contact remains; otherwise
            // suggestionAdapter stays null.
            if (distinctFilteredContacts.size() > 0) {
                suggestionAdapter = new DialerContactAdapter(getActivity(),
                        distinctFilteredContacts);
                suggestionList.setAdapter(suggestionAdapter);
            }
        } else {
            // With no contacts the host is asked to refresh; suggestionAdapter stays null, so the
            // TextWatcher skips filtering.
            hostActivity.refreshContacts();
        }
    }

    /**
     * Optional interface for the container Activity.
     */
    public interface DialRequestListener {
        /**
         * Notifies the listener before the dialpad places a call, opens an SMS or runs its
         * other action.
         *
         * @param dialStr The text shown in the digits field.
         * @param number  The digits entered.
         */
        void onDialRequested(String dialStr,
                             String number);
    }
}
