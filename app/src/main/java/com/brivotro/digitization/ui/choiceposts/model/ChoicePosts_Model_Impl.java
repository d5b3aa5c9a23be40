/*
 * Implements the post-list model with org.json, where the signing key covers only the business
 * value. Both response readers work on the "result" array: hasData checks that it exists and is
 * non-empty, and getFaceTtoPostListData turns each element into a FaceTtoPost.
 */
package com.brivotro.digitization.ui.choiceposts.model;

import com.brivotro.digitization.bean.FaceTtoPost;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.util.Sign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoicePosts_Model_Impl implements ChoicePosts_Model {
    @Override
    public String returnFaceTtoPostKey(String business) {
        Map<String, Object> params = new HashMap<>();
        params.put("business", business);
        return Sign.getSignCheckContentV1(params, URL.GETURL("/getPostList"), URL.KEY);
    }

    @Override
    public List<FaceTtoPost> getFaceTtoPostListData(JSONObject response) {
        List<FaceTtoPost> data = new ArrayList<>();
        // If an element fails to parse, the exception is printed and the posts parsed so far are
        // returned, so the list can be shorter than the array. A missing result yields an empty
        // list.
        try {
            JSONArray result = response.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                FaceTtoPost post = new FaceTtoPost();
                post.analyseJson(result.getJSONObject(i));
                data.add(post);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public boolean hasData(JSONObject response) {
        try {
            if (response.has("result")) {
                JSONArray result = response.getJSONArray("result");
                return result != null && result.length() > 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
