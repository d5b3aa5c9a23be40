/*
 * A transparent WebView with JavaScript enabled and no scroll bars, which lets the page and Java
 * talk both ways. Java objects are exposed to page scripts under the names "rt" and "roid". runJS
 * builds a JavaScript function call from a name and string arguments, escaping each argument, and
 * loads it as a javascript: URL.
 */
package rd.uikit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import rd.uikit.vo.RDBaseJSRequest;

/**
 * js交互 WebView
 */
public class RDJSWebView extends WebView {

    private RDBaseJSRequest bjsr = null;

    public RDJSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RDJSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RDJSWebView(Context context) {
        super(context);
        init();
    }

    /**
     * 设置JS请求监听器
     *
     * @param bjsr
     */
    public void setOnJSRequestListener(RDBaseJSRequest bjsr) {
        this.bjsr = bjsr;
        // Page scripts reach this object as window.rt; a second call binds the name to the new
        // object.
        addJavascriptInterface(bjsr, "rt");
    }

    /**
     * 初始化
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Transparent, so the views behind show through the page.
        setBackgroundColor(Color.TRANSPARENT);
        setWebChromeClient(new WebChromeClient() {});
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Function "f" with arguments ["a","b"] becomes javascript:f("a","b"), and a null array gives
     * f(). A null element turns into the string "null" in quotes.
     */
    public void runJS(String function, String[] arguments) {
        String js = "javascript:" + function + "(";

        if (arguments != null) {
            for (int i = 0; i < arguments.length; i++) {
                if (i == 0) {
                    js += "\"" + escapeJs(arguments[i]) + "\"";
                } else {
                    js += (",\"" + escapeJs(arguments[i]) + "\"");
                }
            }
        }

        js += ")";

        // The call runs through a URL load, so nothing is returned to Java here.
        loadUrl(js);
    }

    // 转义参数，防止跳出JS字符串
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again.
        return s.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public void addObjectToJS(Object obj) {
        // Exposed as window.roid.
        addJavascriptInterface(obj, "roid");
    }
}
