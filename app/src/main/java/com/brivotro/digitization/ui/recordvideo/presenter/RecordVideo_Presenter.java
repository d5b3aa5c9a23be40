/*
 * Links a recording view to its model. The constructor stores the given view and creates a new
 * model implementation. No other methods exist, so neither object is used after construction.
 */
package com.brivotro.digitization.ui.recordvideo.presenter;

import com.brivotro.digitization.ui.recordvideo.model.RecordVideo_Model;
import com.brivotro.digitization.ui.recordvideo.model.RecordVideo_Model_Impl;
import com.brivotro.digitization.ui.recordvideo.view.RecordVideo_View;

public class RecordVideo_Presenter {
    private RecordVideo_Model record_video_Model=null;
    private RecordVideo_View record_video_View=null;
    public RecordVideo_Presenter(RecordVideo_View record_video_View){
        this.record_video_View=record_video_View;
        record_video_Model=new RecordVideo_Model_Impl();
    }

}
