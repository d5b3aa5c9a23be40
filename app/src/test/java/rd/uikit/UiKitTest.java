/*
 * Robolectric test that builds each widget of the kit on a resumed Activity and checks the visible
 * effect of its main call. The effects checked are full-screen dialog size, the names the web
 * view's JavaScript bridge uses and how it escapes arguments, the colors of the selected tab, the
 * dropdown text, the back button finishing its activity, and fake-bold paint.
 */
package rd.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rd.uikit.morelayout.RDCircleChange;
import rd.uikit.morelayout.RDDropDown;
import rd.uikit.vo.RDBaseJSRequest;

@RunWith(RobolectricTestRunner.class)
public class UiKitTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Activity,
     * already driven through setup() to the resumed state.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void viewsDoTheirPart() {
        RDFullDialog dialog = new RDFullDialog(activity, activity.getWindowManager());
        dialog.setContentView(R.layout.view_dropdown);
        dialog.show();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertTrue(dialog.isShowing());
        // The dialog's window is expected to fill the display in pixels. The check on plain below
        // runs without show(), so the one-argument constructor must size the window by the time
        // setContentView returns.
        assertEquals(dm.widthPixels, dialog.getWindow().getAttributes().width);
        assertEquals(dm.heightPixels, dialog.getWindow().getAttributes().height);
        RDFullDialog plain = new RDFullDialog(activity);
        plain.setContentView(R.layout.view_dropdown);
        assertEquals(dm.widthPixels, plain.getWindow().getAttributes().width);

        RDJSWebView webView = new RDJSWebView(activity);
        RDBaseJSRequest bridge = new RDBaseJSRequest(activity) {};
        Object extra = new Object();
        webView.setOnJSRequestListener(bridge);
        webView.addObjectToJS(extra);
        // Robolectric's shadow keeps JavaScript interfaces by name: the request listener is
        // expected under "rt" and extra objects under "roid".
        assertSame(bridge, shadowOf(webView).getJavascriptInterface("rt"));
        assertSame(extra, shadowOf(webView).getJavascriptInterface("roid"));
        webView.runJS("show", new String[]{"say \"hi\"", "7"});
        // Worked example: the arguments say "hi" and 7 are each expected to be wrapped in double
        // quotes, with inner quotes escaped as \" and a comma without a space between them, giving
        // javascript:show("say \"hi\"","7").
        assertEquals("javascript:show(\"say \\\"hi\\\"\",\"7\")", shadowOf(webView).getLastLoadedUrl());

        RDCircleChange circle = new RDCircleChange(activity);
        // Clicking the second option is expected to color the car label orange, leave the client
        // label black and give tv_circle_car the icon_check background.
        circle.findViewById(R.id.linear_two).performClick();
        TextView car = circle.findViewById(R.id.tv_car);
        TextView client = circle.findViewById(R.id.tv_client);
        assertEquals(activity.getColor(R.color.orange), car.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.black), client.getCurrentTextColor());
        assertEquals(R.mipmap.icon_check,
                shadowOf(circle.findViewById(R.id.tv_circle_car).getBackground()).getCreatedFromResId());

        RDDropDown dropDown = new RDDropDown(activity);
        dropDown.setText("全部");
        assertEquals("全部", ((TextView) dropDown.findViewById(R.id.tv_check)).getText().toString());

        new RDBackImage(activity).performClick();
        assertTrue(activity.isFinishing());
        // A second activity is needed because the first already finishes. Wrapping it in a
        // ContextThemeWrapper checks that the back image still reaches the Activity behind a
        // wrapped context.
        Activity themed = Robolectric.buildActivity(Activity.class).setup().get();
        new RDBackImage(new ContextThemeWrapper(themed, android.R.style.Theme_Material)).performClick();
        assertTrue(themed.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boldTextViewDrawsFakeBold() {
        assertTrue(new RDBoldTextView(activity).getPaint().isFakeBoldText());
    }
}
