/*
 * Bound service. Clients reach the instance through RecordBinder and drive it through ScreenUtil,
 * whose static listener list receives every start, tick, pause, resume and stop event. startRecord
 * must come first, and pauseRecord and resumeRecord do nothing unless a recording is running.
 * After stopRecord, a new startRecord builds a fresh projection, recorder and virtual display, and
 * a fresh file.
 */
package com.brivotro.digitization.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brivotro.digitization.R;
import com.brivotro.digitization.util.CommonUtil;
import com.brivotro.digitization.util.RL_TimeUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the screen (through a virtual display onto the recorder's surface) and the microphone
 * into a new mp4, and reports the elapsed seconds to ScreenUtil's listeners once a second.
 */
public class ScreenRecordService extends Service {
    /**
     * Created by startRecord and released by stopRecord. Between recordings they still point to
     * the released objects and are only replaced on the next start.
     */
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    /**
     * Path of the latest mp4. It is set once recording has started and set to null only by
     * clearRecordFile.
     */
    private String recordFilePath;
    /**
     * running keeps stopRecord from releasing twice; paused freezes the seconds counter without
     * stopping the tick.
     */
    private boolean running;
    private boolean paused;
    /**
     * Whole seconds recorded. It is reset to 0 on each start and does not advance while paused.
     */
    private int seconds;
    /**
     * Main-looper handler, so the tick, and with it every listener call it makes, runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every 1000 ms whether or not recording is paused, so resuming needs no new
     * post; only stopRecord removes it. After three unpaused ticks, listeners get onTime(3) and
     * the text RL_TimeUtil.getTime(3) builds.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                seconds++;
                for (ScreenUtil.RecordListener listener : ScreenUtil.getRecordListeners()) {
                    listener.onRecording(RL_TimeUtil.getTime(seconds));
                    listener.onTime(seconds);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public class RecordBinder extends Binder {
        public ScreenRecordService getRecordService() {
            return ScreenRecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder on each bind, and every binder hands back this same service
        // instance.
        return new RecordBinder();
    }

    public boolean isRunning() {
        return running;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    /**
     * Lets ScreenUtil.clear make getScreenRecordFilePath report null afterwards.
     */
    void clearRecordFile() {
        recordFilePath = null;
    }

    /**
     * resultCode and data are the screen capture permission result.
     */
    void startRecord(int resultCode, Intent data) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Screen capture needs a media projection foreground service (Android 10+).
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("record", "录屏", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, "record")
                    .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("正在录屏").build();
            // On Android 10 and later, this has to come before getMediaProjection below, or
            // obtaining the projection fails.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        }
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        // An empty callback registered before createVirtualDisplay, which recent Android releases
        // require before capture may begin.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
        }, handler);

        // App-specific Movies folder on external storage; mkdirs covers a first run, when the
        // folder does not exist yet.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        // Named by the start time in milliseconds, so each recording gets a new file.
        File file = new File(dir, System.currentTimeMillis() + ".mp4");
        // Rounded down to even sizes, which H.264 encoders expect: a width of 1081 becomes 1080,
        // while 1080 stays 1080.
        int width = CommonUtil.getScreenWidth() / 2 * 2;
        int height = CommonUtil.getScreenHeight() / 2 * 2;
        mediaRecorder = new MediaRecorder();
        // The setters follow the order MediaRecorder requires: sources, then output format, then
        // encoders and video settings, then output file and prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoFrameRate(30);
        // Five bits per pixel each second: a 1080 x 1920 screen gives 10,368,000 bits per second.
        mediaRecorder.setVideoEncodingBitRate(5 * width * height);
        // The output is passed as a file descriptor, and prepare runs inside the block while that
        // descriptor is still open.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            mediaRecorder.setOutputFile(out.getFD());
            mediaRecorder.prepare();
        }
        // Created after prepare, because the recorder's input surface is only available then.
        // AUTO_MIRROR copies the device screen onto that surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecord", width, height, CommonUtil.getScreenDpi(),
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();

        // State is set only after start succeeds, so an exception above leaves running false and a
        // later setUpData can try again.
        recordFilePath = file.getPath();
        running = true;
        paused = false;
        seconds = 0;
        // The first tick comes one second after start, so onTime(1) marks the first whole second
        // recorded.
        handler.postDelayed(tick, 1000);
        for (ScreenUtil.RecordListener listener : ScreenUtil.getRecordListeners()) {
            listener.onStartRecord();
        }
    }

    void pauseRecord() {
        // MediaRecorder.pause and resume exist only from Android 7.0 (API 24); on older devices
        // both methods do nothing, and the recording and the counter go on.
        if (running && !paused && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaRecorder.pause();
            paused = true;
            for (ScreenUtil.RecordListener listener : ScreenUtil.getRecordListeners()) {
                listener.onPauseRecord();
            }
        }
    }

    void resumeRecord() {
        if (running && paused && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaRecorder.resume();
            paused = false;
            for (ScreenUtil.RecordListener listener : ScreenUtil.getRecordListeners()) {
                listener.onResumeRecord();
            }
        }
    }

    /**
     * Stops and releases the recorder, the display and the projection; the file stays for
     * getRecordFilePath.
     */
    void stopRecord() {
        // Returning early makes repeat calls harmless, for example ScreenUtil.clear after a manual
        // stop.
        if (!running) {
            return;
        }
        running = false;
        // The tick is removed first, so listeners hear no onTime after onStopRecord.
        handler.removeCallbacks(tick);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written; the file is unusable but is still released.
            e.printStackTrace();
        }
        mediaRecorder.release();
        virtualDisplay.release();
        mediaProjection.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        }
        for (ScreenUtil.RecordListener listener : ScreenUtil.getRecordListeners()) {
            listener.onStopRecord("录制完成");
        }
    }
}
