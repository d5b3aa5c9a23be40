package rd.uikit;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 后退ImageView
 */

public class RDBackImage extends ImageView {

    /**
     * Back closes this context, so the view must be created with an Activity context.
     */
    private Context context = null;

    public RDBackImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOnClickListener(new Back());
    }

    public RDBackImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOnClickListener(new Back());
    }

    public RDBackImage(Context context) {
        super(context);
        this.context = context;
        this.setOnClickListener(new Back());
    }

    class Back implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Throws ClassCastException if the view was inflated with a non-Activity context, such
            // as an application context.
            Activity activity = (Activity) context;
            activity.finish();
        }

    }
}
