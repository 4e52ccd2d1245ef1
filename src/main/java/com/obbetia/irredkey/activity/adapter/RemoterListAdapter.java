/*
 * Lists the locally stored remoters in a side menu. A row can be tapped to select it, long-pressed
 * for a rename/delete menu, or swiped open to reveal a delete button. The adapter keeps no copy of
 * the data: every count and lookup goes straight to the LocalRemoterManager singleton, so changes
 * there show once the view is notified. Row listeners are shared by all rows and find their row
 * through the holder stored under the view_holder tag key, whose position is refreshed on each
 * bind. Selection and name changes go to the host through LeftMenuCallback, and the widget is told
 * to update after deletes, renames and selections.
 */
package com.obbetia.irredkey.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.fragment.LeftMenuFragment;
import com.obbetia.irredkey.activity.remoter.remotes.RemoteNotification;
import com.obbetia.irredkey.activity.views.slidingmenu.SlidingMenu;
import com.obbetia.irredkey.device.VibrateHelper;
import com.obbetia.irredkey.dialog.EditTextDialog;
import com.obbetia.irredkey.dialog.MenuDialog;
import com.obbetia.irredkey.widget.RemoteWidgetProvider;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.List;

public class RemoterListAdapter extends BaseAdapter {
    /**
     * Written by setSelectedPosition, which stores negative inputs as 0.
     */
    private int selectedPosition = -1;// 选中的位置
    private LayoutInflater inflater;
    Context context;
    /**
     * The constructor casts the context to this callback, so the adapter must be created with a
     * context that implements LeftMenuCallback or a ClassCastException is thrown.
     */
    LeftMenuFragment.LeftMenuCallback listener;
    /**
     * One instance of each listener serves every row. They tell rows apart by the holder tag, not
     * by captured state.
     */
    private View.OnClickListener deleteClickListener = new RemoterDeleteClickListener(this);
    private View.OnLongClickListener longClickListener = new RemoterLongClickListener(this);
    private View.OnClickListener selectClickListener = new RemoterSelectClickListener(this);
    /**
     * Kept here so that the dialogs can dismiss themselves through the adapter. The option dialog
     * clears its reference after use.
     */
    MenuDialog optionDialog;
    EditTextDialog renameDialog;

    public Object getItem(int position) {
        return getRemoter(position);
    }

