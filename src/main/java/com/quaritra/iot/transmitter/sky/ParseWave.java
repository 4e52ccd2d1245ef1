/*
 * Decodes a pulse-timed signal from a stream of 16-bit audio samples pulled from a DataCenter, and
 * reads wav files to drive that decoder offline. parseT loops while the DataCenter runs and passes
 * each sample through checkChange (sliding window, threshold, slope sign), then checkMiddle (edge
 * search), then checkPolar (edge timing). Periods measured between edges go to parseLevelPair,
 * which counts header periods and then feeds LeveLPair objects into a BytesLast. A finished or
 * abandoned BytesLast is handed to the MicDataListener through callBackMicDataReceive. All parsing
 * state lives in instance fields that initVal resets at the start of parseT, and with an output
 * path the steps also record debug points written as a mono wav at the end.
 */
package com.quaritra.iot.transmitter.sky;

import com.quaritra.iot.transmitter.sky.waveaccess.WavFile;
import com.quaritra.iot.transmitter.sky.waveaccess.WaveFileReader;
import com.quaritra.iot.util.Logger;

import java.io.File;
import java.nio.Buffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ParseWave {

    /**
     * Microseconds per sample at DEFAULT_SAMPLE_FREQUENCY: 1,000,000 / 44100 ≈ 22.6757. Sample
     * counts multiplied by it give the times compared against the MIC_IN_*_T constants.
     */
    public static final double SAMPLE_INTERVAL = 22.675736961451246;
    public static final int DEFAULT_SAMPLE_FREQUENCY = 44100;
    public static final short DEFAULT_AMPLITUDE = 32767;

    /**
     * Period lengths in microseconds that parseLevelPair compares totalTime against: first the
     * header, then the ONE and ZERO periods.
     */
    public static final int MIC_IN_HEAD_T = 1300;
    public static final int MIC_IN_ONE_T = 560;
    public static final int MIC_IN_ZERO_T = 360;

    public static final int MIC_IN_LONG = 380;
    public static final int MIC_IN_SHORT = 180;
    public static final int MAX_ERR = 100;
    /**
     * Capacity of valQueue; checkChange drops the oldest sample once eight are held.
     */
    private static final int D_QUEUE_SIZE = 8;




    /**
     * Floor for the threshold: checkChange uses it whenever a third of the last peak-to-peak span
     * is below 6552.8, giving dH = (int)(8191 * 1.2) = 9829.
     */
    public static final short MINI_ERR_LEVEL = 8191;
    DataCenter dataCenter;


    private int min = Short.MAX_VALUE;
    private int max = Short.MIN_VALUE;
    /**
     * Set after an accepted edge that was not at a slope change. While it is set, checkChange
     * makes parseT skip samples until the slope sign flips.
     */
    private boolean waitChange = false;

    private int lastMax = 0;
    private int lastMin = 0;
    private int lastVal = 0;
    private int index = 0;
    private int startIndex = 0;
    private int middleIndex = 0;
    /**
     * Polarity of the edge that opened the current period (true when dSum was positive). It is
     * null until an edge is seen, and again after each delivery.
     */
    private Boolean tend = null;
    /**
     * Microseconds from startIndex to the opposite-polarity edge inside the current period; zero
     * means that edge has not been seen yet.
     */
    private int halfTTime = 0;
    private int totalTime = 0;
    /**
     * Sample index of the last pair accepted into bytes. parseT delivers bytes once more than 120
     * samples pass without a new pair.
     */
    private int lastFeedIndex = 0;
    private BytesLast bytes = null;
    /**
     * Count of consecutive header-length periods; decoding starts only after more than one has
     * been seen.
     */
    private int headNum = 0;
    private int dH = 0;
    private int dSum = 0;
    private int middlePosition = 0;


    /**
     * Sliding window of recent samples, oldest first. It is cut down to its newest sample after an
     * edge, so the next edge search starts fresh.
     */
    LinkedList<Short> valQueue = new LinkedList<>();
    private boolean isChange = false;

    MicDataListener listener;

    private String outFile;
    /**
     * Debug samples. This is non-null only with the two-argument constructor, so the debug helpers
     * do nothing otherwise.
     */
    LinkedList<Short> points;


    public ParseWave(DataCenter dataCenter) {
        this.dataCenter = dataCenter;
    }

    public ParseWave(DataCenter dataCenter, String outFile) {
        this.dataCenter = dataCenter;
        this.outFile = outFile;
        points = new LinkedList<>();
    }

    /**
     * Passes Integer.MAX_VALUE to DataCenter.getWriteBuffer; the test producer thread uses it to
     * get buffers to fill.
     */
    final FlippingByteBuffer getWriteBuffer() throws InterruptedException {
        return dataCenter.getWriteBuffer(Integer.MAX_VALUE);
    }


    private void addDubugPoint(short p) {
        if (points != null) {
            points.add(p);
        }
    }

    private void writeDebugWav() {
        if (points != null) {
            WavFile.writeToFileMono(outFile, points);
            Logger.i("writeToFile");
        }
    }

    /**
     * Classifies the period in totalTime. With no frame in progress, header-length periods raise
     * headNum, and after more than one header a ONE or ZERO period opens a new BytesLast with that
     * pair. A period matching neither, whose half edge lay near 650 µs, is taken as a phase shift:
     * tend flips, the middle edge becomes the start, headNum is kept and false is returned. With a
     * frame in progress, a rejected pair delivers the frame. Every other case returns true.
     */
    private boolean parseLevelPair() {
        boolean flag = false;
        LeveLPair lPair = new LeveLPair(totalTime);
        if (bytes == null) {
            if (lPair.isTEqual(MIC_IN_HEAD_T, 200)) {
                headNum++;
                addDubugPoint((short) dH);
            } else if (headNum > 1) {
                if (lPair.isTEqual(MIC_IN_ONE_T, 100) || lPair.isTEqual(MIC_IN_ZERO_T, 100)) {
                    Logger.i("headNum: " + headNum);
                    bytes = new BytesLast();
                    bytes.feedData(lPair, true);
                    lastFeedIndex = index;
                    addDubugPoint(Short.MAX_VALUE);

                } else {
                    // halfTTime 700 passes (|700 - 650| = 50 < 150). halfTTime 0, meaning no
                    // opposite edge was seen, never passes.
                    if (Math.abs((halfTTime - 650)) < 150) {
                        tend = !tend;
                        // The rest of the period becomes the new half time, e.g. totalTime 1900
                        // and halfTTime 700 give 1200.
                        halfTTime = totalTime - halfTTime;
                        waitChange = true;
                        startIndex = middleIndex;
                        Logger.i("half change headNum:" + headNum + " "+lPair.toString());
                        addDubugPoint(Short.MAX_VALUE);
                        return flag;
                    }
                    addDubugPoint((short) (Short.MIN_VALUE / 2));
                }
                headNum = 0;
            } else {
                headNum = 0;
                addDubugPoint((short) (dH / 4));
            }
        } else {
            // A false result from feedData ends the frame: the listener receives bytes as they
            // stand, and the state resets for a new header search.
            if (!bytes.feedData(lPair, true)) {
                addDubugPoint(Short.MIN_VALUE);
                callBackMicDataReceive();
                Logger.i("callBackMicDataReceive feedData error bitIndex:" + BytesLast.bitIndex);
            } else {
                addDubugPoint((short) dH);
                lastFeedIndex = index;
            }
        }
        if (BytesLast.bitIndex == 93)
            Logger.i();
        return true;
    }


    /**
     * Reads the next sample into the window and the running min/max, and recomputes dH from the
     * previous period's extremes. It records in isChange whether the slope sign flipped since the
     * previous call. It returns true, so parseT skips the rest of the iteration, when no sample
     * was available or while waitChange is set. A flip during the wait cuts the window to the
     * newest sample and clears waitChange.
     */
    private boolean checkChange() throws InterruptedException {
        boolean useCachedMiddle = true;
        Short val = 0;
        val = dataCenter.getData();
        if (val != null) {
            if (valQueue.size() >= D_QUEUE_SIZE) {
                valQueue.removeFirst();
            }
            valQueue.add(val);


            if (val > max) {
                max = val;
            }
            if (val < min) {
                min = val;
            }
            // Example: lastMax 20000 and lastMin -10000 give H = 10000 and dH = 12000.
            int H = (lastMax - lastMin) / 3;
            if (H < 6552.8) {
                H = MINI_ERR_LEVEL;
            }

            dH = (int) (H * 1.2);

            int dLast = dataCenter.getCurrentShort(0) - val;

            // A zero product also counts, so a flat step, or the first call after a reset (lastVal
            // 0), is treated as a change.
            isChange = (lastVal * dLast) <= 0;
            if (isChange && waitChange) {
                while (valQueue.size() > 1) {
                    valQueue.removeFirst();
                }
                waitChange = false;
            } else {
                useCachedMiddle = waitChange;
            }
            lastVal = dLast;
        }
        return useCachedMiddle;
    }


    /**
     * Leaves headNum, valQueue and points untouched; parseT clears the last two itself.
     */
    private void initVal() {
        min = Short.MAX_VALUE;
        max = Short.MIN_VALUE;
        waitChange = false;
        lastMax = 0;
        lastMin = 0;
        lastVal = 0;
        startIndex = 0;
        middleIndex = 0;
        tend = null;
        halfTTime = 0;
        totalTime = 0;
        lastFeedIndex = 0;
        bytes = null;
        index = 0;
        dH = 0;
        dSum = 0;
        middlePosition = 0;
        isChange = false;
    }

    /**
     * Returns false only when the window holds an edge. It finds the sample with the largest
     * absolute difference from dataCenter.getCurrentShort(0), and on ties the newest is kept. That
     * difference must exceed dH in size and lie at least two places from the window's end. It then
     * looks for where later samples cross the midpoint of the last period's extremes. dSum is left
     * as the edge's signed size and middlePosition as its offset back from index.
     */
    private boolean checkMiddle() throws InterruptedException {

        boolean isMaxVertical = false;
        dSum = 0;


        int maxPos = 0;
        for (int i = valQueue.size() - 1; i >= 0; i--) {
            int dTemp = dataCenter.getCurrentShort(0) - valQueue.get(i);
            if (Math.abs(dTemp) > Math.abs(dSum)) {
                dSum = dTemp;
                maxPos = i;
            }
        }

        if (dSum <= dH && dSum >= -dH) {
            isMaxVertical = true;
        }else if((valQueue.size() - maxPos) < 2){
            isMaxVertical = true;
        }else {
            int intervalM = (lastMax + lastMin) / 2;
            middlePosition = -1;

            // find where the samples cross the midpoint between the last extremes
            for (int i = maxPos; i < valQueue.size() - 1; i++) {
                int s0 = valQueue.get(i) - intervalM;
                int s1 = valQueue.get(i + 1) - intervalM;
                // The last crossing in the window wins. With eight samples and a crossing between
                // positions 5 and 6, middlePosition is 4 when sample 5 is farther from the
                // midpoint and 3 otherwise.
                if (s0 * s1 <= 0) {
                    if (Math.abs(s0) > Math.abs(s1)) {
                        middlePosition = valQueue.size() - i + 1;
                    } else {
                        middlePosition = valQueue.size() - i;
                    }
                }
            }
            if (middlePosition == -1) isMaxVertical = true;
        }
        return isMaxVertical;
    }



    /**
     * Times the edge at index - middlePosition. The first edge after a reset fixes tend and
     * startIndex. An edge of the same polarity as tend closes the period: its length goes to
     * totalTime, the extremes roll into lastMax/lastMin for the next threshold, parseLevelPair
     * classifies it, and the edge starts the next period. An opposite edge records halfTTime once.
     * Later opposite edges within 10 samples of middleIndex are rejected by returning false.
     */
    public boolean checkPolar() {
        boolean condition = false;

        if (tend == null) {
            tend = (dSum > 0);
            startIndex = index - middlePosition;
            addDubugPoint((short) dH);
        } else if ((dSum < 0) ^ tend) {
            // 57 samples give (int)(57 * 22.6757) = 1292 µs.
            totalTime = (int) ((index - middlePosition - startIndex) * SAMPLE_INTERVAL);
            lastMin = min;
            min = Short.MAX_VALUE;
            lastMax = max;
            max = Short.MIN_VALUE;
            if (!parseLevelPair()) return condition;
            startIndex = index - middlePosition;
            halfTTime = 0;
        } else {
            if (halfTTime != 0) {
                if (((index - middlePosition) - middleIndex) <= 10) {
                    return condition;
                }
                addDubugPoint(Short.MIN_VALUE);
            } else {
                middleIndex = (index - middlePosition);
                addDubugPoint((short) (-dH));
                halfTTime = (int) (((index - middlePosition) - startIndex) * SAMPLE_INTERVAL);
            }
        }
        return true;
    }

    /**
     * Clears bytes, tend and halfTTime after notifying, so the next frame starts with a fresh
     * polarity and header search.
     */
    private void callBackMicDataReceive(){
        if (listener != null) listener.onMicDataReceive(bytes);
        bytes = null;
        tend = null;
        halfTTime = 0;
        Logger.i("time:" + index * SAMPLE_INTERVAL / 1000);
    }

    /**
     * Runs the decoder on the calling thread until dataCenter.isRunning() turns false. At the end
     * it delivers any unfinished frame and writes the debug wav; it always returns false.
     */
    public boolean parseT(MicDataListener listener) throws InterruptedException {
        initVal();

        this.listener = listener;
        valQueue.clear();
        if (points != null) points.clear();
        while (dataCenter.isRunning()) {
            index = dataCenter.getDataIndex();
            // 120 samples is about 120 * 22.68 ≈ 2721 µs without an accepted pair.
            if (bytes != null && ((index - lastFeedIndex) > 120)) {
                addDubugPoint(Short.MAX_VALUE);
                callBackMicDataReceive();

                Logger.i("callBackMicDataReceive time over");
            }

            if (checkChange()) {
                addDubugPoint((short) 0);
                continue;
            }
            if (checkMiddle()) {
                addDubugPoint((short) 0);
                continue;
            }
            // After an accepted edge, the window restarts from the newest sample if the slope just
            // flipped. Otherwise waitChange holds off edge searches until the slope flips.
            if (checkPolar()) {
                if (isChange) {
                    while (valQueue.size() > 1) {
                        valQueue.removeFirst();
                    }
                } else {
                    waitChange = true;
                }
            } else {
                addDubugPoint((short) 0);
            }
        }
        if (bytes != null) {
            callBackMicDataReceive();
            Logger.i("callBackMicDataReceive finish");
        }


        writeDebugWav();


        return false;
    }

    /**
     * Reads a wav file in blocks of 100 frames and scales the first framesRead values of each
     * block by DEFAULT_AMPLITUDE into shorts. If any exception occurs, it prints the error, closes
     * the file and returns null.
     */
    public static short[] readWavFile(String path) {
        short[] data = null;
        WavFile wavFile = null;
        try {
            LinkedList<Short> outputData = new LinkedList<>();
            // Open the wav file at the given path
            wavFile = WavFile.openWavFile(new File(path));

            // Display information about the wav file
            wavFile.display();

            // Get the number of audio channels in the wav file
            int numChannels = wavFile.getNumChannels();

            double[] buffer = new double[100 * numChannels];
            int framesRead;
            do {
                framesRead = wavFile.readFrames(buffer, 100);

                for (int s = 0; s < framesRead; s++) {
                    outputData.add((short) (buffer[s] * ParseWave.DEFAULT_AMPLITUDE));
                }

            }
            while (framesRead != 0);

            // Close the wavFile
            wavFile.close();
            data = new short[outputData.size()];
            for (int i = 0; i < data.length; i++) {
                data[i] = outputData.get(i);
            }

        } catch (Exception e) {
            System.err.println(e);
            if (wavFile != null) {
                try {
                    wavFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return data;

    }


    /**
     * Returns the absolute paths of plain files directly in path whose names start with start and
     * end with end; subdirectories are skipped.
     */
    public static List<String> getFiles(String path, String end, String start) {
        File file = new File(path);
        File[] array = file.listFiles();
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            if (!array[i].isDirectory()) {
                if (array[i].getName().endsWith(end) && array[i].getName().startsWith(start))
                    strings.add(array[i].getAbsolutePath());
            }
        }
        return strings;
    }

    /**
     * Replays the first channel of a wav file through a DataCenter. A background thread copies
     * samples into write buffers and marks each Writed. Half a second after the last buffer it
     * stops the DataCenter, which ends the parseT call running here. Debug output is written next
     * to the input, named "out" plus the file name without its first five characters.
     */
    private static void testWav(String path) throws InterruptedException {
        WaveFileReader reader = new WaveFileReader(path);
        if (!reader.isSuccess()) {
            System.out.println(path + " read not success");
        } else {
            System.out.println(path + " BitPerSample:" + reader.getBitPerSample() + " SampleRate:" + reader.getSampleRate() + " ChannelNum:" + reader.getNumChannels()
                    + " len:" + reader.getDataLen());
        }
        int len = reader.getDataLen();
        int heard[] = reader.getData()[0];
        final ShortBuffer buffer = ShortBuffer.allocate(len);

        for (int i = 0; i < len; i++) {
            buffer.put((short) heard[i]);
        }
        ((Buffer) buffer).flip();

        File file = new File(path);
        String outPath = file.getParent() + "/out" + file.getName().substring(5);

        final DataCenter center = new DataCenter();
        center.setRunStatus(true);
        final ParseWave wave = new ParseWave(center, outPath);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (buffer.hasRemaining()) {
                        FlippingByteBuffer fBuffer = wave.getWriteBuffer();
                        ShortBuffer b = fBuffer.getBuffer();

                        while (b.hasRemaining() && buffer.hasRemaining()) {
                            b.put(buffer.get());
                        }
                        ((Buffer) b).flip();
                        fBuffer.setMode(ByteBufferMode.Writed);
                        Thread.sleep(10);
                    }
                    Thread.sleep(500);
                    center.setRunStatus(false);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        wave.parseT(new MicDataListener() {
            @Override
            public void onMicDataReceive(BytesLast bytes) {
                Logger.i("onMicDataReceive: " + bytes);
            }
        });
    }

    /**
     * Runs testWav on each .wav file in a fixed directory whose name starts with "select".
     */
    public static void main(String[] args) throws InterruptedException {
        List<String> fileList = getFiles("/Users/demo/Downloads/audioTest/new/", ".wav", "select");
        for (String path : fileList) {
            testWav(path);
        }
    }

}
