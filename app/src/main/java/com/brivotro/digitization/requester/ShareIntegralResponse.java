/*
 * Named abstract handler for share integral requests, adding no members of its own.
 */
package com.brivotro.digitization.requester;

import rd.networkkit.RDAsyncHttpResponseHandler;

public abstract class ShareIntegralResponse extends RDAsyncHttpResponseHandler {
}
