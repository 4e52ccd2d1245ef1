/*
 * Chooses and owns the single IR sender the app uses, and forwards sends, queue clears and
 * learning requests to it. On construction it probes built-in emitters (HTC, then S4_3, then
 * KitKat; the first available wins); if none is found it starts the Honor transmitter and lists
 * Kiwik and SkyWaveEngineThread as headset-jack candidates. After that, the inner listener and the
 * headset-plug receiver switch the static sender as transmitters connect or drop and as a headset
 * is plugged in or out. start() must run first, since audioStart, audioStop and forceSetIrKeyType
 * all check isStarted.
 */
package com.quaritra.iot.transmitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.quaritra.iot.Managers;
import com.quaritra.iot.api.base.LearnIRInf;
import com.quaritra.iot.api.base.LearnIRListener;
import com.quaritra.iot.api.base.LearnIRStatus;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.statistics.UMengStatistic;
import com.quaritra.iot.transmitter.htc.HTC;
import com.quaritra.iot.transmitter.huawei.Honor;
import com.quaritra.iot.transmitter.kitkat.KitKat;
import com.quaritra.iot.transmitter.kiwik.Kiwik;
import com.quaritra.iot.transmitter.samsung.S4_3;
import com.quaritra.iot.transmitter.sky.SkyWaveEngineThread;
import com.quaritra.iot.transmitter.wave.WaveEngineThread;
import com.quaritra.iot.util.DataConvert;
import com.quaritra.iot.util.Logger;

import java.util.ArrayList;

public class TransmitBase implements LearnIRInf, TransmitInf{	
	/**
	 * Frequency that TransmitData falls back to when a caller gives none.
	 */
	public static final int DEFAULT_SEND_FREQ = 38000;
	
	final Context mContext;

	/**
	 * Shared by every instance: the transmitter that sendIR, clearSend and isAvailable use. Change
	 * it only through setSender so that learnIR stays in step.
	 */
	protected static TransmitInf sender;
	/**
	 * Singleton returned by getTransmit.
	 */
	protected static TransmitBase transmitBase;	
	protected static LearnIRInf learnIR;
	protected  ArrayList<TransmitInf> transmits = new ArrayList<TransmitInf>();
	
	/**
	 * Transmitter currently attached to the headset jack, or null. Each path that replaces it
	 * stops the previous one first.
	 */
	protected TransmitInf audioTransmit;
	protected TransmitInf originalTransmit;
	private IntentFilter filter;
	/**
	 * Audio candidates in the order they are tried: index 0 is Kiwik, index 1 is
	 * SkyWaveEngineThread. The list stays empty when a built-in emitter was found and is cleared
	 * when Honor connects, which disables the microphone branch of audioStart.
	 */
	protected ArrayList<Class<? extends TransmitInf>> audioTransmitsClass = new ArrayList<Class <? extends TransmitInf> >();
	/**
	 * Position in audioTransmitsClass of the candidate being tried. -1 means no candidate sequence
	 * is running, and onDisconnected then does not advance.
	 */
	protected static int audioIndex = -1;
	public static volatile boolean waveMux = false;
	public static boolean isMeizu = Build.BRAND.equalsIgnoreCase("meizu");
	public static boolean isHonor4X = Build.MODEL.equalsIgnoreCase("Che2-TL00M");
	private boolean isStarted = false;
	private boolean transmitsStopped = false;
	/**
	 * Boxed so it is null before any headset broadcast arrives. It is set from the plug intent's
	 * microphone extra and forced to false when no wired headset is on.
	 */
	static Boolean isAttachMicrophone;
	/**
	 * Kind of sender in use, as reported to statistics. mForcedIrType holds a type chosen through
	 * forceSetIrKeyType and is Null when none is chosen.
	 */
	Managers.IrKeyType mIrKeyType = Managers.IrKeyType.Null;
	Managers.IrKeyType mForcedIrType = Managers.IrKeyType.Null;
	
