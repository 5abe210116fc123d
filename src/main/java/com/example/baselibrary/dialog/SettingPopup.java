/*
 * Full-screen settings panel that edits a ScrollTextView's builder: direction, text size, speed,
 * text color, background color and the scrolling message. On opening it shows the builder's
 * current values in the radio groups. It then attaches one shared listener that writes each pick
 * into the builder and pushes it back with setBuilder; background picks are also applied to the
 * view directly. The message is applied on the keyboard's done action or by the finish button.
 * Dismissing drops both references, so the panel is not usable after it closes.
 */
package com.example.baselibrary.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.baselibrary.CommonParameters;
import com.example.baselibrary.R;
import com.example.baselibrary.utils.SPUtil;
import com.example.baselibrary.widgets.ScrollTextView;
import com.lxj.xpopup.impl.FullScreenPopupView;

public class SettingPopup extends FullScreenPopupView {
    private ScrollTextView scrollTextView;
    /**
     * Obtained once in the constructor. Every setting is written into this object and then handed
     * back to the view, so edits build up across picks.
     */
    private ScrollTextView.Builder builder;
    public SettingPopup(Context context, ScrollTextView scrollTextView) {
        super(context);
        this.scrollTextView = scrollTextView;
        this.builder = scrollTextView.getBuilder();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_dialog_setting;
    }

