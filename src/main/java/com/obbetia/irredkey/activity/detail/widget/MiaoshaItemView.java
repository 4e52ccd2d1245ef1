package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.channel.widget.TimerTextView3;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.data.DetailResp;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

/**
 * Shows a countdown and remaining stock for one item. It starts hidden and stays hidden when stock
 * is zero or less.
 */
public class MiaoshaItemView extends LinearLayout {
	                                              
/** The context. */
	private Context context;

	/** The tag. */
	protected String tag = "MiaoshaItemView";

	/** The goods dialog of the detail page, told when the seckill ends. */
	public GoodsSelectDialog goodsDialog;

	/** The timer view. */
	private TimerTextView3 timerView;

	/** The inventory view. */
	private TextView inventoryView;

	

	/**
	 * Instantiates a new miaosha item view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public MiaoshaItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Instantiates a new miaosha item view.
	 * 
	 * @param context
	 *            the context
	 */
	public MiaoshaItemView(Context context) {
		this(context, null);
	}

	/**
	 * Instantiates a new miaosha item view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public MiaoshaItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inits the view.
	 */
	private void initView() {
		LayoutInflater.from(this.context).inflate(R.layout.layout_miaosha_item,
				this);
		// Hidden from the start; bind never sets VISIBLE itself.
		setVisibility(View.GONE);
		timerView = (TimerTextView3) findViewById(R.id.tv_time_miaosha);
		inventoryView = (TextView) findViewById(R.id.tv_inventory_miaosha_good);
	}

	/** The detail data. */
	private DetailResp.DetailData detailData;

	/**
	 * Bind.
	 * 
	 * @param data
	 *            the data
	 * @param index
	 *            the position
	 */
	public void bind(DetailResp.DetailData data, int index) {
		detailData = data;
		position = index;
		// Stock text is set before the sold-out check, so it updates even when the view ends up
		// hidden.
		inventoryView.setText("" + data.total_number);
		if (data.total_number <= 0) {
			// sold out: hide and notify
			ActivityInfo info = new ActivityInfo();
			// Posted as an ActivityInfo with code 2 on the default EventBus. No timer starts for
			// this item.
			info.code = 2;
			setVisibility(View.GONE);
			EventBus.getDefault().post(info);
			return;
		}
		// The listener is set before startCountdown, so status changes from the first tick are
		// delivered.
		timerView.setOnTimerStatusChangeListener(new MiaoshaTimerListener(this));
		ActivityInfo activity_info = this.detailData.activity_info;
		if (activity_info != null) {
			// The 1000L factor makes the product long, turning second ticks into milliseconds
			// without int overflow. With no activity_info, no countdown starts.
			timerView.startCountdown(activity_info.activity_start_tick * 1000L,
					activity_info.activity_end_tick * 1000L);
		}
	}

	/** The position. */
	int position;

	/** The finish listener. */
	FinishListener finishListener;

	/**
	 * The Interface FinishListener.
	 */
	public interface FinishListener {

		/**
		 * On finish.
		 */
		public void onFinish();
	}

	/**
	 * Sets the on miaosha finish listener.
	 * 
	 * @param listener
	 *            the new on miaosha finish listener
	 */
	public void setOnMiaoshaFinishListener(FinishListener listener) {
		finishListener = listener;
	}

}
