/*
 * Records mono 16-bit audio at 44100 Hz from the microphone on a writer thread, filling
 * ShortBuffers taken from DataCenter, while a reader thread runs parseT on the same DataCenter and
 * reports to the listener. DataCenter's run flag is the shared switch: startRecord sets it and
 * starts both threads, and stopRecord clears it and joins them. The writer rebuilds the recorder
 * whenever a read returns nothing. In debug mode every sample is also copied into datas and later
 * dumped to a mono WAV.
 */
package com.quaritra.iot.transmitter.sky;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.quaritra.iot.transmitter.sky.waveaccess.WavFile;
import com.quaritra.iot.util.Logger;

import java.nio.ShortBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;

public class MicDataProcess {
    private static final String TAG = "MicDataProcess";
    private static final int RECORDER_SAMPLERATE = 44100;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private final int bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS,
            RECORDER_AUDIO_ENCODING);
    AudioRecord audioRecord;
    boolean isDebugMode = false;
    DataCenter dataCenter;
    /**
     * Debug samples shared by the writer thread and writeToFile; both lock on the list itself.
     */
    LinkedList<Short> datas = new LinkedList<>();
    MicDataListener listener;

    public MicDataProcess() {
        dataCenter = new DataCenter();
        // ParseWave shares this DataCenter, so buffers marked as written here are the ones it
        // parses.
        parseWave = new ParseWave(dataCenter);
    }

    private Thread writeThread, readThread;
    private Runnable writeRunnable = new Runnable() {
        @Override
        public void run() {
            start();
            while (dataCenter.isRunning()) {
                try {
                    // A null buffer ends the writer, which then runs the shutdown steps after the
                    // loop.
                    FlippingByteBuffer buffer = dataCenter.getWriteBuffer();
                    if (buffer == null) {
                        Logger.e("get writeBuffer from dataCenter is Error.");
                        break;
                    }
                    ShortBuffer readBuffer = buffer.getBuffer();
                    int bufferReadResult = 0;
                    while (bufferReadResult <= 0 && dataCenter.isRunning()) {
                        if (audioRecord != null)
                            bufferReadResult = audioRecord.read(readBuffer.array(), 0, 2048);
                        if (bufferReadResult <= 0) {
                            if (bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION) {
                                Logger.e("ERROR_INVALID_OPERATION");
                            } else if (bufferReadResult == AudioRecord.ERROR_BAD_VALUE) {
                                Logger.e("ERROR_BAD_VALUE");
                            } else {
                                Logger.e("audioRecord.read " + bufferReadResult);
                            }
                            if (audioRecord != null)
                                Logger.e(
                                        "state: " + audioRecord.getState() + " RecordingState: "
                                                + audioRecord.getRecordingState());
                            // After a failed or empty read, waits 20 ms and rebuilds the recorder
                            // through start(), retrying until data arrives or the run flag is
                            // cleared.
                            Thread.sleep(20);
                            start();
                        }
                    }
                    if (bufferReadResult > 0) {
                        // Setting position to the count read and then flipping leaves position 0
                        // and limit equal to that count; e.g. 1500 shorts read leave 1500
                        // readable.
                        readBuffer.position(bufferReadResult);
                        readBuffer.flip();
                        if (isDebugMode) {
                            synchronized (datas) {
                                while (readBuffer.hasRemaining()) {
                                    datas.add(readBuffer.get());
                                }
                            }
                            // Rewinds after the debug copy so the parser sees the samples from the
                            // start; the limit is unchanged.
                            readBuffer.position(0);
                        }
                        buffer.setMode(ByteBufferMode.Writed);
                    } else {
                        // Reached only when the retry loop ended without data, meaning the run
                        // flag was cleared.
                        Logger.e("dataCenter is over.");
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Logger.i("dataCenter is over.writeToFile");
            // Shutdown: flush any debug samples, leave debug mode, then release the recorder.
            writeToFile();
            isDebugMode = false;
            stop();
        }

    };
    private Runnable readRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                parseWave.parseT(listener);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
    ParseWave parseWave;

    public boolean toggleWriteDebugWav() {
        if (isDebugMode) {
            Logger.i("writeToFile");
            writeToFile();
            isDebugMode = false;
        } else {
            Logger.i("startDebug");
            isDebugMode = true;
        }
        return isDebugMode;
    }

    public boolean isDebugMode() {
        return isDebugMode;
    }

    final void writeToFile() {
        if (datas.size() > 0) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd_HH-mm-ss");
            String timeStamp = sdf.format(cal.getTime());
            String path = "/sdcard/" + "input_" + Build.BRAND + "_" + Build.MODEL + "_" + timeStamp + ".wav";
            int size = 0;
            // Writing and clearing happen under one lock, so the writer cannot add samples in
            // between and none are lost.
            synchronized (datas) {
                size = datas.size();
                WavFile.writeToFileMono(path, datas);
                datas.clear();
            }
            Logger.i("write to file:" + path + " size:" + size);
        } else {
            Logger.i("writeToFile size == 0");
        }
    }

    /**
     * Returns false when the platform rejects the parameters or the recorder stays uninitialized;
     * in the latter case audioRecord still refers to that object.
     */
    private boolean init() {
        boolean res = true;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORDER_SAMPLERATE, RECORDER_CHANNELS,
                    RECORDER_AUDIO_ENCODING, bufferSize);
            if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                Logger.e("init.audioRecord.release");
                res = false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.d(TAG, "init.AudioRecord.IllegalArgumentException");
            res = false;
        }
        return res;
    }

    /**
     * Works as a restart: an existing initialized recorder is stopped if needed and released
     * before a new one is built, and startRecording runs only when init succeeds.
     */
    final boolean start() {
        boolean res = true;
        if (audioRecord != null) {
            if (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                    audioRecord.stop();
                    Logger.i("start audioRecord.stop");
                }
                audioRecord.release();
                Logger.i("start audioRecord.release");
            }
        }
        if (!init()) {
            res = false;
        } else {
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                Logger.i("start RECORDSTATE_STOPPED");
            }
            Logger.i("MicDataProcess.start");
        }
        return res;
    }

    final void stop() {
        if (audioRecord != null) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
            Logger.i("audio record stop");
        }
    }


    public void setListener(MicDataListener listener) {
        this.listener = listener;
    }

    public boolean startRecord() {
        boolean res = true;
        // Refuses a second start while running; the flag is set before the threads start so the
        // writer loop runs at once.
        if (dataCenter.isRunning()) {
            res = false;
        } else {
            Logger.i("MicDataProcess.startRecord");
            dataCenter.setRunStatus(true);

            writeThread = new Thread(writeRunnable);
            writeThread.start();

            readThread = new Thread(readRunnable);
            readThread.start();
        }
        return res;
    }

    public boolean stopRecord() {
        boolean res = false;
        if (dataCenter.isRunning()) {
            Logger.i("MicDataProcess stopRecord");
            dataCenter.setRunStatus(false);
            try {
                // Joining the writer first means its final WAV dump and recorder release are done
                // before this returns.
                writeThread.join();
                writeThread = null;
                readThread.join();
                readThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            res = true;
        }
        return res;
    }


}
