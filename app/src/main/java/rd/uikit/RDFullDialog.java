/*
 * A dialog that sizes its window to the full screen width and to the screen height minus the top
 * of the visible frame. The sizing runs inside setContentView(int), using the metrics from the
 * stored WindowManager. show() is guarded so a dialog that is already showing is not shown again.
 */
package rd.uikit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 全屏自定义Dialog，
 * 屏幕宽高取自传入的WindowManager，未传入时取自context的WindowManager。
 */
public class RDFullDialog extends Dialog {

    /**
     * Given to the WindowManager constructor; the other constructors take the context's.
     */
    private WindowManager wm = null;

    public RDFullDialog(Context context, WindowManager wm) {
        // Only this constructor applies the full_dialog style; the others keep the default dialog
        // theme.
        super(context, R.style.full_dialog);
        this.wm = wm;
    }

    public RDFullDialog(Context context) {
        super(context);
        this.wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected RDFullDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void setParams(ViewGroup.LayoutParams lay) {
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);

        // Leaves room for the area above the visible frame: on a screen 1920 pixels high with
        // rect.top at 63, the height becomes 1857.
        lay.height = dm.heightPixels - rect.top;
        lay.width = dm.widthPixels;
    }

    /**
     * 设置布局并铺满屏幕
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The window's own attribute object is passed in and its width and height are changed in
        // place.
        ViewGroup.LayoutParams lay = getWindow().getAttributes();
        setParams(lay);
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        // Calling show() twice in a row shows the dialog once.
        if (!isShowing()) {
            super.show();
        }
    }
}
