/*
 * Backs a list of remoters with the shared LocalRemoterManager list, which it reads again on every
 * count or item call. getView binds each row and attaches one shared click listener and one shared
 * long-click listener; both find the row through a holder tagged on the view. A long press opens
 * the options dialog, whose actions call deleteRemoter or showRenameDialog. The rename dialog's
 * confirm calls confirmRename. The optionsDialog and renameDialog fields hold the open dialog of
 * each kind so that those callbacks can reach it.
 */
package com.obbetia.irredkey.activity.remoter.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.remoter.remotes.RemoteNotification;
import com.obbetia.irredkey.dialog.EditTextDialog;
import com.obbetia.irredkey.dialog.MenuDialog;
import com.obbetia.irredkey.device.VibrateHelper;
import com.obbetia.irredkey.views.ItemEnterView;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.List;

public class RemoterListAdapter extends BaseAdapter {
	/**
	 * showOptionsDialog casts this to Activity, so the adapter must be built with an Activity.
	 */
	Context context;
	MenuDialog optionsDialog;
	EditTextDialog renameDialog;
	private LayoutInflater inflater;

	/**
	 * Every row uses the same listener instances, so a listener cannot know its row until it reads
	 * the tag of the clicked view.
	 */
	private View.OnLongClickListener longClickListener = new ItemLongClickListener(RemoterListAdapter.this);

	private View.OnClickListener clickListener = new ItemClickListener(RemoterListAdapter.this);

	public RemoterListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count comes from the manager's list at call time, so changes made through the
		// manager appear after the next notify.
		return LocalRemoterManager.getInstance().getAllRemoter().size();
	}

	@Override
	public Object getItem(int position) {
		return getRemoter(position);
	}

	public DeviceRemoter getRemoter(int position) {
		return LocalRemoterManager.getInstance().getAllRemoter().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a remoter's id shifts when an earlier row is deleted.
		return position;
	}

	/**
	 * position is rewritten on every bind because a recycled row can show a different remoter.
	 */
	public class ViewHolder {
		ItemEnterView enterView;
		int position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_remoter_list_item, parent, false);
			holder = new ViewHolder();
			holder.enterView = (ItemEnterView) convertView.findViewById(R.id.ie_remoter_list);
			// This untagged holder lets recycled rows reuse their lookups; the listeners use the
			// keyed tag set on the enter view below.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.position = position;
		DeviceRemoter remoter = getRemoter(position);
		holder.enterView.setTag(R.id.view_holder, holder);
		holder.enterView.setTitleText(remoter.getShowName());
		holder.enterView.setOnClickListener(clickListener);
		holder.enterView.setOnLongClickListener(longClickListener);
		return convertView;
	}

	/**
	 * Sends both the invalidated and changed notices, so the list rebinds its rows after a rename.
	 */
	private void refresh() {
		notifyDataSetInvalidated();
		notifyDataSetChanged();
	}

	/**
	 * Does nothing if the position yields null. The selected flag is read before delRemoter so
	 * that it reflects the selection before removal. With one remoter left, deleting it makes the
	 * count 0 and cancels the notification. With three remoters, deleting the selected one
	 * refreshes the notification only if the manager still has a current remoter.
	 */
	public void deleteRemoter(int position) {
		DeviceRemoter remoter = getRemoter(position);
		if (remoter != null) {
			LocalRemoterManager manager = LocalRemoterManager.getInstance();
			boolean isSelectedRemote = manager.isRemoterSelected(remoter);
			manager.delRemoter(remoter);
			int count = getCount();
			if (count == 0) {
				RemoteNotification.getInstance().cancelNotification();
			} else {
				if (isSelectedRemote) {
					if (manager.getCurRemoter() != null) {
						RemoteNotification.getInstance().refreshNotification();
					}
				}
			}
			notifyDataSetChanged();
			UIHelper.actionReport(context, 7);
		}
	}

	final void showOptionsDialog(int position) {
		// short feedback on long press
		VibrateHelper.vibrate((Activity) context, 10L);
		// Kept in optionsDialog so that the dialog's own callbacks can dismiss and clear it.
		optionsDialog = new RemoterOptionsDialog(RemoterListAdapter.this, context, position);
		optionsDialog.show();
	}

	final void showRenameDialog(int position) {
		// Kept in renameDialog because confirmRename reads the typed text and the title view from
		// it.
		renameDialog = new RenameRemoterDialog(this, context, R.style.MyDialog, position);
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = context.getResources().getDisplayMetrics();
		renameDialog.setWindowLayout((int) context.getResources().getDimension(R.dimen.DIMEN_900PX), 1.0F);
		String title = context.getString(R.string.mod_remotename_title);
		renameDialog.setTitleText(title);
		String content = getRemoter(position).getShowName();
		renameDialog.setContentText(content);
		int maxLength = context.getResources().getInteger(R.integer.remotename_length);
		renameDialog.setMaxLength(maxLength);
		// Dividing the pixel dimension by density gives dp, and the int cast drops the fraction: a
		// 90px dimension at density 1.5 gives 60.
		int dpiTitle = (int) (context.getResources().getDimension(R.dimen.DIMEN_60PX) / metrics.density);
		renameDialog.setTitleSize((float) dpiTitle);
		int dpiBtn = (int) (context.getResources().getDimension(R.dimen.DIMEN_50PX) / metrics.density);
		renameDialog.setYesButtonSize(dpiBtn);
		renameDialog.setNoButtonSize(dpiBtn);
		renameDialog.show();
	}

	/**
	 * Skips the row being renamed, so keeping a remoter's current name is not a duplicate. The
	 * match is exact and case-sensitive, and an empty list returns false.
	 */
	private boolean isNameDuplicate(int position, String name) {
		boolean isDuplicate = false;
		List<DeviceRemoter> list = LocalRemoterManager.getInstance().getAllRemoter();
		if (!list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if (i != position) {
					String tempName = list.get(i).getShowName();
					if (tempName.equals(name)) {
						isDuplicate = true;
						break;
					}
				}
			}
		}
		return isDuplicate;
	}

	/**
	 * Hides the keyboard first, then checks for an empty name, a name that is too long, and a
	 * duplicate name, in that order. Only a name that passes all three checks is saved. Each
	 * failure shows a message and leaves the remoter unchanged.
	 */
	final void confirmRename(int position) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(renameDialog.getTitleView().getWindowToken(), 0);
		String newName = renameDialog.getContentText();

		if (BeanUtils.isEmpty(newName)) {
			UIHelper.showMessage(context, R.string.remotename_empty_error);
		} else {
			int maxLength = context.getResources().getInteger(R.integer.remotename_length);
			int strLen = StringUtils.getStrLength(newName);
			if (strLen > maxLength) {
				String str = context.getString(R.string.remotename_maxlenth_error);
				// The limit and half the limit fill the message: a limit of 20 gives 20 and 10.
				String message = String.format(str, maxLength, maxLength / 2);
				UIHelper.showMessage(context, message);
			} else {
				if (isNameDuplicate(position, newName)) {
					UIHelper.showMessage(context, R.string.remotename_same_error);
				} else {
					DeviceRemoter remoter = getRemoter(position);
					if (remoter != null) {
						// The old name is captured before the change so that the event can report
						// both names.
						String oldName = remoter.getShowName();
						remoter.setShowName(newName);
						LocalRemoterManager.getInstance().updateShowName(remoter);
						refresh();
						EventTracker.trackModifiedRemoteName(context, oldName, newName);
					}
				}
			}
		}
	}

}
