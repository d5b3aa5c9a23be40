/*
 * A TextView that draws its text in fake bold by setting the flag on its paint, which each
 * constructor does.
 */
package rd.uikit;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加粗显示文本控件
 */

public class RDBoldTextView extends TextView {

    public RDBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bold();
    }

    public RDBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bold();
    }

    public RDBoldTextView(Context context) {
        super(context);
        bold();
    }

    /**
     * Fake bold thickens the strokes of the normal typeface rather than switching to a bold font.
     */
    private void bold() {
        TextPaint tp = getPaint();
        tp.setFakeBoldText(true);
    }
}
