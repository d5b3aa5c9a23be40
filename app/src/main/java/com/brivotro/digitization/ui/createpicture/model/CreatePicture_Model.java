/*
 * Declares one operation taking a view, an activity and a Handler.
 */
package com.brivotro.digitization.ui.createpicture.model;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

public interface CreatePicture_Model {
	void createPicture(View view, Activity activity, Handler mHandler);
}
