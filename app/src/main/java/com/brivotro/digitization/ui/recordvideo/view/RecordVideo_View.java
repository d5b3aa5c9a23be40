/*
 * Empty view contract for the recording screen, implemented by RecordVideoActivity.
 */
package com.brivotro.digitization.ui.recordvideo.view;

public interface RecordVideo_View {
}
