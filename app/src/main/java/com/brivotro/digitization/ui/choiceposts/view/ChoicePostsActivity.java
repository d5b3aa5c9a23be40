/*
 * Lets the user toggle posts in a list and returns the checked ones to the caller. onCreate reads
 * the business value and a comma-separated postId list from the intent, asks the presenter for the
 * posts and builds the views. When the presenter calls back, posts whose ids appear in postId
 * start checked. A tap flips an item's checked flag, and the back button returns the checked ids
 * and names, each joined with commas.
 */
package com.brivotro.digitization.ui.choiceposts.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.digitization.R;
import com.brivotro.digitization.adapter.choicepostsadapter.view.Choice_postsAdapter;
import com.brivotro.digitization.bean.FaceTtoPost;
import com.brivotro.digitization.ui.choiceposts.presenter.ChoicePosts_Presenter;
import com.brivotro.digitization.util.StackActivity;

import java.util.ArrayList;
import java.util.List;

import rd.uikit.RDBackImage;

public class ChoicePostsActivity extends Activity implements ChoicePosts_View, View.OnClickListener {

    private ChoicePosts_Presenter choice_posts_Presenter = null;

    //	title控制器
    public View title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public ListView lv_choice = null;
    private Choice_postsAdapter adapter;
    /**
     * The adapter is given this same list, so it is cleared and refilled in place rather than
     * replaced, and the adapter keeps seeing the current data.
     */
    private List<FaceTtoPost> faceTtoPosts = new ArrayList<>();
    private String business;
    private Handler handler = new Handler();
    private String id = "";//岗位id
    private String name = "";//岗位name
    private String postId;
    /**
     * The ids from postId split on commas, used to pre-check posts; this stays null when postId is
     * empty.
     */
    private String[] split;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_posts);
        choice_posts_Presenter=new ChoicePosts_Presenter(this);
        business=getIntent().getStringExtra("business");
        postId=getIntent().getStringExtra("postId");
        if (!postId.equals("")){
            split=postId.split(",");
        }
        choice_posts_Presenter.requestFaceTtoPostData(business);
        StackActivity.newInstance().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StackActivity.newInstance().delete();
    }

    private void initView() {
        //        title
        title = findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_back.setOnClickListener(this);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_titlename.setText("选择岗位");
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);

        lv_choice = (ListView) findViewById(R.id.lv_choice);
        adapter = new Choice_postsAdapter(this,faceTtoPosts);
        lv_choice.setAdapter(adapter);

        lv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long rowId) {

                if (faceTtoPosts.get(position).isChecked()){
                    faceTtoPosts.get(position).setChecked(false);
                }else {
                    faceTtoPosts.get(position).setChecked(true);
                }
                // Redraws the list through the handler so the flipped flag shows.
                handler.post(()->adapter.notifyDataSetChanged());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                List<String> list=new ArrayList<>();
                // Counts the unchecked posts. When every post is unchecked, or the list is empty,
                // the sizes match, no result is set, and the activity finishes with Android's
                // default cancelled result.
                for (int j=0;j<faceTtoPosts.size();j++){
                    if (!faceTtoPosts.get(j).isChecked()){
                        list.add("1");
                    }
                }
                if (list.size()!=faceTtoPosts.size()) {
                    // Each checked post is appended with a trailing comma, and the last comma is
                    // cut off afterwards. With posts 3 and 7 checked, id becomes "3,7," and the
                    // extra sent back is "3,7".
                    for (int i = 0; i < faceTtoPosts.size(); i++) {
                        if (faceTtoPosts.get(i).isChecked()) {
                            id += faceTtoPosts.get(i).getPostid() + ",";
                            name += faceTtoPosts.get(i).getPostname() + ",";
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("id", id.substring(0, id.length() - 1));
                    intent.putExtra("name", name.substring(0, name.length() - 1));
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void requestFaceTtoPostSuccess(List<FaceTtoPost> listData) {
        // Clearing first makes a repeated response replace the list instead of appending to it,
        // and a null list leaves it empty. A post is checked when its id equals any split id, so
        // postId "2,5" checks the posts with ids 2 and 5.
        faceTtoPosts.clear();
        if (listData!=null){
            faceTtoPosts.addAll(listData);
            if (!postId.equals("")){
                for (int i=0;i<faceTtoPosts.size();i++){
                    for (int j=0;j<split.length;j++){
                        if (faceTtoPosts.get(i).getPostid().equals(split[j])){
                            faceTtoPosts.get(i).setChecked(true);
                        }
                    }
                }
            }
        }

        handler.post(()->adapter.notifyDataSetChanged());
    }
}
