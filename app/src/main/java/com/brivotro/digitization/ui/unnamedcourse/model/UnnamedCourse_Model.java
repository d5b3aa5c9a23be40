/*
 * Model contract of the course form. Each return...Key method builds the key string for one
 * request from that request's inputs. The three JSONObject methods read a server reply: hasData
 * tests it, and the two list methods turn it into UnnamedCourse or FaceTtoPost beans.
 */
package com.brivotro.digitization.ui.unnamedcourse.model;

import com.brivotro.digitization.bean.FaceTtoPost;
import com.brivotro.digitization.bean.UnnamedCourse;

import java.util.List;

import org.json.JSONObject;

/**
 * Model for the course form: request signing and parsing of the "result" arrays.
 */
public interface UnnamedCourse_Model {
    String returnCourseClassificationKey(String business);

    String returnCourseLevelKey(String business, String trainingType);

    String returnCourseLabelKey(String id);

    String returnFaceTtoPostKey();

    /**
     * Its parameters mirror the fields of EditCourse, with photo in the place of EditCourse's
     * file.
     */
    String returnSaveKey(String id, String business, String coursename, String photo, String training_type,
                         String course_level, String course_label, String introduction, String target,
                         String post, String starttime, String endtime, String userid);

    boolean hasData(JSONObject response);

    List<UnnamedCourse> getListData(JSONObject response);

    List<FaceTtoPost> getFaceTtoPostListData(JSONObject response);
}
