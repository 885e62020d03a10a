/*
 * Shows contact groups as rows with a checkbox and the first contact's name and photo. A group
 * with more than one contact also gets a count badge and a container of child rows, one per
 * contact number, each with its own checkbox. Checking a group copies that state to every CallBean
 * in it, rebuilds the child rows and toggles expansion. Tapping the row or the name toggles
 * expansion for multi-contact groups only. Selection and expansion are stored on the CallGroup and
 * CallBean objects, so they survive view recycling.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.OneTouch.R;
import com.squareup.picasso.Picasso;

import app.calls2.AppUtils;
import app.imaging.PicassoCallback;
import unnamed.CallGroup;
import app.theme.PrefKeys;
import unnamed.HostCallback;

import java.io.File;
import java.util.ArrayList;

public class ContactGroupAdapter extends RecyclerView.Adapter<ContactGroupAdapter.GroupViewHolder> {

    Activity activity;
    ArrayList<CallGroup> groups;
    Boolean allSelected = false;
    int textColor;
    HostCallback host;
    /**
     * Read once in the constructor with a default of 5, so a later shape change needs a new
     * adapter.
     */
    int imageMode = 0;
    GroupViewHolder expandedHolder = null;
    SharedPreferences prefs;

    /**
     * The activity must implement HostCallback, since onCreateViewHolder casts it.
     */
    public ContactGroupAdapter(Activity activity, ArrayList<CallGroup> groups, int txtColor) {

        this.activity = activity;
        this.groups = groups;
        textColor = txtColor;
        prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        imageMode = prefs.getInt(PrefKeys.contactShape, 5);
    }

    /**
     * Mode 5 makes a circle, and modes 6 and 7 call roundCorners with 3 and 8; a null helper
     * result keeps the original bitmap. Any other mode leaves the photo as loaded.
     */
    public void applyImageEffect(GroupViewHolder holder, int imageMode, Bitmap bitmap) {

        Bitmap setBitmap = null;
        switch (imageMode) {

            case 5:
                setBitmap = AppUtils.toCircleBitmap(bitmap);
                if (setBitmap != null) {

                    bitmap = setBitmap;
                }
                break;
            case 6:
                setBitmap = AppUtils.roundCorners(activity, bitmap, 3);
                if (setBitmap != null) {

                    bitmap = setBitmap;
                }
                break;
            case 7:

                setBitmap = AppUtils.roundCorners(activity, bitmap, 8);
                if (setBitmap != null) {

                    bitmap = setBitmap;
                }
                break;
            default:
                return;
        }
        holder.photo.setImageBitmap(bitmap);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView nameLabel;
        TextView countLabel;
        ImageView photo;
        CheckBox selectBox;
        LinearLayout childContainer;
        RelativeLayout itemLayout;

        public GroupViewHolder(View v) {

            super(v);

            this.nameLabel = (TextView) v.findViewById(R.id.uContactNametxt);
            this.selectBox = (CheckBox) v.findViewById(R.id.uChkboxSelection);
            this.photo = (ImageView) v.findViewById(R.id.uContactImgView);
            this.childContainer = (LinearLayout) v.findViewById(R.id.uChilLayout);
            this.countLabel = (TextView) v.findViewById(R.id.uCountLabel);
            this.itemLayout = (RelativeLayout) v.findViewById(R.id.uRelativeLayoutChild);
        }
    }

    /**
     * Clears the container, then inflates one child row per CallBean, labelled with its number
     * rather than its name. Each child checkbox starts from the bean's selection and writes
     * changes back to it. Rebuilding on every bind and toggle keeps the child boxes in step after
     * the group checkbox changes all beans.
     */
    public void addChildRows(GroupViewHolder holder, CallGroup group) {

        if(holder.childContainer != null) {

            holder.childContainer.removeAllViews();
        }

        for (final CallBean b : group.getContacts()) {

            View v = activity
                    .getLayoutInflater()
                    .inflate(R.layout.childlayout,
                            null);

            TextView nameLbl = (TextView) v.findViewById(R.id.uContactNametxt);
            CheckBox chkBox = (CheckBox) v.findViewById(R.id.uChkboxSelection);
            ImageView imgView = (ImageView) v.findViewById(R.id.uContactImgView);
            // INVISIBLE rather than GONE keeps the image's space, so child text lines up with the
            // parent row.
            imgView.setVisibility(View.INVISIBLE);

            // The state is set before the listener is attached, so this initial setChecked does
            // not write back to the bean.
            chkBox.setChecked(b.isSelected());
            chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b1) {

                    b.setSelected(b1);
                }
            });

            nameLbl.setText(b.getNumber());

            holder.childContainer.addView(v);
        }
    }

    /**
     * A null group leaves the recycled row showing whatever it displayed before.
     */
    @Override
    public void onBindViewHolder(final GroupViewHolder holder, final int position) {

        if (groups.get(position) != null) {

            // drop the listener of a recycled row so setChecked does not update its old group
            holder.selectBox.setOnCheckedChangeListener(null);
            holder.selectBox.setChecked(groups.get(position).isChecked());
            holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Checking the group selects or clears every contained contact and then flips
                    // expansion; e.g. checking a collapsed group of 3 selects all 3, rebuilds
                    // their rows as checked and shows the container.
                    for (CallBean beans : groups.get(position).getContacts()) {

                        beans.setSelected(b);
                    }

                    if(groups.get(position).getCount() > 1) {

                        addChildRows(holder, groups.get(position));
                    }

                    groups.get(position).setChecked(compoundButton.isChecked());
                    if (groups.get(position).isExpanded()) {

                        groups.get(position).setExpanded(false);
                        holder.childContainer.setVisibility(View.GONE);
                    } else {

                        groups.get(position).setExpanded(true);
                        holder.childContainer.setVisibility(View.VISIBLE);
                    }
                }
            });

            //show child rows
            if(groups.get(position).getCount() > 1)
            {
                holder.countLabel.setVisibility(View.VISIBLE);
                holder.countLabel.setText(String.valueOf(groups.get(position).getCount()));

                addChildRows(holder, groups.get(position));

            } else {

                holder.countLabel.setVisibility(View.GONE);
            }

            // Visibility comes from the stored flag, so an expanded group reopens when its row is
            // rebound.
            if(groups.get(position).isExpanded()) {

                holder.childContainer.setVisibility(View.VISIBLE);

            } else {

                holder.childContainer.setVisibility(View.GONE);
            }

            // The row and the name share the same toggle, and both ignore taps on single-contact
            // groups.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(groups.get(position).getCount() > 1) {

                        addChildRows(holder, groups.get(position));

                        if(groups.get(position).isExpanded()) {

                            groups.get(position).setExpanded(false);
                            holder.childContainer.setVisibility(View.GONE);

                        } else {

                            groups.get(position).setExpanded(true);
                            holder.childContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            holder.nameLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(groups.get(position).getCount() > 1) {

                        addChildRows(holder, groups.get(position));

                        if(groups.get(position).isExpanded()) {

                            groups.get(position).setExpanded(false);
                            holder.childContainer.setVisibility(View.GONE);

                        } else {

                            groups.get(position).setExpanded(true);
                            holder.childContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // The photo and name come from the first contact, and a group with no contacts keeps
            // the previous row's photo and name.
            if(groups.get(position).getContacts() != null && groups.get(position).getContacts().size() > 0) {

                final CallBean bean = groups.get(position).getContacts().get(0);

                // The path is first loaded as a file; on failure, Picasso retries with the same
                // string as a path or URI without reshaping.
                if(bean.getImagePath() != null) {

                    File f = new File(bean.getImagePath());
                    Picasso.get()
                            .load(f)
                            .placeholder(R.mipmap.placeholder)
                            .into(holder.photo,
                                    new PicassoCallback() {

                                        @Override
                                        public void onSuccess() {

                                            Bitmap bitmap = ((BitmapDrawable) holder.photo.getDrawable()).getBitmap();

                                            applyImageEffect(holder, imageMode, bitmap);
                                        }

                                        @Override
                                        public void onError(Exception e) {

                                            Picasso.get().load(bean.getImagePath()).placeholder(R.mipmap.placeholder).into(holder.photo);
                                        }
                                    });

                } else {

                    holder.photo.setImageDrawable(AppUtils.getDrawableCompat(activity, R.mipmap.placeholder));
                }

                holder.nameLabel.setText(bean.getName());

                try {

                    holder.nameLabel.setTextColor(textColor);

                } catch (NullPointerException e) {

                    e.printStackTrace();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // The checkbox is tagged with the position it was bound for.
            holder.selectBox.setTag(position);
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.contact_listview, parent, false);

        // The host is set when the first holder is created by casting the activity.
        host = (HostCallback) activity;

        return new GroupViewHolder(v);
    }

    @Override
    public int getItemCount() {

        return groups.size();
    }

}
