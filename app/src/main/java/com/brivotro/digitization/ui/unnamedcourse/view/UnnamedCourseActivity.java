/*
 * Collects a course's fields on one form and hands them to UnnamedCourse_Presenter to be saved,
 * either as a new course or, when an EditCourse extra arrives, with every row pre-filled from it.
 * Choice data loads in a chain: classifications on create, levels after a classification is
 * picked, and labels after a level is picked. Each presenter callback replaces a list of display
 * names and a matching list of UnnamedCourse items in the same order. Text rows are edited in
 * InputPageActivity, and a cover goes from the album or camera through a UCrop crop, with every
 * result routed through onActivityResult by request code. Both save buttons share the same checks
 * and name-to-id lookup but pass type 1 or 0, and setCourseid then either opens
 * SelectPictureActivity or clears the activity stack and returns to MainActivity.
 */
package com.brivotro.digitization.ui.unnamedcourse.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivotro.digitization.APP;
import com.brivotro.digitization.R;
import com.brivotro.digitization.bean.EditCourse;
import com.brivotro.digitization.bean.FaceTtoPost;
import com.brivotro.digitization.bean.UnnamedCourse;
import com.brivotro.digitization.ui.choiceposts.view.ChoicePostsActivity;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.ui.selectpicture.view.SelectPictureActivity;
import com.brivotro.digitization.ui.unnamedcourse.presenter.UnnamedCourse_Presenter;
import com.brivotro.digitization.util.ActionSheetDialog;
import com.brivotro.digitization.util.BaseActivity;
import com.brivotro.digitization.util.DateWheel;
import com.brivotro.digitization.util.FileManager;
import com.brivotro.digitization.util.InputPageActivity;
import com.brivotro.digitization.util.NoDoubleClickUtils;
import com.brivotro.digitization.util.RL_TimeUtil;
import com.brivotro.digitization.util.StackActivity;
import com.brivotro.digitization.util.ToastUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rd.uikit.RDBackImage;

/**
 * Serves both as the presenter's view, receiving the request*Success and setCourseid callbacks,
 * and as the click listener for every form row.
 */
