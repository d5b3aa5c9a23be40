/*
 * Screen that records the device screen while the user flips through pictures passed in by the
 * caller. The pictures fill a banner and a strip of thumbnails, and tapping a thumbnail moves the
 * banner to the same index. The first resume binds ScreenRecordService and hands it to ScreenUtil,
 * which is then driven by three buttons: one that starts, pauses and resumes, one that deletes,
 * and one that saves. A stop callback from ScreenUtil forwards the recorded file and ids to
 * CreateCourseActivity, unless the stop came from a delete. Boolean flags track where the
 * recording stands between clicks, permission results and lifecycle calls.
 */
package com.brivotro.digitization.ui.recordvideo.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivotro.digitization.R;
import com.brivotro.digitization.bean.PictureList;
import com.brivotro.digitization.service.ScreenRecordService;
import com.brivotro.digitization.service.ScreenUtil;
import com.brivotro.digitization.ui.createcourse.view.CreateCourseActivity;
import com.brivotro.digitization.util.Banner;
import com.brivotro.digitization.util.CommonUtil;
import com.brivotro.digitization.util.NoDoubleClickUtils;
import com.brivotro.digitization.util.StackActivity;
import com.brivotro.digitization.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordVideoActivity extends Activity implements RecordVideo_View,View.OnClickListener {
    /**
     * Sent with startScreenRecord and checked in onActivityResult; any other code or a non-OK
     * result puts the screen back to idle.
     */
    private int REQUEST_CODE=1;
    /**
     * Static and public; 0 until the banner's first layout pass stores its measured height here.
     */
    public   static int height;
    public Banner banner=null;
    /**录音*/
    public LinearLayout ll_sound=null;
    /**删除*/
    public LinearLayout ll_delete=null;
    /**录音*/
    public TextView tv_sound=null;
    /**保存*/
    public LinearLayout ll_save=null;
    /**保存*/
    public TextView tv_save=null;
    private ImageView iv_sound;
    private LinearLayout ll_add_img;
    /**
     * Picture paths in intent order, so index i in the banner matches thumbnail i.
     */
    private List<String> paths=new ArrayList<>();
    /**
     * True means the next sound-button click starts a new recording; false means clicks toggle
     * pause and resume.
     */
    private boolean isRecord=true;
    private TextView tv_time;
    /**
     * Only read after a start: true means the next click pauses, false means it resumes.
     */
    private boolean isRecordRunning=true;
    /**
     * Last value reported by onTime, passed on as the "time" extra.
     */
    private int time = 0;
    private String business;
    private String userid;
    private String courseid;
    private List<PictureList> pictures;
    /**
     * Cleared only when the stop callback hands off to CreateCourseActivity; while it stays true,
     * onDestroy clears the picture list and resets the button state.
     */
    private boolean isRecordUnsaved =true;
    /**
     * While true, onResume resets the timer text (binding the service if none is bound); cleared
     * on start and set again when the start is refused.
     */
    private boolean isRecordIdle =true;
    /**
     * Set false by delete just before it stops the recording, so onStopRecord skips the hand-off;
     * each new start sets it true again.
     */
    private boolean isRecordDelete =true;
    private ServiceConnection mServiceConnection;
    /**
     * Registered with ScreenUtil each time startScreenRecordService binds.
     */
    private ScreenUtil.RecordListener recordListener = new ScreenUtil.RecordListener() {
        @Override
        public void onStartRecord() {
        }

        @Override
        public void onStopRecord(String stopTip) {
            // A stop caused by delete lands here with this flag false and does nothing.
            if (isRecordDelete) {
                ToastUtil.show(RecordVideoActivity.this, stopTip);
                Intent intent = new Intent(RecordVideoActivity.this, CreateCourseActivity.class);
                intent.putExtra("time", time);
                // The path is read here and for the log below, before ScreenUtil.clear() runs.
                intent.putExtra("file", ScreenUtil.getScreenRecordFilePath());
                intent.putExtra("business", business);
                intent.putExtra("userid", userid);
                intent.putExtra("courseid", courseid);
                Log.e("androidMethod: ", business + userid + courseid);
                startActivity(intent);
                // Marks the recording as handed off so the onDestroy that follows finish() leaves
                // the pictures alone.
                isRecordUnsaved = false;
                Log.e("onClick: ", ScreenUtil.getScreenRecordFilePath() + "qeqeq");
                ScreenUtil.clear();
                finish();
            }
        }

        @Override
        public void onTime(int times) {
            time = times;
        }

        @Override
        public void onRecording(String timeTip) {
            tv_time.setText(timeTip);
        }

        @Override
        public void onPauseRecord() {

        }

        @Override
        public void onResumeRecord() {

        }
    };
    /**全屏*/
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_record_video);
        business=getIntent().getStringExtra("business");
        userid=getIntent().getStringExtra("userid");
        courseid=getIntent().getStringExtra("courseid");
        // The extra must hold a non-empty list, because get(0) is read on the next line.
        pictures = (List<PictureList>) getIntent().getSerializableExtra("path");
        Log.e("onCreate: ",pictures.get(0).getPath());
        CommonUtil.init(this);

        // Matched by StackActivity.newInstance().delete() in onDestroy.
        StackActivity.newInstance().add(this);
        initView();
    }
    /**初始化*/
    private void initView() {
        banner=(Banner)findViewById(R.id.banner);
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first call, so height is captured once.
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height =banner.getMeasuredHeight();
                Log.e("onGlobalLayout: ",banner.getMeasuredWidth()+"， "+banner.getHeight());
            }
        });
        iv_sound=(ImageView)findViewById(R.id.iv_sound);
        ll_add_img=(LinearLayout)findViewById(R.id.ll_add_img);
        ll_sound=(LinearLayout)findViewById(R.id.ll_sound);
        ll_sound.setOnClickListener(this);
        tv_sound=(TextView)findViewById(R.id.tv_sound);
        tv_sound.setText("开始录制");
        ll_delete=(LinearLayout)findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(this);
        tv_time=(TextView)findViewById(R.id.tv_time);
        ll_save=(LinearLayout)findViewById(R.id.ll_save);
        ll_save.setOnClickListener(this);
        tv_save=(TextView)findViewById(R.id.tv_save);
        // The loop index doubles as the thumbnail position, which the thumbnail click sends back
        // to the banner.
        for (int i=0;i<pictures.size();i++){
            paths.add(pictures.get(i).getPath());
            addImg(pictures.get(i).getPath(),i);
        }
        banner.setImageList(paths);
        //自动轮播时间长度
        banner.setDelayTime(800000000);
    }

    protected void onResume() {
        super.onResume();
        // Binds the service on the first resume; until recording starts, each resume also resets
        // the timer text.
        if (isRecordIdle){
            if (mServiceConnection == null) {
                startScreenRecordService();
            }
            tv_time.setText("0:00");

        }
    }

    /**点击监听器*/
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_sound:
//                录制视频
                if (!NoDoubleClickUtils.isFastClick()) {
                    // The flags and label change before the request, so a refused permission in
                    // onActivityResult can restore them.
                    if (isRecord) {
                        isRecord = false;
                        tv_sound.setText("暂停");
                        iv_sound.setImageResource(R.mipmap.suspend);
                        isRecordIdle = false;
                        isRecordDelete = true;
                        ScreenUtil.startScreenRecord(this,REQUEST_CODE);
                    } else {
                        if (isRecordRunning) {
                            ScreenUtil.pauseRecord();
                            isRecordRunning = false;
                            tv_sound.setText("继续录制");
                            iv_sound.setImageResource(R.mipmap.sound);
                        } else {
                            isRecordRunning = true;
                            ScreenUtil.resumeRecord();
                            tv_sound.setText("暂停");
                            iv_sound.setImageResource(R.mipmap.suspend);
                        }
                    }
                }
                break;
            case R.id.ll_delete:
                if (!NoDoubleClickUtils.isFastClick()) {
                    // A path whose file no longer exists does nothing and shows no toast.
                    if (ScreenUtil.getScreenRecordFilePath() != null) {
                        File file = new File(ScreenUtil.getScreenRecordFilePath());
                        if (file.exists()) {
                            file.delete();
                            // Must be false before stopScreenRecord so the stop callback does not
                            // open CreateCourseActivity with the deleted file.
                            isRecordDelete = false;
                            ScreenUtil.stopScreenRecord(this);
                            ScreenUtil.clear();
                            tv_time.setText("0:00");
                            tv_sound.setText("开始录制");
                            iv_sound.setImageResource(R.mipmap.sound);
                            isRecord = true;
                            isRecordRunning = true;
                            // The old connection is unbound, and a new one is bound, which also
                            // registers the listener again.
                            unbindService(mServiceConnection);
                            startScreenRecordService();
                        }
                    } else {
                        ToastUtil.show(this, "请先录制视频");
                    }
                }
                break;
            case R.id.ll_save:
                if (!NoDoubleClickUtils.isFastClick()) {
                    if (ScreenUtil.getScreenRecordFilePath() == null) {
                        ToastUtil.show(this, "请先录制视频");
                    } else {
                        // Saving only stops the recording; navigation happens in onStopRecord.
                        ScreenUtil.stopScreenRecord(this);
                    }
                }
                break;

        }
    }

    /**
     * Adds a 300-pixel-wide thumbnail at the given index, loaded through Glide, whose click moves
     * the banner to that same index.
     */
    private void addImg(String path,final int position) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView newImg = new ImageView(this);
        Glide.with(this).load(path).into(newImg);
        newImg.setScaleType(ImageView.ScaleType.FIT_XY);
        newImg.setPadding(5, 5, 5, 5);
        newImg.setLayoutParams(lp);
        ll_add_img.addView(newImg,position);
        newImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NoDoubleClickUtils.isFastClick()) {
                    banner.setPosition(position);
                    Log.e("onClick: ", "" + position);
                }
            }
        });
    }
    /**
     * Adds a launcher-icon tile at the given index that finishes the activity when tapped.
     */
    private void addImgEnd(int position) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView newImg = new ImageView(this);
        newImg.setImageResource(R.mipmap.ic_launcher);
        newImg.setScaleType(ImageView.ScaleType.FIT_XY);
        newImg.setPadding(5, 5, 5, 5);
        newImg.setLayoutParams(lp);
        ll_add_img.addView(newImg,position);
        newImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NoDoubleClickUtils.isFastClick()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                // Errors from setUpData only print a stack trace; the buttons stay in the
                // recording state.
                ScreenUtil.setUpData(resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A refusal, or a result for another request code, returns to idle, so the next click
            // starts again and the next resume resets the timer.
            isRecord = true;
            isRecordIdle = true;
            tv_sound.setText("开始录制");
            iv_sound.setImageResource(R.mipmap.sound);
            ToastUtil.show(this, "拒绝录屏");
        }
    }
    /**
     * Creates a new connection on every call, replacing the one that delete and onDestroy unbind.
     */
    private void startScreenRecordService() {
        // A new connection is made on every call (the first resume and each delete), replacing the
        // field that onDestroy and delete unbind.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The bound service must return a ScreenRecordService.RecordBinder, or this cast
                // throws.
                ScreenRecordService.RecordBinder binder = (ScreenRecordService.RecordBinder) service;
                ScreenRecordService recordService = binder.getRecordService();
                ScreenUtil.setScreenService(recordService);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(this, ScreenRecordService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        ScreenUtil.addRecordListener(recordListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds whichever connection startScreenRecordService stored last.
        unbindService(mServiceConnection);
        // Only when no hand-off happened are the pictures cleared and the button reset.
        if (isRecordUnsaved) {
            pictures.clear();
            isRecord=true;
            isRecordIdle=true;
            tv_sound.setText("开始录制");
        }
        StackActivity.newInstance().delete();
    }
}
