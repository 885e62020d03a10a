/*
 * Shows contact groups, each with a checkbox, in a drag-enabled list and keeps the choice on the
 * group objects themselves through setChecked. The list is held in a static field, so every
 * instance, and any code reading GroupSelectAdapter.groups, shares the list of the most recently
 * constructed adapter. A tap on the row and a tap on the checkbox both change the same group flag
 * at the holder's current position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.calls2.Constants;
import unnamed.HostCallback;
import app.model.ContactGroup;
import com.OblaRen.DragViewLib.DragGroupItems.DragGroupAdapter;
import com.OblaRen.OneTouch.R;

import java.util.ArrayList;

public class GroupSelectAdapter extends DragGroupAdapter<ArrayList<ContactGroup>, GroupSelectAdapter.GroupSelectHolder> {
	/**
	 * Static, so each constructor call replaces the list for all instances.
	 */
	public static ArrayList<ContactGroup> groups;
	private final int layoutId;
	Context context;
	HostCallback groupListener;
	int textColor;
    private final boolean dragEnabled;
    private final int dragMode;
	
	  public GroupSelectAdapter(Context context,ArrayList<ContactGroup> groups, int layoutId,int dragMode,boolean dragEnabled,int textColor) {
	        this.layoutId = layoutId;
	        this.dragMode = dragMode;
	        this.dragEnabled = dragEnabled;
	        this.groups = groups;
	        this.context = context;
	        this.textColor = textColor;
	        // Group ids serve as item ids, so a row keeps its id after a drag.
	        setHasStableIds(true);
	        setItemList(groups);
	        groupListener = (HostCallback)this.context;
	    }
	
	  public class GroupSelectHolder extends DragViewHolder {
	    	TextView nameText;
	        CheckBox checkBox;
	        RelativeLayout rowLayout;
	    	
	    	public GroupSelectHolder(View itemView) {
	    		super(itemView, dragMode, dragEnabled);
	    		nameText = (TextView) itemView.findViewById(R.id.uGroupNameTxt);
	    		checkBox=(CheckBox) itemView.findViewById(R.id.uCheckBox);
	    		rowLayout = (RelativeLayout)itemView.findViewById(R.id.uGpItemLayout); 
	    	}
	    }

	  @Override
	    public void onBindViewHolder(GroupSelectHolder holder, final int position) {
	        super.onBindViewHolder(holder, position);

	        String name = groups.get(position).getName();
	        
	        if(name.equalsIgnoreCase(Constants.defaultValue)) {
	        	holder.nameText.setText(context.getResources().getString(R.string.my_contacts));
	        }else {
	        	holder.nameText.setText(name);
	        }
	        holder.nameText.setTextColor(textColor);
	        holder.itemView.setTag(items.get(position));
	        // Detaches the old listener so that restoring the stored state below does not run a
	        // change handler.
	        holder.checkBox.setOnCheckedChangeListener(null);
	        holder.checkBox.setChecked(groups.get(position).isChecked());
	        
	        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// Looks up the holder's current position. Checked state lives in the group object, so
					// it outlasts view recycling.
					int pos = holder.getAdapterPosition();
					if (pos < 0) {
						return;
					}
					groups.get(pos).setChecked(isChecked);
				}
			});
	        
	        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = holder.getAdapterPosition();
					if (pos < 0) {
						return;
					}
					// Flips the group's flag, for example from unchecked to true, and mirrors it
					// on the checkbox; the checkbox's own listener then writes the same value
					// again.
					if(groups.get(pos).isChecked()){
						groups.get(pos).setChecked(false);
						holder.checkBox.setChecked(false);
					}else{
						groups.get(pos).setChecked(true);
						holder.checkBox.setChecked(true);
					}
				}
			});    
	    }

	    @Override
	    public GroupSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
	        return new GroupSelectHolder(itemView);
	    }

	    @Override
	    public int getItemCount() {
	        return super.getItemCount();
	    }

	    @Override
	    public long getItemId(int position) {
	        // The id of the group at this position in the base class's item list.
	        return items.get(position).getId();
	    }
}
