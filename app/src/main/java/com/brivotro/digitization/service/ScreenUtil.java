package com.brivotro.digitization.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static front of the bound ScreenRecordService: asks for screen capture, drives the recording and
 * holds the listeners the service reports to.
 */
public class ScreenUtil {
    /**
     * Set once the service is bound. Every call below does nothing while it is null.
     */
    private static ScreenRecordService screenService;
    /**
     * Static, and emptied only by clear, so a listener stays registered across activities until
     * then.
     */
    private static List<RecordListener> recordListeners = new ArrayList<>();

    public static void setScreenService(ScreenRecordService service) {
        screenService = service;
    }

    /**
     * Asks the system for screen capture; the answer comes back to the activity's
     * onActivityResult under requestCode and goes on to setUpData.
     */
    public static void startScreenRecord(Activity activity, int requestCode) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), requestCode);
    }

    /**
     * Starts recording with the capture permission result.
     */
    public static void setUpData(int resultCode, Intent data) throws IOException {
        // A start while already recording is ignored. The permission result is also dropped when
        // no service is bound yet.
        if (screenService != null && !screenService.isRunning()) {
            screenService.startRecord(resultCode, data);
        }
    }

    public static void pauseRecord() {
        if (screenService != null) {
            screenService.pauseRecord();
        }
    }

    public static void resumeRecord() {
        if (screenService != null) {
            screenService.resumeRecord();
        }
    }

    public static void stopScreenRecord(Context context) {
        if (screenService != null) {
            screenService.stopRecord();
        }
    }

    /**
     * Stops a running recording and forgets the service, its file and the listeners.
     */
    public static void clear() {
        if (screenService != null) {
            screenService.stopRecord();
            screenService.clearRecordFile();
        }
        // Dropped only after stopRecord and clearRecordFile, since both need the service.
        screenService = null;
        recordListeners.clear();
    }

    /**
     * The file of the current recording, or null when nothing has been recorded.
     */
    public static String getScreenRecordFilePath() {
        return screenService == null ? null : screenService.getRecordFilePath();
    }

    public static void addRecordListener(RecordListener listener) {
        // contains uses equals, so registering the same listener twice keeps one entry.
        if (!recordListeners.contains(listener)) {
            recordListeners.add(listener);
        }
    }

    /**
     * A copy, so a listener may call clear while being told.
     */
    static List<RecordListener> getRecordListeners() {
        return new ArrayList<>(recordListeners);
    }

    public interface RecordListener {
        void onStartRecord();

        void onStopRecord(String stopTip);

        void onTime(int times);

        void onRecording(String timeTip);

        void onPauseRecord();

        void onResumeRecord();
    }
}
