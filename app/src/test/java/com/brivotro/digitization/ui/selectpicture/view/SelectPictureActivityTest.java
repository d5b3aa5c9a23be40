/*
 * Tests the picture picker opened through MainActivity's "rt" bridge, and provides helpers that
 * RecordVideoActivityTest reuses to reach the recording screen. Pictures are empty files written
 * to the external Pictures folder with increasing modification times. The picker lists them,
 * toggles a check mark per tap and shows the count in its next button. Once RECORD_AUDIO is
 * granted, that button starts RecordVideoActivity with the picks and the course id. Every click
 * goes through one helper that advances and then drains the main looper, so work posted by each
 * tap runs before the next step.
 */
package com.brivotro.digitization.ui.selectpicture.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.brivotro.digitization.TestBackend;
import com.brivotro.digitization.bean.PictureList;
import com.brivotro.digitization.ui.createpicture.view.CreatePictureActivity;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.ui.recordvideo.view.RecordVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SelectPictureActivityTest {
    private static File dir() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures");
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Every test starts with three pictures; atMostEightPicksAndTapAgainDeselects then writes
        // nine over the same names, leaving 0.jpg to 8.jpg.
        addPictures(3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picture files named 0.jpg.. in the picture folder, each older than the next. */
    public static void addPictures(int count) throws IOException {
        dir().mkdirs();
        for (int i = 0; i < count; i++) {
            File file = new File(dir(), i + ".jpg");
            // Empty files are enough to be listed; the picture created later is told apart by
            // having content.
            new FileOutputStream(file).close();
            // Times step by a second with 0.jpg oldest, and the tests below find i.jpg at position
            // i, so the picker lists the oldest first.
            file.setLastModified(1_000_000L + i * 1000);
        }
    }

    public static void click(View view) {
        // Advancing a second before the click and idling after it spaces the taps in time and lets
        // work posted by the previous tap finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(SelectPictureActivity activity, int position) {
        click(activity.select_picture.findViewHolderForAdapterPosition(position).itemView);
    }

    static int checkMark(SelectPictureActivity activity, int position) {
        return activity.select_picture.findViewHolderForAdapterPosition(position).itemView
                .findViewById(com.brivotro.digitization.R.id.iv_check).getVisibility();
    }

    /** The picker as the page opens it through MainActivity's bridge. */
    public static ActivityController<SelectPictureActivity> open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainActivity.JSRequest) shadowOf(main.webView).getJavascriptInterface("rt")).selectPicture("7", "1", "u1");
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<SelectPictureActivity> controller = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup();
        // Idling lets the picker finish filling its list, so the adapter count is final when
        // callers read it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** "下一步" with RECORD_AUDIO granted: the intent the picker starts. */
    public static Intent goOn(SelectPictureActivity activity) {
        // With the permission granted the button starts RecordVideoActivity; without it, as the
        // first click in picksPicturesAndGoesOnToRecording shows, it starts the EasyPermissions
        // settings screen instead.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(activity.title_right_text);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void picksPicturesAndGoesOnToRecording() {
        SelectPictureActivity activity = open().get();
        assertEquals(3, activity.select_picture.getAdapter().getItemCount());
        tap(activity, 0);
        tap(activity, 2);
        // The label is the number of picks followed by the button text.
        assertEquals("2下一步", activity.title_right_text.getText().toString());

        click(activity.title_right_text);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Intent next = goOn(activity);
        assertEquals(RecordVideoActivity.class.getName(), next.getComponent().getClassName());
        // The extra is a serializable list of the picks in tap order.
        List<PictureList> picks = (List<PictureList>) next.getSerializableExtra("path");
        assertEquals(new File(dir(), "0.jpg").getPath(), picks.get(0).getPath());
        assertEquals(new File(dir(), "2.jpg").getPath(), picks.get(1).getPath());
        assertEquals("7", next.getStringExtra("courseid"));
    }

    @Test
    public void createdPictureIsListedAndSelected() {
        ActivityController<SelectPictureActivity> controller = open();
        SelectPictureActivity activity = controller.get();
        click(activity.iv_select_picture);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreatePictureActivity.class.getName(), request.intent.getComponent().getClassName());
        // Pausing, stopping and saving state lets the later restart show whether the picker lists
        // the new picture on its return.
        controller.pause().stop().saveInstanceState(new Bundle());

        CreatePictureActivity create = Robolectric.buildActivity(CreatePictureActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        create.picture_edit.setText("第一章 安全");
        click(create.title_right_text);
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The new picture is written into the same folder: 3 + 1 files.
        assertEquals(4, dir().listFiles().length);

        // The result is delivered while the picker is stopped; after restart and resume it must
        // list four pictures with only the new one, at position 3, selected.
        shadowOf(activity).receiveResult(request.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.select_picture.getAdapter().getItemCount());
        assertEquals("1下一步", activity.title_right_text.getText().toString());
        assertEquals(View.VISIBLE, checkMark(activity, 3));
        String created = ((List<PictureList>) goOn(activity).getSerializableExtra("path")).get(0).getPath();
        // The created file lies in the folder, is not one of 0.jpg to 2.jpg, and has content,
        // unlike the empty test files.
        assertTrue(created.startsWith(dir().getPath()) && !created.matches(".*/[0-2]\\.jpg") && new File(created).length() > 0);
    }

    @Test
    public void atMostEightPicksAndTapAgainDeselects() throws IOException {
        addPictures(9);
        SelectPictureActivity activity = open().get();
        for (int i = 0; i < 9; i++) {
            tap(activity, i);
        }
        // The ninth tap is refused with a toast, so eight stay picked and row 8 gets no mark.
        assertEquals("最多可以选择8张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("8下一步", activity.title_right_text.getText().toString());
        assertEquals(View.GONE, checkMark(activity, 8));

        // Unchecking row 3 frees a slot, so tapping row 8 again now selects it.
        tap(activity, 3);
        assertEquals("7下一步", activity.title_right_text.getText().toString());
        assertEquals(View.GONE, checkMark(activity, 3));
        tap(activity, 8);
        assertEquals("8下一步", activity.title_right_text.getText().toString());
    }
}
