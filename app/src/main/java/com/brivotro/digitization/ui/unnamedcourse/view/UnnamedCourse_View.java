package com.brivotro.digitization.ui.unnamedcourse.view;

import com.brivotro.digitization.bean.FaceTtoPost;
import com.brivotro.digitization.bean.UnnamedCourse;

import java.util.List;

/**
 * Callbacks for the course form presenter; the list callbacks are only called when the response
 * has a non-empty "result".
 */
public interface UnnamedCourse_View {
    void requestCourseClassificationSuccess(List<UnnamedCourse> listData);

    /**
     * The activity requests levels for a classification id and labels for a level id, so each list
     * follows the last choice above it.
     */
    void requestCourseLevelSuccess(List<UnnamedCourse> listData);

    void requestCourseLabelSuccess(List<UnnamedCourse> listData);

    void requestFaceTtoPostSuccess(List<FaceTtoPost> listData);

    /**
     * type 1 is "下一步", 0 is "完成"; courseid is the id the server saved the course under.
     */
    void setCourseid(int type, String courseid);
}
