package rd.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 后退ImageView
 */

public class RDBackImage extends ImageView {

    /**
     * Back closes the Activity this context is, or wraps.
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
            // A themed wrapper is unwrapped down to its Activity; an application context, which
            // wraps none, still throws ClassCastException.
            Context base = context;
            while (!(base instanceof Activity) && base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            Activity activity = (Activity) base;
            activity.finish();
        }

    }
}
