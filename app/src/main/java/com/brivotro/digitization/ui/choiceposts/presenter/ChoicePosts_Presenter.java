/*
 * Connects the post-choice screen to the post-list endpoint. requestFaceTtoPostData signs the
 * business value through the model and posts it to /getPostList. On success, it hands the parsed
 * posts to the view only when the model reports a non-empty result array.
 */
package com.brivotro.digitization.ui.choiceposts.presenter;

import android.util.Log;

import com.brivotro.digitization.bean.FaceTtoPost;
import com.brivotro.digitization.requester.Requester;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.requester.UnnamedCourseResponse;
import com.brivotro.digitization.ui.choiceposts.model.ChoicePosts_Model;
import com.brivotro.digitization.ui.choiceposts.model.ChoicePosts_Model_Impl;
import com.brivotro.digitization.ui.choiceposts.view.ChoicePosts_View;

import java.util.List;

import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class ChoicePosts_Presenter {
    private ChoicePosts_Model choice_posts_Model = null;
    private ChoicePosts_View choice_posts_View = null;

    /**
     * The model is always the concrete ChoicePosts_Model_Impl created here; only the view comes
     * from the caller.
     */
    public ChoicePosts_Presenter(ChoicePosts_View choice_posts_View) {
        this.choice_posts_View = choice_posts_View;
        choice_posts_Model = new ChoicePosts_Model_Impl();
    }

    public void requestFaceTtoPostData(final String business) {
        RDRequestParams params = new RDRequestParams();
        params.put("business", business);
        String key = choice_posts_Model.returnFaceTtoPostKey(business);
        Log.e("onClick: ", URL.GETSIGNURL("/getPostList", key));
        Requester.POST(URL.GETSIGNURL("/getPostList", key),
                params, new UnnamedCourseResponse() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // A missing or empty result array leaves the view untouched, so the screen
                        // keeps its current list. Because onFailure is empty, failures are not
                        // reported to the view either.
                        if (choice_posts_Model.hasData(response)) {
                            List<FaceTtoPost> listData = choice_posts_Model.getFaceTtoPostListData(response);
                            choice_posts_View.requestFaceTtoPostSuccess(listData);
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
