/*
 * Plays square-wave IR signals through one streaming AudioTrack fed from a background
 * HandlerThread. start() first sets up the track and raises the music stream to its maximum, then
 * starts the thread. sendIR() queues short[] pulse durations as messages, and the thread converts
 * each with GenSquareWave and writes the samples to the track. stop() ends the thread, waits for
 * it, then releases the track and restores the saved volume, so a later start() builds everything
 * again.
 */
package com.quaritra.iot.transmitter.wave;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.quaritra.iot.api.base.LearnIRInf;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.TransmitInf;

public class WaveEngineHandler implements TransmitInf {

	private static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;
	private static final int DEFAULT_SAMPLE_RATE_IN_HZ = 44100;
	private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_STEREO;
	private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * Twice the platform minimum, and initialize() doubles it again, so the track gets four times
	 * the minimum buffer.
	 */
	private static final int DEFAULT_BUFFER_SIZE_IN_BYTES = (2 * AudioTrack.getMinBufferSize(DEFAULT_SAMPLE_RATE_IN_HZ, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT));
	private static final int DEFAULT_MODE = AudioTrack.MODE_STREAM;

	private HandlerThread handlerThread;
	private Handler handler;

	private Context context;

	private AudioManager audioManager;
	private int originalVolume;
	AudioTrack audioTrack;

	private int streamType;
	private int sampleRateInHz;
	private int channelConfig;
	private int audioFormat;
	private int bufferSizeInBytes;

	private boolean isInitialized;
	/**
	 * Message code for a send request; handleMessage acts only on messages with this what value.
	 */
	static int SendIR = 0;
	private boolean isRunning;

	public WaveEngineHandler(Context context) {
		this.context = context;

		setStreamType(DEFAULT_STREAM_TYPE);
		setSampleRateInHz(DEFAULT_SAMPLE_RATE_IN_HZ);
		setChannelConfig(DEFAULT_CHANNEL_CONFIG);
		setAudioFormat(DEFAULT_AUDIO_FORMAT);
		setBufferSizeInBytes(DEFAULT_BUFFER_SIZE_IN_BYTES);

		isInitialized = false;
		isRunning = false;
	}

	@Override
	public OperateResult start() {
		// Initialization runs before the running check, so a start() after stop() recreates the
		// track and raises the volume again.
		if (!isInitialized) {
			initialize();
		}

        if (isRunning) {
            // just return. nothing to do
            return OperateResult.OK;
        } else {
            handlerThread = new HandlerThread("waveEngine");
            handlerThread.start();

            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == SendIR) {
                        // Other payload types are ignored without error.
                        if (msg.obj.getClass().equals(short[].class)) {
                            short[] st = GenSquareWave.normalChangeToForAll((short[]) msg.obj);
                            audioTrack.write(st, 0, st.length);
                        }
                    }
                }
            };

            isRunning = true;

            return OperateResult.OK;
        }
    }

	@Override
	public OperateResult stop() {
		if (isRunning) {
			// quit() drops messages still waiting in the queue, so signals sent but not yet
			// written are never played.
			handlerThread.quit();
			isRunning = false;

			// Wait for a write in progress on the handler thread to finish before the track goes.
			try {
				handlerThread.join();
			} catch (InterruptedException e) {
				// The interrupt flag is restored and the track is released anyway.
				Thread.currentThread().interrupt();
			}

			release();
		}
		return OperateResult.OK;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public int getSampleRateInHz() {
		return sampleRateInHz;
	}

	public void setSampleRateInHz(int sampleRateInHz) {
		this.sampleRateInHz = sampleRateInHz;
	}

	public int getChannelConfig() {
		return channelConfig;
	}

	public void setChannelConfig(int channelConfig) {
		this.channelConfig = channelConfig;
	}

	public int getAudioFormat() {
		return audioFormat;
	}

	public void setAudioFormat(int audioFormat) {
		this.audioFormat = audioFormat;
	}

	public int getBufferSizeInBytes() {
		return bufferSizeInBytes;
	}

	public void setBufferSizeInBytes(int bufferSizeInBytes) {
		this.bufferSizeInBytes = bufferSizeInBytes;
	}

	private void initialize() {
		if (!isInitialized) {
			audioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes * 2,
					DEFAULT_MODE);
            audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
            // Streaming mode starts playback with an empty buffer; samples written later by the
            // handler thread play as they arrive.
            audioTrack.play();

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Saved so release() can put the music volume back after forcing it to maximum.
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            isInitialized = true;
        }
    }

	private void release() {
		if (isInitialized) {
			// Nulling the field matters because initialize() only creates a new track once
			// isInitialized is false again.
			audioTrack.release();
			audioTrack = null;

			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

			isInitialized = false;
		}
	}

	@Override
	public OperateResult sendIR(Object data, int drivecode) {
        // data must be non-null. Anything other than short[], or a call before start() or after
        // stop(), returns ERROR and queues nothing.
        if (isRunning && data.getClass().equals(short[].class)) {
            handler.sendMessage(handler.obtainMessage(SendIR, data));

            return OperateResult.OK;
        } else {
            return OperateResult.ERROR;
        }
    }

	@Override
	public void clearQueue() {
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public LearnIRInf getLearnIR() {
		return null;
	}

}
