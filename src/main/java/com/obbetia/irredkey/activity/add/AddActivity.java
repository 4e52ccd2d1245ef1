/*
 * Shows a grid of appliance types read from a bundled JSON asset, so the user can pick one to
 * browse remotes for or choose to learn a new remote. loadDeviceTypes fills the shared deviceTypes
 * list before initViews builds the adapter that reads it, so onCreate must keep that order.
 * Tapping a type icon opens AllListActivity with request code 13, and its result is passed back to
 * this activity's caller. The learn entry instead runs hardware and SDK checks and, if they all
 * pass, finishes with result 22.
 */
package com.obbetia.irredkey.activity.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaritra.iot.api.base.LearnIRStatus;
import com.quaritra.iot.api.simple.IOTSDK;
import com.obbetia.irredkey.activity.add.sortlistview.AllListActivity;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.TypeDevices;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.zcl.zredkey.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 新增遥控器设备选择界面
 */
public class AddActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private GridView applianceGrid;
    private Context context;
    private ApplianceTypeAdapter adapter;
    // 设备类型集合
    private ArrayList<TypeDevices> deviceTypes = new ArrayList<>();
    private RelativeLayout titleLayout;
    private TextView titleText;
    public ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Orientation is applied before the layout is inflated.
        MyApplication.applyScreenOrientation(this);
        setContentView(R.layout.appliance_type);
        // Must run before initViews, because the adapter created there counts and indexes this
        // list.
        loadDeviceTypes();
        initSystemBar();
        initViews();
    }

    /**
     * Tints the status bar white and the navigation bar transparent through the SystemBarTint
     * library.
     */
    public void initSystemBar() {
        // tint manager
        com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.white));
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        backButton = (ImageView) findViewById(R.id.title_btn_left);
        backButton.setImageResource(R.drawable.nav_back_icon);
        // Edits the back icon's existing RelativeLayout params to a 25dp square, converted to
        // pixels for the screen density.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        params.height = DimensUtils.dp2Px(this, 25.0F);
        params.width = DimensUtils.dp2Px(this, 25.0F);
        backButton.setLayoutParams(params);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_tv_title);
        titleText.setText(R.string.str_choose_devtype);
        titleText.setTextColor(getResources().getColor(R.color.black_333333));
        // The right title button is hidden.
        findViewById(R.id.title_btn_right).setVisibility(View.GONE);

        applianceGrid = (GridView) findViewById(R.id.applianceView);
        // A transparent selector removes the grid's default press highlight.
        applianceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ApplianceTypeAdapter(context);
        applianceGrid.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Only request code 13, used by the adapter when it opens AllListActivity, is handled.
        switch (requestCode) {
            case 13:
                // RESULT_OK and 20 are passed on to this activity's caller; any other code leaves
                // the result unset.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                } else if (resultCode == 20) {
                    setResult(20);
                }
                // Result 21 keeps this screen open; every other result, including cancel, finishes
                // it.
                if (resultCode == 21) {
                    return;
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void loadDeviceTypes() {
        // try-with-resources closes the reader and the stream even when parsing throws.
        try (InputStream is = getAssets().open("json/deviceTypes.json");
             InputStreamReader isr = new InputStreamReader(is, "UTF-8")) {
            Gson gson = new Gson();
            // Gson needs the TypeToken subclass to know the list's element type, because generic
            // types are erased at runtime.
            deviceTypes = gson.fromJson(isr, new AddActivityTypeToken(this).getType());
            Iterator<TypeDevices> iterator = deviceTypes.iterator();
            while (iterator.hasNext()) if (!iterator.next().enable) iterator.remove();
            // Appends an extra entry with id -1, always last in the grid; the adapter treats id -1
            // as the learn action rather than as a category.
            TypeDevices deviceLearnIR = new TypeDevices(-1, "学习新遥控", "LEARN");
            deviceTypes.add(deviceLearnIR);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, which aborts onCreate.
            throw new RuntimeException(e);
        }
    }

    private class ApplianceTypeAdapter extends BaseAdapter implements View.OnClickListener {
        private LayoutInflater inflater;

        public ApplianceTypeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts the enabled types plus the learn entry.
            return deviceTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            // A recycled convertView already carries its holder in its tag, so findViewById runs
            // only when a new row is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adpter_appliance_type, null);
                holder = new ItemViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.imgView);
                holder.nameView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            TypeDevices deviceType = deviceTypes.get(position);
            holder.nameView.setText(deviceType.getName());
            setTypeIcon(holder.iconView, deviceType.id);
            // The listener sits on the icon, not the grid row, and the icon's tag carries the
            // TypeDevices so onClick knows which type was tapped; the row's own tag keeps the
            // holder.
            holder.iconView.setOnClickListener(this);
            holder.iconView.setTag(deviceType);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Reads the TypeDevices that getView stored as the icon's tag.
            TypeDevices deviceType = (TypeDevices) v.getTag();
            Intent intent = new Intent(context, AllListActivity.class);
            // Id -1 is the learn entry added in loadDeviceTypes; it runs the checks instead of
            // opening the list, and the intent goes unused.
            if (deviceType.id == -1) {
                checkLearnAvailable();
            } else {
                intent.putExtra("TypeName", deviceType.getName());
                intent.putExtra("TypeIndex", deviceType.id);
                // Request code 13 is the one matched in onActivityResult.
                startActivityForResult(intent, 13);
            }
            // Logged for both branches, including the learn entry with id -1.
            ThirdStatistic.countEvent(StatID.DeviceTypeClick, new Object[]{"类型", deviceType.id});
        }

        private void setTypeIcon(ImageView iconView, int type) {
            // Initial value only; every id outside the listed ones reaches the final else, so for
            // example type 3 gets the air conditioner selector and type 15 gets the app logo.
            int r = R.drawable.dev_amplifier_selector;
            if (type == 3) {
                r = R.drawable.dev_ac_selector;
            } else if (type == 1) {
                r = R.drawable.dev_tv_selector;
            } else if (type == 2) {
                r = R.drawable.dev_stb_selector;
            } else if (type == 4) {
                r = R.drawable.dev_dvd_selector;
            } else if (type == 5) {
                r = R.drawable.dev_fan_selector;
            } else if (type == 6) {
                r = R.drawable.dev_amplifier_selector;
            } else if (type == 7) {
                r = R.drawable.dev_family_cinema_selector;
            } else if (type == 8) {
                r = R.drawable.dev_ac_window_selector;
            } else if (type == 9) {
                r = R.drawable.dev_proj_selector;
            } else if (type == 10) {
                r = R.drawable.dev_vcr_selector;
            } else if (type == 0) {
                r = R.drawable.dev_other_selector;
            } else if (type == 12) {
                r = R.drawable.dev_bath_selector;
            } else if (type == 11) {
                r = R.drawable.dev_car_selector;
            } else if (type == 6) {
                r = R.drawable.dev_amplifier_selector;
            } else if (type == 13) {
                r = R.drawable.dev_air_purifier_selector;
            } else if (type == 14) {
                r = R.drawable.dev_electric_warm_selector;
            } else if (type == -1) {
                r = R.drawable.dev_learn_new;
            } else {
                r = R.drawable.redkey_logo;
            }
            // Applied as the background, not as the image source.
            iconView.setBackgroundResource(r);
        }

        private class ItemViewHolder {
            ImageView iconView;
            TextView nameView;
        }
    }

    /*
     * 学习新遥控器
     */
    private void checkLearnAvailable() {
        // Checks run in order and toast only the first failure: a built-in IR emitter, then no
        // wired headset, then the SDK reporting that learning is not supported.
        if (IOTSDK.getCtrlDeviceManager().hasOriginIR()) {
            ToastUtils.showShort(context,R.string.bring_infrared_not_add_remote);
        } else if (!((AudioManager) getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn()) {
            ToastUtils.showShort(this, R.string.please_plug_in_accessory);
        } else if (IOTSDK.getCtrlDeviceManager().getLearnIRStatus() == LearnIRStatus.NOT_SUPPORT) {
            //当前遥控设备并不能学习新遥控
            ToastUtils.showShort(this, R.string.nonlearning_add_remote);
        } else {
            // Result 22 tells the caller that the learn entry was chosen and passed every check.
            setResult(22);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is handled here.
        switch (v.getId()) {
            case R.id.title_btn_left:
                // No result is set on this path, so the caller receives RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackClicked() {
        // Finishes the same way as the title back button, without setting a result.
        finish();
        return true;
    }
}
