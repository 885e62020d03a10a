/*
 * Binds a list of call entries to draggable rows that each carry a check box, so the user can tick
 * or untick contacts. onCreateViewHolder inflates the layout given to the constructor, the holder
 * finds its views and passes the drag flags and handle flag to the drag base class, and
 * onBindViewHolder fills a row from the entry at its position. Each bind rereads the shared
 * preferences for the picture shape and the one-time tutorial state. It writes check changes back
 * into the entry and calls the hosting activity when a box is cleared. Stable ids come from each
 * entry's own id.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaRen.AutoTextFit.AutofitTextView;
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

public class CheckableContactAdapter extends DragViewAdapter<ArrayList<CallBean>, CheckableContactAdapter.CheckableViewHolder> {

    /**
     * Both fields point at the list passed to the constructor; nothing in this file gives
     * filteredContacts a list of its own.
     */
    public ArrayList<CallBean> contacts, filteredContacts;
    public Activity activity = null;
    /**
     * imageMode is overwritten from preferences on every bind, defaulting to 5, the circle shape
     * in applyTypeFilter; textColor tints the name and type labels.
     */
    int imageMode = 0, textColor;
    /**
     * Set on each bind by casting the activity, so the activity must implement HostCallback or
     * binding throws ClassCastException.
     */
    HostCallback listener;
    private final int layoutResId, dragFlags;
    private final boolean hasHandle;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String tutorialState;
    MaterialShowcaseView showcaseView;
    Boolean allChecked;
    String label;

    public CheckableContactAdapter(Activity activity, ArrayList<CallBean> contacts, int layoutResId, int dragFlags, boolean hasHandle, int textColor, Boolean allChecked, String label) {

        this.layoutResId = layoutResId;
        this.dragFlags = dragFlags;
        this.hasHandle = hasHandle;
        // Stable ids need getItemId to give a distinct, unchanging id per entry, which here is the
        // entry's own id.
        setHasStableIds(true);
        setItemList(contacts);

        this.contacts = contacts;
        this.filteredContacts = this.contacts;

        this.activity = activity;
        this.textColor = textColor;
        this.allChecked = allChecked;
        this.label = label;

    }

    /**
     * Inner rather than static so its constructor can read the adapter's dragFlags and hasHandle
     * for the drag base class.
     */
    public class CheckableViewHolder extends DragViewAdapter.DragViewHolder {

        ImageView contactImage;
        public TextView typeLabel;
        AutofitTextView nameLabel;
        public TextView countLabel;
        FrameLayout editLayout;
        ImageView removeIcon;
        ImageView editIcon;
        RelativeLayout contactLayout;
        RelativeLayout itemLayout;
        CheckBox checkBox;

        public CheckableViewHolder(View itemView) {
            super(itemView, dragFlags, hasHandle);

            contactImage = (ImageView) itemView.findViewById(R.id.uContactImgView);
            typeLabel = (TextView) itemView.findViewById(R.id.uTextTypeContact);
            nameLabel = (AutofitTextView) itemView.findViewById(R.id.uTextNameContact);
            countLabel = (TextView) itemView.findViewById(R.id.uCountLabel);

            editLayout = (FrameLayout) itemView.findViewById(R.id.uEditActionLayout);

            removeIcon = (ImageView) itemView.findViewById(R.id.uRemoveContactIcon);
            editIcon = (ImageView) itemView.findViewById(R.id.uEditContactIcon);
            contactLayout = (RelativeLayout) itemView.findViewById(R.id.uRelativeLayoutContact);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);

            checkBox = (CheckBox) itemView.findViewById(R.id.uCheckbox);
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true reports the long press as handled, and this holder adds no action of
            // its own.
            return true;
        }

        @Override
        public void onItemClicked(View view) {

        }

    }

    /**
     * Reshapes a loaded picture by mode: 5 makes it circular, 6 rounds corners with 3 and 7 with
     * 8, and a null result from the helper falls back to the unshaped bitmap. Any other mode
     * returns before touching the view, so the view keeps what it held, which is the
     * Picasso-loaded file or, for a base64 picture, the row's previous image.
     */
    public void applyTypeFilter(CheckableViewHolder holder, int mode, Bitmap bitmap) {

        Bitmap bitmap1 = null;

        switch (mode) {
            case 5:
                bitmap1 = AppUtils.toCircleBitmap(bitmap);
                if (bitmap1 != null) {
                    bitmap = bitmap1;
                }
                break;
            case 6:
                bitmap1 = AppUtils.roundCorners(activity, bitmap, 3);
                if (bitmap1 != null) {
                    bitmap = bitmap1;
                }
                break;
            case 7:
                bitmap1 = AppUtils.roundCorners(activity, bitmap, 8);
                if (bitmap1 != null) {
                    bitmap = bitmap1;
                }
                break;
            default:
                return;
        }

        holder.contactImage.setImageBitmap(bitmap);
    }

    @Override
    public void onBindViewHolder(final CheckableViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        listener = (HostCallback) activity;

        /*
        Creating shared preferences
         */
        prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        tutorialState = prefs.getString(PrefKeys.tooltipShowCase, "");
        // With no stored choice the shape defaults to 5, so pictures come out circular.
        imageMode = prefs.getInt(PrefKeys.contactShape, 5);

        final CallBean contact = itemList.get(position);

        /*
        The edit layout stays hidden; the check box shows the contact's own flag, which select-all
        sets for every contact before the adapter is built
         */

        holder.checkBox.setOnCheckedChangeListener(null);
        // The listener was cleared just before this, so setChecked on a recycled row does not fire
        // the old listener and change the entry that row showed before.
        if (allChecked) {
            holder.editLayout.setVisibility(View.GONE);
            holder.checkBox.setChecked(contact.isChecked());
        } else {
            holder.editLayout.setVisibility(View.GONE);
            holder.checkBox.setChecked(contact.isChecked());
        }

        // Ticking only sets the entry's flag; unticking also clears it and calls
        // onContactUnchecked on the host, once for each box the user clears.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    contact.setChecked(true);
                else {
                contact.setChecked(false);
                listener.onContactUnchecked();}
            }
        });

        // The count badge appears only above one: a count of 3 shows "3", while 1 or 0 hides it.
        if (contact.getCount() > 1) {
            holder.countLabel.setText(String.valueOf(contact.getCount()));
            holder.countLabel.setVisibility(View.VISIBLE);
        } else {
            holder.countLabel.setVisibility(View.GONE);
        }
        // An entry whose name equals its number, ignoring case, shows the trimmed number; for
        // example, name " 12345" and number " 12345" gives "12345". A null name throws here.
        if (contact.getName().equalsIgnoreCase(contact.getNumber())) {

            String trim = contact.getNumber().trim();
            holder.nameLabel.setText(trim);
        } else {
            String trim = contact.getName().trim();
            holder.nameLabel.setText(trim);
        }
        holder.nameLabel.setTextColor(textColor);
        holder.typeLabel.setTextColor(textColor);
        holder.typeLabel.setText(contact.getContactType());
        // An empty image string gets the default photo; a null image throws here, outside the try
        // block.
        if (contact.getImage().equalsIgnoreCase("")) {

            holder.contactImage.setImageBitmap(null);
            holder.contactImage.setImageResource(R.mipmap.no_photo_male);

        } else {

            try {
                String image = contact.getImage();
                if (image != null && !image.equalsIgnoreCase("")) {
                    // Strings that contain the image folder are treated as file paths, and any
                    // other non-empty string is decoded as a base64 picture.
                    if (image.contains(Constants.imageFolder)) {
                        File imgFile = new File(image);
                        Picasso.get()
                                .load(imgFile)
                                .placeholder(R.mipmap.placeholder)
                                .into(holder.contactImage, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                        // Reads back what Picasso put into the view and reshapes
                                        // it; the cast assumes Picasso set a BitmapDrawable.
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) holder.contactImage.getDrawable();
                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                        applyTypeFilter(holder, imageMode, bitmap);

                                    }

                                    @Override
                                    public void onError(Exception e) {

                                        // If the file load fails, the same string is retried
                                        // through Picasso's string loader, without reshaping.
                                        Picasso.get()
                                                .load(contact.getImage())
                                                .placeholder(R.mipmap.placeholder)
                                                .into(holder.contactImage);

                                    }
                                });
                    } else {
                        Bitmap bitmap = AppUtils.decodeBase64Bitmap(image);
                        applyTypeFilter(holder, imageMode, bitmap);

                    }

                } else {
                    Picasso.get()
                            .load(contact.getImage())
                            .placeholder(R.mipmap.placeholder)
                            .into(holder.contactImage);
                }

            } catch (Exception e) {
                // Load or decode failures are only printed, and the row keeps whatever picture it
                // had.
                e.printStackTrace();
            }

        }

        // The tutorial is shown once, on the row at position 2, while the stored state is
        // "Visible". Writing "Gone" right after stops later binds from showing it again.
        if (position == 2 && tutorialState.equalsIgnoreCase("Visible")) {
            showcaseView = new MaterialShowcaseView.Builder(activity).setTarget(holder.contactImage).setDismissText(activity.getResources().getString(R.string.GOT_IT)).setContentText(this.activity.getResources().getString(R.string.long_press)).setDelay(500).show();
            prefsEditor = prefs.edit();
            prefsEditor.putString(PrefKeys.tooltipShowCase, "Gone");
            prefsEditor.apply();

        }
    }

    @Override
    public CheckableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the constructor's layout without attaching it, since RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        return new CheckableViewHolder(view);
    }

    @Override
    public long getItemId(int position) {

        // Returns the entry's id, which the stable-id setting relies on.
        return itemList.get(position).getId();

    }

}
