/*
 * Declares the lookup that turns an Activity into the list of selectable pictures.
 */
package com.brivotro.digitization.ui.selectpicture.model;

import android.app.Activity;

import com.brivotro.digitization.bean.PictureList;

import java.util.List;

public interface SelectPicture_Model {
    List<PictureList> getPictureUrl(Activity activity);
}
