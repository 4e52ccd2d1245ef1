/*
 * Drives the red-packet hall. onActivityCreated sends the award list, packet stream and property
 * requests; the fields here are package-visible so the callback and listener classes can fill and
 * read them. A main-looper handler runs two self-repeating loops: every 5 seconds it moves the
 * award carousel on, and every 2 seconds it moves one packet from redPacketQueue into the list
 * until that queue is empty. Grabbing passes the PartnerInfo through each step: loadPartnerInfo,
 * showOpenDialog, requestLottery, then showAdDialog and showResultDialog with the Lottery.
 * onDestroyView drops every pending message, so neither loop outlives the views.
 */
package com.obbetia.video.redpacket;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.utils.UIHelper;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.redpacket.Award;
import com.obbetia.video.data.redpacket.Lottery;
import com.obbetia.video.data.redpacket.PartnerInfo;
import com.obbetia.video.data.redpacket.Property;
import com.obbetia.video.data.redpacket.RedPacket;
import com.obbetia.video.localdata.FormatUtil;
import com.obbetia.video.views.BigAwardView;
import com.zcl.zredkey.R;

import java.util.LinkedList;

/**
 * The red-packet hall: grab a sponsor's red packet (open it, see what it held, see the sponsor's
 * ad), the user's gold / balance / points with withdraw, the scratch card and the gold mall, a
 * carousel of big awards and the stream of packets others just grabbed.
 */
public class FragmentHall extends Fragment {
    static final String HOST = "https://redpack.example/redpack/client/";
    /**
     * Each loop posts itself again from handleMessage, so a single first message keeps it running.
     */
    static final int MSG_NEXT_AWARD = 1, MSG_NEXT_PACKET = 2;

    BaseSwipeBackActivity activity;
    /** Set by the red-packet tab while it is shown. */
    public boolean dataReady;
    /**
     * Used as a ring: each shown award is polled and put back at the tail, so the carousel cycles
     * through all awards.
     */
    final LinkedList<Award> awardQueue = new LinkedList<>();
    /**
     * Drained one item per tick and never refilled by this class's own methods.
     */
    final LinkedList<RedPacket> redPacketQueue = new LinkedList<>();
    Property totalProperty;
    boolean propertyLoaded;
    boolean partnerInfoLoading;

    BigAwardView bigAwardCard;
    BigAwardView visibleAwardCard;
    BigAwardView hiddenAwardCard;
    float cardWidth;
    RedPacketAdapter packetAdapter;
    TextView goldText, balanceText, integralText, counterText;
    /**
     * Kept only in memory, starting at 0 with each new fragment.
     */
    int grabbedToday;

    /**
     * Runs on the main looper so it can touch views; the getActivity check drops messages that
     * arrive after the fragment has been detached.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            // Posts again every 5000 ms even with no awards, because showNextAward simply returns
            // when the queue is empty.
            if (msg.what == MSG_NEXT_AWARD) {
                showNextAward();
                sendEmptyMessageDelayed(MSG_NEXT_AWARD, 5000);
            } else if (msg.what == MSG_NEXT_PACKET && !redPacketQueue.isEmpty()) {
                packetAdapter.insertPacket(redPacketQueue.poll());
                sendEmptyMessageDelayed(MSG_NEXT_PACKET, 2000);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseSwipeBackActivity) getActivity();
        View root = inflater.inflate(R.layout.fragment_red_packet_hall, container, false);
        root.findViewById(R.id.hall_receive_tv).setOnClickListener(new ReceiveClickListener(this));
        root.findViewById(R.id.hall_balance_layout).setOnClickListener(new BalanceClickListener(this));
        root.findViewById(R.id.hall_mall_tv).setOnClickListener(new MallClickListener(this));
        root.findViewById(R.id.hall_scratch_tv).setOnClickListener(new ScratchClickListener(this));
        root.findViewById(R.id.hall_award_layout).setOnClickListener(new EmptyClickListener(this));
        goldText = (TextView) root.findViewById(R.id.hall_gold_tv);
        balanceText = (TextView) root.findViewById(R.id.hall_balance_tv);
        integralText = (TextView) root.findViewById(R.id.hall_integral_tv);
        counterText = (TextView) root.findViewById(R.id.hall_counter_tv);
        visibleAwardCard = (BigAwardView) root.findViewById(R.id.hall_award_card_1);
        hiddenAwardCard = (BigAwardView) root.findViewById(R.id.hall_award_card_2);
        bigAwardCard = visibleAwardCard;
        ListView packets = (ListView) root.findViewById(R.id.hall_packet_list);
        packetAdapter = new RedPacketAdapter(getActivity());
        packets.setAdapter(packetAdapter);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three independent requests whose answers may arrive in any order.
        ApiClient.postFormNoParams(new ParamsBuilder(HOST + "awardList").buildUrl(), new AwardCallback(this));
        ApiClient.postFormNoParams(new ParamsBuilder(HOST + "redpackList").buildUrl(), new RedPacketListCallback(this));
        loadProperty();
    }

    /** Coming back to the hall shows the user's current gold, balance and points. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // goldText is null until onCreateView, and this hint can arrive before that, so the
        // refresh waits until the views exist.
        if (isVisibleToUser && goldText != null) {
            loadProperty();
        }
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending message and callback, which ends both loops.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** The user's gold, balance and points (signed-in users only). */
    final void loadProperty() {
        // Signed-out users send no request, so the texts keep their layout values.
        if (UIHelper.isLogin()) {
            ApiClient.postFormNoParams(new ParamsBuilder(HOST + "property").buildUrl(), new UserPropertyCallback(this));
        }
    }

