/*
 * A two-option switch inflated from a layout. Tapping either row marks it as chosen: its circle
 * shows the checked icon and its label turns orange, while the other row gets the unchecked icon
 * and a black label. The starting look comes from the layout, because nothing is changed until the
 * first tap. Nothing outside this view is told which option was picked.
 */
package rd.uikit.morelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rd.uikit.R;

/**
 * 事务圈，切换事务圈
 */

public class RDCircleChange extends LinearLayout {

    private Context context;

    /**
     * The circle views show the check state as a background image, and the label views show it as
     * a text color.
     */
    private TextView tv_circle_car;
    private TextView tv_circle_client;
    private TextView tv_client;
    private TextView tv_car;

    public RDCircleChange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public RDCircleChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RDCircleChange(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated layout to this view, so the views below
        // are found inside it.
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_circle_change, this);
        LinearLayout linear_one = (LinearLayout) view
                .findViewById(R.id.linear_one);
        LinearLayout linear_two = (LinearLayout) view
                .findViewById(R.id.linear_two);
        tv_circle_car = (TextView) view.findViewById(R.id.tv_circle_car);
        tv_circle_client = (TextView) view.findViewById(R.id.tv_circle_client);
        tv_client = (TextView) view.findViewById(R.id.tv_client);
        tv_car = (TextView) view.findViewById(R.id.tv_car);
        // Each row passes its own id to change, which is the only way the state changes.
        linear_one.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                change(R.id.linear_one);
            }
        });
        linear_two.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                change(R.id.linear_two);
            }
        });

    }

    /**
     * Any id other than linear_one selects the second option. Both branches set all four views, so
     * the result depends only on the last tap.
     */
    private void change(int id) {
        for (int i = 0; i < 2; i++) {
            if (id == R.id.linear_one) {
                tv_circle_client.setBackgroundResource(R.mipmap.icon_check);
                tv_client.setTextColor(getResources().getColor(R.color.orange));
                tv_circle_car.setBackgroundResource(R.mipmap.icon_notcheck);
                tv_car.setTextColor(getResources().getColor(R.color.black));
            } else {
                tv_circle_client.setBackgroundResource(R.mipmap.icon_notcheck);
                tv_client.setTextColor(getResources().getColor(R.color.black));
                tv_circle_car.setBackgroundResource(R.mipmap.icon_check);
                tv_car.setTextColor(getResources().getColor(R.color.orange));
            }
        }
    }
}
