package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * STAND-IN for the push SDK's entry point (the SDK and its push service are not to be had here).
 * Starting work binds at once: the app's receiver gets onBind with a new channel id, as a
 * broadcast to the app's own package.
 */
public class PushManager {

    /**
     * Binding here always succeeds at once with random ids, unlike the real SDK.
     */
    public static void startWork(Context context, String apiKey) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, "bind");
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
        intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, UUID.randomUUID().toString());
        intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())));
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }
}
