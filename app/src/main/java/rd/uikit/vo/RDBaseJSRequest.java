package rd.uikit.vo;

import android.app.Activity;

/**
 * 网页JS请求监听器的基类：子类用 @JavascriptInterface 标注供网页调用的方法，
 * 由 RDJSWebView.setOnJSRequestListener 以 "rt" 暴露给网页。
 */
public abstract class RDBaseJSRequest {

    protected Activity activity;

    public RDBaseJSRequest(Activity activity) {
        // Kept for subclasses; page calls reach @JavascriptInterface methods on a background
        // thread, not the UI thread.
        this.activity = activity;
    }
}
