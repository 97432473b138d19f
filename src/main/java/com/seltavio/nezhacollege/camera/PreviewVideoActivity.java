/*
 * Plays the recorded video file passed in the intent extra "file" and shows its playback position
 * as text, then lets the user discard, upload or assign the recording. When the player is
 * prepared, a background thread reads the VideoView position every half second, formats it and
 * sends the string to a Handler that sets the text view. timeThread is the shared reference that
 * interruptTimeThread stops and clears. The left button saves a database record and queues it for
 * upload, the right button saves a record and opens DesignateStuActivity with its id, and back
 * deletes the file.
 */
package com.seltavio.nezhacollege.camera;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import common.app.core.base.ActivityBase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.bean.VideoBean;
import com.seltavio.nezhacollege.service.UploadResourceService;

import java.io.File;
import java.util.UUID;

public class PreviewVideoActivity extends ActivityBase {
    @BindView(R.id.videoView)
    public VideoView videoView;
    @BindView(R.id.tv_time)
    public TextView tvTime;

    public File videoFile;
    public Thread timeThread;
    /**
     * The handler is created while the activity is being constructed, so its messages run on that
     * thread's looper, where tvTime may be updated.
     */
    public Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages without a string are ignored.
            if (msg.obj != null && tvTime != null) {
                tvTime.setText((String) msg.obj);
            }
        }
    };

    // Posts the current playback position as HH:mm:ss to the handler about every 500 ms
    public Runnable timeRunnable = new Runnable() {
        public long lastTime;
        public StringBuffer timeBuffer = new StringBuffer();

        @Override
        public void run() {
            lastTime = System.currentTimeMillis();

            // The loop runs until the thread is interrupted or videoView becomes null, and it
            // skips passes that come less than 500 ms after the last post.
            while (!Thread.interrupted()) {
                long time = System.currentTimeMillis();
                if (time - lastTime < 500) continue;
                // The buffer is reused on every tick, so it is emptied before the new time is
                // appended.
                if (timeBuffer.length() > 0) timeBuffer.delete(0, timeBuffer.length());
                Message timeMessage = new Message();
                if (videoView == null) break;
                // Example: a position of 3725000 ms gives 3725 s, which is 1 hour with 125 s left,
                // then 2 minutes with 5 s left, formatted as "01:02:05".
                long second = videoView.getCurrentPosition() / 1000;
                long hour = second / 60 / 60;
                second = second - hour * 60 * 60;
                long minute = second / 60;
                second = second - minute * 60;
                timeBuffer.append(String.format("%02d", hour)).append(":").append(String.format("%02d", minute))
                        .append(":").append(String.format("%02d", second));
                timeMessage.obj = timeBuffer.toString();
                PreviewVideoActivity.this.timeHandler.sendMessage(timeMessage);
                lastTime = time;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        ButterKnife.bind(this);

        videoFile = (File) getIntent().getSerializableExtra("file");
        videoView.setVideoPath(videoFile.getAbsolutePath());//加载数据
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
                // Any earlier timer thread is stopped before a new one starts, so a second prepare
                // does not leave two threads posting times.
                interruptTimeThread();
                timeThread = new Thread(timeRunnable);
                timeThread.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The timer stops at the end of playback, and then resume is called on the view.
                interruptTimeThread();
                videoView.resume();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                interruptTimeThread();
                videoView.suspend();
                // Returning false leaves the error unhandled, so VideoView applies its own default
                // error handling.
                return false;
            }
        });
    }

    /**
     * Interrupts and forgets the timer thread, and does nothing when none is running.
     */
    private void interruptTimeThread() {
        if (timeThread != null) {
            timeThread.interrupt();
            timeThread = null;
        }
    }

    /**
     * The new record gets a random UUID, the current time, the file's name and path, and upload
     * state 0. Its id and type "video" then go to UploadResourceService, so the service can look
     * the record up.
     */
    private void uploadVideo() {
        VideoBean bean = new VideoBean();
        bean.setId(UUID.randomUUID().toString());
        bean.setDate(System.currentTimeMillis());
        bean.setName(videoFile.getName());
        bean.setPath(videoFile.getAbsolutePath());
        bean.setUploadState(0);
        App.instance.getDatabase().getVideoBeanDao().insert(bean);

        Intent intent = new Intent();
        intent.putExtra("resourceId", bean.getId());
        intent.putExtra("type", "video");
        UploadResourceService.enqueue(this, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback when the screen returns after onPause.
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.canPause()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped before suspend releases the view's player.
        interruptTimeThread();
        videoView.suspend();
    }

    @OnClick({R.id.iv_back, R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // The recording is saved and queued for upload, then the screen closes.
                uploadVideo();
                onBackPressed();
                break;
            case R.id.iv_right:
                // The player is released before leaving. The record is built the same way as in
                // uploadVideo but is not queued here; its id goes to DesignateStuActivity, and
                // finish removes this screen from the back stack.
                videoView.suspend();

                VideoBean bean = new VideoBean();
                bean.setId(UUID.randomUUID().toString());
                bean.setDate(System.currentTimeMillis());
                bean.setName(videoFile.getName());
                bean.setPath(videoFile.getAbsolutePath());
                bean.setUploadState(0);
                App.instance.getDatabase().getVideoBeanDao().insert(bean);

                Intent intent = new Intent(this, DesignateStuActivity.class);
                intent.putExtra("resourceId", bean.getId());
                intent.putExtra("type", "video");
                startActivity(intent);
                finish();
                break;
            case R.id.iv_back:
                // Back discards the recording by deleting its file if it still exists.
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }
                onBackPressed();
                break;
        }
    }
}
