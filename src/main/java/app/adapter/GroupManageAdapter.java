/*
 * Lets the user reorder, rename and delete contact groups in a drag-enabled list. The groups list
 * goes to the drag base class through setItemList, and getItemId and the bind step read it back
 * through the items field, while names come from this class's own groups field. Renames and
 * deletes go straight to AccountLoader and then patch preferences: a rename moves the group's
 * entries and the saved selection to the new name, and a delete reloads the store, resets a lone
 * remaining default group, refreshes calls and asks the host to refresh. The context must
 * implement HostCallback, or the constructor's cast throws.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.CallBeanStore;
import unnamed.AccountLoader;
import app.calls2.AppUtils;
import app.calls2.Constants;
import unnamed.HostCallback;
import app.model.ContactGroup;
import app.theme.GroupPrefs;
import app.theme.ThemeStore;
import com.OblaRen.DragViewLib.DragGroupItems.DragGroupAdapter;
import com.OblaRen.OneTouch.R;

import java.util.ArrayList;

public class GroupManageAdapter extends DragGroupAdapter<ArrayList<ContactGroup>, GroupManageAdapter.GroupManageHolder> {
	ArrayList<ContactGroup> groups;
	private final int layoutId;

	Context context;
	HostCallback groupListener;
	int textColor;
	private final int dragMode;
	private final boolean dragEnabled;

	public GroupManageAdapter(Context context,
			ArrayList<ContactGroup> groups, int layoutId, int dragMode,
			boolean dragEnabled, int textColor) {
		this.layoutId = layoutId;
		this.dragMode = dragMode;
		this.dragEnabled = dragEnabled;
		this.groups = groups;
		this.context = context;
		this.textColor = textColor;
		// Ids come from each group's own id through getItemId, so a group keeps its id when it is
		// dragged to a new position.
		setHasStableIds(true);
		setItemList(groups);
		groupListener = (HostCallback) this.context;
	}

	// ---------------------------show edit group dialog------------------------
	public void showEditGroupDialog(final Context context, final ContactGroup group, final int position) {
		// Builds a rename dialog without a title bar for the given group; a touch outside does not
		// close it, so only Save or Cancel end it.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_group_dialog);
		dialog.setCanceledOnTouchOutside(false);

		// Captured before the save handler renames the group, because renameGroupEntries and the
		// selection check both need the name the entries still carry.
		final String oldGroupName = group.getName();
		TextView titleTxt = (TextView) dialog.findViewById(R.id.uDialogTitle);
		titleTxt.setText(this.context.getResources().getString(R.string.edit_group));

		final EditText nameEdit = (EditText) dialog.findViewById(R.id.uGroupNameTxt);
		TextView cancelTxt = (TextView) dialog.findViewById(R.id.uCancelTxt);

		TextView addTxt = (TextView) dialog.findViewById(R.id.uAddTxt);
		addTxt.setText(this.context.getResources().getString(R.string.SAVE));
		
		
		LinearLayout linearLayout = (LinearLayout)dialog.findViewById(R.id.uLinerLayout);
		// The header and the Save button take the saved theme's colour.
		linearLayout.setBackgroundColor(AppUtils.getColor2(this.context, ThemeStore.getSavedTheme(this.context).getColorRes()));
		addTxt.setTextColor(AppUtils.getColor2(this.context, ThemeStore.getSavedTheme(this.context).getColorRes()));
		
		nameEdit.setText(group.getName());
		// Puts the cursor after the current name.
		nameEdit.setSelection(group.getName().length());
		
		addTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEdit.getText().toString().trim();

				// A blank name, including one of spaces only, closes the dialog with nothing
				// changed.
				if (name != null && name.length() > 0) {
					group.setName(name);
					group.setStatus(Constants.activeStatus);
					AccountLoader groupStore = new AccountLoader(context);
					groupStore.updateGroup(group);
					// Replaces the row at the position captured when the dialog opened.
					groups.set(position,group);
					notifyDataSetChanged();
					groupStore.renameGroupEntries(group, oldGroupName);
					// The selected group is stored by name, so it follows the rename; the
					// comparison ignores case.
					if(GroupPrefs.getSelectedGroupName(context).equalsIgnoreCase(oldGroupName)){
						GroupPrefs.setSelectedGroupName(context, name);
					}
				}
				dialog.dismiss();
			}
		});

		cancelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

		// Focus is set first, and the keyboard is requested 500 ms later, once the dialog window
		// is showing.
		nameEdit.requestFocus();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) GroupManageAdapter.this.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(nameEdit, InputMethodManager.SHOW_IMPLICIT);

			}
		}, 500);

	}

	// ------------------------Dialog Delete Group-------------------------------------------
	public void confirmDeleteGroup(final Context context,final ContactGroup group) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(context.getResources().getString(R.string.delete_Group));
		// Not cancelable, so back presses and outside taps do not close it; only Yes deletes and
		// No cancels.
		alertDialogBuilder
				.setMessage(context.getResources().getString(R.string.delete_Group_Msg))
				.setCancelable(false)
				.setPositiveButton(context.getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								deleteGroup(group);
							}
						})
				.setNegativeButton(context.getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	public void deleteGroup(final ContactGroup group) {
		// Changes only the store and preferences; the adapter's groups list is not edited here.
		AccountLoader groupStore = new AccountLoader(context);
		groupStore.deleteGroup(group);
		
		// when only the default group is left, reset it in the store
		ArrayList<ContactGroup> groups = groupStore.getGroups();
		if (groups != null && groups.size() == 1) {
			Boolean isGroupExist = false;
			ContactGroup lastGroup = null;

			// With one group left, the loop visits it once, so lastGroup is that group and
			// isGroupExist tells whether it is the default; deleting "Work" from [default, Work]
			// therefore resets the default group.
			for (ContactGroup contactGroup : groups) {
				lastGroup = contactGroup;
				if (contactGroup.getName().equalsIgnoreCase(Constants.defaultValue)) {
					isGroupExist = true;
				}
			}
			if (isGroupExist) {
				groupStore.resetDefaultGroup(lastGroup);
			}
		}
		CallBeanStore callDao = new CallBeanStore(context);
		// Runs after the store changes, so the refreshed calls and groups read the post-delete
		// state.
		callDao.refreshCallList();
		groupListener.refreshGroups();
		// A selection that pointed at the deleted group falls back to the default group name.
		if(GroupPrefs.getSelectedGroupName(context).equalsIgnoreCase(group.getName())){
			GroupPrefs.setSelectedGroupName(context, Constants.defaultValue);
		}
	}

	public class GroupManageHolder extends DragViewHolder{
		TextView nameText;
		ImageView deleteIcon;

		public GroupManageHolder(View itemView) {
			super(itemView, dragMode, dragEnabled);
			nameText = (TextView) itemView.findViewById(R.id.uGroupNameTxt);
			deleteIcon = (ImageView) itemView.findViewById(R.id.uDeleteIcon);
		}

		/**
		 * Click and long click only show a toast; long click returns true, so the event counts as
		 * handled.
		 */
		@Override
		public void onItemClick(View v) {
			Toast.makeText(v.getContext(), GroupManageAdapter.this.context.getResources().getString(R.string.item_clicked), Toast.LENGTH_SHORT) .show();
		}

		@Override
		public boolean onItemLongClick(View v) {
			Toast.makeText(v.getContext(), GroupManageAdapter.this.context.getResources().getString(R.string.item_long_clicked), Toast.LENGTH_SHORT) .show();
			return true;
		}

	}

	@Override
	public void onBindViewHolder(final GroupManageHolder holder, final int position) {
		super.onBindViewHolder(holder, position);

		final ContactGroup group = groups.get(position);
		String name = group.getName();

		// The default group shows the localized label and hides its delete icon, so it cannot be
		// deleted from its row.
		if (name.equalsIgnoreCase(Constants.defaultValue)) {
			holder.nameText.setText(context.getResources().getString(R.string.my_contacts));
			holder.deleteIcon.setVisibility(View.GONE);
		} else {
			holder.nameText.setText(name);
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}

		holder.nameText.setTextColor(textColor);
		holder.itemView.setTag(items.get(position));

		// --------------delete the group button action-------------
		holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the group captured at bind time; a rebind replaces this listener with one
				// for the new group.
				confirmDeleteGroup(context, group);
			}
		});

		// --------------Edit the group button action-------------
		holder.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the position at click time, since rows may move after binding. A negative
				// value means the holder is no longer placed, and the click is ignored, as is a
				// click on the default group.
				int currentPosition = holder.getAdapterPosition();
				if (currentPosition >= 0 && !groups.get(currentPosition).getName().equalsIgnoreCase(Constants.defaultValue)) {
					showEditGroupDialog(context, groups.get(currentPosition), currentPosition);
				}
			}
		});

	}

	@Override
	public GroupManageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new GroupManageHolder(itemView);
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
