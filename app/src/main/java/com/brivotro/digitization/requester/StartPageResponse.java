/*
 * Named abstract handler for start page requests, adding no members of its own.
 */
package com.brivotro.digitization.requester;

import rd.networkkit.RDAsyncHttpResponseHandler;

public abstract class StartPageResponse extends RDAsyncHttpResponseHandler {
}
