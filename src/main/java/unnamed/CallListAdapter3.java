/*
 * Binds a list of CallGroup entries to RecyclerView rows, each showing the first call's contact
 * photo and name, a count badge, a group checkbox and an expandable list of per-call rows.
 * onBindViewHolder attaches the header, name and checkbox listeners, which rebuild the detail rows
 * through populateCalls and flip the group's expanded flag. Photos load through Picasso and are
 * then reshaped by applyThumbnailEffect according to a mode read from preferences. Check and
 * expansion state live in the CallGroup and CallBean objects rather than in the views, so they
 * survive view recycling.
 */
package unnamed;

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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class CallListAdapter3 extends RecyclerView.Adapter<CallListAdapter3.CallViewHolder> {

    /**
     * Shared with the caller and read by position on every bind and inside every listener, so a
     * listener firing after the list shrinks would index past its end.
     */
    public ArrayList<CallGroup> calls;
    public Activity activity;
    /**
     * Stays null until onCreateViewHolder runs for the first time and casts the activity.
     */
    public HostCallback callback;
    public int textColor;
    public SharedPreferences prefs;

    public Boolean expanded = false;
    /**
     * Chooses the photo shape in applyThumbnailEffect; the constructor replaces this value with
     * the stored preference.
     */
    public int thumbnailMode = 0;
    public CallViewHolder lastHolder = null;

    public class CallViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CheckBox checkBox;
        public ImageView photoView;
        public LinearLayout detailsLayout;
        public TextView countView;
        public RelativeLayout headerLayout;

        public CallViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ViewIds.nameText);
            checkBox = (CheckBox) itemView.findViewById(ViewIds.checkBox);
            photoView = (ImageView) itemView.findViewById(ViewIds.photo);
            detailsLayout = (LinearLayout) itemView.findViewById(ViewIds.detailsLayout);
            countView = (TextView) itemView.findViewById(ViewIds.countText);
            headerLayout = (RelativeLayout) itemView.findViewById(ViewIds.headerLayout);
        }
    }

    public CallListAdapter3(Activity context, ArrayList<CallGroup> calls, int textColor) {
        this.activity = context;
        this.calls = calls;
        this.textColor = textColor;
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Defaults to 5, the circle crop, when the key has never been stored.
        thumbnailMode = prefs.getInt(PrefKeys.thumbnailMode, 5);
    }

    /**
     * Mode 5 crops to a circle, and modes 6 and 7 round the corners with 3 and 8 respectively; any
     * other mode returns without touching the view. If the helper yields null, the unmodified
     * bitmap is set so the row still shows a photo.
     */
    public void applyThumbnailEffect(final CallViewHolder holder, int effectCode, Bitmap originalBitmap) {
        Bitmap bitmap = null;
        switch (effectCode) {
            case 5:
                bitmap = ContactHelper.toCircleBitmap(originalBitmap);
                break;
            case 6:
                bitmap = ContactHelper.roundCorners(activity, originalBitmap, 3);
                break;
            case 7:
                bitmap = ContactHelper.roundCorners(activity, originalBitmap, 8);
                break;
            default:
                // Other modes leave the photo as it was loaded
                return;
        }

        if (bitmap != null) {
            holder.photoView.setImageBitmap(bitmap);
        } else {
            holder.photoView.setImageBitmap(originalBitmap);
        }
    }

    /**
     * Rebuilds the detail rows from scratch on every call, once per bind and once per click, so
     * clearing first keeps rows from stacking up. Each row shows one call's time, hides its type
     * icon, and has a checkbox that writes straight back into its CallBean, so the next rebuild
     * shows the same state.
     */
    public void populateCalls(final CallViewHolder holder, CallGroup callGroup) {
        if (holder.detailsLayout != null) {
            holder.detailsLayout.removeAllViews();
        }

        ArrayList<CallBean> phoneCalls = callGroup.getCalls();
        for (final CallBean bean: phoneCalls) {
            // Inflated without a parent, so the root's XML layout attributes are dropped and
            // addView below supplies default ones.
            View view = activity.getLayoutInflater().inflate(LayoutResources.callDetailRow, null);
            // The detail row layout reuses the group row's ids, so the nameText view holds the
            // call time here.
            TextView timeText = (TextView) view.findViewById(ViewIds.nameText);
            CheckBox callCheckbox = (CheckBox) view.findViewById(ViewIds.checkBox);
            ImageView callTypeImg = (ImageView) view.findViewById(ViewIds.photo);
            callTypeImg.setVisibility(View.INVISIBLE);

            // The state is set before the listener exists, so restoring it does not write back
            // into the bean.
            callCheckbox.setChecked(bean.isChecked());
            callCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setChecked(isChecked);
                }
            });

            timeText.setText(bean.getTime());

            holder.detailsLayout.addView(view);
        }
    }

    @Override
    public CallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowItem = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.callGroupRow, parent, false);
        // The hosting activity must implement HostCallback, or this cast throws ClassCastException
        // when the first row is created.
        callback = (HostCallback) activity;
        return new CallViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(final CallViewHolder holder, final int position) {
        // A null group returns early, so the recycled holder keeps whatever it showed before.
        if (calls.get(position) == null) {
            return;
        }

        // The recycled holder's listener belongs to the group bound before; it must not see this
        // group's state being set.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(calls.get(position).isChecked());
        // Checking the group sets every call in it to the same state and rebuilds the detail rows
        // so their checkboxes match, then toggles expansion. Collapsing only clears the flag;
        // detailsLayout keeps its current visibility until the row is bound again.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ArrayList<CallBean> phoneCalls = calls.get(position).getCalls();
                for (CallBean bean : phoneCalls) {
                    bean.setChecked(isChecked);
                }

                if (calls.get(position).getCount() > 1) {
                    populateCalls(holder, calls.get(position));
                }

                calls.get(position).setChecked(buttonView.isChecked());

                if (calls.get(position).isExpanded()) {
                    calls.get(position).setExpanded(false);
                } else {
                    calls.get(position).setExpanded(true);
                    holder.detailsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Xử lý hiển thị số lượng cuộc gọi
        int callCount = calls.get(position).getCount();
        // Only groups of more than one call get a badge and detail rows; for example, a group of 3
        // calls shows "3" and three detail rows.
        if (callCount > 1) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(String.valueOf(calls.get(position).getCount()));
            populateCalls(holder, calls.get(position));
        } else {
            holder.countView.setVisibility(View.GONE);
        }

        // Xử lý hiển thị chi tiết cuộc gọi
        if (calls.get(position).isExpanded()) {
            holder.detailsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.detailsLayout.setVisibility(View.GONE);
        }

        // Xử lý click vào header
        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calls.get(position).getCount() > 1) {
                    populateCalls(holder, calls.get(position));

                    if (calls.get(position).isExpanded()) {
                        calls.get(position).setExpanded(false);
                        holder.detailsLayout.setVisibility(View.GONE);
                    } else {
                        calls.get(position).setExpanded(true);
                        holder.detailsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Xử lý click vào tên
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calls.get(position).getCount() > 1) {
                    populateCalls(holder, calls.get(position));

                    if (calls.get(position).isExpanded()) {
                        calls.get(position).setExpanded(false);
                        holder.detailsLayout.setVisibility(View.GONE);
                    } else {
                        calls.get(position).setExpanded(true);
                        holder.detailsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Hiển thị thông tin cuộc gọi
        if (calls.get(position).getCalls() != null) {
            if (calls.get(position).getCalls().size() > 0) {
                // The group's first call supplies the photo and the name for the whole row.
                final CallBean bean = calls.get(position).getCalls().get(0);

                // Hiển thị ảnh liên hệ
                if (bean.getPhotoPath() != null) {
                    File file = new File(bean.getPhotoPath());
                    // The placeholder shows while the file loads; the callback then reshapes the
                    // decoded image.
                    Picasso.get().load(file).placeholder(DrawableIds.contactPlaceholder).into(holder.photoView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    // into() with a callback hands over no bitmap, so it is read
                                    // back out of the view; the cast requires the drawable to be a
                                    // BitmapDrawable.
                                    Bitmap bitmap = ((BitmapDrawable) holder.photoView.getDrawable()).getBitmap();
                                    applyThumbnailEffect(holder, thumbnailMode, bitmap);
                                }

                                @Override
                                public void onError(Exception e) {
                                    // On failure the same path is loaded again as a string, which
                                    // Picasso parses as a URI rather than a File, and no thumbnail
                                    // effect is applied.
                                    Picasso.get().load(bean.getPhotoPath()).placeholder(DrawableIds.contactPlaceholder).into(holder.photoView);
                                }
                            }
                    );
                } else {
                    // Without a photo path the placeholder is set directly, so a recycled row does
                    // not keep another contact's photo.
                    holder.photoView.setImageDrawable(ContactHelper.getDrawableCompat(activity, DrawableIds.contactPlaceholder));
                }

                // Hiển thị tên liên hệ
                holder.nameView.setText(bean.getName());

                try {
                    holder.nameView.setTextColor(textColor);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception nf) {
                    nf.printStackTrace();
                }
            }
        }

        // Tags the checkbox with the adapter position it was last bound at.
        holder.checkBox.setTag(position);
    }

    @Override
    public int getItemCount() {
        return calls.size();
    }
}
