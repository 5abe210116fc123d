/*
 * Draws one message as a moving text strip. A Builder holds the message, codes for size, color,
 * direction and speed, a scroll flag and a background code. setBuilder persists it through SPUtil,
 * turns the codes into paint size, color and a per-frame pixel step in initData, then positions
 * the text in measureTextlLocation. After setStart(true), each onDraw draws the text, shifts x by
 * the step and invalidates to get the next frame; a reset through measureTextlLocation restarts
 * the strip once it has travelled its width. setBuilder reads the measured size, so it belongs
 * after layout.
 */
package com.example.baselibrary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.baselibrary.CommonParameters;
import com.example.baselibrary.utils.SPUtil;
import com.example.resourcelibrary.R;

public class ScrollTextView extends View {

    /**
     * Shared paint; initData sets its size and color, and every measureText and drawText call
     * depends on them.
     */
    private Paint mPaint;
    private Context context;
    /**
     * Null until getBuilder or setBuilder runs; onDraw draws nothing while it is null.
     */
    private Builder mBuilder;
    private String drawString = "";

    /**
     * Creates a default Builder on first use but does not apply it; paint size, color and speed
     * change only through setBuilder.
     */
    public Builder getBuilder() {
        if (mBuilder == null) {
            mBuilder = new Builder();
        }
        return mBuilder;
    }

    /**
     * Measured width taken in initData and used as the right-to-left start x; it is 0 if
     * setBuilder runs before layout.
     */
    private int width;
    private int higth;
    private boolean isScroll = true;
    /**
     * Pixel width of the repeated strip, set only by the two scrolling branches of
     * measureTextlLocation.
     */
    private float stringWidth;
    /**
     * 字体大小
     */
    public static final int TEXT_SIZE_SMALL = 3;
    public static final int TEXT_SIZE_MEDIUM = 4;
    public static final int TEXT_SIZE_LAGRE = 5;
    /**
     * Codes 55 and 31 both read a stored pixel size under SP_KEY_TV_SIZE; any code not listed here
     * gets sp_250.
     */
    public static final int TEXT_SIZE_EXTRA_LARGE = 55;
    public static final int TEXT_SIZE_ZIDINGYI = 31;

    /**
     * Speed codes mapped in initData; codes 9 and 91 both read a stored pixel step under
     * SP_KEY_TV_SPEED.
     */
    public static final int SCROLL_SPEED_SLOW = 6;
    public static final int SCROLL_SPEED_MEDIUM = 7;
    public static final int SCROLL_SPEED_FAST = 8;
    public static final int SCROLL_SPEED_PARTICULARLY_FAST = 9;
    public static final int SCROLL_SPEED_ZIDINGYI = 91;

    /**
     * Any other direction code centres the text; with isScroll true, onDraw then keeps redrawing
     * it in place.
     */
    public static final int SCROLLDIRECTION_LEFT_TO_RIGHT = 0;//0从左向右运动
    public static final int SCROLLDIRECTION_RIGHT_TO_LEFT = 1;//1从右向左运动
    public static final int SCROLLDIRECTION_NO_MOVE = 2;//不移动


    /**
     * Text color codes; the Builder stores the same kind of code for the background.
     */
    public static final int SCROLL_SELECT_WHITE = 10;
    public static final int SCROLL_SELECT_BLACK = 11;
    public static final int SCROLL_SELECT_RED = 12;
    public static final int SCROLL_SELECT_FUCHISA = 13;
    public static final int SCROLL_SELECT_LAWNGREEN = 14;//草坪绿
    public static final int SCROLL_SELECT_YELLOW = 16;
    public static final int SCROLL_SELECT_LIME = 17;
    public static final int SCROLL_SELECT_BLUE = 18;
    /**
     * Only setBgColor notifies this listener; the view itself never paints the background color.
     */
    private OnBgColorChange onBgColorChange;
    private OnStateCallBack onStateCallBack;

    /**
     * Keeps the given builder object itself, persists it, then applies it; initData must come
     * before measureTextlLocation because the text width is measured with the new paint size.
     */
    public void setBuilder(Builder builder) {
        mBuilder = builder;
        SPUtil.getInstance(context).setBean(CommonParameters.SP_KEY_SCROLLTEXTVIEW_BUILDER, mBuilder);
        initData();
        measureTextlLocation();
    }

