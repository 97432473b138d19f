/*
 * Screen that captures photos, or H.264 videos of up to 15 seconds, with a CameraView and then
 * opens a preview screen for the resulting file. The center button takes a picture or starts
 * recording, depending on the current mode, and the right button toggles the mode and its icons.
 * While recording, a background thread runs timerTask and posts elapsed-time strings to uiHandler,
 * which writes them into tvTime. That thread starts in onVideoRecordingStart and is interrupted
 * when recording ends or the activity is destroyed. onCreate also gives the Boxing media loader a
 * Glide-backed implementation for the picker opened by the left button.
 */
package com.seltavio.nezhacollege.camera;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.camera.local_image_store.Boxing2Activity;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.VideoCodec;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.app.core.base.ActivityBase;
import app.util.ClickThrottle;
import app.core.lib.util.StoragePaths;

import android.media.MediaActionSound;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends ActivityBase {


    @BindView(R.id.cameraView)
    public CameraView cameraView;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_center)
    public ImageView ivCenter;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    /**
     * llMain and llVideoRecord are toggled as a pair: recording shows llVideoRecord and hides
     * llMain, and onResume reverses this.
     */
    @BindView(R.id.ll_main)
    public LinearLayout llMain;
    @BindView(R.id.ll_video_record)
    public LinearLayout llVideoRecord;

    /**
     * Plays the shutter and start-recording sounds in place of the camera view's own sounds, which
     * onCreate switches off.
     */
    public MediaActionSound actionSound;
    /**
     * Set by timerTask when it starts running. The stop-recording click reads it to work out how
     * long the recording has lasted.
     */
    public long timerStart;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity. Messages without an obj, or arriving after tvTime has been cleared, are
     * ignored.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && tvTime != null) {
                tvTime.setText((String) msg.obj);
            }
        }
    };
    /**
     * Non-null only while a timer thread is running. onVideoRecordingStart uses it to detect a
     * recording that is already in progress.
     */
    public Thread recordingThread;
    // Posts the elapsed recording time as hh:mm:ss every 500 ms until interrupted
    public Runnable timerTask = new Runnable() {
        // Limits output to at most one message per 500 ms.
        public long lastUpdate;
        // Reused on every tick and emptied before each new string is built.
        public StringBuffer buffer = new StringBuffer();

        @Override
        public void run() {
            lastUpdate = System.currentTimeMillis();
            timerStart = lastUpdate;
            // Loops without sleeping and checks the clock on each pass. Thread.interrupted also
            // clears the interrupt flag, so the first interrupt ends the loop.
            while (!Thread.interrupted()) {
                long now = System.currentTimeMillis();
                if (now - lastUpdate >= 500) {
                    if (buffer.length() > 0) {
                        buffer.delete(0, buffer.length());
                    }
                    Message message = new Message();
                    long elapse = (now - timerStart) / 1000;
                    // Example: elapse = 3725 s gives h = 1, then m = (3725 - 3600) / 60 = 2, then
                    // s = 3725 - 3600 - 120 = 5, which formats as "01:02:05".
                    long h = elapse / 60 / 60;
                    long m = elapse - h * 60 * 60;
                    m /= 60;
                    long s = elapse - h * 60 * 60 - m * 60;
                    buffer.append(String.format("%02d", h)).append(":").append(String.format("%02d",m)).append(":").append(String.format("%02d",s));
                    // toString produces a new String, so clearing the buffer on the next tick does
                    // not change the text that was already sent.
                    message.obj = buffer.toString();
                    uiHandler.sendMessage(message);
                    lastUpdate = now;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);

        // Ties opening and closing the camera to this activity's lifecycle, so no explicit open or
        // close calls appear here.
        cameraView.setLifecycleOwner(this);
        cameraView.setMode(Mode.VIDEO);
        cameraView.setVideoBitRate(5526869);
        // After 15 * 1000 ms the recording stops by itself, which fires onVideoRecordingEnd the
        // same way a manual stop does.
        cameraView.setVideoMaxDuration(15*1000);
        cameraView.setVideoCodec(VideoCodec.H_264);
        cameraView.setPictureFormat(PictureFormat.JPEG);
        // Keeps only sizes whose width is at most 1280; if none qualify, the returned list is
        // empty.
        cameraView.setVideoSize(new SizeSelector() {
            @NonNull
            @Override
            public List<Size> select(@NonNull List<Size> list) {
                List<Size> sizes = new ArrayList<>();
                for (Size size : list) {
                    if (size.getWidth() <= 1280) {
                        sizes.add(size);
                    }
                }
                return sizes;
            }
        });
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                super.onVideoTaken(result);
                hideLoading();
                if (result != null && result.getFile() != null) {
                    Intent intent = new Intent(CameraActivity.this, PreviewVideoActivity.class);
                    intent.putExtra("file", result.getFile());
                    startActivity(intent);
                    Log.d("wys", "result.getVideoBitRate()"+result.getVideoBitRate());
                    Log.d("wys", "result.getVideoCodec()"+result.getVideoCodec());
                    Log.d("wys", "result.getVideoFrameRate()"+result.getVideoFrameRate());
                    Log.d("wys", "result.getSize()"+result.getSize().toString());
                }
            }

            @Override
            public void onVideoRecordingEnd() {
                super.onVideoRecordingEnd();
                Log.d("wys", "onVideoRecordingEnd");
                if (recordingThread != null) {
                    recordingThread.interrupt();
                    recordingThread = null;
                }
                showLoading("保存中");
            }

            @Override
            public void onVideoRecordingStart() {
                super.onVideoRecordingStart();
                Log.d("wys", "onVideoRecordingStart");
                if (recordingThread != null) {
                    showToast("正在录制中");
                    return;
                }
                llVideoRecord.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                // Adds the 8 dp icon only when there is none. onResume removes it, so it is added
                // again on the next recording. setCompoundDrawables uses the drawable's bounds as
                // given, which is why they are set first.
                if (tvTime.getCompoundDrawables()[0] == null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_recordinghint);
                    drawable.setBounds(0, 0, SizeUtils.dp2px(8), SizeUtils.dp2px(8));
                    tvTime.setCompoundDrawables(drawable, null, null, null);
                }
                if (recordingThread != null) {
                    recordingThread.interrupt();
                    recordingThread = null;
                }
                // A new Thread is created each time because a Thread cannot be restarted.
                // timerTask itself is shared, but run resets lastUpdate and timerStart, and the
                // buffer is emptied before each use.
                recordingThread = new Thread(timerTask);
                recordingThread.start();

            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                // The file name is the current time in milliseconds, inside the photo directory.
                // The callback may receive a null file, which is passed to the preview unchanged.
                File photoFile = new File(StoragePaths.getPhotoDir() + "/" + System.currentTimeMillis() + ".jpg");
                result.toFile(photoFile, new FileCallback() {
                    @Override
                    public void onFileReady(@Nullable File file) {
                        Intent intent = new Intent(CameraActivity.this, PreviewPhotoActivity.class);
                        intent.putExtra("file", file);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);
                hideLoading();
                showToast("相机异常，请重试");
            }
        });
        cameraView.setPlaySounds(false);
        actionSound = new MediaActionSound();
        tvTime.setVisibility(View.VISIBLE);

        // Registers the loader in the Boxing singleton, and it is registered again on each
        // onCreate. The picker launched from iv_left draws its thumbnails and full images through
        // it.
        BoxingMediaLoader.getInstance().init(new IBoxingMediaLoader() {
            @Override
            public void displayThumbnail(@NonNull ImageView imageView, @NonNull String path, int width, int height) {
                // width and height are not used; Glide takes its size from the target view.
                Glide.with(imageView)
                        .load(path)
                        .into(imageView);
            }

            @Override
            public void displayRaw(@NonNull ImageView imageView, @NonNull String path, int width,
                                  int height, final IBoxingCallback callback) {
                Glide.with(imageView)
                        .load(path)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource) {
                                // Returning false lets Glide go on with its default failure
                                // handling for the target.
                                callback.onFail(e);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource,
                                                           boolean isFirstResource) {
                                // Sets the drawable directly and returns true, which tells Glide
                                // the resource has been handled, so Glide does not set it on the
                                // target again.
                                imageView.setImageDrawable(resource);
                                callback.onSuccess();
                                return true;
                            }
                        })
                        .into(imageView);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordingThread != null) {
            recordingThread.interrupt();
            recordingThread = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null && cameraView.getMode() == Mode.VIDEO) {
            llVideoRecord.setVisibility(View.GONE);
            llMain.setVisibility(View.VISIBLE);
            if (tvTime != null) {
                tvTime.setText("00:00:00");
                tvTime.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Switches between PICTURE and VIDEO and sets tvTime's visibility and the center and right
     * icons to match. It returns false only when cameraView is null.
     */
    private boolean switchMode() {
        if (cameraView == null) {
            return false;
        }
        if (cameraView.getMode() == Mode.PICTURE) {
            cameraView.setMode(Mode.VIDEO);
            tvTime.setVisibility(View.VISIBLE);
            ivCenter.setImageResource(R.drawable.icon_video_start);
            ivRight.setImageResource(R.drawable.icon_camera);
        } else {
            cameraView.setMode(Mode.PICTURE);
            tvTime.setVisibility(View.INVISIBLE);
            ivCenter.setImageResource(R.drawable.icon_camera_start);
            ivRight.setImageResource(R.drawable.icon_video);
        }
        return true;
    }

    @OnClick({R.id.iv_back, R.id.iv_center, R.id.iv_right, R.id.iv_left, R.id.iv_video_record})
    public void onViewClicked(View view) {
        // ClickThrottle drops taps that come too soon after the previous one, on top of the
        // debouncing listeners set up in the view binding.
        if (ClickThrottle.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_center:
                // take photo
                // start video record
                if (cameraView != null) {
                    if (cameraView.getMode() == Mode.PICTURE) {
                        cameraView.takePicture();
                        if (actionSound != null) {
                            actionSound.play(MediaActionSound.SHUTTER_CLICK);
                        }
                    } else {
                        // Each recording gets its own .mp4 in the video directory, named by the
                        // current time in milliseconds. The timer starts later, in
                        // onVideoRecordingStart.
                        File videoFile = new File(StoragePaths.getVideoDir() + "/" + System.currentTimeMillis() + ".mp4");
                        cameraView.takeVideo(videoFile);
                        if (actionSound != null) {
                            actionSound.play(MediaActionSound.START_VIDEO_RECORDING);
                        }
                    }
                }
                break;
            case R.id.iv_right:
                // switch mode
                switchMode();
                break;
            case R.id.iv_left:
                // Opens the Boxing picker for multiple images and videos in Boxing2Activity, using
                // request code 201.
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG_VIDEO);
                Boxing.of(config).withIntent(this, Boxing2Activity.class).start(CameraActivity.this, 201);
                break;
            case R.id.iv_video_record:
                // stop recording
                if (cameraView.isTakingVideo()) {
                    // Recordings under 1 s are stopped once they reach 1 s.
                    // Example: diff = 300 ms sleeps 700 ms, so the stop lands about 1000 ms after
                    // timerStart.
                    long diff = System.currentTimeMillis() - timerStart;
                    if (diff < 1000) {
                        // The delayed stop runs on its own thread so the UI thread never sleeps.
                        // If the sleep is interrupted, the stop happens at once.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(1000 - diff);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                cameraView.stopVideo();
                            }
                        }.start();
                    } else {
                        cameraView.stopVideo();
                    }
                }
                break;
        }
    }
}
