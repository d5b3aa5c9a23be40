package rd.networkkit;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * JSON响应回调：成功时 onSuccess(int, JSONObject)，失败时 onFailure(Throwable, String)，最后 onFinish()
 */
public class RDAsyncHttpResponseHandler extends JsonHttpResponseHandler {

    @Override
    public void onFailure(Throwable error, JSONObject errorResponse) {
        onFailure(error, errorResponse == null ? null : errorResponse.toString());
    }
}
