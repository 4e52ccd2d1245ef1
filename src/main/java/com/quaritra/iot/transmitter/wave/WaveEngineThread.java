/*
 * Transmits IR signals as audio, playing each one on a new static-mode AudioTrack inside the
 * TransmitThreadBase framework. init() saves the music volume and forces it to maximum before the
 * base setup. operate() cuts off any previous signal, converts the pulse durations with GenSkyWave
 * and plays them, and release() frees the last track and restores the volume before the base
 * teardown. At most one track is kept alive, in lastAudioTrack.
 */
package com.quaritra.iot.transmitter.wave;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.TransmitData;
import com.quaritra.iot.transmitter.TransmitThreadBase;
import com.quaritra.iot.transmitter.sky.GenSkyWave;
import com.quaritra.iot.util.Logger;

public class WaveEngineThread extends TransmitThreadBase {

    private static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;
    private static final int DEFAULT_SAMPLE_RATE_IN_HZ = 44100;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_STEREO;
    private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Eight times the platform minimum. In static mode this is the whole capacity of a track, so
     * at 16-bit stereo (4 bytes per frame) one signal can hold at most bufferSizeInBytes/4 frames.
     */
    private static final int DEFAULT_BUFFER_SIZE_IN_BYTES = (8 * AudioTrack.getMinBufferSize(DEFAULT_SAMPLE_RATE_IN_HZ,
            DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT));
    private static final int DEFAULT_MODE = AudioTrack.MODE_STATIC;
    private Context context;
    private AudioManager audioManager;
    private int originalVolume;
    private int streamType;
    private int sampleRateInHz;
    private int channelConfig;
    private int audioFormat;
    private int bufferSizeInBytes;
    /**
     * Track of the latest signal, kept so it can be stopped by the next operate() or by release().
     */
    AudioTrack lastAudioTrack;

    public WaveEngineThread(Context context) {

        setStreamType(DEFAULT_STREAM_TYPE);
        setSampleRateInHz(DEFAULT_SAMPLE_RATE_IN_HZ);
        setChannelConfig(DEFAULT_CHANNEL_CONFIG);
        setAudioFormat(DEFAULT_AUDIO_FORMAT);
        setBufferSizeInBytes(DEFAULT_BUFFER_SIZE_IN_BYTES);
        this.context = context;
        Logger.i("DEFAULT_BUFFER_SIZE_IN_BYTES: " + DEFAULT_BUFFER_SIZE_IN_BYTES);

    }

    /**
     * is ir available
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * operate msg
     *
     * @param data IR pulse durations as short[]
     */
    @Override
    public void operate(TransmitData data) {
        // A missing or non-short[] payload is logged and dropped, leaving the previous track
        // playing.
        if (null == data.data || !data.data.getClass().equals(short[].class)) {
            Logger.e("error format expect short[]");
            return;
        }
        short[] irCode = (short[]) data.data;
        // Stopping here means a new signal interrupts one still playing.
        if (lastAudioTrack != null) {
            lastAudioTrack.stop();
            lastAudioTrack.release();
            lastAudioTrack = null;
        }
        short[] st = GenSkyWave.genIRWave(irCode);
        AudioTrack audioTrnck = getAudioTrnck();
        // Static mode needs the data written before play().
        audioTrnck.write(st, 0, st.length);
        audioTrnck.play();
        lastAudioTrack = audioTrnck;
    }

    @Override
    public OperateResult init() {
        // Only the first init saves the volume, so a repeated call cannot record the
        // already-raised level as the original.
        if (!isInitialized()) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }

        return super.init();
    }

    /**
     * Each call makes a new track at full track volume; the caller owns it and must stop and
     * release it.
     */
    AudioTrack getAudioTrnck() {
        AudioTrack audioTrnck = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes,
                DEFAULT_MODE);
        audioTrnck.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
        return audioTrnck;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setSampleRateInHz(int sampleRateInHz) {
        this.sampleRateInHz = sampleRateInHz;
    }

    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setBufferSizeInBytes(int bufferSizeInBytes) {
        this.bufferSizeInBytes = bufferSizeInBytes;
    }

    @Override
    public OperateResult release() {
        if (isInitialized()) {
            if (lastAudioTrack != null) {
                lastAudioTrack.stop();
                lastAudioTrack.release();
                lastAudioTrack = null;
            }
            // Puts back the level saved in init().
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        }

        return super.release();
    }

}
