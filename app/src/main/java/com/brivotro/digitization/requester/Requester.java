/*
 * Wraps RDHttpClient.POST with the context that APP saves in onCreate, so a request made here
 * needs APP.onCreate to have run first.
 */
package com.brivotro.digitization.requester;

import com.brivotro.digitization.APP;

import rd.networkkit.RDAsyncHttpResponseHandler;
import rd.networkkit.RDHttpClient;
import rd.networkkit.RDRequestParams;

public class Requester {

    public static void POST(String url, RDRequestParams params, RDAsyncHttpResponseHandler handler) {
        RDHttpClient.POST(APP.GCONTEXT, url, params, handler);
    }
}
