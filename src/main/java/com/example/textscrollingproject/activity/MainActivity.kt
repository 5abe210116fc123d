/*
 * Runs a full-screen scrolling text display in a ScrollTextView, with an overlay panel for editing
 * the message, scroll direction, text size, speed, text colour and background colour. onCreate
 * calls initView, which only finds views and attaches listeners. The display settings arrive later
 * in onGlobalLayout, which loads a saved ScrollTextView.Builder (or a new one), fills in the
 * message and applies it. From then on every panel control changes that one shared builder and
 * applies it again through setBuilder, while the custom size and speed numbers are written to
 * SPUtil directly. Each newly applied message is also added to the HistoryListDataUtils history.
 */
package com.example.textscrollingproject.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.baselibrary.CommonParameters
import com.example.baselibrary.utils.HistoryListDataUtils
import com.example.baselibrary.utils.SPUtil
import com.example.baselibrary.widgets.ScrollTextView
import com.example.textscrollingproject.R

/**
 * 跑马灯效果。
 */
class MainActivity : AppCompatActivity(), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Message passed in through the intent under CommonParameters.KEY_CONTENT; when non-null it
     * replaces the builder's msg in onGlobalLayout, otherwise a fixed welcome text is used.
     */
    private var stringValue: String? = null
    private lateinit var mScrollTextView: ScrollTextView
    private lateinit var radiogroupDirection: RadioGroup
    private lateinit var radiogroupTextSize: RadioGroup
    private lateinit var radiograduoSpeed: RadioGroup
    private lateinit var radiogroupSelectColor: RadioGroup
    private lateinit var radiogroupBgSelectColor: RadioGroup
    /**
     * The settings overlay; its visibility is what the Back/Home handler in onKeyDown toggles.
     */
    private var settingLayout: RelativeLayout? = null
    private var scrollText: EditText? = null
    private lateinit var tvSize: EditText
    private lateinit var tvSpeed: EditText
    private lateinit var relativeLayout: RelativeLayout
    /**
     * Shared display settings that all handlers change before calling setBuilder; it stays null
     * until onGlobalLayout has run.
     */
    private var builder: ScrollTextView.Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks the window to draw the system bar backgrounds itself, before the content view is
        // set.
        window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setContentView(R.layout.activity_main)
        initView()
    }

    private fun initView() {
        mScrollTextView = findViewById(R.id.scrollView)
        relativeLayout = findViewById(R.id.parentlayout)
        stringValue = intent.getStringExtra(CommonParameters.KEY_CONTENT)
        // Keeps the parent layout's colour in step with the scroll view's background; getColor
        // must return a string that Color.parseColor accepts (such as "#RRGGBB"), because
        // parseColor throws on anything else.
        mScrollTextView.setOnBgColorChange { value ->
            relativeLayout.setBackgroundColor(Color.parseColor(mScrollTextView.getColor(value)))
        }
        val viewTreeObserver = mScrollTextView.viewTreeObserver
        // Registered here and removed on the first callback, so onGlobalLayout does its setup
        // exactly once, after the first layout pass.
        viewTreeObserver?.addOnGlobalLayoutListener(this)
        settingLayout = findViewById(R.id.setting_layout)
        radiogroupDirection = findViewById(R.id.radiogroup_direction)
        radiogroupTextSize = findViewById(R.id.radiogroup_text_size)
        radiograduoSpeed = findViewById(R.id.radiograduo_speed)
        radiogroupSelectColor = findViewById(R.id.radiogroup_select_color)
        radiogroupBgSelectColor = findViewById(R.id.radiogroup_bg_select_color)
        scrollText = findViewById(R.id.scroll_text)
        tvSize = findViewById(R.id.tv_size)
        tvSpeed = findViewById(R.id.tv_speed)
        // All five groups share one listener, which dispatches on checkedId, so radio ids must be
        // unique across the groups.
        radiogroupDirection.setOnCheckedChangeListener(onCheckedChangeListener)
        radiogroupTextSize.setOnCheckedChangeListener(onCheckedChangeListener)
        radiograduoSpeed.setOnCheckedChangeListener(onCheckedChangeListener)
        radiogroupSelectColor.setOnCheckedChangeListener(onCheckedChangeListener)
        radiogroupBgSelectColor.setOnCheckedChangeListener(onCheckedChangeListener)
        // The only exit from the screen, because onKeyDown consumes Back and Home: it hides the
        // panel, stops scrolling, then finishes.
        findViewById<View>(R.id.btn_return).setOnClickListener {
            settingLayout?.visibility = View.GONE
            mScrollTextView.setStart(false)
            finish()
        }
        // The text checks below run only for IME_ACTION_DONE, but the panel is hidden for any
        // editor action, and returning false leaves the action to the keyboard's default handling.
        scrollText?.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val scrollTextStr = scrollText?.text.toString()
                if (!TextUtils.isEmpty(scrollTextStr)) {
                    // Entering the text already shown does not re-apply the builder or add a
                    // history entry, so re-confirming the same message adds no repeat to history.
                    if (scrollTextStr != builder!!.msg) {
                        builder!!.msg = scrollText?.text.toString()
                        mScrollTextView.setBuilder(builder)
                        // Passes the current stored list together with the new text, so the saved
                        // history is that list with this entry added.
                        HistoryListDataUtils.saveHistoryListData(this,
                            HistoryListDataUtils.getHistoryListData(this), scrollTextStr)
                    }

                }
            }
            settingLayout?.visibility = View.GONE
            false
        })
        // Same apply-and-record steps as the Done action, started by the confirm button; empty
        // input just closes the panel and keeps the current message.
        findViewById<View>(R.id.btn_accomplish).setOnClickListener {
            val content = scrollText?.text.toString()
            if (!TextUtils.isEmpty(content)) {
                if (content != builder!!.msg) {
                    builder!!.msg = content
                    mScrollTextView.setBuilder(builder)
                    HistoryListDataUtils.saveHistoryListData(this,
                        HistoryListDataUtils.getHistoryListData(this), content)
                }
            }
            settingLayout?.visibility = View.GONE
        }
        // Saved custom size, with the sp_100 dimension in pixels as the fallback; the local
        // shadows the field, hence this@MainActivity on the next lines.
        val tvSize:Int = SPUtil.getInstance(this).getData(CommonParameters.SP_KEY_TV_SIZE , resources.getDimensionPixelSize(com.example.resourcelibrary.R.dimen.sp_100)) as Int
        this@MainActivity.tvSize.setText(tvSize.toString())
        // The watcher is attached after setText, so filling in the saved value does not trigger a
        // write back to SPUtil.
        this@MainActivity.tvSize.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // For example, typing "250" stores 250 under SP_KEY_TV_SIZE and applies the builder
            // again; clearing the field or typing "25a" makes toInt throw, so only the toast
            // appears and the stored value stays as it was.
            override fun afterTextChanged(str: Editable?) {
                try {
                    val size = str.toString().toInt()
                    SPUtil.getInstance(this@MainActivity).setData(CommonParameters.SP_KEY_TV_SIZE , size)
                    mScrollTextView.setBuilder(builder)
                } catch (e : Exception){
                    Toast.makeText(this@MainActivity , "输入有误" , Toast.LENGTH_SHORT).show()
                    Log.e("devlog" ,"e SP_KEY_TV_SIZE= ${e.message}")
                }
            }
        })
        // Saved custom speed, falling back to the dp_5 dimension in pixels, handled the same way
        // as the size above.
        val tvSpeed:Int = SPUtil.getInstance(this).getData(CommonParameters.SP_KEY_TV_SPEED , resources.getDimensionPixelSize(com.example.resourcelibrary.R.dimen.dp_5)) as Int
        this@MainActivity.tvSpeed.setText(tvSpeed.toString())
        this@MainActivity.tvSpeed.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Same rule as the size field: only text that parses to an Int is saved to
            // SP_KEY_TV_SPEED and applied again.
            override fun afterTextChanged(str: Editable?) {
                try {
                    val speed = str.toString().toInt()
                    SPUtil.getInstance(this@MainActivity).setData(CommonParameters.SP_KEY_TV_SPEED , speed)
                    mScrollTextView.setBuilder(builder)
                } catch (e : Exception){
                    Toast.makeText(this@MainActivity , "输入有误" , Toast.LENGTH_SHORT).show()
                    Log.e("devlog" ,"e SP_KEY_TV_SPEED = ${e.message}")
                }
            }
        })
    }

    override fun onGlobalLayout() {
        val observer = mScrollTextView.viewTreeObserver
        // Removed first so that later layout passes do not reload the builder and reset msg, which
        // would drop text the user has entered.
        observer?.removeOnGlobalLayoutListener(this)
        // getBean yields null when nothing is stored, so the first run starts from a Builder with
        // its default values.
        builder = SPUtil.getInstance(this).getBean(CommonParameters.SP_KEY_SCROLLTEXTVIEW_BUILDER, ScrollTextView.Builder::class.java) ?: ScrollTextView.Builder()
        relativeLayout.setBackgroundColor(Color.parseColor(mScrollTextView.getColor(builder!!.bgColor)))


        if (stringValue != null) {
            builder?.msg=stringValue
        } else {
            builder?.msg= "欢迎使用全屏字幕滚动App"
        }
        // Applied only after msg is set, so the first frame already shows the intent text or the
        // welcome text.
        mScrollTextView.setBuilder(builder)
        //首次打开显示设置界面
        val first = SPUtil.getInstance(this).getData(CommonParameters.SP_FIRST , false) as Boolean
        if(!first){
            SPUtil.getInstance(this).setData(CommonParameters.SP_FIRST , true)
            SPUtil.getInstance(this).setData(CommonParameters.SP_KEY_TV_SIZE , resources.getDimensionPixelSize(com.example.resourcelibrary.R.dimen.sp_100))
            SPUtil.getInstance(this).setData(CommonParameters.SP_KEY_TV_SPEED , resources.getDimensionPixelSize(com.example.resourcelibrary.R.dimen.dp_5))
            showSettingView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts scrolling when returning to the screen if the view reports it is not running.
        if (mScrollTextView.isStart == false) {
            mScrollTextView.setStart(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("dev12345" , "onDestroy onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Home and Back toggle the settings panel instead of leaving, and returning true consumes
        // the key, so btn_return is the way out of the activity.
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            // With a null settingLayout the else branch does nothing, but the key is still
            // consumed.
            if (settingLayout != null && settingLayout!!.visibility == View.GONE) {
                showSettingView()
            } else {
                settingLayout?.visibility = View.GONE
            }
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Syncs the radio groups from the current builder, so builder must already be set by
     * onGlobalLayout. RadioGroup.check fires the shared listener when the selection changes, which
     * writes the same value back and applies the builder again. A value that matches no case
     * leaves that group as it was.
     */
    private fun showSettingView() {
        settingLayout?.visibility = View.VISIBLE
        // The mapping is crossed by name (LEFT_TO_RIGHT with radio_to_left); the listener uses the
        // same pairs, so any change must be made in both places.
        when (builder!!.scrollDirection) {
            ScrollTextView.SCROLLDIRECTION_LEFT_TO_RIGHT -> radiogroupDirection.check(R.id.radio_to_left)
            ScrollTextView.SCROLLDIRECTION_RIGHT_TO_LEFT -> radiogroupDirection.check(R.id.radio_to_right)
            ScrollTextView.SCROLLDIRECTION_NO_MOVE -> radiogroupDirection.check(R.id.radio_to_immobility)
        }
        when (builder!!.textSize) {
            ScrollTextView.TEXT_SIZE_SMALL -> radiogroupTextSize.check(R.id.radio_small)
            ScrollTextView.TEXT_SIZE_MEDIUM -> radiogroupTextSize.check(R.id.radio_medium)
            ScrollTextView.TEXT_SIZE_LAGRE -> radiogroupTextSize.check(R.id.radio_lagre)
            ScrollTextView.TEXT_SIZE_EXTRA_LARGE -> radiogroupTextSize.check(R.id.radio_extra_large)
        }
        when (builder!!.scrollSpeed) {
            ScrollTextView.SCROLL_SPEED_SLOW -> radiograduoSpeed.check(R.id.radio_speed_slow)
            ScrollTextView.SCROLL_SPEED_MEDIUM -> radiograduoSpeed.check(R.id.radio_speed_medium)
            ScrollTextView.SCROLL_SPEED_FAST -> radiograduoSpeed.check(R.id.radio_speed_fastfast)
            ScrollTextView.SCROLL_SPEED_PARTICULARLY_FAST -> radiograduoSpeed.check(R.id.radio_speed_particularly_fastfast)
        }
        when (builder!!.textColor) {
            ScrollTextView.SCROLL_SELECT_WHITE -> radiogroupSelectColor.check(R.id.radio_select_white)
            ScrollTextView.SCROLL_SELECT_BLACK -> radiogroupSelectColor.check(R.id.radio_select_black)
            ScrollTextView.SCROLL_SELECT_RED -> radiogroupSelectColor.check(R.id.radio_select_red)
            ScrollTextView.SCROLL_SELECT_FUCHISA -> radiogroupSelectColor.check(R.id.radio_select_fuchisa)
            ScrollTextView.SCROLL_SELECT_LAWNGREEN -> radiogroupSelectColor.check(R.id.radio_select_lawngreen)
            ScrollTextView.SCROLL_SELECT_YELLOW -> radiogroupSelectColor.check(R.id.radio_select_yellow)
            ScrollTextView.SCROLL_SELECT_LIME -> radiogroupSelectColor.check(R.id.radio_select_lime)
            ScrollTextView.SCROLL_SELECT_BLUE -> radiogroupSelectColor.check(R.id.radio_select_blue)
        }
        initZiDindYiUi()
    }

    // Custom size / speed inputs are only shown for the largest size and fastest speed
    private fun initZiDindYiUi(){
        // The else-if is just the other half of the same check, so each field ends up either
        // VISIBLE or GONE, never left in its previous state.
        if(builder!!.textSize == ScrollTextView.TEXT_SIZE_EXTRA_LARGE){
            tvSize.visibility = View.VISIBLE
        }else if (builder!!.textSize != ScrollTextView.TEXT_SIZE_EXTRA_LARGE){
            tvSize.visibility = View.GONE
        }
        if(builder!!.scrollSpeed == ScrollTextView.SCROLL_SPEED_PARTICULARLY_FAST){
            tvSpeed.visibility = View.VISIBLE
        }else if(builder!!.scrollSpeed != ScrollTextView.SCROLL_SPEED_PARTICULARLY_FAST){
            tvSpeed.visibility = View.GONE
        }
    }

    /**
     * Turns a checked radio id into the matching builder field. Direction, size, speed and text
     * colour changes fall through to setBuilder and then to refreshing the custom inputs.
     */
    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        if (mScrollTextView != null) {
            val builder = this@MainActivity.builder
            // Checks made before onGlobalLayout has created the builder are ignored.
            if (builder != null) {
                when (checkedId) {
                    R.id.radio_to_left -> builder.scrollDirection = ScrollTextView.SCROLLDIRECTION_LEFT_TO_RIGHT
                    R.id.radio_to_right -> builder.scrollDirection = ScrollTextView.SCROLLDIRECTION_RIGHT_TO_LEFT
                    R.id.radio_to_immobility -> builder.scrollDirection = ScrollTextView.SCROLLDIRECTION_NO_MOVE
                    R.id.radio_small -> builder.textSize = ScrollTextView.TEXT_SIZE_SMALL
                    R.id.radio_medium -> builder.textSize = ScrollTextView.TEXT_SIZE_MEDIUM
                    R.id.radio_lagre -> builder.textSize = ScrollTextView.TEXT_SIZE_LAGRE
                    R.id.radio_extra_large -> builder.textSize = ScrollTextView.TEXT_SIZE_EXTRA_LARGE
                    R.id.radio_speed_slow -> builder.scrollSpeed = ScrollTextView.SCROLL_SPEED_SLOW
                    R.id.radio_speed_medium -> builder.scrollSpeed = ScrollTextView.SCROLL_SPEED_MEDIUM
                    R.id.radio_speed_fastfast -> builder.scrollSpeed = ScrollTextView.SCROLL_SPEED_FAST
                    R.id.radio_speed_particularly_fastfast -> builder.scrollSpeed = ScrollTextView.SCROLL_SPEED_PARTICULARLY_FAST
                    R.id.radio_select_white -> builder.textColor = ScrollTextView.SCROLL_SELECT_WHITE
                    R.id.radio_select_black -> builder.textColor = ScrollTextView.SCROLL_SELECT_BLACK
                    R.id.radio_select_red -> builder.textColor = ScrollTextView.SCROLL_SELECT_RED
                    R.id.radio_select_fuchisa -> builder.textColor = ScrollTextView.SCROLL_SELECT_FUCHISA
                    R.id.radio_select_lawngreen -> builder.textColor = ScrollTextView.SCROLL_SELECT_LAWNGREEN
                    R.id.radio_select_yellow -> builder.textColor = ScrollTextView.SCROLL_SELECT_YELLOW
                    R.id.radio_select_lime -> builder.textColor = ScrollTextView.SCROLL_SELECT_LIME
                    R.id.radio_select_blue -> builder.textColor = ScrollTextView.SCROLL_SELECT_BLUE
                    // Background choices return early: they set bgColor and call setBgColor
                    // instead of setBuilder, and the parent layout's colour comes from the
                    // onBgColorChange callback set in initView.
                    R.id.radio_bg_select_white -> {
                        builder.bgColor = ScrollTextView.SCROLL_SELECT_WHITE
                        mScrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_WHITE)
                        return@OnCheckedChangeListener
                    }
                    R.id.radio_bg_select_black -> {
                        builder.bgColor = ScrollTextView.SCROLL_SELECT_BLACK
                        mScrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_BLACK)
                        return@OnCheckedChangeListener
                    }
                    R.id.radio_bg_select_red -> {
                        builder.bgColor = ScrollTextView.SCROLL_SELECT_RED
                        mScrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_RED)
                        return@OnCheckedChangeListener
                    }
                    R.id.radio_bg_select_fuchisa -> {
                        builder.bgColor = ScrollTextView.SCROLL_SELECT_FUCHISA
                        mScrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_FUCHISA)
                        return@OnCheckedChangeListener
                    }
                    R.id.radio_bg_select_lawngreen -> {
                        builder.bgColor = ScrollTextView.SCROLL_SELECT_LAWNGREEN
                        mScrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_LAWNGREEN)
                        return@OnCheckedChangeListener
                    }
                    R.id.radio_bg_select_yellow -> {
                        builder.bgColor = ScrollTextView.SCROLL_SELECT_YELLOW
                        mScrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_YELLOW)
                        return@OnCheckedChangeListener
                    }
                    R.id.radio_bg_select_lime -> {
                        builder.bgColor = ScrollTextView.SCROLL_SELECT_LIME
                        mScrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_LIME)
                        return@OnCheckedChangeListener
                    }
                    R.id.radio_bg_select_blue -> {
                        builder.bgColor = ScrollTextView.SCROLL_SELECT_BLUE
                        mScrollTextView.setBgColor(ScrollTextView.SCROLL_SELECT_BLUE)
                        return@OnCheckedChangeListener
                    }
                }
                // Reached for every id that is not a background colour, including ids that match
                // no case, which simply apply the builder unchanged.
                mScrollTextView.setBuilder(builder)
                // Refreshes the custom size and speed inputs, so picking the extra-large size or
                // the fastest speed shows its number field straight away.
                initZiDindYiUi()
            }
        }
    }
}