    /**
     * Each constructor only prepares the paint; nothing visible is drawn until setBuilder and
     * setStart(true) have been called.
     */
    public ScrollTextView(Context context) {
        super(context);
        initPaint();
        this.context = context;
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        this.context = context;
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        this.context = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Sizes come from the last layout pass, so they are 0 before the view has been measured.
        width = getMeasuredWidth();
        higth = getMeasuredHeight();
        // The size code selects a dimension resource in pixels; the default code TEXT_SIZE_MEDIUM
        // gives sp_130.
        if (mBuilder.getTextSize() == TEXT_SIZE_SMALL) {
            mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_100));
        } else if (mBuilder.getTextSize() == TEXT_SIZE_MEDIUM) {
            mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_130));
        } else if (mBuilder.getTextSize() == TEXT_SIZE_LAGRE) {
            mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_160));
        } else if (mBuilder.getTextSize() == TEXT_SIZE_EXTRA_LARGE) {
            int textSize = (int) SPUtil.getInstance(context).getData(CommonParameters.SP_KEY_TV_SIZE,
                    context.getResources().getDimensionPixelSize(R.dimen.sp_100));
            mPaint.setTextSize(textSize);
        } else if (mBuilder.getTextSize() == TEXT_SIZE_ZIDINGYI) {
            int textSize = (int) SPUtil.getInstance(context).getData(CommonParameters.SP_KEY_TV_SIZE,
                    context.getResources().getDimensionPixelSize(R.dimen.sp_100));
            mPaint.setTextSize(textSize);
        } else {
            mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_250));
        }
        //速度
        if (mBuilder.getScrollSpeed() == SCROLL_SPEED_SLOW) {
            currentSpeed = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        } else if (mBuilder.getScrollSpeed() == SCROLL_SPEED_MEDIUM) {
            // The Builder's default SCROLL_SPEED_MEDIUM moves the text by the pixel size of dp_7
            // on every frame; codes with no match step by a fixed 10 px.
            currentSpeed = context.getResources().getDimensionPixelSize(R.dimen.dp_7);
        } else if (mBuilder.getScrollSpeed() == SCROLL_SPEED_FAST) {
            currentSpeed = context.getResources().getDimensionPixelSize(R.dimen.dp_9);
        } else if (mBuilder.getScrollSpeed() == SCROLL_SPEED_PARTICULARLY_FAST) {
            currentSpeed = (int) SPUtil.getInstance(context).getData(CommonParameters.SP_KEY_TV_SPEED,
                    context.getResources().getDimensionPixelSize(R.dimen.dp_5));
        } else if (mBuilder.getScrollSpeed() == SCROLL_SPEED_ZIDINGYI) {
            currentSpeed = (int) SPUtil.getInstance(context).getData(CommonParameters.SP_KEY_TV_SPEED,
                    context.getResources().getDimensionPixelSize(R.dimen.dp_5));
        } else {
            currentSpeed = 10;
        }
        mPaint.setColor(Color.parseColor(getColor(mBuilder.getTextColor())));

    }

    /**
     * Number of message copies, each followed by two spaces, that form the scrolling strip; a
     * reset happens only after the strip has moved its full width.
     */
    private static final int CYCLE_INDEX = 100;//可支持长度
    private float currentTextY;
    private float currentTextX;

    /**
     * 测量内容显示的位置
     */
    private void measureTextlLocation() {
        // Direction and scroll flag are re-read from the builder each time this runs, so edits to
        // them take effect when the strip next restarts.
        isScroll = mBuilder.isScroll();
        scrollDirection = mBuilder.getScrollDirection();
        StringBuilder textTemp = new StringBuilder();
        for (int i = 0; i < CYCLE_INDEX; i++) {
            textTemp.append(mBuilder.getMsg());
            textTemp.append("  ");
        }
        // Example: a 20000 px strip with a 10 px step starts at x = -20000 and reaches 0 after
        // 2000 frames, when it resets.
        if (mBuilder.getScrollDirection() == SCROLLDIRECTION_LEFT_TO_RIGHT) {//0从左向右运动
            drawString = textTemp.toString();
            Paint.FontMetrics mFontMetrics = mPaint.getFontMetrics();
            //文字宽度
            stringWidth = mPaint.measureText(drawString);
            //文字起始y轴位置
            currentTextY = getMeasuredHeight() / 2 + ((Math.abs(mFontMetrics.ascent) - mFontMetrics.descent) / 2);
            //x轴起始负stringWidth开始，移动到0结束.
            currentTextX = -stringWidth;//打印在控件的最左边
        } else if (mBuilder.getScrollDirection() == SCROLLDIRECTION_RIGHT_TO_LEFT) {//1从右向左运动
            drawString = textTemp.toString();
            Paint.FontMetrics mFontMetrics = mPaint.getFontMetrics();
            //文字宽度
            stringWidth = mPaint.measureText(drawString);
            //文字起始y轴位置
            currentTextY = getMeasuredHeight() / 2 + ((Math.abs(mFontMetrics.ascent) - mFontMetrics.descent) / 2);
            // Starts at the right edge; onDraw resets it once x + stringWidth drops below 0, which
            // means the whole strip has left past the left side.
            currentTextX = width;//打印在控件的最右边
        } else {
            //不移动很简单，直接让文本居中即可
            drawString = mBuilder.getMsg();
            //文字起始y轴位置
            Paint.FontMetrics mFontMetrics = mPaint.getFontMetrics();
            // Baseline centring: height 200, ascent -80 and descent 20 give 100 + (80 - 20) / 2 =
            // 130; halving the height is integer division.
            currentTextY = getMeasuredHeight() / 2 + ((Math.abs(mFontMetrics.ascent) - mFontMetrics.descent) / 2);
            // Uses getWidth() rather than width; a 1080 px view and 400 px of text give x = 540 -
            // 200 = 340.
            currentTextX = getWidth() / 2 - mPaint.measureText(drawString) / 2;
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning before invalidate stops the animation loop as well as the drawing.
        if (!isStart) {
            return;
        }
        if (mBuilder == null) {
            return;
        }
        if (!isScroll) {
            //不需要滚动,只需要绘制一次即可
            canvas.drawText(drawString, currentTextX, currentTextY, mPaint);
        } else {
            // Draws at the current x, then moves it; the invalidate at the end asks for the next
            // frame, so the step is per frame rather than per unit of time.
            canvas.drawText(drawString, currentTextX, currentTextY, mPaint);
            if (scrollDirection == SCROLLDIRECTION_LEFT_TO_RIGHT) {//0从左向右滚动
                //移动距离+currentSpeed
                currentTextX += currentSpeed;
                //超过屏幕外直接重新绘制
                if (currentTextX >= 0) {
                    // measureTextlLocation resets x and invalidates on its own, which keeps the
                    // loop running after a wrap.
                    measureTextlLocation();
                    return;//防止重复调用下面的绘制逻辑
                }
            } else if (scrollDirection == SCROLLDIRECTION_RIGHT_TO_LEFT) {//从右向左滚动
                //移动距离-currentSpeed
                currentTextX -= currentSpeed;
                //超过屏幕外直接重新绘制
                if (0 > currentTextX + stringWidth) {
                    measureTextlLocation();
                    return;
                }
            }
            //重新绘制进行下次移动
            invalidate();
        }
    }


    private boolean isStart = false;

    public boolean isStart() {
        return isStart;
    }

    /**
     * Stopping does not invalidate; the frame already requested draws no text and asks for no
     * more.
     */
    public void setStart(boolean start) {
        isStart = start;
        if (start) {
            invalidate();
        }
    }


    /**
     * Copies of the builder's direction and of the per-frame pixel step from initData.
     */
    private int scrollDirection = 0;
    private int currentSpeed = 0;

    /**
     * The listener fires before the builder is touched, so mBuilder must already exist or the call
     * fails after notifying it.
     */
    public void setBgColor(int bgColor) {
        if (onBgColorChange != null)
            onBgColorChange.onBgColorChange(bgColor);
        mBuilder.setBgColor(bgColor);
        SPUtil.getInstance(context).setBean(CommonParameters.SP_KEY_SCROLLTEXTVIEW_BUILDER, mBuilder);
    }

    public void setOnBgColorChange(OnBgColorChange onBgColorChange) {
        this.onBgColorChange = onBgColorChange;
    }

    public interface OnBgColorChange {
        /**
         * 背景区改变回调
         */
        void onBgColorChange(int bgColor);
    }

    public interface OnStateCallBack {
        /**
         * 修改文字大小
         */
        void onTextSize(int textSize);

        /**
         * 修改文字速度
         */
        void onTextSpeed(int textSpeed);

    }

    /**
     * Maps a color code to a #rrggbb string for Color.parseColor; the final return covers every
     * unmatched code.
     */
    public String getColor(int index) {
        if (index == SCROLL_SELECT_WHITE) {//白色
            return "#ffffff";
        }
        if (index == SCROLL_SELECT_BLACK) {//黑色
            return "#000000";
        }
        if (index == SCROLL_SELECT_RED) {//红色
            return "#ff0000";
        }
        if (index == SCROLL_SELECT_FUCHISA) {//品红
            return "#ff00ff";
        }
        if (index == SCROLL_SELECT_LAWNGREEN) {//草坪绿
            return "#7cfc00";
        }
        if (index == SCROLL_SELECT_YELLOW) {//黄色
            return "#ffff00";
        }
        //绿色
        if (index == SCROLL_SELECT_LIME) {
            return "#00ff00";
        }
        //蓝色
        if (index == SCROLL_SELECT_BLUE) {
            return "#0000ff";
        }
        return "#ffffff";
    }

    /**
     * Plain settings holder with defaults: welcome message, medium size, right-to-left, white
     * text, medium speed, scrolling on, black background.
     */
    public static class Builder {
        private String msg = "欢迎使用字幕滚动app！";//初始字体显示内容
        private int textSize = TEXT_SIZE_MEDIUM;

        public int getBgColor() {
            return bgColor;
        }

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }

        private int scrollDirection = SCROLLDIRECTION_RIGHT_TO_LEFT;

        private int textColor = SCROLL_SELECT_WHITE;
        private int scrollSpeed = SCROLL_SPEED_MEDIUM;
        private boolean isScroll = true;
        private int bgColor = SCROLL_SELECT_BLACK;

        public Builder() {

        }

        /**
         * Copies all seven settings from another builder, so the copy can be changed without
         * touching the original.
         */
        public Builder(Builder builder) {
            msg = builder.getMsg();
            textSize = builder.getTextSize();
            textColor = builder.getTextColor();
            scrollDirection = builder.getScrollDirection();
            scrollSpeed = builder.getScrollSpeed();
            isScroll = builder.isScroll();
            bgColor = builder.getBgColor();
        }

        /**
         * Takes raw codes without checking them; unknown codes fall back to defaults in initData
         * and getColor.
         */
        public Builder(String msg, int textSize, int textColor, int scrollDirection, int scrollSpeed, boolean isScroll, int bgColor) {

            this.msg = msg;
            this.textSize = textSize;
            this.textColor = textColor;
            this.scrollDirection = scrollDirection;
            this.scrollSpeed = scrollSpeed;
            this.isScroll = isScroll;
            this.bgColor = bgColor;
        }

        public String getMsg() {
            return msg;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public int getTextSize() {
            return textSize;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public int getTextColor() {
            return textColor;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public int getScrollDirection() {
            return scrollDirection;
        }

        public Builder setScrollDirection(int scrollDirection) {
            this.scrollDirection = scrollDirection;
            return this;
        }

        public int getScrollSpeed() {
            return scrollSpeed;
        }

        public Builder setScrollSpeed(int scrollSpeed) {
            this.scrollSpeed = scrollSpeed;
            return this;
        }

        public boolean isScroll() {
            return isScroll;
        }

        public Builder setScroll(boolean scroll) {
            isScroll = scroll;
            return this;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "msg='" + msg + '\'' +
                    ", textSize=" + textSize +
                    ", scrollDirection=" + scrollDirection +
                    ", textColor=" + textColor +
                    ", scrollSpeed=" + scrollSpeed +
                    ", isScroll=" + isScroll +
                    ", bgColor=" + bgColor +
                    '}';
        }
    }

}
