/*
 * Lists contact groups by name and marks the currently selected group in blue. getView reuses rows
 * through a holder kept in the view's tag, then picks the label. The all-contacts group shows the
 * localized all-contacts text, the group named by Constants.defaultValue shows the localized
 * my-contacts text, and any other group shows its own name.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.OblaRen.OneTouch.R;

import unnamed.AppUtils;
import app.calls2.Constants;
import app.model.ContactGroup;

import java.util.ArrayList;

public class GroupListAdapter extends ArrayAdapter<ContactGroup> {

    Activity context;
    ArrayList<ContactGroup> groups;
    String selectedGroup;

    public GroupListAdapter(Activity context, ArrayList<ContactGroup> groups, String selectedGroup) {
        super(context, R.layout.group_info_view, groups);
        this.context = context;
        this.groups = groups;
        this.selectedGroup = selectedGroup;

        // A null list is replaced for getView's own use; the base adapter still got the argument
        // as given.
        if (groups == null) {
            this.groups = new ArrayList<>();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuse the view
        if (convertView == null) {
            // Only a new row inflates the layout and attaches a holder, so recycled rows skip the
            // view lookup.
            LayoutInflater layoutInflater = context.getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.group_info_view, parent, false);

            GroupViewHolder viewHolder = new GroupViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.uGroupName);

            convertView.setTag(viewHolder);
        }

        ContactGroup contactGroup = this.groups.get(position);
        if (contactGroup == null) {
            // A null group returns the row unchanged, so a recycled row keeps its old text.
            return convertView;
        }

        // Get the holder instance
        GroupViewHolder viewHolder = (GroupViewHolder) convertView.getTag();

        if (contactGroup.getName().equalsIgnoreCase(context.getResources().getString(R.string.allContacts))) {
            viewHolder.nameView.setText(context.getResources().getString(R.string.allContacts));
        } else if (!contactGroup.getName().equalsIgnoreCase(Constants.defaultValue)) {
            viewHolder.nameView.setText(contactGroup.getName());
        } else {
            viewHolder.nameView.setText(context.getResources().getString(R.string.my_contacts));
        }

        // Highlighting compares the raw name ignoring case, so selectedGroup must not be null; for
        // example, a selected "family" highlights the group "Family".
        if (selectedGroup.equalsIgnoreCase(contactGroup.getName())) {
            viewHolder.nameView.setTextColor(AppUtils.getColor2(context, R.color.blue_600));
        } else {
            viewHolder.nameView.setTextColor(AppUtils.getColor2(context, R.color.Text_Title_color));
        }

        return convertView;
    }

    static class GroupViewHolder {
        TextView nameView;
    }
}
