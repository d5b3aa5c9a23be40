/*
 * Carries one chapter from the web page into the chapter form. MainActivity.editChapter fills it
 * with analyseJson, and because the class is Serializable it travels in an Intent extra under
 * "editChapter". Every value, counts and scores included, stays a String exactly as RDJSONUtil
 * returns it.
 */
package com.brivotro.digitization.bean;

import org.json.JSONObject;

import java.io.Serializable;

import rd.foundationkit.RDJSONUtil;

/**
 * A saved chapter handed from the page to the chapter form for editing; the JSON keys are the
 * getter names.
 */
public class EditChapter implements Serializable {
    private String chapterId;
    private String courseid;
    private String business;
    private String userid;
    private String chapter_name;
    private String lessonnum;
    private String gradescore;
    private String filetime;

    /**
     * Overwrites each of the eight fields from the JSON. Call it once on a fresh object before
     * using the getters, which return null until then.
     */
    public void analyseJson(JSONObject jsonObject) {
        chapterId = RDJSONUtil.getJsonString(jsonObject, "chapterId");
        courseid = RDJSONUtil.getJsonString(jsonObject, "courseid");
        business = RDJSONUtil.getJsonString(jsonObject, "business");
        userid = RDJSONUtil.getJsonString(jsonObject, "userid");
        chapter_name = RDJSONUtil.getJsonString(jsonObject, "chapter_name");
        lessonnum = RDJSONUtil.getJsonString(jsonObject, "lessonnum");
        gradescore = RDJSONUtil.getJsonString(jsonObject, "gradescore");
        filetime = RDJSONUtil.getJsonString(jsonObject, "filetime");
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getBusiness() {
        return business;
    }

    public String getUserid() {
        return userid;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getLessonnum() {
        return lessonnum;
    }

    public String getGradescore() {
        return gradescore;
    }

    public String getFiletime() {
        return filetime;
    }
}
