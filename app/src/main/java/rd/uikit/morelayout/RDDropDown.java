/*
 * A RelativeLayout that inflates a dropdown layout into itself and lets callers set the text of
 * its label. It gives only the look and does not open a list.
 */
package rd.uikit.morelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rd.uikit.R;

/**
 * 下拉菜单
 * 非用户使用，只提供ui效果
 */

public class RDDropDown extends RelativeLayout {

    private TextView tv_check;
    private Context context;

    public RDDropDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public RDDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RDDropDown(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaches the inflated layout to this view; each constructor runs this before setText can
        // be called.
        View view = LayoutInflater.from(context).inflate(R.layout.view_dropdown, this);
        tv_check = (TextView) view.findViewById(R.id.tv_check);
    }

    public void setText(String s) {
        tv_check.setText(s);
    }
}
