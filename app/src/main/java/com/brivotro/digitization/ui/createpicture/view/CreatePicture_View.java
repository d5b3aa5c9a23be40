/*
 * Marker interface for the edit-picture screen; it declares no methods.
 */
package com.brivotro.digitization.ui.createpicture.view;

public interface CreatePicture_View {
}
