/*
 * Named abstract handler for course form requests, adding no members of its own.
 */
package com.brivotro.digitization.requester;

import rd.networkkit.RDAsyncHttpResponseHandler;

public abstract class UnnamedCourseResponse extends RDAsyncHttpResponseHandler {
}
