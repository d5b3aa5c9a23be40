/*
 * Empty model contract for the video-recording screen; it declares no methods.
 */
package com.brivotro.digitization.ui.recordvideo.model;

public interface RecordVideo_Model {
}
