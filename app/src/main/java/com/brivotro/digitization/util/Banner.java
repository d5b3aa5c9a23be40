/*
 * A picture carousel built on FrameLayout. setImageList replaces all children with one full-size
 * ImageView per path, loaded with Glide. setPosition makes one child VISIBLE and sets the rest to
 * GONE. The next runnable moves to the following picture, wrapping at the end, and then re-posts
 * itself. setDelayTime starts that cycle and onDetachedFromWindow stops it, so pictures do not
 * advance on their own until setDelayTime is called.
 */
package com.brivotro.digitization.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages through a list of pictures: one shown at a time, moved on by setPosition or every
 * delay milliseconds.
 */
public class Banner extends FrameLayout {
    private int position;
    private int delayTime;
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no children the runnable still re-posts itself, so the timer keeps going until
            // images arrive.
            if (getChildCount() > 0) {
                // Wraps around at the end. With 3 pictures, position 2 goes to (2+1)%3, which is
                // 0.
                setPosition((position + 1) % getChildCount());
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageList(List<String> paths) {
        removeAllViews();
        for (String path : paths) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(getContext()).load(path).into(imageView);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Shows the first picture at once and resets the cycle's starting point.
        setPosition(0);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        // Removes any pending run first, so repeated calls never leave two timers running.
        removeCallbacks(next);
        postDelayed(next, delayTime);
    }

    public void setPosition(int position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0 to childCount-1 hides every picture.
            getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-posting loop when the view leaves the window. setDelayTime must be called
        // again to restart it after the view is attached again.
        removeCallbacks(next);
    }
}
