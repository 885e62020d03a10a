/*
 * Binds CallBean contacts into draggable cells that show a photo, a name, an optional phone type,
 * a count badge for contacts with several numbers, an action icon and a reminder dot. In normal
 * mode a single or double tap goes to placeCall. placeCall either hands the action to CallActions,
 * opens the detail view through the host, or asks the host for call permissions. In edit mode each
 * cell shows an edit or a remove icon instead, and removal goes through a confirm dialog that
 * deletes the database row and the saved image. The hosting Activity must implement HostCallback,
 * because binding casts it, and the "pref" preferences are reread on every bind. ContactFilter
 * narrows rows by name and swaps the base adapter's itemList, which binding and stable ids both
 * read.
 */
package app.adapter;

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
import android.view.MenuItem;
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
import com.OblaRen.DragViewLib.DragViewAdapter;
import com.OblaRen.Fragment.MainViewPagerFragment;
import com.OblaRen.OneTouch.R;
import com.OblaRen.main.MainActivity;
import com.squareup.picasso.Picasso;

import unnamed.CallBeanStore;
import unnamed.ReminderDao;
import app.calls2.AppUtils;
import app.calls2.CallActions;
import app.calls2.Constants;
import app.edit.BundleKeys;
import app.imaging.PicassoCallback;
import app.theme.ColumnsPrefs;
import app.theme.DoubleTapPrefs;
import app.theme.PrefKeys;
import app.theme.SingleTapPrefs;
import app.theme.ViewPrefs;
import unnamed.HostCallback;
import app.ui.DoubleClickListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.io.File;
import java.util.ArrayList;

