/*
 * Binds call entries to draggable rows that show a name, a contact type, a picture and either a
 * repeat count or an icon for the entry's action. onCreateViewHolder always inflates the contacts
 * layout, the holder passes the drag settings to the drag base class, and onBindViewHolder fills
 * each row. Every bind rereads the shared preferences for picture shape and tutorial state.
 * Pictures come from a file path through Picasso or from a base64 string, then go through
 * applyTypeFilter for the chosen shape. The one-time tutorial on the third row also schedules a
 * full refresh and records that it has been shown.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.DragViewLib.DragViewAdapter;
import com.OblaRen.OneTouch.R;
import com.squareup.picasso.Picasso;

import app.calls2.AppUtils;
import app.calls2.Constants;
import com.squareup.picasso.Callback;
import unnamed.HostCallback;
import app.theme.PrefKeys;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.io.File;
import java.util.ArrayList;

public class ContactsAdapter extends DragViewAdapter<ArrayList<CallBean>, ContactsAdapter.ContactViewHolder> {

    public Activity activity = null;
    /**
     * imageMode is replaced from preferences on each bind; textColor tints the name and type
     * labels.
     */
    int imageMode = 0, textColor;
    /**
     * Assigned on each bind by casting the activity, so the activity must implement HostCallback.
     */
    HostCallback listener;
    private final int dragFlags;
    private final boolean hasHandle;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String tutorialState;
    MaterialShowcaseView showcaseView;


    /**
     * layoutResId is accepted but not stored; rows always use the contacts layout.
     */
    public ContactsAdapter(Activity activity, ArrayList<CallBean> contacts, int layoutResId, int dragFlags, boolean hasHandle, int textColor) {

        this.dragFlags = dragFlags;
        this.hasHandle = hasHandle;
        setHasStableIds(true);
        setItemList(contacts);

        this.activity = activity;
        this.textColor = textColor;


    }

    /**
     * Inner class so its constructor can read the adapter's dragFlags and hasHandle.
     */
    public class ContactViewHolder extends DragViewAdapter.DragViewHolder {

        ImageView contactImage;
        public TextView typeLabel;
        public TextView nameLabel;
        public TextView countLabel;
        ImageView removeIcon;
        RelativeLayout contactLayout;
        LinearLayout itemLayout;
        ImageView actionIcon;

        public ContactViewHolder(View itemView) {
            super(itemView, dragFlags, hasHandle);

            contactImage = itemView.findViewById(R.id.uContactImgView);
            typeLabel = itemView.findViewById(R.id.uTextTypeContact);
            nameLabel = itemView.findViewById(R.id.uTextNameContact);
            countLabel = itemView.findViewById(R.id.uCountLabel);

            removeIcon = itemView.findViewById(R.id.uRemoveContactIcon);
            contactLayout = itemView.findViewById(R.id.uRelativeLayoutContact);

            itemLayout = itemView.findViewById(R.id.item_layout);
            actionIcon = itemView.findViewById(R.id.uActionIcon);

        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returns true to report long presses as handled, with no action of its own.
            return true;
        }

        @Override
        public void onItemClicked(View view) {

        }

    }

    /**
     * Maps a numeric action type to its icon resource for types 1 to 5 and 7 to 10; 6 and any
     * other value give 0, which the caller reads as no icon.
     */
    public int getTypeIconRes(int type) {
        int res = 0;
        switch (type) {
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
                res = 0;
        }
        return res;
    }

    /**
     * Sets the bitmap reshaped by mode: 5 makes it circular, 6 rounds corners with 3 and 7 with 8.
     * Any other mode leaves the view as it is, so the caller has to have set the plain bitmap
     * already.
     */
    public void applyTypeFilter(ContactViewHolder holder, int mode, Bitmap bitmap) {
        switch (mode) {
            case 5:
                holder.contactImage.setImageBitmap(AppUtils.toCircleBitmap(bitmap));
                break;
            case 6:
                holder.contactImage.setImageBitmap(AppUtils.roundCorners(activity, bitmap, 3));
                break;
            case 7:
                holder.contactImage.setImageBitmap(AppUtils.roundCorners(activity, bitmap, 8));
                break;
            default:
        }


    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        listener = (HostCallback) activity;

        /*
        Creating shared preferences
         */
        prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        tutorialState = prefs.getString(PrefKeys.tooltipShowCase, "");
        imageMode = prefs.getInt(PrefKeys.contactShape, 5);

        final CallBean callObject = itemList.get(position);

        // The remove icon is hidden on every row.
        holder.removeIcon.setVisibility(View.GONE);

        if (callObject.getCount() > 1) {
            holder.countLabel.setText(String.valueOf(callObject.getCount()));
            holder.countLabel.setVisibility(View.VISIBLE);
        } else {
            holder.countLabel.setVisibility(View.GONE);
        }

        // With a count above one the badge replaces the action icon, so a count of 4 shows "4" and
        // hides the icon. Otherwise the action type string is parsed and mapped, so "8" gives the
        // email icon. An unmapped number gives 0, which leaves the image unchanged while the view
        // is still shown. A non-numeric string throws NumberFormatException out of the bind.
        if (callObject.getCount() > 1) {
            holder.countLabel.setText(String.valueOf(callObject.getCount()));
            holder.countLabel.setVisibility(View.VISIBLE);
            holder.actionIcon.setVisibility(View.GONE);
        } else {
            holder.countLabel.setVisibility(View.GONE);
            if (callObject.getActionType() == null || callObject.getActionType().equalsIgnoreCase("")) {
                holder.actionIcon.setVisibility(View.GONE);
            } else {
                int res = getTypeIconRes(Integer.parseInt(itemList.get(position).getActionType()));
                if (res != 0)
                    holder.actionIcon.setImageResource(res);
                holder.actionIcon.setVisibility(View.VISIBLE);
            }
        }


        // A null name is replaced with an empty one in the entry itself, so the comparison below
        // cannot throw on it.
        if (callObject.getName() == null) {
            callObject.setName("");
        }

        // When name and number match ignoring case, the trimmed number is shown; for example, both
        // "12345" shows "12345".
        if (callObject.getName().equalsIgnoreCase(callObject.getNumber())) {

            holder.nameLabel.setText(callObject.getNumber().trim());
        } else {

            holder.nameLabel.setText(callObject.getName().trim());
        }
        holder.nameLabel.setTextColor(textColor);
        holder.typeLabel.setTextColor(textColor);
        holder.typeLabel.setText(callObject.getContactType());
        // The name label is hidden only when the type is the empty string; a null type leaves it
        // visible.
        if (callObject.getContactType() != null && callObject.getContactType().equalsIgnoreCase("")) {
            holder.nameLabel.setVisibility(View.GONE);
        } else {
            holder.nameLabel.setVisibility(View.VISIBLE);
        }
        // An empty image clears the picture, and the default photo is set only when the number is
        // empty too. A null image goes to the else branch and ends in the last Picasso call.
        if (callObject.getImage() != null && callObject.getImage().equalsIgnoreCase("")) {

            holder.contactImage.setImageBitmap(null);

            if (callObject.getNumber().equalsIgnoreCase("")) {

                holder.contactImage.setImageResource(R.mipmap.no_photo_male);
            }


        } else {

            try {
                String image = callObject.getImage();
                if (image != null && !image.equalsIgnoreCase("")) {
                    // A string containing the image folder is loaded as a file, and other
                    // non-empty strings are decoded as base64.
                    if (image.contains(Constants.imageFolder)) {

                        File imgFile = new File(image);
                        Picasso.get()
                                .load(imgFile)
                                .placeholder(R.mipmap.placeholder)
                                .into(holder.contactImage, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                        // The cast assumes Picasso placed a BitmapDrawable in the
                                        // view.
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) holder.contactImage.getDrawable();
                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                        applyTypeFilter(holder, imageMode, bitmap);
                                    }

                                    @Override
                                    public void onError(Exception e) {

                                        // On failure the same string is retried through Picasso's
                                        // string loader, without reshaping.
                                        Picasso.get()
                                                .load(callObject.getImage())
                                                .placeholder(R.mipmap.placeholder)
                                                .into(holder.contactImage);
                                    }
                                });
                    } else {
                        Bitmap bitmap = AppUtils.decodeBase64Bitmap(image);
                        // The plain bitmap is set first so it stays visible when the shape mode is
                        // outside 5 to 7.
                        holder.contactImage.setImageBitmap(bitmap);
                        applyTypeFilter(holder, imageMode, bitmap);
                    }

                } else {
                    Picasso.get()
                            .load(callObject.getImage())
                            .placeholder(R.mipmap.placeholder)
                            .into(holder.contactImage);
                }

            } catch (Exception e) {
                // Decode or shaping failures are printed, the image is cleared, and the bind goes on.
                e.printStackTrace();
                holder.contactImage.setImageBitmap(null);
            }

        }
        // The tutorial is shown only on the row at position 2 while the stored state is "Visible".
        if (position == 2 && (tutorialState != null && tutorialState.equalsIgnoreCase("Visible"))) {
            this.showcaseView = (new MaterialShowcaseView.Builder(this.activity)).
                    setTarget(holder.contactImage).
                    setDismissText(this.activity.getResources().getString(R.string.GOT_IT)).
                    setContentText(this.activity.getResources().getString(R.string.long_press)).
                    setDelay(500).
                    show();

            // refresh the list after a short delay
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rebinds every row 500 ms later, the same delay as the showcase. The state is
                    // written as "Gone" below before this runs, so the rebind does not show the
                    // tutorial again.
                    notifyDataSetChanged();
                }
            }, 500);

            /*
            To Stop Showcase view again after first time
             */
            prefsEditor = prefs.edit();
            prefsEditor.putString(PrefKeys.tooltipShowCase, "Gone");
            prefsEditor.apply();

        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts, parent, false);

        return new ContactViewHolder(view);
    }

    @Override
    public long getItemId(int position) {

        // Stable ids depend on each entry's id being distinct.
        return itemList.get(position).getId();

    }


}
