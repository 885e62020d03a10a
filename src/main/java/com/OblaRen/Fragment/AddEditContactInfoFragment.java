/*
 * Lets the user edit one stored phone entry and the sibling numbers that share its contact id and
 * account, then writes the changes back through CallBeanStore. onCreateView reads a CallBean from
 * the arguments bundle, fills the text fields, the account spinner and the photo, and calls
 * reloadPhoneRows to inflate one row per number. Each row's tag holds its own CallBean, and the
 * row's text watchers edit that bean in place. The photo can come from three launchers built in
 * the constructor or from a generated initials avatar, and every source ends in loadPhoto plus
 * setPhotoPath on the shared contact. The save menu item runs saveContact, which walks the row
 * tags to insert, update, move or delete each number, then refreshes widgets and notifies the
 * host.
 */
package com.OblaRen.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.OblaRen.Bean.CallBean;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.MenuIds;
import unnamed.AppUtils;
import unnamed.DrawableIds;
import androidx.activity.result.ActivityResult;
import unnamed.ViewIds;
import unnamed.StringIds;
import unnamed.ContactHelper;
import app.listener.ContactSelectListener;
import unnamed.BundleKeys;
import unnamed.CallBeanStore;
import com.squareup.picasso.Callback;
import unnamed.HostCallback;
import androidx.activity.result.ActivityResultCallback;
import unnamed.ContactConstants;
import androidx.activity.result.ActivityResultLauncher;
import app.model.ContactItem;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.LayoutIds;
import app.syrovex.SyroVexDialog;
import app.model.ContactGroup;
import unnamed.AccountLoader;

/**
 * All clickable views in the layout share this fragment as listener, and onClick tells them apart
 * by view id.
 */
public class AddEditContactInfoFragment extends Fragment implements OnClickListener {

	public View rootView;
	public HostCallback host;
	public Bundle bundle;
	/**
	 * The entry being edited, shared by every callback below. When only one number exists, that
	 * single row edits this bean directly.
	 */
	public CallBean contact;
	public ImageView photoImageView, suggestContactButton, pickEmailButton;
	public EditText name, phone, email, note;
	public Spinner accountSpinner;
	public TextView setPhotoButton, generateAvatarButton, headerReport, helpLink, shareLink;
	/**
	 * Starts as the contact's stored account and is rewritten by the spinner. The localized "my
	 * contacts" label is mapped back to ContactConstants.defaultAccountType, and saveContact
	 * writes the result into the contact.
	 */
	public String selectedAccount;
	public LinearLayout phoneRowsContainer, checkboxesContainer;
	public CheckBox primaryPhoneCheckBox;
	
	public final int requestCode = 101;
	
	/**
	 * The account the contact had when the screen opened. saveContact compares it with
	 * selectedAccount to choose between moving the entry and updating it in place; it stays empty
	 * when no arguments bundle was supplied.
	 */
	public String originalAccount = "";

	public ActivityResultLauncher<String> photoPickerLauncher;
	public ActivityResultLauncher<Intent> cameraLauncher;
	public ActivityResultLauncher<Intent> contactPickerLauncher;
	
