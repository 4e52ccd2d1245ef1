/*
 * Builds a SkyWaveEngineThread and a Kiwik transmitter that share one logging listener, which
 * relays each event to the listener given to the constructor. Each process() call of this thread
 * runs the two transmitters' run() one after another, SkyWave first, so both are driven from this
 * single thread. outListener may be null, in which case events are only logged.
 */
package com.quaritra.iot.transmitter;

import android.content.Context;

import com.quaritra.iot.thread.ThreadBase;
import com.quaritra.iot.transmitter.kiwik.Kiwik;
import com.quaritra.iot.transmitter.sky.SkyWaveEngineThread;
import com.quaritra.iot.util.Logger;

import java.util.ArrayList;

public class ThreadWaveManager extends ThreadBase {
	private final RemoteTransitListener outListener;
	/**
	 * Both transmitters built below report here. Every callback writes a log line and passes the event on to outListener.
	 */
	private final RemoteTransitListener listener = new RemoteTransitListener(){

		@Override
		public void onConnected(TransmitInf transmit) {
			Logger.i();
			if (outListener != null) outListener.onConnected(transmit);
		}

		@Override
		public void onDisconnected(TransmitInf transmit) {
			Logger.i("ThreadWaveManager onDisconnect " + transmit.getClass().getSimpleName());
			if (outListener != null) outListener.onDisconnected(transmit);
		}

		@Override
		public void onConnectFail(TransmitInf transmit) {
			Logger.e("ThreadWaveManager onConnectFail " + transmit.getClass().getSimpleName());
			if (outListener != null) outListener.onConnectFail(transmit);
		}

		@Override
		public void onTransitFail(TransmitInf transmit, Object message) {
			Logger.e("ThreadWaveManager onTransitFail ");
			if (outListener != null) outListener.onTransitFail(transmit, message);
		}

		@Override
		public void onReceive(TransmitInf transmit, Object message) {
			Logger.e("ThreadWaveManager onReceive ");
			if (outListener != null) outListener.onReceive(transmit, message);
		}
		
	};
	
	/**
	 * Filled once in the constructor; its order sets the order in which process() runs the
	 * transmitters.
	 */
	ArrayList<TransmitThreadBase> audioTransmits = new ArrayList<TransmitThreadBase>();
	
	/**
	 * The transmitters receive the inner listener rather than outListener, so every event is
	 * logged before it is passed on.
	 */
	public ThreadWaveManager(Context context, RemoteTransitListener outListener){
		this.outListener = outListener;
		audioTransmits.add(new SkyWaveEngineThread(context, listener));
		audioTransmits.add(new Kiwik(context, listener));
	}
	
	@Override
	protected void process() {
		for(TransmitThreadBase base : audioTransmits){
			base.run();
		}
	}
	
}
