/*
 * Sends a chapter save request and reports the outcome to the view. saveData builds a multipart
 * form from the chapter fields and the local file. It asks the model for a key computed from the
 * same fields minus the file, and posts the form to the saveChapter URL signed with that key. Both
 * the success and failure callbacks end in the view's saveSuccess, so the screen gets one status
 * string either way.
 */
package com.brivotro.digitization.ui.createcourse.presenter;

import android.util.Log;

import com.brivotro.digitization.requester.Requester;
import com.brivotro.digitization.requester.SaveChapterResponse;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.ui.createcourse.model.CreateCourse_Model;
import com.brivotro.digitization.ui.createcourse.model.CreateCourse_Model_Impl;
import com.brivotro.digitization.ui.createcourse.view.CreateCourse_View;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class CreateCourse_Presenter {

	private CreateCourse_Model create_course_Model = null;
	private CreateCourse_View create_course_View = null;

	public CreateCourse_Presenter(CreateCourse_View create_course_View) {
		this.create_course_View = create_course_View;
		create_course_Model = new CreateCourse_Model_Impl();
	}

	public void saveData(String id, String business, String courseid, String chapter_name, String file, String lessonnum,
						 String gradescore, String filetime, String userid) {
		RDRequestParams params = new RDRequestParams();
		params.put("id", id);
		params.put("business", business);
		params.put("courseid", courseid);
		params.put("chapter_name", chapter_name);
		// When editing an existing chapter the activity passes an empty path here. A
		// FileNotFoundException is only printed, and the request is still sent.
		try {
			params.put("file", new File(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		params.put("lessonnum", lessonnum);
		params.put("gradescore", gradescore);
		params.put("filetime", filetime);
		params.put("userid", userid);
		Log.e("onSuccess: ", params.toString());
		// The key must be computed from the same field values placed in params above, so that it
		// matches what is posted.
		String key = create_course_Model.returnSaveChapterKey(id, business, courseid, chapter_name, lessonnum, gradescore, filetime, userid);
		Requester.POST(URL.GETSIGNURL("/saveChapter", key), params, new SaveChapterResponse() {
			@Override
			public void onSuccess(int statusCode, JSONObject body) {
				// If the body has no "status", getString throws, the trace is printed, and the
				// view is never called.
				try {
					create_course_View.saveSuccess(body.getString("status"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					Log.e("onSuccess: ", body.getString("status"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable exception, String error) {
				// String.valueOf turns a null error into "null", which never equals "SUCCEED", so
				// the view treats it as a failure.
				create_course_View.saveSuccess(String.valueOf(error));
			}

			@Override
			public void onFinish() {

			}
		});
	}

}
