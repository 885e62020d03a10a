/*
 * Shows one contact's saved entries in a list, each row with a type label and a phone number, in
 * one of two modes. In edit mode each row shows a checkbox and a delete icon. Tapping the row
 * toggles the bean's selected flag, and the delete icon opens a confirmation that removes the
 * entry from CallBeanStore and from the list, then reports to the host through HostCallback.
 * Outside edit mode each row shows an icon that getActionIcon picks from the bean's action code.
 * Rows come from the static contacts list, which each constructor call replaces and which
 * getCount, getView, confirmDelete and reorderContacts all share.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.CallBeanStore;
import unnamed.HostCallback;
import com.OblaRen.Bean.CallBean;
import com.OblaRen.Fragment.MulipleContactBottomSheetFragment;
import com.OblaRen.OneTouch.R;

import java.util.ArrayList;

public class ContactAdapter2 extends ArrayAdapter<CallBean> {
    /**
     * Static, so every instance shares it and the latest constructor call wins. getCount and
     * getView read rows only from this list, not from the list ArrayAdapter holds, so reassigning
     * it (as reorderContacts does) changes what is drawn.
     */
    public static ArrayList<CallBean> contacts;
    SharedPreferences prefs;
    Activity activity;
    /**
     * Set in getView by casting the activity. It stays null when source is "Widget" or the
     * activity does not implement HostCallback, and every use below checks for null.
     */
    HostCallback listener;
    Boolean editMode;
    String source;
    Dialog dialog;

    public ContactAdapter2(Activity activity, Dialog dialogBottomSheet, ArrayList<CallBean> callLogs, Boolean edit, String source) {
        super(activity, R.layout.child_contact_adpater, callLogs);
        this.activity = activity;
        contacts = callLogs;
        this.editMode = edit;
        this.source = source;
        this.dialog = dialogBottomSheet;
    }

    /**
     * Asks for confirmation, then deletes the bean by id from CallBeanStore and removes index pos
     * from contacts. pos is the row position captured when the row was bound, so it must still
     * point at callBean when Yes is tapped.
     */
    public void confirmDelete(CallBean callBean, int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        builder.setMessage(activity.getResources().getString(R.string.delete_contact));
        // Not cancelable, so back or an outside tap cannot close it; only Yes or No does.
        builder.setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // The store row is deleted first, using the bean's numeric id as a string,
                        // before the in-memory list changes.
                        new CallBeanStore(activity).deleteById(String.valueOf(callBean.getId()));
                        if (contacts != null && contacts.size() > 0) {
                            contacts.remove(pos);

                        }
                        // Redraws the rows from the shortened list before the host hears of the
                        // change.
                        notifyDataSetChanged();
                        if (listener != null) {
                            // Event code 17 with no payload is sent on every confirmed delete,
                            // before the remaining-or-empty callbacks below.
                            listener.onEvent(17, null);
                        }
                        // onContactDeleted fires only while rows remain, and onContactsEmpty only
                        // once the list is empty. For a non-null list and listener, exactly one of
                        // them follows a delete.
                        if (listener != null && contacts != null && contacts.size() > 0) {
                            listener.onContactDeleted();
                        }
                        // Here dialog is the onClick parameter, which hides the field of the same
                        // name, so this closes the confirmation alert rather than the bottom
                        // sheet.
                        dialog.dismiss();
                        if(listener != null && contacts !=null && contacts.size()==0){
                            listener.onContactsEmpty();
                        }
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    // Moves the clicked contact to the first id of its group and shifts the others down.
    public void reorderContacts(int position) {

        CallBean clickedContact = contacts.get(position);

        CallBeanStore callDao = new CallBeanStore(activity);
        // Loads every stored bean with the clicked contact's id and group. ids keeps them in the
        // order the store returns, and arrayList keeps the same beans minus the clicked one.
        ArrayList<CallBean> callBeans = callDao.getByContactAndGroup(String.valueOf(clickedContact.getContactId()), clickedContact.getGroupName());
        ArrayList<CallBean> arrayList = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();

        for (CallBean callBean : callBeans) {
            ids.add(callBean.getId());
            if (callBean.getId() != clickedContact.getId()) {
                arrayList.add(callBean);
            }


        }

        // The clicked bean is paired with the first id, then each other bean in turn with the
        // remaining ids. This assumes the clicked id is among those loaded, so arrayList is one
        // shorter than ids; an empty result makes ids.get(0) throw. Example: ids [4, 7, 9] and
        // clicked 7 give arrayList [4, 9], so the calls pair bean 7 with id 4, bean 4 with id 7
        // and bean 9 with id 9.
        int k = 0;
        callDao.updateDetailsByIdAndGroup(clickedContact, ids.get(0));
        for (int i = 1; i < ids.size(); i++) {


            callDao.updateDetailsByIdAndGroup(arrayList.get(k), ids.get(i));
            k = k + 1;

        }
        // Reloads the group so the list shows the new order. This replaces the shared static list
        // with this group's beans only.
        contacts = callDao.getByContactAndGroup(String.valueOf(clickedContact.getContactId()), clickedContact.getGroupName());
        notifyDataSetChanged();
    }

    /**
     * Maps an action code to an icon resource. Codes 1 and 5 share one icon, and any code without
     * a case (for example 6) returns 0, which getView treats as no icon.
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

    @Override
    public int getCount() {
        // Reads the static list, so it must be non-null before the list view asks for rows.
        return contacts.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The listener is recast on every bind. A widget source skips the cast and leaves listener
        // as it was; a failed cast is logged and also leaves it unchanged.
        if(!source.equalsIgnoreCase("Widget")){
            try {
                listener = (HostCallback) activity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new row is inflated and its views are cached in a ViewHolder stored as the tag.
        // Recycled rows reuse that holder, so every visibility and listener below is set on each
        // bind to replace the previous row's state.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.child_contact_adpater, parent, false);
            prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
            ViewHolder holder = new ViewHolder();
            holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.uParentLayout);
            holder.titleText = (TextView) convertView.findViewById(R.id.uAppTitle);
            holder.descText = (TextView) convertView.findViewById(R.id.uAppDesc);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.uDeleteIcon);
            holder.favouriteIcon = (ImageView) convertView.findViewById(R.id.uFavouriteUnselected);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.uCheckBox);
            holder.actionImage = (ImageView) convertView.findViewById(R.id.uActionImageview);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.uMoreIcon);
            convertView.setTag(holder);
        }


        if (contacts.get(position) != null) {
            final ViewHolder holder = (ViewHolder) convertView.getTag();

            holder.titleText.setText(contacts.get(position).getType());
            // Prefix the country code when the number has none
            String phoneNumber = contacts.get(position).getNumber();
            String me_number = contacts.get(position).getCountryCode();
            // Example: number "5551234" with country code "+44" shows "+445551234". A code without
            // "+", or a null code, leaves the number as stored.
            if (!phoneNumber.contains("+")) {
                if (me_number != null && me_number.contains("+")) {
                    holder.descText.setText(me_number + phoneNumber);
                } else {
                    holder.descText.setText(phoneNumber);
                }
            } else {
                holder.descText.setText(phoneNumber);
            }




            // The checkbox takes its state from the bean's selected flag, so a recycled row shows
            // this bean's selection rather than the previous one's.
            if (editMode) {
                holder.actionImage.setVisibility(View.GONE);
                holder.moreIcon.setVisibility(View.GONE);
                holder.favouriteIcon.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(contacts.get(position).isSelected());
                // Taps on the title or the number flip the bean's selected flag and mirror it on
                // the checkbox, so both texts act as larger tap targets for the same toggle.
                holder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contacts.get(position).isSelected()) {
                            holder.checkBox.setChecked(false);
                            contacts.get(position).setSelected(false);
                        } else {
                            holder.checkBox.setChecked(true);
                            contacts.get(position).setSelected(true);


                        }
                    }
                });
                holder.descText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contacts.get(position).isSelected()) {
                            holder.checkBox.setChecked(false);
                            contacts.get(position).setSelected(false);
                        } else {
                            holder.checkBox.setChecked(true);
                            contacts.get(position).setSelected(true);
                            holder.checkBox.setChecked(true);


                        }
                    }
                });

                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checkbox has already toggled when the click fires, so its new
                        // checked state is copied into the bean.
                        CheckBox box = (CheckBox) view;
                        if (box.isChecked()) {
                            contacts.get(position).setSelected(true);
                            holder.checkBox.setChecked(true);
                        } else {
                            contacts.get(position).setSelected(false);
                            holder.checkBox.setChecked(false);
                            // Only unchecking calls suppressSelectAllEvents.
                            MulipleContactBottomSheetFragment.suppressSelectAllEvents();
                        }
                    }
                });
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.moreIcon.setVisibility(View.GONE);
                // A non-empty action is parsed as an integer, and a non-numeric value makes
                // parseInt throw out of getView. A code with no icon clears the image but keeps
                // the view visible; a null or empty action hides the view.
                if(contacts.get(position).getAction()!=null && !contacts.get(position).getAction().equalsIgnoreCase("")){
                   if(getActionIcon(Integer.parseInt(contacts.get(position).getAction()))!=0){
                       holder.actionImage.setImageResource(getActionIcon(Integer.parseInt(contacts.get(position).getAction())));
                   } else {
                       holder.actionImage.setImageDrawable(null);
                   }
                   holder.actionImage.setVisibility(View.VISIBLE);
               }else {
                   holder.actionImage.setVisibility(View.GONE);
               }

                holder.favouriteIcon.setVisibility(View.GONE);
            }

            // Listeners are attached in both modes with the bound position captured. Tapping the
            // favourite icon moves this bean to the front of its group through reorderContacts.
            holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reorderContacts(position);
                }
            });
            // Passes both the bean and its position so confirmDelete can remove the store row and
            // the list entry.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(contacts.get(position), position);
                }
            });

        }
        return convertView;
    }

    /**
     * Holds the row's views, looked up once at inflation, so later binds skip findViewById.
     */
    static class ViewHolder {
        RelativeLayout parentLayout;
        TextView titleText, descText;
        ImageView deleteIcon, favouriteIcon, moreIcon;
        CheckBox checkBox;
        ImageView actionImage;
    }
}