	public AddEditContactInfoFragment(

) {
		// Gallery result handler. A null uri means nothing was picked and only a log line is
		// written.
		photoPickerLauncher = registerForActivityResult(

		new ActivityResultContracts.GetContent(),
		uri -> {
			if (uri != null) {
				try {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(

						getActivity().getContentResolver(), uri
							);

					// Forced to 200x200 without keeping the aspect ratio, the same size the camera
					// path uses.
					bitmap = Bitmap.createScaledBitmap(

						bitmap, 200, 200, true
							);


					// The scaled bitmap is cached, and the cache path is both displayed and stored
					// on the contact. It is only persisted when saveContact runs later.
					String localPath = ContactHelper.saveBitmapToCache(

						getActivity(), bitmap, null
							);

					loadPhoto(localPath);
					contact.setPhotoPath(localPath);

				} catch (IOException e) {

					// A failed image read is logged and the current photo is kept.
					Log.e("PhotoPicker", "Could not read selected image", e);
				}

				Log.d("PhotoPicker", "Selected URI: " + uri);
				} else {

					Log.d("PhotoPicker", "No media selected");
				}
			});

			// Camera result handler. Only RESULT_OK with a non-null data intent changes the photo;
			// a cancelled capture leaves the current photo as it is.
			cameraLauncher = registerForActivityResult(

		new ActivityResultContracts.StartActivityForResult(),
		new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					int resultCode = result.getResultCode();

					Context ctx = AddEditContactInfoFragment.this.getActivity();

					if (resultCode == Activity.RESULT_OK) {
						Intent intent = result.getData();
						if (intent != null) {
							applyCameraPhoto(intent);
						}
						}
						}
						}
						);

			// Email pick result handler. The returned contact URI is queried for the email address
			// column only.
			contactPickerLauncher = registerForActivityResult(

		new ActivityResultContracts.StartActivityForResult(),
		new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					int resultCode = result.getResultCode();
					Context ctx = AddEditContactInfoFragment.this.getActivity();
					if (resultCode == Activity.RESULT_OK) {
						Intent intent = result.getData();
						if (intent != null) {

							Uri contactUri = intent.getData();
							if (contactUri != null) {

								String[] projection = {

									ContactsContract.CommonDataKinds.Email.ADDRESS
								};

								Cursor cursor = getActivity().getContentResolver().query(

									contactUri, projection, null, null, null
										);

								if (cursor != null) {
									try {
										// Every returned row overwrites the email field, so with
										// several addresses the last row wins.
										while (cursor.moveToNext()) {

											String address = cursor.getString(0);

											email.setText(address);

										}
									} finally {
										// Closed in finally so the cursor is released even if
										// setText throws.
										cursor.close();
										}
									}
								}
							}
						}
					}
				}
			);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);


		// Menu
		setHasOptionsMenu(true);
	}
	
	@Override
    public void onCreateOptionsMenu(

Menu menu, MenuInflater inflater) {

 	super.onCreateOptionsMenu(menu, inflater);
	inflater.inflate(MenuIds.menuIdAddEdit, menu);

    }

	/**
	 * Returns true for every item, so no menu item is passed on to other handlers. Save is ignored
	 * when no contact was passed in.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if(id == ViewIds.viewIdSave){
			if(contact == null)
			return true;

			saveContact();

		}

		return true;

	}

	@Override
	public View onCreateView(

		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState
			) {

		setHasOptionsMenu(true);

		rootView = inflater.inflate(

			LayoutIds.layoutContactInfo,
			container,
			false
				);

		host = ((HostCallback) getActivity());
		AppUtils.setTitle(getActivity(), "");


		// The contact arrives serialized under BundleKeys.contact. originalAccount is captured
		// here, before any edit, so that a change of account can be detected at save time.
		bundle = getArguments();
		if(bundle != null){
			contact = (CallBean) bundle.getSerializable(BundleKeys.contact);
			originalAccount = contact.getAccount();
		}

		photoImageView = (ImageView) rootView.findViewById(ViewIds.viewIdPhoto);

		name = (EditText) rootView.findViewById(ViewIds.viewIdName);
		phoneRowsContainer = (LinearLayout) rootView.findViewById(ViewIds.viewIdPhoneContainer);
		phone = (EditText) rootView.findViewById(ViewIds.viewIdPhone);
		suggestContactButton = (ImageView) rootView.findViewById(ViewIds.viewIdSuggest);
		setPhotoButton = (TextView) rootView.findViewById(ViewIds.viewIdSetPhoto);
		generateAvatarButton = (TextView) rootView.findViewById(ViewIds.viewIdGenerateAvatar);
		headerReport = (TextView) rootView.findViewById(ViewIds.viewIdHeader);
		email = (EditText) rootView.findViewById(ViewIds.viewIdEmail);
		pickEmailButton = (ImageView) rootView.findViewById(ViewIds.viewIdPickEmail);
		accountSpinner = (Spinner) rootView.findViewById(ViewIds.viewIdAccount);
		shareLink = (TextView) rootView.findViewById(ViewIds.viewIdShare);
		helpLink = (TextView) rootView.findViewById(ViewIds.viewIdHelp);
		note = (EditText) rootView.findViewById(ViewIds.viewIdNote);
		checkboxesContainer = (LinearLayout) rootView.findViewById(ViewIds.viewIdCheckboxContainer);


		headerReport.setTextColor(ContactHelper.getThemeTextColor(getActivity()));
		setPhotoButton.setTextColor(ContactHelper.getThemeTextColor(getActivity()));

		generateAvatarButton.setTextColor(ContactHelper.getThemeTextColor(getActivity()));

		// setPaintFlags replaces every paint flag with underline alone, which drops any flags the
		// view had before.
		setPhotoButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

		generateAvatarButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);


		// The help and share links are underlined with a span over their whole text, rather than
		// with paint flags.
		SpannableString content = new SpannableString(helpLink.getText());
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		helpLink.setText(content);

		SpannableString content2 = new SpannableString(shareLink.getText());
		content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
		shareLink.setText(content2);

		suggestContactButton.setOnClickListener(this);
		setPhotoButton.setOnClickListener(this);
		generateAvatarButton.setOnClickListener(this);
		pickEmailButton.setOnClickListener(this);
		helpLink.setOnClickListener(this);
		shareLink.setOnClickListener(this);


		selectedAccount = contact.getAccount();

		AccountLoader accountLoader = new AccountLoader(getActivity());
		ArrayList<ContactGroup> ourAccounts = accountLoader.getAccounts();
		List<String> spinnerArray =  new ArrayList<String>();
		// The default account type is listed under its localized display label. All other accounts
		// appear by name.
		for(ContactGroup accountInfo : ourAccounts){
			if(accountInfo.getName().equalsIgnoreCase(ContactConstants.defaultAccountType)){
				spinnerArray.add(getActivity().getResources().getString(StringIds.stringIdMyContacts));
			}else{
				spinnerArray.add(accountInfo.getName());
			}
		}

		ArrayAdapter<String> spinnerArrayAdapter =  new ArrayAdapter<String>(

				getActivity(), android.R.layout.simple_spinner_item, spinnerArray

			);

		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		accountSpinner.setAdapter(spinnerArrayAdapter);

		// Matching is case-insensitive and the loop does not break, so the last matching entry
		// wins. If nothing matches, the spinner stays on position 0.
		for(int i = 0; i < spinnerArray.size(); i++){
			if(spinnerArray.get(i).equalsIgnoreCase(contact.getAccount())){
				accountSpinner.setSelection(i);
			}
		}

		accountSpinner.setOnItemSelectedListener(

			new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(

					AdapterView<?> parent, View view, int i, long id
						) {

					selectedAccount = parent.getItemAtPosition(i).toString();

					// Translation back to the default type only happens when position 0 holds the
					// localized label. The same label at any other position is kept as display
					// text.
					if(i == 0){
						if(
							selectedAccount.equalsIgnoreCase(
							getActivity().getResources().getString(
							StringIds.stringIdMyContacts
					)
					)
							){
				selectedAccount = ContactConstants.defaultAccountType;
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
				}
		);

		// Text fields are filled only after all listeners are attached, and the photo is loaded
		// from whatever path the contact carries.
		if(contact != null){
			name.setText(contact.getName());
			phone.setText(contact.getPhone());
			email.setText(contact.getEmail());
			note.setText(contact.getNote());
			loadPhoto(contact.getPhotoPath());
		}

		// TRUE lets the primary checkbox depend on the edited entry alone. Later rebuilds pass
		// FALSE so that the checkbox reflects every sibling.
		reloadPhoneRows(Boolean.TRUE);

		return rootView;
	}




	/**
	 * Adds the "primary" checkbox only when the edited entry is itself flagged "1". Any other
	 * value, including null, adds nothing.
	 */
	public void addPrimaryCheckBox(){
			if(contact.getPrimary() != null && contact.getPrimary().equalsIgnoreCase("1")){
					//primary phone
					LayoutInflater inflater = getActivity().getLayoutInflater();
					View row = inflater.inflate(LayoutIds.layoutCheckbox, null);

					primaryPhoneCheckBox = (CheckBox) row.findViewById(ViewIds.viewIdPrimaryCheckBox);

					primaryPhoneCheckBox.setChecked(true);

					primaryPhoneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {

					primaryPhoneCheckBox.setChecked(isChecked);

					// Unchecking writes primary "0" to the store straight away, without waiting
					// for save. It then rebuilds the rows in FALSE mode, which recreates this
					// checkbox from the siblings' flags.
					if(!isChecked){
						//Remove primary flag from this row
						CallBeanStore contactDb = new CallBeanStore(getActivity());
						contact.setPrimary("0");
						contactDb.updatePrimary(contact);
						reloadPhoneRows(Boolean.FALSE);

					}

				}
			});

		primaryPhoneCheckBox.setTextColor(ContactHelper.getThemeTextColor(getActivity()));

		// Add row to container
		checkboxesContainer.addView(row);
		}

	}


	/**
	 * removeShow is a View visibility constant applied to the remove button. Each child view is
	 * tagged with the row, and the row is tagged with the bean, so every listener can reach the
	 * bean that saveContact will later read.
	 */
	public void addPhoneRow(final CallBean contact, int removeShow){
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View row = inflater.inflate(LayoutIds.layoutPhoneRow, null);

		final EditText rowName = (EditText) row.findViewById(ViewIds.viewIdRowName);
		final EditText rowPhone = (EditText) row.findViewById(ViewIds.viewIdRowPhone);
		ImageView removeButton = (ImageView) row.findViewById(ViewIds.viewIdRowRemove);
		ImageView primaryButton = (ImageView) row.findViewById(ViewIds.viewIdRowPrimary);

		if(contact.getPrimary() != null && contact.getPrimary().equalsIgnoreCase("1")){
					primaryButton.setImageResource(DrawableIds.primaryOn);
				}else{
					primaryButton.setImageResource(DrawableIds.primaryOff);
				}

		// Acts on this row's own bean, flagging it "0" through updatePrimary and then "1" through
		// setPrimary. The rows are then rebuilt so that the icons and the checkbox match the
		// store.
		primaryButton.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							CallBeanStore contactDb = new CallBeanStore(getActivity());
							contact.setPrimary("0");
							contactDb.updatePrimary(contact);
							contact.setPrimary("1");
							contactDb.setPrimary(contact);
							reloadPhoneRows(Boolean.FALSE);
				}
			});

		removeButton.setVisibility(removeShow);

		// The label must be non-null, because it is trimmed without a check.
		rowName.setText(contact.getLabel().trim());

		String phoneValue = contact.getNumber();
				// A null or empty number leaves the field blank instead of showing "null".
				if(phoneValue != null && !phoneValue.equalsIgnoreCase("")){
					rowPhone.setText(contact.getNumber().trim());
				}

		rowPhone.setTag(row);
		rowName.setTag(row);
		removeButton.setTag(row);
		// The tag is the same object passed in, not a copy, so text edits change the bean that the
		// caller holds.
		row.setTag(contact);

		// Add row to container
		phoneRowsContainer.addView(row);

		removeButton.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View view) {
							// The view to remove is reached through the tags: button to row, then
							// row to bean.
							View rowToRemove = (View) view.getTag();
							CallBean contactSaved = (CallBean) rowToRemove.getTag();
							confirmRemovePhone(contactSaved, rowToRemove);
						}
				});

		rowName.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
								}
								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
									// Runs on every keystroke, so the bean's label always mirrors
									// the field; saveContact relies on this.
									View otherRow = (View) rowName.getTag();
									CallBean changedContact = (CallBean) otherRow.getTag();
									changedContact.setLabel(s.toString());
									otherRow.setTag(changedContact);
								}
								@Override
								public void afterTextChanged(Editable s) {
								}
					});

		rowPhone.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							}
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
								View otherRow = (View) rowPhone.getTag();
								CallBean changedContact = (CallBean) otherRow.getTag();
								changedContact.setNumber(s.toString());
								otherRow.setTag(changedContact);
								// Any number without a "+" shows an error, so "0123" is flagged
								// while "+4412" is not. The error is display only, and saveContact
								// does not check it.
								if(!changedContact.getNumber().contains("+")){
									rowPhone.setError(getActivity().getResources().getString(StringIds.stringIdInvalidPhone));
								}
							}
							@Override
							public void afterTextChanged(Editable s) {
								String numberValue = rowPhone.getText().toString();
							}
					});

	}

	/**
	 * Both containers are cleared first, so repeated calls never stack duplicate rows or
	 * checkboxes.
	 */
	public void reloadPhoneRows(Boolean addPrimary){
		// remove rows if exist
		if(phoneRowsContainer != null){
			phoneRowsContainer.removeAllViews();
		}

		if(checkboxesContainer != null){
			checkboxesContainer.removeAllViews();
		}

		// if more than one phone
		if(contact.getPhoneCount() > 1){

			if(addPrimary){
				addPrimaryCheckBox();
			}

			//Load other children
			CallBeanStore contactsDb = new CallBeanStore(getActivity());
			// Siblings are looked up by the edited entry's contact id and account. The edited
			// entry is then moved to the front and the others keep store order: for example, ids
			// 7, 3, 9 with edited id 3 become 3, 7, 9.
			ArrayList<CallBean> contactList = contactsDb.getPhones(

				String.valueOf(contact.getContactId()),
				contact.getAccount()
					);

			
			ArrayList<CallBean> tempList = new ArrayList<CallBean>();
			

			for(CallBean item : contactList){
				if(item.getId() == contact.getId()){
					tempList.add(item);
				}
			}

			for(CallBean item : contactList){
				if(item.getId() != contact.getId()){
					tempList.add(item);
				}
			}

			contactList = tempList;
			tempList = null;

			// Check whether any row is primary
			if(!addPrimary){
				Boolean primaryFound = Boolean.FALSE;

				for(CallBean item : contactList){
					if(item.getPrimary() != null && item.getPrimary().equalsIgnoreCase("1")){
						primaryFound = Boolean.TRUE;
						break;
					}
				}

				
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View row = inflater.inflate(LayoutIds.layoutCheckbox, null);

				primaryPhoneCheckBox = (CheckBox) row.findViewById(ViewIds.viewIdPrimaryCheckBox);

				if(primaryFound){
					primaryPhoneCheckBox.setChecked(true);
				}

				primaryPhoneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {

					primaryPhoneCheckBox.setChecked(isChecked);

					if(!isChecked){
						//Remove primary flag from this row
						CallBeanStore contactDb = new CallBeanStore(getActivity());
						contact.setPrimary("0");
						contactDb.updatePrimary(contact);
						reloadPhoneRows(Boolean.FALSE);

					}

				}
			});

		primaryPhoneCheckBox.setTextColor(ContactHelper.getThemeTextColor(getActivity()));

		// Add row to container
		checkboxesContainer.addView(row);

			}

			//Now add this items to view
			for (int i = 0; i < contactList.size(); i++) {

				// The first row, which is the edited entry, keeps an INVISIBLE remove button so
				// its space is held but it cannot be removed. Every other row gets a visible
				// remove button.
				if(i == 0){
					addPhoneRow(contactList.get(i), View.INVISIBLE);
				}else{
					addPhoneRow(contactList.get(i), View.VISIBLE);
				}
			}

		}else{

			// A lone number gets no primary checkbox, and its remove button is GONE.
			addPhoneRow(contact, View.GONE);
		}
	}

	


	public void applyCameraPhoto(Intent data){

		// Reads the bitmap from the result's "data" extra, which the capture intent fills when no
		// output URI is given. It is then scaled to 200x200 like gallery picks.
		Bitmap photo = (Bitmap) data.getExtras().get("data");
		photo = Bitmap.createScaledBitmap(photo, 200, 200, true
				);
		



		String localPath = ContactHelper.saveBitmapToCache(getActivity(), photo, null);
		loadPhoto(localPath);
		contact.setPhotoPath(localPath);
		

	}

	

	
	public boolean validateEmail(){
		if(
			!email.getText().toString().equalsIgnoreCase("") && 
			!Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()
		){
			email.setError(getActivity().getResources().getString(StringIds.stringIdInvalidEmail));
			return false;
		}
		return true;
	}

	
	/**
	 * The dialog cannot be cancelled by back press or touch, so only the two buttons close it. The
	 * parameter contact shadows the field, which is why the phone-count update names the fragment
	 * explicitly.
	 */
	public void confirmRemovePhone(final CallBean contact, final View rowToRemove){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("");
		builder.setMessage(getResources().getString(StringIds.stringIdConfirmDeleteNumber))
		.setCancelable(false) 
		   .setPositiveButton(

						getResources().getString(StringIds.stringIdDelete), new DialogInterface.OnClickListener() {
					public void onClick(

						DialogInterface dialog, int id) {

						
						CallBeanStore contactDb = new CallBeanStore(getActivity());
						// The number is deleted from the store as soon as the user confirms, not
						// at save time. The row view is then dropped without rebuilding the list.
						contactDb.deletePhone(String.valueOf(contact.getId()));

						phoneRowsContainer.removeView(rowToRemove);

						// only one row left
						if(phoneRowsContainer.getChildCount() == 1){
							AddEditContactInfoFragment.this.contact.setPhoneCount(1);
						}



			}
		})
			.setNegativeButton(

				getResources().getString(StringIds.stringIdCancel), new DialogInterface.OnClickListener() {
					public void onClick(

							DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
		}



	/**
	 * Builds an initials avatar from the trimmed name. A blank name, such as "  ", leaves the path
	 * empty, which makes loadPhoto show the placeholder and clears the stored photo path.
	 */
	public void generateAvatar(){
		String localPath = "";

		String thisname = name.getText().toString().trim();

		if(thisname.length() > 0){

			Bitmap avatarBitmap = ContactHelper.createInitialsAvatar(getActivity(), thisname);

			localPath = ContactHelper.saveBitmapToCache(

				getActivity(),
				avatarBitmap,
				null
					);

			loadPhoto(localPath);
				contact.setPhotoPath(localPath);

		}else{

			loadPhoto(localPath);
				}

				contact.setPhotoPath(localPath);
			}



	/**
	 * Form fields are copied into the contact first. An invalid email returns before any store
	 * write, leaving the entry unsaved and the error visible on the field.
	 */
	public void saveContact(){

		contact.setName(name.getText().toString().trim());
		contact.setPhone(phone.getText().toString().trim());
		contact.setNote(note.getText().toString().trim());

		if(!email.getText().toString().trim().equalsIgnoreCase("")){

			if(validateEmail()){
				contact.setEmail(email.getText().toString().trim());
			}else{
				return;
			}
			
		}else{

			contact.setEmail("");
		}

		CallBeanStore dbInstance = new CallBeanStore(getActivity());
		// Contacts already in the target account are loaded so a changed account can be checked
		// for a label clash.
		ArrayList<CallBean> contactList = dbInstance.getContactsByAccount(selectedAccount);

		contact.setAccount(selectedAccount);

		CallBeanStore contactDb = new CallBeanStore(getActivity());

		// The same contact bean is filled in turn with each row's id, label, number, type and
		// primary flag, and written once per row. After the loop it holds the last row's values.
		if(contact.getPhoneCount() >= 1){

			for(int i = 0; i < phoneRowsContainer.getChildCount(); i++){

				CallBean savedContact = (CallBean) phoneRowsContainer.getChildAt(i).getTag();

				//Copy data from other fields in row
				contact.setId(savedContact.getId());
				contact.setLabel(savedContact.getLabel());
				contact.setNumber(savedContact.getNumber());
				contact.setPhoneType(savedContact.getPhoneType());
				contact.setPrimary(savedContact.getPrimary());

			


					// Value to save or update
					if(savedContact.getLabel().trim().equalsIgnoreCase("")){

						// Delete row
						contactDb.deletePhone(String.valueOf(savedContact.getId()));

					}else{

						// On an account change, a label that is missing in the target account
						// inserts the contact as a new entry there. The literal "My contacts" is
						// first mapped to the default type. A label that already exists instead
						// has its row's account set back to originalAccount.
						if(!originalAccount.equalsIgnoreCase(selectedAccount)){
							Boolean found = Boolean.FALSE;
							for(CallBean item : contactList){
								if(item.getLabel().equalsIgnoreCase(savedContact.getLabel())){
									found = Boolean.TRUE;
									break;
								}
							}

							if(!found){

								if(contact.getAccount().equalsIgnoreCase("My contacts")){

									contact.setAccount(ContactConstants.defaultAccountType);

								}

								contactDb.insertContact(contact);

							}else{

								contactDb.updateAccount(

									String.valueOf(savedContact.getId()),
									originalAccount
										);
							}

						}else{

							contactDb.updateById(contact, contact.getId());

						}
				}
			}
		}else{


			// With a phone count below one, only the contact bean itself is saved or deleted, and
			// the rows are not read.
			if(contact.getLabel().trim().equalsIgnoreCase("")){

				contactDb.deletePhone(

					String.valueOf(contact.getId())
					);


			}else{

				contactDb.updateById(contact, contact.getId());

			}
		}


		// After all writes, widgets are refreshed and the host receives action code 17 with a null
		// payload.
		ContactHelper.updateWidgets(getActivity());
		host.onFragmentAction(

			17, null

				);
	}


	

	@Override
	public void onClick(View v) {


		int id = v.getId();

		if(id == ViewIds.viewIdGenerateAvatar){

			generateAvatar();

		}else if(id == ViewIds.viewIdSetPhoto){

			// Save current changes
			contact.setName(name.getText().toString().trim());
			contact.setPhone(phone.getText().toString().trim());
			// The edited name and phone are stored back into the arguments bundle before the photo
			// flow starts. Because onCreateView reads the contact from that bundle, a rebuilt view
			// keeps these edits; the bundle must be non-null here.
			bundle.putSerializable(BundleKeys.contact, contact
				);

			
			showPhotoSourceDialog();

		}else if(id == ViewIds.viewIdSuggest){

			showContactSuggestions();

		}else if(id == ViewIds.viewIdPickEmail){

			Intent emailPickerIntent = new Intent(

				Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI
					);

			emailPickerIntent.setType(

				ContactsContract.CommonDataKinds.Email.CONTENT_TYPE
					);

			// Check if there's an app that can handle this intent
			if (emailPickerIntent.resolveActivity(getActivity().getPackageManager()) != null) {

				contactPickerLauncher.launch(emailPickerIntent);
		}

	}else if(id == ViewIds.viewIdHelp){

		ContactHelper.showLoadingDialog(getActivity());

	}else if(id == ViewIds.viewIdShare){

		// The trimmed name is passed along as typed, and may be empty.
		ContactHelper.showSkypeHelpDialog(

			getActivity(),
			name.getText().toString().trim()
				);


	}

}

	/**
	 * Returns true when at least one Data row has the given MIME type. Only a count is checked,
	 * and no row is read.
	 */
	public static Boolean hasSkypeContact(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(

				ContactsContract.Data.CONTENT_URI,
				null,
				ContactsContract.Data.MIMETYPE + "=?",
				new String[]{"vnd.android.cursor.item/com.skype.android.skypecall.action"},
				null
			);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return false;
	}

	
	/**
	 * The picker is offered only when such rows exist; otherwise a long toast is shown. The picked
	 * phone goes into the main phone field, not into the per-number rows, and a null selection
	 * changes nothing.
	 */
	public void showContactSuggestions(){
		if(hasSkypeContact(getActivity())){

			SyroVexDialog dialog = new SyroVexDialog(getActivity(), new ContactSelectListener(

				) {
				@Override public void onContactSelected(

					ContactItem selection)
					{

					if(selection != null){

						phone.setText(selection.getPhone());

					}

				}
			});
			dialog.show();
		}else{
			Toast.makeText(

				getActivity(),
				getResources().getString(StringIds.stringIdNoContactsFound),
				Toast.LENGTH_LONG
					).show();
					}
				}

	//photo picker
	public void showPhotoSourceDialog(){

		 // A title-less dialog that a touch outside cannot close, so one of the two options must
		 // be chosen or the dialog cancelled with back.
		 final Dialog dialog = new Dialog(getActivity());
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(LayoutIds.layoutPhotoSource);
		 dialog.setCanceledOnTouchOutside(false);

		 LinearLayout cameraOption = (LinearLayout) dialog.findViewById(

						 ViewIds.viewIdCameraOption);
			LinearLayout galleryOption = (LinearLayout) dialog.findViewById(

										ViewIds.viewIdGalleryOption);		

		galleryOption.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			
				// The gallery picker is asked for any image type; the dialog is dismissed after
				// launching.
				photoPickerLauncher.launch(

					"image/*"
					);

				dialog.dismiss();
			}
		});

		cameraOption.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE
				);
				// The capture intent is only launched, wrapped in a chooser, when some app can
				// handle it. Either way the dialog closes.
				if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
					// Wrap the intent in a chooser
					Intent chooserIntent = Intent.createChooser(

						takePictureIntent,
						getString(StringIds.stringIdChooserTitle)
							);

			// Launch the chooser
			cameraLauncher.launch(chooserIntent);

		}


		dialog.dismiss();

		}

		});

		dialog.show();
		
	}
	
	//Load the contact photo into the photo view
	public void loadPhoto(final String path) {
		try {
			if (path != null && !path.equalsIgnoreCase("")) {
				if (path.contains(ContactConstants.localPhotoMarker)) {
					File file = new File(path);
					Picasso.get().load(file).placeholder(DrawableIds.imagePlaceHolderContact).into(
						photoImageView, new Callback() {
								// When the file load reports an Exception, the raw path string is
								// tried instead, with the same placeholder.
								@Override
								public void onError(Exception ex) {

									Picasso.get().load(path).placeholder(DrawableIds.imagePlaceHolderContact).into(

										photoImageView);

				}

				@Override
				public void onSuccess() {

					// Assumes the drawable now shown is a BitmapDrawable; it is replaced by a
					// circular copy of its bitmap.
					BitmapDrawable drawable = ((BitmapDrawable) photoImageView.getDrawable());
					Bitmap bitmap = drawable.getBitmap();
					//Make this bitmap circular
					photoImageView.setImageBitmap(ContactHelper.toCircleBitmap(bitmap));
				}

				});
	    } else {

	    	// Reached for any non-empty path without the local marker, so such a value must be
	    	// Base64 image data for the decode to produce a bitmap.
	    	Bitmap bitmap = ContactHelper.decodeBase64Bitmap(path);
					photoImageView.setImageBitmap(ContactHelper.toCircleBitmap(bitmap));

			}

		} else {

			photoImageView.setImageDrawable(ContactHelper.getDrawableCompat(getActivity(), DrawableIds.imagePlaceHolderContact));
		}
	} catch (Exception ex) {

		ex.printStackTrace();
		}
	}


}
