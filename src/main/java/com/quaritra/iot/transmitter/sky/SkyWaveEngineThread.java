/*
 * Plays generated waveforms through an AudioTrack on the music stream and listens for replies
 * through a MicDataProcess recorder. init waits for TransmitBase.waveMux to be false, takes it and
 * calls audioPrepare, which picks a starting volume, registers a volume receiver, sends
 * GET_DEVICE_INFO and starts recording; release undoes this and clears waveMux. Microphone frames
 * reach processInput through SkyWaveMicListener, and a frame with a valid header marks the link
 * connected. checkProcess runs a VolAdjustStatus state machine that steps the volume down while no
 * reply arrives, and reports a disconnect when there is no connection. On Meizu devices audio
 * streams into one track padded with silence; elsewhere each buffer gets its own static track.
 */
package com.quaritra.iot.transmitter.sky;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.RemoteTransitListener;
import com.quaritra.iot.transmitter.TransmitBase;
import com.quaritra.iot.transmitter.TransmitData;
import com.quaritra.iot.transmitter.TransmitThreadBase;
import com.quaritra.iot.util.Logger;
import com.quaritra.iot.util.MIUIUtils;

public class SkyWaveEngineThread extends TransmitThreadBase {

	private final SharedPreferences preferences;

	/**
	 * Reads the stream maximum once here to derive the static vol_adjust_step, which audioPrepare
	 * does not recompute. Example: MAX_VOLUME 15 gives 15 * 0.3 / 5 = 0.9 per step.
	 */
	public SkyWaveEngineThread(Context context, RemoteTransitListener listener) {

		this.context = context;
		this.listener = listener;
		Logger.i("DEFAULT_BUFFER_SIZE_IN_BYTES: " + DEFAULT_BUFFER_SIZE_IN_BYTES);

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		MAX_VOLUME = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		vol_adjust_step = MAX_VOLUME * VOL_ADJUST_RANGE / VOL_ADJUST_TIMES;
		preferences = context.getSharedPreferences(SAVED_VOLUME, Context.MODE_PRIVATE);
	}

	/**
	 * Clears the listener before the base stop; every callback site checks it for null, so later
	 * state changes notify no one.
	 */
	@Override
	public OperateResult stop() {
		listener = null;
		return super.stop();
	}

	/**
	 * -1 means no stored volume; filled from preferences or a device override in audioPrepare, and
	 * updated by MyVolumeReceiver while connected.
	 */
	private int savedVol = -1;
	private int currentVol = 0;

	/**
	 * Set by setForced; makes audioPrepare report connected at once, and release clears it.
	 */
	private boolean mIsForced = false;

	/**
	 * Music stream volume before audioPrepare changed it; audioRelease restores it.
	 */
	private int originalVolume;

	private MicDataProcess micDataProcess;
	/**
	 * Optional external listener that SkyWaveMicListener hands each frame to after processInput.
	 */
	MicDataListener outMicDataListener;
	private volatile RemoteTransitListener listener;

	/*--广播--*/
	private IntentFilter filter;
	private boolean isHeadSetPlugIn;

	/*--数据处理--*/
	private MicDataListener micDataListener = new SkyWaveMicListener(this);

	/**
	 * Tri-state: null after init until a result, true once a reply arrives, the search ends or the
	 * link is forced, false after release.
	 */
	private Boolean isConnected = null;
	private AudioManager audioManager;
	private Context context;
	/*--连接状态定时检查--*/
	private double sendInfoTime = -1;
	/**
	 * Time of the last volume change; the MIC_WAIT wait, each search step and the disconnect
	 * timeout are all measured from it.
	 */
	private double changVolTime = -1;
	private VolAdjustStatus volAdjustStatus = VolAdjustStatus.NOT_NEED;

	private static final double VOL_ADJUST_RANGE = 0.3; /*调整范围*/
	private static final int VOL_ADJUST_TIMES = 5; /*调整次数*/
	private static final int VOL_ADJUST_TIMEOUT = 400; /*检测到一个间隔时间没有反馈则调整*/
	private static final int VOL_ADJUST_SEND_INTERVAL = 400; /*发送间隔*/
	private static final int MIC_WAIT_TIMEOUT = 700; /*延迟多少毫秒去检测是否 ConnectionSuccessful*/

