/*
 * Loads the three option lists for the course form and saves the finished course. Each request
 * puts its form values into RDRequestParams, asks the model for a key built from those same
 * values, and posts to the URL that URL.GETSIGNURL makes from the endpoint path and that key. On
 * success the model checks the JSON and parses it into a list, which goes to the view callback for
 * that list. SaveData also uploads the cover picture and passes the server's courseid back to the
 * view together with the caller's type.
 */
package com.brivotro.digitization.ui.unnamedcourse.presenter;

import android.util.Log;

import com.brivotro.digitization.bean.UnnamedCourse;
import com.brivotro.digitization.requester.Requester;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.requester.UnnamedCourseResponse;
import com.brivotro.digitization.ui.unnamedcourse.model.UnnamedCourse_Model;
import com.brivotro.digitization.ui.unnamedcourse.model.UnnamedCourse_Model_Impl;
import com.brivotro.digitization.ui.unnamedcourse.view.UnnamedCourse_View;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

/**
 * Fetches the classification, level and label lists for the course form and saves the course.
 */
public class UnnamedCourse_Presenter {
	/**
	 * Built in the constructor. It makes the key for every request and parses every list response,
	 * so all four requests depend on it.
	 */
	private UnnamedCourse_Model unnamed_course_Model = null;
	/**
	 * Gets every result. The presenter keeps it for as long as the presenter exists.
	 */
	private UnnamedCourse_View unnamed_course_View = null;

	public UnnamedCourse_Presenter(UnnamedCourse_View unnamed_course_View) {
		this.unnamed_course_View = unnamed_course_View;
		unnamed_course_Model = new UnnamedCourse_Model_Impl();
	}

	/**
	 * Loads the training type list for one business. Only the business value is posted and
	 * included in the key.
	 */
	public void requestCourseClassificationData(String business) {
		RDRequestParams params = new RDRequestParams();
		params.put("business", business);
		String key = unnamed_course_Model.returnCourseClassificationKey(business);
		Requester.POST(URL.GETSIGNURL("/trainingTypeList", key), params, new UnnamedCourseResponse() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				// When hasData is false, no view method is called at all. A view that shows a
				// loading state must not wait for a callback in that case.
				if (unnamed_course_Model.hasData(response)) {
					List<UnnamedCourse> listData = unnamed_course_Model.getListData(response);
					unnamed_course_View.requestCourseClassificationSuccess(listData);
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

	/**
	 * The level list depends on both the business and the chosen training type, so each of these
	 * values is posted and included in the key.
	 */
	public void requestCourseLevelData(String business, String trainingType) {
		RDRequestParams params = new RDRequestParams();
		params.put("business", business);
		params.put("trainingType", trainingType);
		String key = unnamed_course_Model.returnCourseLevelKey(business, trainingType);
		Requester.POST(URL.GETSIGNURL("/selectCourseLevelList", key), params, new UnnamedCourseResponse() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				// The same hasData check applies: an empty result gives the view no callback.
				if (unnamed_course_Model.hasData(response)) {
					List<UnnamedCourse> listData = unnamed_course_Model.getListData(response);
					unnamed_course_View.requestCourseLevelSuccess(listData);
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

	/**
	 * Loads the labels under one level. The form field is named "levelid" in lower case, not
	 * "levelId".
	 */
	public void requestCourseLabelData(String levelId) {
		RDRequestParams params = new RDRequestParams();
		params.put("levelid", levelId);
		String key = unnamed_course_Model.returnCourseLabelKey(levelId);
		Requester.POST(URL.GETSIGNURL("/selectCourseLableListByLevelId", key), params, new UnnamedCourseResponse() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				// The same hasData check applies: an empty result gives the view no callback.
				if (unnamed_course_Model.hasData(response)) {
					List<UnnamedCourse> listData = unnamed_course_Model.getListData(response);
					unnamed_course_View.requestCourseLabelSuccess(listData);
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

	/**
	 * id is "" for a new course and the course id when editing; type is handed back unchanged to
	 * setCourseid.
	 */
	public void SaveData(final int type, String id, String business, String coursename, String photoPath, String training,
						 String level, String label, String introduction, String target, String post, String start,
						 String end, String userid) {
		RDRequestParams params = new RDRequestParams();
		params.put("id", id);
		params.put("business", business);
		params.put("coursename", coursename);
		// A missing cover file is only logged and the request still goes out without it.
		try {
			params.put("file", new File(photoPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The posted names differ from the method's parameters: training goes as training_type,
		// level as course_level, label as course_label, and start and end as starttime and
		// endtime.
		params.put("training_type", training);
		params.put("course_level", level);
		params.put("course_label", label);
		params.put("introduction", introduction);
		params.put("target", target);
		params.put("post", post);
		params.put("starttime", start);
		params.put("endtime", end);
		params.put("userid", userid);
		// The key covers the same text fields as the params; the cover file is never signed.
		String key = unnamed_course_Model.returnSaveKey(id, business, coursename, photoPath, training, level, label,
				introduction, target, post, start, end, userid);
		// The text fields and the file go in one request. RDRequestParams sends it as multipart
		// when the file was added.
		Requester.POST(URL.GETSIGNURL("/saveCourse", key), params, new UnnamedCourseResponse() {
			@Override
			public void onSuccess(int statusCode, JSONObject body) {
				// If the body has no "courseid", getString throws JSONException. The exception is
				// only printed, and setCourseid is not called.
				try {
					unnamed_course_View.setCourseid(type, body.getString("courseid"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs after the try block, so the body is logged whether or not setCourseid
				// ran.
				Log.e("onSuccess: ", body.toString());
			}

			@Override
			public void onFailure(Throwable exception, String error) {

			}

			@Override
			public void onFinish() {

			}
		});
	}
}
