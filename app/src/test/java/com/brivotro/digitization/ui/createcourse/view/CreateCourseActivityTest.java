/*
 * Exercises the chapter form that follows recording, against a stub server whose courses and
 * chapters maps the tests both seed and inspect. A form is opened either from a record hand-off
 * intent or from an editChapter call on MainActivity's "rt" bridge. Text rows are filled by
 * running the InputPageActivity each one starts and feeding its result back to the form.
 * Validation messages arrive as toasts, and success shows in MainActivity's static course id and
 * flag, which setUp clears so a value left over from earlier cannot satisfy the wait.
 */
package com.brivotro.digitization.ui.createcourse.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivotro.digitization.TestBackend;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.util.InputPageActivity;
import com.brivotro.digitization.util.StackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CreateCourseActivityTest {

    private StubServer server;
    private CreateCourseActivity form;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Course 5 exists on the stub so its saves succeed; the test with course 999 depends on
        // that id being absent.
        server.courses.put("5", new HashMap<>());
        MainActivity.isCourseid = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The record screen's hand-off: the recording, its length and the course. */
    private CreateCourseActivity open(String courseid) throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record.mp4");
        // 2048 zero bytes give the recording a known size, later expected as the chapter's
        // filesize "2048".
        Files.write(video.toPath(), new byte[2048]);
        // time is in seconds: 75 is shown as "1:15".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCourseActivity.class)
                .putExtra("time", 75).putExtra("file", video.getPath()).putExtra("business", "1")
                .putExtra("userid", "u1").putExtra("courseid", courseid);
        return Robolectric.buildActivity(CreateCourseActivity.class, intent).setup().get();
    }

    /** Taps a row, types into the input page it opens and hands its result back. */
    private void input(View row, String text) {
        row.performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call sees
        // only the page opened by this click.
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(InputPageActivity.class.getName(), started.getComponent().getClassName());
        InputPageActivity page = Robolectric.buildActivity(InputPageActivity.class, started).setup().get();
        page.et_content.setText(text);
        page.btn_confirm.performClick();
        // receiveResult calls the form's onActivityResult with the page's code and data, which is
        // how the typed text reaches the form.
        shadowOf(form).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private void save(String expectedToast) {
        // Each save taps the same button; advancing the clock a second keeps consecutive taps
        // apart in time, alongside the last-tap time that TestBackend.start resets.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        form.create_complete.performClick();
        if (expectedToast != null) {
            // A null expectation is used for a save that passes validation, whose outcome arrives
            // asynchronously and is checked by the caller.
            assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void savesTheRecordingAsAChapterOfTheCourse() throws Exception {
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        // An earlier activity on the app's activity stack is expected to be finished as well once
        // the chapter is saved.
        StackActivity.newInstance().add(earlier);
        form = open("5");
        assertEquals("1:15", form.tv_course_length.getText().toString());

        // Fields are checked in the order name, class hour, integral: each failing save names the
        // first empty one, and filling it moves the message on to the next.
        save("章节名称必填");
        input(form.chapter_name, "第一章");
        save("课时必填");
        input(form.class_hour, "2");
        // Entering the class hour also fills the integral with the same value, so the integral is
        // cleared here to reach its own check.
        assertEquals("2", form.tv_integral.getText().toString());
        form.tv_integral.setText("");
        save("积分必填");
        input(form.integral, "3");
        save(null);

        // The save answer comes back asynchronously; by then the form has set MainActivity's
        // course id to the course it saved to.
        TestBackend.await(() -> MainActivity.isCourseid);
        assertEquals("5", MainActivity.courseid);
        assertTrue(form.isFinishing());
        assertTrue(earlier.isFinishing());
        Map<String, String> chapter = server.chapters.values().iterator().next();
        assertEquals("第一章", chapter.get("chapter_name"));
        assertEquals("2", chapter.get("lessonnum"));
        assertEquals("3", chapter.get("gradescore"));
        // filesize matches the 2048 bytes written in open.
        assertEquals("2048", chapter.get("filesize"));
    }

    @Test
    public void aCourseUnknownToTheServerIsNotSaved() throws Exception {
        // The stub knows only course 5, so a save for 999 is answered with a failure toast: the
        // form stays open and no chapter is stored.
        form = open("999");
        input(form.chapter_name, "第一章");
        input(form.class_hour, "2");
        // The integral is never entered here; filling the class hour already copied "2" into it,
        // so validation passes.
        save(null);
        TestBackend.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(server.chapters.isEmpty());

        server.stop();// the request itself fails
        // Clearing earlier toasts lets the wait below see only the toast from this second save;
        // the stale one would pass it at once.
        ShadowToast.reset();
        save(null);
        TestBackend.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed request the latest dialog shown during the save is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editsAChapterFromThePage() throws Exception {
        server.chapters.put("8", new HashMap<>());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page reaches native code through the object registered as "rt"; calling its method
        // directly does what the page's script would.
        MainActivity.JSRequest rt = (MainActivity.JSRequest) shadowOf(main.webView).getJavascriptInterface("rt");
        // editChapter takes the chapter as a JSON string; filetime 130 is shown as "2:10".
        rt.editChapter("{\"chapterId\":\"8\",\"courseid\":\"5\",\"business\":\"1\",\"userid\":\"u1\","
                + "\"chapter_name\":\"第二章\",\"lessonnum\":\"4\",\"gradescore\":\"6\",\"filetime\":\"130\"}");
        form = Robolectric.buildActivity(CreateCourseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("2:10", form.tv_course_length.getText().toString());
        assertEquals("第二章", form.tv_chapter_name.getText().toString());
        assertEquals("4", form.tv_class_hour.getText().toString());
        assertEquals("6", form.tv_integral.getText().toString());

        input(form.chapter_name, "第二章（改）");
        save(null);
        // Editing keeps the chapter id: the stub updates chapter 8 instead of adding a chapter,
        // and no filesize is sent with the edit.
        TestBackend.await(() -> "第二章（改）".equals(server.chapters.get("8").get("chapter_name")));
        assertEquals(1, server.chapters.size());
        assertFalse(server.chapters.get("8").containsKey("filesize"));
    }
}
