/*
 * Shows a bottom sheet that lists every contact group except the current one, and moves the
 * selected contacts from a passed list into the group the user taps. onCreateView reads the
 * contact list from the fragment arguments into contacts, sets the title by how many are selected,
 * and builds the group list. Tapping a group calls showMoveConfirmDialog, whose positive button
 * rewrites group names through CallBeanStore and skips numbers the destination already holds.
 * After the move, confirmDialog is dismissed, dismiss() is called, and the host is told through
 * callback whether the source list was emptied.
 */
package com.OblaRen.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.Widget.SelectContactGroupActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import app.model.ContactGroup;
import unnamed.AccountLoader;
import unnamed.CallBeanStore;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import app.adapter.GroupListAdapter;
import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.UserPrefs;
import unnamed.ViewIds;

public class MovedContactBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Name of the tapped destination group; showMoveConfirmDialog swaps "My contacts" for
     * ContactConstants.defaultGroup before the move writes it into beans.
     */
    public String groupName;
    public HostCallback callback;
    /**
     * The whole list from the arguments, with selection flags marking what moves; stays null when
     * no arguments were given.
     */
    public ArrayList<CallBean> contacts = null;
    public GroupListAdapter groupAdapter;
    public ListView groupListView;
    public Activity activity;
    public View rootView;
    /**
     * Kept in a field so the positive-button handler can dismiss the dialog it belongs to.
     */
    public AlertDialog confirmDialog;
    public RelativeLayout headerLayout;
    public Bundle arg = null;


    public static MovedContactBottomSheetFragment newInstance(String tag) {
        return new MovedContactBottomSheetFragment();
    }

    /**
     * Counts the selected entries in contacts and, if there is at least one, shows a
     * non-cancelable yes/no dialog; with none selected nothing happens. The destination's contacts
     * are loaded before the dialog, so duplicate checks compare against the group as it was when
     * it was tapped.
     */
    public void showMoveConfirmDialog(ContactGroup account) {
        groupName = account.getName();

        CallBeanStore db = new CallBeanStore(getActivity());
        // "My contacts" maps to the stored default group name, so the lookup uses the name
        // actually saved with the contacts.
        String destinationGroup = groupName.equalsIgnoreCase("My contacts") ? ContactConstants.defaultGroup : groupName;
        final ArrayList<CallBean> DestinationContacts = db.getContactsByGroup(destinationGroup);


        if (contacts.size() != 0) {
            int selected = 0;
            for (CallBean bean : contacts) {
                if (bean.isSelected()) {
                    selected++;
                }
            }

            if (selected != 0) {
                String message = "";
                // Singular or plural wording: 1 selected uses moveMessage, 3 selected uses
                // moveMessage2; the message still shows the display name because groupName is only
                // remapped below.
                if (selected == 1) {
                    message = activity.getResources().getString(StringIds.moveMessage) + " " + groupName;
                } else if (selected > 1) {
                    message = activity.getResources().getString(StringIds.moveMessage2) + " " + groupName;
                }

                // Remapped after the message is built, so the user reads "My contacts" while
                // contacts are saved under the default group.
                if (groupName.equalsIgnoreCase("My contacts")) {
                    groupName = ContactConstants.defaultGroup;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("");
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(activity.getResources().getString(StringIds.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                CallBeanStore db = new CallBeanStore(getActivity());
                                Boolean status = true;
                                for (CallBean bean : contacts) {
                                    // number holds the contact's old group name, read before
                                    // setGroupName overwrites it; it picks the sibling rows and
                                    // the group passed to deleteFromGroup.
                                    String number = bean.getGroupName();
                                    if (bean.isSelected()) {
                                        bean.setGroupName(groupName);


                                        // A contact with several numbers has one row per number,
                                        // so every row of that contact filed under the old group
                                        // is handled. Rows whose number is already in the
                                        // destination are not updated, so they are still under the
                                        // old group when deleteFromGroup is called with the
                                        // contact id and old group name.
                                        if (bean.getNumberCount() > 1) {
                                            ArrayList<CallBean> list = db.getContactsById(String.valueOf(bean.getContactId()));
                                            ArrayList<CallBean> groupedList = new ArrayList<>();

                                            for (CallBean item : list) {
                                                if (item.getGroupName().equalsIgnoreCase(number)) {
                                                    groupedList.add(item);
                                                }
                                            }

                                            // setGroupName changes only the in-memory bean; the
                                            // row is written only when no destination entry has
                                            // the same number, compared ignoring case.
                                            for (CallBean groupbean : groupedList) {
                                                groupbean.setGroupName(groupName);
                                                Boolean exist = false;
                                                if (DestinationContacts != null && DestinationContacts.size() > 0) {
                                                    for (CallBean DestinationBean : DestinationContacts) {
                                                        if (groupbean.getNumber().equalsIgnoreCase(DestinationBean.getNumber())) {
                                                            exist = true;
                                                            break;
                                                        }
                                                    }
                                                }

                                                if (!exist) {
                                                    db.updateContact(groupbean, groupbean.getId());
                                                }

                                            }

                                            db.deleteFromGroup(String.valueOf(bean.getContactId()), number);
                                        } else {
                                            // Single-number contact: its row is moved when the
                                            // number is new to the destination, otherwise it is
                                            // deleted so the destination keeps one entry per
                                            // number. For example, moving 555-0100 into a group
                                            // that already holds 555-0100 deletes the source row.
                                            Boolean exist = false;
                                            if (DestinationContacts != null && DestinationContacts.size() > 0) {
                                                for (CallBean DestinationBean : DestinationContacts) {
                                                    if (bean.getNumber().equalsIgnoreCase(DestinationBean.getNumber())) {
                                                        exist = true;
                                                        break;
                                                    }
                                                }
                                            }

                                            if (!exist) {
                                                db.updateContact(bean, bean.getId());
                                            } else {
                                                db.deleteById(String.valueOf(bean.getId()));
                                            }
                                        }
                                    } else {
                                        // Any unselected entry means contacts remain in the source
                                        // group.
                                        status = false;
                                    }
                                }

                                confirmDialog.dismiss();
                                dismiss();
                                // status stays true only when every contact in the list was selected
                                if (status) {
                                    // With nothing left in the source list, the host gets
                                    // showScreen(17, null); otherwise it is notified through
                                    // onContactsMoved.
                                    callback.showScreen(17, null);
                                } else {
                                    callback.onContactsMoved();
                                }

                            }
                        })
                        .setNegativeButton(activity.getResources().getString(StringIds.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                confirmDialog = builder.create();
                confirmDialog.show();
            }
        }
    }

    /**
     * Casts the value from getActivity() to HostCallback; if that fails the trace is printed and
     * callback stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            callback = (HostCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the group choices from AccountLoader, leaving out the current group by
     * case-insensitive name, and routes a tap to showMoveConfirmDialog. The adapter gets the current
     * group as its selected one (groupName is still null here; only showMoveConfirmDialog sets it).
     */
    public void setupGroupList(ListView listView) {
        AccountLoader AL = new AccountLoader(getActivity());
        ArrayList<ContactGroup> list = AL.getAccounts();
        ArrayList<ContactGroup> listGroup = new ArrayList<>();

        // every group except the one currently shown
        for (ContactGroup repo : list) {
            String anotherGroup = UserPrefs.getCurrentGroup(getActivity());
            if (!anotherGroup.equalsIgnoreCase(repo.getName())) {
                listGroup.add(repo);
            }
        }

        groupAdapter = new GroupListAdapter(getActivity(), listGroup, UserPrefs.getCurrentGroup(getActivity()));
        listView.setAdapter(groupAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The item comes from the filtered list, so the current group can never be chosen
                // as the destination.
                ContactGroup account = (ContactGroup) parent.getAdapter().getItem(position);
                showMoveConfirmDialog(account);
            }
        });
    }

    /**
     * contacts is filled from the arguments before setupGroupList, and activity is set before it
     * as well, because showMoveConfirmDialog uses activity for resources and the dialog builder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_contact_swipe_bottom_sheet, container, false);

        headerLayout = rootView.findViewById(ViewIds.header_layout);

        TextView titleText = rootView.findViewById(ViewIds.title_text);
        arg = getArguments();
        if (arg != null) {
            // This is the list MovedContactsFragment stores under selectedContactsKey: its
            // adapter's whole list with selection flags, not only the chosen contacts.
            ArrayList<CallBean> list = (ArrayList) arg.getSerializable(ContactConstants.selectedContactsKey);
            contacts = list;
            int selectedContact = 0;
            for (CallBean bean : list) {
                if (bean.isSelected()) {
                    selectedContact++;
                }
            }
            // With zero selected, the title keeps its inflated text.
            if (selectedContact == 1) {
                titleText.setText(getActivity().getResources().getString(StringIds.moveMessageTitle));
            } else if (selectedContact > 1) {
                titleText.setText(getActivity().getResources().getString(StringIds.moveMessageTitle2));
            }
        }

        activity = getActivity();
        groupListView = rootView.findViewById(ViewIds.group_list);
        setupGroupList(groupListView);

        ImageView cancelButton = rootView.findViewById(ViewIds.cancel_button);
        Context mContext = getActivity();
        int selectedMenuColor = ThemeManager.getThemeColor(getActivity()).getColor();

        cancelButton.setBackgroundColor(ContactHelper.getColorCompat(mContext, selectedMenuColor));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A RuntimeException from the theme or colour lookup only prints a trace, and the view is
        // still returned.
        try {

            ThemeColorBean colorBean = ThemeManager.getThemeColor(getActivity());
            titleText.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), colorBean.getColor()));
            headerLayout.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), colorBean.getColor()));
        } catch (RuntimeException r) {
            r.printStackTrace();
        }
        return rootView;

    }

    /**
     * After the superclass call, finishes the host if it is a SelectContactGroupActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity instanceof SelectContactGroupActivity) {
            SelectContactGroupActivity.finishActivity(activity);
        }
    }

    /**
     * On every show, finds the sheet container and passes STATE_EXPANDED to its behaviour's
     * setState.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialogView = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialogView.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = dialog.findViewById(ViewIds.bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialogView;
    }
}
