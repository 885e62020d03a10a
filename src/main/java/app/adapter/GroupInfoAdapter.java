/*
 * Shows contact group names in a plain list, inflating or reusing a row with a one-view holder,
 * and shows the default group under the localized "my contacts" string in place of its stored
 * name.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.calls2.AppUtils;
import app.calls2.Constants;
import app.model.ContactGroup;
import com.OblaRen.OneTouch.R;

import java.util.ArrayList;

public class GroupInfoAdapter extends ArrayAdapter<ContactGroup> {
	ArrayList<ContactGroup> groups;
	Activity activity;
	String title; 
	public GroupInfoAdapter(Activity activity,ArrayList<ContactGroup> groups,String title){
		super(activity,R.layout.group_info_view, groups);
        this.activity = activity;
        this.groups = groups;
        this.title = title;
        
        // A null list is replaced by an empty one for this adapter's own reads.
        if(groups == null){
        	this.groups = new ArrayList<ContactGroup>();;
        }
		
	}
	//make the ViewHolder for the class
		static class GroupInfoHolder {			
			TextView nameText;
		}
				
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			View row=convertView;
			GroupInfoHolder holder;
			
			if (row == null) {
				// inflate the layout
				LayoutInflater inflater = activity.getLayoutInflater();
				row = inflater.inflate(R.layout.group_info_view, parent,false);
				holder = new GroupInfoHolder();
			
				holder.nameText = (TextView) row.findViewById(R.id.uGroupName);
				row.setTag(holder);
			}
			
			ContactGroup contactGroup =  groups.get(position);
			
			if(contactGroup != null){
				holder = (GroupInfoHolder)row.getTag();
				String name = contactGroup.getName();

				// The stored default name, matched ignoring case, is swapped for the localized
				// label.
				if(name.equalsIgnoreCase(Constants.defaultValue)) {
					holder.nameText.setText(activity.getResources().getString(R.string.my_contacts));
				}else {
					holder.nameText.setText(name);
				}
				
				// The colour comes from a fixed resource, not from the theme.
				holder.nameText.setTextColor(AppUtils.getColor2(activity, R.color.Text_Title_color));
				
			}
			
			return row;
		}
}
