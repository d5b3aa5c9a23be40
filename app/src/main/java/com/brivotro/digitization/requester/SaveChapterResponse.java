/*
 * Named abstract handler for chapter saving, adding no members of its own.
 */
package com.brivotro.digitization.requester;

import rd.networkkit.RDAsyncHttpResponseHandler;

public abstract class SaveChapterResponse extends RDAsyncHttpResponseHandler {
}
