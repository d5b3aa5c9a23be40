/*
 * Holds the view passed to its constructor and creates a CreatePicture_Model_Impl. Each
 * savaPicture call is passed with the same three arguments to the model's createPicture.
 */
package com.brivotro.digitization.ui.createpicture.presenter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.brivotro.digitization.ui.createpicture.model.CreatePicture_Model;
import com.brivotro.digitization.ui.createpicture.model.CreatePicture_Model_Impl;
import com.brivotro.digitization.ui.createpicture.view.CreatePicture_View;

public class CreatePicture_Presenter {

	private CreatePicture_Model create_picture_Model = null;
	private CreatePicture_View create_picture_View = null;

	public CreatePicture_Presenter(CreatePicture_View create_picture_View) {
		this.create_picture_View = create_picture_View;
		create_picture_Model = new CreatePicture_Model_Impl();
	}

	/**
	 * Whatever createPicture does with the view, activity and handler happens inside the model.
	 * The presenter itself adds no logic.
	 */
	public void savaPicture(View view, Activity activity, Handler mHandler) {
		create_picture_Model.createPicture(view, activity, mHandler);
	}
}
