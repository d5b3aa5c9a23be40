/*
 * An AsyncHttpClient with two post shortcuts. One sends RDRequestParams as form or multipart data.
 * The other sends a JSONObject as a JSON request body.
 */
package rd.networkkit;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 异步网络请求客户端（android-async-http）
 */
public class RDAsyncHttpClient extends AsyncHttpClient {

    public void post(Context context, String url, RDRequestParams params, String contentType,
                     RDAsyncHttpResponseHandler responseHandler) {
        // No extra headers are sent. The content type is the caller's value.
        post(context, url, null, params, contentType, responseHandler);
    }

    /**
     * 以JSON作为请求体提交
     */
    public void body(Context context, String url, JSONObject params, RDAsyncHttpResponseHandler responseHandler) {
        // The body is params.toString() encoded as UTF-8 and labelled application/json. For
        // example, {"a":1} is sent exactly as that text.
        post(context, url, new StringEntity(params.toString(), "UTF-8"), "application/json", responseHandler);
    }
}
