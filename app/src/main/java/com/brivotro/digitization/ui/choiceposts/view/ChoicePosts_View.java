/*
 * Callback the presenter uses to hand a non-empty parsed post list to the screen.
 */
package com.brivotro.digitization.ui.choiceposts.view;

import com.brivotro.digitization.bean.FaceTtoPost;

import java.util.List;

public interface ChoicePosts_View {
    void requestFaceTtoPostSuccess(List<FaceTtoPost> list);
}
