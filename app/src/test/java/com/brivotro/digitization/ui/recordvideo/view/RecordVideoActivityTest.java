/*
 * Tests the recording screen as it is reached from the picture picker, with two of three pictures
 * chosen. setUp starts the stub server, clears ScreenUtil and binds the recording service for
 * Robolectric. It then walks the picker through SelectPictureActivityTest's helpers, so the screen
 * gets the same intent the picker would send. Recording starts when the test taps the sound button
 * and answers the screen-capture request with a MediaProjection binder built from a dynamic proxy.
 * The same button then pauses and resumes, and the elapsed time shown is checked as the main
 * looper's clock is advanced.
 */
package com.brivotro.digitization.ui.recordvideo.view;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivotro.digitization.R;
import com.brivotro.digitization.TestBackend;
import com.brivotro.digitization.service.ScreenRecordService;
import com.brivotro.digitization.service.ScreenUtil;
import com.brivotro.digitization.ui.createcourse.view.CreateCourseActivity;
import com.brivotro.digitization.ui.selectpicture.view.SelectPictureActivity;
import com.brivotro.digitization.ui.selectpicture.view.SelectPictureActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;

import stub.server.StubServer;

import static com.brivotro.digitization.ui.selectpicture.view.SelectPictureActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class RecordVideoActivityTest {
    private RecordVideoActivity activity;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // ScreenUtil is cleared first so no recording path left by an earlier test carries over.
        ScreenUtil.clear();
        Application app = RuntimeEnvironment.getApplication();
        ScreenRecordService service = Robolectric.setupService(ScreenRecordService.class);
        // Robolectric's bindService connects only to components registered this way, so the
        // activity receives the real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenRecordService.class), service.onBind(null));
        // The picker lists the files in the picture folder, so they are written before it opens;
        // picks 0 and 2 become the two banner pages.
        SelectPictureActivityTest.addPictures(3);
        SelectPictureActivity picker = SelectPictureActivityTest.open().get();
        SelectPictureActivityTest.tap(picker, 0);
        SelectPictureActivityTest.tap(picker, 2);
        // goOn grants RECORD_AUDIO and returns the intent the picker started, carrying the picks
        // and course id 7.
        activity = Robolectric.buildActivity(RecordVideoActivity.class, SelectPictureActivityTest.goOn(picker)).setup().get();
        // Idling lets the service connection and other work posted during start-up finish before
        // the tests look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the sound button and answers the capture request; the device's projection is a stand-in. */
    private void record(int resultCode) {
        click(activity.ll_sound);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is the screen-capture request answered below.
        assertEquals(1, request.requestCode);
        // The Binder carries a proxy of the IMediaProjection interface: asBinder returns the
        // binder itself, boolean methods answer true, int methods 0 and all others null, so a
        // MediaProjection can be built from the result extra without a device.
        Binder projection = new Binder();
        projection.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? projection
                        : method.getReturnType() == boolean.class ? (Object) true : method.getReturnType() == int.class ? (Object) 0 : null),
                IMediaProjection.Stub.DESCRIPTOR);
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection);
        shadowOf(activity).receiveResult(request.intent, resultCode, new Intent().putExtras(extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String time() {
        return ((android.widget.TextView) activity.findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void recordsPausesAndSavesTheVideo() {
        LinearLayout strip = activity.findViewById(R.id.ll_add_img);
        // Two picks give two thumbnails and two banner pages.
        assertEquals(2, strip.getChildCount());
        assertEquals(2, activity.banner.getChildCount());
        // Tapping the second thumbnail shows its banner page and hides the first.
        click(strip.getChildAt(1));
        assertEquals(View.VISIBLE, activity.banner.getChildAt(1).getVisibility());
        assertEquals(View.GONE, activity.banner.getChildAt(0).getVisibility());

        assertEquals("0:00", time());
        record(Activity.RESULT_OK);
        assertEquals("暂停", activity.tv_sound.getText().toString());
        // The timer runs on the main looper, so advancing the clock 3 s shows "0:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:03", time());

        click(activity.ll_sound);
        assertEquals("继续录制", activity.tv_sound.getText().toString());
        // click idles one second before tapping, so the pause lands at 0:04, and the 5 paused
        // seconds add nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0:04", time());
        click(activity.ll_sound);
        assertEquals("暂停", activity.tv_sound.getText().toString());
        // The resume click idles another, still paused, second; then 2 running seconds give 0:06.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0:06", time());

        click(activity.ll_save);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateCourseActivity.class.getName(), next.getComponent().getClassName());
        // The save reports 7 seconds although 0:06 was shown, because the save click idles one
        // more running second first.
        assertEquals(7, next.getIntExtra("time", 0));
        assertTrue(new File(next.getStringExtra("file")).exists());
        // Course id 7 comes from the page's selectPicture call in SelectPictureActivityTest.open.
        assertEquals("7", next.getStringExtra("courseid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalDeleteAndNothingToDelete() {
        // Delete before any recording only shows a hint.
        click(activity.ll_delete);
        assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());

        record(Activity.RESULT_CANCELED);
        // A refused capture leaves the button with its starting label and icon.
        assertEquals("拒绝录屏", ShadowToast.getTextOfLatestToast());
        assertEquals("开始录制", activity.tv_sound.getText().toString());
        assertEquals(R.mipmap.sound, shadowOf(((ImageView) activity.findViewById(R.id.iv_sound)).getDrawable()).getCreatedFromResId());

        record(Activity.RESULT_OK);
        // The recording file already exists once capture is accepted.
        File video = new File(ScreenUtil.getScreenRecordFilePath());
        assertTrue(video.exists());
        click(activity.ll_sound);// 暂停, then delete
        click(activity.ll_delete);
        // Deleting a paused recording removes its file and resets the timer and the button, while
        // the screen stays open.
        assertFalse(video.exists());
        assertEquals("0:00", time());
        assertEquals("开始录制", activity.tv_sound.getText().toString());
        assertFalse(activity.isFinishing());

        // After a delete a new recording can be started again.
        record(Activity.RESULT_OK);
        click(activity.ll_sound);
        assertEquals("继续录制", activity.tv_sound.getText().toString());
        click(activity.ll_delete);
    }
}
