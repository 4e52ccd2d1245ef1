/*
 * Watches whether the DE peer stays reachable by sending periodic alive probes and counting rounds
 * without a reply. When the service becomes active, it reports alive and starts a checker thread.
 * Incoming data goes to the current checker, which treats a matching response as proof of life: it
 * resets the counter and reports alive again. Each round sleeps 4 seconds, and once the counter
 * passes its limit the checker reports the peer gone and ends. Deactivation and exit only flag the
 * checker, so it quits at its next loop test.
 */
package com.obbetia.deservice.oldservices;

import com.obbetia.deservice.SRTDEAliveListener;
import com.obbetia.deservice.SRTDEConnector;
import com.obbetia.deservice.SRTDEService;
import com.obbetia.deservice.SRTDEVersion;
import com.obbetia.deservice.newdata.SRTDEData;
import com.obbetia.deservice.olddata.SRTOldDEData;

import java.nio.charset.Charset;

public class SRTDEAliveService extends SRTDEService implements SRTDEService.SRTDEServiceListener {
	/**
	 * The field is volatile because data handling and stopping read it without the lock, while
	 * starts and the thread's exit replace it under the service's lock.
	 */
	private volatile AliveCheckThread mAliveCheck = null;
	private SRTDEAliveListener aliveListener = null;
	
	public class AliveCheckThread implements Runnable {
		/**
		 * Counts the rounds since the last reply; resetCheck sets it back to 0.
		 */
		private volatile int mAliveCheckNum;
		private Thread aliveThread = null;
		private volatile boolean isAliveChecker = true;
		private int mMaxCheckNum = 3;

		@Override
		public void run() {
			while (isAliveChecker && serviceIsActive) {
				try {
					// Only the first round after a start skips the probe. A reset during the sleep
					// is followed at once by an increment to 1.
					if(mAliveCheckNum > 0){
						sendChecker();
					}
					Thread.sleep(4000);
					// With no replies, round one sends nothing and raises the count to 1, and
					// rounds two to four probe and raise it to 4. Round five probes, sleeps, finds
					// 4 above the limit of 3 and reports the peer gone, about 20 seconds after the
					// start.
					if (!incrementCheck()) {
						isAliveChecker = false;
						if(aliveListener != null){
							aliveListener.onDeAlive(SRTDEAliveService.this, connectTarget);
						}
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Only the current checker clears the reference, so a restart requested during the
			// final sleep still gets its own thread.
			synchronized (SRTDEAliveService.this) {
				if (mAliveCheck == this) {
					mAliveCheck = null;
				}
			}
		}

		/**
		 * This method shares the checker's lock with resetCheck, so a reply cannot be lost between
		 * the test and the increment.
		 */
		private synchronized boolean incrementCheck() {
			if (mAliveCheckNum <= mMaxCheckNum) {
				mAliveCheckNum++;
				return true;
			}
			return false;
		}

		public void preprocess(SRTDEConnector.ConnTarget target, byte[] buf, int length) {
			// The reply format follows the DE version. The new form needs type response with cmd
			// aliveCheck, and the old form needs value yes.
			if (SRTDEVersion.getDEVersion().equals("NEW")) {
				String jsonString = new String(buf, 0, length, Charset.forName("utf-8"));
				SRTDEData srtData = new SRTDEData(jsonString);
				String type = srtData.getStringValue("type");
				if("response".equals(type)){
					String cmd = srtData.getStringValue("cmd");
					if(cmd != null && "aliveCheck".equals(cmd)){
						resetCheck(target);
					}
				}
			} else {
				SRTOldDEData oldVbfData = new SRTOldDEData(buf, length);
				String value = oldVbfData.getStringValue("value");
				if (value != null && value.equals("yes")) {
					resetCheck(target);
				}
			}
		}

		public void startAliveChecker() {
			// A single checker object never starts a second thread.
			if (aliveThread == null) {
				aliveThread = new Thread(this);
				aliveThread.start();
			}
		}

		public void stopAliveChecker() {
			isAliveChecker = false;
		}

		public void resetCheck(SRTDEConnector.ConnTarget target) {
			synchronized (this) {
				mAliveCheckNum = 0;
			}
			if (aliveListener != null) {
				aliveListener.onAlive(SRTDEAliveService.this, target);
			}
		}
	}

	public SRTDEAliveService() {
		super("AliveService");
		this.setDEListener(this);
	}
	
	
	public void setSRTAliveListener(SRTDEAliveListener aliveListener) {
		this.aliveListener = aliveListener;
	}
	
	@Override
	public void exit() {
		super.exit();
		this.stopAliveChecker();
	}

	@Override
	public void onProcessData(SRTDEConnector.ConnTarget target, byte[] buf, int length) {
		// Reading the field once into a local keeps it from turning null between the check and the
		// call.
		AliveCheckThread aliveCheck = mAliveCheck;
		if(aliveCheck != null){
			aliveCheck.preprocess(target, buf, length);
		}
	}

	@Override
	public void onServiceActived(SRTDEService service, SRTDEConnector.ConnTarget target) {
		if(this.aliveListener != null){
			this.aliveListener.onAlive(service, target);
		}
		this.startAliveChecker();
	}

	@Override
	public void onServiceDeactived(SRTDEService service, SRTDEConnector.ConnTarget target) {
		this.stopAliveChecker();
		if(this.aliveListener != null){
			this.aliveListener.onDeAlive(service, target);
		}
	}
	
	private void sendChecker(){
		if (SRTDEVersion.getDEVersion().equals("NEW")) {
			SRTDEData data = new SRTDEData();
			data.addValue("type", "alive");
			data.addValue("cmd", "aliveCheck");
			data.addValue("param", "");
			this.sendData(data.toByteArray());
		} else {
			SRTOldDEData data = new SRTOldDEData();
			data.addValue("value", "alivecheck");
			this.sendData(data.toByteArray());
		}
	}
	
	/**
	 * Starts the background thread that checks whether the DE peer is alive.
	 */
	public void startAliveChecker() {
		synchronized (this) {
			// A checker that was told to stop but is still sleeping is replaced. Its own exit
			// leaves the new reference alone because of the identity test in run.
			if (mAliveCheck == null || !mAliveCheck.isAliveChecker) {
				mAliveCheck = new AliveCheckThread();
				mAliveCheck.startAliveChecker();
			}
		}
	}

	/**
	 * Stops the DE alive check thread.
	 */
	public void stopAliveChecker() {
		AliveCheckThread aliveCheck = mAliveCheck;
		if (aliveCheck != null) {
			aliveCheck.stopAliveChecker();
		}
	}
}
