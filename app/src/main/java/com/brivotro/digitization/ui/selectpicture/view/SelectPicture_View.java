/*
 * Receives the loaded picture list from the presenter for display.
 */
package com.brivotro.digitization.ui.selectpicture.view;

import com.brivotro.digitization.bean.PictureList;

import java.util.List;

public interface SelectPicture_View {
    void getPicturePath(List<PictureList> pictures);
}
