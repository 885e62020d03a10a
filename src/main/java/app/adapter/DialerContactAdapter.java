/*
 * Lists contacts for a dialer screen and narrows them as the user types. getFilter builds a
 * ContactFilter over the full list; its performFiltering matches the query against stripped
 * numbers and names, and its publishResults swaps the adapter's visible list and redraws. getCount
 * and getView read only that visible list, so positions refer to the current filter result.
 * Tapping a row passes its contact to the activity through ContactSelectListener and then hides
 * the soft keyboard after a short delay.
 */
package app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calls2.AppUtils;
import unnamed.ContactSelectListener;
import com.OblaRen.Bean.ContactInfo;
import com.OblaRen.OneTouch.R;

import java.util.ArrayList;

public class DialerContactAdapter extends ArrayAdapter<ContactInfo> {
	Activity activity;
	/**
	 * Visible list: it starts as the same list as allContacts and is replaced by each filter
	 * result.
	 */
	ArrayList<ContactInfo> contacts;
	ContactSelectListener contactPickListener;
	/**
	 * Full list the filter searches; it is never replaced, so clearing the query brings back every
	 * contact.
	 */
	ArrayList<ContactInfo> allContacts;
	ContactFilter contactFilter; 	
	public DialerContactAdapter(Activity activity,ArrayList<ContactInfo> contacts){
		super(activity,R.layout.dialer_contact_adapter, contacts);
        this.activity = activity;
        this.contacts = contacts;
        this.allContacts = contacts;
	
        
        try {
            // If the activity does not implement ContactSelectListener, the exception is printed
            // and the listener stays null.
            contactPickListener = (ContactSelectListener) activity;
        }catch (Exception e) {
        	e.printStackTrace();
        }

	}

    public void hideKeyboard(){
        // Runs 500 ms later on a Handler for the calling thread's looper, using the focused view's
        // window token, or a new unattached View when nothing has focus.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                View view1 = activity.getCurrentFocus();
                if (view1 == null) {
                    view1 = new View(activity);
                }
                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);

            }
        }, 500);
    }
	
	
   
	//make the ViewHolder for the class
		static class ContactViewHolder {
			ImageView icon;
			LinearLayout parentLayout;
			TextView titleText;
			TextView descText;
		}
		
		@Override
		public int getCount() {
			// Counts the visible list, so a filter result of 2 contacts shows 2 rows; a null list
			// counts as 0.
			if(contacts != null){
				return contacts.size();
			}
			return 0;
		}
		
		  public Filter getFilter() {
		        // Created once and reused, always over allContacts, so each query filters the full
		        // list and not the previous result.
		        if(this.contactFilter == null) {
		            this.contactFilter = new ContactFilter(this.allContacts, this);
		        }

		        return this.contactFilter;
		    }
		
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			View row=convertView;
			ContactViewHolder holder;
			
			if (row == null) {
				// inflate the layout
				LayoutInflater inflater = activity.getLayoutInflater();
				row = inflater.inflate(R.layout.dialer_contact_adapter, parent,false);
				holder = new ContactViewHolder();
				holder.parentLayout = (LinearLayout)row.findViewById(R.id.uParentLayout);
				holder.icon = (ImageView)row.findViewById(R.id.uAppIcon);
				holder.titleText = (TextView)row.findViewById(R.id.uAppTitle);
				holder.descText = (TextView)row.findViewById(R.id.uAppDesc);
				row.setTag(holder);
			}
			
			ContactInfo appInfo =  contacts.get(position);

			if(appInfo != null){
				holder = (ContactViewHolder) row.getTag();
				holder.titleText.setText(appInfo.getName());
				holder.descText.setText(appInfo.getNumber());
				// The colour is looked up on each bind, so a changed widget colour applies on the
				// next redraw.
				holder.titleText.setTextColor(AppUtils.getWidgetTextColor(activity));
				holder.descText.setTextColor(AppUtils.getWidgetTextColor(activity));
				
				
			holder.parentLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the visible list at click time, so the contact is the one at this
						// position in the current filter result.
						contactPickListener.onContactPicked(activity, contacts.get(position));
						hideKeyboard();
					}
				});
			}
			
			return row;
		}
		//return the filter of the view
	 
	    public class ContactFilter extends Filter {

	        DialerContactAdapter adapter;
	        ArrayList<ContactInfo> items;

	        public ContactFilter(ArrayList<ContactInfo> allLogs, DialerContactAdapter listAdapter) {
	            this.adapter = listAdapter;
	            this.items = allLogs;
	        }

	        @Override
	        protected FilterResults performFiltering(CharSequence constraint) {
	            FilterResults results = new FilterResults();

	            // A null or empty query returns the whole list.
	            if (constraint != null && constraint.length() > 0) {
	                constraint = constraint.toString().toUpperCase();
	                final ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
	                
	          // Strips brackets, dashes and spaces: "(555) 12-3" becomes "555123", which is
	          // contained in the number "555 123 4567" once that is stripped the same way. For
	          // names, the query "jo an" becomes "JOAN" and matches "Joan Smith" as "JOANSMITH".
	          constraint=      constraint.toString().replaceAll("\\)", "");
	          constraint=      constraint.toString().replaceAll("\\(", "");
	          constraint=      constraint.toString().replaceAll("-", "");
	          constraint=      constraint.toString().replaceAll(" -", "");
	          constraint=      constraint.toString().replaceAll(" ", "");
	                              
	          
	          // first all items will be converted into upper     
	                for (int i = 0; i < items.size(); i++) {
	                    // A number matches when its stripped, upper-cased form contains the
	                    // stripped query. A name matches on its upper-case form with spaces removed
	                    // against the same stripped query, so spaces in the query or the name play
	                    // no part in name matching.
	                    if (items.get(i).getNumber().replaceAll(" ", "").replaceAll("\\)", "").replaceAll("\\(", "").
	                   replaceAll("-", "").replaceAll(" -", "").replaceAll(" ", "").
	                   trim().toUpperCase().contains(constraint.toString().trim().toUpperCase()))
	                        list.add(items.get(i));
	                    
	                    else if(items.get(i).getName().replaceAll(" ", "").trim().toUpperCase().contains(constraint.toString().trim().toUpperCase()))
	                    	list.add(items.get(i));
	                }

	                // Matches keep their order from the full list.
	                results.count = list.size();
	                results.values = list;
	            } else {
	                results.count = items.size();
	                results.values = items;
	            }

	            return results;
	        }

	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	            // Receives the filter result and makes it the adapter's visible list before
	            // redrawing; allContacts is left as it is.
	            adapter.contacts = (ArrayList<ContactInfo>) results.values;
	            adapter.notifyDataSetChanged();
	        }
	    }
}
