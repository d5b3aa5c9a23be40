/*
 * Sends a signed addShareIntegral POST through RDHttpClient to the stub server and checks what
 * happens with and without an active network, then checks how NetworkType reads the connectivity
 * state. The request carries the same business and userId in the signing map and in the form
 * parameters, and the answer reaches the test only through the handler's onSuccess. With no
 * network the client shows a toast, and the server's counter shows the request was never sent.
 */
package rd.networkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.brivotro.digitization.TestBackend;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.util.Sign;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RDHttpClientTest {

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A one-slot array lets the anonymous handler store the answer in a field the test then polls.
     */
    private final JSONObject[] answer = new JSONObject[1];

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void addShareIntegral() {
        Map<String, Object> map = new HashMap<>();
        map.put("business", "1");
        map.put("userId", "u1");
        RDRequestParams params = new RDRequestParams();
        params.put("business", "1");
        params.put("userId", "u1");
        // The signature covers the same key-value pairs as the posted params, the full URL and
        // URL.KEY, and GETSIGNURL builds the request URL from the path and this signature.
        String key = Sign.getSignCheckContentV1(map, URL.GETURL("/addShareIntegral"), URL.KEY);
        RDHttpClient.POST(context, URL.GETSIGNURL("/addShareIntegral", key), params, new RDAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject body) {
                answer[0] = body;
            }
        });
    }

    @Test
    public void postAnswersJsonOnlyWithNetwork() throws Exception {
        addShareIntegral();
        // onSuccess runs asynchronously, so the test polls until it fills the slot.
        TestBackend.await(() -> answer[0] != null);
        assertEquals("SUCCEED", answer[0].optString("status"));
        // The server answers this first share with integral 1.
        assertEquals(1, answer[0].optInt("integral"));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the client refuses before sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        answer[0] = null;
        addShareIntegral();
        assertEquals("网络异常，请重试！", ShadowToast.getTextOfLatestToast());
        // Gives any late answer time to arrive and be posted, so the null check shows that none
        // came.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer[0]);
        // The server still counts one share for u1, so the second request never reached it.
        assertEquals(Integer.valueOf(1), server.sharePoints.get("u1"));

        shadowOf(cm).clearAllNetworks();
        // With no networks at all the result is 0, and a connected Wi-Fi network gives 1.
        assertEquals(0, RDHttpClient.NetworkType(context));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, RDHttpClient.NetworkType(context));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(1, RDHttpClient.NetworkType(context));// a mobile adapter that is not connected does not count
    }
}