    public RemoterListAdapter(Context context) {
        this.context = context;
        this.listener = (LeftMenuFragment.LeftMenuCallback) context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Read from the manager on each call, so the count follows deletes there at once.
     */
    public int getCount() {
        return LocalRemoterManager.getInstance().getAllRemoter().size();
    }

    public DeviceRemoter getRemoter(int position) {
        return LocalRemoterManager.getInstance().getAllRemoter().get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Negative positions are clamped, so -1 stores 0.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0) {
            selectedPosition = position;
        } else {
            selectedPosition = 0;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RemoterViewHolder viewHolder = null;
        // First use of a row: inflate it, cache its subviews and raise the sliding menu's swipe
        // sensitivity.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wiper_item, parent, false);
            viewHolder = new RemoterViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_list_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_list_tv);
            viewHolder.wrapLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_wrap);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.item_list_select_img);
            viewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.delete);
            viewHolder.slidingMenu = (SlidingMenu) convertView.findViewById(R.id.slidingmenulayout);
            viewHolder.slidingMenu.setAboveSensitivity(SlidingMenu.Sensitivity.High);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RemoterViewHolder) convertView.getTag();
            // A recycled row may still have its delete menu swiped open. It is closed without
            // animation so that the new item starts closed.
            if (viewHolder.slidingMenu.isMenuShowing()) {
                viewHolder.slidingMenu.showContent(false);
            }
        }
        // The holder is re-tagged on every bind under view_holder. The shared listeners read it
        // back to learn the row's current position.
        viewHolder.deleteButton.setTag(R.id.view_holder, viewHolder);
        viewHolder.deleteButton.setOnClickListener(deleteClickListener);

        viewHolder.wrapLayout.setTag(R.id.view_holder, viewHolder);
        viewHolder.wrapLayout.setOnClickListener(selectClickListener);
        viewHolder.wrapLayout.setOnLongClickListener(longClickListener);

        // Must be updated on each bind, because a recycled holder still carries the position of
        // the item it showed before.
        viewHolder.position = position;
        DeviceRemoter remoter = getRemoter(position);
        viewHolder.nameText.setText(remoter.getShowName());
        setTypeIcon(viewHolder.icon, remoter.getTypeId());
        // Selected rows show the check icon. INVISIBLE rather than GONE keeps the row's layout the
        // same either way.
        if (LocalRemoterManager.getInstance().isRemoterSelected(remoter)) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Invalidates and then redraws the list, and asks the widget provider to update.
     */
    void refresh() {
        notifyDataSetInvalidated();
        notifyDataSetChanged();

        RemoteWidgetProvider.sendUpdateBroadcast(context);
    }

    /**
     * Deletes the remoter at position and keeps the host, the notification and the widget in step.
     * Whether it was the selected one is checked before the delete, while it is still in the
     * manager.
     */
    public void deleteRemoter(int position) {
        DeviceRemoter remoter = getRemoter(position);
        if (remoter == null) {
            return;
        }

        LocalRemoterManager localRemoterManager = LocalRemoterManager.getInstance();
        boolean isCurRemoter = localRemoterManager.isRemoterSelected(remoter);
        localRemoterManager.delRemoter(remoter);
        // With the list now empty, the notification is cancelled and the host is asked to switch
        // with type -1 and no name.
        if (getCount() == 0) {
            // no remoter
            RemoteNotification.getInstance().cancelNotification();
            listener.onSwitchRequested(-1, null, true);
        } else {
            // When the selected remoter was deleted, the manager's current remoter afterwards, if
            // there is one, is what the host switches to, and the notification is refreshed.
            if (isCurRemoter) {
                // 删除的是当前选中的
                DeviceRemoter curRemoter = localRemoterManager.getCurRemoter();
                if (curRemoter != null) {
                    RemoteNotification.getInstance().refreshNotification();
                    listener.onSwitchRequested(
                            curRemoter.getTypeId(),
                            curRemoter.getShowName(),
                            true);
                }
            }
        }
        notifyDataSetChanged();
        UIHelper.actionReport(context, 7);

        RemoteWidgetProvider.sendUpdateBroadcast(context);
    }

    /**
     * Vibrates briefly and opens the rename/delete menu for the row. The cast requires the context
     * to be an Activity.
     */
    final void showOptionDialog(int position) {
        VibrateHelper.vibrate((Activity) context, 10);
        optionDialog = new RemoterOptionDialog(this, context, position);
        optionDialog.show();
    }

    /**
     * Builds the rename dialog, filled in with the current name and capped at the
     * remotename_length resource.
     */
    final void showRenameDialog(int position) {
        renameDialog = new RemoterRenameDialog(this, context, R.style.MyDialog, position);
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();

        renameDialog.setWindowLayout((int) (context.getResources().getDimension(R.dimen.DIMEN_900PX)), 1f);
        String title = context.getString(R.string.mod_remotename_title);
        renameDialog.setTitleText(title);
        String text = getRemoter(position).getShowName();
        renameDialog.setContentText(text);
        int maxLenth = context.getResources().getInteger(R.integer.remotename_length);
        renameDialog.setMaxLength(maxLenth);
        // getDimension returns pixels. Dividing by density gives density-independent values for
        // the size setters, so 150px at density 2.5 passes 60.
        renameDialog.setTitleSize((int) (context.getResources().getDimension(R.dimen.DIMEN_60PX) / dm.density));
        renameDialog.setYesButtonSize((int) (context.getResources().getDimension(R.dimen.DIMEN_50PX) / dm.density));
        renameDialog.setNoButtonSize((int) (context.getResources().getDimension(R.dimen.DIMEN_50PX) / dm.density));
        renameDialog.show();
    }

    /**
     * Returns true when any remoter other than the one at position already has exactly this name
     * (case-sensitive equals). Skipping position lets a remoter keep its own name: renaming item 2
     * to its current name returns false.
     */
    boolean isNameDuplicate(int position, String name) {
        boolean result = false;
        List<DeviceRemoter> remoterInfos = LocalRemoterManager.getInstance().getAllRemoter();// 获取所有遥控器
        if (!remoterInfos.isEmpty()) {
            for (int i = 0; i < remoterInfos.size(); i++) {
                // 如果有其他遥控器名与其相同，则返回true
                String showname = remoterInfos.get(i).getShowName();
                if ((i != position) && showname.equals(name)) {
                    result = true;
                    break;
                }

            }
        }
        return result;
    }

    /**
     * Maps a remoter type id to its menu icon. Any id not listed, such as 15 or -1, keeps the
     * ic_compose default.
     */
    private void setTypeIcon(ImageView imageView, int remoterType) {
        int id = R.drawable.ic_compose;
        if (remoterType == 3) {
            id = R.drawable.air_conditioner_menu;
        } else if (remoterType == 1) {
            id = R.drawable.tv_menu;
        } else if (remoterType == 2) {
            id = R.drawable.stb_menu;
        } else if (remoterType == 4) {
            id = R.drawable.dvx_vcx_cd_av_menu;
        } else if (remoterType == 5) {
            id = R.drawable.fan_menu;
        } else if (remoterType == 6) {
            id = R.drawable.amplifier_menu;
        } else if (remoterType == 7) {
            id = R.drawable.family_cinema_menu;
        } else if (remoterType == 8) {
            id = R.drawable.ac_window_menu;
        } else if (remoterType == 9) {
            id = R.drawable.projector_menu;
        } else if (remoterType == 10) {
            id = R.drawable.vcr_menu;
        } else if (remoterType == 0) {
            id = R.drawable.other_menu;
        } else if (remoterType == 12) {
            id = R.drawable.bath_menu;
        } else if (remoterType == 11) {
            id = R.drawable.car_multimedia_menu;
        } else if (remoterType == 13) {
            id = R.drawable.air_purifier_menu;
        } else if (remoterType == 14) {
            id = R.drawable.electric_warm_menu;
        }

        imageView.setImageResource(id);
    }

    /**
     * position is the index last bound into this row, and the click listeners rely on it.
     */
    public class RemoterViewHolder {
        ImageView icon;
        TextView nameText;
        ImageView selectIcon;
        ImageButton deleteButton;
        LinearLayout wrapLayout;
        int position;
        SlidingMenu slidingMenu;
    }
}
