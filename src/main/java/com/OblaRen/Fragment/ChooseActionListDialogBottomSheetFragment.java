/*
 * Bottom sheet for choosing the action a speed-dial entry performs. onCreateView stores the
 * CallBean from the bundle in the static selectedBean and wires each action row to onClick. The
 * video and audio rows are shown only when ActionUtils.isAvailable holds. onClick puts an action
 * code string on the bean and calls saveActionForNumber. That method writes the code to every
 * stored entry of the same contact whose normalized number matches, clears ChooseActionFragment's
 * static search, and asks the host to refresh. onCreateDialog opens the sheet expanded. When the
 * activity is a WidgetOnDemandActionHandler, both the getDialog() dismiss listener and onDestroy
 * finish it.
 */
package com.OblaRen.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Widget.WidgetOnDemandActionHandler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import unnamed.ActionUtils;
import unnamed.CallBeanStore;
import unnamed.ContactHelper;
import unnamed.HostCallback;
import unnamed.LayoutIds;
import unnamed.PrefKeys;
import unnamed.ThemeManager;
import unnamed.ViewIds;

public class ChooseActionListDialogBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener
{
    public View rootView;
    /**
     * Static, so onClick always acts on the bean from the most recently created sheet view.
     */
    public static Bundle sharedArgs;
    public static CallBean selectedBean;
    public static ChooseActionListDialogBottomSheetFragment newInstance(String content)
    {
        return new ChooseActionListDialogBottomSheetFragment();
    }
    public HostCallback host;
    public Activity activity;

    // stores the chosen action on every saved entry of the contact with the same number
    public void saveActionForNumber(CallBean data){
        String number = data.getNumber().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
        CallBeanStore store = new CallBeanStore(activity);
        ArrayList<CallBean> contacts = store.getByContactId(String.valueOf(data.getContactId()));
        ArrayList<String> normalizedNumbers = new ArrayList<>();
        for(CallBean bean : contacts){
            normalizedNumbers.add(bean.getNumber().replace("(", "").replace(")", "").replace("-", "").replace(" ", ""));
        }
        ArrayList<CallBean> filteredList = new ArrayList<>();
        for(int i = 0; i < contacts.size(); i++){
            if(number.equalsIgnoreCase(normalizedNumbers.get(i))){
                filteredList.add(contacts.get(i));
            }
        }

        for(CallBean bean : filteredList){
            bean.setAction(data.getAction());
            store.updateById(bean, bean.getId());
        }

        // The static search fields are null if ChooseActionFragment never built its menu; the
        // exception that follows is caught so the save still completes.
        try{
            ChooseActionFragment.searchInput.setText("");
            ChooseActionFragment.menuSearchItem.collapseActionView();
        }catch (Exception e){
            e.printStackTrace();
        }

        // host must have been set by the cast in onCreateView before any action is saved.
        host.refresh();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(LayoutIds.bottom_sheet_choose_action, container, false);
        try{
            // Left null if the object from getActivity() does not implement HostCallback.
            host = (HostCallback)getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedArgs = getArguments();
        // With no bundle, selectedBean keeps whatever value an earlier sheet left.
        if(sharedArgs!=null){
            selectedBean = (CallBean)sharedArgs.getSerializable(PrefKeys.KEY_CALL_BEAN);
        }

        activity = getActivity();

        ImageView closeIv = (ImageView) rootView.findViewById(ViewIds.close_image);
        closeIv.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getThemeColors(getActivity()).getPrimaryColor()));
        closeIv.setOnClickListener(this);

        RelativeLayout dialogTitle = (RelativeLayout) rootView.findViewById(ViewIds.title_layout);
        TextView noneTv = (TextView) rootView.findViewById(ViewIds.action_none);
        noneTv.setOnClickListener(this);
        TextView messageTv = (TextView) rootView.findViewById(ViewIds.action_message);
        messageTv.setOnClickListener(this);
        TextView callTv = (TextView) rootView.findViewById(ViewIds.action_call);
        callTv.setOnClickListener(this);
        // Video and audio rows get visibility, style and listeners only when
        // ActionUtils.isAvailable(requireContext()) holds; otherwise their clicks are never
        // delivered.
        if(ActionUtils.isAvailable(requireContext())){
            rootView.findViewById(ViewIds.video_audio_layout).setVisibility(View.VISIBLE);
            TextView videoTv = (TextView) rootView.findViewById(ViewIds.action_video);
            TextView audioTv = (TextView) rootView.findViewById(ViewIds.action_audio);
            ActionUtils.applyStyle(videoTv);
            ActionUtils.applyStyle(audioTv);
            videoTv.setOnClickListener(this);
            audioTv.setOnClickListener(this);
        }

