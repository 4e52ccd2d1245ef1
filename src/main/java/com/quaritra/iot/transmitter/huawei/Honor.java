/*
 * Sends IR through a remote service reached by binding an explicit Intent and wrapping the
 * returned binder in IControlProxy. init binds and then polls until the connection callback sets
 * iControl or the wait runs out. operate converts each payload with factor 16 and sends it with
 * its frequency. Connect, disconnect and send failures are reported to the RemoteTransitListener.
 */
package com.quaritra.iot.transmitter.huawei;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ircontrol.proxy.IControlProxy;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.RemoteTransitListener;
import com.quaritra.iot.transmitter.TransmitData;
import com.quaritra.iot.transmitter.TransmitThreadBase;
import com.quaritra.iot.util.DataConvert;
import com.quaritra.iot.util.Logger;

public class Honor extends TransmitThreadBase {

	private Context context;
	RemoteTransitListener listener;
	private static double factor = 16.0;
	private static final int TIME_OUT = 100;
	IControlProxy iControl;

	public Honor(Context context, RemoteTransitListener listener) {
		Logger.i("Honor");
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void operate(TransmitData data) {
		try {

			// Any exception from the conversion or the send, including one from a still-null
			// proxy, is caught and reported through onTransitFail with the original payload.
			int[] d = DataConvert.KitkatDataConvert(data.data, factor);
			iControl.send(data.freq, d);
		} catch (Exception e) {
			listener.onTransitFail(this, data.data);
			e.printStackTrace();
		}
	}

	@Override
	protected OperateResult init() {
		Intent it = new Intent("com.uei.control.IControl");
		it.setClassName("com.uei.quicksetsdk.huawei", "com.uei.control.Service");
		try {
			context.bindService(it, _controlServiceConnection,
					Context.BIND_AUTO_CREATE);
		} catch (Exception e) {

			Logger.e("Honer.init.error: " + e.toString());
			return OperateResult.ERROR;
		}

		int i = 0;
		// Up to 100 polls of 50 ms each, about 5 seconds, waiting for onServiceConnected to set
		// iControl.
		while (iControl == null && i < TIME_OUT) {
			try {
				Thread.sleep(50);
				i++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// i reaches 100 only when the loop ran out without iControl being set.
		if (i >= TIME_OUT) {
			Logger.e("Honer.init.time out");
			return OperateResult.ERROR;
		}
		return OperateResult.OK;
	}

	@Override
	protected OperateResult release() {
		context.unbindService(_controlServiceConnection);

		return OperateResult.OK;
	}

	@Override
	public boolean isAvailable() {
		return (iControl != null);
	}

	ServiceConnection _controlServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
				IBinder iBinder) {
			Logger.i("Honor.onServiceConnected");
			// The proxy is set before the listener is told, so isAvailable is already true inside
			// onConnected.
			iControl = new IControlProxy(iBinder);
			listener.onConnected(Honor.this);
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			Logger.i("Honor.onServiceDisconnected");
			// The listener is notified while iControl still holds the old proxy, and it is cleared
			// afterwards.
			listener.onDisconnected(Honor.this);
			iControl = null;
		}

	};

}
