/*
 * Binds call entries into checkbox rows for a list: getView reuses or inflates a row, caches its
 * views in a CallHolder, then fills the count, name, type and photo from the CallBean at that
 * position. A photo comes either from a file path containing Constants.imageFolder, loaded by
 * Picasso, or from a Base64 string decoded in place, and both paths end in applyPhotoEffect, which
 * reshapes the bitmap by the contact-shape preference. Check state is kept per position in
 * checkedStates, and each toggle is reported to the hosting activity through CallListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.calls2.AppUtils;
import app.calls2.Constants;
import com.squareup.picasso.Callback;
import unnamed.CallListener;
import app.theme.PrefKeys;
import com.OblaRen.AutoTextFit.AutofitTextView;
import com.OblaRen.Bean.CallBean;
import com.OblaRen.OneTouch.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class CallLogAdapter extends ArrayAdapter<CallBean> {
	Activity activity;
	int layoutId;
	int textColor;
	ArrayList<CallBean> calls;
	/**
	 * One flag per position, sized from the list at construction, so positions must stay below
	 * that size; this array, not the recycled CheckBox, holds the check state.
	 */
	boolean[] checkedStates;
	CallListener callSelectListener;
	/**
	 * Shape code read from preferences on each getView; 5 is used when the key is absent.
	 */
	int  imageType = 0;
	SharedPreferences prefs;

	public CallLogAdapter(Activity activity, int layoutId,
			ArrayList<CallBean> calls, int textColor) {
		super(activity, layoutId, calls);
		this.activity = activity;
		this.calls = calls;
		this.layoutId = layoutId;
		this.textColor = textColor;
		checkedStates = new boolean[calls.size()];
	}

    /**
     * Reshapes the bitmap for shape code 5 (circle), 6 (corner radius 3) or 7 (corner radius 8)
     * and sets it on the row's photo view; when the helper returns null, the unshaped bitmap is
     * shown instead. Any other code returns at once and leaves whatever the view already shows.
     */
    public void applyPhotoEffect(CallHolder holder,int imageType,Bitmap originalBitmap){
        Bitmap resultBitmap = null;
        switch (imageType) {
            case 5:
                resultBitmap = AppUtils.toCircleBitmap(originalBitmap);
                if(resultBitmap != null){
                    originalBitmap = resultBitmap;
                }
                break;
            case 6:
                resultBitmap = AppUtils.roundCorners(activity ,originalBitmap,3);
                if(resultBitmap != null){
                    originalBitmap = resultBitmap;
                }
                break;
            case 7:
                resultBitmap = AppUtils.roundCorners(activity ,originalBitmap,8);
                if(resultBitmap != null){
                    originalBitmap = resultBitmap;
                }
                break;
            default:
                return;
        }

        holder.photoView.setImageBitmap(originalBitmap);
    }
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		// Read for every row, so a changed shape preference shows on the next bind.
		prefs = activity.getSharedPreferences("pref", 0);
		imageType = prefs.getInt(PrefKeys.contactShape, 5);
		
		
		// The activity must implement CallListener, or this cast throws.
		callSelectListener = (CallListener)activity;

		if (row == null) {
			// inflate the layout
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.edit_contacts_view, parent, false);
			CallHolder newHolder = new CallHolder();
			newHolder.photoView = (ImageView) row
					.findViewById(R.id.uContactImgView);
			newHolder.typeText = (TextView) row.findViewById(R.id.uTextTypeContact);
			newHolder.nameText = (AutofitTextView) row.findViewById(R.id.uTextNameContact);
			newHolder.countLabel = (TextView) row.findViewById(R.id.uCountLabel);
			newHolder.checkBox = (CheckBox) row.findViewById(R.id.uRemoveContactChkbox);
			newHolder.rowLayout = (RelativeLayout) row.findViewById(R.id.uRelativeLayoutContact);
			newHolder.itemLayout  = (LinearLayout)row.findViewById(R.id.item_layout);
			row.setTag(newHolder);
		}

		final CallBean call = calls.get(position);

		if (call != null) {
			// The tag was set when the row was first inflated, so a recycled convertView keeps its
			// cached views.
			final CallHolder holder = (CallHolder) row.getTag();			
			
			// A count of 1 hides the label; a count of 3 shows "3".
			if(call.getCallCount() > 1){
				holder.countLabel.setText(String.valueOf(call.getCallCount()));
				holder.countLabel.setVisibility(View.VISIBLE);
			}else{
				holder.countLabel.setVisibility(View.GONE);
			}
			
			// When the name is just the number again (compared ignoring case), the number is
			// shown, otherwise the name; both are trimmed.
			if (call.getName().equalsIgnoreCase(call.getNumber())) {
				holder.nameText.setText(call.getNumber().trim());
			} else {
				holder.nameText.setText(call.getName().trim());
			}
			holder.nameText.setTextColor(textColor);
			holder.typeText.setTextColor(textColor);
			
			holder.typeText.setText(call.getType());

			// An empty type hides the name text, not the type text.
			if (call.getType().equalsIgnoreCase("")) {
				holder.nameText.setVisibility(View.GONE);
			} else {
				holder.nameText.setVisibility(View.VISIBLE);
			}

			// With no photo, any bitmap left from a recycled row is cleared, and the default image
			// is set only when the number is empty too.
			if (call.getPhoto().equalsIgnoreCase("")) {
				holder.photoView.setImageBitmap(null);
				if(call.getNumber().equalsIgnoreCase("")){
					holder.photoView.setImageResource(R.mipmap.no_photo_male);
				}
			} else {
				try {
					String u = call.getPhoto();
					
					if(u != null && !u.equalsIgnoreCase("")){
						// Paths inside the image folder are loaded as files; any other non-empty
						// string is decoded as Base64 image data.
						if(u.contains(Constants.imageFolder)){
							File file= new File(u);
							Picasso.get().load(file).placeholder(R.mipmap.placeholder).into(holder.photoView,new Callback() {
								@Override
								public void onSuccess() {
								// Picasso has just set its drawable on the view, so the bitmap is
								// read back from it and reshaped; the cast expects a
								// BitmapDrawable.
								final	Bitmap originalBitmap = ((BitmapDrawable)holder.photoView.getDrawable()).getBitmap();
								applyPhotoEffect(holder, imageType, originalBitmap);
								}
								
								@Override
								public void onError(Exception error) {
									// After a failed file load, the raw photo string is handed to
									// Picasso once more, with no shape applied.
									Picasso.get().load(call.getPhoto()).placeholder(R.mipmap.placeholder).into(holder.photoView);
								}
							} );
						}else {
							Bitmap originalBitmap = AppUtils.decodeBase64Bitmap(u);
							applyPhotoEffect(holder, imageType, originalBitmap);
						}
						
					}else{
						Picasso.get().load(call.getPhoto()).placeholder(R.mipmap.placeholder).into(holder.photoView);
					}	
				} catch (Exception e) {
					// Any failure while loading or decoding leaves the photo blank instead of
					// ending the bind.
					e.printStackTrace();
					holder.photoView.setImageBitmap(null);
				}
				
			}
		
			holder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Stores the state by position so it survives row recycling, then
							// reports the call and its new state to the activity.
							checkedStates[position] = isChecked;
							buttonView.setChecked(isChecked);
							callSelectListener.onCallResult(call,
									isChecked);
						}
					});
			
			// Restores the stored state for this position, since a recycled CheckBox may still
			// show another row's state.
			holder.checkBox.setChecked(checkedStates[position]);

		}
		return row;
	}

	// make the ViewHolder for the class
	static class CallHolder {
		ImageView photoView;
		public TextView typeText;
		public TextView countLabel;
		AutofitTextView nameText;
		CheckBox checkBox;
		RelativeLayout rowLayout;
		LinearLayout itemLayout;
	}

}
