/*
 * Drives the course form through Robolectric against a stub backend that is started before each
 * test and stopped after it. The web page's bridge object on MainActivity opens the form. Each row
 * is then filled through its wheel dialog, its input page, the album and crop results or the post
 * picker, and the saved fields are read back from the server's courses map. Child screens are
 * built by hand from the intents the form starts, and their results are handed back with
 * receiveResult, since nothing routes them on its own. The helpers idle the main looper around
 * each click so that posted work and dialogs settle before the next step.
 */
package com.brivotro.digitization.ui.unnamedcourse.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.digitization.R;
import com.brivotro.digitization.TestBackend;
import com.brivotro.digitization.ui.choiceposts.view.ChoicePostsActivity;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.ui.selectpicture.view.SelectPictureActivity;
import com.brivotro.digitization.util.InputPageActivity;
import com.yalantis.ucrop.UCrop;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import rd.uikit.ios.wheel.RDWheel;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UnnamedCourseActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The tests read saved courses from this server's courses map and assert that it holds
        // exactly one entry, so any course stored by another test would make them fail.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createCourseFromThePageSavesItAndOpensThePicturePicker() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the bridge method the web page would call; the form is then built from the intent
        // MainActivity started, and the saved userid u1 checked later comes from this call.
        rt(main).createCourse("1", "u1", "张三");
        UnnamedCourseActivity a = Robolectric.buildActivity(UnnamedCourseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("张三", a.tv_founder.getText().toString());
        pick(a, "courseClassifications", a.course_classification, 1);// 技能培训
        pick(a, "courseLevels", a.course_level, 0);// 入门
        pick(a, "courseLabels", a.course_label, 0);// 收银
        input(a, a.course_name, "收银入门");
        input(a, a.course_brief_introduction, "简介");
        input(a, a.course_target, "目标");

        click(a.course_cover);
        // Clicks the first item of the action sheet, after which the next started intent must be
        // the album pick.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0));// 相册
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picture = Uri.fromFile(image(a));
        // Handing back the album result makes the form start the crop screen; the crop result then
        // returns the same file as UCrop's output URI, and that file becomes the cover.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, picture));
        // Once the cover is set after the name, classification, level and label, the assertion
        // expects the next-step text in word_black.
        assertEquals(a.getColor(R.color.word_black), a.title_right_text.getCurrentTextColor());

        click(a.face_to_post);
        Intent postsIntent = shadowOf(a).getNextStartedActivity();
        ChoicePostsActivity posts = Robolectric.buildActivity(ChoicePostsActivity.class, postsIntent).setup().get();
        // The post list fills asynchronously from the server, and the test expects exactly four
        // rows before clicking.
        TestBackend.await(() -> posts.lv_choice.getAdapter().getCount() == 4);
        // Rows 1 and 3 are selected; the form shows their names joined by a comma, and the save
        // sends their ids as 2,4.
        posts.lv_choice.performItemClick(null, 1, 1);
        posts.lv_choice.performItemClick(null, 3, 3);
        click(posts._title_back);
        shadowOf(a).receiveResult(postsIntent, shadowOf(posts).getResultCode(), shadowOf(posts).getResultIntent());
        assertEquals("收银员,保安", a.tv_face_to_post.getText().toString());
        // Days 10 and 20 are picked in whatever month the wheel opens on, so only the day suffix
        // of the saved times is checked.
        date(a.opening_time, 10);
        date(a.end_time, 20);

        // Moves the main looper's clock one second forward, as click does, before the direct
        // performClick below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.title_right_text.performClick();// 下一步, looked at before the answer can be handled
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog && waiting.isShowing());
        // Waits until the server's answer has made the form start its next screen.
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), next.getComponent().getClassName());
        // The courseid extra carries the id under which the server stored the course's field map.
        Map<String, String> saved = server.courses.get(next.getStringExtra("courseid"));
        // Names were picked on screen but ids are stored: classification row 1 as 2, level row 0
        // as 21, label row 0 as 211, and the posts as 2,4.
        assertEquals("收银入门|2|21|211|简介|目标|2,4|u1", saved.get("coursename") + "|" + saved.get("training_type") + "|"
                + saved.get("course_level") + "|" + saved.get("course_label") + "|" + saved.get("introduction") + "|"
                + saved.get("target") + "|" + saved.get("post") + "|" + saved.get("userid"));
        assertTrue(saved.get("starttime").endsWith("-10") && saved.get("endtime").endsWith("-20"));
        // A positive filesize shows that the cropped cover file was sent with the course.
        assertTrue(Integer.parseInt(saved.get("filesize")) > 0);
        // The progress dialog is gone once the answer has been handled.
        assertFalse(waiting.isShowing());

        // Completing after the next step writes to the same course, so the server still holds
        // exactly one.
        click(a.tv_complete);// 完成
        TestBackend.await(a::isFinishing);
        // MainActivity's static courseid and isCourseid carry the finished course back to the main
        // page.
        assertTrue(MainActivity.isCourseid);
        assertEquals("收银入门", server.courses.get(MainActivity.courseid).get("coursename"));
        assertEquals(1, server.courses.size());
    }

    @Test
    public void editingSavesUnderTheSameIdWithIdsFromTheShownNames() throws Exception {
        // An empty label id means the form must find the label id from its shown name.
        UnnamedCourseActivity a = edit("");
        // An edited course shows its name, and the next-step title is left empty.
        assertEquals("旧课程|", a.tv_course_name.getText() + "|" + a.title_right_text.getText());
        // The save has to wait for the cover image and both lists, since the ids sent below are
        // taken from them.
        TestBackend.await(() -> a.iv_course_cover.getDrawable() != null && loaded(a, "courseLabels")
                && loaded(a, "courseClassifications"));
        input(a, a.course_name, "新课程");
        click(a.tv_complete);
        TestBackend.await(a::isFinishing);
        Map<String, String> saved = server.courses.get("5");
        assertEquals(1, server.courses.size());
        // The page gave training_type 9, yet 1 is expected, so the classification id comes from
        // the name in the loaded list, as does label 121; level 12 and post 1 pass through
        // unchanged.
        assertEquals("新课程|1|12|121|1", saved.get("coursename") + "|" + saved.get("training_type") + "|"
                + saved.get("course_level") + "|" + saved.get("course_label") + "|" + saved.get("post"));
    }

    @Test
    public void editingToANewLevelDropsTheOldLabel() throws Exception {
        // This time the label id 121 is given, so the test checks that changing the level clears
        // it.
        UnnamedCourseActivity a = edit("121");
        TestBackend.await(() -> a.iv_course_cover.getDrawable() != null);
        pick(a, "courseClassifications", a.course_classification, 0);
        pick(a, "courseLevels", a.course_level, 0);// 初级
        // The label list reloads for the new level before the save.
        TestBackend.await(() -> loaded(a, "courseLabels"));
        click(a.tv_complete);
        TestBackend.await(a::isFinishing);
        // Level row 0 under classification row 0 is stored as 11, and the old label is stored
        // empty.
        assertEquals("11|", server.courses.get("5").get("course_level") + "|" + server.courses.get("5").get("course_label"));
    }

    @Test
    public void eachMissingFieldAndAnEarlyEndAreRefused() throws Exception {
        // Only business and user are passed, so every field starts empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnnamedCourseActivity.class)
                .putExtra("business", "1").putExtra("userid", "u1");
        UnnamedCourseActivity a = Robolectric.buildActivity(UnnamedCourseActivity.class, intent).setup().get();
        // The checks run in a fixed order (name, cover, classification, level), and the
        // alternating clicks show that either button runs them.
        click(a.title_right_text);
        assertEquals("课程名称必填", ShadowToast.getTextOfLatestToast());
        // The name and cover are set directly on the views, so the checks read the shown text and
        // image rather than results from the input pages.
        a.tv_course_name.setText("课程");
        click(a.tv_complete);
        assertEquals("课程封面必填", ShadowToast.getTextOfLatestToast());
        a.iv_course_cover.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        click(a.title_right_text);
        assertEquals("课程分类必填", ShadowToast.getTextOfLatestToast());
        pick(a, "courseClassifications", a.course_classification, 0);
        click(a.title_right_text);
        assertEquals("课程级别必填", ShadowToast.getTextOfLatestToast());
        pick(a, "courseLevels", a.course_level, 1);
        pick(a, "courseLabels", a.course_label, 0);
        assertEquals("高级应急", a.tv_course_level.getText() + "" + a.tv_course_label.getText());

        // Reopening the classification clears the level and label below it.
        click(a.course_classification);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.relative_cancel));
        assertEquals("", a.tv_course_level.getText() + "" + a.tv_course_label.getText());

        pick(a, "courseLevels", a.course_level, 0);
        // With the end one day before the opening, the save is refused before any progress dialog
        // appears.
        a.tv_opening_time.setText("2018-03-10");
        a.tv_end_time.setText("2018-03-09");
        click(a.tv_complete);
        assertEquals("结束时间必须大于或者等于开启时间", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    /** The page's edit of course 5 (高级 / 应急, label id as given) opens the form. */
    private static UnnamedCourseActivity edit(String courseLabel) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The JSON mirrors a course row from the page; file points to a real PNG in the cache so
        // that the cover can load.
        rt(main).editCourse(new JSONObject().put("id", "5").put("coursename", "旧课程").put("business", "1")
                .put("trainingtypename", "安全培训").put("training_type", "9").put("levelname", "高级")
                .put("course_level", "12").put("labelname", "应急").put("course_label", courseLabel).put("post", "1")
                .put("post_name", "店长").put("userid", "u1").put("file", image(main).getPath()).toString());
        return Robolectric.buildActivity(UnnamedCourseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Fetches the bridge object under the name rt that MainActivity registers on its WebView.
     */
    static MainActivity.JSRequest rt(MainActivity main) {
        return (MainActivity.JSRequest) shadowOf(main.webView).getJavascriptInterface("rt");
    }

    /**
     * Each click first moves the looper clock one second forward, then runs everything the click
     * posted, so dialogs and started intents are ready to inspect.
     */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a small 8 by 4 PNG over cover.png, giving the album, crop and edit steps a real file
     * with a nonzero size.
     */
    static File image(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Whether the screen has received the named list from the server. */
    private static boolean loaded(UnnamedCourseActivity a, String list) {
        try {
            // Reads the private list field by name; a wrong name fails the test as an
            // AssertionError rather than a checked exception.
            Field field = UnnamedCourseActivity.class.getDeclaredField(list);
            field.setAccessible(true);
            return !((List<?>) field.get(a)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the list, opens its wheel, picks the row and confirms. */
    private static void pick(UnnamedCourseActivity a, String list, View row, int index) throws Exception {
        TestBackend.await(() -> loaded(a, list));
        click(row);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((RDWheel) wheel.findViewById(R.id.wheel)).setSeletion(index);
        click(wheel.findViewById(R.id.relative_certain));
    }

    /** Types the text on the input page the row opens and hands its result back. */
    private static void input(UnnamedCourseActivity a, View row, String text) {
        click(row);
        Intent intent = shadowOf(a).getNextStartedActivity();
        InputPageActivity page = Robolectric.buildActivity(InputPageActivity.class, intent).setup().get();
        page.et_content.setText(text);
        click(page.btn_confirm);
        shadowOf(a).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** Picks the given day of the date wheel's opening month. */
    private static void date(View row, int day) {
        // Only the day wheel is moved, so the year and month stay at whatever the dialog opens on.
        click(row);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((RDWheel) wheel.findViewById(R.id.wheel_day)).setSeletion(day - 1);
        click(wheel.findViewById(R.id.relative_certain));
    }
}
