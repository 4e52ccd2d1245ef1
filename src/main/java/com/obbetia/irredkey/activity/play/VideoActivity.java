/*
 * Records camera video with sound to an MPEG-4 file while showing a live preview on a SurfaceView,
 * within size and duration limits taken from intent extras. VideoClickListener sends the start,
 * stop and play buttons to this activity. VideoErrorListener and VideoInfoListener reset or stop
 * the recorder when it reports an error or a reached limit. The finish button returns the file
 * path as the "URL" extra.
 */
package com.obbetia.irredkey.activity.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.utils.FileUtil;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.File;

public class VideoActivity extends BaseActionBarActivity implements
        PlaybackManager.OnPlaybackCompleteListener {

    Button startButton;
    Button stopButton;
    Button playButton;
    MediaRecorder recorder;
    boolean isRecording;
    private SurfaceView preview;
    private float sizeLimit;
    private float durationLimit;
    private File outputFile;
    private PlaybackManager player;
    private RelativeLayout bottomLayout;
    private View.OnClickListener clickListener = new VideoClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
        setTitle("录制视频");
        setRightButton("完成");
        // 读取Intent的Extra属性
        Intent i = getIntent();
        // Defaults: 5242880 bytes (5 × 1024 × 1024) and 60000 ms (60 seconds).
        sizeLimit = i.getFloatExtra(MediaStore.EXTRA_SIZE_LIMIT, 5242880F);
        durationLimit = i.getFloatExtra(MediaStore.EXTRA_DURATION_LIMIT, 60000F);

        // 成员变量初始化
        startButton = (Button) findViewById(R.id.btn_VideoStart);
        stopButton = (Button) findViewById(R.id.btn_VideoStop);
        playButton = (Button) findViewById(R.id.btn_VideoPlay);
        preview = (SurfaceView) findViewById(R.id.sv_view);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

        // 设置监听器
        startButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);

        // 设置Surface类型，PUSH_BUFFERS是没有自己的缓存
        preview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 重新调整预览区布局
        layoutPreview();
    }

    /**
     * If configuration, prepare or start throws, the catch releases the recorder, clears
     * isRecording and shows only the start button again.
     */
    protected void startRecording() {
        try {
            stopButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);

            // 创建一个视频输出文件
            outputFile = FileUtil.getOutputMediaFile(2);
            if (outputFile.exists())
                outputFile.delete();

            // 初始化媒体录制服务
            recorder = new MediaRecorder();
            // The order matters: sources, then format, then encoders, frame rate, output file and
            // preview surface, and only then prepare.
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
            recorder.setVideoFrameRate(4);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.setMaxDuration((int) durationLimit);
            recorder.setMaxFileSize((long) sizeLimit);
            recorder.setOnErrorListener(new VideoErrorListener(this));
            recorder.setOnInfoListener(new VideoInfoListener(this));

            // 开始录制视频
            recorder.prepare();
            recorder.start();
            isRecording = true;
            ToastUtils.showGlobalLong("开始录像");
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            isRecording = false;
            startButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        }
    }

    /**
     * The finally block releases the recorder and clears isRecording even if stop throws.
     */
    protected void stopRecording() {
        startButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);

        if (isRecording) {
            startButton.setText("重录");
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
                isRecording = false;
            }
            ToastUtils.showGlobalLong("停止录像");
        }
        if (player != null) {
            player.release();
        }
    }

    /**
     * Requires outputFile from an earlier startRecording; it only changes the buttons and builds
     * the file URL form of the path.
     */
    protected void preparePlayback() {
        stopButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        String outputFilePath = outputFile.getPath();
        if (!outputFilePath.contains("file:")) {
            outputFilePath = "file://" + outputFilePath;
        }
    }

    protected void finishWithResult() {
        if (outputFile != null && outputFile.exists()) {
            Intent intent = new Intent();
            intent.putExtra("URL", outputFile.getPath());
            setResult(Activity.RESULT_OK, intent);
        }
        finishActivity();
    }

    /**
     * Example: a 1080-pixel-wide display gives a 1080 × 1440 preview (width × 4 / 3), and the
     * bottom layout's top margin is set to 1080.
     */
    private void layoutPreview() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // 调整底部区域的外边距
        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) bottomLayout
                .getLayoutParams();
        lp.topMargin = width;

        // 调整视频区高度，重新布局
        int height = width * 4 / 3;
        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) preview
                .getLayoutParams();
        previewParams.width = width;
        previewParams.height = height;
        preview.setLayoutParams(previewParams);
    }

    /**
     * 保存修改
     *
     * @param v 右边按钮View
     */
    @Override
    public void onRightButtonClicked(View v) {
        finishWithResult();
    }

    private void finishActivity() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases a recording still in progress so the camera and microphone are freed.
        if (isRecording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPlaybackComplete() {
        stopRecording();
    }

}
