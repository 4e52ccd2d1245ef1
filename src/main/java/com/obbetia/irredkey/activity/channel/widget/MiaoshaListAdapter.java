/*
 * Renders flash-sale items as list rows with a countdown, prices, sale progress and a buy button
 * whose label follows the sale status, and it handles buy and reminder-subscribe taps. getView
 * tags the poster, timer and button with their row view, the row with its ViewHolder, and the desc
 * view with the item. The click and timer listeners walk back along these tags to find the holder
 * and the item. Status codes 1 (before start), 4 (starts within five minutes), 2 (running) and 3
 * (ended, also used for sold out) decide both the button's look and what a buy tap does.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.PriceUtils;
import com.obbetia.utils.android.TimeDiffUtils;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MiaoshaListAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    /**
     * This is the adapter's own list, filled by copying in setItems, so later changes to a
     * caller's list appear only after another setItems call.
     */
    private List<ModuleListResp.ItemData> items;

    public MiaoshaListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
     */
    public ModuleListResp.ItemData getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable for an item across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // A new row inflates its layout once and caches its child views in a holder kept as the
        // row's tag; a recycled row gets that holder back from the tag.
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zj_miaosha_list, parent, false);
            h.title = (TextView) convertView.findViewById(R.id.tv_miaosha_title);
            h.timer = (TimerTextView3) convertView.findViewById(R.id.tv_time_shalou);
            h.desc = (TextView) convertView.findViewById(R.id.tv_title_desc);
            h.poster = (ImageView) convertView.findViewById(R.id.iv_poster);
            h.realPrice = (TextView) convertView.findViewById(R.id.tv_real_price);
            h.originPrice = (TextView) convertView.findViewById(R.id.tv_origin_price);
            h.progress = (ProgressBar) convertView.findViewById(R.id.pb_percent);
            h.remaining = (TextView) convertView.findViewById(R.id.tv_shengyu_number);
            h.buyButton = (Button) convertView.findViewById(R.id.btn_buy);

            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        ModuleListResp.ItemData item = items.get(position);
        if (item != null) {
            // A row shown again for another item drops that item's timer and its queued updates,
            // so neither the countdown nor the status below comes from the earlier item.
            if (h.desc.getTag() != item) {
                h.timer.stopTimer();
                h.timer.handler.removeCallbacksAndMessages(null);
                // Clearing timeSet makes the not-sold-out branch below set the time range for the
                // new item.
                h.timer.timeSet = false;
            }
            // A blank or whitespace-only URL is passed as null and is not requested.
            Picasso.with(context).load(item.pic_url == null || item.pic_url.trim().isEmpty() ? null : item.pic_url).placeholder(R.drawable.img_bg_loading).error(R.drawable.img_bg_failed).into(h.poster);

            // Being sold out wins over the clock. For example, with total 50 and sold 50, status 3
            // and "已售罄" are shown and the countdown is stopped, even while the sale window is
            // still open.
            if (item.total_number <= item.sell_number) {
                updateStatusViews(h, 3, item);
                h.timer.setText("已售罄");
                if (h.timer.isRunning()) {
                    h.timer.stopTimer();
                }
            } else {
                // The range is set once per bound item, from seconds to milliseconds: a
                // seckill_start of 1,700,000,000 becomes 1,700,000,000,000. The timer's own status
                // then picks the button style.
                if (!h.timer.timeSet) {
                    h.timer.setTimeRange(item.seckill_start * 1000l, item.seckill_end * 1000l);
                }
                updateStatusViews(h, h.timer.getStatus(), item);
            }
            h.desc.setText(item.title);
            h.realPrice.setText(PriceUtils.getPrice(item.price) + "元");

            h.originPrice.setText(PriceUtils.getPrice(item.original_price) + "元");
            //中间划线
            h.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing has to
            // be turned back on after the strike-through is set.
            h.originPrice.getPaint().setAntiAlias(true);
            h.progress.setMax(item.total_number);
            h.progress.setProgress(item.sell_number);
            // For example, total 100 and sold 30 give a bar at 30 of 100 and the text "剩余70".
            h.remaining.setText("剩余" + (item.total_number - item.sell_number));
            h.poster.setTag(convertView);
            // The item is stored only after the identity check at the top of this block, so the
            // next bind of this row compares against the item shown now.
            h.desc.setTag(item);
            h.timer.setTag(convertView);
            h.buyButton.setTag(convertView);

            // Only items with clickable == 1 get poster and button handlers; other items clear
            // them so that a recycled row drops the previous item's handlers.
            if (item.clickable == 1) {
                h.poster.setOnClickListener(new MiaoshaPosterClickListener(this));
                h.buyButton.setOnClickListener(new MiaoshaBuyClickListener(this));
            } else {
                h.poster.setOnClickListener(null);
                h.buyButton.setOnClickListener(null);
            }
            // A new status listener is attached on every bind; it finds the current item through
            // the row's tags rather than holding one.
            h.timer.setOnTimerStatusChangeListener(new MiaoshaTimerStatusListener(this));
        }
        return convertView;
    }

    /**
     * Recomputes the status from the clock given by TimeDiffUtils.getRightTime, not from
     * item.miaoshaStatus. A sold-out item or status 3 does nothing. Status 1 subscribes unless the
     * item is already subscribed, and statuses 2 and 4 open buy_routers.
     */
    final void onBuyClick(ViewHolder holder, ModuleListResp.ItemData item) {
        DebugLog.debug("ZJMiaoshaListAdapter", "btBuy onClick");
        long startTime = item.seckill_start * 1000l;
        long endTime = item.seckill_end * 1000l;
        long nowTime = TimeDiffUtils.getRightTime();
        int status = computeStatus(startTime, endTime, nowTime);
        if (item.total_number > item.sell_number) {
            if (status == 1) {
                if (!item.isAlreadySubscribe) {
                    subscribe(holder, item);
                }
            } else if (status == 2) {
                UIHelper.startActivityByURL(context, item.buy_routers);
            } else if (status == 4) {
                UIHelper.startActivityByURL(context, item.buy_routers);
            }
        }

    }

    // 1: before start, 4: starts within five minutes, 2: running, 3: ended
    private int computeStatus(long seckill_start, long seckill_end, long nowTime) {
        // For example, with a start of 1,000,000 ms: now 700,000 leaves exactly 300,000 ms, so the
        // result is 4, while now 699,999 gives 1. Times equal to the start or to the end count as
        // running (2).
        if (nowTime < seckill_start) {
            if (seckill_start - nowTime <= 5 * 60 * 1000l) {
                return 4;
            }
            return 1;
        } else if (nowTime >= seckill_start && nowTime <= seckill_end) {
            return 2;
        } else {
            return 3;
        }
    }

    private void subscribe(final ViewHolder holder, final ModuleListResp.ItemData item) {
        // A user who is not logged in is sent to the login screen and no request is made; the
        // holder goes to the response handler so it can restyle the button.
        if (checkLogin()) {
            String fullUrl = ApiRequestFactory.seckillSubscribeRequest().getUrl();
            DebugLog.debug("ZJMiaoshaListAdapter", "fullUrl = " + fullUrl);
            StringEntity entity = buildSubscribeEntity(item);
            ApiRequestFactory.getClient().post(MyApplication.getAppContext(), fullUrl, entity, "application/json", new MiaoshaSubscribeResponseHandler(this, item, holder));
        }
    }

    /**
     * Builds the JSON post body with title, a fixed text, router and seckill_id. A JSONException
     * keeps the fields put before it, and the method returns null if the "utf-8" encoding is
     * rejected.
     */
    private StringEntity buildSubscribeEntity(ModuleListResp.ItemData item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", item.title);
            jsonObject.put("text", "测试文本");
            jsonObject.put("router", item.routers);
            jsonObject.put("seckill_id", item.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return stringEntity;
    }

    /**
     * One BooleanSerializer is registered for both Boolean and boolean, so boxed and primitive
     * fields parse the same way. Any parse exception is printed and the method returns null.
     */
    public ActivityInfo parseActivityInfo(String body) {

        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = builder.create();
        ActivityInfo activityInfo = null;
        try {
            activityInfo = gson.fromJson(body, ActivityInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityInfo;
    }


    /**
     * Returns true when logged in. Otherwise it opens CoocaaCaptchaLoginActivity and returns
     * false.
     */
    private boolean checkLogin() {
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();

        if (!UIHelper.isLogin(userInfo)) {
            Intent intent = new Intent(context, CoocaaCaptchaLoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Records the status on the item, then sets the button and title. Status 4 gets the buy look
     * but keeps the preview title, and any status other than 1 to 4 changes only miaoshaStatus.
     */
    void updateStatusViews(ViewHolder holder, int status, ModuleListResp.ItemData item) {
        item.miaoshaStatus = status;
        if (status == 1) {
            if (item.isAlreadySubscribe) {
                applyButtonStyle(holder.buyButton, "已订阅提醒", 0, R.color.black_7f7f7f);
            } else {
                applyButtonStyle(holder.buyButton, "提醒我", 0, R.color.remind_me_green);
            }
            holder.title.setText("秒杀预告");
        } else if (status == 2 || status == 4) {
            applyButtonStyle(holder.buyButton, "立即抢购", 0, R.color.red_c02240);
            holder.title.setText(status == 4 ? "秒杀预告" : "限时秒杀");
        } else if (status == 3) {
            applyButtonStyle(holder.buyButton, "已结束", R.color.white, R.color.text_black_cccccc);
            holder.title.setText("秒杀结束");
        }
    }

    /**
     * textColor and bgColor are color resource ids; a textColor of 0 keeps the button's current
     * text color. The background is rebuilt on each call as a rounded rectangle whose radius comes
     * from a dimension resource.
     */
    final void applyButtonStyle(Button button, String text, int textColor, int bgColor) {
        button.setText(text);
        if (textColor != 0) {
            button.setTextColor(context.getResources().getColor(textColor));
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(context.getResources().getColor(bgColor));
        drawable.setCornerRadius(context.getResources().getDimension(R.dimen.server_detail_divider_height));
        button.setBackground(drawable);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Copies the given elements into the adapter's own list and redraws every row.
     */
    public void setItems(List<ModuleListResp.ItemData> seckillItems) {
        this.items.clear();
        this.items.addAll(seckillItems);
        this.notifyDataSetChanged();
    }

    /**
     * One holder per inflated row, kept as the row view's tag and reached by the listeners through
     * that tag.
     */
    class ViewHolder {
        TextView title;
        TimerTextView3 timer;
        TextView desc;
        ImageView poster;
        TextView realPrice;
        TextView originPrice;
        ProgressBar progress;
        TextView remaining;
        Button buyButton;

        private ViewHolder() {
        }
    }
}