    private RadioGroup radiogroupDirection;
    private RadioGroup radiogroupTextSize;
    private RadioGroup radiograduoSpeed;
    private RadioGroup radiogroupSelectColor;
    private RadioGroup radiogroupBgSelectColor;
    private EditText scrollText;
    private TextView tv_size;
    private TextView tv_speed;
    /**
     * Optional, and called only from the return button, after dismissal has started.
     */
    OnBack onBack;


    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        radiogroupDirection = contentView.findViewById(R.id.radiogroup_direction);
        radiogroupTextSize = contentView.findViewById(R.id.radiogroup_text_size);
        radiograduoSpeed = contentView.findViewById(R.id.radiograduo_speed);
        radiogroupSelectColor = contentView.findViewById(R.id.radiogroup_select_color);
        radiogroupBgSelectColor = contentView.findViewById(R.id.radiogroup_bg_select_color);
        scrollText = contentView.findViewById(R.id.scroll_text);
        tv_size = contentView.findViewById(R.id.tv_size);
        tv_speed = contentView.findViewById(R.id.tv_speed);
        // 返回按钮
        findViewById(R.id.btn_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // onBack may be null and fires only here, not when the finish button or anything
                // else closes the panel.
                if (onBack != null) {onBack.onBack();}
            }
        });
        // 滚动方向
        if (builder.getScrollDirection() == ScrollTextView.SCROLLDIRECTION_LEFT_TO_RIGHT) {
            // radio_to_left stands for SCROLLDIRECTION_LEFT_TO_RIGHT here and in the listener
            // below; the two mappings must stay in step.
            radiogroupDirection.check(R.id.radio_to_left);
        } else if (builder.getScrollDirection() == ScrollTextView.SCROLLDIRECTION_RIGHT_TO_LEFT) {
            radiogroupDirection.check(R.id.radio_to_right);
        } else if (builder.getScrollDirection() == ScrollTextView.SCROLLDIRECTION_NO_MOVE) {
            radiogroupDirection.check(R.id.radio_to_immobility);
        }
        // 文字大小 选择
        if (builder.getTextSize() == ScrollTextView.TEXT_SIZE_SMALL) {
            radiogroupTextSize.check(R.id.radio_small);
        } else if (builder.getTextSize() == ScrollTextView.TEXT_SIZE_MEDIUM) {
            radiogroupTextSize.check(R.id.radio_medium);
        } else if (builder.getTextSize() == ScrollTextView.TEXT_SIZE_LAGRE) {
            radiogroupTextSize.check(R.id.radio_lagre);
        }
        if (builder.getTextSize() == ScrollTextView.TEXT_SIZE_ZIDINGYI) {
            radiogroupTextSize.check(R.id.radio_zidingyi);
        }
        // 滚动速度
        if (builder.getScrollSpeed() == ScrollTextView.SCROLL_SPEED_SLOW) {
            radiograduoSpeed.check(R.id.radio_speed_slow);
        } else if (builder.getScrollSpeed() == ScrollTextView.SCROLL_SPEED_MEDIUM) {
            radiograduoSpeed.check(R.id.radio_speed_medium);
        } else if (builder.getScrollSpeed() == ScrollTextView.SCROLL_SPEED_FAST) {
            radiograduoSpeed.check(R.id.radio_speed_fastfast);
        }
        if (builder.getScrollSpeed() == ScrollTextView.SCROLL_SPEED_ZIDINGYI) {
            radiograduoSpeed.check(R.id.radio_speed_zidingyi);
        }

        // Shows or hides the custom size and speed labels to match the builder's current values.
        initTvSizeAndrSpeedState();

        // 文字颜色
        if (builder.getTextColor() == ScrollTextView.SCROLL_SELECT_WHITE) {
            radiogroupSelectColor.check(R.id.radio_select_white);
        } else if (builder.getTextColor() == ScrollTextView.SCROLL_SELECT_BLACK) {
            radiogroupSelectColor.check(R.id.radio_select_black);
        } else if (builder.getTextColor() == ScrollTextView.SCROLL_SELECT_RED) {
            radiogroupSelectColor.check(R.id.radio_select_red);
        } else if (builder.getTextColor() == ScrollTextView.SCROLL_SELECT_FUCHISA) {
            radiogroupSelectColor.check(R.id.radio_select_fuchisa);
        } else if (builder.getTextColor() == ScrollTextView.SCROLL_SELECT_LAWNGREEN) {
            radiogroupSelectColor.check(R.id.radio_select_lawngreen);
        } else if (builder.getTextColor() == ScrollTextView.SCROLL_SELECT_YELLOW) {
            radiogroupSelectColor.check(R.id.radio_select_yellow);
        } else if (builder.getTextColor() == ScrollTextView.SCROLL_SELECT_LIME) {
            radiogroupSelectColor.check(R.id.radio_select_lime);
        } else if (builder.getTextColor() == ScrollTextView.SCROLL_SELECT_BLUE) {
            radiogroupSelectColor.check(R.id.radio_select_blue);
        }

        // Listeners are attached only after all the check() calls above. Pre-selecting the saved
        // values therefore never reaches onCheckedChangeListener, and nothing is pushed back to
        // the view while the panel opens.
        radiogroupDirection.setOnCheckedChangeListener(onCheckedChangeListener);
        radiogroupTextSize.setOnCheckedChangeListener(onCheckedChangeListener);
        radiograduoSpeed.setOnCheckedChangeListener(onCheckedChangeListener);
        radiogroupSelectColor.setOnCheckedChangeListener(onCheckedChangeListener);
        radiogroupBgSelectColor.setOnCheckedChangeListener(onCheckedChangeListener);

        // Pressing done on the keyboard applies the typed message at once, even when it is empty.
        // Returning false leaves the action unconsumed, so the default IME handling still runs.
        scrollText.setOnEditorActionListener((view, i, event) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                builder.setMsg(scrollText.getText().toString());
                scrollTextView.setBuilder(builder);
            }
            return false;
        });


        findViewById(R.id.btn_accomplish).setOnClickListener(v -> {
            String msg = scrollText.getText().toString();
            // The finish button applies the text only if it is non-empty and differs from the
            // builder's message. With the message 'Hi' and the field 'Hi', or with an empty field,
            // nothing is pushed and the panel just closes.
            if (TextUtils.isEmpty(msg) == false) {
                if (msg.equals(builder.getMsg()) == false) {
                    builder.setMsg(msg);
                    scrollTextView.setBuilder(builder);
                }
            }
            dismiss();
        });
    }

    /**
     * 初始化 界面设置
     */
    private void initTvSizeAndrSpeedState(){
        // Runs on opening and after every non-background pick, so the labels follow the selection.
        // A custom size shows tv_size with the value stored under SP_KEY_TV_SIZE, defaulting to
        // the pixel size of the sp_100 dimension. Any other size hides and clears the label and
        // removes its click listener.
        if (builder.getTextSize() == ScrollTextView.TEXT_SIZE_ZIDINGYI) {
            tv_size.setVisibility(View.VISIBLE);
            int data = (int)SPUtil.getInstance(getContext()).getData(CommonParameters.SP_KEY_TV_SIZE, getContext().getResources().getDimensionPixelSize(com.example.resourcelibrary.R.dimen.sp_100));
            // Shown as plain digits: a stored 120 displays as '120'.
            tv_size.setText( data+ "");
            tv_size.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            tv_size.setVisibility(View.GONE);
            tv_size.setText("");
            tv_size.setOnClickListener(null);
        }

        // Speed follows the same rule: a custom speed shows the value stored under
        // SP_KEY_TV_SPEED, defaulting to the pixel size of dp_5.
        if (builder.getScrollSpeed() == ScrollTextView.SCROLL_SPEED_ZIDINGYI) {
            tv_speed.setVisibility(View.VISIBLE);
            int data = (int)SPUtil.getInstance(getContext()).getData(CommonParameters.SP_KEY_TV_SPEED, getContext().getResources().getDimensionPixelSize(com.example.resourcelibrary.R.dimen.dp_5));
            tv_speed.setText(data + "");
            tv_speed.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            tv_speed.setVisibility(View.GONE);
            tv_speed.setText("");
            tv_speed.setOnClickListener(null);
        }
    }

    /**
     * One listener serves all five groups and dispatches on the checked button id alone, so ids
     * must be unique across the groups.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Both references are nulled in onDismiss, so a check change that arrives afterwards
            // is ignored here.
            if (scrollTextView == null || builder == null) {return;}

            // 向左滚动 0
            if (checkedId == R.id.radio_to_left) {
                builder.setScrollDirection(ScrollTextView.SCROLLDIRECTION_LEFT_TO_RIGHT);
            } else if (checkedId == R.id.radio_to_right){
                // 向右滚动 1
                builder.setScrollDirection(ScrollTextView.SCROLLDIRECTION_RIGHT_TO_LEFT);
            } else if (checkedId == R.id.radio_to_immobility){
                // 不滚动 2
                builder.setScrollDirection(ScrollTextView.SCROLLDIRECTION_NO_MOVE);
            } else if (checkedId == R.id.radio_small){
                // 小字 3
                builder.setTextSize(ScrollTextView.TEXT_SIZE_SMALL);
            } else if (checkedId == R.id.radio_medium){
                // 中字 4
                builder.setTextSize(ScrollTextView.TEXT_SIZE_MEDIUM);
            } else if (checkedId == R.id.radio_lagre){
                // 大字 5
                builder.setTextSize(ScrollTextView.TEXT_SIZE_LAGRE);

            } else if (checkedId == R.id.radio_speed_slow){
                // 慢速 6
                builder.setScrollSpeed(ScrollTextView.SCROLL_SPEED_SLOW);

            } else if (checkedId == R.id.radio_speed_medium){
                // 中速 7
                builder.setScrollSpeed(ScrollTextView.SCROLL_SPEED_MEDIUM);
            } else if (checkedId == R.id.radio_speed_fastfast){
                // 高速 8
                builder.setScrollSpeed(ScrollTextView.SCROLL_SPEED_FAST);

            } else if (checkedId == R.id.radio_select_white){
                // 白色 10
                builder.setTextColor(ScrollTextView.SCROLL_SELECT_WHITE);

            } else if (checkedId == R.id.radio_select_black){
                // 黑色 11
                builder.setTextColor(ScrollTextView.SCROLL_SELECT_BLACK);

            } else if (checkedId == R.id.radio_select_red){
                // 红色 12
                builder.setTextColor(ScrollTextView.SCROLL_SELECT_RED);

            }  else if (checkedId == R.id.radio_select_fuchisa){
                // 紫红色 13
                builder.setTextColor(ScrollTextView.SCROLL_SELECT_FUCHISA);

            }  else if (checkedId == R.id.radio_select_lawngreen){
                // 草绿色 14
                builder.setTextColor(ScrollTextView.SCROLL_SELECT_LAWNGREEN);

            }  else if (checkedId == R.id.radio_select_yellow){
                // 黄色 16
                builder.setTextColor(ScrollTextView.SCROLL_SELECT_YELLOW);

            }  else if (checkedId == R.id.radio_select_lime){
                // 亮绿色 17
                builder.setTextColor(ScrollTextView.SCROLL_SELECT_LIME);

            }  else if (checkedId == R.id.radio_select_blue){
                // 蓝色 18
                builder.setTextColor(ScrollTextView.SCROLL_SELECT_BLUE);

            } else if (checkedId == R.id.radio_bg_select_white) {
                // 背景白色 10
                builder.setBgColor(ScrollTextView.SCROLL_SELECT_WHITE);
                // Background picks update the builder and also call setBgColor on the view, then
                // return. They skip setBuilder and the label refresh below.
                scrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_WHITE);
                return;
            }  else if (checkedId == R.id.radio_bg_select_black) {
                // 背景黑色 11
                builder.setBgColor(ScrollTextView.SCROLL_SELECT_BLACK);
                scrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_BLACK);
                return;
            }  else if (checkedId == R.id.radio_bg_select_red) {
                // 背景红色 12
                builder.setBgColor(ScrollTextView.SCROLL_SELECT_RED);
                scrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_RED);
                return;
            } else if (checkedId == R.id.radio_bg_select_fuchisa) {
                // 背景紫红色 13
                builder.setBgColor(ScrollTextView.SCROLL_SELECT_FUCHISA);
                scrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_FUCHISA);
                return;
            } else if (checkedId == R.id.radio_bg_select_lawngreen) {
                builder.setBgColor(ScrollTextView.SCROLL_SELECT_LAWNGREEN);
                // The builder is updated as well as the view so that the builder pushed by later
                // picks keeps the chosen background.
                scrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_LAWNGREEN);
                // 背景草绿色 14
                return;
            } else if (checkedId == R.id.radio_bg_select_yellow) {
                builder.setBgColor(ScrollTextView.SCROLL_SELECT_YELLOW);
                scrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_YELLOW);
                // 背景黄色 16
                return;
            } else if (checkedId == R.id.radio_bg_select_lime) {
                builder.setBgColor(ScrollTextView.SCROLL_SELECT_LIME);
                scrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_LIME);

                // 背景亮绿色 17
                return;
            } else if (checkedId == R.id.radio_bg_select_blue) {
                builder.setBgColor(ScrollTextView.SCROLL_SELECT_BLUE);
                scrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_BLUE);
                // 背景蓝色 18
                return;
            } else {
                // Ids that no branch matches also land here and fall through, so the builder is
                // re-applied unchanged.
                if (checkedId == R.id.radio_zidingyi){
                    // 自定义大小
                    builder.setTextSize(ScrollTextView.TEXT_SIZE_ZIDINGYI);
                } else if (checkedId == R.id.radio_speed_zidingyi){
                    // 自定义速度
                    builder.setScrollSpeed(ScrollTextView.SCROLL_SPEED_ZIDINGYI);
                }
            }

            // Every non-background pick re-applies the whole builder. The labels are then
            // refreshed, since a size or speed pick may switch them on or off.
            scrollTextView.setBuilder(builder);
            initTvSizeAndrSpeedState();
        }
    };

    public void setOnBack(OnBack onBack) {
        this.onBack = onBack;
    }

    public interface OnBack {
        void onBack();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Releases the view and builder; after this the change listener returns early.
        builder= null;
        scrollTextView = null;
    }
}
