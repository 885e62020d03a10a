/*
 * Shows CallGroup rows in a RecyclerView, each with an optional account title bar, an optional
 * group header and a list of the group's contacts with checkboxes. onBindViewHolder picks which
 * parts are visible and always rebuilds the contact list through bindContacts, which shows it only
 * when the group is expanded. bindGroupHeader adds a header with a group checkbox, a contact count
 * and tap targets that toggle expansion. Selection and expansion are kept on the CallGroup and
 * CallBean objects, not on the views. Every tap therefore flips those flags and rebuilds the child
 * rows from them.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.CallGroup;
import unnamed.HostCallback;
import app.theme.PrefKeys;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.OneTouch.R;

import java.util.ArrayList;

public class GroupContactAdapter extends RecyclerView.Adapter<GroupContactAdapter.GroupHolder> {

    Activity activity;
    SharedPreferences prefs;
    ArrayList<CallGroup> groups;
    int textColor;
    Boolean selectAll=false;
    int displayCount = 0;
    GroupHolder lastHolder = null;
    String query = "";

    public GroupContactAdapter(Activity activity, ArrayList<CallGroup> groups, int textColor) {

        this.activity= activity;
        this.groups=groups;
        this.textColor=textColor;

        prefs=activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        displayCount = prefs.getInt(PrefKeys.contactShape,5);


        query="";
    }
    public class GroupHolder extends RecyclerView.ViewHolder {
        LinearLayout childLayout;
        LinearLayout groupLayout;
        LinearLayout titleBar;
        TextView accountText;

        public GroupHolder(View view) {
            super(view);
            childLayout=(LinearLayout)view.findViewById(R.id.uChilLayout);
            titleBar=(LinearLayout)view.findViewById(R.id.uLinerTitleBar);
            accountText=(TextView)view.findViewById(R.id.uAccountTextView) ;
            groupLayout=(LinearLayout)view.findViewById(R.id.uGroupNameLayout);
        }
    }

    public void bindGroupHeader(final GroupContactAdapter.GroupHolder holder,final CallGroup group) {
        // Clearing first keeps a header from a recycled holder from stacking with the new one.
        if(holder.groupLayout!=null)
            holder.groupLayout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null root the row's own layout_ attributes are not applied; it takes the parent
        // LinearLayout's defaults when added.
        View groupRow=inflater.inflate(R.layout.group_layout, null);

        TextView groupName=(TextView)groupRow.findViewById(R.id.uContactName);
        TextView tvContacts=(TextView)groupRow.findViewById(R.id.uContactsTextview);
        LinearLayout linerLayout=(LinearLayout)groupRow.findViewById(R.id.uLinerLayoutGroup);

        // Every group with a matching id (ignoring case) has its expanded flag flipped, then this
        // holder's contact list is rebuilt to show or hide it.
        linerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(CallGroup mainGroup: groups){
                    if(mainGroup.getGroupId().equalsIgnoreCase
                            (group.getGroupId())){
                        mainGroup.setExpanded(!mainGroup.isExpanded());
                        bindContacts(holder,mainGroup);
                    }
                }


            }
        });
        groupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(CallGroup mainGroup: groups){
                    if(mainGroup.getGroupId().equalsIgnoreCase
                            (group.getGroupId())){
                        mainGroup.setExpanded(!mainGroup.isExpanded());

                        bindContacts(holder,mainGroup);
                    }
                }
            }
        });

        CheckBox chboxGroupSelection=(CheckBox)groupRow.findViewById(R.id.uChkboxGroupSelection);
        // The state is set before any listener is attached, so binding a fresh checkbox does not
        // change selections.
        chboxGroupSelection.setChecked(group.isSelected());
        chboxGroupSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the header selects or clears every contact of each group with this id,
                // forces expansion and rebuilds the rows so the child checkboxes show the new
                // state.
                group.setSelected(isChecked);
                for (CallGroup mainGroup : groups) {
                    if (mainGroup.getGroupId().equalsIgnoreCase(group.getGroupId())) {
                        for (CallBean contact : mainGroup.getContacts()) {
                            contact.setSelected(isChecked);
                        }
                        if (!mainGroup.isExpanded()) {
                            mainGroup.setExpanded(true);
                        }
                        bindContacts(holder, mainGroup);
                    }
                }
            }
        });



        String count;
        // The contact count fills the format string, e.g. a group of 3 contacts passes 3.
        count = activity.getResources().getString(R.string.contacts_count_format, group.getContacts().size());

        tvContacts.setText(count);
        groupName.setText(group.getGroupName());

        holder.groupLayout.addView(groupRow);
        holder.groupLayout.setVisibility(View.VISIBLE);
    }


    public void bindContacts(final GroupContactAdapter.GroupHolder holder,final CallGroup group) {

        // Clearing first stops rows from earlier binds from accumulating.
        if(holder.childLayout!=null)
            holder.childLayout.removeAllViews();
        for(final CallBean contact: group.getContacts()){
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View childRow=inflater.inflate(R.layout.add_contact_from_groups, null);
            TextView name = (TextView)childRow.findViewById(R.id.uContactNametxt);
            TextView number = (TextView)childRow.findViewById(R.id.uContactNumber);
            CheckBox chboxSelection=(CheckBox)childRow.findViewById(R.id.uChkboxSelection);

            ImageView userImage = (ImageView)childRow.findViewById(R.id.uContactImgView);
            userImage.setVisibility(View.GONE);

            // Set before the listener for the same reason as the group checkbox.
            chboxSelection.setChecked(contact.isSelected());
            chboxSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Only this contact's flag changes; the group checkbox is not updated.
                            contact.setSelected(isChecked);

                }
            });
            name.setText(contact.getName());
            number.setText(contact.getNumber());
            try {
                name.setTextColor(textColor);
                number.setTextColor(textColor);

            }catch(Exception ex){
                ex.printStackTrace();
            }
            number.setVisibility(View.VISIBLE);
            holder.childLayout.addView(childRow);

        }
        // Rows are always built; the expanded flag only decides whether they are visible.
        if(group.isExpanded()) {
            holder.childLayout.setVisibility(View.VISIBLE);
        }
        else{
            holder.childLayout.setVisibility(View.GONE);
        }
    }




    @Override
    public void onBindViewHolder(GroupHolder holder, int pos) {
        CallGroup group = groups.get(pos);
        if(group!=null) {

            // Holders are recycled, so the title bar is explicitly hidden for groups without an
            // account header.
            if(group.isAccountHeader()) {
                holder.titleBar.setVisibility(View.VISIBLE);
                holder.accountText.setText(group.getAccountName());
                holder.accountText.setTextColor(textColor);
            }
            else
                holder.titleBar.setVisibility(View.GONE);

            if(group.isGroupHeader()) {
                bindGroupHeader(holder, group);
            }
            else{
                holder.groupLayout.setVisibility(View.GONE);
            }
            // Runs for every group, header or not, so the contact list always matches the current
            // data.
            bindContacts(holder,group);
        }
    }

    HostCallback result;


    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.add_contacts_from_group, parent, false);


            // Throws ClassCastException if the host activity does not implement HostCallback.
            result = (HostCallback)this.activity;


        return new GroupHolder(v);
    }



    @Override
    public int getItemCount() {
        return groups.size();
    }

}
