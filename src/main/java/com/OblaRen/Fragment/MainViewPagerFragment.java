/*
 * Shows the speed-dial screen: one pager tab per contact group and a draggable list or grid of
 * stored call entries, with search, group, view-mode and sort dialogs. onCreateView reads
 * preferences and loads the groups. onViewCreated builds the pager and tabs from those groups.
 * onCreateOptionsMenu captures the menu items, wires search expand and collapse, and ends with
 * reloadCallList. reloadCallList removes duplicate contact ids from the stored calls and hands them
 * to refreshList, which builds the adapter. Shared fields such as displayedCalls, callDao,
 * searchView and the static searchMenuItem are written by these steps and read by the click
 * handlers, so onCreateOptionsMenu must run before reloadCallList, onEditClick or onDeleteClick.
 * Most user choices are saved to preferences and then passed to activityCallback.navigate, usually
 * with code 17.
 */
package com.OblaRen.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.DragViewLib.ContactGridLayoutManager;
import com.OblaRen.DragViewLib.DragListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import app.model.ContactGroup;
import unnamed.AccountLoader;
import androidx.activity.OnBackPressedCallback;
import unnamed.CallBeanStore;
import unnamed.CallListAdapter;
import unnamed.ColorIds;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import unnamed.DrawableIds;
import app.adapter.PagerFragmentAdapter;
import unnamed.HostCallback;
import unnamed.AppUtils;
import unnamed.LayoutIds;
import unnamed.MenuIds;
import unnamed.PrefKeys;
import unnamed.RateHelper;
import androidx.fragment.app.FragmentResultListener;
import unnamed.SettingsHolder;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.UserPrefs;
import unnamed.ViewIds;

/**
 * Implements View.OnClickListener only for the tip card's two buttons; onClick tells them apart by
 * view id, while every other view gets its own anonymous listener.
 */