public class ContactAdapter3 extends DragViewAdapter<ArrayList<CallBean>, ContactAdapter3.ContactViewHolder> implements
        Filterable {

    /**
     * Host screen for dialogs, resources and preferences; onBindViewHolder casts it to
     * HostCallback, so it must implement that interface.
     */
    public Activity activity = null;
    /**
     * Photo shape code, reread from preferences on each bind with a default of 5; applyImageEffect
     * treats 5 as a circle and 6 and 7 as rounded corners.
     */
    int imageMode = 0;
    /**
     * The next three values are fixed at construction: each new view holder inflates this layout
     * and passes the drag region id and drag flag to DragViewHolder.
     */
    private final int itemLayoutId;
    private final int dragRegionId;
    private final boolean dragEnabled;
    /**
     * contacts and filteredContacts both start as the constructor's list; confirmDelete removes
     * from contacts, and the filter searches filteredContacts.
     */
    public ArrayList<CallBean> contacts;
    public ArrayList<CallBean> filteredContacts;
    /**
     * Created lazily by getFilter and then reused.
     */
    ContactAdapter3.ContactFilter filter;
    int textColor;
    /**
     * "Visible" means the one-time photo tooltip has not yet been shown; it is switched to "Gone"
     * once shown or once a call is placed.
     */
    String visibilityPref;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    MaterialShowcaseView showcase;
    /**
     * Assigned on the first bind, so the click handlers, placeCall and the permission helpers rely
     * on a bind having happened first.
     */
    HostCallback host;
    /**
     * Unboxed in onBindViewHolder, so it must not be null.
     */
    Boolean editMode;
    /**
     * Only "DELETE_CONTACT" and "EDIT_CONTACT" are acted on (case-insensitive); they pick which
     * edit-mode icon is shown.
     */
    String editAction;

    public ContactAdapter3(
            Activity ctx,
            ArrayList<CallBean> contacts,
            int itemLayoutId,
            int dragRegionId,
            boolean dragEnabled,
            int textCol, Boolean mode, String act) {

        this.itemLayoutId = itemLayoutId;
        this.dragRegionId = dragRegionId;
        this.dragEnabled = dragEnabled;
        // Row ids come from getStableItemId, which uses each CallBean's database id.
        setHasStableIds(true);
        // Rows are bound from the base adapter's itemList, which the filter later replaces.
        setData(contacts);

        this.contacts = contacts;
        this.filteredContacts = contacts;
        this.activity = ctx;
        this.textColor = textCol;
        this.editMode = mode;
        this.editAction = act;

    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        // The base call runs first so the drag-related binding is in place before this row is
        // filled.
        super.onBindViewHolder(holder, position);

        host = (HostCallback) activity;
        // Preferences are reread on every bind so that a changed shape or tooltip state shows on
        // the next redraw.
        prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        visibilityPref = prefs.getString(PrefKeys.tooltipShowCase, "");
        imageMode = prefs.getInt(PrefKeys.contactShape, 5);

        final CallBean bean = itemList.get(position);

        // A new ReminderDao is built per bind and queried by the contact id to decide whether the
        // dot shows.
        ReminderDao callSupport = new ReminderDao(activity);

        boolean hasReminder = callSupport.hasReminder(bean.getContactId());
        holder.reminderDot.setVisibility(hasReminder ? View.VISIBLE : View.GONE);

        // Edit mode hides the reminder dot even when a reminder exists; this overrides the
        // visibility set just above.
        if (editMode) {

            holder.editActionLayout.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.GONE);
            holder.reminderDot.setVisibility(View.GONE);

            if (editAction.equalsIgnoreCase("DELETE_CONTACT")) {
                holder.removeIcon.setVisibility(View.VISIBLE);
                holder.editIcon.setVisibility(View.GONE);
            } else if (editAction.equalsIgnoreCase("EDIT_CONTACT")) {
                holder.editIcon.setVisibility(View.VISIBLE);
                holder.removeIcon.setVisibility(View.GONE);
            }

        } else {

            holder.editActionLayout.setVisibility(View.GONE);
            holder.moreIcon.setVisibility(View.GONE);
        }

        // A contact with several numbers shows a count badge unless its direct-call flag is "1";
        // e.g. a count of 3 with flag "1" hides the badge, while a flag of null, "" or "0" shows
        // "3". Multi-number cells never show the action icon.
        if (bean.getNumberCount() > 1) {

            if (bean.getDirectCallFlag() != null && !bean.getDirectCallFlag().equalsIgnoreCase("")) {

                if (bean.getDirectCallFlag().equalsIgnoreCase("1")) {

                    holder.countLabel.setVisibility(View.GONE);

                } else {

                    holder.countLabel.setVisibility(View.VISIBLE);
                }

            } else {

                holder.countLabel.setVisibility(View.VISIBLE);
            }

            holder.countLabel.setText(String.valueOf(bean.getNumberCount()));
            holder.actionIcon.setVisibility(View.GONE);

        } else {

            holder.countLabel.setVisibility(View.GONE);

            if (!editMode) {
                if (bean.getActionType() != null && !bean.getActionType().equalsIgnoreCase("")) {

                    // The action type must be a numeric string; a value such as "abc" would throw
                    // from parseInt, and nothing in this method catches it.
                    int actonType = Integer.parseInt(bean.getActionType());
                    int resID = actionIconFor(actonType);

                    // actionIconFor returns 0 for unmapped codes such as 6, and then the icon
                    // keeps whatever image the recycled view last had.
                    if (resID != 0) {

                        holder.actionIcon.setImageResource(resID);
                    }

                    // Only 4, 5 or 6 columns resize the icon; e.g. on a 1080-pixel-wide screen, 4
                    // or 5 columns give 1080 / 12 = 90 px and 6 columns give 1080 / 14 = 77 px.
                    // Other column counts keep the layout's size.
                    int cols = ColumnsPrefs.getColumnsCount(activity);

                    // smaller action icon in dense grids
                    if (cols == 5 || cols == 6 || cols == 4) {

                        RelativeLayout.LayoutParams r1 = null;

                        if (cols == 6) {

                            int w = MainActivity.screenWidth / 14;
                            r1 = new RelativeLayout.LayoutParams(w, w);

                        } else if (cols == 5 || cols == 4) {

                            int w = MainActivity.screenWidth / 12;
                            r1 = new RelativeLayout.LayoutParams(w, w);
                        }

                        String viewType = ViewPrefs.getShowView(activity);

                        // List view pins the icon to the right edge and centres it vertically,
                        // while grid view places it in the bottom-right corner.
                        if (viewType != null && viewType.equalsIgnoreCase(Constants.listViewKey)) {

                            r1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            r1.addRule(RelativeLayout.CENTER_VERTICAL);

                        } else {

                            r1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            r1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }

                        holder.actionIcon.setLayoutParams(r1);
                    }

                    holder.actionIcon.setVisibility(View.VISIBLE);

                } else {

                    holder.actionIcon.setVisibility(View.GONE);
                }
            } else {

                holder.actionIcon.setVisibility(View.GONE);
            }
        }

        // When the stored name equals the number (ignoring case), the number itself is shown;
        // either way the text is trimmed.
        if (bean.getName().equalsIgnoreCase(bean.getNumber())) {

            holder.nameLabel.setText(bean.getNumber().trim());

        } else {

            holder.nameLabel.setText(bean.getName().trim());
        }

        holder.nameLabel.setTextColor(textColor);

        holder.typeLabel.setTextColor(textColor);
        holder.typeLabel.setText(bean.getPhoneType());

        // The phone type text is always set, and only its visibility follows the preference.
        if (ViewPrefs.getShowPhoneType(activity)) {

            holder.typeLabel.setVisibility(View.VISIBLE);

        } else {

            holder.typeLabel.setVisibility(View.GONE);
        }

        // The image path is routed by content: a path containing the app's image folder is loaded
        // as a file by Picasso, and anything else is decoded as Base64.
        if (bean.getImagePath() != null && !bean.getImagePath().equalsIgnoreCase("")) {

            try {

                String url = bean.getImagePath();

                if (url != null
                        && !url.equalsIgnoreCase("")) {

                    if (url.contains(Constants.imageFolder)) {

                        File f = new File(url);
                        Picasso.get()
                                .load(f)
                                .placeholder(R.mipmap.placeholder)
                                .into(holder.photo,
                                        new PicassoCallback() {

                                            @Override
                                            public void onSuccess() {

                                                // Picasso has just put the loaded image into the
                                                // view, so its bitmap is read back and reshaped to
                                                // the current imageMode.
                                                Bitmap bitmap = ((BitmapDrawable) holder.photo.getDrawable()).getBitmap();

                                                applyImageEffect(holder, imageMode, bitmap);
                                            }

                                            @Override
                                            public void onError(Exception e) {

                                                // On load failure, the avatar path is rebuilt from
                                                // the contact id and name and stored on the bean and
                                                // in the database. notifyDataSetChanged then rebinds
                                                // every row with the new path.
                                                String photoPath = AppUtils.getContactAvatarPath(activity, String.valueOf(bean
                                                        .getContactId()), bean
                                                        .getName());

                                                bean.setImagePath(photoPath);

                                                //update image path in db
                                                CallBeanStore callDao = new CallBeanStore(activity);
                                                callDao.updateImage(bean);

                                                notifyDataSetChanged();
                                            }
                                        });

                    } else {

                        Bitmap bitmap = AppUtils.decodeBase64Bitmap(url);
                        // A null return from applyImageEffect's helpers keeps the decoded bitmap
                        // unshaped. Modes other than 5–7 show the decoded bitmap unshaped.
                        holder.photo.setImageBitmap(bitmap);
                        applyImageEffect(holder, imageMode, bitmap);
                    }

                } else {

                    Picasso.get().load(bean.getImagePath()).placeholder(R.mipmap.placeholder).into(holder.photo);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        } else {

            // The bitmap is cleared before the fallback image is set so that a recycled cell does
            // not keep the previous contact's photo.
            holder.photo.setImageBitmap(null);
            holder.photo.setImageResource(R.mipmap.no_photo_male);
        }

        // The tooltip targets the photo of the cell at position 2, and only while the preference
        // reads "Visible". Writing "Gone" straight after makes it appear once.
        if (position == 2 && visibilityPref
                .equalsIgnoreCase("Visible")) {

            showcase = new MaterialShowcaseView.Builder(activity).setTarget(holder.photo)
                    .d(activity
                            .getResources()
                            .getString(R.string.GOT_IT))
                    .b(activity
                            .getResources()
                            .getString(R.string.long_press))
                    .c(500)
                    .f();

            prefsEditor = prefs.edit();
            prefsEditor.putString(PrefKeys.tooltipShowCase, "Gone");
            prefsEditor.apply();
        }

        if (!editMode) {

            //on item click, place call
            final int defaultAction = DoubleTapPrefs.getDoubleTapAction(activity);
            holder
                    .itemLayout
                    .setOnClickListener(new DoubleClickListener(defaultAction) {
                        @Override
                        public void onDoubleClick(View v) {

                            // A contact's own action type takes priority over both tap
                            // preferences; without one, a double tap uses the double-tap
                            // preference and a single tap uses the single-tap preference.
                            if (bean.getActionType() != null && !bean.getActionType().equalsIgnoreCase("")) {

                                placeCall(bean, Integer.parseInt(bean.getActionType()));

                            } else {

                                placeCall(bean, defaultAction);
                            }
                        }

                        @Override
                        public void onSingleClick(View v) {

                            if (bean.getActionType() != null && !bean.getActionType().equalsIgnoreCase("")) {

                                placeCall(bean, Integer.parseInt(bean.getActionType()));

                            } else {

                                placeCall(bean, SingleTapPrefs.getSingleTapAction(activity));
                            }
                        }
                    });
        } else {

            // Edit mode attaches handlers only to the edit and remove icons, so tapping the cell
            // body itself sets no new handler here.
            holder
                    .editIcon
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bundle args = new Bundle();
                            args.putSerializable(BundleKeys.callBeanKey, bean);
                            //open edit pane
                            host.openFragment(10, args);

                        }
                    });

            holder
                    .removeIcon
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Removing a multi-number contact opens the detail view with its
                            // delete flag set, while a single-number contact goes straight to the
                            // confirm dialog.
                            if (bean.getNumberCount() > 1) {

                                openDetails(bean, true);

                            } else {

                                confirmDelete(bean);
                            }
                        }
                    });
        }
    }

    /**
     * Dismisses the pending tooltip first, then does nothing when the number is null or empty.
     * Multi-number contacts with direct-call flag "1" run the action directly; other multi-number
     * contacts open the detail view without delete. Single-number contacts run the action only
     * when both call permissions are held, and otherwise ask the host for them with request code
     * 0, without placing the call here. Any exception is printed.
     */
    public void placeCall(final CallBean bean, int action) {

        if (prefs
                .getString(PrefKeys.tooltipShowCase, "")
                .equalsIgnoreCase("Visible")) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PrefKeys.tooltipShowCase, "Gone");
            editor.apply();
        }

        try {

            String number = bean.getNumber();
            if (number != null && !number.equalsIgnoreCase("")) {

                if (bean.getNumberCount() > 1) {

                    //Multiple numbers to call
                    if (bean.getDirectCallFlag() != null && bean
                            .getDirectCallFlag()
                            .equalsIgnoreCase("1")) {

                        //skip confirm popup
                        CallActions.handleAction(activity, action, bean);

                    } else {

                        openDetails(bean, false);
                    }

                } else {

                    //check permissions
                    if (hasCallPermissions()) {

                        CallActions.handleAction(activity, action, bean);

                    } else {

                        String[] perms = new String[]{
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.CALL_PHONE};
                        host.askPermissions(perms, 0);
                    }
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Asks the host whether both contact-read and call permissions are held; the result is true
     * only if the host reports both.
     */
    public boolean hasCallPermissions() {

        String[] perms = new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE};

        return host.hasPermissions(perms);
    }

    /**
     * The del flag travels in the bundle under Constants.deleteIconKey so the detail view can
     * offer removal.
     */
    public void openDetails(CallBean bean, Boolean del) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.callbeanParseKey, bean);
        bundle.putBoolean(Constants.deleteIconKey, del);

        host.showDetails(bundle);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so a choice is required. Choosing yes
     * deletes the database row by id, drops the bean from contacts and refreshes the list. It then
     * deletes the image file only when the path lies in the app's image folder, since Base64
     * images have no file. Finally it refreshes the search if the search view is expanded,
     * otherwise opens host fragment 17, and updates widgets. Choosing no only cancels the dialog.
     */
    public void confirmDelete(final CallBean bean) {

        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(activity);
        alertDialog1.setTitle("");
        alertDialog1
                .setMessage(activity
                        .getResources()
                        .getString(R.string.delete_contact))
                .setCancelable(false)
                .setPositiveButton(activity
                                .getResources()
                                .getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                CallBeanStore callDao = new CallBeanStore(activity);
                                callDao.deleteById(String.valueOf(bean.getId()));
                                contacts.remove(bean);
                                notifyDataSetChanged();

                                //delete bitmap from storage if added manually
                                if (bean.getImagePath() != null && bean
                                        .getImagePath()
                                        .contains(Constants.imageFolder)) {

                                    File f = new File(bean.getImagePath());

                                    if (f.exists()) {

                                        f.delete();

                                    }
                                }

                                final MenuItem searchItem = MainViewPagerFragment.searchMenuItem;
                                if (searchItem != null && searchItem.isActionViewExpanded()) {
                                    host.refreshSearch(activity);

                                } else {

                                    host.openFragment(17, null);
                                }
                                AppUtils.updateWidgets(activity);

                            }
                        })
                .setNegativeButton(activity
                        .getResources()
                        .getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialog1.create();
        alert.show();
    }

    /**
     * Maps action codes to icon resources, among them 1 for a call, 2 for a text message and 8 for
     * email. Codes with no case, such as 6, return 0, which callers treat as "no icon".
     */
    public int actionIconFor(int action) {

        int res = 0;

        switch (action) {

            case 1:
                res = R.mipmap.call_icon;
                break;
            case 2:
                res = R.mipmap.text_msg;
                break;
            case 3:
                res = R.mipmap.whatsapp_msg;
                break;
            case 4:
                res = R.mipmap.whatsapp_call;
                break;
            case 5:
                res = R.mipmap.skype_icon;
                break;
            case 7:
                res = R.mipmap.whatsapp_video;
                break;
            case 8:
                res = R.mipmap.email;
                break;
            case 9:
                res = R.mipmap.facebook_messenger;
                break;
            case 10:
                res = R.mipmap.googleduo;
                break;
            default:
                break;
        }

        return res;
    }

    /**
     * Modes 5, 6 and 7 shape the bitmap and then set it on the photo; any other mode returns
     * before touching the view, so the image stays as loaded.
     */
    public void applyImageEffect(ContactViewHolder holder, int imageMode, Bitmap bitmap) {

        Bitmap setBitmap = null;
        switch (imageMode) {

            case 5:
                setBitmap = AppUtils.toCircleBitmap(bitmap);
                if (setBitmap != null) {

                    bitmap = setBitmap;
                }
                break;
            case 6:
                setBitmap = AppUtils.roundCorners(activity, bitmap, 3);
                if (setBitmap != null) {

                    bitmap = setBitmap;
                }
                break;
            case 7:

                setBitmap = AppUtils.roundCorners(activity, bitmap, 8);
                if (setBitmap != null) {

                    bitmap = setBitmap;
                }
                break;
            default:
                return;
        }
        holder.photo.setImageBitmap(bitmap);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(itemLayoutId, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    public long getStableItemId(int pos) {

        // Ids come from the current itemList, so after filtering they follow the filtered rows.
        return itemList.get(pos).getId();
    }

    @Override
    public Filter getFilter() {

        // One filter instance is built over filteredContacts and reused on every call.
        if (filter == null) {

            filter = new ContactFilter(filteredContacts, this);
        }
        return filter;
    }

    /**
     * Holds references to the views of a single cell; the drag region id and drag flag from the
     * adapter go to DragViewHolder.
     */
    public class ContactViewHolder extends DragViewHolder {

        ImageView photo;
        public TextView typeLabel;
        AutofitTextView nameLabel;
        public TextView countLabel;
        LinearLayout itemLayout;
        RelativeLayout contactLayout;
        ImageView actionIcon;
        ImageView moreIcon;
        FrameLayout editActionLayout;
        ImageView removeIcon;
        ImageView editIcon;
        View reminderDot;

        public ContactViewHolder(View itemView) {
            super(itemView, dragRegionId, dragEnabled);

            photo = (ImageView) itemView.findViewById(R.id.uContactImgView);
            typeLabel = (TextView) itemView.findViewById(R.id.uTextTypeContact);
            nameLabel = (AutofitTextView) itemView.findViewById(R.id.uTextNameContact);
            countLabel = (TextView) itemView.findViewById(R.id.uCountLabel);
            editActionLayout = (FrameLayout) itemView.findViewById(R.id.uEditActionLayout);
            removeIcon = (ImageView) itemView.findViewById(R.id.uRemoveContactIcon);
            editIcon = (ImageView) itemView.findViewById(R.id.uEditContactIcon);
            contactLayout = (RelativeLayout) itemView.findViewById(R.id.uRelativeLayoutContact);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            actionIcon = (ImageView) itemView.findViewById(R.id.uActionIcon);
            moreIcon = (ImageView) itemView.findViewById(R.id.uMoreIcon);
            reminderDot = itemView.findViewById(R.id.uReminderDot);
        }

        /**
         * Left empty because taps are handled by the listeners that onBindViewHolder sets.
         */
        @Override
        public void onItemClicked(View v) {
        }

        @Override
        public boolean onItemLongClicked(View v) {

            return true;
        }

    }

    /**
     * Searches the list captured when it was built, not the adapter's current itemList.
     */
    public class ContactFilter extends Filter {

        ArrayList<CallBean> items;
        ContactAdapter3 adapter;

        public ContactFilter(ArrayList<CallBean> conatcts, ContactAdapter3 adapter) {

            this.adapter = adapter;
            this.items = conatcts;

        }

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {

            FilterResults filterResults = new FilterResults();
            // Matching is a case-insensitive substring test on names, done by upper-casing both
            // sides; e.g. the keyword "an" becomes "AN" and matches "Daniel" as "DANIEL". A null
            // or empty keyword returns the captured list itself.
            if (keyword != null && keyword.length() > 0) {

                keyword = keyword
                        .toString()
                        .toUpperCase();
                ArrayList<CallBean> filterArray = new ArrayList<>();

                for (int i = 0; i < items.size(); i++) {

                    if (items
                            .get(i)
                            .getName()
                            .toUpperCase()
                            .contains(keyword)) {

                        filterArray.add(items.get(i));
                    }
                }

                filterResults.count = filterArray.size();
                filterResults.values = filterArray;

            } else {

                //send original values if no keywords to search
                filterResults.count = items.size();
                filterResults.values = items;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            //update items in parent adapter
            adapter.itemList = (ArrayList<CallBean>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

}
