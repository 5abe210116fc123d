package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's base popup (com.lxj.xpopup): show() builds the content once from
 * getImplLayoutId() and lays the popup over the calling Activity's window, the content centred as
 * its layout sizes it; dismiss() takes it away and calls onDismiss().
 */
public abstract class BasePopupView extends FrameLayout {
    protected View contentView;
    private boolean dismissOnTouchOutside = true;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Inflates getImplLayoutId() into contentView; subclasses call this first. */
    protected void addInnerContent() {
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        ((LayoutParams) contentView.getLayoutParams()).gravity = Gravity.CENTER;
        addView(contentView);
    }

    public void setOptions(boolean dismissOnTouchOutside, boolean moveUpToKeyboard, boolean hasStatusBar,
                           Integer navigationBarColor) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        Activity activity = (Activity) getContext();
        if (moveUpToKeyboard) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (navigationBarColor != null) {
            activity.getWindow().setNavigationBarColor(navigationBarColor);
        }
        setFitsSystemWindows(hasStatusBar);
    }

    /**
     * Shows at once with no animation and, unlike the library, never closes on the back key; only
     * dismiss() or a tap outside the content removes it.
     */
    public BasePopupView show() {
        if (contentView == null) {
            addInnerContent();
        }
        if (!showing) {
            showing = true;
            ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        ((ViewGroup) getParent()).removeView(this);
        // onDismiss runs right after removal, with no dismiss animation before it.
        onDismiss();
    }

    protected void onDismiss() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            Rect content = new Rect();
            contentView.getHitRect(content);
            if (!content.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        // The popup keeps touches from the screen below it.
        return true;
    }
}
