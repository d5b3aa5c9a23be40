/*
 * Sends the start-page and version-check requests and passes their results to MainActivity_View.
 * Each request gets its signature from MainActivity_Model_Impl and posts the same fields it signed
 * to a URL built from the endpoint and that signature.
 */
package com.brivotro.digitization.ui.main.presenter;

import android.content.Context;

import com.brivotro.digitization.requester.Requester;
import com.brivotro.digitization.requester.StartPageResponse;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.requester.VersionUpdateResponse;
import com.brivotro.digitization.ui.main.model.MainActivity_Model;
import com.brivotro.digitization.ui.main.model.MainActivity_Model_Impl;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.ui.main.view.MainActivity_View;
import com.brivotro.digitization.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class MainActivity_Presenter {

	
	private MainActivity_Model mainActivity_model = null;
	private MainActivity_View mainActivity_view = null;

	public MainActivity_Presenter(MainActivity_View mainActivity_view) {
		this.mainActivity_view = mainActivity_view;
		mainActivity_model = new MainActivity_Model_Impl();
	}

	public void requestStartPage(){
		RDRequestParams params = new RDRequestParams();
		params.put("business", MainActivity.business);
		String key = mainActivity_model.returnStartPageKey();
		Requester.POST(URL.GETSIGNURL("/getAppStartPic",key), params, new StartPageResponse() {

			@Override
			public void onSuccess(int statusCode, JSONObject obj) {
				try {
					// Any status other than SUCCEED still calls StartPageSuccess, with an empty
					// string, so the view must treat empty as no picture. A missing field throws
					// JSONException, which is only printed, and the view is not called.
					if (obj.getString("status").equals("SUCCEED")) {

						// All backslash characters left in the returned path are removed before it
						// reaches the view.
						String picpath = obj.getString("picpath").replace("\\", "");
						mainActivity_view.StartPageSuccess(picpath);
					} else{

						mainActivity_view.StartPageSuccess("");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Network failures and completion are not reported to the view.
			@Override
			public void onFailure(Throwable error, String content) {
			}

			@Override
			public void onFinish() {
			}

		});
	}

	public void requestVersionUpdate(Context context){
		RDRequestParams params = new RDRequestParams();
		params.put("appVerison", FileUtil.packageCode(context));
		String key = mainActivity_model.returnVersionUpdateKey(context);
		Requester.POST(URL.GETSIGNURL("/appVersionCheck",key), params, new VersionUpdateResponse() {

			@Override
			public void onSuccess(int statusCode, JSONObject obj) {
				try {
					// Status is compared with the string true, not a boolean. For any other value
					// the view is not called, so no update is offered.
					if (obj.getString("status").equals("true")) {

						String url = obj.getString("url").replace("\\", "");
						mainActivity_view.VersionUpdateSuccess(url);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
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
