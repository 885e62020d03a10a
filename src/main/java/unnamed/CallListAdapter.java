/*
 * Binds a list of saved call entries to a draggable grid of item views, showing a photo, name,
 * detail and action icon for each entry and turning taps into dial, detail or edit actions.
 * onBindViewHolder reloads the host activity, preferences and image style on every bind. Because
 * prefs and callHost are only assigned there, handleCallClick, showCallDetails and confirmDelete
 * depend on at least one bind having happened first. In edit mode a row shows an edit or delete
 * button in place of the tap handler. The nested CallFilter narrows the source list by name and
 * publishes the result by replacing the adapter's itemList.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaRen.AutoTextFit.AutofitTextView;
import com.OblaRen.Bean.CallBean;
import com.OblaRen.DragViewLib.DragAdapter;
import com.OblaRen.Fragment.MainViewPagerFragment;
import com.squareup.picasso.Picasso;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.io.File;
import java.util.ArrayList;

/**
 * Display options arrive through the constructor. Rows are read from itemList, inherited from
 * DragAdapter, while deletions remove entries from calls.
 */
public class CallListAdapter extends DragAdapter<ArrayList<CallBean>, CallListAdapter.CallViewHolder> implements Filterable
{

    /**
     * Holds the same list object the constructor passes to setItemList. confirmDelete removes
     * entries from it.
     */
    public ArrayList<CallBean> calls;
    /**
     * Overwritten from preferences on every bind, defaulting to 5, which setTransformedImage
     * treats as a circular crop.
     */
    public int imageStyle = 0;
    public int textColor;
    /**
     * Showcase state read from preferences on every bind. The hint is shown only when this equals
     * "Visible", ignoring case.
     */
    public String visibilityState;
    public final int itemLayoutId;
    /**
     * Stays null until the first onBindViewHolder, and handleCallClick reads it directly.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Activity activity = null;
    /**
     * Set on every bind by casting the activity, so the activity must implement HostCallback or
     * that cast throws.
     */
    public HostCallback callHost;
    public MaterialShowcaseView showcase;
    public Boolean editMode;
    public String action;
    /**
     * Passed, together with showLabels, to each view holder's DragViewHolder super constructor.
     */
    public final int spanCount;
    public final boolean showLabels;
    /**
     * Source list for CallFilter. The constructor sets it to the same object as calls.
     */
    public ArrayList<CallBean> filteredCalls;
    /**
     * Created lazily by getFilter and reused on later calls.
     */
    public CallFilter filter;


    /**
     * Looks up every row view once per inflated layout, so binding only changes content. Each id
     * must exist in itemLayoutId, otherwise findViewById returns null and the matching field stays
     * null.
     */
    public class CallViewHolder extends DragAdapter.DragViewHolder
    {
        public ImageView photoView;
        public TextView detailView;
        public AutofitTextView nameView;
        public FrameLayout containerView;
        public RelativeLayout rootLayout;
        public LinearLayout actionsLayout;
        public ImageView typeIcon;
        public ImageView menuIcon;
        public View divider;
        public TextView countView;
        public ImageView editButton;
        public ImageView deleteButton;


        public CallViewHolder(View itemView)
        {
            // As an inner class, the holder reads spanCount and showLabels from the enclosing
            // adapter, and the adapter's constructor sets both before any holder can be created.
            super(itemView, spanCount, showLabels);
            photoView = (ImageView) itemView.findViewById(IdResources.contact_photo);
            detailView = (TextView) itemView.findViewById(IdResources.contact_detail);
            nameView = (AutofitTextView) itemView.findViewById(IdResources.contact_name);
            countView = (TextView) itemView.findViewById(IdResources.number_count);
            containerView = (FrameLayout) itemView.findViewById(IdResources.edit_container);
            deleteButton = (ImageView) itemView.findViewById(IdResources.delete_button);
            editButton = (ImageView) itemView.findViewById(IdResources.edit_button);
            rootLayout = (RelativeLayout) itemView.findViewById(IdResources.root_layout);
            actionsLayout = (LinearLayout) itemView.findViewById(IdResources.actions_layout);
            typeIcon = (ImageView) itemView.findViewById(IdResources.type_icon);
            menuIcon = (ImageView) itemView.findViewById(IdResources.menu_icon);
            divider = itemView.findViewById(IdResources.divider);

        }


