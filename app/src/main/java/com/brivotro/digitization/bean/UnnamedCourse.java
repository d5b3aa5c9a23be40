package com.brivotro.digitization.bean;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * One entry of a course classification, level or label list: its id and display name.
 */
public class UnnamedCourse {
    private String id;
    private String name;

    /**
     * Reads only "id" and "name". Any other keys in the object are ignored.
     */
    public void analyseJson(JSONObject jsonObject) {
        id = RDJSONUtil.getJsonString(jsonObject, "id");
        name = RDJSONUtil.getJsonString(jsonObject, "name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
