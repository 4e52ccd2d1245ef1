/*
 * Sends IR on HTC handsets through the HtcIrData/a_2 API, filling the TransmitThreadBase hooks
 * init, operate and release. operate accepts only short[] payloads, rescales each entry and pads
 * odd-length frames; other payload types are ignored. isAvailable checks the platform IR service,
 * and learning is not offered.
 */
package com.quaritra.iot.transmitter.htc;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.htc.a.a_2;
import com.htc.htcircontrol.HtcIrData;
import com.quaritra.iot.api.base.LearnIRInf;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.TransmitData;
import com.quaritra.iot.transmitter.TransmitThreadBase;

public class HTC extends TransmitThreadBase {
	private Context mContext;
	private Handler mHandler;
	private a_2 mControl;

	private static final String TAG = "HTCTransmit";

	public HTC(Context context) {
		mContext = context;
		// HTCHandler only logs the results delivered to it.
		mHandler = new HTCHandler();
		mControl = new a_2(context, mHandler);
	}

	@Override
	public LearnIRInf getLearnIR() {
		return null;
	}

	@Override
	protected void operate(TransmitData data) {
		if (data.data != null && short[].class.isAssignableFrom(data.data.getClass())) {
			short[] rawdata = (short[]) data.data;
			// Odd lengths get one extra slot, so 5 entries become an array of 6.
			int[] d = new int[rawdata.length % 2 == 1 ? rawdata.length + 1
					: rawdata.length];
			// pad odd-length data to an even number of entries
			if (rawdata.length % 2 == 1) {
				// The pad value is set before the loop, which only writes indices below
				// rawdata.length, so it survives.
				d[rawdata.length] = 10;
			}
			for (int i = 0; i < rawdata.length; i++) {
				// Masking with 0xFFFF reads the short as unsigned before dividing by 1.625: 325
				// becomes 200, and -1 becomes 65535 and then 40329 after truncation.
				d[i] = (int) ((rawdata[i] & 0xFFFF) / 1.625);
			}
			HtcIrData irData = new HtcIrData(1, data.freq, d);
			mControl.a(irData, true);
		}

	}

	@Override
	protected OperateResult init() {
		if (mControl != null) {
			mControl.a();
			return OperateResult.OK;
		} else {
			Log.w(TAG, "There is no CIRModule in this device , can't do start!");
			return OperateResult.ERROR;
		}
	}

	@Override
	protected OperateResult release() {
		if (mControl != null) {
			mControl.b();
			return OperateResult.OK;
		} else {
			Log.w(TAG, "There is no CIRModule in this device , can't do stop!");
			return OperateResult.ERROR;
		}
	}

	@Override
	public boolean isAvailable() {
		// Requires API 19 or later and a brand string exactly equal to "htc", then asks
		// ConsumerIrManager whether an emitter exists; a missing service counts as unavailable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& Build.BRAND.equals("htc")) {
			ConsumerIrManager cir = (ConsumerIrManager) mContext.getSystemService(Context.CONSUMER_IR_SERVICE);
			return cir == null ? false : cir.hasIrEmitter();
		}

		return false;
	}

}
