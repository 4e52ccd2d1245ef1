/*
 * Turns bytes into a full-scale waveform for AudioTrack and turns microphone samples back into
 * bytes. writeData cuts input into frames of up to 6400 bytes. encodeFrame lays each frame out as
 * sync runs, a preamble, three marker bytes and the data bits, and interleaveSamples moves them to
 * the right channel. writeSamples then writes them itself or hands them to PlaybackThread through
 * pendingWrite and flushRequested. readRecordedBytes feeds mic samples one by one into
 * SignalDecoder and returns each finished run of decoded bytes, while Build.MODEL checks in the
 * constructor pick the volume scale and the write path.
 */
package com.dalravik;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Sends framed bytes as a square waveform on the right stereo channel and decodes bytes from the
 * microphone. start() must run before any write, and stop() ends every loop that polls stopped.
 */
public final class AudioEngine {
    Context context;
    final int bufferFactor = 8;
    /**
     * Twice the minimum stereo 16-bit buffer at 44100 Hz; the constructor sizes the track with it.
     */
    private int bufferSize = AudioTrack.getMinBufferSize(44100,
            AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT) * 2;

    private final float unityGain = 1.0f;

    private AudioManager audioManager;
    /**
     * Static, so each new engine replaces the track that every instance writes to; ownTrack keeps
     * the one this instance made.
     */
    static AudioTrack track = null;

    boolean ready = false;
    int streamType = AudioManager.STREAM_MUSIC;
    /**
     * Fraction of the stream's maximum volume that writeSamples sets while a wired headset is
     * reported; model checks in the constructor lower it.
     */
    private float volumeScale = unityGain;
    /**
     * Set to 1 by stop() and reset to 0 by start(). The blocking write, the reader and
     * KeepAliveThread poll it to exit.
     */
    volatile int stopped = 0;

