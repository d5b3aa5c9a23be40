/*
 * Hosts the app's web page in an RDJSWebView and answers its calls through JSRequest, each of
 * which opens a native screen with Intent extras. Static fields carry values between screens:
 * onResume pushes a pending course id or notice into the page through runJS and then clears the
 * marker, so each is delivered once. onCreate also asks the presenter for a start page image and a
 * version check, whose results arrive in StartPageSuccess and VersionUpdateSuccess.
 */
package com.brivotro.digitization.ui.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.brivotro.digitization.R;
import com.brivotro.digitization.bean.EditChapter;
import com.brivotro.digitization.bean.EditCourse;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.ui.createcourse.view.CreateCourseActivity;
import com.brivotro.digitization.ui.main.presenter.MainActivity_Presenter;
import com.brivotro.digitization.ui.qrcode.view.QrCodeActivity;
import com.brivotro.digitization.ui.selectpicture.view.SelectPictureActivity;
import com.brivotro.digitization.ui.unnamedcourse.view.UnnamedCourseActivity;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import rd.uikit.RDJSWebView;
import rd.uikit.vo.RDBaseJSRequest;

/**
 * 首页：网页外壳，网页通过 "rt" 打开各原生页面
 */
public class MainActivity extends Activity implements MainActivity_View {

	/**
	 * business and userId are written by JSRequest.setUser from the page; being static, they
	 * outlive this activity instance.
	 */
	public static String business;
	public static String userId;
	/**
	 * courseid is pushed to the page only while isCourseid is true; onResume resets the flag but
	 * leaves the id in place.
	 */
	public static String courseid;
	public static boolean isCourseid = false;
	/**
	 * A non-null notice_id means a notice is waiting to be opened; channelId is sent along with it
	 * and is never cleared here.
	 */
	public static String notice_id;
	public static String channelId;

	private MainActivity_Presenter mainActivity_presenter = null;
	public RDJSWebView webView = null;
	public ImageView iv_start_page = null;// 启动页图片
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		iv_start_page = (ImageView) findViewById(R.id.iv_start_page);
		webView = (RDJSWebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setOnJSRequestListener(new JSRequest(this));
		// Loads the site root on URL.HOST, which APP.onCreate has already set, since
		// Application.onCreate runs before any activity.
		webView.loadUrl(URL.GETURL("/"));

		mainActivity_presenter = new MainActivity_Presenter(this);
		mainActivity_presenter.requestStartPage();
		mainActivity_presenter.requestVersionUpdate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 课程或章节保存后，把课程id告诉网页
		if (isCourseid) {
			webView.runJS("setCourseid", new String[]{courseid});
			isCourseid = false;
		}
		// 点击推送通知进入时，让网页打开该通知
		if (notice_id != null) {
			webView.runJS("openNotice", new String[]{notice_id, channelId});
			notice_id = null;
		}
	}

	@Override
	public void StartPageSuccess(String url) {
		// An empty url means there is no start page, and the image is hidden at once. Otherwise
		// the image shows for 3000 ms, then the handler hides it.
		if (url.equals("")) {
			iv_start_page.setVisibility(View.GONE);
		} else {
			iv_start_page.setVisibility(View.VISIBLE);
			Glide.with(this).load(url).into(iv_start_page);
			handler.postDelayed(() -> iv_start_page.setVisibility(View.GONE), 3000);
		}
	}

	@Override
	public void VersionUpdateSuccess(final String url) {
		// Cancel only closes the dialog; OK passes the url to whichever app handles ACTION_VIEW.
		new AlertDialog.Builder(this)
				.setTitle("版本更新")
				.setMessage("发现新版本，是否更新？")
				.setPositiveButton("确定", (dialog, which) ->
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 网页调用的原生方法
	 */
	public class JSRequest extends RDBaseJSRequest {

		/**
		 * The base class keeps the activity, which the methods below use to build Intents and
		 * reach the application context.
		 */
		public JSRequest(Activity activity) {
			super(activity);
		}

		// 登录的用户，之后开启推送
		@JavascriptInterface
		public void setUser(String business, String userId) {
			MainActivity.business = business;
			MainActivity.userId = userId;
			// Push starts only after the page reports a user, using the key from string resources.
			PushManager.startWork(activity.getApplicationContext(), getString(R.string.push_api_key));
		}

		// 创建课程
		@JavascriptInterface
		public void createCourse(String business, String userid, String username) {
			Intent intent = new Intent(activity, UnnamedCourseActivity.class);
			intent.putExtra("business", business);
			intent.putExtra("userid", userid);
			intent.putExtra("username", username);
			startActivity(intent);
		}

		// 编辑课程
		@JavascriptInterface
		public void editCourse(String courseJson) throws JSONException {
			// new JSONObject throws JSONException on malformed text, and then no screen opens.
			EditCourse editCourse = new EditCourse();
			editCourse.analyseJson(new JSONObject(courseJson));
			Intent intent = new Intent(activity, UnnamedCourseActivity.class);
			// Opens the same screen as createCourse, but with one Serializable extra instead of
			// three strings.
			intent.putExtra("editCourse", editCourse);
			startActivity(intent);
		}

		// 为已保存的课程选择图片、录制章节
		@JavascriptInterface
		public void selectPicture(String courseid, String business, String userid) {
			Intent intent = new Intent(activity, SelectPictureActivity.class);
			intent.putExtra("courseid", courseid);
			intent.putExtra("business", business);
			intent.putExtra("userid", userid);
			startActivity(intent);
		}

		// 编辑章节
		@JavascriptInterface
		public void editChapter(String chapterJson) throws JSONException {
			EditChapter editChapter = new EditChapter();
			editChapter.analyseJson(new JSONObject(chapterJson));
			// Chapters open in CreateCourseActivity, not in the course form that createCourse and
			// editCourse use.
			Intent intent = new Intent(activity, CreateCourseActivity.class);
			intent.putExtra("editChapter", editChapter);
			startActivity(intent);
		}

		// 课程二维码与分享
		@JavascriptInterface
		public void qrCode(String url, String courseName) {
			Intent intent = new Intent(activity, QrCodeActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("courseName", courseName);
			startActivity(intent);
		}
	}
}
