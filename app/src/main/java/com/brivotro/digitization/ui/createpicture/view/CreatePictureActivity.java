/*
 * Screen for editing a picture: a background image with an editable text overlay, with the soft
 * keyboard kept visible. Tapping the title bar's save text hides the hint and cursor, then hands
 * the picture area, this activity and a handler to CreatePicture_Presenter.savaPicture. When that
 * handler receives message code 100, the activity returns RESULT_OK and closes. The activity is
 * added to StackActivity in onCreate, and StackActivity's delete() is called in onDestroy.
 */
package com.brivotro.digitization.ui.createpicture.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.digitization.R;
import com.brivotro.digitization.ui.createpicture.presenter.CreatePicture_Presenter;
import com.brivotro.digitization.util.NoDoubleClickUtils;
import com.brivotro.digitization.util.StackActivity;

import rd.uikit.RDBackImage;

/**
 * 编辑图片
 */
public class CreatePictureActivity extends Activity implements CreatePicture_View, View.OnClickListener{
    /**
     * Created in onCreate before initView attaches the save listener, so it already exists when
     * the first click can arrive.
     */
    private CreatePicture_Presenter create_picture_Presenter = null;
    //导航
    public View title = null;
    public RDBackImage title_back = null;
    public TextView title_titlename = null;
    public TextView title_right_text = null;
    public ImageView title_right_btn = null;

    //编辑图片区域
    public View picture = null;
    public ImageView picture_iv_background = null;
    public EditText picture_edit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_picture);
        //软键盘始终显示
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        create_picture_Presenter = new CreatePicture_Presenter(this);
        StackActivity.newInstance().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StackActivity.newInstance().delete();
    }

    private void initView(){
        //导航
        title = findViewById(R.id.title);
        title_back = (RDBackImage) title.findViewById(R.id.back);
        title_titlename = (TextView)title.findViewById(R.id.titlename);
        title_titlename.setText("编辑图片");
        title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
        title_right_text = (TextView) title.findViewById(R.id.right_text);
        title_right_text.setText("保存");
        title_right_text.setOnClickListener(this);

        //编辑图片区域
        picture = findViewById(R.id.picture);
        picture_iv_background = (ImageView) picture.findViewById(R.id.iv_background);
        picture_iv_background.setImageResource(R.mipmap.bg);
        picture_edit = (EditText) picture.findViewById(R.id.edit);
        picture_edit.setHint("编辑文字");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //右键--保存
            case R.id.right_text:
                //防止用户疯狂点击
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                //如果这个时候编辑区域是编辑文字模式获取焦点
                if(picture_edit.getHint().toString().equals("编辑文字")){
                    // The hint is cleared only while it still reads the placeholder set in
                    // initView. Together with the hidden cursor on the next line, this keeps the
                    // placeholder and cursor out of the view passed to the presenter.
                    picture_edit.setHint("");
                }
                picture_edit.setCursorVisible(false);//隐藏光标
                // The presenter receives the whole picture container, background and text
                // together, plus this handler for the completion message.
                create_picture_Presenter.savaPicture(picture,this,handler);
                break;
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so it is bound to
     * the main looper. Any message code other than 100 is ignored.
     */
    private Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 100){
                    // The intent carries no data; the caller only learns through RESULT_OK that
                    // the save finished.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    CreatePictureActivity.this.finish();
                }
            }
    };
}
