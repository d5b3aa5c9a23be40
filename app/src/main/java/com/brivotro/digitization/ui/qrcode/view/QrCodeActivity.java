/*
 * Shows a QR code for a course link and lets the user share that link through WeChat. The url and
 * courseName extras are read in onCreate; the url is rendered into a 500 by 500 bitmap, and the
 * name is shown beneath it. The title bar's share button reveals an overlay and share panel, and
 * tapping the overlay hides them. Either share target starts WXEntryActivity and asks the
 * presenter to record share points.
 */
package com.brivotro.digitization.ui.qrcode.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotro.digitization.R;
import com.brivotro.digitization.ui.qrcode.presenter.QrCode_Presenter;
import com.brivotro.digitization.util.StackActivity;
import com.brivotro.digitization.util.ZxingUtils;
import com.brivotro.digitization.wxapi.WXEntryActivity;

import rd.uikit.RDBackImage;

/**
 * 描述：二维码页面
 */

public class QrCodeActivity extends Activity implements QrCode_View, View.OnClickListener {

    private QrCode_Presenter qr_code_Presenter = null;

    /**
     * Both come from the launching intent and are null if the extra is absent. url is the QR
     * content and the shared link; courseName is the label and the share title.
     */
    private String url;                     // 网址
    private String courseName;              // 课程名称

    //导航区域
    public View title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;

    //主体区域
    public ImageView iv_code = null;        // 二维码图标
    public TextView tv_name = null;         // 课程名称
    private Bitmap bitmap;                  // 图标

    //上升主体区域
    private RelativeLayout up_level;
    private RelativeLayout share_layout;
    private RelativeLayout wx_friend_layout_btn;
    private RelativeLayout circle_of_friends_layout_btn;

    /**
     * Created on the main thread while the activity is constructed, so runnables posted to it run
     * on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        url = getIntent().getStringExtra("url");
        courseName = getIntent().getStringExtra("courseName");

        // 初始化Presenter
        qr_code_Presenter = new QrCode_Presenter(this);
        StackActivity.newInstance().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StackActivity.newInstance().delete();
    }

    private void initView() {
        title = findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_titlename.setText("关于");
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
        _title_right_btn.setOnClickListener(this);
        _title_right_btn.setImageResource(R.mipmap.share);

        iv_code = (ImageView) findViewById(R.id.iv_code);
        tv_name = (TextView) findViewById(R.id.tv_name);

        up_level = (RelativeLayout) findViewById(R.id.up_level);
        up_level.setOnClickListener(this);
        share_layout = (RelativeLayout) findViewById(R.id.share_layout);
        wx_friend_layout_btn = (RelativeLayout) findViewById(R.id.wx_friend_layout_btn);
        wx_friend_layout_btn.setOnClickListener(this);
        circle_of_friends_layout_btn = (RelativeLayout) findViewById(R.id.circle_of_friends_layout_btn);
        circle_of_friends_layout_btn.setOnClickListener(this);

        // A missing courseName extra leaves the label empty.
        tv_name.setText(courseName);
        //二维码转换为bitmap
        bitmap = ZxingUtils.createBitmap(url, 500, 500);
        iv_code.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                // up_level is the overlay behind the share panel. Both are shown together here and
                // hidden together when the overlay is tapped.
                up_level.setVisibility(View.VISIBLE);
                share_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.up_level:
                up_level.setVisibility(View.GONE);
                share_layout.setVisibility(View.GONE);
                break;
            case R.id.wx_friend_layout_btn:
                // shareType = 0 为微信好友
                new Thread(() -> {
                    // The worker thread only posts back to handler, so the intent launch and the
                    // points request both run on the UI thread.
                    handler.post(() -> {
                        Intent intent = new Intent(this, WXEntryActivity.class);
                        // shareType 0 is sent for the friend button and 1 for the
                        // circle-of-friends button; otherwise both branches pass the same url and
                        // title.
                        intent.putExtra("shareType", 0);
                        intent.putExtra("url", url);
                        intent.putExtra("title", courseName);
                        startActivityForResult(intent, 1001);
                        // Points are requested right after the share screen starts, without
                        // waiting for its result under request code 1001.
                        qr_code_Presenter.requestShareIntegral();
                    });
                }).start();
                break;
            case R.id.circle_of_friends_layout_btn:
                new Thread(() -> {
                    // 线程操作UI的步骤
                    handler.post(() -> {
                        Intent intent = new Intent(this, WXEntryActivity.class);
                        intent.putExtra("shareType", 1);
                        intent.putExtra("url", url);
                        intent.putExtra("title", courseName);
                        startActivityForResult(intent, 1001);
                        qr_code_Presenter.requestShareIntegral();
                    });
                }).start();
                break;
            default:
                break;
        }
    }
}