	protected TransmitBase(Context context){		
		mContext = context;	
		TransmitInf inf = getOrginalTransmitter(mContext);
		if(inf == null){
			Logger.i("getOrginalTransmitter is null!!");
		}else{
			Logger.i("getOrginalTransmitter OK.");
			originalTransmit = inf;
			setSender(originalTransmit);
			mIrKeyType = Managers.IrKeyType.Origin;
			UMengStatistic.irKeyTypeResult(mContext, mIrKeyType.name());
		}
		// Without a built-in emitter the Honor transmitter is started at once; its onConnected
		// later makes it the original transmitter.
		if(originalTransmit == null){
			//转帖器的threads
			
			transmits.add(new Honor(context, listener));
			for(TransmitInf transmit : transmits){
				transmit.start();
			}
			
			audioTransmitsClass.add(Kiwik.class);
			audioTransmitsClass.add(SkyWaveEngineThread.class);
		}
	}
	
	/**
	 * Builds a fresh instance of the candidate at index, wired to listener. Returns null when
	 * index is past the end or the class is neither candidate. For example, index 1 with [Kiwik,
	 * SkyWaveEngineThread] yields a new SkyWaveEngineThread.
	 */
	final TransmitInf createTransmitInf(int index) {
		TransmitThreadBase transmit = null;
		if(index >= audioTransmitsClass.size()){
			return null;
		}
		Class<?> class1 = audioTransmitsClass.get(index);
		if(class1 == Kiwik.class){
			transmit = new Kiwik(mContext, listener);
		}else{
				if(class1 == SkyWaveEngineThread.class){
					transmit = new SkyWaveEngineThread(mContext, listener);
				}
		}
		return transmit;
	}
	
	/**
	 * Also true on devices whose Build.DEVICE is hwH60, even when no original transmitter was
	 * found.
	 */
	public boolean HasOrginalTransmit(){
		if(Build.DEVICE.equals("hwH60"))
			return true;
		return originalTransmit != null;
	}

	/**
	 * Receives connect and disconnect events from Honor and the audio candidates and moves the
	 * sender to match; fail and receive events are only logged.
	 */
	protected RemoteTransitListener listener = new RemoteTransitListener() {
		
		@Override
		public void onConnected(TransmitInf originalTransmit) {
			Logger.i("TransmitBase.onConnected: " + originalTransmit.getClass().getSimpleName());
			
			// A Honor connection wins over audio. It becomes the original transmitter and the
			// sender, and clearing the candidate list keeps audioStart from trying the jack again.
			if(originalTransmit.getClass().equals(Honor.class)){
				if(TransmitBase.this.originalTransmit != null){
					Logger.e("is amazging has too original transmit");
				}
				Logger.i("TransmitBase.Honor connected!");
				TransmitBase.this.originalTransmit = originalTransmit;
				setSender(originalTransmit);
				mIrKeyType = Managers.IrKeyType.Honor;
				audioTransmitsClass.clear();
				UMengStatistic.irKeyTypeResult(mContext, mIrKeyType.name());
			}else{
				// Events from an audio transmitter that has since been replaced are ignored.
				if(originalTransmit != audioTransmit){
					Logger.e("TransmitBase.onConnected.transmit.mismatch");
					return;
				}
				setSender(audioTransmit);
				// SkyWave counts as learning-capable only if setSender has just found that it
				// implements LearnIRInf.
				if(SkyWaveEngineThread.class.isAssignableFrom(originalTransmit.getClass())){
					if(getLearnIR() == null){
						mIrKeyType = Managers.IrKeyType.SkyNoLean;
					}else{
						mIrKeyType = Managers.IrKeyType.SkyLean;
					}
				}else{
					if(Kiwik.class.isAssignableFrom(originalTransmit.getClass())){
						mIrKeyType = Managers.IrKeyType.Kiwik;
					}else{
						mIrKeyType = Managers.IrKeyType.Unknow;
					}
				}
				// Forced types are reported through forceSetIrKeyType, so only automatic
				// detections are reported here.
				if(mForcedIrType == Managers.IrKeyType.Null)
					UMengStatistic.irKeyTypeResult(mContext, mIrKeyType.name());
			}	
		}
		
		@Override
		public void onDisconnected(TransmitInf transmit) {
			Logger.i("transmitBase.onDisconnected " + transmit.getClass().getSimpleName() + ", audioIndex: " + TransmitBase.audioIndex);
			
			// Drops from anything other than the current jack transmitter are ignored.
			if(audioTransmit == null || transmit != audioTransmit){
				Logger.e("TransmitBase.onDisconnected.transmit.mismatch");
				return;
			}
			transmit.stop();
			audioTransmit = null;
			// If the dropped transmitter was the sender, the sender is cleared. If the original
			// transmitter is sending, the method returns without trying another candidate.
			if(getSender() == transmit)
				setSender(null);
			else if(originalTransmit != null && getSender() == originalTransmit)
				return;
			// Moves on only while a further candidate remains. With two candidates, a drop at
			// index 0 gives (0+1)%2 = 1 and starts SkyWaveEngineThread if a microphone is still
			// attached. A drop at index 1 fails 1+1<2, and the type becomes Unknow.
			if(audioIndex != -1 && (audioIndex + 1 < audioTransmitsClass.size())){
				audioIndex =(audioIndex + 1) % (audioTransmitsClass.size());
				AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);  
				// Rechecks the wired headset directly, so a headset pulled out in the meantime
				// clears isAttachMicrophone and no new candidate starts.
				isHeadSetPlugIn = audioManager.isWiredHeadsetOn();
				Logger.i("transmitBase.onDisconnected.isHeadSetPlugIn: " + isHeadSetPlugIn + ",isAttachMicrophone: " + isAttachMicrophone + ", audioIndex: " + audioIndex);
				if(!isHeadSetPlugIn)
					isAttachMicrophone = false;
				if(isAttachMicrophone){
					audioTransmit = createTransmitInf(audioIndex);
					audioTransmit.start();
				}
				mIrKeyType = Managers.IrKeyType.Null;
			}else{
				mIrKeyType = Managers.IrKeyType.Unknow;
				UMengStatistic.irKeyTypeResult(mContext, mIrKeyType.name());
			}
		}
		
