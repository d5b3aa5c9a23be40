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

/**
 * Baidu push receiver that forwards each new bind's channelId to the server under the current user
 * and business, and opens MainActivity when a notification is tapped.
 */
public class PushTestReceiver extends PushMessageReceiver {

    private String channelId;

    @Override
    public void onBind(Context context, int i, String s, String userId, String channelId, String s1) {
        // Kept in a field so the handler can read it; a later bind overwrites it before the queued
        // message runs.
        this.channelId = channelId;
        Log.e("onBind:1 ", i + "," + s + "," + userId + ",channelId" + channelId + "," + s1);
        Message message = new Message();
        message.what = 1;
        // The upload runs from the handler rather than straight from onBind, so it happens on a
        // later pass of the looper this handler was built on.
        handler.sendMessage(message);
    }

    @Override
    public void onUnbind(Context context, int i, String s) {
        Log.e("onUnbind: ", i + "," + s);
    }

    @Override
    public void onSetTags(Context context, int i, List<String> list, List<String> list1, String s) {
        Log.e("onBind:2: ", i + "," + s + "," + list.toString() + "," + list1.toString());
    }

    @Override
    public void onDelTags(Context context, int i, List<String> list, List<String> list1, String s) {
        Log.e("onBind:3 ", i + "," + s + "," + list.toString() + "," + list1.toString());
    }

    @Override
    public void onListTags(Context context, int i, List<String> list, String s) {
        Log.e("onBind:4 ", i + "," + s + "," + list.toString());
    }

    @Override
    public void onMessage(Context context, String s, String s1) {
        Log.e("onBind:5 ", s + "," + s1);
    }

    //推送消息被点击
    @Override
    public void onNotificationClicked(Context context, String s, String s1, String s2) {
        Log.e("onBind: 6", s + "," + s1 + "," + s2);
        try {
            // The third string must be JSON with "ggid" and "channelId"; if either is missing the
            // JSONException is only printed, and MainActivity is still started with whatever
            // values it held before.
            JSONObject jsonObject=new JSONObject(s2);
            // Backslashes are stripped from the id before it is stored.
            MainActivity.notice_id=jsonObject.getString("ggid").replace("\\","");
            MainActivity.channelId=jsonObject.getString("channelId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent=new Intent();
        intent.setClass(context.getApplicationContext(),MainActivity.class);
        // NEW_TASK is required because the start comes from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);

    }

    @Override
    public void onNotificationArrived(Context context, String s, String s1, String s2) {
        Log.e("onBind:7 ", s + "," + s1 + "," + s2);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    post1(channelId);
                    break;
            }
        }
    };

    /**
     * The same four values go into both the request params and the signed map; a field added to
     * one but not the other gives a signature that no longer covers the request.
     */
    public void post1(String channel) {
        RDRequestParams params = new RDRequestParams();
        params.put("channelId", channel);
        params.put("userId", MainActivity.userId);
        params.put("business", MainActivity.business1);
        params.put("deviceType", "3");

        Map<String, Object> part = new HashMap<>();
        part.put("channelId", channel);
        part.put("userId", MainActivity.userId);
        part.put("business", MainActivity.business1);
        part.put("deviceType", "3");

        // The signature is computed over the full "/setchannelId" URL and URL.KEY, then attached
        // through GETSIGNURL.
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
