/*
 * Builds request strings for course-related endpoints and parses their JSON replies. Each
 * return...Key method puts its arguments into a HashMap and passes them, with URL.GETURL of the
 * endpoint path and URL.KEY, to Sign.getSignCheckContentV1, then returns that string unchanged.
 * The parse methods all read the "result" array of a response. hasData reports whether that array
 * holds any items, and the list methods turn each element into a bean through analyseJson.
 */
package com.brivotro.digitization.ui.unnamedcourse.model;

import com.brivotro.digitization.bean.FaceTtoPost;
import com.brivotro.digitization.bean.UnnamedCourse;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.util.Sign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnnamedCourse_Model_Impl implements UnnamedCourse_Model {
    @Override
    public String returnCourseClassificationKey(String business) {
        Map<String, Object> params = new HashMap<>();
        params.put("business", business);
        // The parameter map holds only the business value.
        return Sign.getSignCheckContentV1(params, URL.GETURL("/trainingTypeList"),URL.KEY);
    }

    @Override
    public String returnCourseLevelKey(String business,String trainingType) {
        Map<String, Object> params = new HashMap<>();
        params.put("business", business);
        params.put("trainingType", trainingType);
        // The course levels are filtered by both business and trainingType.
        return Sign.getSignCheckContentV1(params, URL.GETURL("/selectCourseLevelList"),URL.KEY);
    }

    @Override
    public String returnCourseLabelKey(String id) {
        Map<String, Object> params = new HashMap<>();
        // The argument is sent under the key "levelid".
        params.put("levelid", id);
        return Sign.getSignCheckContentV1(params, URL.GETURL("/selectCourseLableListByLevelId"),URL.KEY);
    }

    @Override
    public String returnFaceTtoPostKey() {
        Map<String, Object> params = new HashMap<>();
        // business is fixed to "1" here rather than taken from a caller.
        params.put("business", "1");
        return Sign.getSignCheckContentV1(params, URL.GETURL("/getPostList"),URL.KEY);
    }

    @Override
    public String returnSaveKey(String id, String business, String coursename,String photo,String training_type,String course_level,String course_label,
                                  String introduction,String target,String post,String starttime, String endtime,String userid) {
        // Each parameter goes into the map under its own name, and the map is passed as a whole,
        // so the order of the put calls has no effect.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("business", business);
        params.put("coursename", coursename);
        params.put("training_type", training_type);
        params.put("course_level", course_level);
        params.put("course_label", course_label);
        params.put("introduction", introduction);
        params.put("target", target);
        params.put("post", post);
        params.put("starttime", starttime);
        params.put("endtime", endtime);
        params.put("userid", userid);
        return Sign.getSignCheckContentV1(params, URL.GETURL("/saveCourse"),URL.KEY);
    }

    @Override
    public boolean hasData(JSONObject response) {
        // Returns true only when "result" exists, is a JSONArray, and has at least one element.
        // For example, {"result": []} gives false and {"result": [{}]} gives true.
        boolean hasResult = false;
        try {
            if (response.has("result")) {
                JSONArray result = response.getJSONArray("result");
                if (result != null && result.length() > 0) {
                    hasResult = true;
                }
            }
        } catch (JSONException e) {
            // A "result" that is not an array makes getJSONArray throw, which leaves hasResult
            // false.
            e.printStackTrace();
        }
        return hasResult;
    }

    @Override
    public List<UnnamedCourse> getListData(JSONObject response) {
        List<UnnamedCourse> data = new ArrayList<UnnamedCourse>();
        try {
            // A missing or non-array "result" throws here and yields an empty list.
            JSONArray result = response.getJSONArray("result");
            for (int i = 0; i < result.length(); i ++) {
                UnnamedCourse course = new UnnamedCourse();
                course.analyseJson(result.getJSONObject(i));
                data.add(course);
            }
        } catch (JSONException e) {
            // On a parse error partway through, the items parsed so far are returned. For example,
            // if the second of three elements is not an object, the list holds one course.
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public List<FaceTtoPost> getFaceTtoPostListData(JSONObject response) {
        List<FaceTtoPost> data = new ArrayList<FaceTtoPost>();
        try {
            // This follows the same rules as getListData: an empty list when "result" is missing,
            // and a partial list when an element fails to parse.
            JSONArray result = response.getJSONArray("result");
            for (int i = 0; i < result.length(); i ++) {
                FaceTtoPost post = new FaceTtoPost();
                post.analyseJson(result.getJSONObject(i));
                data.add(post);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