public class UnnamedCourseActivity extends BaseActivity
		implements UnnamedCourse_View, android.view.View.OnClickListener {

	/**
	 * Built with this activity as its view, so presenter results come back through the callbacks
	 * at the end of the class.
	 */
	private UnnamedCourse_Presenter unnamed_course_Presenter = null;
	/**
	 * Starts as the intent extra and is replaced by the edited course's value in edit mode; it is
	 * sent with the classification and level requests, the post chooser and the save.
	 */
	private String business;
	private String userid;
	private DateWheel dateWheel;
	private String username;
	/**
	 * Level id, taken from editCourse or, at save time, from the level whose name equals the level
	 * text.
	 */
	private String course_level_id;
	/**
	 * Classification id, resolved the same way as course_level_id but from courseClassifications.
	 */
	private String training;

	public View title = null;// 原title
	public RDBackImage title_back = null;// 返回
	public TextView title_titlename = null;// 标题
	public TextView title_right_text = null;// 下一步
	public ImageView title_right_btn = null;// 隐藏图片

	public LinearLayout course_name = null;
	public TextView tv_course_name = null;// 课程名称 必填
	public LinearLayout course_cover = null;
	public ImageView iv_course_cover = null;// 课程封面
	public LinearLayout course_classification = null;
	public TextView tv_course_classification = null;// 课程分类

	public LinearLayout course_level = null;
	public TextView tv_course_level = null;// 课程级别
	public LinearLayout course_label = null;
	public TextView tv_course_label = null;// 课程标签
	public LinearLayout course_brief_introduction = null;
	public TextView tv_course_brief_introduction = null;// 课程简介
	public LinearLayout course_target = null;
	public TextView tv_course_target = null;// 课程目标
	public LinearLayout face_to_post = null;
	public TextView tv_face_to_post = null;// 面向岗位
	public LinearLayout opening_time = null;
	public TextView tv_opening_time = null;// 开始时间
	public LinearLayout end_time = null;
	public TextView tv_end_time = null;// 结束时间
	public LinearLayout founder = null;
	public TextView tv_founder = null;// 发起人
	public LinearLayout creation_time = null;
	public TextView tv_creation_time = null;// 创建时间
	public TextView tv_complete = null;// 完成
	/**
	 * A non-null value switches initView into edit mode.
	 */
	private EditCourse editCourse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unnamed_course);
		// The presenter must exist before initView, because in edit mode initView already calls
		// requestCourseLabelData.
		unnamed_course_Presenter = new UnnamedCourse_Presenter(this);
		business = getIntent().getStringExtra("business");
		userid = getIntent().getStringExtra("userid");
		username = getIntent().getStringExtra("username");
		editCourse=(EditCourse)getIntent().getSerializableExtra("editCourse");
		initView();
		// Classifications are loaded once here; levels and labels are only requested later from
		// the wheel callbacks, apart from the edit-mode label request.
		unnamed_course_Presenter.requestCourseClassificationData(business);//获取课程分类
		// Registering here lets deleteAll in setCourseid close this activity together with the
		// others in the stack.
		StackActivity.newInstance().add(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Counterpart of the add made in onCreate.
		StackActivity.newInstance().delete();
	}

	private void initView() {
		// 获取主布局
		title = findViewById(R.id.title);
		// 获取返回按钮
		title_back = (RDBackImage) title.findViewById(R.id.back);
		title_titlename = (TextView) title.findViewById(R.id.titlename);

		title_titlename.setText("创建课程");

		title_right_text = (TextView) title.findViewById(R.id.right_text);
		title_right_text.setOnClickListener(this);
		// The 下一步 text saves with type 1; in edit mode it is emptied below, though its click
		// listener stays set.
		title_right_text.setText("下一步");

		title_right_btn = (ImageView) title.findViewById(R.id.right_btn);

		course_name = (LinearLayout) findViewById(R.id.course_name);
		course_name.setOnClickListener(this);
		tv_course_name = (TextView) findViewById(R.id.tv_course_name);
		course_cover = (LinearLayout) findViewById(R.id.course_cover);
		course_cover.setOnClickListener(this);
		iv_course_cover = (ImageView) findViewById(R.id.iv_course_cover);

		course_classification = (LinearLayout) findViewById(R.id.course_classification);
		tv_course_classification = (TextView) findViewById(R.id.tv_course_classification);
		course_classification.setOnClickListener(this);

		course_level = (LinearLayout) findViewById(R.id.course_level);
		tv_course_level = (TextView) findViewById(R.id.tv_course_level);
		course_level.setOnClickListener(this);
		course_label = (LinearLayout) findViewById(R.id.course_label);
		tv_course_label = (TextView) findViewById(R.id.tv_course_label);
		course_label.setOnClickListener(this);

		course_brief_introduction = (LinearLayout) findViewById(R.id.course_brief_introduction);
		course_brief_introduction.setOnClickListener(this);
		tv_course_brief_introduction = (TextView) findViewById(R.id.tv_course_brief_introduction);
		course_target = (LinearLayout) findViewById(R.id.course_target);
		course_target.setOnClickListener(this);
		tv_course_target = (TextView) findViewById(R.id.tv_course_target);
		face_to_post = (LinearLayout) findViewById(R.id.face_to_post);
		tv_face_to_post = (TextView) findViewById(R.id.tv_face_to_post);
		face_to_post.setOnClickListener(this);
		opening_time = (LinearLayout) findViewById(R.id.opening_time);
		tv_opening_time = (TextView) findViewById(R.id.tv_opening_time);
		opening_time.setOnClickListener(this);
		end_time = (LinearLayout) findViewById(R.id.end_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		end_time.setOnClickListener(this);
		founder = (LinearLayout) findViewById(R.id.founder);
		tv_founder = (TextView) findViewById(R.id.tv_founder);
		tv_founder.setText(username);
		creation_time = (LinearLayout) findViewById(R.id.creation_time);
		tv_creation_time = (TextView) findViewById(R.id.tv_creation_time);

		tv_complete = (TextView) findViewById(R.id.tv_complete);
		tv_complete.setOnClickListener(this);

		// A new course shows the current time formatted by RL_TimeUtil; edit mode overwrites it
		// with the stored creation time.
		tv_creation_time.setText(RL_TimeUtil.getDateTimeFromMillisecondss(System.currentTimeMillis()));
		// One DateWheel serves every wheel row: classification, level, label and both dates.
		dateWheel = new DateWheel(this, getWindowManager());
		// Edit mode restores the stored ids as well as the texts, so a save made without
		// re-picking anything still sends the original level, label, post and cover.
		if(editCourse != null){
			title_right_text.setText("");
			//课程名称
			tv_course_name.setText(editCourse.getCoursename());
			//课程分类
			tv_course_classification.setText(editCourse.getTrainingtypename());
			//课程级别
			tv_course_level.setText(editCourse.getLevelname());
			//课程标签
			tv_course_label.setText(editCourse.getLabelname());
			//课程简介
			tv_course_brief_introduction.setText(editCourse.getIntroduction());
			//课程目标
			tv_course_target.setText(editCourse.getTarget());
			//面向岗位
			tv_face_to_post.setText(editCourse.getPost_name());
			//发起人
			tv_founder.setText(editCourse.getUsername());
			//创建时间
			tv_creation_time.setText(editCourse.getCreateTime());
			course_level_id = editCourse.getCourse_level();
			training = editCourse.getTraining_type();
			course_label_id = editCourse.getCourse_label();
			business = editCourse.getBusiness();
			userid = editCourse.getUserid();
			// A non-empty id makes SaveData carry this course's id.
			id=editCourse.getId();
			tv_opening_time.setText(editCourse.getStarttime());
			tv_end_time.setText(editCourse.getEndtime());
			// Labels for the stored level are fetched so the label wheel has entries without
			// re-picking the level; levels themselves are not fetched, so courseLevels stays empty
			// until a classification is picked.
			unnamed_course_Presenter.requestCourseLabelData(editCourse.getCourse_level());
			post = editCourse.getPost();
			Glide.with(this).load(editCourse.getFile()).into(iv_course_cover);
			// path must match the shown cover, because SaveData sends path and not the image view.
			path = editCourse.getFile();
		}
		// Only the name row needs a watcher; the other required rows rerun the same colour check
		// in their own callbacks.
		tv_course_name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			public void afterTextChanged(Editable s) {
				// Colour rule: the title text is black only when name, cover, classification and
				// level are all non-empty; label, texts, post and times do not affect it.
				if (!tv_course_name.getText().toString().equals("")
						&& iv_course_cover.getDrawable() != null
						&& !tv_course_classification.getText().toString()
							.equals("")
						&& !tv_course_level.getText().toString()
								.equals("")) {
					title_right_text.setTextColor(getResources().getColor(
							R.color.word_black));
				}else{
					title_right_text.setTextColor(getResources().getColor(
							R.color.word_gray));
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.course_name: {// 课程名称
			// The current text travels as "content", and InputPageActivity returns the edited text
			// under the same key; request code 101 sends it back to the name row.
			intent = new Intent(this, InputPageActivity.class);
			intent.putExtra("content", tv_course_name.getText().toString());
			startActivityForResult(intent, 101);
		}
			break;
		case R.id.course_cover: {// 课程封面
			// When NoDoubleClickUtils.isFastClick reports true, the tap is ignored and no dialog
			// opens.
			if (!NoDoubleClickUtils.isFastClick()) {
				new ActionSheetDialog(this).builder().setCancelable(true)
						.setCanceledOnTouchOutside(true)
						.addSheetItem(
								"相册",
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										// Album choice: an image picked with ACTION_PICK comes
										// back under request code 10 as data.getData().
										Intent intent = new Intent(
												Intent.ACTION_PICK, null);
										intent.setDataAndType(
												MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												"image/*");
										startActivityForResult(intent, 10);
									}

								})
						.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										// The output uri is kept in fileUri because case 11 reads
										// this field, not the result intent, to find the photo.
										fileUri = getOutputMediaFileUri();
										Log.e("MainActivity", "fileUri="
												+ fileUri);
										intent.putExtra(MediaStore.EXTRA_OUTPUT,
												fileUri);// 指定图片输出地址
										startActivityForResult(intent, 11);
									}
								}).show();
			}
		}
			break;
		case R.id.course_classification: {// 课程分类
			if (!NoDoubleClickUtils.isFastClick()) {
				// The wheel is given the name list and the classification text view; selectItem
				// gets the chosen index.
				dateWheel.showTextWheel(courseClassificationList, tv_course_classification, new DateWheel.YMDClickCallback() {
					@Override
					public void selected() {

					}

					@Override
					public void selectItem(int wheelitem) {
						// The index is used on courseClassifications because both lists are filled
						// in the same order; with nothing loaded, no level request is made.
						if(courseClassificationList.size()>0){
							unnamed_course_Presenter.requestCourseLevelData(business,courseClassifications.get(wheelitem).getId());

							// The level text was already cleared when this wheel opened, so this
							// check gives gray until a level is chosen.
							if (!tv_course_name.getText().toString()
									.equals("")
									&& iv_course_cover.getDrawable() != null
									&& !tv_course_classification.getText().toString()
									.equals("")
									&& !tv_course_level.getText().toString()
									.equals("")) {
								title_right_text.setTextColor(getResources().getColor(
										R.color.word_black));
							}else{
								title_right_text.setTextColor(getResources().getColor(
										R.color.word_gray));
							}
						}
					}
				});
				// Picking a new classification makes any chosen level and label invalid, so both
				// (and the label id) are cleared. This happens as soon as the wheel opens, not only
				// after a choice is made.
				tv_course_level.setText("");
				tv_course_label.setText("");
				course_label_id = "";
			}
		}
			break;
		case R.id.course_level: {// 课程级别
			if (!NoDoubleClickUtils.isFastClick()) {
				dateWheel.showTextWheel(courseLevelList, tv_course_level, new DateWheel.YMDClickCallback() {
					@Override
					public void selected() {

					}

					@Override
					public void selectItem(int wheelitem) {
						if(courseLevelList.size()>0){
							// Requests the labels for the chosen level; requestCourseLabelSuccess
							// then replaces courseLabels and courseLabelList.
							unnamed_course_Presenter.requestCourseLabelData(courseLevels.get(wheelitem).getId());

							if (!tv_course_name.getText().toString()
									.equals("")
									&& iv_course_cover.getDrawable() != null
									&& !tv_course_classification.getText().toString()
									.equals("")
									&& !tv_course_level.getText().toString()
									.equals("")) {
								title_right_text.setTextColor(getResources().getColor(
										R.color.word_black));
							}else{
								title_right_text.setTextColor(getResources().getColor(
										R.color.word_gray));
							}
						}
					}
				});
				// A new level makes the chosen label invalid, so only the label and its id are cleared.
				tv_course_label.setText("");
				course_label_id = "";
			}
		}
			break;
		case R.id.course_label: {// 课程标签
			if (!NoDoubleClickUtils.isFastClick()) {
				// No callback: the label id is only resolved at save time by matching the label
				// text.
				dateWheel.showTextWheel(courseLabelList, tv_course_label);
			}
		}
			break;
		case R.id.course_brief_introduction: {// 课程简介
			intent = new Intent(this, InputPageActivity.class);
			intent.putExtra("content", tv_course_brief_introduction.getText()
					.toString());
			// Request code 102 sends the edited text back to the introduction row.
			startActivityForResult(intent, 102);
		}
			break;
		case R.id.course_target: {// 课程目标
			intent = new Intent(this, InputPageActivity.class);
			intent.putExtra("content", tv_course_target.getText().toString());
			// Request code 103 sends the edited text back to the target row.
			startActivityForResult(intent, 103);
		}
			break;
		case R.id.face_to_post: {// 面向岗位
			if (!NoDoubleClickUtils.isFastClick()) {
				// ChoicePostsActivity receives the business and the current post ids, and returns
				// "id" and "name" under request code 0.
				intent = new Intent(UnnamedCourseActivity.this,
						ChoicePostsActivity.class);
				intent.putExtra("business",business);
				if(!post.equals("")){
					intent.putExtra("postId",post);
				}else{
					intent.putExtra("postId","");
				}
				startActivityForResult(intent, 0);

			}
		}
			break;
		case R.id.opening_time: {// 开启时间
			if (!NoDoubleClickUtils.isFastClick()) {
				// Both dates are picked into their text views and are only compared when saving.
				dateWheel.showDateWheel(tv_opening_time);
			}
		}
			break;
		case R.id.end_time: {// 结束时间
			if (!NoDoubleClickUtils.isFastClick()) {
				dateWheel.showDateWheel(tv_end_time);
			}
		}
			break;
		case R.id.right_text: {// 下一步
			if (!NoDoubleClickUtils.isFastClick()) {
				// Checks run in a fixed order (name, cover, classification, level); the first
				// empty one shows its toast and nothing is sent.
				if (tv_course_name.getText().toString()
						.equals("")) {
					ToastUtil.show(UnnamedCourseActivity.this,
							"课程名称必填");
				} else if (iv_course_cover.getDrawable() == null) {
					ToastUtil.show(UnnamedCourseActivity.this,
							"课程封面必填");
				} else if (tv_course_classification.getText()
						.toString().equals("")) {
					ToastUtil.show(UnnamedCourseActivity.this,
							"课程分类必填");
				} else if (tv_course_level.getText().toString()
						.equals("")
						|| tv_course_level.getText().toString() == null) {
					ToastUtil.show(UnnamedCourseActivity.this,
							"课程级别必填");

				} else {
					// Each id is found by name: the loop keeps the last item whose name equals the
					// shown text. For example, text "A" with classifications [{id "3", "A"}] gives
					// training "3". If nothing matches, the previous value stays.
					for (int i = 0; i < courseClassifications.size(); i++) {
						if(tv_course_classification.getText().toString()
								.equals(courseClassifications.get(i).getName())){
							training = courseClassifications.get(i).getId();
						}
					}
					// In edit mode, until a classification is picked, courseLevels is empty, so
					// course_level_id keeps the id from editCourse.
					if(courseLevels.size()>0&&courseLevels!=null){
						for (int i = 0; i < courseLevels.size(); i++) {
							if(tv_course_level.getText().toString()
									.equals(courseLevels.get(i).getName())){
								course_level_id = courseLevels.get(i).getId();
							}
						}
					}
					// An empty label list forces an empty id; a non-empty list with no match keeps
					// the earlier id, which the classification and level wheels reset to "".
					if(courseLabels.size()>0&&courseLabels!= null){
						for (int i = 0; i < courseLabels.size(); i++) {
							if(tv_course_label.getText().toString()
									.equals(courseLabels.get(i).getName())){
								course_label_id = courseLabels.get(i).getId();
							}
						}
					}else{
						course_label_id = "";
					}
					// Both times go through RL_TimeUtil.timeStrToSecond; an end before the start
					// blocks saving, while equal times pass.
					if (RL_TimeUtil.timeStrToSecond(tv_end_time.getText()
							.toString()) < RL_TimeUtil.timeStrToSecond(tv_opening_time
							.getText().toString())) {
						ToastUtil.show(UnnamedCourseActivity.this,
								"结束时间必须大于或者等于开启时间");
					} else {
						// The waiting dialog is closed by dismiss in setCourseid.
						showWaitingDialog("加载中...");
						// Type 1 marks the 下一步 save; setCourseid then opens SelectPictureActivity.
						unnamed_course_Presenter.SaveData(1,id,business,tv_course_name.getText().toString().trim(),path,
								training,course_level_id,course_label_id,tv_course_brief_introduction.getText().toString(),
								tv_course_target.getText().toString(),post,
								tv_opening_time.getText().toString(),
								tv_end_time.getText().toString(),userid);

					}
				}
			}
		}
			break;
		case R.id.tv_complete: {// 完成
			if (!NoDoubleClickUtils.isFastClick()) {
				if (tv_course_name.getText().toString()
						.equals("")) {
					ToastUtil.show(UnnamedCourseActivity.this,
							"课程名称必填");
				} else if (iv_course_cover.getDrawable() == null) {
					ToastUtil.show(UnnamedCourseActivity.this,
							"课程封面必填");
				} else if (tv_course_classification.getText()
						.toString().equals("")) {
					ToastUtil.show(UnnamedCourseActivity.this,
							"课程分类必填");
				} else if (tv_course_level.getText().toString()
						.equals("")) {
					ToastUtil.show(UnnamedCourseActivity.this,
							"课程级别必填");

				} else {
					for (int i = 0; i < courseClassifications.size(); i++) {
						if(tv_course_classification.getText().toString()
								.equals(courseClassifications.get(i).getName())){
							training = courseClassifications.get(i).getId();
						}
					}
					// Unlike the 下一步 branch there is no size check here, but an empty courseLevels
					// simply leaves course_level_id unchanged.
					for (int i = 0; i < courseLevels.size(); i++) {
						if(tv_course_level.getText().toString()
								.equals(courseLevels.get(i).getName())){
							course_level_id = courseLevels.get(i).getId();
						}
					}
					if(courseLabels.size()>0&&courseLabels!= null){
						for (int i = 0; i < courseLabels.size(); i++) {
							if(tv_course_label.getText().toString()
									.equals(courseLabels.get(i).getName())){
								course_label_id = courseLabels.get(i).getId();
							}
						}
					}else{
						course_label_id = "";
					}
					if (RL_TimeUtil.timeStrToSecond(tv_end_time.getText()
							.toString()) < RL_TimeUtil.timeStrToSecond(tv_opening_time
							.getText().toString())) {
						ToastUtil.show(UnnamedCourseActivity.this,
								"结束时间必须大于或者等于开启时间");
					} else {
						showWaitingDialog("加载中...");
						// Type 0 marks the 完成 save; setCourseid then clears the stack and returns
						// to MainActivity.
						unnamed_course_Presenter.SaveData(0,id,business,tv_course_name.getText().toString().trim(),path,
								training,course_level_id,course_label_id,tv_course_brief_introduction.getText().toString(),
								tv_course_target.getText().toString(),post,
								tv_opening_time.getText().toString(),
								tv_end_time.getText().toString(),userid);

					}
				}
			}
		}
			break;
		}
	}

	/**
	 * Static, so it takes the file from FileManager.getImgFile using APP.GCONTEXT rather than this
	 * activity.
	 */
	private static Uri getOutputMediaFileUri() {
		return Uri.fromFile(FileManager.getImgFile(APP.GCONTEXT));
	}

	private int IMAGE_REQUEST_CODE = 1;
	/**
	 * Holds the camera target between the camera launch and its result.
	 */
	private Uri fileUri;

	/**
	 * Cover path sent to SaveData; it comes from the crop output or from editCourse.
	 */
	private String path;

	/**
	 * Starts empty, so a save with no label sends "".
	 */
	private String course_label_id="";

	/**
	 * Display names for the wheels; index i here names item i of the matching UnnamedCourse list
	 * below.
	 */
	private List<String> courseClassificationList = new ArrayList<>();

	private List<String> courseLevelList = new ArrayList<>();

	private List<String> courseLabelList = new ArrayList<>();
	/**
	 * Full items whose getId supplies the ids that the save sends.
	 */
	private List<UnnamedCourse> courseLevels=new ArrayList<>();

	private List<UnnamedCourse> courseClassifications=new ArrayList<>();

	private List<UnnamedCourse> courseLabels=new ArrayList<>();
	/**
	 * Post ids returned by ChoicePostsActivity; "" when none is chosen.
	 */
	private String post="";
	/**
	 * Empty for a new course; set from editCourse, or from setCourseid after a 下一步 save, so that a
	 * later save carries this id.
	 */
	private String id="";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that is not RESULT_OK returns before the switch, so every field keeps its value
		// and data is never read.
		if (resultCode == RESULT_OK) {

		} else {
			return;
		}
		switch (requestCode) {
		case 0: // 添加面向岗位
			// The post ids and the display name arrive separately; only the name is shown.
			post=data.getStringExtra("id");
			tv_face_to_post.setText(data.getStringExtra("name"));
			break;
			case 10 :// 相册
				// A picked image is not shown straight away; the cover is only set when the crop
				// returns.
				startCropActivity(data.getData());
				break;
			case 11:// 相机
				// The photo was written to fileUri, which was set before the camera launched.
				startCropActivity(fileUri);
				break;
			case UCrop.REQUEST_CROP://裁切图片返回
				// UCrop.getOutput gives the cropped file; its path goes to path, and a bitmap is
				// decoded through the content resolver and shown as the cover.
				final Uri croppedUri = UCrop.getOutput(data);
				if (croppedUri != null) {
					try {
						path =croppedUri.getPath();
						Log.e("onActivityResult: ",path );
						InputStream in = getContentResolver().openInputStream(croppedUri);
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						iv_course_cover.setImageBitmap(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The colour check runs once the cropped bitmap is set, so a first cover counts.
				if (!tv_course_name.getText().toString()
						.equals("")
						&& iv_course_cover.getDrawable() != null
						&& !tv_course_classification.getText().toString()
						.equals("")
						&& !tv_course_level.getText().toString()
						.equals("")) {
					title_right_text.setTextColor(getResources().getColor(
							R.color.word_black));
				}else{
					title_right_text.setTextColor(getResources().getColor(
							R.color.word_gray));
				}
				break;
			case 101: //课程名称
					// Request code 101 carries the name.
					tv_course_name.setText(data.getStringExtra("content"));
					break;
			case 102://课程简介
						// Request code 102 carries the introduction.
						tv_course_brief_introduction.setText(data.getStringExtra("content"));
						break;
			case 103://课程目标
						// Request code 103 carries the target.
						tv_course_target.setText(data.getStringExtra("content"));
						break;

		}

	}

	public void startCropActivity(Uri uri) {
		// The file name uses the current time in milliseconds, so each crop writes a new file
		// under Pictures on external storage.
		Uri destinationUri= Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "Pictures/" + System.currentTimeMillis() + ".jpg"));
		UCrop uCrop = UCrop.of( uri,destinationUri);
		UCrop.Options options = new UCrop.Options();
		
		// The aspect ratio 1080:432 is 2.5:1, and the result is capped at 700 by 700, so a full
		// crop comes out at most 700 by 280.
		uCrop.withAspectRatio(1080,432);
		uCrop.withMaxResultSize(700, 700);
		options.setStatusBarColor(Color.parseColor("#000000"));
		options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
		options.setDimmedLayerColor(Color.parseColor("#AA000000"));
		options.setToolbarColor(Color.parseColor("#000000"));
		// All three arguments are SCALE, so each crop tab allows only scaling.
		options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.SCALE);// 只缩放，不旋转
		options.setShowCropGrid(false);//是否显示裁剪网格
		options.setHideBottomControls(true);
		uCrop.withOptions(options);
		
		// The result returns to onActivityResult under UCrop.REQUEST_CROP.
		uCrop.start(this);
	}
	
	
	
	
	@Override
	public void requestCourseClassificationSuccess(List<UnnamedCourse> listData) {
		// Both lists are cleared before refilling; a null list leaves them empty, so the wheel has
		// no entries and selectItem's size check skips the level request.
		courseClassificationList.clear();
		courseClassifications.clear();
		if(listData!=null){
			courseClassifications.addAll(listData);

			for (int i=0;i<listData.size();i++){
				courseClassificationList.add(listData.get(i).getName());
			}
		}
	}

	@Override
	public void requestCourseLevelSuccess(List<UnnamedCourse> listData) {
		// Same replace pattern for levels, keeping courseLevelList index-aligned with
		// courseLevels.
		courseLevels.clear();
		courseLevelList.clear();
		if(listData!=null){
			courseLevels.addAll(listData);
			for (int i=0;i<listData.size();i++){
				courseLevelList.add(listData.get(i).getName());
			}
		}

	}

	@Override
	public void requestCourseLabelSuccess(List<UnnamedCourse> listData) {
		// Same replace pattern for labels; an empty result makes the save send an empty label id.
		courseLabels.clear();
		courseLabelList.clear();
		if(listData!=null){
			courseLabels.addAll(listData);
			for (int i=0;i<listData.size();i++){
				courseLabelList.add(listData.get(i).getName());
			}
		}
	}

	/**
	 * Posts are chosen in ChoicePostsActivity, so this callback does nothing here.
	 */
	@Override
	public void requestFaceTtoPostSuccess(List<FaceTtoPost> listData) {

	}

	@Override
	public void setCourseid(int type, String courseid) {
		// Type 1 comes from 下一步 and keeps this activity open under SelectPictureActivity; any
		// other type comes from 完成.
		if(type==1){
			dismiss();
			// A later save (完成) updates this course instead of creating a second one.
			id = courseid;
			Intent intent = new Intent(this, SelectPictureActivity.class);
			intent.putExtra("courseid", courseid);
			intent.putExtra("business", business);
			intent.putExtra("userid", userid);
			startActivity(intent);
		}else{
			dismiss();
			// Closes the stacked activities, then leaves the new course id in MainActivity's
			// static fields with isCourseid set to true.
			StackActivity.newInstance().deleteAll();
			MainActivity.courseid=courseid;
			MainActivity.isCourseid=true;
			finish();
		}

	}
}