	private static final String SAVED_VOLUME = "sky_wave_volume";
	/**
	 * These three are static, so every instance shares the maximum, the step and the search
	 * position.
	 */
	private static int MAX_VOLUME;
	private static double vol_adjust_step;
	/**
	 * Steps taken in the volume search; audioPrepare resets it to 1 and the search ends once it
	 * reaches VOL_ADJUST_TIMES.
	 */
	private static int vol_adjust_index = 0;

	private BroadcastReceiver mVolumeReceiver = new MyVolumeReceiver();

	/**
	 * Advances the volume search by comparing wall-clock times, so it moves forward only when
	 * called repeatedly.
	 */
	@Override
	protected void checkProcess() {
		double currentTimeMillis = System.currentTimeMillis();
		// While not connected, more than 2000 ms since the last volume change reports a disconnect
		// and skips the search for this call.
		if (isConnected == null || !isConnected) {
			if (currentTimeMillis - changVolTime > 2000) {
				Logger.i("sky.timeout");
				if (listener != null) {
					listener.onDisconnected(this);
				}
				return;
			}
		}
		if (volAdjustStatus != VolAdjustStatus.NOT_NEED) {
			// Gives the recorder MIC_WAIT_TIMEOUT ms after audioPrepare set the volume before
			// requesting; resetting changVolTime also restarts the step timer.
			if (volAdjustStatus == VolAdjustStatus.MIC_WAIT) {
				if (currentTimeMillis - changVolTime > MIC_WAIT_TIMEOUT) {
					volAdjustStatus = VolAdjustStatus.REQ;
					sendInfoTime = currentTimeMillis;
					changVolTime = currentTimeMillis; /*避免下次再进来*/
					Logger.e("sky.mic wait timeout");
				}
			}
			// REQ sends one request and becomes WAIT; WAIT keeps resending every
			// VOL_ADJUST_TIMEOUT ms until a step or the end of the search.
			if (volAdjustStatus == VolAdjustStatus.REQ || volAdjustStatus == VolAdjustStatus.WAIT) {
				if (currentTimeMillis - sendInfoTime > VOL_ADJUST_TIMEOUT) {/*序列超时*/
					if (volAdjustStatus == VolAdjustStatus.REQ) {
						volAdjustStatus = VolAdjustStatus.WAIT;
					}
					sendIR(SkyWaveCommand.GET_DEVICE_INFO, 38000);
					sendInfoTime = currentTimeMillis;
				}
			}
			// With no change for VOL_ADJUST_TIMEOUT ms, drops one more step. Example: MAX_VOLUME
			// 15, step 0.9, index 1 to 2 gives (int)(15 - 1.8) = 13; at index 5, (int)(15 - 4.5) =
			// 10 and the state becomes WRITE.
			if (volAdjustStatus == VolAdjustStatus.WAIT) {
				if (currentTimeMillis - changVolTime > VOL_ADJUST_TIMEOUT) {
					vol_adjust_index++;

					currentVol = (int) (MAX_VOLUME - vol_adjust_step * vol_adjust_index);
					if (vol_adjust_index >= VOL_ADJUST_TIMES) {
						volAdjustStatus = VolAdjustStatus.WRITE;
					} else {
						changVolTime = currentTimeMillis;
						volAdjustStatus = VolAdjustStatus.REQ;
					}
					Logger.i("currentVol: " + currentVol);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
			}

			// WRITE ends the search: the link is reported connected even without a reply, and the
			// state returns to NOT_NEED.
			if (volAdjustStatus == VolAdjustStatus.WRITE) {
				if (isConnected == null || !isConnected) {
					isConnected = true;
					Logger.i("sky.onConnected.from checkProcess");
					if (listener != null) {
						listener.onConnected(this);
					}
				}
				volAdjustStatus = VolAdjustStatus.NOT_NEED;
			}
		}
	}

	/**
	 * Majority vote over three bytes from index: returns a value at least two agree on, or null
	 * when all differ or fewer than three remain. Example: {5, 7, 5} gives 5.
	 */
	private Byte getTriData(byte[] buffer, int index) {
		if (buffer.length - index >= 3) {
			byte b0 = buffer[index];
			byte b1 = buffer[index + 1];
			byte b2 = buffer[index + 2];
			if (b0 == b1) {
				return b1;
			} else if (b1 == b2) {
				return b1;
			} else if (b2 == b0) {
				return b2;
			}
		}
		return null;
	}

	/**
	 * Decodes one microphone frame: a header check, then a status code voted from bytes 3 to 5;
	 * returns true only when that code maps to a SkyWaveStatus.
	 */
	final boolean processInput(BytesLast byteLast) {
		Logger.i("sky.processInput.byteLast.length: " + byteLast.bytes.length);

		byte[] buffer = byteLast.getBytes();
		// A frame counts as a reply if its first byte is 102 or it is exactly 19 bytes long.
		if (buffer[0] == 102 || byteLast.bytes.length == 19) {

			//@解头
			{
				// The first valid header since init reports connected and restarts the request
				// timer; only a stored volume also stops the search, otherwise volAdjustStatus is
				// left as it was.
				if (isConnected == null || !isConnected) {
					isConnected = true;
					Logger.i("sky.onConnected.from processInput");
					if (listener != null) {
						listener.onConnected(this);
					}
					sendInfoTime = System.currentTimeMillis();
					if (savedVol != -1) {
						volAdjustStatus = VolAdjustStatus.NOT_NEED;
					}
				}
			}

			// Frames of one or two bytes only confirm the connection; the payload needs byte 2 and
			// the three vote bytes.
			if (buffer.length == 1 || buffer.length == 2) {
				return false;
			}
			//@解包
			{
				// Byte 2 read unsigned, 0 to 255; it is only logged.
				int index = buffer[2] & 0xff;
				Logger.i("sky.processInput.index:" + index);

				Byte data = getTriData(buffer, 3);
				if (data == null) {
					Logger.e("sky.processInput.decode code error");
					return false;
				} else {
					// Uses the byte overload of valueOf, which returns null for an unknown code.
					SkyWaveStatus status = SkyWaveStatus.valueOf(data.byteValue());
					if (status == null) {
						Logger.e("sky.processInput.decode code error number");
						return false;
					}
					Logger.i("sky.processInput.status: " + status.getDescription());

					// INFO details are parsed from offset 6, just after the vote bytes, and only
					// logged.
					if (status.equals(SkyWaveStatus.INFO)) {
						DeviceInfo info = DeviceInfo.toDeviceInfo(buffer, 6);
						if (info != null) {
							Logger.i("sky.processInput.info: " + info);
						} else {
							Logger.i("sky.processInput.info: null");
						}
					}

					return true;
				}
			}
		} else {
			Logger.e("sky.decode head error");
			return false;
		}

	}

	public void setMicDataListener(MicDataListener listener) {
		this.outMicDataListener = listener;
	}

	@Override
	public boolean isAvailable() {
		// A null result, meaning unknown, counts as unavailable.
		Boolean attachMicrophone = TransmitBase.isAttachMicrophone();

		return attachMicrophone == null ? false : attachMicrophone;
	}

	/**
	 * Elsewhere items are queued as given and converted in operate; on Meizu they become waveforms
	 * here, and the first item after idling is preceded by two genSinWave buffers, after which
	 * isSendMode and lastSendTime let noData keep the stream fed.
	 */
	@Override
	protected void addTolist(TransmitData data) {
		if (!TransmitBase.isMeizu) {
			super.addTolist(data);
		} else {
			short[] buffer = null;
			// A short[] payload goes through genSendSkyWave; a SEND command uses the fixed
			// arrayData table and other commands genCommandWave.
			if (data.data.getClass().equals(short[].class)) {
				buffer = GenSkyWave.genSendSkyWave((short[]) data.data);
			} else if (data.data.getClass().equals(SkyWaveCommand.class)) {
				SkyWaveCommand command = (SkyWaveCommand) data.data;
				if (command == SkyWaveCommand.SEND) {
					buffer = GenSkyWave.genSendSkyWave(arrayData);
				} else {
					buffer = GenSkyWave.genCommandWave(command);
				}
				Logger.i("SkyWaveCommand:" + command);
			}
			if (!isSendMode) {
				super.addTolist(new TransmitData(GenSkyWave.genSinWave(100000, 4410, true)));
				super.addTolist(new TransmitData(GenSkyWave.genSinWave(100000, 4410, false)));
			}
			super.addTolist(new TransmitData(buffer));
			isSendMode = true;
			lastSendTime = System.currentTimeMillis();
		}
	}

	/**
	 * Silence that noData writes between sends on Meizu to keep the streaming track fed.
	 */
	short zeroBuffer[] = new short[220];
	/**
	 * Silence written after each waveform in operate on Meizu.
	 */
	short puaseBuffer[] = new short[440];

	boolean isSendMode = false;

	/**
	 * On Meizu, within 2000 ms of the last queued item it writes 220 samples of silence, creating
	 * the track if needed; after that it stops and releases the track, clears isSendMode and
	 * sleeps 10 ms.
	 */
	@Override
	protected void noData() {
		if (!TransmitBase.isMeizu) {
			super.noData();
		} else {
			if (isSendMode && System.currentTimeMillis() - lastSendTime <= 2000) {
				if (lastAudioTrack == null) {
					Logger.i("no data init audio");
					lastAudioTrack = getAudioTrack();
				}
				lastAudioTrack.write(zeroBuffer, 0, zeroBuffer.length);
			} else {
				isSendMode = false;
				if (lastAudioTrack != null) {
					Logger.i("no data 2 seconds release");
					lastAudioTrack.stop();
					lastAudioTrack.release();
					lastAudioTrack = null;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * On Meizu the data was already converted in addTolist, so each short[] is written straight to
	 * the streaming track followed by silence; elsewhere each item builds, fills and plays a new
	 * static track.
	 */
	@Override
	public void operate(TransmitData data) {
		short[] buffer = null;
		if (data.data == null) {
			Logger.e("error data == null");
		}
		if (TransmitBase.isMeizu) {
			if (data.data.getClass().equals(short[].class)) {
				short[] b = (short[]) data.data;
				if (lastAudioTrack == null) {
					Logger.i("operate init audio");
					lastAudioTrack = getAudioTrack();
				}
				lastAudioTrack.write(b, 0, b.length);
				lastAudioTrack.write(puaseBuffer, 0, puaseBuffer.length);
			}
		} else {
			if (data.data.getClass().equals(short[].class)) {
				short[] b = (short[]) data.data;
				if (lastAudioTrack != null) {
					lastAudioTrack.stop();
					lastAudioTrack.release();
					lastAudioTrack = null;
				}
				buffer = GenSkyWave.genSendSkyWave(b);
				Logger.i("sky.operate.genSendSkyWave.buffer.length: " + buffer.length);
			} else if (data.data.getClass().equals(SkyWaveCommand.class)) {
				SkyWaveCommand command = (SkyWaveCommand) data.data;
				if (command == SkyWaveCommand.SEND) {
					buffer = GenSkyWave.genSendSkyWave(arrayData);
				} else {
					buffer = GenSkyWave.genCommandWave(command);
				}
				Logger.i("sky.SkyWaveCommand:" + command);
			}
			// Any previous track is stopped and released first, so lastAudioTrack holds at most
			// one track.
			if (this.lastAudioTrack != null) {
				this.lastAudioTrack.stop();
				this.lastAudioTrack.release();
				this.lastAudioTrack = null;
			}
			AudioTrack lastAudioTrack = getAudioTrack();
			lastAudioTrack.write(buffer, 0, buffer.length);
			this.lastAudioTrack = lastAudioTrack;
			lastAudioTrack.play();
		}
	}

	/**
	 * Shared by operate, noData and audioRelease.
	 */
	AudioTrack lastAudioTrack;

	/**
	 * Runs only while micDataProcess is null, so it sets up once until audioRelease clears it;
	 * synchronized with audioRelease.
	 */
	private synchronized void audioPrepare() {
		if (micDataProcess == null) {
			Logger.i("sky.audioPrepare");
			originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			MAX_VOLUME = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			Logger.i("sky.audioPrepare.maxVolume: " + MAX_VOLUME);

			// A non-null filter marks the receiver as registered, so it is registered once and
			// audioRelease knows to unregister it.
			if (filter == null) {
				filter = new IntentFilter();
				filter.addAction("android.media.VOLUME_CHANGED_ACTION");
				filter.addAction(Intent.ACTION_HEADSET_PLUG);
				context.registerReceiver(mVolumeReceiver, filter);
			}

			// Stored volume first, then overrides: Meizu devices with a 60-step stream use 52, and
			// the listed models use one below maximum.
			savedVol = preferences.getInt(SAVED_VOLUME, -1);
			if (TransmitBase.isMeizu && MAX_VOLUME == 60) {/*部分魅族手机*/
				savedVol = MAX_VOLUME - 8;
				Logger.i("sky.setVol for Meizu");
			} else {

				if (MIUIUtils.getModel() == MIUIUtils.Model.MiNote) {
					savedVol = MAX_VOLUME - 1;
					Logger.i("sky.setVol for MiNote");
				} else if (Build.MODEL.equalsIgnoreCase("AMOI N821")) {
					savedVol = MAX_VOLUME - 1;
					Logger.i("sky.setVol for AMOI");
				}

			}
			Logger.i("sky.savedVol： " + savedVol);

			// A stored volume of at least half the maximum is used directly and skips the search;
			// otherwise start one below maximum and wait for the microphone. Example: MAX_VOLUME
			// 15 gives 15 / 2 = 7, so 7 passes and 6 does not.
			if (savedVol != -1 && savedVol >= MAX_VOLUME / 2) {
				currentVol = savedVol;
				Logger.i("volume saved :" + savedVol);
				volAdjustStatus = VolAdjustStatus.NOT_NEED;

			} else {
				currentVol = MAX_VOLUME - 1;
				volAdjustStatus = VolAdjustStatus.MIC_WAIT;
			}
			if (mIsForced) {
				Logger.i("sky.mIsForced.");
				isConnected = true;
				if (listener != null) {
					listener.onConnected(this);
				}
			}
			Logger.i("MAX_VOLUME: " + MAX_VOLUME + " currentVol: " + currentVol + " vol_adjust_step: " + vol_adjust_step);

			// Starts the clock that MIC_WAIT, the search steps and the disconnect check measure
			// from.
			changVolTime = System.currentTimeMillis();

			// The volume is read back and set a second time if it did not take.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != currentVol) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}

			sendIR(SkyWaveCommand.GET_DEVICE_INFO, 38000);

			// Counts the starting volume as step 1, so the first search step in checkProcess uses
			// index 2.
			vol_adjust_index = 1;

			// Recording starts last, after the volume and first request are in place; frames go to
			// micDataListener.
			micDataProcess = new MicDataProcess();
			micDataProcess.setListener(micDataListener);
			micDataProcess.startRecord();
		}
	}

	/**
	 * Undoes audioPrepare; clearing micDataProcess lets the next audioPrepare run its setup again.
	 */
	private synchronized void audioRelease() {
		Logger.i("sky.audioRelease");
		if (filter != null) {
			filter = null;
			context.unregisterReceiver(mVolumeReceiver);
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		if (lastAudioTrack != null) {
			// Stops only an initialized track that is not already stopped; a failing stop is
			// logged so release still runs.
			if (lastAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
				if (lastAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
					try {
						lastAudioTrack.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				lastAudioTrack.release();
			}
			lastAudioTrack = null;
		}
		if (micDataProcess != null) {
			micDataProcess.stopRecord();
			micDataProcess = null;
		}
	}

	public void setForced() {
		mIsForced = true;
	}

	@Override
	protected OperateResult init() {
		Logger.i("sky.init.start");
		if (isInitialized()) {
			Logger.i("sky.init.isInitialized");
			return OperateResult.OK;
		}
		// Polls every 5 ms until waveMux is false, then takes it; release sets it back to false.
		while (true == TransmitBase.waveMux) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		TransmitBase.waveMux = true;

		isHeadSetPlugIn = audioManager.isWiredHeadsetOn();
		Logger.i("init isHeadSetPlugIn:" + isHeadSetPlugIn);

		// Reset to null so checkProcess treats the link as not yet connected.
		isConnected = null;

		audioPrepare();

		Logger.i("sky.init.over");
		return super.init();
	}

	private static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;
	private static final int DEFAULT_SAMPLE_RATE_IN_HZ = 44100;
	private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_STEREO;
	private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * Eight times the platform minimum for 44.1 kHz stereo 16-bit output.
	 */
	private static final int DEFAULT_BUFFER_SIZE_IN_BYTES = AudioTrack.getMinBufferSize(DEFAULT_SAMPLE_RATE_IN_HZ, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT) * 8;
	private static final int DEFAULT_MODE = AudioTrack.MODE_STATIC;
	/**
	 * Fixed when the class loads: Meizu streams into one long-lived track, other devices use
	 * static tracks filled before play.
	 */
	private static final int audioMode = TransmitBase.isMeizu ? AudioTrack.MODE_STREAM : AudioTrack.MODE_STATIC;

	/**
	 * Fixed payload sent for SkyWaveCommand.SEND in both addTolist and operate.
	 */
	private static final short[] arrayData = {562, 281, 40, 105, 40, 35, 40, 35, 40, 105,
			40, 35, 40, 35, 40, 105, 40, 105, 40, 105, 40, 105, 40, 35, 40, 105, 40, 35,
			40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 105, 40,
			105, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 105, 40, 35, 40, 105, 40,
			35, 40, 35, 40, 105, 40, 35, 40, 1250, 40, 105, 40, 35, 40, 35, 40, 35, 40,
			35, 40, 35, 40, 35, 40, 35, 40, 105, 40, 35, 40, 35, 40, 35, 40, 35, 40, 105,
			40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40,
			35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 35, 40, 1250};

	private int streamType = DEFAULT_STREAM_TYPE;
	private int sampleRateInHz = DEFAULT_SAMPLE_RATE_IN_HZ;
	private int channelConfig = DEFAULT_CHANNEL_CONFIG;
	private int audioFormat = DEFAULT_AUDIO_FORMAT;
	private int bufferSizeInBytes = DEFAULT_BUFFER_SIZE_IN_BYTES;

	/**
	 * Builds a track from the fields below at full track gain; streaming tracks start playing at
	 * once so writes play as they arrive, static ones are played by operate after writing.
	 */
	private AudioTrack getAudioTrack() {
		AudioTrack audioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat,
				bufferSizeInBytes,
				audioMode);

		audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());

		if (audioMode == AudioTrack.MODE_STREAM) {
			audioTrack.play();
		}
		return audioTrack;
	}

	@Override
	public OperateResult release() {
		Logger.i("sky.release");
		// Does nothing unless initialized, so waveMux is cleared only by the instance that took it
		// in init.
		if (!isInitialized()) {
			Logger.w("sky.is not isInitialized");
			return OperateResult.OK;
		}

		audioRelease();

		Logger.i("Kiwik.set waveMux to false");
		TransmitBase.waveMux = false;

		// Null counts as possibly connected, so a release before any result still reports a
		// disconnect.
		if (isConnected == null || isConnected) {/*状态依然可能是连上的*/
			if (listener != null) {
				listener.onDisconnected(this);
			}
			isConnected = false;
		}
		mIsForced = false;
		return super.release();
	}

	/**
	 * While connected, saves each new music volume to preferences so the next audioPrepare can
	 * skip the search; headset plug broadcasts arrive too but are not handled.
	 */
	private class MyVolumeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
				currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

				if (isConnected != null && isConnected) {/*连接是情况下便存储修改的音量*/
					if (currentVol != savedVol) {
						savedVol = currentVol;
						preferences.edit().putInt(SAVED_VOLUME, savedVol).commit();
						Logger.i("sky.savedVol write " + savedVol);
					}
				}
			}
		}
	}
}
