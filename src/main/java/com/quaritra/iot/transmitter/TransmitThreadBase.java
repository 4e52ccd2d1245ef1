/*
 * Base for transmitters that queue IR commands and send them from their processing loop. sendIR
 * checks availability and the running/ready state, then appends a TransmitData to toSendList. Each
 * process() call takes at most one entry and hands it to the subclass's operate(). The list is
 * synchronized on itself, so sendIR and clearQueue can run alongside the polling in process().
 */
package com.quaritra.iot.transmitter;

import com.quaritra.iot.api.base.LearnIRInf;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.thread.ThreadBase;
import com.quaritra.iot.util.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public abstract class TransmitThreadBase extends ThreadBase implements TransmitInf {

	protected LinkedList<TransmitData> toSendList = new LinkedList<TransmitData>();
	protected long lastSendTime = 0l;
	/**
	 * Minimum gap in milliseconds between sends, measured from the end of the previous operate().
	 */
	int sendPeriodMS = 120;
	Map<Object, Long> mTimeCostMap = new HashMap<Object, Long>();
	 
	@Override
	public OperateResult sendIR(Object message, int freq) {
		if(!isAvailable()){
			return OperateResult.TRANSIT_DEVICE_NOT_READY;
		}
		
		if(!isRunning || (!isReadyProcess())){
			Logger.e("not runing or not ready");
			return OperateResult.ERROR;
		}	
		addTolist(new TransmitData(message, freq));
		return OperateResult.OK;
	}

	protected void addTolist(TransmitData message) {
		synchronized(toSendList){
			toSendList.add(message);
		}
	}
	
	
	@Override
	protected void process() {
		long runTime = System.currentTimeMillis();
		TransmitData data = null;
		// Meizu devices send without waiting for the send period
		if(TransmitBase.isMeizu){
			synchronized(toSendList){
				data = toSendList.poll();
			}
			if(data!=null){
				try {
					operate(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				noData();
			}
			return;
		}
		// With lastSendTime 1000 and sendPeriodMS 120, a call at 1100 does nothing (100 is not
		// over 120), while a call at 1121 sends. An exception from operate is printed, and that
		// send still counts.
		if(runTime - lastSendTime > sendPeriodMS){
			
			synchronized(toSendList){
				data = toSendList.poll();
			}
			if(data!=null){
				try {
					operate(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				lastSendTime = System.currentTimeMillis();
			}else{
				noData();
			}
		}
	}

	protected abstract void operate(TransmitData data);
	
	/**
	 * Waits 10 ms when the queue is empty; an interrupt just ends the wait early.
	 */
	protected void noData(){
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
	};
	
	@Override
	public void clearQueue() {
		synchronized(toSendList){
			toSendList.clear();
		}
	}

	@Override
	public LearnIRInf getLearnIR() {
		return null;
	}
	
}
