/*
 * Checks the course QR screen opened by the page's qrCode bridge call. It verifies the title, and
 * that the drawn code decodes back to the course url with ZXing's QR reader. It also checks that
 * the title button opens a share panel that a tap on the backdrop closes. For each of the two
 * WeChat targets, a share starts WXEntryActivity with the url, title and a share type, while the
 * stub counts share points for the user set through setUser.
 */
package com.brivotro.digitization.ui.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.brivotro.digitization.R;
import com.brivotro.digitization.TestBackend;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.wxapi.WXEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    /**
     * The code's content; this host is never contacted, the url only has to round-trip through the
     * QR image.
     */
    private static final String URL = "http://127.0.0.1/course?id=5";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent share(QrCodeActivity qr, View button) throws Exception {
        button.performClick();
        Intent[] started = new Intent[1];
        // The share screen starts asynchronously, so the wait keeps polling and stores the first
        // intent it finds; getNextStartedActivity dequeues, so the intent could not be read a
        // second time.
        TestBackend.await(() -> (started[0] = shadowOf(qr).getNextStartedActivity()) != null);
        assertEquals(WXEntryActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(URL, started[0].getStringExtra("url"));
        assertEquals("安全培训", started[0].getStringExtra("title"));
        return started[0];
    }

    @Test
    public void showsTheCourseCodeAndSharesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.JSRequest rt = (MainActivity.JSRequest) shadowOf(main.webView).getJavascriptInterface("rt");
        rt.setUser("1", "u7");
        rt.qrCode(URL, "安全培训");
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("安全培训", qr.tv_name.getText().toString());
        // Pixels are read as ARGB ints, the form RGBLuminanceSource takes, and decoding must give
        // back exactly the url passed to qrCode.
        Bitmap code = ((BitmapDrawable) qr.iv_code.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(URL, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        View upLevel = qr.findViewById(R.id.up_level);
        View panel = qr.findViewById(R.id.share_layout);
        qr._title_right_btn.performClick();
        assertEquals(View.VISIBLE, upLevel.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Tapping the backdrop hides the panel again.
        upLevel.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // The friend button sends share type 0 and the timeline button 1; the default of -1 would
        // expose a missing extra.
        assertEquals(0, share(qr, qr.findViewById(R.id.wx_friend_layout_btn)).getIntExtra("shareType", -1));
        // Each share adds one point for u7 on the stub, so the count goes to 1 after the first
        // share and to 2 after the second.
        TestBackend.await(() -> Integer.valueOf(1).equals(server.sharePoints.get("u7")));
        Intent timeline = share(qr, qr.findViewById(R.id.circle_of_friends_layout_btn));
        assertEquals(1, timeline.getIntExtra("shareType", -1));
        TestBackend.await(() -> Integer.valueOf(2).equals(server.sharePoints.get("u7")));

        // Robolectric has no WeChat app: the share screen says so and closes.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, timeline).setup().get();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
    }
}
