/*
 * Handles push-service callbacks. Most of them only log their arguments, but a successful bind and
 * a notification tap do real work. onBind stores the channel id in a field and sends message 1 to
 * the handler, whose handleMessage then calls postChannelId, so the upload runs from the handler's
 * queue rather than inside the callback. postChannelId sends the channel id to /setchannelId
 * together with MainActivity's static userId and business and device type "3", and it signs the
 * same four values with Sign. A tapped notification copies ids from its custom content into
 * MainActivity's static fields and starts that activity.
 */
package com.brivotro.digitization.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.brivotro.digitization.requester.Requester;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.requester.channelIdResponse;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.util.Sign;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class PushTestReceiver extends PushMessageReceiver {

    /**
     * Set by onBind and read later when the handler processes message 1, so the upload uses the
     * channel id from the most recent bind.
     */
    private String channelId;

    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {
        this.channelId = channelId;
        Log.e("onBind:1 ", errorCode + "," + appId + "," + userId + ",channelId" + channelId + "," + requestId);
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Log.e("onUnbind: ", errorCode + "," + requestId);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        Log.e("onBind:2: ", errorCode + "," + requestId + "," + successTags.toString() + "," + failTags.toString());
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        Log.e("onBind:3 ", errorCode + "," + requestId + "," + successTags.toString() + "," + failTags.toString());
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        Log.e("onBind:4 ", errorCode + "," + requestId + "," + tags.toString());
    }

    @Override
    public void onMessage(Context context, String message, String customContent) {
        Log.e("onBind:5 ", message + "," + customContent);
    }

    //推送消息被点击
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContent) {
        Log.e("onBind: 6", title + "," + description + "," + customContent);
        try {
            // customContent must be JSON with "ggid" and "channelId"; if either is missing the
            // JSONException is only printed, and MainActivity is still started with whatever
            // values it held before.
            JSONObject jsonObject=new JSONObject(customContent);
            // Backslashes are removed from the id, so a parsed ggid of 12\34 is stored as 1234.
            MainActivity.notice_id=jsonObject.getString("ggid").replace("\\","");
            MainActivity.channelId=jsonObject.getString("channelId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent=new Intent();
        intent.setClass(context.getApplicationContext(),MainActivity.class);
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);

    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContent) {
        Log.e("onBind:7 ", title + "," + description + "," + customContent);
    }

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * built the receiver; only what 1 is acted on, and any other value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    postChannelId(channelId);
                    break;
            }
        }
    };

    /**
     * The request params and the signing map must hold identical keys and values, because the
     * signature is computed over the map while the params are what is posted. If one changes
     * without the other, the signed key no longer matches the body. All three response callbacks
     * are empty, so the outcome of the upload is not acted on.
     */
    public void postChannelId(String channel) {
        RDRequestParams params = new RDRequestParams();
        params.put("channelId", channel);
        params.put("userId", MainActivity.userId);
        params.put("business", MainActivity.business);
        params.put("deviceType", "3");

        Map<String, Object> part = new HashMap<>();
        part.put("channelId", channel);
        part.put("userId", MainActivity.userId);
        part.put("business", MainActivity.business);
        part.put("deviceType", "3");

        // The key is derived from the four values, the full endpoint URL and URL.KEY, and is then
        // embedded in the posted address through URL.GETSIGNURL.
        String key = Sign.getSignCheckContentV1(part, URL.GETURL("/setchannelId"), URL.KEY);

        Requester.POST(URL.GETSIGNURL("/setchannelId", key),
                params, new channelIdResponse() {
                    @Override
                    public void onSuccess(int statusCode, org.json.JSONObject response) {

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
