/*
 * Tests MainActivity's start-up requests, its web-page bridge and its handling of tapped push
 * notices against the stub server. Each test builds the activity through Robolectric, sometimes
 * with an intent, and watches what it shows, what it loads into its WebView or what it starts
 * next. The static business, course id and flag fields on MainActivity carry state between
 * screens, so setUp and the tests set them explicitly. One test drives MainActivity_Presenter
 * directly with a bare view to observe its callbacks.
 */
package com.brivotro.digitization.ui.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.brivotro.digitization.TestBackend;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.ui.main.presenter.MainActivity_Presenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainActivity.business = "1";
    }

    @After
    public void tearDown() {
        // TestBackend.start returns null when the tests use a server already running at the
        // app.server address, and then there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void startShowsTheStartPictureAndTheUpdatePromptOpensTheNewVersion() throws Exception {
        MainActivity activity = start(null);
        // Both the update prompt and the start picture depend on network answers, so each is
        // awaited by running the main looper.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        TestBackend.await(() -> activity.iv_start_page.getVisibility() == View.VISIBLE);

        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the work posted by the button's handler run, including the
        // start of the view intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The positive button opens the download address under the host the app was pointed at.
        assertEquals(URL.HOST + "/download/digitization.apk", update.getDataString());
    }

    @Test
    public void refusedSignatureGivesNoStartPictureAndNoUpdate() throws Exception {
        // A wrong URL.KEY makes the stub refuse the app's signed requests.
        URL.KEY = "not-the-key";
        String[] answers = new String[2];
        // The anonymous view records each callback's argument, so a null slot means that callback
        // never ran.
        MainActivity_Presenter presenter = new MainActivity_Presenter(new MainActivity_View() {
            public void StartPageSuccess(String url) {
                answers[0] = url;
            }

            public void VersionUpdateSuccess(String url) {
                answers[1] = url;
            }
        });
        presenter.requestVersionUpdate(RuntimeEnvironment.getApplication());
        presenter.requestStartPage();
        TestBackend.await(() -> answers[0] != null);
        // A refused start-page request is still reported back, with an empty url, while the update
        // callback is expected to stay silent.
        assertEquals("", answers[0]);
        // Sleeping and idling once more gives a late version answer time to arrive before checking
        // that none came.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answers[1]);
    }

    @Test
    public void withoutNetworkNothingIsRequested() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes start-up stop at its connectivity check; the toast is
        // the only outcome.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(null);
        assertEquals("网络异常，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeAfterASaveTellsThePageTheCourseId() {
        // These two static fields are what a successful chapter save leaves behind; on start the
        // activity hands the id to the page through a javascript: url and clears the flag.
        MainActivity.courseid = "7";
        MainActivity.isCourseid = true;
        MainActivity activity = start(null);
        assertEquals("javascript:setCourseid(\"7\")", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(!MainActivity.isCourseid);
    }

    @Test
    public void pushBindReachesTheServerAndATappedNoticeOpensInThePage() throws Exception {
        MainActivity activity = start(null);
        MainActivity.JSRequest rt = (MainActivity.JSRequest) shadowOf(activity.webView).getJavascriptInterface("rt");
        rt.setUser("1", "u1");
        // setUser binds push for that user on the server; channelIds is filled once the request
        // lands.
        TestBackend.await(() -> server.channelIds.containsKey("u1"));

        Application app = RuntimeEnvironment.getApplication();
        // After the 5, the ggid value carries backslashes escaped for Java and then for JSON, yet
        // the page is called with "5" alone.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"ggid\":\"5\\\\\\\\\",\"channelId\":\"c9\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is started from the application context by whatever handles the broadcast,
        // so the intent is read from the application's shadow, not from an activity.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Starting a fresh MainActivity with that intent is what turns the extras into the
        // openNotice call.
        MainActivity shown = start(opened);
        assertEquals("javascript:openNotice(\"5\",\"c9\")", shadowOf(shown.webView).getLastLoadedUrl());
    }
}
