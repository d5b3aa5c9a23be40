/*
 * Builds addresses by plain string joining: GETURL("/x") is HOST followed by "/x", and GETSIGNURL
 * then appends "?sign=" and the given key.
 */
package com.brivotro.digitization.requester;

/**
 * 服务器地址与签名密钥，由 APP 启动时从设置（res/values/strings.xml）读入
 */
public class URL {

    public static String HOST = "";

    public static String KEY = "";

    public static String GETURL(String path) {
        return HOST + path;
    }

    /**
     * 请求地址带上签名
     */
    public static String GETSIGNURL(String path, String key) {
        return GETURL(path) + "?sign=" + key;
    }
}
