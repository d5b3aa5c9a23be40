/*
 * Carries one course from the web page into the course form. MainActivity.editCourse fills it from
 * the page's JSON, and because the class is Serializable it travels in an Intent extra under
 * "editCourse". It only stores and returns strings; no field is checked, converted or changed
 * after analyseJson.
 */
package com.brivotro.digitization.bean;

import org.json.JSONObject;

import java.io.Serializable;

import rd.foundationkit.RDJSONUtil;

/**
 * A saved course handed from the page to the course form for editing; the JSON keys are the
 * getter names.
 */
public class EditCourse implements Serializable {
    /**
     * These fields share names with the parameters of UnnamedCourse_Model.returnSaveKey, except
     * that returnSaveKey takes photo where this class has file.
     */
    private String id;
    private String coursename;
    /**
     * Several values arrive twice under different keys, such as trainingtypename beside
     * training_type and levelname beside course_level. Each member of a pair is read on its own,
     * and nothing here checks that the two agree.
     */
    private String trainingtypename;
    private String levelname;
    private String labelname;
    private String introduction;
    private String target;
    private String post_name;
    private String post;
    private String username;
    private String createTime;
    private String course_level;
    private String training_type;
    private String course_label;
    private String business;
    private String userid;
    /**
     * starttime, endtime and createTime are kept as the raw JSON text; no date parsing happens
     * here.
     */
    private String starttime;
    private String endtime;
    private String file;

    /**
     * Reads all nineteen keys into the fields, replacing whatever an earlier call left. Before the
     * first call, every getter returns null.
     */
    public void analyseJson(JSONObject jsonObject) {
        id = RDJSONUtil.getJsonString(jsonObject, "id");
        coursename = RDJSONUtil.getJsonString(jsonObject, "coursename");
        trainingtypename = RDJSONUtil.getJsonString(jsonObject, "trainingtypename");
        levelname = RDJSONUtil.getJsonString(jsonObject, "levelname");
        labelname = RDJSONUtil.getJsonString(jsonObject, "labelname");
        introduction = RDJSONUtil.getJsonString(jsonObject, "introduction");
        target = RDJSONUtil.getJsonString(jsonObject, "target");
        post_name = RDJSONUtil.getJsonString(jsonObject, "post_name");
        post = RDJSONUtil.getJsonString(jsonObject, "post");
        username = RDJSONUtil.getJsonString(jsonObject, "username");
        createTime = RDJSONUtil.getJsonString(jsonObject, "createTime");
        course_level = RDJSONUtil.getJsonString(jsonObject, "course_level");
        training_type = RDJSONUtil.getJsonString(jsonObject, "training_type");
        course_label = RDJSONUtil.getJsonString(jsonObject, "course_label");
        business = RDJSONUtil.getJsonString(jsonObject, "business");
        userid = RDJSONUtil.getJsonString(jsonObject, "userid");
        starttime = RDJSONUtil.getJsonString(jsonObject, "starttime");
        endtime = RDJSONUtil.getJsonString(jsonObject, "endtime");
        file = RDJSONUtil.getJsonString(jsonObject, "file");
    }

    public String getId() {
        return id;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getTrainingtypename() {
        return trainingtypename;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getLabelname() {
        return labelname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTarget() {
        return target;
    }

    public String getPost_name() {
        return post_name;
    }

    public String getPost() {
        return post;
    }

    public String getUsername() {
        return username;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCourse_level() {
        return course_level;
    }

    public String getTraining_type() {
        return training_type;
    }

    public String getCourse_label() {
        return course_label;
    }

    public String getBusiness() {
        return business;
    }

    public String getUserid() {
        return userid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFile() {
        return file;
    }
}