		@Override
		public void onConnectFail(TransmitInf transmit) {
			Logger.e("onConnectFail " + transmit.getClass().getSimpleName());
		}
		
		@Override
		public void onTransitFail(TransmitInf transmit, Object message) {
			Logger.e("onTransitFail ");
		}
		
		@Override
		public void onReceive(TransmitInf transmit, Object message) {
			Logger.e("onReceive ");
		}
	};

	/**
	 * Creates the singleton lazily. Only the context of the first call is kept; later contexts are
	 * ignored.
	 */
	public static TransmitBase getTransmit(Context context){
		if(transmitBase == null)
			transmitBase = new TransmitBase(context);
		return transmitBase;
	}

	@Override
	public LearnIRInf getLearnIR() {
		return learnIR;
	}
	
	/**
	 * Logs the device identity, then tries the built-in emitters in fixed order (HTC, S4_3,
	 * KitKat) and returns the first whose isAvailable is true, or null if none is.
	 */
	protected static TransmitInf getOrginalTransmitter(Context context){
		Logger.i("Build.MODEL: " + Build.MODEL);
		Logger.i("Build.BRAND: " + Build.BRAND);
		Logger.i("Build.DISPLAY: " + Build.DISPLAY);
		Logger.i("Build.MANUFACTURER: " + Build.MANUFACTURER);
		Logger.i("Build.DEVICE: " + Build.DEVICE);
		Logger.i("Build.BOARD: " + Build.BOARD);
		Logger.i("Build.HARDWARE: " + Build.HARDWARE);
		Logger.i("Build.HOST: " + Build.HOST);
		Logger.i("Build.PRODUCT: " + Build.PRODUCT);
		Logger.i("Build.TYPE: " + Build.TYPE);
		Logger.i("Build.TAGS: " + Build.TAGS);
		Logger.i("Build.SDK_INT: " + Build.VERSION.SDK_INT);
		Logger.i("Build.SDK: " + Build.VERSION.SDK);
		Logger.i("Build.RELEASE: " + Build.VERSION.RELEASE);
		
		TransmitInf transmitInf = null;	
		
		transmitInf = new HTC(context);
		if(transmitInf.isAvailable()){
			Logger.i("getOrginalTransmitter HTC");
			return transmitInf;
		}	
		
		transmitInf = new S4_3(context);
		if(transmitInf.isAvailable()){
			Logger.i("getOrginalTransmitter S4_3");
			return transmitInf;
		}	
		
		transmitInf = new KitKat(context);
		if(transmitInf.isAvailable()){
			Logger.i("getOrginalTransmitter KitKat");
			return transmitInf;
		}	
		return null;
	}


	public static Boolean isAttachMicrophone(){
		return isAttachMicrophone;
	}
	
	/**
	 * Stops the jack transmitter, clears the sender if it was that transmitter, and resets
	 * audioIndex. Does nothing while not started.
	 */
	final void audioStop(){
		Logger.i("TransmitBase.audioStop.0");
		if(!isStarted)
			return;
		Logger.i("TransmitBase.audioStop.1");
		audioIndex = -1;
		if(audioTransmit != null){
			audioTransmit.stop();	
			if(getSender() == audioTransmit)
				setSender(null);
			audioTransmit = null;
		}
	}
	
	/**
	 * Picks the jack transmitter after a headset is plugged in. With no microphone and no forced
	 * type (Null or Unknow), it runs WaveEngineThread and makes it the sender only when no sender
	 * exists. Otherwise, when audio candidates exist, it applies the forced type or starts
	 * candidate 0 and leaves sender selection to the listener's onConnected.
	 */
	final void audioStart(){		
		if(!isStarted)
			return;
		// 未插话筒
		Logger.i("TransmitBase.audioStart.");
		if((!isAttachMicrophone) && (mForcedIrType == Managers.IrKeyType.Null || mForcedIrType == Managers.IrKeyType.Unknow)){
			
			{
				Logger.i("TransmitBase.SmallIRHead");
				audioIndex = -1;
				if(audioTransmit != null){
					// A WaveEngineThread already in place is restarted rather than replaced.
					if(audioTransmit.getClass().equals(WaveEngineThread.class))
						audioTransmit.start();
					else{
						audioTransmit.stop();
						audioTransmit = new WaveEngineThread(mContext);	
						audioTransmit.start();
					}
				}else{
					audioTransmit = new WaveEngineThread(mContext);
					audioTransmit.start();
				}
				if(getSender() == null){
					mIrKeyType = Managers.IrKeyType.WaveEngine;
					UMengStatistic.irKeyTypeResult(mContext, mIrKeyType.name());
					setSender(audioTransmit);
				}
			}
		}else{ //插了话筒			
			if(audioTransmitsClass.size() > 0){
				// Recorded as attached whenever this branch runs, including the forced-type case
				// where no microphone was reported.
				isAttachMicrophone = true;
				if(mForcedIrType != Managers.IrKeyType.Null){
					forceSetIrKeyType(mForcedIrType);
				}else{
					Logger.i("TransmitBase.BigIRHead");
					mIrKeyType = Managers.IrKeyType.Null;
					if(audioTransmit != null){
						audioTransmit.stop();
						if(getSender() == audioTransmit)
							setSender(null);
					}
					// Restarts the candidate sequence at Kiwik; onDisconnected advances it from
					// there.
					audioIndex = 0;
					audioTransmit = createTransmitInf(audioIndex);
					audioTransmit.start();
					UMengStatistic.checkIrKeyHit(mContext);
				}
			}
		}
	}

	/**
	 * Returns OK at once while already started. With an original transmitter it just starts that
	 * transmitter. Otherwise it restarts the Honor transmitter if stop() halted it, and registers
	 * the headset-plug receiver once on the application context; Android then delivers the sticky
	 * plug broadcast, which triggers audioStart or audioStop.
	 */
	@Override
	public OperateResult start() {
		if(isStarted){
			return OperateResult.OK;
		}
		waveMux = false;
		isStarted = true;
		
		if(originalTransmit != null){
			originalTransmit.start();
			mIrKeyType = Managers.IrKeyType.Origin;
		} else{
			if(transmitsStopped){
				for(TransmitInf transmit : transmits){
					transmit.start();
				}
				transmitsStopped = false;
			}
			if(filter == null && originalTransmit == null){
				filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
				mContext.getApplicationContext().registerReceiver(mReceiver, filter);
			}
		}
		return OperateResult.OK;
	}

	@Override
	public OperateResult stop() {
		if(!isStarted){
			return OperateResult.OK;
		}
		// audioStop must run before isStarted is cleared, because it returns early once isStarted
		// is false.
		audioStop();
		isStarted = false;
		waveMux = false;
		mIrKeyType = Managers.IrKeyType.Null;
		if(originalTransmit != null){
			originalTransmit.stop();
		}else{
			// Queues are emptied too, so commands queued before stop() are not sent after a
			// restart.
			for(TransmitInf transmit : transmits){
				transmit.stop();
				transmit.clearQueue();
			}
			transmitsStopped = true;
			
			// Unregistering on the same application context keeps register and unregister paired;
			// clearing filter lets start() register again.
			if(filter != null){
				// the receiver was registered on the application context
				mContext.getApplicationContext().unregisterReceiver(mReceiver);
				filter = null;
			}
		}
		return OperateResult.OK;
	}

	/**
	 * True whenever any sender is selected, whatever its kind.
	 */
	@Override
	public boolean isAvailable() {
		return getSender() != null;
	}

	@Override
	public void clearQueue() {
		for(TransmitInf transmit : transmits){
			transmit.clearQueue();
		}
		clearSend();
	}

	/**
	 * Returns TRANSIT_DEVICE_NOT_FOUND when there is no sender. A byte[] message is converted by
	 * DataConvert.kwBytesToRaw before forwarding; any other type is passed on as is, together with
	 * freq.
	 */
	@Override
	public OperateResult sendIR(Object message, int freq) {
		TransmitInf sender = getSender();
		
		if(sender == null){
			return OperateResult.TRANSIT_DEVICE_NOT_FOUND;
		}else{
			Object data = message;
			if(byte[].class.isAssignableFrom(message.getClass())){
				data = DataConvert.kwBytesToRaw((byte[]) message);
			}
			Logger.i("TransmitBase.sendIR to " + sender.getClass().getSimpleName() + " by " + message.getClass().getSimpleName());
			return getSender().sendIR(data, freq);
		}
	}

	public void clearSend(){
		TransmitInf sender = getSender();
		if(sender != null)
			sender.clearQueue();
	}
	
	@Override
	public LearnIRStatus getLearnIRStatus() {
		if(learnIR == null)
			return LearnIRStatus.NOT_SUPPORT;
		else
			return learnIR.getLearnIRStatus();
	}

	@Override
	public OperateResult requireLearn(Object listenerHolder,LearnIRListener listener) {
		if(learnIR == null)
			return OperateResult.OPERATE_NOT_SUPPORT;
		else
			return learnIR.requireLearn(listenerHolder,listener);
	}

	@Override
	public OperateResult cancelLearn() {
		if(learnIR == null)
			return OperateResult.OPERATE_NOT_SUPPORT;
		else
			return learnIR.cancelLearn();
	}


	protected TransmitInf getSender() {
		return sender;
	}


	/**
	 * Keeps learnIR in step with the sender. learnIR points at the sender when the sender
	 * implements LearnIRInf and is null otherwise, including for a null sender, so the learning
	 * methods then report not supported.
	 */
	protected void setSender(TransmitInf sender) {
		Logger.i("TransmitBase.setSender");
		if(sender != null && (LearnIRInf.class).isAssignableFrom(sender.getClass())){
			learnIR = (LearnIRInf) sender;
			Logger.i("TransmitBase.setSender.learnIR.support");
		}else{
			learnIR  = null;
			Logger.i("TransmitBase.setSender.learnIR.not support");
		}
		TransmitBase.sender = sender;
	}
	
	/**
	 * Wired-headset state from the last plug broadcast or from the recheck in onDisconnected.
	 */
	boolean isHeadSetPlugIn = false;
	private final BroadcastReceiver mReceiver = new BroadcastReceiver(){
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	if(Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())){
	    		// Only states 0 and 1 are handled; a missing extra gives -1 and, like any other
	    		// value, is ignored.
	    		int state = intent.getIntExtra("state", -1);
	    		switch (state) {
	    		  case 0: //unplugged
	    			  isHeadSetPlugIn = false;
	    			  isAttachMicrophone = false;
	    			  // Unplugging drops any forced type, so the next plug goes back to automatic
	    			  // detection.
	    			  clearForcedIrType();
		    		  audioStop();
	    		    break;
	    		  case 1: //plugged
	    			  isHeadSetPlugIn = true;
	    			  // A microphone extra other than 1, including a missing one (-1), counts as
	    			  // no microphone; audioStart then uses WaveEngineThread unless a type is
	    			  // forced.
	    			  isAttachMicrophone = intent.getIntExtra("microphone", -1)==1;
		    		  audioStart();
	    		    break;
	    		}    		
	    	}
	    }
	};

	/**
	 * Linear search by class identity; returns -1 when the class is not a candidate.
	 */
	private int getTransmitInfClassIndex(Class<? > class1){
		for(int nIndex = 0; nIndex < audioTransmitsClass.size(); nIndex ++){
			if(audioTransmitsClass.get(nIndex) == class1)
				return nIndex;
		}
		return -1;
	}

	/**
	 * Maps Kiwik and SkyNoLean to a new instance of the matching candidate. Any other type, or an
	 * empty candidate list, gives null.
	 */
	private TransmitInf createAudioTransmitByType(Managers.IrKeyType irKeyType){
		TransmitInf audioTransmit = null;
		if(audioTransmitsClass == null || audioTransmitsClass.size() == 0) 
			return null;
		if(irKeyType == Managers.IrKeyType.Kiwik){
			audioTransmit = createTransmitInf(getTransmitInfClassIndex(Kiwik.class));
		}else{
			if(irKeyType == Managers.IrKeyType.SkyNoLean){
				audioTransmit = createTransmitInf(getTransmitInfClassIndex(SkyWaveEngineThread.class));
			}
		}
		return audioTransmit;
	}

	/**
	 * Before start() it only records the type, and audioStart applies it later. While started, it
	 * builds the matching candidate, marks it forced, stops the current jack transmitter and
	 * starts the new one. Returns false for types other than Kiwik and SkyNoLean, or when there is
	 * no candidate list. The sender is not set here; it changes only through the listener.
	 */
	public boolean forceSetIrKeyType(Managers.IrKeyType irKeyType){
		Logger.i("forceSetIrKeyType: " + irKeyType);
		if(!isStarted){
			mForcedIrType = irKeyType;
			return true;
		}else{
			TransmitInf newTransmit = createAudioTransmitByType(irKeyType);
			// The statistic is sent only for the first forced choice since the last
			// clearForcedIrType.
			if(mForcedIrType == Managers.IrKeyType.Null){
				UMengStatistic.forceIrType(mContext, irKeyType.name());
			}
			if(newTransmit != null){
				if(irKeyType == Managers.IrKeyType.Kiwik){
					((Kiwik)newTransmit).setForced();
				}else{
					if(irKeyType == Managers.IrKeyType.SkyNoLean){
						((SkyWaveEngineThread)newTransmit).setForced();
					}else return false;
				}

				if(audioTransmit != null){
					audioTransmit.stop();
				}
				mIrKeyType = irKeyType;
				mForcedIrType = irKeyType;
				newTransmit.start();
				audioTransmit = newTransmit;
				return true;
			}else return false;
		}
	}

	public void clearForcedIrType(){
		mForcedIrType = Managers.IrKeyType.Null;
	}

	public Managers.IrKeyType getIrKeyType(){
		return mIrKeyType;
	}
}
