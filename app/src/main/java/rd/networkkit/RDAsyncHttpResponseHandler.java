package rd.networkkit;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

import java.net.URI;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * JSON响应回调：成功时 onSuccess(int, JSONObject)，失败时 onFailure(Throwable, String)，最后 onFinish()
 */
public class RDAsyncHttpResponseHandler extends JsonHttpResponseHandler {

    /**
     * The library hands results back through a weak reference, so a handler nobody else holds
     * could be collected before its callbacks run: each is held here from its sending to its finish.
     */
    private static final Set<RDAsyncHttpResponseHandler> RUNNING = Collections.synchronizedSet(new HashSet<>());

    // Called as the request is sent.
    @Override
    public void setRequestURI(URI requestURI) {
        RUNNING.add(this);
        super.setRequestURI(requestURI);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Removed only after the superclass has run the finish callback, so the handler stays held
        // through it.
        if (msg.what == FINISH_MESSAGE) {
            RUNNING.remove(this);
        }
    }

    @Override
    public void onFailure(Throwable error, JSONObject errorResponse) {
        // Routes a JSON error body to the string overload; a null body stays null rather than
        // becoming the text "null".
        onFailure(error, errorResponse == null ? null : errorResponse.toString());
    }
}
