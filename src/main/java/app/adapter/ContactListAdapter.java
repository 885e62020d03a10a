/*
 * Binds a draggable list of contact beans, showing name, number, group, an action icon or a
 * choose-action prompt, and a photo shaped by a preference. onBindViewHolder reads shared
 * preferences on every bind, fills the row and wires its taps. The action icon and the prompt hand
 * the bean to the host's openChooseAction when the host is MainActivity. The cross icon clears the
 * action from each stored bean of that contact whose normalized number matches, then asks the host
 * to refresh. ContactFilter narrows itemList by a case-insensitive name match, and stable ids come
 * from each bean's id.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.CallBeanStore;
import app.calls2.AppUtils;
import app.calls2.Constants;
import com.squareup.picasso.Callback;
import unnamed.HostCallback;
import app.theme.PrefKeys;
import com.OblaRen.Bean.CallBean;
import com.OblaRen.DragViewLib.DragViewAdapter;
import com.OblaRen.Fragment.ChooseActionFragment;
import com.OblaRen.OneTouch.R;
import com.OblaRen.main.MainActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ContactListAdapter extends DragViewAdapter<ArrayList<CallBean>, ContactListAdapter.ContactViewHolder> implements Filterable
{
    public Activity context = null;
    public ArrayList<CallBean> items, filteredItems;
    /**
     * Static, and set when the choose-action prompt is tapped, so it holds the last bean picked
     * across all instances.
     */
    public static CallBean selectedContact;
    HostCallback callback;
    SharedPreferences prefs;
    String actionPref;
    /**
     * Photo shape code, read from preferences on every bind; the default is 5.
     */
    int imageMode = 0;
    private final int layoutRes;
    private final int actionLayoutRes;
    private final boolean showCheckBox;
    int textColor;
    public ContactListAdapter(
            Activity context,
            ArrayList<CallBean> items,
            int layoutRes,
            int actionLayoutRes,
            boolean showCheckBox,int textColor
    )
    {
        this.layoutRes = layoutRes;
        this.actionLayoutRes = actionLayoutRes;
        this.showCheckBox = showCheckBox;
        // Stable ids are on, so the bean ids from getItemId must be unique across rows.
        setHasStableIds(true);
        setItemList(items);
        this.items = items;
        // items and filteredItems start as the same list passed to setItemList. The filter is
        // built over filteredItems, so this full list stays the source while itemList may show a
        // filtered subset.
        this.filteredItems = items;
        this.context = context;
        this.textColor = textColor;
    }

    /**
     * Strips parentheses, hyphens and spaces so numbers stored in different formats compare equal;
     * null becomes "". Example: "(555) 123-4567" gives "5551234567".
     */
    private String normalizePhone(String phone) {
        if (phone == null) return "";
        return phone.replace("(", "")
                .replace(")", "")
                .replace("-", "")
                .replace(" ", "");
    }

    /**
     * Lets the bind and filter code call trim, isEmpty and toUpperCase without null checks.
     */
    private String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
    public class ContactViewHolder extends DragViewHolder  {
        ImageView contactImage;
        TextView nameText;
        public TextView phoneText,groupText,chooseActionText;
        public TextView typeText;
        ImageView actionImage,crossIcon;

        public ContactViewHolder(View itemView) {
            // The action layout and checkbox flag from the adapter are passed to the drag holder's
            // constructor.
            super(itemView, actionLayoutRes, showCheckBox);

            contactImage = (ImageView) itemView.findViewById(R.id.uContactImgView);
            typeText = (TextView) itemView.findViewById(R.id.uTextTypeContact);
            nameText = (TextView) itemView.findViewById(R.id.uTextNameContact);
            chooseActionText = (TextView) itemView.findViewById(R.id.uChooseAction);
            phoneText = (TextView) itemView.findViewById(R.id.uTextPhoneNumber);
            groupText = (TextView) itemView.findViewById(R.id.uTextGroupName);
            crossIcon = (ImageView) itemView.findViewById(R.id.uCrossIcon);
            actionImage = (ImageView) itemView.findViewById(R.id.uActionImageview);
        }

        @Override
        public void onItemClick(View view) {


        }

        @Override
        public boolean onItemLongClick(View view) {
            return true;
        }
    }
    /**
     * Codes 1 and 5 share an icon, and codes without a case return 0, which onBindViewHolder
     * treats as no image.
     */
    public int getActionIcon(int actionInt) {
        int imgRes = 0;
        switch (actionInt) {
            case 1:
            case 5:
                imgRes = R.mipmap.call_icon;
                break;
            case 2:
                imgRes = R.mipmap.text_msg;
                break;
            case 3:
                imgRes = R.mipmap.whatsapp_msg;
                break;

            case 4:
                imgRes = R.mipmap.whatsapp_call;
                break;
            case 7:
                imgRes = R.mipmap.whatsapp_video;
                break;
            case 8:
                imgRes = R.mipmap.email;
                break;
            case 9:
                imgRes = R.mipmap.facebook_messenger;
                break;
            case 10:
                imgRes = R.mipmap.googleduo;
                break;
        }
        return imgRes;
    }
    ContactFilter filter;

    @Override
    public Filter getFilter() {
        // Created once and reused, so later calls keep filtering the list that filteredItems held
        // on the first call.
        if (filter == null) {
            filter = new ContactFilter(filteredItems, this);
        }
        return filter;
    }

    /**
     * Mode 5 crops to a circle, and modes 6 and 7 round the corners with 3 and 8 as the radius
     * argument. If the helper returns null the unshaped bitmap is shown; any other mode leaves the
     * image as it was already set.
     */
    public void applyImageFilter(ContactViewHolder holder, int imageMode, Bitmap bitmap) {
        switch (imageMode) {
            case 5:
                Bitmap bitmap1 = AppUtils.toCircleBitmap(bitmap);

                holder.contactImage.setImageBitmap(bitmap1!=null ? bitmap1 :bitmap);
                break;
            case 6:
                Bitmap bitmap2 = AppUtils.roundCorners(context,bitmap,3);
                holder.contactImage.setImageBitmap(bitmap2 != null ? bitmap2 : bitmap);
                break;
            case 7:
                Bitmap bitmap3 = AppUtils.roundCorners(context,bitmap,8);
                holder.contactImage.setImageBitmap(bitmap3 != null ? bitmap3 : bitmap);
                break;
            default:
                break;
        }
    }
    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The host activity must implement HostCallback, or this cast throws during bind.
        callback = (HostCallback) context;
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        actionPref = prefs.getString(PrefKeys.tooltipShowCase, "");
        imageMode = prefs.getInt(PrefKeys.contactShape, 5);
        // Rows are drawn from itemList, which the filter can replace, not from items.
        final CallBean contact = itemList.get(position);


        String name = emptyIfNull(contact.getName()).trim();
        String number = emptyIfNull(contact.getNumber()).trim();
        String me = emptyIfNull(contact.getType());

        // The name goes on top with the number beneath, unless the name is blank or equals the
        // number ignoring case. Then the number takes the top line and the second line is cleared.
        // Example: name "555" with number "555" shows "555" once.
        if (!name.isEmpty() && !name.equalsIgnoreCase(number)) {
            holder.nameText.setText(name);
            holder.phoneText.setText(number);
        } else {
            holder.nameText.setText(number);
            holder.phoneText.setText("");
        }

        holder.typeText.setText(me);
        holder. groupText.setText(emptyIfNull(contact.getGroupName()));
        holder.typeText.setVisibility(View.GONE);
        holder.nameText.setTextColor(textColor);
        holder.phoneText.setTextColor(textColor);
        // INVISIBLE rather than GONE keeps the row's layout size for hidden contacts.
        if(contact.isHidden()){
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.contactImage.setVisibility(View.INVISIBLE);
        }else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.contactImage.setVisibility(View.VISIBLE);
        }
        // A set action shows its icon and the cross that clears it; no action shows the
        // choose-action prompt instead. A non-numeric action makes parseInt throw here.
        if (itemList.get(position).getAction() != null && !itemList.get(position).getAction().equalsIgnoreCase("")) {
            if (getActionIcon(Integer.parseInt(itemList.get(position).getAction())) != 0) {
                holder.actionImage.setImageResource(getActionIcon(Integer.parseInt(itemList.get(position).getAction())));
            } else {
                holder.actionImage.setImageDrawable(null);
            }
            holder.crossIcon.setVisibility(View.VISIBLE);
            holder.chooseActionText.setVisibility(View.GONE);
            holder.actionImage.setVisibility(View.VISIBLE);
        }else {
            holder.actionImage.setVisibility(View.GONE);
            holder.chooseActionText.setVisibility(View.VISIBLE);
            holder.chooseActionText.setText(context.getResources().getString(R.string.choose_Action));
            holder.crossIcon.setVisibility(View.GONE);
        }

        holder.actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a MainActivity host opens the chooser, and any exception from building the
                // bundle or making the call is logged.
                if(context instanceof MainActivity){
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(PrefKeys.beanObject, contact);
                        ((HostCallback) context).openChooseAction(bundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


            }
        });
        holder.crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the action on the bound bean in memory first, then on every stored bean
                // of this contact whose number matches once both sides are normalized. Example: a
                // bound "555-1234" matches stored "555 1234" and "5551234".
                contact.setAction("");
                String targetNumber = normalizePhone(contact.getNumber());
                CallBeanStore callDao = new CallBeanStore(context);
                ArrayList<CallBean> callBeans = callDao.getByContactId(String.valueOf(contact.getContactId()));
                for(CallBean bean :callBeans){
                    // Normalizing changes only these loaded copies, so that the comparison below
                    // uses the normalized forms.
                    bean.setNumber(normalizePhone(bean.getNumber()));


                }
                ArrayList<CallBean> beansList = new ArrayList<>();
                for(CallBean bean:callBeans){
                    if(targetNumber.equalsIgnoreCase(bean.getNumber())){
                        beansList.add(bean);

                    }
                }

                for(CallBean bean:beansList){
                    bean.setAction("");

                    // Each match is written back by its own id, so every duplicate entry of the
                    // number loses the action.
                    callDao.updateCallActionById(bean,bean.getId());
                }



                try {
                    // Resets the chooser's static search field and collapses its menu item. If
                    // either is not set, the exception is logged and the refresh below still runs.
                    ChooseActionFragment.searchInput.setText("");
                    ChooseActionFragment.menuSearchItem.collapseActionView();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The host reloads the list, which redraws the row without the action.
                callback.refreshContacts();
            }
        });
        // Load the contact image and shape it by the configured mode
        String imagePath = emptyIfNull(contact.getImage());
        // With no image, the bitmap is cleared before the default resource is set, so a recycled
        // row does not keep another contact's photo.
        if (imagePath.isEmpty()) {
            holder.contactImage.setImageBitmap(null);
            holder.contactImage.setImageResource(R.mipmap.no_photo_male);
        } else {
            try {
                imagePath = contact.getImage();
                if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                    // A path that contains the app's image folder is loaded as a file; any other
                    // string is decoded as base64.
                    if (imagePath.contains(Constants.imageFolder)) { // Local image file
                        File file = new File(imagePath);
                        Picasso.get()
                                .load(file)
                                .placeholder(R.mipmap.placeholder)
                                .into(holder.contactImage, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // Picasso has already put the loaded image on the view, so
                                        // its BitmapDrawable is read back and reshaped.
                                        Bitmap bitmap = ((BitmapDrawable) holder.contactImage.getDrawable()).getBitmap();

                                        applyImageFilter(holder, imageMode, bitmap);
                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        // Retries with the raw string as Picasso's path or URI,
                                        // without shaping the result.
                                        Picasso.get()
                                                .load(contact.getImage())
                                                .placeholder(R.mipmap.placeholder)
                                                .into(holder.contactImage);
                                    }
                                });
                    } else { // From base64
                        // Decoded synchronously during the bind and shaped straight away.
                        Bitmap bitmap = AppUtils.decodeBase64Bitmap(imagePath);
                        holder.contactImage.setImageBitmap(bitmap);
                        applyImageFilter(holder, imageMode, bitmap);
                    }
                } else {
                    Picasso.get()
                            .load(contact.getImage())
                            .placeholder(R.mipmap.placeholder)
                            .into(holder.contactImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.chooseActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Records the bean in the static field before the host check, so this
                        // happens even when the host is not MainActivity.
                        selectedContact = contact;
                if(context instanceof MainActivity){
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(PrefKeys.beanObject, contact);
                        ((HostCallback) context).openChooseAction(bundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


            }
        });


    }

    @Override
    public long getItemId(int position)
    {
        // Returns the bean's id, which backs the stable ids enabled in the constructor.
        return itemList.get(position).getId();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates the row layout given at construction.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ContactViewHolder(v);
    }


    public class ContactFilter extends Filter
    {
        ContactListAdapter owner;
        /**
         * Unfiltered source list, which each filtering pass reads but never changes.
         */
        ArrayList<CallBean> objects;

        public ContactFilter(ArrayList<CallBean> list, ContactListAdapter owner)
        {
            super();
            this.owner = owner;
            this.objects = list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults FResults = new FilterResults();
            if (constraint != null && constraint.length() > 0)
            {
                // Both the query and the names are uppercased, so matching ignores case, and a
                // null name counts as "" and matches nothing. Example: "an" becomes "AN" and
                // matches "Joanna".
                constraint = constraint.toString().toUpperCase();
                ArrayList<CallBean> Filtered = new ArrayList<>();
                for (int i = 0; i < objects.size(); i++)
                {
                    String data = emptyIfNull(objects.get(i).getName());
                    if (data.toUpperCase().contains(constraint.toString()))
                        Filtered.add(objects.get(i));
                }
                FResults.count = Filtered.size();
                FResults.values = Filtered;
            } else
            {
                // A null or empty query returns the source list itself, which restores the full
                // set.
                FResults.count = objects.size();
                FResults.values = objects;
            }
            return FResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Filter calls this on the main thread after performFiltering has run in the
            // background. It replaces itemList and redraws the whole list.
            owner.itemList = (ArrayList<CallBean>) results.values;
            owner.notifyDataSetChanged();
        }
    }
}
