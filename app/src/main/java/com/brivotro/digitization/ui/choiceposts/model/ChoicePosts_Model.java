/*
 * Model steps the post-choice presenter uses: signing a post-list request and reading its JSON
 * reply.
 */
package com.brivotro.digitization.ui.choiceposts.model;

import com.brivotro.digitization.bean.FaceTtoPost;

import java.util.List;

import org.json.JSONObject;

public interface ChoicePosts_Model {
    String returnFaceTtoPostKey(String business);

    List<FaceTtoPost> getFaceTtoPostListData(JSONObject response);

    boolean hasData(JSONObject response);
}
