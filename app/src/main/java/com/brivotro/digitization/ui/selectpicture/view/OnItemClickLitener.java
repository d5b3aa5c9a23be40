/*
 * Callback for a tap on a list item, given its view and position.
 */
package com.brivotro.digitization.ui.selectpicture.view;

import android.view.View;

public interface OnItemClickLitener {
    void onItemClick(View view, int position);
}
