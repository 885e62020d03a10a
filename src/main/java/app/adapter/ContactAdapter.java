/*
 * Shows call entries (CallBean) in a draggable RecyclerView list built on DragViewAdapter, and
 * lets the user add an entry to the device contacts. onBindViewHolder reads the photo-shape
 * setting from shared preferences, fills name, number, type and group, and loads the photo through
 * Picasso or a direct file decode before applyImageFilter reshapes it. The add button checks
 * contact permissions through the host's HostCallback and requests them with code 30 when missing.
 * Otherwise it loads every stored CallBean with the tapped entry's contact key, writes them as one
 * contact in a single provider batch with saveContacts, and addContactIfMissing then stores the
 * new contact id on each entry.
 */
package app.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.CallBeanStore;
import app.calls2.AppUtils;
import app.calls2.Constants;
import com.squareup.picasso.Callback;
import unnamed.HostCallback;
import app.theme.PrefKeys;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.DragViewLib.DragViewAdapter;
import com.OblaRen.OneTouch.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ContactAdapter extends DragViewAdapter<ArrayList<CallBean>, ContactAdapter.ContactHolder> {
	public Activity activity=null;
	public ArrayList<CallBean> contacts;
	private final int layoutId;
	private final int dragMode;
	private final boolean dragEnabled;
	HostCallback navigator;
	SharedPreferences prefs;
	String account;
	/**
	 * Static, so it is shared across instances; it is set before the permission check so the
	 * tapped entry is still known after a permission request.
	 */
	public static CallBean lastSelected;
	/**
	 * 5 gives a circle, 6 and 7 round the corners with radius 3 and 8; any other value leaves the
	 * loaded image unshaped.
	 */
	int imageMode=0;
	int maxSize;
	public ContactAdapter(Activity activity, ArrayList<CallBean> contacts, int layoutId, int dragMode, boolean dragEnabled, int maxSize) {
		super();
		this.layoutId = layoutId;
		this.dragMode = dragMode;
		this.dragEnabled = dragEnabled;

		// Ids come from getItemId, i.e. each CallBean's id, so RecyclerView can keep item identity
		// across data changes.
		setHasStableIds(true);
		
		// setList hands the list to the base class as itemList, which onBindViewHolder and
		// getItemId read; contacts keeps the same reference for the size check after adding.
		setList(contacts);
		this.contacts=contacts;
		this.activity=activity;
		this.maxSize = maxSize;
	}

	@Override
	public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

		return new ContactHolder(v);
	}

	/**
	 * Saves every number in the list as one new contact named after the first entry. An empty list
	 * throws IndexOutOfBoundsException. pos is not used. Returns false when the provider refuses
	 * the batch.
	 */
	public boolean saveContacts(ArrayList<CallBean> contacts, int pos){

		ArrayList<ContentProviderOperation> ops = new ArrayList < ContentProviderOperation > ();

		// The raw-contact insert sits at this index (0); every later Data row back-references it
		// to receive the new raw contact's generated id.
		int rawContactInsertIndex = ops.size();
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());

			// The name row joins the raw contact through the back reference, like each phone row
			// below.
			ops.add(ContentProviderOperation.newInsert(
					Data.CONTENT_URI)
					.withValueBackReference(Phone.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE,
							StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME, contacts.get(0).getName()).build());

		// Each number is stored as TYPE_MOBILE whatever type the entry has, e.g. three entries
		// give one contact with three mobile numbers.
		for(CallBean cont:contacts){
			ops.add(ContentProviderOperation.
					newInsert(Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE,
							Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER,cont.getNumber())
					.withValue(Phone.TYPE,
							Phone.TYPE_MOBILE)
					.build());
		}

		try {
			activity.getContentResolver().applyBatch(
					ContactsContract.AUTHORITY, ops);

			// Runs only after the batch succeeds, so each entry is looked up by number once the
			// new contact exists.
			for(CallBean cont:contacts){
			addContactIfMissing(cont);
			}

			notifyDataSetChanged();
		} catch (RemoteException e) {


			e.printStackTrace();
			return false;
		} catch (OperationApplicationException e) {

			e.printStackTrace();
			return false;
		}
		return true;
	}

	public Boolean hasContactPermission(){
		// Both permissions are checked together in one call.
		Boolean write = navigator.hasPermissions(new String[]{Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS});
		return  write;
	}

	public void applyImageFilter(ContactHolder holder,int imageMode,Bitmap bitmap){


		switch(imageMode){

			case 5:
				Bitmap result = AppUtils.toCircleBitmap(bitmap);
				// A null result keeps the unshaped bitmap.
				if(result!=null){
					bitmap=result;
				}
				break;
			case 6:
				result = AppUtils.roundCorners(activity,bitmap, 3);
				if(result!=null){
					bitmap=result;
				}
				break;
			case 7:
				result = AppUtils.roundCorners(activity,bitmap, 8);
				if(result!=null){
					bitmap=result;
				}
				break;
			default:
				// An unknown mode returns without setting any bitmap on the view.
				return;
		}

		holder.photo.setImageBitmap(bitmap);

	}
	public void addContactIfMissing( CallBean contact) {


		String phoneNumber=contact.getNumber();


		String[] selectionArgs = { phoneNumber };

		CallBeanStore dao = new CallBeanStore(activity);
		// Exact string match of the number against data1, the phone number column.
		Cursor phones = activity.getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				"data1 =?  ",selectionArgs, null );
		// A null cursor or one with rows enters the block; the loop itself guards against null.
		if(phones==null || phones.getCount()!=0){

			while (phones != null && phones.moveToNext())
			{
				String name=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
				String name2=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String id=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				// Each matching row overwrites status and contact id, so with several matches the
				// last row's CONTACT_ID is stored; parseInt throws on a non-numeric id.
				contact.setStatus(app.calls2.Constants.activeStatus);
				contact.setContactId(Integer.
						parseInt(id));

				// update contact
				dao.updateStatusAndContactId(contact);




			}
		}
		if(phones!=null) {
			phones.close();
		}
	}

	@Override
	public void onBindViewHolder(final ContactHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// Throws ClassCastException here if the host activity does not implement HostCallback.
		navigator = (HostCallback)activity;
		prefs=activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		account=prefs.getString(PrefKeys.tooltipShowCase,"");
		// Default 5 means circle when the preference was never set.
		imageMode=prefs.getInt(PrefKeys.contactShape,5);
		final CallBean contact = itemList.get(position);

		// For an entry whose name equals its number (ignoring case), the number is shown on the
		// name line and the phone line is blanked.
		if(contact.getName().equalsIgnoreCase(contact.getNumber())){
			holder.nameText.setText(contact.getNumber().trim());
			holder.phoneText.setText("");

		}
		else {
			holder.nameText.setText(contact.getName().trim());
			holder.phoneText.setText(contact.getNumber().trim());
		}
		holder.typeText.setText(contact.getType());
		holder.groupText.setText(contact.getGroupName());
		// A placeholder keeps its slot in the list but hides the photo, name and add button;
		// visibility is reset for real entries because holders are recycled.
		if(contact.isPlaceholder()==true) {

			holder.photo.setVisibility(View.INVISIBLE);
			holder.nameText.setVisibility(View.GONE);
			holder.addButton.setVisibility(View.INVISIBLE);
		}
		else{
			holder.photo.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.addButton.setVisibility(View.VISIBLE);

		}
		
		// setImageBitmap(null) clears a bitmap left by a recycled row before the default photo is
		// set.
		if(contact.getImagePath().equalsIgnoreCase("")) {

			holder.photo.setImageBitmap(null);
			holder.photo.setImageResource(R.mipmap.no_photo_male);
		}
		else {
			try {
				String uri = contact.getImagePath();
				if(uri!=null && !uri.equalsIgnoreCase("")) {

                    // Paths inside Constants.imageFolder load through Picasso with a callback so
                    // the shape filter runs after the load; on error the path is loaded again
                    // through Picasso without shaping.
                    if(uri.contains(app.calls2.Constants.imageFolder)){


                        File cropFile=new File(uri);

                        Picasso.get().load(cropFile)
                                .placeholder(R.mipmap.placeholder)
                                .into(holder.photo,new Callback() {
                                    @Override
                                    public void onSuccess() {

                                        Bitmap bitmap = ((BitmapDrawable) holder.photo.getDrawable()).getBitmap();
                                        applyImageFilter(holder,imageMode,bitmap);
                                    }

                                    @Override
                                    public void onError(Exception e) {

                                        Picasso.get().load(contact. getImagePath())
                                                .placeholder(R.mipmap.placeholder)
                                                .into(holder.photo);
                                    }
                                });
                    }
                    else {
                        // Other paths are decoded on the calling thread; decodeFile returns null
                        // when the file cannot be decoded.
                        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(uri);
                        applyImageFilter(holder,imageMode,bitmap);


                    }
				}
				else{

					Picasso.get().load(contact. getImagePath())
                            .placeholder(R.mipmap.placeholder)
                            .into(holder.photo);
				}

			} catch(Exception ex){
                ex.printStackTrace();
			}
		}
		holder.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                                            lastSelected = contact;
                                            if (!hasContactPermission() ) {

                                                navigator.askPermissions(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS}, 30);
                                            } else {

                                                CallBeanStore dao = new CallBeanStore(activity);

                                                // All stored entries sharing the contact key become
                                                // numbers of one device contact.
                                                ArrayList<CallBean> i = dao.getCallsByContactKey(String.valueOf(contact.getContactKey()));
                                                // A failed batch returns before the host is told
                                                // anything and before the toast.
                                                if (!saveContacts(i, position)) {
                                                    return;
                                                }
                                                // The size counts the whole list, tapped entry
                                                // included, so more than one entry tells the host
                                                // others remain.
                                                if (contacts.size() > 1) {
                                                    navigator.onContactsRemaining();
                                                } else {
                                                    navigator.onLastContactAdded();
                                                }

                                                Activity context = activity;
                                                Toast.makeText(context, context.getResources().getString(R.string.contact_is_successfully_added),
                                                        Toast.LENGTH_SHORT).show();
                                            }

			}
		});

	}

	@Override
	public long getItemId(int index) {
		return itemList.get(index).getId();
	}

	public class ContactHolder extends DragViewAdapter.DragViewHolder {
		ImageView photo;
		public TextView addButton, typeText, phoneText, groupText;
		TextView nameText;

		public ContactHolder(View itemView) {
			super(itemView, dragMode, dragEnabled);

			photo = (ImageView)itemView.findViewById(R.id.uContactImgView);
			typeText = (TextView)itemView.findViewById(R.id.uTextTypeContact);
			nameText = (TextView)itemView.findViewById(R.id.uTextNameContact);
			addButton = (TextView)itemView.findViewById(R.id.uAddContact);
			phoneText = (TextView)itemView.findViewById(R.id.uTextPhoneNumber);
			groupText = (TextView)itemView.findViewById(R.id.uTextGroupName);

		}

		@Override
		public boolean onItemLongClicked(View view) {
			// Returning true consumes the long click.
			return true;
		}

		@Override
		public void onItemClicked(View imageView) {
			
		}
	}

}
