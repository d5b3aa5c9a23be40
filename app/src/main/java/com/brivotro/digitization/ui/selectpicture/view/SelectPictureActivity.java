/*
 * Shows the pictures returned by the presenter in a four-column grid, where taps toggle each
 * picture in or out of a selection of at most eight. The per-picture select flag in pictureLists
 * and the selected list are updated together, so the grid and the selection stay in step. The
 * top-right text shows the count and starts RecordVideoActivity with the selection and the intent
 * extras once RECORD_AUDIO is granted. The image button opens CreatePictureActivity with request
 * 100, and a successful return reloads the list and preselects one picture. isLock decides whether
 * a resume reloads everything or only redraws the grid.
 */
package com.brivotro.digitization.ui.selectpicture.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brivotro.digitization.R;
import com.brivotro.digitization.adapter.itempicture.view.PictureAdapter;
import com.brivotro.digitization.bean.PictureList;
import com.brivotro.digitization.ui.createpicture.view.CreatePictureActivity;
import com.brivotro.digitization.ui.recordvideo.view.RecordVideoActivity;
import com.brivotro.digitization.ui.selectpicture.presenter.SelectPicture_Presenter;
import com.brivotro.digitization.util.NoDoubleClickUtils;
import com.brivotro.digitization.util.StackActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rd.uikit.RDBackImage;

/**
 * Lets the user pick up to eight pictures and then passes them on to video recording; selected
 * holds the current selection in tap order.
 */
public class SelectPictureActivity extends Activity implements SelectPicture_View, View.OnClickListener {
    private SelectPicture_Presenter select_picture_Presenter = null;

    public View title = null;
    public RDBackImage title_back = null;
    public TextView title_titlename = null;
    public TextView title_right_text = null;
    public ImageView title_right_btn = null;
    public ImageView iv_select_picture = null;
    public RecyclerView select_picture = null;
    private PictureAdapter adapter;
    /**
     * Used to post notifyDataSetChanged so the redraw runs on a later turn of the main loop, after
     * the current callback returns.
     */
    private Handler handler = new Handler();
    /**
     * This is the list handed to the adapter, and getPicturePath refills this same instance in
     * place instead of assigning a new one.
     */
    private List<PictureList> pictureLists = new ArrayList<>();

