/*
 * Connects the picture-selection screen to its model. getPictureUrl asks SelectPicture_Model_Impl
 * for the picture list synchronously and passes that result straight to the view's getPicturePath,
 * so the view is refreshed on the same thread that made the request.
 */
package com.brivotro.digitization.ui.selectpicture.presenter;

import android.app.Activity;

import com.brivotro.digitization.bean.PictureList;
import com.brivotro.digitization.ui.selectpicture.model.SelectPicture_Model;
import com.brivotro.digitization.ui.selectpicture.model.SelectPicture_Model_Impl;
import com.brivotro.digitization.ui.selectpicture.view.SelectPicture_View;

import java.util.List;

public class SelectPicture_Presenter {
    /**
     * Holds the most recent result from the model; it is overwritten on every request.
     */
    private List<PictureList> pictureUrl;
    private SelectPicture_Model select_picture_Model = null;
    private SelectPicture_View select_picture_View = null;

    public SelectPicture_Presenter(SelectPicture_View select_picture_View) {
        this.select_picture_View = select_picture_View;
        select_picture_Model = new SelectPicture_Model_Impl();
    }

    public void getPictureUrl(Activity activity){
        pictureUrl = select_picture_Model.getPictureUrl(activity);
        select_picture_View.getPicturePath(pictureUrl);
    }
}
