/*
 * Builds the signature key for the saveChapter request. The presenter uses the returned key to
 * form the signed URL.
 */
package com.brivotro.digitization.ui.createcourse.model;

import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.util.Sign;

import java.util.HashMap;
import java.util.Map;

public class CreateCourse_Model_Impl implements CreateCourse_Model {
    @Override
    public String returnSaveChapterKey(String id, String business, String courseid, String chapter_name,
                                       String lessonnum, String gradescore, String filetime, String userid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("business", business);
        params.put("courseid", courseid);
        params.put("chapter_name", chapter_name);
        params.put("lessonnum", lessonnum);
        params.put("gradescore", gradescore);
        params.put("filetime", filetime);
        params.put("userid", userid);
        // The map holds the same text fields the presenter uploads, without the file part. It is
        // passed with the saveChapter endpoint URL and URL.KEY to Sign.getSignCheckContentV1,
        // whose result is returned unchanged.
        return Sign.getSignCheckContentV1(params, URL.GETURL("/saveChapter"), URL.KEY);
    }
}