        /**
         * Every row can be dragged; no condition on the view is checked.
         */
        @Override
        public boolean canDrag(View view)
        {
            return true;
        }

        @Override
        public void onDragStart(View view)
        {


        }
    }

    /**
     * The width argument becomes the span count. The data list is stored as both calls and
     * filteredCalls, so those two fields are one object.
     */
    public CallListAdapter(Activity callActivity, ArrayList<CallBean> data, int layoutId, int width, boolean showLabel, int textColor, Boolean editMode, String action)
    {
        itemLayoutId = layoutId;
        spanCount = width;
        showLabels = showLabel;
        // Stable ids come from getItemId, which returns each bean's id, so ids must be unique
        // across beans for stable ids to hold.
        setHasStableIds(true);
        setItemList(data);
        this.calls = data;
        this.filteredCalls = data;
        activity = callActivity;
        this.textColor = textColor;
        this.editMode = editMode;
        this.action = action;
    }

    /**
     * Any tap first retires the showcase hint by writing "Gone". A null or empty number then does
     * nothing. An entry with several numbers runs its action directly only when its default flag
     * is "1", and otherwise opens the details screen. A single-number entry runs its action only
     * once READ_CONTACTS and CALL_PHONE are granted, and otherwise asks the host for both with
     * request code 0.
     */
    public void handleCallClick(final CallBean call, final int simIndex)
    {
        if(prefs.getString(PrefKeys.SHOWCASE_STATE,"").equalsIgnoreCase("Visible")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PrefKeys.SHOWCASE_STATE, "Gone");
            editor.apply();
        }
        // Any exception from the bean or the helpers is printed and the tap is dropped.
        try {
            String phoneToDial = call.getNumber();
            if (phoneToDial != null && !phoneToDial.equalsIgnoreCase("")) {
                    if(call.getNumberCount() > 1){
                        if(call.getDefaultFlag() != null && call.getDefaultFlag().equalsIgnoreCase("1")){
                            CallActionHelper.dispatchAction(activity, simIndex, call);
                        }else {
                            showCallDetails(call, false);
                        }
                    }else {
                        if (hasCallPermissions()) {
                            CallActionHelper.dispatchAction(activity, simIndex, call);
                        }else {
                            // Nothing here repeats the tap after the permission request, so the
                            // user has to tap again.
                            callHost.askPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 0);
                        }
                    }
            }
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Checks both permissions together, the same pair that handleCallClick requests.
     */
    public boolean hasCallPermissions(){
       return callHost.hasPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE});
    }

    /**
     * Style 5 crops to a circle, style 6 rounds corners with argument 3, and style 7 rounds them
     * with argument 8. When a helper returns null, the untransformed bitmap is shown instead. Any
     * other style, for example 4, leaves the photo view unchanged.
     */
    public void setTransformedImage(CallViewHolder holder, int imageStyle, Bitmap image)
    {
        Bitmap bitmap;

        switch (imageStyle) {
            case 5:
                Bitmap circleBitmap = ContactHelper.toCircleBitmap(image);
                bitmap = circleBitmap != null ? circleBitmap : image;
                holder.photoView.setImageBitmap(bitmap);
                break;
            case 6:
                Bitmap roundedBitmap = ContactHelper.roundCorners(activity, image, 3);
                bitmap = roundedBitmap != null ? roundedBitmap : image;
                holder.photoView.setImageBitmap(bitmap);
                break;
            case 7:
                Bitmap smallLoopholeBitmap = ContactHelper.roundCorners(activity, image, 8);
                bitmap = smallLoopholeBitmap != null ? smallLoopholeBitmap : image;
                holder.photoView.setImageBitmap(bitmap);
                break;
            default:
                break;
        }
    }


    /**
     * Returns 0 when ActionUtils reports the action unavailable or when the id has no case below,
     * for example id 6. Callers hide the icon when they get 0.
     */
    public int getIconResource(int actionId)
    {
        int resource = 0;
        if (!ActionUtils.isActionAvailable(activity, actionId)) {
            return 0;
        }
        switch (actionId) {
            case 1:
                resource = DrawableIds.ic_call;
                break;
            case 7:
                resource = DrawableIds.ic_whatsapp;
                break;
            case 19:
                resource = DrawableIds.ic_whatsapp_voice;
                break;
            case 18:
                resource = DrawableIds.ic_whatsapp_video;
                break;
            case 2:
                resource = DrawableIds.ic_text;
                break;
            case 8:
                resource = DrawableIds.ic_telegram;
                break;
            case 9:
                resource = DrawableIds.ic_viber;
                break;
            case 4:
                resource = DrawableIds.ic_signal;
                break;
            case 3:
                resource = DrawableIds.ic_line;
                break;
            case 10:
                resource = DrawableIds.ic_email;
                break;
            case 5:
                resource = DrawableIds.ic_voice;
                break;
        }

        return resource;
    }

    /**
     * allowAction is stored under the delete-mode key. The delete button passes true, and
     * handleCallClick passes false for multi-number entries that have no default.
     */
    public void showCallDetails(CallBean callBean, Boolean allowAction)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ContactConstants.KEY_CALL_BEAN, callBean);
        bundle.putBoolean(ContactConstants.KEY_DELETE_MODE, allowAction);
        callHost.openCallDetails(bundle);
    }


    /**
     * setCancelable(false) means the dialog closes only through one of its two buttons.
     */
    public void confirmDelete(final CallBean call)
    {
        AlertDialog.Builder builder= new AlertDialog.Builder(activity);
        builder.setTitle("");
        builder.setMessage(activity.getResources().getString(StringResources.delete_confirm_message)).setCancelable(false)
                .setPositiveButton(activity.getResources().getString(StringResources.positive_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //delete
                        CallBeanStore callBeanStore = new CallBeanStore(activity);
                        // On confirm, the stored row is deleted first and then the in-memory entry
                        // is removed, so the redraw that follows no longer shows it.
                        callBeanStore.deleteCall(String.valueOf(call.getId()));
                        calls.remove(call);
                        notifyDataSetChanged();
                        // An image file is deleted only when its path contains the app's image
                        // folder; any other path is left on disk.
                        if(call.getImagePath() != null && call.getImagePath().contains(ContactConstants.IMAGE_FOLDER)){
                            File file = new File(call.getImagePath());
                            if(file.exists()) file.delete();
                        }
                        // While the search action view is expanded, the host refreshes search
                        // results. Otherwise the host navigates with id 17 and no bundle.
                        if(MainViewPagerFragment.searchMenuItem != null && MainViewPagerFragment.searchMenuItem.isActionViewExpanded()){
                            callHost.refreshSearch(activity);
                        }else {
                            callHost.navigate(17, null);
                        }

                        // Widgets are updated last, after both the store and the list have dropped
                        // the entry.
                        ContactHelper.updateWidgets(activity);

                    }
                })
                .setNegativeButton(activity.getResources().getString(StringResources.negative_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The int parameter is RecyclerView's view type, and it is ignored: every row inflates the
     * same itemLayoutId.
     */
    @Override
    public CallViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new CallViewHolder(contactView);
    }

    @Override
    public long getItemId(int position)
    {
        // Reads itemList rather than calls, so ids follow whichever list the filter last
        // published.
        return itemList.get(position).getId();
    }

    @Override
    public void onBindViewHolder(final CallViewHolder holder, final int position)
    {
        super.onBindViewHolder(holder, position);

        // Host, preferences and style are re-read on every bind, so a changed preference shows up
        // as rows rebind.
        callHost = (HostCallback) activity;

        prefs = activity.getSharedPreferences("pref",Context.MODE_PRIVATE);
        visibilityState = prefs.getString(PrefKeys.SHOWCASE_STATE, "");
        imageStyle = prefs.getInt(PrefKeys.IMAGE_STYLE, 5);

        final CallBean bean = itemList.get(position);

        ReminderDao reminderDao = new ReminderDao(activity);
        // A ReminderDao lookup on every bind decides whether the divider appears, showing it only
        // when the contact has a pending reminder.
        holder.divider.setVisibility(reminderDao.existsPendingForContact(bean.getContactId()) ? View.VISIBLE : View.GONE);


        // Edit mode hides the menu icon and the divider, overriding the reminder result set just
        // above. The action string selects whether the delete or the edit button is visible; any
        // other action value leaves both buttons as they were.
        if(editMode){
            holder.containerView.setVisibility(View.VISIBLE);
            holder.menuIcon.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            if(action.equalsIgnoreCase("DELETE_CONTACT")){
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.GONE);
            }else if(action.equalsIgnoreCase("EDIT_CONTACT")){
                holder.editButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.GONE);
            }
        }else {
            holder.containerView.setVisibility(View.GONE);
            holder.menuIcon.setVisibility(View.GONE);
        }


        // An entry with several numbers never shows the action icon. Its count badge is hidden
        // only when the default flag is "1"; for example, a count of 3 with no default shows "3".
        if(bean.getNumberCount() > 1){
            if (bean.getDefaultFlag() != null && !bean.getDefaultFlag().equalsIgnoreCase("") && bean.getDefaultFlag().equalsIgnoreCase("1")) {
                holder.countView.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
            }
            holder.countView.setText(String.valueOf(bean.getNumberCount()));
            holder.typeIcon.setVisibility(View.GONE);
        }else {
            holder.countView.setVisibility(View.GONE);
            if(!editMode){
                if ((bean.getActionType() != null) && !bean.getActionType().equalsIgnoreCase("")) {
                    // The action type must be numeric text here, otherwise parseInt throws.
                    int resId = getIconResource(Integer.parseInt(bean.getActionType()));
                    holder.typeIcon.setImageResource(resId);
                    // An unavailable or unmapped action gives resource 0, and that hides the icon.
                    holder.typeIcon.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
                } else {
                    holder.typeIcon.setVisibility(View.GONE);
                }
            }else {
                holder.typeIcon.setVisibility(View.GONE);
            }
        }

        // getName must be non-null here. When the name equals the number, ignoring case, the
        // trimmed number is shown as the label.
        if(bean.getName().equalsIgnoreCase(bean.getNumber())){
            holder.nameView.setText(bean.getNumber().trim());
        }else {
            holder.nameView.setText(bean.getName().trim());
        }

        holder.nameView.setTextColor(textColor);
        holder.detailView.setTextColor(textColor);
        holder.detailView.setText(bean.getDetail());

        // Detail visibility follows the app-wide setting read through AppUtils, not anything on
        // the bean.
        if(AppUtils.isDetailVisible(activity)){
            holder.detailView.setVisibility(View.VISIBLE);
        }else {
            holder.detailView.setVisibility(View.GONE);
        }


        if (bean.getImagePath() != null && !bean.getImagePath().equalsIgnoreCase("")) {
            try {
                String imagePath = bean.getImagePath();
                if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                    // Paths containing the app's image folder are loaded as files through Picasso.
                    // Any other non-empty value is treated as encoded image data.
                    if (imagePath.contains(ContactConstants.IMAGE_FOLDER)) {
                        File imageFile = new File(imagePath);
                        Picasso.get()
                                .load(imageFile)
                                .placeholder(DrawableIds.contact_placeholder)
                                .into(holder.photoView, new com.squareup.picasso.Callback()
                                {
                                    @Override
                                    public void onSuccess()
                                    {
                                        // Picasso calls onSuccess only after it has set the image,
                                        // so the view's drawable is the loaded bitmap, which is
                                        // then reshaped according to imageStyle.
                                        Bitmap bitmap = ((BitmapDrawable) holder.photoView.getDrawable()).getBitmap();
                                        setTransformedImage(holder, imageStyle, bitmap);
                                    }

                                    @Override
                                    public void onError(Exception e)
                                    {

                                        // Image not found, lets regenerate it
                                        String generatedAvatar = ContactHelper.getContactAvatarPath(activity, String.valueOf(bean.getContactId()), bean.getName());
                                        // The new avatar path is saved on the bean and persisted,
                                        // then notifyDataSetChanged rebinds rows so the next load
                                        // uses it.
                                        bean.setImagePath(generatedAvatar);
                                        new CallBeanStore(activity).updateCall(bean);
                                        notifyDataSetChanged();
                                    }
                                });
                    } else {
                        // The value is passed to ContactHelper.decodeBase64Bitmap as data rather
                        // than loaded as a file, and it is reshaped synchronously.
                        Bitmap cachedBitmap = ContactHelper.decodeBase64Bitmap(imagePath);
                        holder.photoView.setImageBitmap(cachedBitmap);
                        setTransformedImage(holder, imageStyle, cachedBitmap);
                    }
                } else {
                    Picasso.get()
                            .load(bean.getImagePath())
                            .placeholder(DrawableIds.contact_placeholder)
                            .into(holder.photoView);
                }
            } catch (Exception e) {
                // A failed load or decode is printed, and the photo view shows the default
                // contact drawable.
                e.printStackTrace();
                holder.photoView.setImageResource(DrawableIds.default_contact);
            }
        } else {
            // Rows without an image path show the default contact drawable.
            holder.photoView.setImageBitmap(null);
            holder.photoView.setImageResource(DrawableIds.default_contact);
        }

        // Show the showcase hint once, anchored on the third item
        if(position == 2) {
            // Because the state is set to "Gone" right after showing, the hint appears only once,
            // including across later launches, since preferences persist. It is shown after a 500
            // ms delay.
            if (visibilityState.equalsIgnoreCase("Visible")) {
                showcase = new MaterialShowcaseView.Builder(activity)
                        .setTarget(holder.photoView)
                        .setTitleText(activity.getResources().getString(StringResources.showcase_title))
                        .setContentText(activity.getResources().getString(StringResources.showcase_content))
                        .setDelay(500)
                        .show();
                prefsEditor = prefs.edit();
                prefsEditor.putString(PrefKeys.SHOWCASE_STATE, "Gone");
                prefsEditor.apply();
            }
        }


        // Outside edit mode, taps on the actions area go through TouchListenerBase, which is built
        // with the default action. The primary and secondary callbacks differ only in their
        // fallback when the item has no action type.
        if(!editMode) {
            // Read once per bind, so a changed default only takes effect after the row is rebound.
            final int simSlot = PrefUtils.getDefaultAction(activity);
            holder.actionsLayout.setOnClickListener(new TouchListenerBase(simSlot) {

                @Override
                public void onPrimaryAction(View v) {
                    if (bean.getActionType() != null && !bean.getActionType().equalsIgnoreCase("")) {
                        // A set action type takes priority: its parsed number is passed as the
                        // second argument in place of the slot value.
                        handleCallClick(bean, Integer.parseInt(bean.getActionType()));
                    } else {
                        handleCallClick(bean, simSlot);
                    }
                }

                @Override
                public void onSecondaryAction(View v) {
                    if (bean.getActionType() != null && !bean.getActionType().equalsIgnoreCase("")) {
                        handleCallClick(bean, Integer.parseInt(bean.getActionType()));
                    } else {
                        // The secondary fallback comes from the single-tap setting, which is
                        // read at tap time rather than at bind time.
                        handleCallClick(bean, app.theme.SingleTapPrefs.getSingleTapAction(activity));
                    }
                }
            });
        }else {
            // The edit button navigates with id 10 and carries the bean in the bundle.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BundleKeys.KEY_CALL_BEAN, bean);
                    callHost.navigate(10, bundle);
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A multi-number entry opens its details with the delete-mode flag set to
                    // true. A single-number entry goes straight to the confirmation dialog.
                    if(bean.getNumberCount() > 1){
                        showCallDetails(bean, true);
                    }else {
                        confirmDelete(bean);
                    }
                }
            });
        }

    }

    @Override
    public Filter getFilter()
    {
        // The filter is built once around filteredCalls, so every later query filters the list
        // given to the constructor, not an earlier result.
        if (filter == null)
            filter = new CallFilter(filteredCalls, this);
        return filter;
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread.
     */
    public class CallFilter extends Filter
    {

        public CallListAdapter adapter;
        public ArrayList<CallBean> calls;

        public CallFilter(ArrayList<CallBean> fCalls, CallListAdapter f)
        {
            super();
            this.adapter = f;
            this.calls = fCalls;
        }

        /**
         * Matching is a case-insensitive substring test on the name: the constraint "an" becomes
         * "AN" and matches "Daniel" through "DANIEL". A null or empty constraint returns the
         * source list object itself, not a copy.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toUpperCase();
                ArrayList<CallBean> filteredItems = new ArrayList<>();
                for (int i = 0; i < calls.size(); i++) {
                    CallBean item = calls.get(i);
                    // getName must be non-null for every item, because it is upper-cased without a
                    // check.
                    if (item.getName().toUpperCase().contains(constraint))
                        filteredItems.add(item);
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                result.count = calls.size();
                result.values = calls;
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results)
        {
            // Assigns itemList directly rather than through setItemList, then redraws every row.
            adapter.itemList = (ArrayList<CallBean>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
