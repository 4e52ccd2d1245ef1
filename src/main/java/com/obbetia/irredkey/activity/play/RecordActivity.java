/*
 * Records microphone audio to a file with MediaRecorder, shows a running timer, and can play the
 * recording back through PlaybackManager. The size and duration limits come from intent extras.
 * Either limit being reached ends the recording through RecordInfoListener. A background Timer
 * drives RecordTimerTask, which posts messages to RecordHandler; the handler advances elapsedTicks
 * and redraws the time. The finish button returns the file path as the "URL" extra.
 */
package com.obbetia.irredkey.activity.play;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.AppManager;
import com.obbetia.utils.FileUtil;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录制语音
 */
public class RecordActivity extends BaseActionBarActivity implements
        PlaybackManager.OnPlaybackCompleteListener {

    MediaRecorder recorder;
    /**
     * Last message posted by the timer task; stopTimer uses its what to remove pending ticks.
     */
    Message tickMessage = null;
    boolean isRecording;
    /**
     * Tenths of a second since the timer started; reset to 0 by stopTimer.
     */
    long elapsedTicks = 0;
    Button startButton;
    Button stopButton;
    Button playButton;

    private File outputFile;
    private float sizeLimit;
    private float durationLimit;
    private TimerTask timerTask;
    private Timer timer = null;
    private PlaybackManager player;
    /**
     * Timer period in milliseconds; one tick equals one tenth of a second in updateTimeDisplay.
     */
    private long tickInterval = 100;
    private TextView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_record);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
        setTitle("语音录制");
        setRightButton(getString(R.string.finish));
        // 读取Intent的Extra属性
        Intent i = getIntent();
        // Defaults: 5242880 bytes (5 × 1024 × 1024) and 60000 ms (60 seconds); both are cast and
        // handed to the recorder.
        sizeLimit = i.getFloatExtra(MediaStore.EXTRA_SIZE_LIMIT, 5242880F);
        durationLimit = i.getFloatExtra(MediaStore.EXTRA_DURATION_LIMIT, 60000F);

        // 成员变量初始化
        startButton = (Button) findViewById(R.id.btn_RecordStart);
        stopButton = (Button) findViewById(R.id.btn_RecordStop);
        playButton = (Button) findViewById(R.id.btn_RecordPlay);
        timeView = (TextView) findViewById(R.id.tvTime);

        // 设置监听器
        startButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
    }

    /**
     * Button visibility is switched first; if anything below throws, the catch puts the start
     * button back and releases the recorder.
     */
    protected void startRecording() {
        try {
            stopButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);

            // 创建输出文件
            outputFile = FileUtil.getOutputMediaFile(3);
            // Deletes a leftover file at the same path, so a new recording replaces it.
            if (outputFile.exists())
                outputFile.delete();

            // 初始化媒体录制服务
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setMaxDuration((int) durationLimit);
            recorder.setMaxFileSize((long) sizeLimit);
            recorder.setOnErrorListener(new RecordErrorListener(this));
            recorder.setOnInfoListener(new RecordInfoListener(this));

            // 开始录制音频
            recorder.prepare();
            recorder.start();
            // isRecording is set only after start succeeds, so stopRecording and onDestroy never
            // stop a recorder that did not start.
            isRecording = true;
            startTimer();
            ToastUtils.showGlobalLong("开始录音");
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            stopButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            ToastUtils.showGlobalLong("手机不支持录音功能");
            e.printStackTrace();
        }
    }

    /**
     * outputFile must already be set by startRecording. Passing this activity to getInstance makes
     * it the completion listener, so onPlaybackComplete calls stopRecording when the audio ends.
     */
    protected void startPlayback() {
        stopButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);

        // 播放录制的音频
        String outputFilePath = outputFile.getPath();
        // Adds the file URL scheme unless the path already contains "file:".
        if (!outputFilePath.contains("file:")) {
            outputFilePath = "file://" + outputFilePath;
        }
        player = PlaybackManager.getInstance(this);
        player.play(outputFilePath);

        // 开始计时
        startTimer();
    }

    /**
     * Used by the stop button, by the limit callbacks, by playback completion and by the finish
     * button, so it has to work both while recording and while not.
     */
    protected void stopRecording() {
        startButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        stopTimer();

        if (isRecording) {
            startButton.setText("重录");
            try {
                // MediaRecorder.stop throws a RuntimeException if it is called too soon after
                // start; the recorder is still released after the catch.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            isRecording = false;
            ToastUtils.showGlobalLong("录音结束");
        }

        // 释放播放实例
        if (player != null) {
            player.release();
        }

        // Replaces the timer display with the file's real length.
        showRecordedDuration();
    }

    /**
     * Example: 754 ticks gives 75 seconds and 4 tenths, so minute = 1 and the second field = 15,
     * shown as "01:15:4".
     */
    final void updateTimeDisplay(long ticks) {
        int seconds = (int) (ticks / 10);
        int milSeconds = (int) (ticks % 10);
        int minute = seconds / 60;
        int hour = seconds % 60;

        try {
            timeView.setText(String.format("%1$02d:%2$02d:%3$d", minute,
                    hour, milSeconds));
        } catch (Exception e) {
            timeView.setText(minute + ":" + hour + ":" + milSeconds);
            e.printStackTrace();
        }
    }

    /**
     * getDuration returns milliseconds; dividing by tickInterval turns them into ticks, for
     * example 7540 ms gives 75 ticks, shown as "00:07:5".
     */
    private void showRecordedDuration() {
        if (outputFile != null) {
            String filePath = outputFile.getPath();
            if (!filePath.contains("file:")) {
                filePath = "file://" + filePath;
            }
            int duration = 0;
            player = PlaybackManager.getInstance(this);
            duration = player.getDuration(filePath);
            // Releasing frees the static player; the next play call creates it again.
            player.release();
            updateTimeDisplay(duration / tickInterval);
        }
    }

    protected void startTimer() {
        timerTask = new RecordTimerTask(this);
        timeView.setText("00:00:0");
        // A daemon timer; the first tick comes 100 ms after scheduling and then every 100 ms, on
        // the timer's own thread.
        timer = new Timer(true);
        timer.schedule(timerTask, tickInterval, tickInterval);
    }

    protected void stopTimer() {
        if (timer != null) {
            timerTask.cancel();
            timerTask = null;
            timer.cancel();
            timer.purge();
            timer = null;
            if (tickMessage != null) {
                // Removes every queued message with this what, so a tick already posted cannot
                // redraw the time after stopping.
                handler.removeMessages(tickMessage.what);
            }
        }
        elapsedTicks = 0;
    }

    /**
     * 保存修改
     *
     * @param v 右边按钮View
     */
    @Override
    public void onRightButtonClicked(View v) {
        // Stops first, so the recorder has finished writing before the file is checked and
        // returned.
        stopRecording();
        finishWithResult();
    }

    protected void finishWithResult() {
        // Without an existing file, no result is set, so the caller gets the default cancelled
        // result.
        if (outputFile != null && outputFile.exists()) {
            Intent intent = new Intent();
            intent.putExtra("URL", outputFile.getPath());
            setResult(Activity.RESULT_OK, intent);
        }
        finishActivity();
    }

    private void finishActivity() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        if (isRecording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
        }
        // Pairs with the addActivity call in onCreate.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }


    /**
     * Field initialisers run when the activity is constructed, so this is already set when
     * onCreate attaches it to the buttons.
     */
    private View.OnClickListener clickListener = new RecordClickListener(this);


    /**
     * Created with the activity, so handleMessage runs on that thread's looper rather than on the
     * timer thread.
     */
    Handler handler = new RecordHandler(this);

    @Override
    public void onPlaybackComplete() {
        stopRecording();
    }

}
