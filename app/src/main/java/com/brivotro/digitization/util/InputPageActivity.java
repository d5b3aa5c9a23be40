/*
 * A screen for editing one text field. It fills the EditText from the intent extras and finishes
 * with the trimmed text in "content", which the caller receives in onActivityResult.
 */
package com.brivotro.digitization.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivotro.digitization.R;

/**
 * Edits one text value: "content" is the starting text, "inputType" 1 allows numbers only; the
 * confirm button returns RESULT_OK with the typed "content".
 */
public class InputPageActivity extends Activity implements View.OnClickListener {
    public View title = null;
    public TextView title_titlename = null;
    public EditText et_content = null;
    public Button btn_confirm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_page);
        title = findViewById(R.id.title);
        title_titlename = (TextView) title.findViewById(R.id.titlename);
        // The title is always the same, whatever value is being edited.
        title_titlename.setText("编辑");
        et_content = (EditText) findViewById(R.id.et_content);
        // When the "content" extra is missing, setText gets null and the field starts empty.
        et_content.setText(getIntent().getStringExtra("content"));
        // A missing extra or any value other than 1 keeps the input type set in the layout.
        if (getIntent().getIntExtra("inputType", 0) == 1) {
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Trimmed, so surrounding spaces are dropped. For example, " 12 " comes back as "12".
        intent.putExtra("content", et_content.getText().toString().trim());
        setResult(RESULT_OK, intent);
        // Leaving with the back key instead returns the Activity default, RESULT_CANCELED, with no
        // data.
        finish();
    }
}
