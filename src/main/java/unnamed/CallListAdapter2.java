/*
 * Binds a list of CallBean entries into a draggable RecyclerView and filters them by nickname.
 * Each bind rereads the display preferences, fills in the name, number, detail and action area,
 * and loads the photo either from a path or from a base64 string before shaping it with
 * setThumbnail. Click handlers put the clicked bean in a Bundle and give it to the host activity,
 * which must implement HostCallback. The clear button empties the action of every saved entry in
 * the same folder with the same number, then tells the host through onActionCleared. The list
 * field from the base adapter is what is shown, and CallFilter swaps it between a filtered copy
 * and the full source.
 */
package unnamed;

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

import com.OblaRen.Bean.CallBean;
import com.OblaRen.DragViewLib.DragItemAdapter;
import com.OblaRen.Fragment.ChooseActionFragment;
import com.OblaRen.main.MainActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class CallListAdapter2 extends DragItemAdapter<ArrayList<CallBean>, CallListAdapter2.CallViewHolder> implements Filterable {
    public ArrayList<CallBean> originalCalls;
    /**
     * Same list object as the one given to setList. CallFilter keeps this reference, so it
     * searches the full list even while list holds a filtered subset.
     */
    public ArrayList<CallBean> filterSource;

    public Activity activity = null;

    //the call whose empty action text was clicked last
    public static CallBean lastClickedCall;

    /**
     * Created lazily by getFilter and reused from then on.
     */
    public CallFilter filter;

    /**
     * Both are reassigned on every bind rather than once in the constructor.
     */
    public SharedPreferences prefs;
    public String prefValue;

    //get the mode from the prefs
    public int imageMode = 0;

    /**
     * Reassigned on every bind by casting the activity, so a host that does not implement
     * HostCallback fails with ClassCastException at the first bind.
     */
    public HostCallback callBack;

    public int textColor = 0;

    /**
     * Layout that onCreateViewHolder inflates for every row.
     */
    public final int layoutResId;
    /**
     * Passed unchanged to every CallViewHolder, so all rows share one drag behaviour.
     */
    public final int dragFlags;
    public final boolean long_pressDragEnabled;

    public CallListAdapter2(Activity activity, ArrayList<CallBean> bean, int dragLayout, int dragFlags, boolean long_pressDragEnabled, int textColor){
        this.layoutResId = dragLayout;
        this.dragFlags = dragFlags;
        this.long_pressDragEnabled = long_pressDragEnabled;

        // getItemId returns each bean's id, so ids must be unique within the list and must not
        // change while an item is shown.
        setHasStableIds(true);

        // setList sets the base adapter's list field, which is what bind, getItemId and the filter
        // read and replace.
        setList(bean);

        originalCalls = bean;
        filterSource = bean;

        this.activity = activity;

        this.textColor = textColor;
    }

    public class CallViewHolder extends DragItemAdapter.ViewHolder {
        public ImageView photoView;
        public TextView labelText;
        public TextView nameText;
        public TextView numberText;
        public TextView detailText;

        public ImageView clearButton;
        public ImageView iconView;
        public TextView emptyText;

        public CallViewHolder(View itemView) {
            // Hands the adapter-wide drag flags and long-press setting to the drag base class.
            super(itemView, CallListAdapter2.this.dragFlags, CallListAdapter2.this.long_pressDragEnabled);

            photoView = (ImageView) itemView.findViewById(ViewIds.callPhoto);

            labelText = (TextView) itemView.findViewById(ViewIds.callLabel);
            nameText = (TextView) itemView.findViewById(ViewIds.callName);
            emptyText = (TextView) itemView.findViewById(ViewIds.emptyAction);
            numberText = (TextView) itemView.findViewById(ViewIds.callNumber);
            detailText = (TextView) itemView.findViewById(ViewIds.callDetail);

            clearButton = (ImageView) itemView.findViewById(ViewIds.clearAction);
            iconView = (ImageView) itemView.findViewById(ViewIds.actionIcon);
        }

        @Override
        public boolean onItemLongClicked(View v) {
            // Returns true, so the long press counts as consumed.
            return true;
        }

        @Override
        public void onItemClicked(View v) {

        }
    }

    /**
     * Maps a numeric action type to a drawable id. Types 1 and 5 share the call icon. Any type not
     * listed, such as 6 or 11, falls through to 0, which is no resource. Example: 10 gives the
     * tweet icon.
     */
    public int getIconForType(int actionType){
        if (actionType == 1){
            return DrawableIds.callIcon;
        }
        else if (actionType == 2){
            return DrawableIds.appsIcon;
        }
        else if (actionType == 3){
            return DrawableIds.smsIcon;
        }
        else if (actionType == 4){
            return DrawableIds.appNotificationIcon;
        }
        else if (actionType == 5){
            return DrawableIds.callIcon;
        }
        else if (actionType == 18){
            return DrawableIds.launchAppIcon;
        }
        else if (actionType == 19){
            return DrawableIds.openUrlIcon;
        }
        else if (actionType == 7){
            return DrawableIds.reminderIcon;
        }
        else if (actionType == 8){
            return DrawableIds.webSearchIcon;
        }
        else if (actionType == 9){
            return DrawableIds.actionType9Icon;
        }
        else if (actionType == 10){
            return DrawableIds.tweetIcon;
        }


        return 0;
    }

    /**
     * Only modes 5, 6 and 7 write to the photo view: 5 goes through ContactHelper.toCircleBitmap,
     * and 6 and 7 go through roundCorners with 3 and 8. Any other mode leaves the view as it was.
     * When the helper returns null, the unshaped bitmap is shown instead.
     */
    public void setThumbnail(CallViewHolder callViewHolder, int imageMode, Bitmap result){

        Bitmap resizedRoundedBitmap = null;

        switch (imageMode) {

            case 5:
                resizedRoundedBitmap = ContactHelper.toCircleBitmap(result);
                callViewHolder.photoView.setImageBitmap(resizedRoundedBitmap != null ? resizedRoundedBitmap : result);
                break;

            case 6:
                resizedRoundedBitmap = ContactHelper.roundCorners(activity, result, 3);
                callViewHolder.photoView.setImageBitmap(resizedRoundedBitmap != null ? resizedRoundedBitmap : result);
                break;

            case 7:
                resizedRoundedBitmap = ContactHelper.roundCorners(activity, result, 8);
                callViewHolder.photoView.setImageBitmap(resizedRoundedBitmap != null ? resizedRoundedBitmap : result);
                break;

        }
    }

    @Override
    public void onBindViewHolder(final CallViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        callBack = (HostCallback) activity;

        // Because preferences are reread on each bind, a changed image mode applies to rows bound
        // afterwards. The mode defaults to 5 when it was never saved.
        prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        prefValue = prefs.getString(Keys.PREF_VALUE, "");
        imageMode = prefs.getInt(Keys.IMAGE_MODE, 5);

        // list holds either the filtered or the full entries, so position indexes what is on
        // screen.
        final CallBean callBean = list.get(position);

        // Null-safe and trimmed, so the comparisons below work on the visible text.
        final String nickname = nullToEmpty(callBean.getNickname()).trim();
        final String number = nullToEmpty(callBean.getNumber()).trim();

        // Example: nickname "" with number "555" shows "555" as the name, and nickname "Mom" shows
        // "Mom" with "555" on the number line. numberText is emptied first and filled only in the
        // last branch.
        holder.numberText.setText("");
        if (nickname.isEmpty()) {
            holder.nameText.setText(number);
        } else if (nickname.equalsIgnoreCase(number)) {
            holder.nameText.setText(number);
        } else {
            holder.nameText.setText(nickname);
            holder.numberText.setText(number);
        }

        holder.labelText.setText(nullToEmpty(callBean.getLabel()));
        holder.detailText.setText(nullToEmpty(callBean.getDetail()));

        // The label text is filled in above but always hidden.
        holder.labelText.setVisibility(View.GONE);

        holder.nameText.setTextColor(textColor);
        holder.numberText.setTextColor(textColor);

        // INVISIBLE rather than GONE keeps the row's layout space for hidden entries.
        if (callBean.isHidden()) {
            //do not show it
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.photoView.setVisibility(View.INVISIBLE);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.VISIBLE);
        }

        String actionType = callBean.getActionType();


        if(actionType != null && !actionType.isEmpty()){

            // The type string must parse as a decimal integer, or parseInt throws out of the bind.
            // The icon and clear button appear only when ActionUtils reports the type available;
            // every other case shows the no-action text.
            if(ActionUtils.isActionAvailable(activity, Integer.parseInt(actionType))){
                //the action exists
                //set it

                int iconId  = getIconForType(Integer.parseInt(actionType));

                holder.iconView.setImageResource(iconId);
                holder.clearButton.setVisibility(View.VISIBLE);
                holder.emptyText.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);

            }
            else{
                holder.iconView.setVisibility(View.GONE);
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.emptyText.setText(activity.getResources().getString(StringIds.noAction));
                holder.clearButton.setVisibility(View.GONE);
            }
        }
        else{

            holder.iconView.setVisibility(View.GONE);
            holder.emptyText.setVisibility(View.VISIBLE);
            holder.emptyText.setText(activity.getResources().getString(StringIds.noAction));
            holder.clearButton.setVisibility(View.GONE);

        }

        // Only when the host is a MainActivity, the bean is put under Keys.CALL_BEAN and passed to
        // onCallSelected. Any exception is printed and ignored.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity instanceof MainActivity){

                    try{

                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Keys.CALL_BEAN, callBean);

                        ((HostCallback) activity).onCallSelected(bundle);

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<CallBean> savedCalls;

                // The in-memory bean is cleared first, then the saved copies below.
                callBean.setActionType("");

                // Formatting is stripped from both sides, so "(555) 123-4567" and "555-123-4567"
                // both compare as "5551234567".
                String normalized = stripPhoneFormatting(callBean.getNumber());
                final CallBeanStore callHelper = new CallBeanStore(activity);

                // Only entries in the clicked bean's folder are considered.
                savedCalls = callHelper.getCallsInFolder(String.valueOf(callBean.getFolderId()));

                //finds all of this number in that folder

                ArrayList<CallBean> finalCalls = new ArrayList<CallBean>();

                //there might be multiple items for this number

                for (CallBean callItem : savedCalls) {
                    if (normalized.equalsIgnoreCase(stripPhoneFormatting(callItem.getNumber()))) {
                        finalCalls.add(callItem);
                    }
                }

                // Each match is saved with an empty action type. Its stored number is kept as it
                // was.
                for (CallBean callItem : finalCalls) {
                    callItem.setActionType("");
                    callHelper.updateCall(callItem, callItem.getId());
                }

                //the action of every matching item has been cleared and saved

                try{

                    // These are static fields of ChooseActionFragment. If they are not set, the
                    // exception is printed and the clear still reaches onActionCleared.
                    ChooseActionFragment.searchInput.setText("");
                    ChooseActionFragment.menuSearchItem.collapseActionView();

                }
                catch (Exception e){
                    e.printStackTrace();
                }

                // Runs last, after every matching entry has been saved.
                callBack.onActionCleared();

            }
        });

        //set the photo image

        final String photoUri = nullToEmpty(callBean.getPhotoUri());

        // setImageBitmap(null) drops any bitmap left from the row's previous bind before the
        // default drawable is set.
        if(photoUri.isEmpty()){

            holder.photoView.setImageBitmap(null);
            holder.photoView.setImageResource(DrawableIds.defaultPhoto);

        }
        else{

            try{

                final String inputUri = callBean.getPhotoUri();

                if ((inputUri != null) && (!inputUri.equalsIgnoreCase(""))) {

                    //if something to be shown

                    if (inputUri.contains(ContactConstants.PROVIDER)) {

                        //load the image file, with the placeholder while loading

                        File contactImage = new File(inputUri);

                        // Strings containing ContactConstants.PROVIDER go to Picasso as a File. On
                        // success, the bitmap of the drawable now in the view is reshaped by
                        // setThumbnail. On error, the same string is loaded again through
                        // Picasso's String overload.
                        Picasso.get().load(contactImage).placeholder(DrawableIds.photoPlaceholder).into(holder.photoView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                                Bitmap resizedImage = ((BitmapDrawable)holder.photoView.getDrawable()).getBitmap();
                                setThumbnail(holder, imageMode, resizedImage);

                            }

                            @Override
                            public void onError(Exception e) {

                                Picasso.get().load(callBean.getPhotoUri()).placeholder(DrawableIds.photoPlaceholder).into(holder.photoView);

                            }
                        });

                    }
                    else {

                        //decode the stored image

                        Bitmap imageBitmap = ContactHelper.decodeBase64Bitmap(inputUri);
                        // Any other string is decoded as base64. The result becomes visible only
                        // through setThumbnail, so only in modes 5 to 7.
                        setThumbnail(holder, imageMode, imageBitmap);

                    }

                } else {

                    //load it with the placeholder

                    Picasso.get().load(callBean.getPhotoUri()).placeholder(DrawableIds.photoPlaceholder).into(holder.photoView);

                }

            }
            catch (Exception e){

                // A failure in loading or decoding is printed, and the view shows the default
                // photo.
                e.printStackTrace();
                holder.photoView.setImageResource(DrawableIds.defaultPhoto);

            }

        }

        // Unlike the icon click, this also stores the bean in the static lastClickedCall, which
        // all adapter instances share, before handing it to the host.
        holder.emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lastClickedCall = callBean;

                if (activity instanceof MainActivity) {

                    try{

                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Keys.CALL_BEAN, callBean);

                        ((HostCallback) activity).onCallSelected(bundle);

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    @Override
    public CallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new CallViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    public final String nullToEmpty(String value) {
        if (value == null) return "";
        return value;
    }

    @Override
    public Filter getFilter() {

        // Built once, so it keeps the filterSource reference it was created with.
        if (filter == null){
            filter = new CallFilter(filterSource, this);
        }

        return filter;
    }

    public class CallFilter extends Filter {

        public CallListAdapter2 adapter;
        public ArrayList<CallBean> calls;

        public CallFilter(ArrayList<CallBean> list, CallListAdapter2 adapter) {
            this.adapter = adapter;
            this.calls = list;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // Runs on the Filter's worker thread. Matching is a case-insensitive substring test on
            // the nickname only, done by uppercasing both sides: "jo" becomes "JO" and matches
            // "Joan" as "JOAN". A null nickname becomes "" and matches nothing. A null or empty
            // constraint returns the source list itself, not a copy.
            if (constraint!=null && constraint.length() > 0){

                constraint = constraint.toString().toUpperCase();

                ArrayList<CallBean> filteredList = new ArrayList<>();

                for (int i = 0; i < calls.size(); i++){
                    if (nullToEmpty(calls.get(i).getNickname()).toUpperCase().contains(constraint)){
                        filteredList.add(calls.get(i));
                    }
                }

                results.count = filteredList.size();
                results.values = filteredList;

            }
            else{

                results.count = calls.size();
                results.values = calls;

            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread. It replaces the list the adapter binds from, then redraws
            // every row.
            adapter.list = (ArrayList<CallBean>) results.values;

            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Removes only parentheses, hyphens and spaces; plus signs, dots and other characters stay,
     * and null gives "". Example: "+1 (555) 123-4567" becomes "+15551234567".
     */
    public final String stripPhoneFormatting(String input) {

        if (input == null) {
            return "";
        }

        input = input.replace("(", "");
        input = input.replace(")", "");
        input = input.replace("-", "");
        input = input.replace(" ", "");

        return input;

    }

}