    /**
     * Selected pictures in tap order, holding the same PictureList objects that appear in
     * pictureLists.
     */
    private List<PictureList> selected;
    private String userid;
    private String courseid;
    private String business;
    private boolean isCreatePicture = true;
    /**
     * Set to false by onSaveInstanceState; onResume reads it to pick a full reload or a plain
     * redraw, then sets it back to true.
     */
    private boolean isLock = true;
    /**
     * Set only by a successful return from the create screen, so the next getPicturePath
     * preselects a picture.
     */
    private boolean isNewPath = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        // The presenter needs this view before initView runs, because onResume calls it right
        // away.
        select_picture_Presenter = new SelectPicture_Presenter(this);
        business = getIntent().getStringExtra("business");
        userid = getIntent().getStringExtra("userid");
        courseid = getIntent().getStringExtra("courseid");
        // Registered here and paired with the delete call in onDestroy.
        StackActivity.newInstance().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StackActivity.newInstance().delete();
    }

    private void initView(){
        title = findViewById(R.id.title);
        title_back = (RDBackImage)title.findViewById(R.id.back);
        title_titlename = (TextView)title.findViewById(R.id.titlename);
        title_titlename.setText("请选择图片");
        title_right_text = (TextView)title.findViewById(R.id.right_text);
        title_right_text.setOnClickListener(this);
        title_right_btn = (ImageView)title.findViewById(R.id.right_btn);

        iv_select_picture = (ImageView)findViewById(R.id.iv_select_picture);
        iv_select_picture.setOnClickListener(this);

        select_picture = (RecyclerView) findViewById(R.id.select_picture);
        // Vertical staggered grid with four columns.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        select_picture.setLayoutManager(manager);

        adapter = new PictureAdapter(this,pictureLists);
        select_picture.setAdapter(adapter);
        // selected is only created in onResume or onActivityResult, so this callback relies on one
        // of them having run first.
        adapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps that isFastClick reports as too quick are ignored entirely.
                if (!NoDoubleClickUtils.isFastClick()) {
                    isCreatePicture = false;
                    // The preview shows the tapped picture first, so it changes even on a deselect
                    // or when the limit blocks the tap.
                    Glide.with(SelectPictureActivity.this).load(pictureLists.get(position).getPath()).into(iv_select_picture);
                    if (pictureLists.get(position).isSelect()){
                        pictureLists.get(position).setSelect(false);
                        // Entries are matched by path rather than by object, and every match the
                        // loop reaches is removed.
                        for (int i = 0;i < selected.size();i++){
                            if (selected.get(i).getPath().equals(pictureLists.get(position).getPath())){
                                selected.remove(i);
                            }
                        }
                    }else {
                        // With eight already selected, a ninth tap shows a toast and returns
                        // before any flag changes, so the grid is not redrawn.
                        if (selected.size() >= 8){
                            Toast.makeText(SelectPictureActivity.this,"最多可以选择8张图片",Toast.LENGTH_LONG).show();
                            return;
                        }
                        pictureLists.get(position).setSelect(true);
                        selected.add(pictureLists.get(position));
                    }
                    // For example, three selected pictures give the label "3" followed by the
                    // next-step text, and zero selected clears the label.
                    if (selected.size() > 0){
                        title_right_text.setText(selected.size() + "下一步");
                    }
                    if (selected.size() == 0){
                        title_right_text.setText("");
                    }
                    handler.post(() -> adapter.notifyDataSetChanged());

                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the flag makes the following onResume keep the current selection and only
        // redraw, instead of reloading and resetting it.
        isLock = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume, and on any resume not preceded by onSaveInstanceState, the
        // selection is emptied, the pictures are reloaded and the label is cleared.
        if (isLock) {
            selected = new ArrayList<>();
            select_picture_Presenter.getPictureUrl(this);
            title_right_text.setText("");
        }else {
            handler.post(() ->adapter.notifyDataSetChanged());
            isLock = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_picture:
                // isCreatePicture is cleared once the create screen has been opened and also after
                // any item tap, so this button works only until either happens.
                if (isCreatePicture) {
                    Intent intent = new Intent(this, CreatePictureActivity.class);
                    startActivityForResult(intent, 100);
                    isCreatePicture = false;
                }
                break;
            case R.id.right_text:
                // RECORD_AUDIO is only checked here; when it is missing, the user is pointed to
                // the app settings rather than asked through a runtime prompt.
                String[] perms = {Manifest.permission.RECORD_AUDIO};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // Already have permission
                    Intent intent = new Intent(SelectPictureActivity.this, RecordVideoActivity.class);
                    Bundle bundle = new Bundle();
                    // selected is always assigned an ArrayList, which is Serializable, and
                    // RecordVideoActivity reads it under the key "path".
                    bundle.putSerializable("path", (Serializable) selected);
                    intent.putExtra("business",business);
                    intent.putExtra("userid",userid);
                    intent.putExtra("courseid",courseid);
                    Log.e("androidMethod: ",business+userid+courseid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Permission missing, point the user to the app settings
                    new AppSettingsDialog.Builder(this)
                            .setTitle("录音权限")
                            .setRationale("应用没有获取到录音权限，请开启录音权限！")
                            .build()
                            .show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result with RESULT_OK for request 100 is acted on. This callback runs
        // before onResume, and isLock then decides whether onResume reloads again.
        if (data != null)
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        // A fresh selection is started and isNewPath is set, so the reload below
                        // preselects exactly one picture.
                        selected = new ArrayList<>();
                        isNewPath = true;
                        select_picture_Presenter.getPictureUrl(this);
                        break;
                }

                break;
        }

    }

    @Override
    public void getPicturePath(List<PictureList> pictures) {
        // A null list leaves the grid contents unchanged, but the redraw at the end still runs.
        if (pictures != null){
            pictureLists.clear();
            pictureLists.addAll(pictures);
            // The model's order is reversed, so the model's first picture ends up last in the
            // grid.
            Collections.reverse(pictureLists);
            // After a create, the last grid item is selected, previewed and counted. For example,
            // model output [A, B, C] is shown as C, B, A, with A selected and the label showing 1.
            if (isNewPath){
                pictureLists.get(pictureLists.size() - 1).setSelect(true);
                Glide.with(this).load(pictureLists.get(pictureLists.size() - 1).getPath()).into(iv_select_picture);
                selected.add(pictureLists.get(pictureLists.size() - 1));
                isNewPath = false;
                title_right_text.setText(selected.size() + "下一步");
            }
        }
        handler.post(() ->adapter.notifyDataSetChanged());
    }
}
