package com.brivotro.digitization.bean;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * A post (job position) a course is aimed at; aBoolean marks it as checked in the post picker.
 */
public class FaceTtoPost {
    private String postid;
    private String postname;
    private boolean aBoolean = false;

    public void analyseJson(JSONObject jsonObject) {
        postid = RDJSONUtil.getJsonString(jsonObject, "postid");
        postname = RDJSONUtil.getJsonString(jsonObject, "postname");
    }

    public String getPostid() {
        return postid;
    }

    public String getPostname() {
        return postname;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
