/*
 * Callback through which the presenter hands a save status string back to the screen.
 */
package com.brivotro.digitization.ui.createcourse.view;

public interface CreateCourse_View {

    void saveSuccess(String message);
}
