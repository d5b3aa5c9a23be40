/*
 * Screen for creating or editing a course chapter. For a new chapter, the duration, file path,
 * course, business and user come from the launching intent. For an edit, a serialized EditChapter
 * overrides them, supplies the chapter id and blanks the file path. Name, class hours and score
 * are edited in InputPageActivity and returned through onActivityResult. The complete button
 * validates these fields, shows a waiting dialog and hands everything to the presenter.
 * saveSuccess then closes the dialog and either finishes after a "SUCCEED" status or shows a
 * failure toast.
 */
package com.brivotro.digitization.ui.createcourse.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.digitization.R;
import com.brivotro.digitization.bean.EditChapter;
import com.brivotro.digitization.ui.createcourse.presenter.CreateCourse_Presenter;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.util.BaseActivity;
import com.brivotro.digitization.util.InputPageActivity;
import com.brivotro.digitization.util.NoDoubleClickUtils;
import com.brivotro.digitization.util.RL_TimeUtil;
import com.brivotro.digitization.util.StackActivity;
import com.brivotro.digitization.util.ToastUtil;

import rd.uikit.RDBackImage;

/**
 * 创建课程页面
 */
public class CreateCourseActivity extends BaseActivity implements CreateCourse_View, OnClickListener {

	private CreateCourse_Presenter create_course_Presenter = null;
	/**
	 * Chapter duration from the intent, defaulting to 0 when absent. It is shown formatted by
	 * RL_TimeUtil.getTime.
	 */
	private int time;
	private String file;
	private String courseid;
	private String business;
	private String userid;
	private EditChapter editChapter;

	public View title = null;
	public RDBackImage _title_back = null;
	public TextView title_titlename = null;
	public TextView title_right_text = null;
	public ImageView title_right_btn = null;
	public LinearLayout course_length = null;
	public TextView tv_course_length = null;
	public LinearLayout chapter_name = null;
	public TextView tv_chapter_name = null;
	public LinearLayout class_hour = null;
	public TextView tv_class_hour = null;
	public LinearLayout integral = null;
	public TextView tv_integral = null;
	public TextView create_complete = null;
	/**
	 * Stays empty for a new chapter. When editing, it is set from EditChapter and sent as the "id"
	 * field.
	 */
	private String chapterId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_course);
		create_course_Presenter = new CreateCourse_Presenter(this);
		time = getIntent().getIntExtra("time", 0);
		file = getIntent().getStringExtra("file");
        courseid = getIntent().getStringExtra("courseid");
		// The activity registers with StackActivity here, and onDestroy calls delete on the same
		// helper.
		StackActivity.newInstance().add(this);
		business = getIntent().getStringExtra("business");
		userid = getIntent().getStringExtra("userid");
		editChapter = (EditChapter) getIntent().getSerializableExtra("editChapter");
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
		title_titlename = (TextView) title.findViewById(R.id.titlename);
		title_titlename.setText("创建课程");
		title_right_text = (TextView) title.findViewById(R.id.right_text);
		title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
		course_length = (LinearLayout) findViewById(R.id.course_length);
		course_length.setOnClickListener(this);
		tv_course_length = (TextView) findViewById(R.id.tv_course_length);
		tv_course_length.setText(RL_TimeUtil.getTime(time));
		chapter_name = (LinearLayout) findViewById(R.id.chapter_name);
		chapter_name.setOnClickListener(this);
		tv_chapter_name = (TextView) findViewById(R.id.tv_chapter_name);
		class_hour = (LinearLayout) findViewById(R.id.class_hour);
		class_hour.setOnClickListener(this);
		tv_class_hour = (TextView) findViewById(R.id.tv_class_hour);
		integral = (LinearLayout) findViewById(R.id.integral);
		integral.setOnClickListener(this);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		create_complete = (TextView) findViewById(R.id.create_complete);
		create_complete.setOnClickListener(this);

		// Editing mode replaces the intent-supplied course, business and user with the chapter's
		// own values. Integer.valueOf requires filetime to be a decimal integer string, otherwise
		// it throws.
		if (editChapter != null) {
			tv_course_length.setText(RL_TimeUtil.getTime(Integer.valueOf(editChapter.getFiletime())));
			tv_chapter_name.setText(editChapter.getChapter_name());
			tv_class_hour.setText(editChapter.getLessonnum());
			tv_integral.setText(editChapter.getGradescore());
			courseid = editChapter.getCourseid();
			business = editChapter.getBusiness();
			userid = editChapter.getUserid();
			this.chapterId = editChapter.getChapterId();
			file = "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chapter_name:
				Intent chapterNameIntent = new Intent(this, InputPageActivity.class);
				chapterNameIntent.putExtra("content", tv_chapter_name.getText().toString());
				// The request codes 105, 106 and 107 are matched in onActivityResult to decide
				// which field receives the returned text.
				startActivityForResult(chapterNameIntent, 105);
				break;
			case R.id.class_hour:
				Intent classHourIntent = new Intent(this, InputPageActivity.class);
				classHourIntent.putExtra("content", tv_class_hour.getText().toString());
				// inputType 1 is passed only for the two numeric-looking fields, class hours and
				// score, not for the name.
				classHourIntent.putExtra("inputType", 1);
				startActivityForResult(classHourIntent, 106);
				break;
			case R.id.integral:
				Intent integralIntent = new Intent(this, InputPageActivity.class);
				integralIntent.putExtra("content", tv_integral.getText().toString());
				integralIntent.putExtra("inputType", 1);
				startActivityForResult(integralIntent, 107);
				break;
			case R.id.create_complete:
				// isFastClick filters repeated taps so one press does not submit twice. The checks
				// then run in order (name, class hours, score), and only the first empty one is
				// reported.
				if (!NoDoubleClickUtils.isFastClick()) {
					if(tv_chapter_name.getText().toString().equals("")) {
						ToastUtil.show(this, "章节名称必填");
						return;
					}
					if(tv_class_hour.getText().toString().equals("")) {
						ToastUtil.show(this, "课时必填");
						return;
					}
					if(tv_integral.getText().toString().equals("")) {
						ToastUtil.show(this, "积分必填");
						return;
					}
					// The dialog is dismissed only in saveSuccess, which runs when the response
					// carries a status or the request fails.
					showWaitingDialog("加载中...");
					// filetime is sent as the displayed text produced by RL_TimeUtil.getTime, not
					// the raw time integer. In editing mode file is "".
					create_course_Presenter.saveData(chapterId, business, courseid, tv_chapter_name.getText().toString(), file,
							tv_class_hour.getText().toString(), tv_integral.getText().toString(),
							tv_course_length.getText().toString(), userid);
				}
				break;


		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are ignored when the input page was cancelled or returned no Intent.
		if (data != null && resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 105:
					tv_chapter_name.setText(data.getStringExtra("content"));
					break;
				case 106:
					tv_class_hour.setText(data.getStringExtra("content"));
					tv_integral.setText(data.getStringExtra("content"));
					break;
				case 107:
					tv_integral.setText(data.getStringExtra("content"));
					break;
			}
		}
	}

	@Override
	public void saveSuccess(String message) {
		dismiss();
		// Only the exact string "SUCCEED" counts as success. On success the StackActivity entries
		// are cleared, and MainActivity's static courseid and isCourseid are set before this
		// screen finishes.
		if (message.equals("SUCCEED")) {
			StackActivity.newInstance().deleteAll();
			MainActivity.courseid = courseid;
			MainActivity.isCourseid = true;
			finish();
		} else {
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}
}
