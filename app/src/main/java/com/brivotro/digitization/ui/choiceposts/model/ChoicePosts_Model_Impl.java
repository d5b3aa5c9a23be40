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

/**
 * A missing or malformed "result" never throws from here: parsing yields an empty list and hasData
 * yields false.
 */
public class ChoicePosts_Model_Impl implements ChoicePosts_Model {
    @Override
    public String returnFaceTtoPostKey(String stroe) {
        Map<String, Object> params = new HashMap<>();
        params.put("business", stroe);
        // Only "business" is signed, so it must match the single param the presenter posts to
        // "/getPostList".
        String key = Sign.getSignCheckContentV1(params, URL.GETURL("/getPostList"), URL.KEY);
        return key;
    }

    @Override
    public List<FaceTtoPost> getFaceTtoPostListData(JSONObject response) {
        List<FaceTtoPost> data = new ArrayList<>();
        try {
            JSONArray result = response.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                FaceTtoPost sale = new FaceTtoPost();
                // If any element fails to parse, the loop stops and the posts read so far are
                // returned.
                sale.analyseJson(result.getJSONObject(i));
                data.add(sale);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public boolean hasData(JSONObject reponse) {
        try {
            if (reponse.has("result")) {
                JSONArray result = reponse.getJSONArray("result");
                // An empty array counts as no data, so the presenter skips the view update.
                return result != null && result.length() > 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