    final void updateProperty() {
        propertyLoaded = true;
        // totalProperty must already be set. Gold and balance go through formatPrice, while points
        // are shown as a plain integer.
        goldText.setText(FormatUtil.formatPrice(totalProperty.total_gold));
        balanceText.setText(FormatUtil.formatPrice(totalProperty.total_balance));
        integralText.setText(String.valueOf(totalProperty.total_integral));
    }

    /** Asks which sponsor's packet is up for grabs; partnerInfoLoading stops a second request. */
    final void loadPartnerInfo() {
        if (!partnerInfoLoading) {
            partnerInfoLoading = true;
            ApiClient.postFormNoParams(new ParamsBuilder(HOST + "partnerInfo").buildUrl(), new PartnerInfoCallback(this));
        }
    }

    final void showOpenDialog(PartnerInfo info) {
        RedPacketDialog dialog = new RedPacketDialog(getActivity(), RedPacketDialog.TYPE_OPEN, info, info.partner_name + "的红包");
        dialog.setListener(new HallRedPacketDialogListener(this));
        dialog.show();
    }

    final void requestLottery(PartnerInfo info) {
        // The activity's loading indicator is shown before the request is sent.
        activity.showLoading();
        ParamsBuilder params = new ParamsBuilder(HOST + "lottery");
        params.addParam("adver_id", info.adver_id);
        // The PartnerInfo is carried into the callback so the later dialogs can use it.
        ApiClient.postFormNoParams(params.buildUrl(), new LotteryCallback(this, info));
    }

    /** First the sponsor's ad; opening or closing it leads to what the packet held. */
    final void showAdDialog(PartnerInfo info, Lottery lottery) {
        RedPacketDialog dialog = new RedPacketDialog(getActivity(), RedPacketDialog.TYPE_AD, info, info.partner_name);
        dialog.setListener(new AdLotteryDialogListener(this, lottery));
        dialog.show();
    }

    final void showResultDialog(PartnerInfo info, Lottery lottery) {
        RedPacketDialog dialog = new RedPacketDialog(getActivity(), RedPacketDialog.TYPE_RESULT, info, rewardText(lottery.redpack_type, lottery.coin));
        dialog.setListener(new LotteryDialogListener(this, lottery));
        dialog.show();
    }

    /** One more packet grabbed today, worth coin of the given type. */
    final void updateCounter(int type, int coin) {
        grabbedToday++;
        // Adds one per call, but the text describes only this grab: the third grab, of type 2 and
        // worth 50, shows a count of 3 and the raw 50.
        counterText.setText("今日已抢" + grabbedToday + "个红包，" + rewardText(type, coin));
    }

    static String rewardText(int type, int coin) {
        // Types 1 and 3 format the amount with formatPrice, type 2 prints it raw, and any other
        // type returns a fixed text with no amount.
        if (type == 1) {
            return "抢到" + FormatUtil.formatPrice(coin) + "金币";
        } else if (type == 2) {
            return "抢到" + coin + "积分";
        } else if (type == 3) {
            return "抢到" + FormatUtil.formatPrice(coin) + "余额";
        }
        return "抢到红包";
    }

    /** Shows the first award at once; the handler moves the carousel on from there. */
    final void initAwardCards() {
        // The first award is put back at the tail so it stays in the rotation; an empty queue
        // leaves the card as it is.
        if (!awardQueue.isEmpty()) {
            Award first = awardQueue.poll();
            visibleAwardCard.setData(first);
            awardQueue.add(first);
        }
    }

    /** The hidden card takes the next award and slides in over the visible one. */
    final void showNextAward() {
        if (awardQueue.isEmpty()) {
            return;
        }
        Award next = awardQueue.poll();
        awardQueue.add(next);
        // The width is read on every slide. Before layout it is 0, so the card then appears at 0
        // without moving.
        cardWidth = visibleAwardCard.getWidth();
        hiddenAwardCard.setData(next);
        // The card starts one width to the left and slides to x 0 over 500 ms: with a width of 300
        // it runs from -300 to 0.
        hiddenAwardCard.setX(-cardWidth);
        ObjectAnimator slide = ObjectAnimator.ofFloat(hiddenAwardCard, "x", -cardWidth, 0);
        slide.setDuration(500);
        slide.addListener(new SlideAnimationListener(this));
        slide.start();
    }
}
