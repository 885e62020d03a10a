/*
 * Shows contact items in list rows with name, user id and photo, reusing inflated rows through a
 * holder kept in the view's tag. A missing photo falls back to the placeholder image, and a null
 * item leaves the row as it was.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.OblaRen.OneTouch.R;

import app.calls2.AppUtils;
import app.model.ContactItem;

import java.util.ArrayList;

public class SkypeContactAdapter extends ArrayAdapter<ContactItem> {

    Activity context;
    ArrayList<ContactItem> items;

    public SkypeContactAdapter(Activity context, ArrayList<ContactItem> items) {
        super(context, R.layout.skype_contact_listview,
                items = items != null ? items : new ArrayList<ContactItem>());
        this.context = context;
        // getView reads this.items, the list given to super, which a null argument turns into an
        // empty list.
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuse the view
        if (convertView == null) {
            // Only a new row is inflated and gets a holder; recycled rows reuse the stored view
            // lookups.
            LayoutInflater layoutInflater = context.getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.skype_contact_listview, parent, false);

            SkypeViewHolder viewHolder = new SkypeViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.uUserName);
            viewHolder.idView = (TextView) convertView.findViewById(R.id.uUserId);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.uUserImage);

            convertView.setTag(viewHolder);
        }

        ContactItem contactItem = this.items.get(position);
        // A null item returns the row untouched, so a recycled row may still show the previous
        // item.
        if (contactItem == null)
            return convertView;

        // Get the holder instance
        SkypeViewHolder viewHolder = (SkypeViewHolder) convertView.getTag();
        viewHolder.nameView.setText(contactItem.getName());
        viewHolder.idView.setText(contactItem.getUserId());

        // The placeholder is set explicitly so a recycled row does not keep another contact's
        // photo.
        if (contactItem.getPhoto() != null)
            viewHolder.image.setImageBitmap(contactItem.getPhoto());
        else
            viewHolder.image.setImageDrawable(AppUtils.getDrawableCompat(context, R.mipmap.placeholder));

        return convertView;
    }

    static class SkypeViewHolder {
        TextView nameView, idView;
        ImageView image;
    }
}
