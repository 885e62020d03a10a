/*
 * Bottom-sheet list for choosing which speed-dial group an app widget shows. onCreateView reads
 * the widget id and current group from the arguments bundle and colours the header from the theme.
 * It fills the list with a leading default entry followed by every stored SpeedDialEntry. Tapping
 * a row runs onGroupSelected, which writes the chosen name into that same bundle and stores it as
 * the widget's options. It then refreshes all widgets and finishes a hosting
 * SelectContactGroupActivity. The dialog is set to its expanded state when shown.
 */
package com.OblaRen.Widget;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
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

import com.OblaRen.Bean.ThemeColorBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import unnamed.ViewIds;
import unnamed.StringIds;
import unnamed.ContactHelper;
import app.adapter.GroupListAdapter;
import unnamed.ThemeManager;
import unnamed.ContactConstants;
import unnamed.LayoutIds;
import app.model.ContactGroup;
import unnamed.AccountLoader;

public class GroupChangeByWidgetBottomSheetFragment extends BottomSheetDialogFragment {

    public GroupListAdapter groupAdapter;

    public ListView groupList;

    public RelativeLayout containerLayout;

    /**
     * Holds the current group's name, which the adapter receives as the selection and which is
     * written into the widget options.
     */
    public String selectedGroup;

    public int appWidgetId;

    public View rootView;

    public Bundle arguments;

    public Activity hostActivity;


    public static GroupChangeByWidgetBottomSheetFragment newInstance(String selectedGroup) {

        GroupChangeByWidgetBottomSheetFragment fragment = new GroupChangeByWidgetBottomSheetFragment();
        return fragment;
    }

    public void onGroupSelected(ContactGroup selectedGroup) {

        if (selectedGroup == null) {
            return;
        }
        try {

            this.selectedGroup = selectedGroup.getName();
            // The adapter is rebuilt so it receives the newly chosen name.
            populateGroupList(groupList);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(requireActivity().getApplicationContext());
            // This reuses the bundle captured in onCreateView, so onCreateView must have run with
            // arguments present. Otherwise the put throws, and the catch below swallows it before
            // the widget is touched.
            arguments.putString(ContactConstants.groupKey,
                    this.selectedGroup);

            // updateAppWidgetOptions stores the bundle for appWidgetId, so the group key travels
            // with the widget's options to whatever reads them.
            appWidgetManager.updateAppWidgetOptions(appWidgetId,
                    arguments);

            ContactHelper.updateWidgets(requireActivity());

            // Only a SelectContactGroupActivity host is closed; any other host stays open.
            if (hostActivity instanceof SelectContactGroupActivity) {
                SelectContactGroupActivity.finishActivity(hostActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    public void populateGroupList(ListView groupList) {

        AccountLoader creator = new AccountLoader(requireActivity());

        ArrayList<ContactGroup> dataList = creator.getAll();
        // The combined list always starts with a built-in entry carrying the localized default
        // label and default type. For example, stored groups [Work, Family] give [default label,
        // Work, Family], and tapping index 2 selects Family.
        ArrayList<ContactGroup> combinedDataList = new ArrayList<>();
        ContactGroup entry = new ContactGroup();
        // Choosing this entry sets the group to the localized label, which
        // ContactDetailsFetchWidgetActivity maps back to ContactConstants.defaultGroup when saving
        // a contact.
        entry.setName(requireActivity().getResources().getString(StringIds.defaultGroupLabel));
        entry.setType(ContactConstants.defaultType);
        combinedDataList.add(entry);
        combinedDataList.addAll(dataList);
        if (dataList != null) {
            groupAdapter = new GroupListAdapter(requireActivity(),
                    combinedDataList,
                    selectedGroup);

            groupList.setAdapter(groupAdapter);
        }


        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view,
                                    int i,
                                    long l) {

                // The item is taken from the adapter by position, so the leading default entry
                // sits at position 0.
                ContactGroup itemAtPosition = (ContactGroup) adapterView.getAdapter().getItem(i);
                onGroupSelected(itemAtPosition);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutIds.groupChangeSheet,
                container,
                false);

        containerLayout = rootView.findViewById(ViewIds.sheetContainer);
        hostActivity = requireActivity();
        arguments = getArguments();
        if (arguments != null) {

            // getInt yields 0 when the widget id key is absent.
            appWidgetId = arguments.getInt(ContactConstants.widgetIdKey);
            if (arguments == null) {
                return rootView;
            }

            // The current selectedGroup is kept when the bundle has no group key.
            selectedGroup = arguments.getString(ContactConstants.groupKey,
                            selectedGroup);
        }

        groupList = (ListView) rootView.findViewById(ViewIds.groupList);
        populateGroupList(groupList);
        TextView groupTitleTextView =
                (TextView) rootView.findViewById(ViewIds.titleText);
        ImageView addGroupButton =
                (ImageView) rootView.findViewById(ViewIds.closeButton);
        // This colours the view found under ViewIds.closeButton with the theme colour resolved
        // through ThemeManager and ContactHelper.
        addGroupButton.setBackgroundColor(ContactHelper.getColorCompat(requireActivity(),
                        ThemeManager.getThemeColor(requireActivity()).getColorRes()));

        addGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        // The theme lookups and the title text share one try block, so a RuntimeException leaves
        // the header uncoloured and without its title.
        try {
            ThemeColorBean themeColorBean =
                    ThemeManager.getThemeColor(requireActivity());

            groupTitleTextView.setBackgroundColor(ContactHelper.
                            getColorCompat(requireActivity(),
                                    themeColorBean.getColorRes()));

            containerLayout.setBackgroundColor(
                    ContactHelper.getColorCompat(requireActivity(),
                            themeColorBean.getColorRes()));

            groupTitleTextView.setText(requireActivity().getResources().getString(StringIds.selectGroupTitle));

        } catch (RuntimeException e) {

            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After super.onDestroy(), a SelectContactGroupActivity host is finished, the same rule as in
        // onGroupSelected.
        if (hostActivity instanceof SelectContactGroupActivity) {
            SelectContactGroupActivity.finishActivity(hostActivity);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The bottom-sheet frame is looked up in the show listener, once the dialog's views exist,
        // and STATE_EXPANDED is passed to its behavior through setState.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(ViewIds.bottomSheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }
}
