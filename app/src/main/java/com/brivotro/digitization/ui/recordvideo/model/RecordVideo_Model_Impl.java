/*
 * Implements the recording model with no methods and one private service connection field.
 */
package com.brivotro.digitization.ui.recordvideo.model;

import android.content.ServiceConnection;

public class RecordVideo_Model_Impl implements RecordVideo_Model {
    private ServiceConnection mServiceConnection;
}
