/*
 * Sends HTTP requests through a single shared asynchronous client, prefixing every relative URL
 * with a settable base URL. The capitalised POST, GET and Body methods first check for an active
 * network, and without one they show a toast and send nothing. The lowercase get skips that check.
 * Static helpers also report connectivity and network type, read the first stored cookie, and
 * cancel requests tied to a context.
 */
package rd.networkkit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class RDHttpClient {
    public static int index = 0;
    /**
     * Joined directly in front of every relative URL, with no slash added, so it must be set
     * before the first request.
     */
    public static String BASE_URL = "";
    /**
     * Every request and the cookie read go through this one instance, so its cookie store and
     * pending requests are shared app-wide.
     */
    public static RDAsyncHttpClient client = new RDAsyncHttpClient();

    /**
     * Reads only the first cookie in the client's store; with an empty store, get(0) throws. For a
     * cookie named a with value b on domain x, the result is a=b;domain=x.
     */
    public static String getCookieString() {
        Cookie cookie = ((DefaultHttpClient) client.getHttpClient())
                .getCookieStore().getCookies().get(0);
        return cookie.getName() + "=" + cookie.getValue()
                + ";domain=" + cookie.getDomain();
    }


    // 访问URL
    public static void get(String url, RDRequestParams params,
                           RDAsyncHttpResponseHandler responseHandler) {

        // Unlike GET, this makes no connectivity check and passes no Context.
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }


    //访问URL
    public static void POST(Context context, String url,
                            RDRequestParams params, RDAsyncHttpResponseHandler responseHandler) {
        // Without a network the handler is never called, so callers get no failure callback and
        // only the toast tells the user.
        if (hasInternet(context)) {
            client.post(context, getAbsoluteUrl(url), params, responseHandler);
        } else {
            Toast.makeText(context, "网络异常，请重试！", Toast.LENGTH_LONG).show();
        }
    }

    public static void POST(Context context, String url,
                            RDRequestParams params, String contentType, RDAsyncHttpResponseHandler responseHandler) {
        if (hasInternet(context)) {
            client.post(context, getAbsoluteUrl(url), params, contentType, responseHandler);
        } else {
            Toast.makeText(context, "网络异常，请重试！", Toast.LENGTH_LONG).show();
        }
    }

    //访问URL
    public static void GET(Context context, String url,
                           RDRequestParams params, RDAsyncHttpResponseHandler responseHandler) {
        if (hasInternet(context)) {
            client.get(context, getAbsoluteUrl(url), params, responseHandler);
        } else {
            Toast.makeText(context, "网络异常，请重试！", Toast.LENGTH_LONG).show();
        }
    }

    public static void Body(Context context, String url, JSONObject params,
                            RDAsyncHttpResponseHandler responseHandler) {
        if (hasInternet(context)) {
            client.body(context, getAbsoluteUrl(url), params, responseHandler);
        } else {
            Toast.makeText(context, "网络异常，请重试！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Plain concatenation: a base of "api/" and "login" give "api/login". With the empty default,
     * the URL is used as given.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }

    /**
     * 判断是否有网络
     */
    public static boolean hasInternet(Context context) {
        boolean flag = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself available; no active network
        // gives false.
        if (networkinfo != null && networkinfo.isAvailable())
            flag = true;
        return flag;
    }

    /**
     * 网络类型
     */
    public static int NetworkType(Context context) {
        // Returns 1 for Wi-Fi, 2 for mobile and 0 otherwise. The first connected Wi-Fi or mobile
        // entry in the array decides the result.
        int NetworkType = 0;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            Log.i("NetWorkState", "Unavailabel");
            return 0;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (!info[i].isConnected()) {
                        continue;
                    }
                    if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                        return 1;

                    } else if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    }
                }
            }
        }
        return NetworkType;
    }

    public static void canelRequest(Context context) {
        // Cancels the requests started with this context, passing true to the client's cancel
        // call.
        client.cancelRequests(context, true);
    }
}
