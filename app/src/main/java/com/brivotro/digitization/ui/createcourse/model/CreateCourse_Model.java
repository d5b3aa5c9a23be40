/*
 * Declares the single call that derives the signature key for saving a chapter.
 */
package com.brivotro.digitization.ui.createcourse.model;

public interface CreateCourse_Model {
    String returnSaveChapterKey(String id, String business, String courseid, String chapter_name, String lessonnum,
                                String gradescore, String filetime, String userid);
}
