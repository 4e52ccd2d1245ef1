/*
 * Routes IR send requests to a networked slave device instead of a local emitter. sendIR queues
 * each payload with its frequency on a blocking queue, and a SendThread created by start() takes
 * the items one at a time. The thread converts each payload to int timings and hands them to
 * SmartConfigManager.handleTimings for the current mSlave. mSlave is the first stored slave at
 * construction or after switchSlave, or the first device found by searchDevice. stop() empties the
 * queue, queues an exit marker and joins the thread. Learning is not supported.
 */
package com.quaritra.iot.transmitter;

import android.content.Context;
import android.util.Log;

import com.quaritra.iot.api.base.LearnIRInf;
import com.quaritra.iot.api.base.LearnIRListener;
import com.quaritra.iot.api.base.LearnIRStatus;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.database.SlaveManager;
import com.quaritra.iot.util.DataConvert;
import com.priderio.callback.CommandCodes;
import com.priderio.callback.DataReceiver;
import com.priderio.core.DeviceInfo;
import com.priderio.core.SmartConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class TransmitWifi implements LearnIRInf, TransmitInf{
	/**
	 * Shared by producers (sendIR, stop) and the SendThread consumer; with no capacity given, put
	 * does not wait for space.
	 */
	private BlockingQueue<IrSendMessage> mIrDataQueue = new LinkedBlockingDeque<IrSendMessage>();  
	String TAG = "TransmitWifi";
	/**
	 * Scale passed to DataConvert.KitkatDataConvert for short[] payloads only; int[] payloads are
	 * sent unscaled.
	 */
	private double FACTOR = 16.0;
	
	SmartConfigManager mSlaveControl;
    /**
     * Written by the constructor, switchSlave and the search callback, and read by SendThread for
     * each message, so a change applies from the next queued item on.
     */
    DeviceInfo mSlave;
	
	OnSlavesConnectedListener mSlavesConnectedListener;
	private Context mCtx;
	private Thread mSendThread;
	public interface OnSlavesConnectedListener {
		void onSlavesConnected(List<Object> s);
	}

	
	public TransmitWifi(Context context){
    	this.mCtx = context;
        
        mSlaveControl = SmartConfigManager.getInstance();
        SlaveManager slvMng = SlaveManager.getInstance();
        slvMng.init(mCtx);
        ArrayList<DeviceInfo> slaves = (ArrayList) slvMng.getSlaves();
        
        mSlaveControl.init(mCtx, slaves, null, null);	
        
        Log.d(TAG,"slvMng.getSlaves.size: " + slaves.size() );

        // Only the first stored slave is used; with an empty list mSlave stays null and sendIR
        // reports TRANSIT_DEVICE_NOT_READY.
        if( slaves.size() != 0)
        	mSlave = slaves.get(0);
    }
	
	
	/**
	 * Unlike the constructor, this clears mSlave when the stored list is empty.
	 */
	public void switchSlave(){
		ArrayList<DeviceInfo> slaves = (ArrayList) SlaveManager.getInstance().getSlaves();
        Log.d(TAG,"slvMng.getSlaves.size: " + slaves.size() );
        if( slaves.size() != 0 )
        	mSlave = slaves.get(0);
        else
        	mSlave = null;
	}
	
	@Override
	public OperateResult requireLearn(Object synIns, LearnIRListener mListener) {
		return OperateResult.ERROR;
	}
	
	@Override
	public OperateResult cancelLearn() {
		return OperateResult.ERROR;
	}

	@Override
	public LearnIRStatus getLearnIRStatus() {
		return LearnIRStatus.NOT_SUPPORT;
	}


	@Override
	public OperateResult sendIR(Object data, int freq) {
		if(!isAvailable()){
			Log.d(TAG,"sendIR.isAvailable: false.");
			return OperateResult.TRANSIT_DEVICE_NOT_READY;
		}
		try {
			mIrDataQueue.put(new IrSendMessage(IrSendMessage.IR_DATA, data, freq));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return OperateResult.OK;
	}

	@Override
	public OperateResult start() {
		// sendIR calls only fill the queue; nothing is sent until this thread is running.
		mSendThread = new SendThread();
		mSendThread.start();
		return OperateResult.OK;
	}

	@Override
	public OperateResult stop() {
		// Clearing first drops pending IR items so the exit marker is the next item taken, and
		// join then waits for the thread to break out of its loop.
		clearQueue();
		try {
			mIrDataQueue.put(new IrSendMessage(IrSendMessage.EXIT_TRHEAD));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Null when start() was never called; the join is skipped.
		if(mSendThread != null){
			try {
				mSendThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return OperateResult.OK;
	}

	@Override
	public boolean isAvailable() {
		if(mSlave!=null && mSlave.getState() !=  CommandCodes.RESULT_OK)
			return true;
		else{
			Log.d(TAG,"mSlv state is " + ( mSlave==null?"null":mSlave.getState()));
			return false;
		}
	}
	
	public DeviceInfo getSlave(){
		return mSlave;
	}
	
	@Override
	public void clearQueue() {
		mIrDataQueue.clear();
	}
	
	public void searchDevice(String domain, String keytail, String key,
			OnSlavesConnectedListener receiver){
		Log.d(TAG, domain + "/"+ keytail + " : " + key);
		Log.d(TAG, "start searchMasterDevice!!!");
		mSlavesConnectedListener = receiver;
		// The callback stops the search on first delivery, turns a null list into an empty one,
		// stores a non-empty result in SlaveManager and makes its first element the current slave.
		mSlaveControl.start(domain, keytail, key, 120, 1,new DataReceiver(){
			@SuppressWarnings("unchecked")
			@Override
			public void receive(ArrayList data) {
				mSlaveControl.stop();
				Log.d(TAG, "searchMasterDevice.receive: " + (data == null ? 0 : data.size()));
				if ( data == null )
					data = new ArrayList<Object>();
				if (data.size() != 0){
					SlaveManager.getInstance().addAll(data);
					mSlave = (DeviceInfo) data.get(0);
				}
				// Read once into a local so a stopSearch that nulls the field between the check
				// and the call cannot cause a null dereference.
				OnSlavesConnectedListener listener = mSlavesConnectedListener;
				if (listener != null)
					listener.onSlavesConnected(data);
			}
		});
	}
	
	public void stopSearch(){
		// Cleared before stopping, so a callback arriving late still stores found devices but
		// notifies nobody.
		mSlavesConnectedListener = null;
		mSlaveControl.stop();
	}
	
	
	/**
	 * msgId tells SendThread whether to send (IR_DATA) or exit (EXIT_TRHEAD); the exit constructor
	 * leaves freq at 0.
	 */
	private static class IrSendMessage{
		public static final int IR_DATA = 1;
		public static final int EXIT_TRHEAD = 2;
		public int msgId;
		public Object data;
		public int freq;
		
		public IrSendMessage(int msgId, Object data, int freq){
			this.msgId = msgId;
			this.data = data;
			this.freq = freq;
		}
		
		public IrSendMessage(int msgId){
			this.msgId = msgId;
			this.data = null;
		}
	}
	
	@Override
	public LearnIRInf getLearnIR() {
		return this;
	}
	
	private class SendThread extends Thread{
		public void run(){
			// Counts interruptions over the thread's whole life, not consecutive ones: 3 becomes 2
			// and 1 (continue), then 0 ends the thread.
			int exitTcnt = 3;		//if interrupted, retry up to 3 times
			while(true){
				IrSendMessage item = null;
				try {
					item = mIrDataQueue.take();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					exitTcnt--;
					if(exitTcnt > 0)	continue;
					else				break;
				}
				
				if( item.msgId == IrSendMessage.EXIT_TRHEAD ){
					Log.w(TAG, "mIrDataQueue.take.EXIT_TRHEAD");
					break;
				}
				
				// short[] is converted with FACTOR, int[] is used as is, and null or any other
				// type leaves pulse null so the item is skipped.
				int[] pulse = null;
				if (item.data == null) {
					pulse = null;
				} else if (short[].class.isAssignableFrom(item.data.getClass())) {
					pulse = (DataConvert.KitkatDataConvert(item.data, FACTOR));
				} else if (int[].class.isAssignableFrom(item.data.getClass())) {
					pulse = (int[]) item.data;
				}
				
				if (pulse == null)
					continue;

				// Without a slave the item is discarded rather than kept for later.
				if (mSlave == null) {
					continue;
				}
				
				if( mSlaveControl.handleTimings(mSlave, 1, pulse, item.freq) ){
					Log.d(TAG, "mKD.send.succ!!!");
				}else{
					Log.d(TAG, "mKD.send.fail!!!");
				}
			}
			
		}
	}
}