        TextView locationTv = (TextView) rootView.findViewById(ViewIds.action_location);
        locationTv.setOnClickListener(this);
        TextView whatsAppTv = (TextView) rootView.findViewById(ViewIds.action_whatsapp);
        whatsAppTv.setOnClickListener(this);
        TextView hangoutsTv = (TextView) rootView.findViewById(ViewIds.action_hangouts);
        hangoutsTv.setOnClickListener(this);
        TextView standOutTv = (TextView) rootView.findViewById(ViewIds.action_standout);
        standOutTv.setOnClickListener(this);
        TextView instantEmailTv = (TextView) rootView.findViewById(ViewIds.action_instant_email);
        instantEmailTv.setOnClickListener(this);


        TextView viberTv = (TextView) rootView.findViewById(ViewIds.action_viber);
        View whatsAppBusinessTv = rootView.findViewById(ViewIds.action_whatsapp_business);
        // The Viber and WhatsApp Business rows are always hidden and get no listeners.
        viberTv.setVisibility(View.GONE);
        whatsAppBusinessTv.setVisibility(View.GONE);

        dialogTitle.setBackgroundColor(ContactHelper.getColorCompat(getActivity(), ThemeManager.getThemeColors(getActivity()).getPrimaryColor()));

        try{
            // A failure to attach the dismiss listener is printed and the view is still returned.
            getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ChooseActionListDialogBottomSheetFragment.this.onDismiss(dialog); // the fragment's own listener, which this replaces
                    if(activity instanceof WidgetOnDemandActionHandler){
                        WidgetOnDemandActionHandler.finishActivity(activity);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return rootView;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Repeats the dismiss listener's check, so the widget activity is finished through this
        // path as well.
        if(activity instanceof WidgetOnDemandActionHandler){
            WidgetOnDemandActionHandler.finishActivity(activity);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch stores a fixed code string, saves it for the matching numbers and calls
        // dismiss(). These branches assume selectedBean is non-null.
        if(id==ViewIds.action_none){
            selectedBean.setAction("1");
            saveActionForNumber(selectedBean);
            dismiss();
        }else if(id==ViewIds.action_message){
            selectedBean.setAction("2");
            saveActionForNumber(selectedBean);
            dismiss();
        }else if(id==ViewIds.action_call){
            selectedBean.setAction("3");
            saveActionForNumber(selectedBean);
            dismiss();
        }else if(id==ViewIds.action_video||id==ViewIds.action_audio){
            // When video and audio are unavailable or there is no bean, nothing is saved, but
            // dismiss() still runs.
            if(selectedBean!=null&& ActionUtils.isAvailable(requireContext())){
                int actionType = 0;

                if(id==ViewIds.action_audio){
                    // Audio stores code 19 and video stores 18; both also call
                    // ContactHelper.updateWidgets, which no other branch does.
                    actionType = 19;
                }else{
                    actionType = 18;
                }
                selectedBean.setAction(String.valueOf(actionType));
                saveActionForNumber(selectedBean);
                ContactHelper.updateWidgets(activity);
            }
            dismiss();
        }else if(id==ViewIds.action_location){
            selectedBean.setAction("4");
            saveActionForNumber(selectedBean);
            dismiss();
        }else if(id==ViewIds.action_whatsapp){

            selectedBean.setAction("7");
            saveActionForNumber(selectedBean);
            dismiss();
        }else if(id==ViewIds.action_hangouts){
            selectedBean.setAction("8");
            saveActionForNumber(selectedBean);
            dismiss();
        }else if(id==ViewIds.action_standout){
            selectedBean.setAction("9");
            saveActionForNumber(selectedBean);
            dismiss();
        }else if(id==ViewIds.action_instant_email){
            selectedBean.setAction("10");
            saveActionForNumber(selectedBean);
            dismiss();
        }else if(id==ViewIds.close_image){
            // The close image saves nothing.
            dismiss();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(LayoutIds.bottom_sheet_choose_action);

        // Orientation is read once, when the dialog is created.
        int orientation = getActivity().getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            try{
                // in landscape the sheet opens expanded and snaps back when dragged
                dialog.setOnShowListener(new DialogInterface.OnShowListener()
                {
                    @Override
                    public void onShow(DialogInterface dialog)
                    {
                        BottomSheetDialog d = (BottomSheetDialog) dialog;
                        // The behavior is taken from the sheet container so its state can be set.
                        FrameLayout bottomSheet = d.findViewById(ViewIds.bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                        BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
                        {
                            @Override
                            public void onSlide(View view, float v)
                            {

                            }

                            @Override
                            public void onStateChanged(View view, int i)
                            {
                                // The drag callback is attached only in landscape.
                                if (i == BottomSheetBehavior.STATE_DRAGGING)
                                {
                                    BottomSheetBehavior.from(view).setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }
                        });
                    }
                });
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else
        {
            // In portrait the sheet also opens expanded, but no state callback is added, so
            // dragging follows the behavior's default handling.
            dialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    BottomSheetDialog d = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheet = d.findViewById(ViewIds.bottom_sheet);
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });
        }

        return dialog;
    }
}
