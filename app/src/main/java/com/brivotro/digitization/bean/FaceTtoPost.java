package com.brivotro.digitization.bean;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * A post (job position) a course is aimed at; checked marks it in the post picker.
 */
public class FaceTtoPost {
    private String postid;
    private String postname;
    /**
     * UI state only. analyseJson never sets it, so every freshly parsed post starts unchecked.
     */
    private boolean checked = false;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
