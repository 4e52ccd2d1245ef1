package com.dalravik;

import android.content.Context;
import android.media.AudioManager;

import com.priderio.codec.TimingCodec;

/**
 * The Kiwik audio-jack IR dongle, driven through the AudioEngine modem. Commands go out as audio
 * frames on the right channel: one byte 0x01 asks for the plug state, 0x03 starts a learn, and an
 * IR code goes out as a FrameEncoder frame of its durations. Replies come back on the microphone:
 * 0x01 state, 0x02 version (little-endian), 0x03 learned code in FrameEncoder's sample bytes.
 */
public final class KiwikInfrared {
    static final byte CMD_STATE = 0x01, CMD_VERSION = 0x02, CMD_LEARN = 0x03;
    private static final long LEARN_WAIT_MS = 8000L;
    private static KiwikInfrared sInstance;

    private AudioEngine engine;
    private KiwikInfraredCallback callback;
    private final FrameEncoder encoder = new FrameEncoder();
    private final Object learnLock = new Object();
    private int[] learned;
    private boolean learning;

    public static synchronized KiwikInfrared getInstance() {
        if (sInstance == null) {
            sInstance = new KiwikInfrared();
        }
        return sInstance;
    }

    public synchronized void open(Context context, KiwikInfraredCallback cb) {
        callback = cb;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        engine = new AudioEngine(context, am, cb);
        engine.start();
        final AudioEngine reading = engine;
        Thread reader = new Thread("kiwik-reader") {
            @Override
            public void run() {
                byte[] frame;
                while ((frame = reading.readRecordedBytes()) != null) {
                    onReply(frame);
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void close() {
        if (engine != null) {
            engine.stop();
            engine = null;
        }
        synchronized (learnLock) {
            learning = false;
            learnLock.notifyAll();
        }
    }

    public void queryState() {
        write(new byte[]{CMD_STATE});
    }

    /** Durations in microseconds, mark first. */
    public void sendIR(int[] ir, int freq) {
        int time = 0;
        for (int d : ir) {
            time += d;
        }
        write(encoder.encodeFrame(new TimingCodec().encodeTimings(ir, 0), time));
    }

    /** A code already in FrameEncoder's sample bytes. */
    public void sendIR(byte[] ir, int freq) {
        sendIR(FrameEncoder.decodeSamples(ir), freq);
    }

    /** Blocks until the dongle returns a learned code; null on timeout or close. */
    public int[] learnIR() {
        synchronized (learnLock) {
            learned = null;
            learning = true;
            write(new byte[]{CMD_LEARN});
            long end = System.currentTimeMillis() + LEARN_WAIT_MS;
            while (learning && learned == null && System.currentTimeMillis() < end) {
                try {
                    learnLock.wait(Math.max(1L, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    break;
                }
            }
            learning = false;
            return learned;
        }
    }

    private void write(byte[] data) {
        AudioEngine e = engine;
        if (e != null) {
            e.writeData(data);
        }
    }

    void onReply(byte[] frame) {
        if (frame.length == 0) {
            return;
        }
        KiwikInfraredCallback cb = callback;
        switch (frame[0]) {
            case CMD_STATE:
                if (cb != null && frame.length > 1) cb.kiwikPlugedInChanged(frame[1] & 0xff);
                break;
            case CMD_VERSION:
                if (cb != null && frame.length > 2) cb.kiwikHwVersion((frame[1] & 0xff) | (frame[2] & 0xff) << 8);
                break;
            case CMD_LEARN:
                byte[] body = new byte[frame.length - 1];
                System.arraycopy(frame, 1, body, 0, body.length);
                synchronized (learnLock) {
                    learned = FrameEncoder.decodeSamples(body);
                    learnLock.notifyAll();
                }
                break;
            default:
                break;
        }
    }
}