    /**
     * When true, readRecordedBytes sleeps instead of reading, and PlaybackThread pauses 20 ms
     * between silence writes.
     */
    public boolean muted = false;
    private AudioRecord recorder;
    /**
     * Minimum mono 16-bit capture buffer at 44100 Hz, passed to the AudioRecord.
     */
    int recordBufferSize = AudioRecord.getMinBufferSize(44100,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    SignalDecoder detector;

    /**
     * When true, writeSamples hands samples to PlaybackThread instead of writing them itself, and
     * start and stop run that thread.
     */
    private boolean needsWorkaround = false;

    // 方波 tone
    short[] toneBuffer = generateSquareWave(18000);

    int delayMs = 200;

    ArrayList pendingSamples = new ArrayList();
    /**
     * The track and recorder are built here, so start only has to call play and startRecording on
     * them.
     */
    public AudioEngine(Context ctx, AudioManager manager, KiwikInfraredCallback callback) {
        audioManager = manager;
        streamType = AudioManager.STREAM_MUSIC;
        context = ctx;
        detector = new SignalDecoder(callback);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                AudioTrack.MODE_STREAM);
        // Remembered so finalize can tell whether the static track still belongs to this engine.
        ownTrack = track;

        // If this fails, recorder stays null. readRecordedBytes then returns null at once, and
        // start only logs.
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    recordBufferSize);
        } catch (Exception e) {
            Log.d("vz", "录音设备初始化失败");
        }

        // The checks run in order, and later ones can overwrite earlier settings.
        String model = Build.MODEL;
        if (null != model) {
            if (model.length() > 6) {
                // Needs a model longer than six characters that starts with HUAWEI in any case,
                // and at least four entries counted by countCpuCores.
                if ("HUAWEI".equalsIgnoreCase(model.substring(0, 6))
                        && countCpuCores() >= 4) {
                    needsWorkaround = true;
                    Log.d("vz", "HUAWEI:" + bufferSize);
                }
            }

            if (model.length() > 2) {
                // Any model starting with MI gets 0.99; for a MI NOTE model, profile 3 below then
                // replaces it with 0.73.
                if ("MI".equalsIgnoreCase(model.substring(0, 2))) {
                    volumeScale = 0.99f;
                    Log.d("vz", "MI" );
                }
            }
        }
        // Profiles 1 and 4 route writes through PlaybackThread. Profile 4 also starts
        // KeepAliveThread here, before start.
        if (getDeviceProfile() == 2) {
            volumeScale = 0.99f;
        }
        if (getDeviceProfile() == 1) {
            needsWorkaround = true;
        }
        if (getDeviceProfile() == 3) {
            // Example: with a maximum stream volume of 15, 0.73 gives (int) 10.95 = 10 in
            // writeSamples.
            volumeScale = 0.73f;
        }
        if (getDeviceProfile() == 4) {
            needsWorkaround = true;
            new KeepAliveThread(this).start();
        }
    }

    /**
     * Builds 512 shorts, played by the stereo track as 256 frames: even (left) slots are 0 and odd
     * (right) slots are set to -32760 or 32760. A frequency of 0 returns all zeros, so playTone(0)
     * writes silence.
     */
    private static short[] generateSquareWave(int frequency) {
        short[] sineWave = new short[512];
        int sampleCount = 0;
        if (frequency == 0) {
            for (int i = 0; i < sineWave.length; i++) {
                sineWave[i] = 0;
            }
            return sineWave;
        }

        for (int i = 0; i < sineWave.length; i++) {
            if (i % 2 == 1) {
                if (sampleCount % frequency < frequency / 2) {
                    frequency++;
                    sineWave[i] = (short) -32760;
                } else {
                    frequency++;
                    sineWave[i] = 32760;
                }
                sampleCount++;
            } else {
                sineWave[i] = 0;
            }
        }
        return sineWave;
    }

    /**
     * Doubles the length and puts each input sample, in order, into the odd (right-channel) slots,
     * leaving the even (left) slots at 0; {a, b} becomes {0, a, 0, b}.
     */
    private static short[] interleaveSamples(short[] samples) {
        short[] targetSamples = new short[(samples.length + 0) * 2];
        int index = 0;
        int x = 0;
        for (int i = 0; i < targetSamples.length; i++) {
            if (i % 2 == 1) {
                if (x >= 0 && x < samples.length + 0) {
                    targetSamples[i] = samples[index];
                    index++;
                } else {
                    // 编码之后 可以使用正弦信号构建
                    double fx = Math.sin(1.5707963267948966d * x);
                    targetSamples[i] = (short) (-32760 * fx);
                }
                x++;
            } else {
                targetSamples[i] = 0;
            }
        }
        return targetSamples;
    }

    /**
     * Returns once the samples are written or handed off. If no wired headset is reported, no
     * volume is set and the samples are dropped.
     */
    private void writeSamples(short[] samples) {
        if (audioManager.isWiredHeadsetOn()) {
            // Sets the stream to volumeScale of its maximum on every call, for example 0.99 of 15
            // gives 14; stop later restores savedVolume.
            audioManager.setStreamVolume(streamType,
                    (int) (volumeScale * audioManager.getStreamMaxVolume(streamType)),
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        if (!needsWorkaround) {
            if (audioManager.isWiredHeadsetOn()) {
                // Direct path: the calling thread writes and flushes the track.
                track.write(samples, 0, samples.length);
                track.flush();
            }
        } else {

            if (audioManager.isWiredHeadsetOn()) {
                // Handoff path: PlaybackThread writes pendingWrite and then clears flushRequested,
                // which ends the wait below. It only does so once start has launched it.
                flushRequested = true;
                pendingWrite = samples;
                while (flushRequested) {
                    try {
                        // Leaves the wait once stop runs, even if the samples were never taken.
                        if (stopped == 1) {
                            break;
                        }
                        Thread.sleep(1L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    /**
     * Must run before the first write: it plays the track, reads the volume that stop will restore
     * and starts capture. Each call starts one more PlaybackThread when needsWorkaround is true.
     */
    public final void start() {
        stopped = 0;
        muted = false;
        track.play();

        savedVolume = audioManager.getStreamVolume(streamType);
        // A recorder that is null or not initialized is only logged; readRecordedBytes then
        // returns null or keeps retrying reads.
        if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            recorder.startRecording();
        } else {
            Log.d("vz", "录音设备初始化失败");
        }
        if (needsWorkaround) {
            new PlaybackThread(this).start();
        }
    }

    /**
     * Replaces toneBuffer with a fresh 512-sample wave and writes it once through writeSamples.
     */
    public final void playTone(int frequency) {
        toneBuffer = generateSquareWave(frequency);
        writeSamples(toneBuffer);
    }

    /**
     * false stops capture and makes readRecordedBytes idle; true restarts capture if the recorder
     * initialized. Recorder exceptions, including a null recorder when stopping, are swallowed.
     */
    public final void setRecording(boolean recording) {
        muted = !recording;
        if (!muted) {
            try {
                if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    recorder.startRecording();
                }
            } catch (Exception e) {
            }
        } else {
            try {
                recorder.stop();
            } catch (Exception e) {
            }
        }
    }

    // 编码 写到 track
    private short toneLevel = -32760;

    /**
     * Flips toneLevel between -32760 and 32760 and returns the new value.
     */
    private short inverseTone() {
        toneLevel = toneLevel == -32760 ? (short) 32760 : -32760;
        return toneLevel;
    }

    /**
     * Appends one bit as three repetitions of a pattern built by flipping the level. Each call
     * flips an even number of times, so toneLevel ends where it started.
     */
    private void appendBitSamples(ArrayList list, int bit) {
        if (bit == 1) {
            for (int i = 0; i < 3; i++) {
                // Bit 1: from level L each repetition adds -L, L, L, so the bit spans 9 samples.
                list.add(inverseTone());
                list.add(inverseTone());
                list.add(toneLevel);
            }

        } else if (bit == 0) {
            for (int i = 0; i < 3; i++) {
                // Bit 0: each repetition adds -L, -L, L, L, so the bit spans 12 samples.
                list.add(inverseTone());
                list.add(toneLevel);
                list.add(inverseTone());
                list.add(toneLevel);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                // Any other value adds -L, L three times, 6 samples; encodeFrame only passes 0 or
                // 1.
                list.add(inverseTone());
                list.add(inverseTone());
            }
        }
    }

    private void encodeFrame(byte[] buf) {
        ArrayList list = new ArrayList();

        // 同步头8
        toneLevel = -32760;
        // The level is reset first so every frame starts the same way; then 8 runs of three equal
        // samples follow, with the level flipped after each run, 24 samples in all.
        for (int i = 0; i < 8; i++) {
            list.add(toneLevel);
            list.add(toneLevel);
            list.add(toneLevel);
            inverseTone();
        }
        // 0 0 1 1 间隔 2轮 同步点
        for (int j = 0; j < 2; j++) {
            // Two rounds of the bits 0, 0, 1, 1 come before the marker bytes.
            appendBitSamples(list, 0);
            appendBitSamples(list, 0);
            appendBitSamples(list, 1);
            appendBitSamples(list, 1);
        }

        // 帧头3 25 82 76
        byte[] flag = new byte[] { 0x25, (byte) 0x82, 0x76 };

        // Marker bytes go out least significant bit first; SignalDecoder.markerBits holds the same
        // three values (37, 130, 118) and searches for this 24-bit sequence.
        for (int j = 0; j < flag.length; j++) {
            byte b = flag[j];
            for (int i = 0; i < 8; i++) {
                int num = (b >> i) & 1;
                appendBitSamples(list, (byte) num);
            }
        }

        // 有效数据
        for (int j = 0; j < buf.length; j++) {
            // Data bits also go out least significant bit first, so 0x05 becomes 1, 0, 1, 0, 0, 0,
            // 0, 0.
            byte b = buf[j];
            for (int i = 0; i < 8; i++) {
                int num = (b >> i) & 1;
                appendBitSamples(list, (byte) num);
            }
        }

        // 结束同步点
        for (int i = 0; i < 8; i++) {
            // Closes the frame with the same 8 runs of three used at its start.
            list.add(toneLevel);
            list.add(toneLevel);
            list.add(toneLevel);
            inverseTone();
        }
        short[] ret = new short[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ret[i] = (short) list.get(i);
        }
        short[] buff = interleaveSamples(ret);
        // One writeSamples call per frame, so on the handoff path the caller waits for each frame
        // in turn.
        writeSamples(buff);
    }

    /**
     * Ignores null or empty input. Otherwise it encodes 6400-byte chunks and then the remainder,
     * each as a full frame with its own sync and marker.
     */
    public final void writeData(byte[] data) {
        if (null == data) {
            return;
        }

        if (data.length <= 0) {
            return;
        }
        // Resetting the counter holds off KeepAliveThread's next one-byte frame for another 24
        // ticks.
        frameCounter = 0;
        // Example: 14000 bytes give m = 2 and n = 1200, so two full frames and then a 1200-byte
        // frame.
        int m = data.length / 6400;
        int n = data.length % 6400;
        byte[] buf = new byte[6400];
        for (int i = 0; i < m; i++) {
            // buf is reused for each chunk; encodeFrame has copied its bits into a new list before
            // the next copy.
            System.arraycopy(data, i * 6400, buf, 0, buf.length);
            encodeFrame(buf);
        }
        if (n != 0) {
            byte[] buf2 = new byte[n];
            System.arraycopy(data, data.length - n, buf2, 0, buf2.length);
            encodeFrame(buf2);
        }

    }

    /**
     * stopped is set first so a blocked writeSamples, readRecordedBytes or KeepAliveThread can
     * exit. savedVolume is only set by start.
     */
    public final void stop() {
        stopped = 1;
        // Puts back the stream volume that start read, undoing what writeSamples set.
        audioManager.setStreamVolume(streamType, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        track.stop();

        if (needsWorkaround) {
            // Ends the PlaybackThread loop.
            stopPlayback = true;
            track.stop();
            track.pause();
            track.flush();
            track.play();
        }
        track.release();
        Log.d("vz", "track stop");
        if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            // The recorder is stopped and released only if it initialized.
            recorder.stop();
            recorder.release();
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        // track is shared with the newer engine, so a stopped or replaced engine leaves it alone here.
        if (stopped == 0 && track == ownTrack) stop();
    }

    int readPos = 0, // recorder 中 读取到了 readBuffer的位置。
            skipReadingBytes = 0, readCount = 0;

    short[] readBuffer = new short[1024];

    /**
     * Maps Build.MODEL prefixes, compared ignoring case, to a profile: the first seven characters
     * give 1 to 4, then a first four of M462 also gives 1. No match or a null model gives 0, and
     * the result is worked out again on each call.
     */
    private static int getDeviceProfile() {
        String model = Build.MODEL;
        try {
            if (null != model) {
                if (model.length() >= 7) {
                    String m = model.substring(0, 7);

                    if ("MX4 Pro".equalsIgnoreCase(m)) {
                        Log.d("vz", "MX4 Pro");
                        return 1;
                    }

                    if ("ALCATEL".equalsIgnoreCase(m)) {
                        Log.d("vz", "ALCATEL");
                        return 2;
                    }

                    if ("MI NOTE".equalsIgnoreCase(m)) {
                        Log.d("vz", "MI NOTE");
                        return 3;
                    }
                    if ("Che2-TL".equalsIgnoreCase(m)) {
                        Log.d("vz", "Che2-TL00M");
                        return 4;
                    }

                }
                if (model.length() >= 4) {
                    String m = model.substring(0, 4);

                    if ("M462".equalsIgnoreCase(m)) {
                        Log.d("vz", "MX4 Pro");
                        return 1;
                    }

                }
            }
        } catch (Exception e) {

        }

        return 0;
    }

    /**
     * Counts entries in the sysfs cpu directory that CpuFileFilter accepts; any exception,
     * including a null listing, gives 1.
     */
    private int countCpuCores() {
        int cores;
        try {
            cores = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter(this)).length;
        } catch (Exception e) {
            Log.d("TAG", "CPU Count: Failed.");
            e.printStackTrace();
            cores = 1;
        }
        return cores;
    }

    /**
     * Blocks, feeding one sample at a time to the decoder, until the decoder holds bytes and its
     * ready flag is false, then returns a copy of them. Returns null when stopped is 1 or the
     * recorder is null.
     */
    final public byte[] readRecordedBytes() {
        short[] results = new short[1];
        while (stopped == 0) {
            if (recorder == null) {
                break;
            }
            boolean ok = false;

            // While muted, polls every 200 ms without touching the recorder or the decoder.
            if (muted) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                }
                continue;
            }

            // Refills readBuffer with up to 1024 samples only once the previous read is used up;
            // readPos and readCount carry over between calls.
            if (readPos >= readCount) {
                readCount = recorder.read(readBuffer, 0, readBuffer.length);

                // A zero or negative count, error codes included, leaves ok false, so the loop
                // sleeps 1 ms and reads again.
                if (readCount <= 0) {

                } else if (readCount == AudioRecord.ERROR_INVALID_OPERATION
                        || readCount == AudioRecord.ERROR_BAD_VALUE) {

                } else {
                    readPos = 0;
                    results[0] = readBuffer[readPos];
                    readPos++;
                    ok = true;
                }
            } else {
                results[0] = readBuffer[readPos];
                readPos++;
                ok = true;
            }
            if (!ok) {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                }
                continue;
            }

            detector.feedSample(results[0]);

            // After stop, bytes still held by the decoder are not returned.
            if (this.stopped == 1) {
                break;
            }

            // ready stays true while bytes keep arriving; the decoder clears it on an out-of-range
            // period or during marker search, which marks the run as complete.
            if (detector.output.ready) {

            } else if (detector.output.length > 0) {
                byte[] frame = new byte[detector.output.length];
                System.arraycopy(detector.output.data, 0, frame, 0, frame.length);
                // Clearing length lets the decoder fill its buffer from the start for the next
                // run.
                detector.output.length = 0;
                return frame;
            }

        }
        return null;
    }

    /**
     * Ticks counted by KeepAliveThread; writeData resets it to 0.
     */
    int frameCounter = 0;

    /**
     * Writes one silent stereo frame and flushes; PlaybackThread calls it between handoffs.
     */
    final public void writeSilence() {
        track.write(silence, 0, silence.length);
        track.flush();
    }

    private short[] silence = new short[] { 0, 0 };
    private AudioTrack ownTrack;
    private int savedVolume;
    /**
     * pendingWrite and flushRequested carry the handoff from writeSamples to PlaybackThread;
     * stopPlayback, set by stop, ends that thread.
     */
    short[] pendingWrite = null;
    volatile boolean flushRequested = false;
    volatile boolean stopPlayback = false;
}
