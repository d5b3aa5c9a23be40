/*
 * Serves two roles for the WeChat SDK. When the app starts it with share extras, it registers the
 * app id, checks that WeChat is installed, sends a webpage message to a chat or to the timeline,
 * and finishes. When WeChat returns a result, handleIntent passes it to onResp, which finishes.
 * The app id comes from the wx_app_id string resource.
 */
package com.brivotro.digitization.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brivotro.digitization.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：extras shareType（0 微信好友，1 朋友圈）、url、title；也接收微信返回的结果
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and used again in onNewIntent for results that arrive later.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(this, appId, false);
        api.registerApp(appId);
        // 微信回调本页面时只处理结果，onResp 里关闭
        if (api.handleIntent(getIntent(), this)) {
            return;
        }
        // When WeChat is missing, the user sees a toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A missing shareType defaults to 0, a chat with a friend.
        share(getIntent().getIntExtra("shareType", 0), getIntent().getStringExtra("url"),
                getIntent().getStringExtra("title"));
        // Finishes right after sending. A result from WeChat arrives as a new launch and is
        // handled by handleIntent.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent, not the one from the first launch.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    private void share(int shareType, String url, String title) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each request's transaction string different.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any value other than 0 shares to the timeline.
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Finishes on every response, including success, cancel and error.
        finish();
    }
}