public class MainViewPagerFragment extends Fragment implements View.OnClickListener {
    public ViewPager2 pagerView;
    public HostCallback activityCallback;
    /**
     * Static, so it is shared by every instance of this fragment. backPressCallback,
     * reloadCallList, onEditClick and onDeleteClick all dereference it, so they assume
     * onCreateOptionsMenu has already assigned it.
     */
    public static MenuItem searchMenuItem;
    public final int requestCode = 88;
    public ArrayList<ContactGroup> groups;
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public TextView titleText;
    public TabLayout tabLayout;
    public ContactListFragment currentFragment;
    public MenuItem groupItem;
    public MenuItem shareItem;
    public MenuItem exportItem;
    public MenuItem moreItem;
    public MenuItem refreshItem;
    public MenuItem cancelItem;
    public MenuItem callItem;
    public MenuItem importItem;
    /**
     * Used as the loop counter when long-press listeners are attached to the tabs, so after that
     * loop it holds the number of tab views.
     */
    public int longPressIndex = 0;
    public PagerFragmentAdapter pagerAdapter;
    /**
     * Filled from getArguments() in onCreateView and read by setupPager: a non-empty "Add_Group"
     * string selects the last tab, and a null bundle restores the saved group.
     */
    public Bundle arguments = null;
    public TextView tipAction;
    public CardView tipCard;
    public LinearLayout emptyLayout;
    /**
     * Set to true by onEditClick and onDeleteClick; its value is passed to refreshList as the
     * adapter's action flag.
     */
    public Boolean actionFlag = false;
    /**
     * Both runnables are posted on mainHandler and kept in fields so onDestroyView can remove them
     * and drop the references.
     */
    public Runnable tabInitRunnable;
    public Runnable keyboardRunnable;
    public ViewPager2 viewPager;
    public Menu optionsMenu;
    public LinearLayout mainLayout;
    /**
     * Copy of the groups made in setupPager. Tab long-presses and tab selection index into it by
     * position, and reloadCallList uses its size to choose between the empty layout and the main
     * layout.
     */
    public ArrayList<ContactGroup> groupList = null;
    /**
     * Starts disabled and is enabled only while the search action view is expanded, so a back
     * press then collapses the search instead of leaving the screen. onViewCreated registers it
     * with the dispatcher.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            searchMenuItem.collapseActionView();
        }
    };
    public LinearLayout addContactLayout;

    /**
     * Stays null until onCreateOptionsMenu takes the search item's action view. The edit branch of
     * onOptionsItemSelected tests for null, but reloadSearchList and the edit/delete handlers do
     * not.
     */
    public AutoCompleteTextView searchView = null;
    private TextWatcher searchWatcher;
    public ArrayList<String> searchNames;
    public CallBeanStore callDao;
    /**
     * The calls currently fed to the list. reloadCallList and reloadSearchList first hold only
     * deduplicated rows here, then refreshList replaces them with a fresh list in which each
     * contact's default-number row may stand in for the record.
     */
    public ArrayList<CallBean> displayedCalls;
    public DragListView contactListView;
    public ThemeColorBean themeColor;
    /**
     * Both are created by showRateDialog. onDestroy removes rateRunnable only when delayHandler
     * exists, so a rate prompt that was never scheduled needs no cleanup.
     */
    public Handler delayHandler = null;
    public Runnable rateRunnable = null;
    public CallListAdapter contactAdapter;
    public ArrayList<CallBean> filteredCalls;
    /**
     * Bound to the main looper, so the delayed tab and keyboard runnables run on the UI thread no
     * matter where they were posted.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SharedPreferences prefs;
    /**
     * Holds the group's old name, captured when the dialog opens in edit mode. It is still needed
     * because the group object is renamed before updateGroupName is called with that old name.
     */
    public String editingName = "";
    public RadioButton listModeRadio;
    public RadioButton sortRadio;
    public MenuItem backupItem;
    /**
     * Registered when the field is initialised. The callback acts only on RESULT_OK with a
     * non-null Intent and copies the first recognised phrase into the search box.
     */
    public ActivityResultLauncher<Intent> speechLauncher=
            registerForActivityResult(
                    new StartActivityForResult(),new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            int resultCode = result.getResultCode();

                            getActivity();

                            if (resultCode == Activity.RESULT_OK) {
                                Intent data = result.getData();
                                if (data != null) {
                                    ArrayList<String> speechResults =
                                            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                                    // EXTRA_RESULTS lists candidates in order of recognizer
                                    // confidence, so index 0 is the best match. Setting the text
                                    // fires the search TextWatcher, so the adapter is filtered by
                                    // the spoken phrase, and the cursor is then moved to the end.
                                    searchView.setText(speechResults.get(0));
                                    searchView.setSelection(speechResults.get(0).length());
                                }
                            }
                        }

                });

    /**
     * Static bridge so the anonymous fragment-result listener in onCreate can reach the refresh
     * logic.
     */
    public static void refreshAfterResult(MainViewPagerFragment fragment) {
        fragment.refreshAll();
    }

    /**
     * Does nothing when getActivity() returns null. Otherwise it rebuilds this fragment's own list first and
     * then asks each ContactListFragment child to refresh, so the pager pages and the list reflect
     * the same stored data.
     */
    public final void refreshAll() {
        if (getActivity() != null) {
            reloadCallList();
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof ContactListFragment) {
                    ((ContactListFragment) fragment).refresh();
                }
            }
        }
    }

    public MainViewPagerFragment() {
    }

    /**
     * Static accessor used by the anonymous search expand and collapse listeners to toggle back
     * handling.
     */
    public static OnBackPressedCallback getBackCallback(MainViewPagerFragment fragment) {
        return fragment.backPressCallback;
    }

    /**
     * Static bridge used by the search listeners; it forwards the filtered records, the action
     * flag and the message to refreshList unchanged.
     */
    public static void reloadContacts(MainViewPagerFragment fragment, ArrayList records, Boolean part, String message) {
        fragment.refreshList(records, part, message);
    }

    /**
     * Needs tabLayout to be assigned already and a non-empty groups list; onViewCreated guarantees
     * both before calling it. Each group becomes a ContactListFragment whose only argument is its
     * name under the "Name" key.
     */
    public final void setupPager(ViewPager2 viewPager, ArrayList<ContactGroup> groups) {
        this.viewPager = viewPager;
        groupList = new ArrayList<>();
        callDao = new CallBeanStore(getActivity());
        displayedCalls = callDao.getCallsByGroup(ContactConstants.DEFAULT_GROUP);

        // Tells the host as soon as the default group holds more than one call; refreshList
        // repeats the same check against the merged list.
        if (displayedCalls != null && displayedCalls.size() > 1) {
            activityCallback.onMultipleContacts(getActivity());
        }

        groupList.addAll(groups);

        ArrayList<Fragment> fragments = new ArrayList<>();

        for (ContactGroup group : groupList) {
            Bundle bundle = new Bundle();
            bundle.putString("Name", group.getName());
            currentFragment = new ContactListFragment();
            currentFragment.setArguments(bundle);
            fragments.add(currentFragment);
        }

        pagerAdapter = new PagerFragmentAdapter(
                getChildFragmentManager(),
                getLifecycle(),
                fragments
        );
        viewPager.setAdapter(pagerAdapter);

        // Uses the group count, so with N groups every page is kept alive on either side of the
        // current one. The call is safe only because onViewCreated never calls setupPager with an
        // empty list, and ViewPager2 rejects a limit of 0.
        viewPager.setOffscreenPageLimit(groupList.size());

        // Reads the method parameter rather than groupList; both hold the same order, so tab
        // position p is labelled with group p. The default group shows a localised label instead
        // of its stored name.
        TabLayoutMediator.TabConfigurationStrategy tabConfigurator = (tab, position) -> {
            if (groups.get(position).getName().equalsIgnoreCase(ContactConstants.DEFAULT_GROUP)) {
                tab.setText(getResources().getString(StringIds.default_group));
            } else {
                tab.setText(groups.get(position).getName());
            }
        };

        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigurator);
        mediator.attach();

        // When a group has just been added, the "Add_Group" marker selects the last tab and
        // returns early. A non-null bundle without that marker selects no tab here.
        if (arguments != null) {
            String addedGroup = arguments.getString("Add_Group");
            if (addedGroup != null && !addedGroup.equalsIgnoreCase("")) {
                SettingsHolder.currentPosition = groupList.size() - 1;
                viewPager.setCurrentItem(groupList.size() - 1, false);
                return;
            }
        } else {
            // Without arguments, the tab whose name matches the saved group, ignoring case, is
            // selected. The loop never breaks, so if two groups match, the later index wins.
            // Example: groups Default, Work, Family with "work" saved select index 1.
            String savedGroup = UserPrefs.getGroup(getActivity());
            boolean savedGroupFound = false;
            int c = 0;

            for (ContactGroup group : groupList) {
                if (savedGroup != null && savedGroup.equalsIgnoreCase(group.getName())) {
                    savedGroupFound = true;
                    SettingsHolder.currentPosition = c;
                    viewPager.setCurrentItem(c, false);
                }
                c++;
            }

            // When the saved name matches no group, for example after that group was renamed or
            // removed, the first tab is selected and its name is saved so later reads agree with
            // the pager.
            if (!savedGroupFound) {
                SettingsHolder.currentPosition = 0;
                viewPager.setCurrentItem(0, false);

                UserPrefs.setGroup(getActivity(), groupList.get(0).getName());
            }
        }
    }


    /**
     * Registers a fragment-result listener: any result delivered under REMINDER_CHANGED_RESULT_KEY
     * triggers refreshAll.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        getParentFragmentManager().setFragmentResultListener("REMINDER_CHANGED_RESULT_KEY", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String key, Bundle result) {
                refreshAfterResult(MainViewPagerFragment.this);
            }
        });
    }

    /**
     * Field names do not follow the menu ids (shareItem holds menu_delete, refreshItem holds
     * menu_add_group, cancelItem holds menu_voice_search, callItem holds menu_add_contact), so go
     * by the ids when changing visibility. Reads contactListView and mainLayout, so onCreateView
     * must already have run.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.main_menu, menu);
        groupItem = menu.findItem(ViewIds.menu_edit);
        shareItem = menu.findItem(ViewIds.menu_delete);
        exportItem = menu.findItem(ViewIds.menu_export);
        moreItem = menu.findItem(ViewIds.menu_settings);
        refreshItem = menu.findItem(ViewIds.menu_add_group);
        cancelItem = menu.findItem(ViewIds.menu_voice_search);
        callItem = menu.findItem(ViewIds.menu_add_contact);
        importItem = menu.findItem(ViewIds.menu_merge);
        optionsMenu = menu;
        backupItem = menu.findItem(ViewIds.menu_backup);

        // The backup entry is hidden when there are no saved calls; it is never shown again here,
        // even if calls appear later without a new menu.
        ArrayList<CallBean> callRecords = new CallBeanStore(getActivity()).getSavedCalls();
        if (callRecords == null || callRecords.size() == 0) {
            backupItem.setVisible(false);
        }

        // The merge entry is hidden when no groups exist. The same empty group list also makes the
        // call list always visible below.
        AccountLoader loader = new AccountLoader(getActivity());
        ArrayList<ContactGroup> list = loader.getGroups();
        if (list.size() == 0 ) {
            importItem.setVisible(false);
        }

        groupItem.setVisible(true);
        shareItem.setVisible(true);

        searchMenuItem = menu.findItem(ViewIds.menu_search);
        // Syncs back handling with the current expansion state, so a menu rebuilt while search is
        // open keeps intercepting the back press.
        backPressCallback.setEnabled(searchMenuItem.isActionViewExpanded());
        searchView = (AutoCompleteTextView) searchMenuItem.getActionView();

        // The call list shows while search is open. With search closed it shows only when there
        // are no groups, because otherwise the pager tabs take its place.
        if (searchMenuItem.isActionViewExpanded()) {
            contactListView.setVisibility(View.VISIBLE);
        } else {
            if (list.size() == 0) {
                contactListView.setVisibility(View.VISIBLE);
            } else {
                contactListView.setVisibility(View.GONE);
            }
        }
        mainLayout.setVisibility(View.VISIBLE);

        moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        // Both listener methods return true, so every expand and collapse is allowed to proceed.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                getBackCallback(MainViewPagerFragment.this).setEnabled(true);

                // The icon, keyboard and visibility changes are posted to run after the expand
                // call returns. Any exception inside is printed and swallowed, so one missing item
                // does not stop the search from opening.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                            refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                            callItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                            cancelItem.setVisible(true);

                            searchView.requestFocus();
                            InputMethodManager imeManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imeManager.toggleSoftInputFromWindow(searchView.getApplicationWindowToken(),
                                    InputMethodManager.SHOW_FORCED, 0);

                            // Clearing the text fires the search TextWatcher with an empty string,
                            // which resets the adapter's filter before the user types.
                            searchView.setText("");

                            // While searching, the pager area is hidden and only the flat call
                            // list is shown.
                            mainLayout.setVisibility(View.GONE);
                            contactListView.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                return true;
            }

            // Closing the search leaves edit/delete mode, because the stored action is cleared to
            // "". The menu icons are then restored and navigate(17, null) is called. The body
            // after the action reset is guarded by a try/catch that only prints errors.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                getBackCallback(MainViewPagerFragment.this).setEnabled(false);

                AppUtils.setAction(getActivity(), "");
                try {
                    InputMethodManager imeManager =  (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
                    imeManager.hideSoftInputFromWindow( searchView.getWindowToken(), 0);
                    cancelItem.setVisible(false);
                    callItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                    searchView.setText("");

                    moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                    refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                    activityCallback.navigate(17, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        // Runs last because it needs searchMenuItem, groupItem and shareItem, all of which are
        // assigned above.
        reloadCallList();
    }

    /**
     * Builds the view hierarchy, the toolbar title and the tip card, loads the groups that
     * onViewCreated later feeds to setupPager, and may schedule the rate prompt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_main_view_pager, container, false);

        // Opens the "pref" file that holds the tip-card flag; saveDontShowAgain writes to the same
        // file.
        prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

        // The host must implement HostCallback; otherwise this cast throws ClassCastException when
        // the view is created.
        activityCallback = (HostCallback) getActivity();
        emptyLayout = rootView.findViewById(ViewIds.empty_layout);
        addContactLayout = rootView.findViewById(ViewIds.add_contact_layout);
        mainLayout = rootView.findViewById(ViewIds.main_layout);
        contactListView = rootView.findViewById(ViewIds.list_view);
        tipAction = rootView.findViewById(ViewIds.tip_action);
        TextView cancelTip = rootView.findViewById(ViewIds.tip_dismiss);
        tipCard = rootView.findViewById(ViewIds.tip_card);
        tipAction.setOnClickListener(this);
        cancelTip.setOnClickListener(this);
        titleText = rootView.findViewById(ViewIds.title_text);

        themeColor = ThemeManager.getTheme(getActivity());
        if (themeColor.getThemeId() != DrawableIds.default_theme) {
            titleText.setTextColor(ContactHelper.getThemeColor(getActivity()));
        }

        String savedGroup = UserPrefs.getGroup(getActivity());

        // A non-empty stored action means edit or delete mode is active, so the title is blanked.
        // Otherwise the title depends on whether the saved group is the default one.
        String cNo = AppUtils.getAction(getActivity());
        if (cNo != null && !cNo.equalsIgnoreCase("")) {
           activityCallback.setToolbarTitle("");
        } else  {
            if (savedGroup.equalsIgnoreCase(ContactConstants.DEFAULT_GROUP)) {
                activityCallback.setDefaultTitle(getActivity().getResources().getString(StringIds.default_group_title));
            } else {
                activityCallback.setGroupTitle(savedGroup);
            }
        }

        // The tip card and the call-mode check run only when both READ_CONTACTS and CALL_PHONE are
        // granted. The card also needs ContactHelper.isEnabled to be true, and the SHOW_TIP_CARD
        // preference defaults to true until a tip button clears it.
        if (activityCallback.hasPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE})) {
            if (ContactHelper.isEnabled(getActivity())) {
                Boolean isShow = prefs.getBoolean(PrefKeys.SHOW_TIP_CARD, true);
                if (isShow) {
                    tipCard.setVisibility(View.VISIBLE);
                    tipCard.setBackgroundColor(ContactHelper.getColor(getActivity(), ColorIds.primary_color));
                    tipAction.setTextColor(ContactHelper.getThemeColor(getActivity()));
                    cancelTip.setTextColor(ContactHelper.getThemeColor(getActivity()));
                }  else {
                    tipCard.setVisibility(View.GONE);
                }
            }

            // A call mode other than the default is kept only while ContactHelper.isEnabled is
            // true; otherwise it is reset to the default.
            if (!AppUtils.getCallMode(getActivity()).equalsIgnoreCase(ContactConstants.DEFAULT_CALL_MODE)) {
                if (!ContactHelper.isEnabled(getActivity())) {
                    AppUtils.setCallMode(getActivity(), ContactConstants.DEFAULT_CALL_MODE);
                }
            }
        }

        // Stored for setupPager, which runs later from onViewCreated.
        arguments = getArguments();

        groups = new ArrayList<>();
        AccountLoader accountLoader = new AccountLoader(getActivity());
        groups = accountLoader.getGroups();

        FloatingActionButton fab = rootView.findViewById(ViewIds.fab_add);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Missing permissions lead to the rationale with request code 0. With both
                // permissions granted, the host is sent navigation code 18.
                boolean hasPermissions = activityCallback.hasPermissions(
                        new String[]{ Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE});
                if (!hasPermissions) {
                    showPermissionRationale(getActivity(), 0);
                } else {
                    activityCallback.navigate(18, null);
                }
            }
        });

        addContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContactPermission();
            }
        });

        // The rate prompt is scheduled only when RateHelper allows it and the "dontshowagain" flag
        // in the "rate_app" preferences is still false.
        boolean showRateDialog = RateHelper.shouldShowRate(getActivity());
        SharedPreferences preferences = getActivity()
                .getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        boolean didNotShowRateBefore = !preferences.getBoolean("dontshowagain", false);
        if (showRateDialog && didNotShowRateBefore) {
            showRateDialog();
        }

        return rootView;
    }

    /**
     * Cancels a pending rate prompt so it cannot fire after this point; a prompt that already ran
     * is unaffected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (delayHandler != null) {
            delayHandler.removeCallbacks(rateRunnable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the pending tab and keyboard runnables and clears the fields, so a later
        // callback cannot touch views that are gone.
        if (tabInitRunnable != null) {
            mainHandler.removeCallbacks(tabInitRunnable);
            tabInitRunnable = null;
        }

        if (keyboardRunnable != null) {
            mainHandler.removeCallbacks(keyboardRunnable);
            keyboardRunnable = null;
        }
    }

    /**
     * Dispatches menu items by id and always returns true, so every item is reported as handled,
     * including ids not matched here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.menu_voice_search) {
            startVoiceSearch();
        } else if (id == ViewIds.menu_merge) {
            onMergeClick();
        } else if (id == ViewIds.menu_view_mode) {
            showListModeDialog();
        } else if (id == ViewIds.menu_add_group) {
            showGroupDialog(false, null);
        } else if (id == ViewIds.menu_export) {
            activityCallback.navigate(16, null);
        } else if (id == ViewIds.menu_backup) {
            activityCallback.navigate(20, null);
        } else if (id == ViewIds.menu_settings) {
            activityCallback.navigate(4, null);
        } else if (id == ViewIds.menu_edit) {
            // Edit mode is entered only when the search box is absent or empty, so the edit item
            // does nothing while a query is typed.
            if (searchView == null || searchView.getText().toString().equalsIgnoreCase("")) {
                onEditClick();
            }
        } else if (id == ViewIds.menu_delete) {
            onDeleteClick();
        } else if (id == ViewIds.menu_add_contact) {
            requestContactPermission();
        } else if (id == ViewIds.menu_sort_order) {
            showSortOrderDialog();
        }
        return true;
    }

    /**
     * Before the menu is shown, merge is always offered for the default group. For any other group
     * it is offered only when that group has at least one stored call.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem mergeItem = menu.findItem(ViewIds.menu_merge);
        if (mergeItem != null) {
            if (!UserPrefs.getGroup(getActivity()).equalsIgnoreCase(ContactConstants.DEFAULT_GROUP)) {
                CallBeanStore callDao = new CallBeanStore(getActivity());
                ArrayList<CallBean> calls = callDao.getCallsByGroup(UserPrefs.getGroup(getActivity()));
                mergeItem.setVisible(calls.size() > 0);
            } else {
                mergeItem.setVisible(true);
            }
        }
    }

    /**
     * Registers backPressCallback through
     * requireActivity().getOnBackPressedDispatcher().addCallback with getViewLifecycleOwner() as
     * owner, then builds the pager and tabs only when onCreateView found at least one group. With
     * no groups, tabLayout stays null and no tab listeners are attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);

        if (groups != null && groups.size() > 0) {
            pagerView = view.findViewById(ViewIds.view_pager);
            tabLayout = view.findViewById(ViewIds.tab_layout);

            setupPager(pagerView, groups);

            // attach long-press listeners to the tab views once they are laid out
            tabInitRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs 100 ms later and bails out unless isAdded() is true and getView() is non-null,
                    // because by then the fragment may be gone. The tab views are looked up as the
                    // children of the TabLayout's first child.
                    if (isAdded() && getView() != null) {
                        if (tabLayout != null) {
                            LinearLayout vg = (LinearLayout) tabLayout.getChildAt(0);
                            if (vg != null) {
                                longPressIndex = 0;
                                for (; longPressIndex < vg.getChildCount(); longPressIndex++) {
                                    vg.setTag(longPressIndex);
                                    // Each tab view's id is set to its index. The long-click
                                    // handler reads that id back as the position in groupList; for
                                    // example, a long press on the third tab edits
                                    // groupList.get(2).
                                    vg.getChildAt(longPressIndex).setId(longPressIndex);
                                    vg.getChildAt(longPressIndex).setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View view) {
                                            Context context = getActivity();
                                            // The bound check keeps stale ids from indexing past
                                            // groupList. The default group cannot be edited and
                                            // only shows a toast; any other group opens the dialog
                                            // in edit mode.
                                            if (context != null && groupList != null &&
                                                    view.getId() < groupList.size()) {
                                                if (groupList.get(view.getId()).getName().equalsIgnoreCase(ContactConstants.DEFAULT_GROUP)) {
                                                    Toast.makeText(context, context.getResources().getString(StringIds.default_group_not_editable), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    showGroupDialog(true, groupList.get(view.getId()));
                                                }
                                            }
                                            return true;
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            };
            mainHandler.postDelayed(tabInitRunnable, 100);

            // More than three groups switch the tabs to scrollable mode. For example, four groups
            // scroll while three share the width as fixed tabs.
            if (groupList != null && groupList.size() > 3) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

            // Of the three callbacks only onTabSelected does work. For a position inside groupList
            // it records SettingsHolder.currentPosition and saves that group's name, which
            // setupPager, onCreateView and onPrepareOptionsMenu later read back.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    FragmentActivity activity = getActivity();
                    if (activity != null && groupList != null) {
                        int position = tab.getPosition();
                        if (position >= 0 && position < groupList.size()) {
                            SettingsHolder.currentPosition = position;
                            UserPrefs.setGroup(activity, groupList.get(position).getName());
                        }
                    }
                }
            });

            // The theme is read again here; a non-default theme colours the tab bar with the
            // primary colour, matching the title colour set in onCreateView.
            themeColor = ThemeManager.getTheme(getActivity());
            if (themeColor.getThemeId() != DrawableIds.default_theme) {
                tabLayout.setBackgroundColor(ContactHelper.getColor(getActivity(), ColorIds.primary_color));
            }

            tabLayout.setTabTextColors(ContactHelper.getThemeColor(getActivity()), ContactHelper.getColor(getActivity(), ColorIds.selected_tab_text));
        }
    }

    /**
     * With isEdit true, groupObject must be non-null, because its name fills the field and is
     * captured in editingName. With isEdit false, groupObject is ignored and a new group is built
     * on save.
     */
    public void showGroupDialog(Boolean isEdit, ContactGroup groupObject) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_group);
        dialog.setCanceledOnTouchOutside(false);

        EditText groupNameEdit = dialog.findViewById(ViewIds.group_name_edit);

        if (isEdit) {
            TextView titleText = dialog.findViewById(ViewIds.dialog_title);
            editingName = groupObject.getName();
            titleText.setText(getActivity().getResources().getString(StringIds.edit_group));
            groupNameEdit.setText(groupObject.getName());
            groupNameEdit.setSelection(groupObject.getName().length());
        }

        TextView saveGroup = dialog.findViewById(ViewIds.dialog_save);
        TextView cancelTextView = dialog.findViewById(ViewIds.dialog_cancel);

        LinearLayout buttonLayout = dialog.findViewById(ViewIds.button_layout);
        buttonLayout.setBackgroundColor(ContactHelper.getColor(getActivity(), ThemeManager.getTheme(getActivity()).getColorRes()));
        saveGroup.setTextColor(ContactHelper.getColor(getActivity(), ThemeManager
                .getTheme(getActivity()).getColorRes()));

        saveGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first. An empty result shows a toast and leaves the dialog
                // open for another try.
                String editedValue = groupNameEdit.getText().toString().trim();

                if (editedValue == null || editedValue.length() <= 0) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.enter_group_name), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isEdit) {
                    groupObject.setName(editedValue);
                    groupObject.setType(ContactConstants.USER_GROUP);
                    AccountLoader accountLoader = new  AccountLoader(getActivity());
                    accountLoader.updateGroup(groupObject);
                    // updateGroup stores the object that already carries the new name.
                    // updateGroupName then receives that object together with editingName, the
                    // name it had before this dialog changed it.
                    accountLoader.updateGroupName(groupObject, editingName);

                    UserPrefs.setGroup(getActivity(), editedValue);
                    activityCallback.navigate(17, null);
                    dialog.dismiss();

                } else {
                    // A new group is a USER_GROUP saved through AccountLoader and made the saved
                    // group. The "Add_Group" bundle sent with navigate(17) is the marker
                    // setupPager looks for to select the last tab.
                    ContactHelper.onGroupCreated(getActivity());
                    ContactGroup group = new ContactGroup();
                    group.setName(editedValue.trim());
                    group.setType(ContactConstants.USER_GROUP);
                    AccountLoader accountLoader = new  AccountLoader(getActivity());
                    accountLoader.addGroup(group);
                    UserPrefs.setGroup(getActivity(), editedValue.trim());

                    Bundle bundle = new Bundle();
                    bundle.putString("Add_Group", "ADD");
                    activityCallback.navigate(17, bundle);
                    dialog.dismiss();
                }
            }
        });

        // Cancel hides the keyboard when an activity and an InputMethodManager are available, then
        // always dismisses the dialog.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    InputMethodManager imeManager =  (InputMethodManager) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
                    if (imeManager != null) {
                        imeManager.hideSoftInputFromWindow( groupNameEdit.getApplicationWindowToken(), 0);
                    }
                }
                dialog.dismiss();
            }
        });

        // After a 500 ms delay the keyboard is forced open for the name field. This happens only
        // if an activity is available, isAdded() is true, the dialog is still showing and the field is
        // attached to a window.
        keyboardRunnable = new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null && isAdded() && dialog.isShowing() && groupNameEdit.getWindowToken() != null) {
                    InputMethodManager imeManager =  (InputMethodManager) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
                    if (imeManager != null) {
                        imeManager.toggleSoftInputFromWindow(groupNameEdit.getApplicationWindowToken(),
                                InputMethodManager.SHOW_FORCED, 0);
                        groupNameEdit.requestFocus();
                    }
                }
            }
        };

        // Posted before dialog.show(), so the delay covers the dialog's attachment; onDestroyView
        // removes this runnable if the view goes away first.
        mainHandler.postDelayed(keyboardRunnable, 500);

        dialog.show();
    }

    /**
     * Creates a new Handler on each call and fires navigate(7) after 2000 ms, but only if
     * getActivity() is still non-null then. onDestroy cancels it if the view is torn down before
     * the delay ends.
     */
    public void showRateDialog() {
        delayHandler = new Handler();
        rateRunnable = new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    activityCallback.navigate(7, null);
                }
            }
        };
        delayHandler.postDelayed(rateRunnable, 2000);
    }

    /**
     * Both branches end in askPermissions with request code 25: directly when both permissions are
     * already granted, or through the rationale's button when they are not. Either way the host
     * handles code 25.
     */
    public void requestContactPermission() {
        boolean hasPermissions = activityCallback.hasPermissions(
                new String[]{ Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE });
        if (!hasPermissions) {
            showPermissionRationale(getActivity(), 25);
        } else {

            activityCallback.askPermissions(
                    new String[]{ Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE }, 25);
        }
    }

    /**
     * Stores DELETE_CONTACT as the current action before anything else, so the read just below
     * sees a non-empty value and passes it to refreshList as the adapter message.
     */
    public void onDeleteClick() {
        AppUtils.setAction(getActivity(), "DELETE_CONTACT");

        // While search is open, the list is rebuilt in place with the action flag set. Re-setting
        // the text to itself fires the TextWatcher, so the new adapter is filtered by the existing
        // query and the cursor returns to the end.
        if (searchMenuItem.isActionViewExpanded()) {
            actionFlag = true;
            String cNo = AppUtils.getAction(getActivity());
            if (cNo != null && !cNo.equalsIgnoreCase("")) {
                refreshList(displayedCalls, actionFlag, cNo);
            } else {
                refreshList(displayedCalls, false, null);
            }
            searchView.setText(searchView.getText().toString());
            searchView.setSelection(searchView.getText().length());
        } else {
            // With search closed, the host is sent code 17 and the stored action is left for
            // onCreateView and reloadCallList to read.
            activityCallback.navigate(17, null);
            actionFlag = true;
        }
    }
    /**
     * Mirrors onDeleteClick with EDIT_CONTACT as the stored action; the two flows differ only in
     * that value.
     */
    public void onEditClick() {
        AppUtils.setAction(getActivity(), "EDIT_CONTACT");

        if (searchMenuItem.isActionViewExpanded()) {
            actionFlag = true;
            String cNo = AppUtils.getAction(getActivity());
            if (cNo != null && !cNo.equalsIgnoreCase("")) {
                refreshList(displayedCalls, actionFlag, cNo);
            } else {
                refreshList(displayedCalls, false, null);
            }
            searchView.setText(searchView.getText().toString());
            searchView.setSelection(searchView.getText().length());
        } else {
            activityCallback.navigate(17, null);
            actionFlag = true;
        }
    }

    /**
     * Navigates with code 19 only when at least one group exists and the saved group has at least
     * one call; each failed check shows its own toast.
     */
    public void onMergeClick() {
        AccountLoader loader = new AccountLoader(getActivity());
        ArrayList<ContactGroup> list = loader.getGroups();
        if (list.size() > 0) {
            CallBeanStore historyCallsDao = new CallBeanStore(getActivity());
            ArrayList<CallBean> callRecordList = historyCallsDao.getCallsByGroup(UserPrefs.getGroup(getActivity()));
            if (callRecordList.size() > 0) {
                activityCallback.navigate(19, null);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.no_contacts_in_group), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.no_groups), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a one-button rationale that passes the caller's request code through to
     * askPermissions. Callers use 0 from the add button and 25 from requestContactPermission.
     */
    public void showPermissionRationale(Context context, int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(StringIds.permission_message))
                .setPositiveButton(context.getResources().getString(StringIds.permission_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        activityCallback.askPermissions(
                                new String[]{ Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE }, requestCode);
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Clears SHOW_TIP_CARD in the same "pref" file onCreateView reads, so the card stays hidden on
     * later launches. apply writes asynchronously.
     */
    public void saveDontShowAgain() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.SHOW_TIP_CARD, false);
        editor.apply();
    }

    /**
     * Either tip button clears the flag for good. The action button first opens the tip dialog,
     * which hides the card itself, while the dismiss button hides the card immediately.
     */
    @Override
    public void onClick(View v) {
        int which = v.getId();
        if (which == ViewIds.tip_action) {
            showTipDialog();
            saveDontShowAgain();
        } else if (which == ViewIds.tip_dismiss) {
            tipCard.setVisibility(View.GONE);
            saveDontShowAgain();
        }
    }

    /**
     * Listeners are attached only when calls is non-empty; with no calls the name list is just
     * cleared. Both the item-click and editor-action handlers search the calls list captured here,
     * not later updates to displayedCalls.
     */
    public void setupSearch(Activity activity, ArrayList<CallBean> calls) {

        if (searchNames == null) {
            searchNames = new ArrayList<>();
        } else {
            searchNames.clear();
        }

        if (calls != null && calls.size() > 0) {
            for (CallBean record : calls) {
                searchNames.add(record.getName());
            }
            searchView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, searchNames));

            // Picking a suggestion keeps only records whose name equals the box text, ignoring
            // case, so two contacts sharing a name both appear.
            searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                    filteredCalls = new ArrayList<>();

                    for (CallBean record : calls) {
                        if (record.getName().equalsIgnoreCase(searchView.getText().toString())) {
                            filteredCalls.add(record);
                        }
                    }

                    reloadContacts(MainViewPagerFragment.this, filteredCalls, false, null);
                    InputMethodManager imeManager =  (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
                    imeManager.hideSoftInputFromWindow( searchView.getWindowToken(), 0);
                }
            });

            searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The IME search action does a case-insensitive substring match. For example,
                    // "an" keeps both "Anna" and "Dan". The keyboard is hidden and true returned
                    // only when something matched; otherwise false lets the default IME handling
                    // run.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        filteredCalls = new ArrayList<>();
                        if (calls == null) {
                            Toast.makeText(activity, activity.getResources().getString(StringIds.no_contacts_found), Toast.LENGTH_LONG).show();
                            return false;
                        }

                        for (CallBean record : calls) {
                            if (record.getName().toLowerCase().contains(searchView.getText().toString().toLowerCase())) {
                                filteredCalls.add(record);
                            }
                        }

                        if (filteredCalls.size() > 0) {
                            reloadContacts(MainViewPagerFragment.this, filteredCalls, false, null);
                            InputMethodManager imeManager =  (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
                            imeManager.hideSoftInputFromWindow( searchView.getWindowToken(), 0);
                            return true;
                        }
                    }

                    return false;
                }
            });

            if (searchWatcher != null) {
                searchView.removeTextChangedListener(searchWatcher);
            }
            searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads contactAdapter at each change rather than capturing it, so filtering
                    // always applies to the latest adapter built by refreshList.
                    contactAdapter.getFilter().filter(s.toString());
                }
            };
            searchView.addTextChangedListener(searchWatcher);
        }
    }

    /**
     * Builds the adapter from records. Each contact with several numbers is first swapped for its
     * default-number row, then the rows are deduplicated by contact id and put in display order.
     * The layout manager and adapter are replaced on every call.
     */
    public final void refreshList(ArrayList<CallBean> records, Boolean actionFlag, String message) {
        displayedCalls = new ArrayList<>();

        for (CallBean record : records) {
            // For a contact with more than one number, every row for that contact in its group is
            // fetched. A row flagged "1" replaces the record and inherits its number count; if
            // several rows are flagged, the last one wins, and with none flagged the record itself
            // is kept.
            if (record.getNumberCount() > 1) {
                ArrayList<CallBean> calls = callDao.getCallsForContact(String.valueOf(record.getContactId()), record.getGroupName());

                Boolean isFound = false;
                CallBean callObject = null;
                for (CallBean mCallObject : calls) {
                    if (mCallObject.getDefaultFlag() != null && !mCallObject.getDefaultFlag().equalsIgnoreCase("")) {
                        if (mCallObject.getDefaultFlag().equalsIgnoreCase("1")) {
                            isFound = true;

                            mCallObject.setNumberCount(record.getNumberCount());
                            callObject = mCallObject;
                        }
                    }
                }

                if (isFound) {
                    if (callObject != null) {
                        displayedCalls.add(callObject);
                    }
                } else {
                    displayedCalls.add(record);
                }
            } else {
                displayedCalls.add(record);
            }
        }

        // Sorting by contact id makes equal ids adjacent, so the loop below keeps only the first
        // of each run. Example: ids 7, 3, 7 sort to 3, 7, 7 and reduce to 3, 7.
        Collections.sort(displayedCalls, new Comparator<CallBean>() {
            @Override
            public int compare(CallBean o1, CallBean o2) {
                return o1.getContactId() - o2.getContactId();
            }
        });

        ArrayList<CallBean> merged = new ArrayList<>();
        String groupKey = "";
        for (CallBean record : displayedCalls) {
            if (!groupKey.equalsIgnoreCase(String.valueOf(record.getContactId()))) {
                merged.add(record);
            }
            groupKey = String.valueOf(record.getContactId());
        }

        // Orders the merged rows by stored position, which is the order the drag handler
        // maintains.
        Collections.sort(merged, new Comparator<CallBean>() {
            @Override
            public int compare(CallBean o1, CallBean o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });

        if (merged.size() > 1) {
            activityCallback.onMultipleContacts(getActivity());
        }

        String sortPref = AppUtils.getSortOrder(getActivity());
        // Alphabetical mode then re-sorts by lower-cased display name, replacing the position
        // order for display.
        if (sortPref != null && sortPref.equalsIgnoreCase(ContactConstants.SORT_ALPHABETICAL)) {
            Collections.sort(merged, new Comparator<CallBean>() {
                @Override
                public int compare(CallBean s1, CallBean s2) {
                    return s1.displayName.toLowerCase().compareTo(s2.displayName.toLowerCase());
                }
            });
        }

        // The list view type uses a one-column GridLayoutManager with the row layout; any other
        // value, including null, uses ContactGridLayoutManager with the grid item layout.
        String viewType = AppUtils.getViewType(getActivity());
        if (viewType != null && viewType.equalsIgnoreCase(ContactConstants.VIEW_LIST)) {
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
            contactListView.setLayoutManager(mLayoutManager);

            contactAdapter = new CallListAdapter(
                    getActivity(),
                    merged,
                    LayoutIds.call_list_item,
                    ViewIds.drag_handle,
                    true,
                    ContactHelper.getThemeColor(getActivity()),
                    actionFlag,
                    message
            );
        } else {
            contactListView.setLayoutManager(new ContactGridLayoutManager(requireActivity()));
            contactAdapter = new CallListAdapter(
                    getActivity(),
                    merged,
                    LayoutIds.call_grid_item,
                    ViewIds.drag_handle,
                    true,
                    ContactHelper.getThemeColor(getActivity()),
                    actionFlag,
                    message
            );
        }

        contactListView.setAdapter(contactAdapter,  true);
        contactListView.setCanDragHorizontally(true);
        contactListView.setCustomDragItem(null);

        String sortOrder = AppUtils.getSortOrder(getActivity());
        // Dragging is enabled only in custom order. In alphabetical mode the display follows
        // names, not the stored positions that a drag rewrites.
        contactListView.setDragEnabled(!(sortOrder != null && sortOrder.equalsIgnoreCase(ContactConstants.SORT_ALPHABETICAL)));

        contactListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        contactListView.setDragListListener(new DragListView.DragListener() {
            @Override
            public void onItemDragStarted(int position) {

            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // Ignored when the item is dropped where it started, or when no activity is
                // available or isAdded() is false.
                if (fromPosition != toPosition) {
                    FragmentActivity activity = getActivity();
                    if (activity != null && isAdded()) {
                        ArrayList<CallBean> callList = contactAdapter.getItems();
                        CallBeanStore store = new CallBeanStore(activity);

                        ArrayList<CallBean> fullList = callDao.getAllCalls();
                        ArrayList<CallBean> mergedHistoryList = new ArrayList<>();
                        String groupKey = "";
                        if (fullList != null) {
                            for (CallBean record : fullList) {
                                if (!groupKey.equalsIgnoreCase(String.valueOf(record.getContactId()))) {
                                    mergedHistoryList.add(record);
                                }
                                groupKey = String.valueOf(record.getContactId());
                            }
                        }

                        // The set of stored positions is kept and handed out again in the new item
                        // order. Example: items show B(5), A(2), C(9) after a drag; the positions
                        // sort to 2, 5, 9, so B gets 2, A gets 5 and C gets 9.
                        ArrayList<Integer> indexList = new ArrayList<>();
                        for (CallBean callObject : callList) {
                            indexList.add(callObject.getPosition());
                        }

                        Collections.sort(indexList, new Comparator<Integer>() {
                            @Override
                            public int compare(Integer o1, Integer o2) {
                                return o1 - o2;
                            }
                        });

                        // store the sorted positions in the new item order
                        for (int c = 0; c < indexList.size(); c++) {
                            CallBean callObject = callList.get(c);
                            Integer val = indexList.get(c);
                            store.updatePosition(callObject, val);
                        }

                        // Runs after every position is written, so anything it triggers sees the
                        // complete new order.
                        ContactHelper.onOrderChanged(activity);
                    }
                }
            }

            @Override
            public void onItemDragging(int fromPosition, float x, float y) {
                super.onItemDragging(fromPosition, x, y);
            }
        });
    }

    /**
     * Opens a radio dialog for list or grid display. Confirming saves the view type and calls
     * navigate(17, null); cancel only dismisses. The chosen type is read by refreshList.
     */
    public void showListModeDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_view_mode);
        dialog.setCanceledOnTouchOutside(false);

        listModeRadio = dialog.findViewById(ViewIds.list_view);

        TextView cancel = dialog.findViewById(ViewIds.dialog_ok);
        TextView titleText = dialog.findViewById(ViewIds.dialog_title);
        titleText.setBackgroundColor(ContactHelper.getColor(getActivity(), ThemeManager.getTheme(getActivity()).getColorRes()));
        cancel.setTextColor(ContactHelper.getColor(getActivity(), ThemeManager
                .getTheme(getActivity()).getColorRes()));

        RadioButton gridModeRadio = dialog.findViewById(ViewIds.grid_view);

        String viewType = AppUtils.getViewType(getActivity());
        if (viewType != null && viewType.equalsIgnoreCase(ContactConstants.VIEW_LIST)) {
            gridModeRadio.setChecked(true);
        } else {
            listModeRadio.setChecked(true);
        }

        TextView cancelTextView = dialog.findViewById(ViewIds.dialog_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listModeRadio.isChecked()) {
                    AppUtils.setViewType(getActivity(), ContactConstants.VIEW_GRID);
                } else {
                    AppUtils.setViewType(getActivity(), ContactConstants.VIEW_LIST);
                }

                dialog.dismiss();

                activityCallback.navigate(17, null);
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens a radio dialog with custom and alphabetical order; the initial check follows the
     * stored sort order.
     */
    public void showSortOrderDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_sort_order);
        dialog.setCanceledOnTouchOutside(false);

        TextView cancelTextView = dialog.findViewById(ViewIds.dialog_cancel);
        TextView cancel = dialog.findViewById(ViewIds.dialog_ok);
        TextView titleText = dialog.findViewById(ViewIds.dialog_title);
        titleText.setBackgroundColor(ContactHelper.getColor(getActivity(), ThemeManager.getTheme(getActivity()).getColorRes()));
        cancel.setTextColor(ContactHelper.getColor(getActivity(), ThemeManager
                .getTheme(getActivity()).getColorRes()));

        sortRadio = dialog.findViewById(ViewIds.sort_custom);
        RadioButton alphaNumericRadio = dialog.findViewById(ViewIds.sort_alphabetical);

        String sortOrder = AppUtils.getSortOrder(getActivity());
        if (sortOrder != null && sortOrder.equalsIgnoreCase(ContactConstants.SORT_ALPHABETICAL)) {
            alphaNumericRadio.setChecked(true);
        } else {
            sortRadio.setChecked(true);
        }

        // Confirming saves SORT_CUSTOM or SORT_ALPHABETICAL and calls navigate(17, null).
        // refreshList then reads that value for both the name sort and whether dragging is
        // allowed.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortRadio.isChecked()) {
                    AppUtils.setSortOrder(getActivity(), ContactConstants.SORT_CUSTOM);
                } else {
                    AppUtils.setSortOrder(getActivity(), ContactConstants.SORT_ALPHABETICAL);
                }
                dialog.dismiss();

                activityCallback.navigate(17, null);
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reloads every stored call and keeps one row per run of equal contact ids. No sort happens
     * first, so only adjacent duplicates drop here; for example 3, 3, 5, 3 becomes 3, 5, 3, and
     * refreshList finishes the merge.
     */
    public void reloadCallList() {
        callDao = new CallBeanStore(getActivity());
        ArrayList<CallBean> fullList = callDao.getAllCalls();

        displayedCalls = new ArrayList<>();
        String groupKey = "";
        for (CallBean record : fullList) {
            if (!groupKey.equalsIgnoreCase(String.valueOf(record.getContactId()))) {
                displayedCalls.add(record);
            }
            groupKey = String.valueOf(record.getContactId());
        }

        if (displayedCalls != null && displayedCalls.size() != 0) {
            if (groupItem != null) {
                groupItem.setVisible(true);
                shareItem.setVisible(true);
            }

            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // searchMenuItem must already be set; the list shows while search is open, and the
            // pager shows otherwise.
            if (searchMenuItem.isActionViewExpanded()) {
                contactListView.setVisibility(View.VISIBLE);
            } else {
                contactListView.setVisibility(View.GONE);
            }

            // The groups are reloaded on each call; with none, the flat list is the only view and
            // is always shown.
            AccountLoader loader = new AccountLoader(getActivity());
            groups = loader.getGroups();
            if (groups.size() == 0) {
                contactListView.setVisibility(View.VISIBLE);
            }

            // setupSearch is called before refreshList on every reload, so the search listeners
            // are set on searchView again.
            setupSearch(getActivity(), displayedCalls);

            // A stored edit or delete action carries over into the rebuilt adapter as its message.
            String cNo = AppUtils.getAction(getActivity());
            if (cNo != null && !cNo.equalsIgnoreCase("")) {
                refreshList(displayedCalls, true, cNo);
            } else {
                refreshList(displayedCalls, false, null);
            }
        } else {
            // With no calls, the edit and delete items are hidden. The main layout stays visible
            // if any group exists, and the empty layout shows only when there are no groups.
            if (groupItem != null) {
                groupItem.setVisible(false);
                shareItem.setVisible(false);
            }
            if (groupList != null && groupList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                contactListView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                contactListView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like reloadCallList, but it tolerates a null result from getAllCalls and leaves layout
     * visibility unchanged. It then re-applies the current query to the new adapter by re-setting
     * the search text.
     */
    public void reloadSearchList() {
        callDao = new CallBeanStore( getActivity());
        ArrayList<CallBean> fullList = callDao.getAllCalls();

        displayedCalls = new ArrayList<>();
        if (fullList != null) {
            String groupKey = "";
            for (CallBean record : fullList) {
                if (!groupKey.equalsIgnoreCase(String.valueOf(record.getContactId()))) {
                    displayedCalls.add(record);
                }
                groupKey = String.valueOf(record.getContactId());
            }
        }

        setupSearch(getActivity(), displayedCalls);
        String cNo = AppUtils.getAction(getActivity());
        if (cNo != null && !cNo.equalsIgnoreCase("")) {
            refreshList(displayedCalls, true, cNo);
        } else {
            refreshList(displayedCalls, false, null);
        }

        searchView.setText(searchView.getText().toString());
        searchView.setSelection(searchView.getText().length());
    }

    /**
     * Shown from the tip card's action button. Both buttons hide the card and close the dialog;
     * the settings button also calls navigate(4, null).
     */
    public final void showTipDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_tip);
        dialog.setCanceledOnTouchOutside(false);

        TextView cancelTextView = dialog.findViewById(ViewIds.tip_dialog_cancel);
        TextView gotoSettings = dialog.findViewById(ViewIds.tip_dialog_settings);

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCard.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        gotoSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityCallback.navigate(4, null);
                dialog.dismiss();
                tipCard.setVisibility(View.GONE);
            }
        });

        dialog.show();
    }

    /**
     * Requests free-form recognition in the device's default locale. The result arrives in
     * speechLauncher's callback, and when no recognizer activity exists the
     * ActivityNotFoundException is swallowed, so nothing happens.
     */
    public final void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        try {
            speechLauncher.launch(intent);
        } catch (ActivityNotFoundException e1) {

        }
    }
}
