/*
 * Runs the welcome screen. It shows the stored history list and opens MainActivity with a chosen
 * entry, but only once the stored privacy-policy flag is true and both storage permissions are
 * granted. It also asks the server for a newer version and hosts the layout's click handlers for
 * the feedback, ad, push, cache and policy popups. onCreate binds the layout and view model,
 * starts the version check and may clear the agreement flag. onStart builds the list adapter, and
 * onResume refills it. The history list and the SPUtil keys (agreement flag, last version code,
 * ad-close flag, virtual number) are the state the handlers share.
 */
package com.example.textscrollingproject.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.efs.sdk.base.core.util.NetworkUtil
import com.example.baselibrary.CommonParameters
import com.example.baselibrary.bean.VersionInforBean
import com.example.baselibrary.dialog.ClearCachePopup
import com.example.baselibrary.dialog.FeedbackPopup
import com.example.baselibrary.dialog.PermissionsPopup
import com.example.baselibrary.dialog.PrivacyPolicyPopup
import com.example.baselibrary.dialog.UpdatePopup
import com.example.baselibrary.http.HttpCallBack
import com.example.baselibrary.http.HttpImpl
import com.example.baselibrary.utils.HistoryListDataUtils
import com.example.baselibrary.utils.OnClickCheck
import com.example.baselibrary.utils.SPUtil
import com.example.baselibrary.utils.VersionUtils
import com.example.textscrollingproject.R
import com.example.textscrollingproject.adapter.HistoryListAdapter
import com.example.textscrollingproject.databinding.ActivityWelcomeBinding
import com.example.textscrollingproject.popup.ADPopup
import com.example.textscrollingproject.popup.DingXiangTuiSongPopup
import com.example.textscrollingproject.viewmodel.WelcomeViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.zhouyou.http.exception.ApiException

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * Layout click handlers below are public methods that take a View; popups are shown with XPopup,
 * with outside touches disabled and a black navigation bar.
 */
class WelcomeActivity : AppCompatActivity() {
    private var disposable: Disposable? = null
    /**
     * Holds the pending latest-version request started in checkVersion, so onDestroy can cancel
     * it.
     */
    private var getLatestVersionDisposable: Disposable? = null
    private var adapter: HistoryListAdapter? = null
    private lateinit var welcomeViewModel: WelcomeViewModel
    /**
     * Reloaded from HistoryListDataUtils in onStart and resetList; item clicks and
     * onGotoMainActivity read it.
     */
    private var historyList: List<String>? = null   // 历史记录
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
     * press always show the toast.
     */
    private var lastKeyDown: Long = 0
    private lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this@WelcomeActivity, R.layout.activity_welcome)
        // The view model comes from this activity's viewModelStore, so it outlives configuration
        // changes, and it is bound to the layout on the next line.
        welcomeViewModel = ViewModelProvider(
            viewModelStore,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[WelcomeViewModel::class.java]
        binding.setViewModel(welcomeViewModel)
        // stop() reads binding and welcomeViewModel, so it must run after both are assigned; it
        // also starts the version check.
        stop()
        // This overrides the VISIBLE set inside stop(), so the version label ends up hidden.
        binding.tvVersionName.visibility = View.GONE
        binding.recyclerview.setLayoutManager(LinearLayoutManager(this@WelcomeActivity))
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // If ResourcesCompat returns null for the divider, the same id is fetched again through
        // Resources.getDrawable.
        val drawable = ResourcesCompat.getDrawable(
            resources,
            com.example.resourcelibrary.R.drawable.divider_item, null
        )
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        } else {
            dividerItemDecoration.setDrawable(
                resources.getDrawable(
                    com.example.resourcelibrary.R.drawable.divider_item,
                    null
                )
            )
        }
        binding.recyclerview.addItemDecoration(dividerItemDecoration)
        // A stored code of 0 means no earlier launch was recorded; the current code is saved and
        // the agreement flag is left alone.
        if (SPUtil.getInstance(this@WelcomeActivity)
                .getData(CommonParameters.SP_KEY_LAST_VERSION_CODE, 0) == 0
        ) {
            SPUtil.getInstance(this@WelcomeActivity).setData(CommonParameters.SP_KEY_LAST_VERSION_CODE,
                VersionUtils.getVersionCode(
                    this@WelcomeActivity
                )
            )
        } else if (SPUtil.getInstance(this@WelcomeActivity)
                .getData(CommonParameters.SP_KEY_LAST_VERSION_CODE, 0) as Int != VersionUtils.getVersionCode(
                this@WelcomeActivity
            )
        ) {
            SPUtil.getInstance(this@WelcomeActivity).setData(CommonParameters.SP_KEY_LAST_VERSION_CODE,
                VersionUtils.getVersionCode(
                    this@WelcomeActivity
                )
            )
            SPUtil.getInstance(this@WelcomeActivity).setData(CommonParameters.SP_KEY_AGREE_PRIVACY_POLICY, false)
        }
        // Shown here for first launches, version changes and earlier refusals.
        if (!checkPrivacyPolicy()) {
            showPrivacyPolicyPopup()
        }
    }

    override fun onStart() {
        super.onStart()
        // A new adapter and click listener are built each time the screen becomes visible;
        // onResume then refreshes its data.
        historyList = HistoryListDataUtils.getHistoryListData(this@WelcomeActivity)
        adapter = HistoryListAdapter(historyList)
        adapter!!.setOnItemClick(object : HistoryListAdapter.OnItemClick {
            override fun onItemClick(string: String) {
                // Without agreement a tap only reopens the policy popup; nothing is saved or
                // opened.
                if (checkPrivacyPolicy()) {
                    // The tapped string is saved into history before permissions are checked, so
                    // it is stored even if the user then denies storage access.
                    HistoryListDataUtils.saveHistoryListData(
                        this@WelcomeActivity,
                        historyList,
                        string
                    )
                    if (!XXPermissions.isGranted(
                            this@WelcomeActivity,
                            Permission.READ_EXTERNAL_STORAGE,
                            Permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        XXPermissions.with(this@WelcomeActivity)
                            .permission(
                                Permission.READ_EXTERNAL_STORAGE,
                                Permission.WRITE_EXTERNAL_STORAGE
                            )
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    all: Boolean
                                ) {
                                    // A partial grant (all == false) opens nothing; the user must
                                    // tap again.
                                    if (all) {
                                        val intent =
                                            Intent(
                                                this@WelcomeActivity,
                                                MainActivity::class.java
                                            )
                                        intent.putExtra(CommonParameters.KEY_CONTENT, string)
                                        startActivity(intent)
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    never: Boolean
                                ) {
                                    // Each denial shows PermissionsPopup; it can't be closed by
                                    // touching outside.
                                    super.onDenied(permissions, never)
                                    val popup =
                                        PermissionsPopup(this@WelcomeActivity)
                                    XPopup.Builder(this@WelcomeActivity)
                                        .dismissOnTouchOutside(false)
                                        .moveUpToKeyboard(true)
                                        .hasStatusBar(false)
                                        .navigationBarColor(
                                            getResources().getColor(
                                                com.bytedance.sdk.openadsdk.R.color.black
                                            )
                                        )   //导航栏颜色
                                        .asCustom(popup)
                                        .show()
                                }
                            })
                    } else {
                        // Both permissions already held: MainActivity opens at once with the
                        // tapped string under KEY_CONTENT.
                        val intent =
                            Intent(this@WelcomeActivity, MainActivity::class.java)
                        intent.putExtra(CommonParameters.KEY_CONTENT, string)
                        startActivity(intent)
                    }
                } else {
                    showPrivacyPolicyPopup()
                }
            }
        })
        binding.recyclerview.setAdapter(adapter)
    }

    /**
     * These three overrides only call super and add no behaviour.
     */
    override fun onRestart() {
        super.onRestart()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Sets the version label and the view model's welcome flag to false, then runs checkVersion;
     * it is called once, from onCreate.
     */
    private fun stop() {
        binding.tvVersionName.visibility = View.VISIBLE
        // %S upper-cases the argument, so a version name "1.2.0-beta" shows as "V 1.2.0-BETA".
        binding.tvVersionName.text =
            String.format("V %S", VersionUtils.getVersionName(this@WelcomeActivity))
        disposable?.dispose()
        welcomeViewModel.welcome.set(false)
        checkVersion()
    }

    override fun onResume() {
        super.onResume()
        // Reads the ad-close flag with false as default; only a true value hides linClose, and
        // nothing here makes it visible again.
        val isColse = SPUtil.getInstance(this@WelcomeActivity)
            .getData(CommonParameters.SP_KEY_COLSE_AD, false) as Boolean
        if (isColse) {
            binding.linClose.visibility = View.GONE
        }
        // Runs after onStart on every return to the screen, so entries saved from MainActivity
        // appear and the list scrolls to the top.
        resetList()
    }

    override fun onDestroy() {
        // Cancels a still-pending version request so its callback can't open the update popup
        // after the activity is gone.
        if (getLatestVersionDisposable != null && !getLatestVersionDisposable!!.isDisposed) getLatestVersionDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Layout click handler that opens MainActivity with the first history entry, under the same
     * agreement and permission gates as a list tap.
     */
    fun onGotoMainActivity(view: View) {
        if (checkPrivacyPolicy()) {
            if (XXPermissions.isGranted(
                    this@WelcomeActivity,
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                val intent =
                    Intent(this@WelcomeActivity, MainActivity::class.java)
                // historyList?.get(0) passes null as the extra when historyList itself is null.
                intent.putExtra(CommonParameters.KEY_CONTENT, historyList?.get(0))
                startActivity(intent)
            } else {
                XXPermissions.with(this@WelcomeActivity)
                    .permission(
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                    )
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // Opens only when every requested permission was granted.
                            if (all) {
                                val intent =
                                    Intent(this@WelcomeActivity, MainActivity::class.java)
                                intent.putExtra(CommonParameters.KEY_CONTENT, historyList?.get(0))
                                startActivity(intent)
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            super.onDenied(permissions, never)
                            val popup = PermissionsPopup(this@WelcomeActivity)
                            XPopup.Builder(this@WelcomeActivity)
                                .dismissOnTouchOutside(false)
                                .moveUpToKeyboard(true)
                                .hasStatusBar(false)
                                .navigationBarColor(
                                    resources.getColor(com.bytedance.sdk.openadsdk.R.color.black)
                                )   //导航栏颜色
                                .asCustom(popup)
                                .show()
                        }
                    })
            }
        } else {
            showPrivacyPolicyPopup()
        }
    }

    //隐私政策
    fun privacyPolicy(view: View) {
        // The popup opens only when OnClickCheck.checkDoubleClick() returns true.
        if (OnClickCheck.checkDoubleClick()) {
            // 弹出隐私政策
            showPrivacyPolicyPopup()
        }
    }

    //用户协议
    fun userAgreement(view: View) {
        // Shows the same policy popup as privacyPolicy.
        if (OnClickCheck.checkDoubleClick()) {
            showPrivacyPolicyPopup()
        }
    }

    //意见反馈
    fun feedback(view: View) {
        if (OnClickCheck.checkDoubleClick()) {
            // FeedbackPopup is built with this activity as its only argument; what it sends is
            // handled inside the popup.
            val feedbackPopup = FeedbackPopup(this)
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(true)
                .hasStatusBar(false)
                .navigationBarColor(getResources().getColor(com.bytedance.sdk.openadsdk.R.color.black)) //导航栏颜色
                .asCustom(feedbackPopup)
                .show()
        }
    }

    fun adShuoMing(view: View) {
        if (OnClickCheck.checkDoubleClick()) {
            // The activity is passed to ADPopup twice.
            val adPopup = ADPopup(this, this)
            XPopup.Builder(this@WelcomeActivity)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(true)
                .hasStatusBar(false)
                .navigationBarColor(getResources().getColor(com.bytedance.sdk.openadsdk.R.color.black)) //导航栏颜色
                .asCustom(adPopup)
                .show()
        }
    }

    /**
     * 鼎向推送
     */
    fun dingxiangtuisong(view: View) {
        if (OnClickCheck.checkDoubleClick()) {
            // Same popup setup as the other handlers, but the builder is held in a local before
            // configuring.
            val popup: XPopup.Builder = XPopup.Builder(this)
            popup.dismissOnTouchOutside(false)
                .moveUpToKeyboard(true)
                .hasStatusBar(false)
                .navigationBarColor(getResources().getColor(com.bytedance.sdk.openadsdk.R.color.black)) //导航栏颜色
                .asCustom(
                    DingXiangTuiSongPopup(this@WelcomeActivity, this)
                )
                .show()
        }
    }

    fun clearCache(view: View) {
        if (OnClickCheck.checkDoubleClick()) {
            val clearCachePopup = ClearCachePopup(this)
            clearCachePopup.setOnClearCacheCallBack(object : ClearCachePopup.OnClearCacheCallBack {
                // On agreement the SPUtil store is cleared and resetList reloads history, so the
                // list shows whatever HistoryListDataUtils now returns.
                override fun onAgreement() {
                    // If this drops the agreement flag, checkPrivacyPolicy falls back to false and
                    // the next navigation reopens the policy popup.
                    SPUtil.getInstance(this@WelcomeActivity).clear()
                    resetList()
                }

                override fun onDisagree() {}
            })
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(true)
                .hasStatusBar(false)
                .navigationBarColor(getResources().getColor(com.bytedance.sdk.openadsdk.R.color.black)) //导航栏颜色
                .asCustom(clearCachePopup)
                .show()
        }
    }

    /**
     * 弹出隐私政策弹窗
     */
    private fun showPrivacyPolicyPopup() {
        // A new popup is built on each call; agreeing stores true and dismisses it, refusing
        // stores false and closes this activity.
        val privacyPolicyPopup = PrivacyPolicyPopup(this@WelcomeActivity)
        privacyPolicyPopup.setOnPrivacyPolicyCallBack(object : PrivacyPolicyPopup.OnPrivacyPolicyCallBack {
            override fun onAgreement() {    //同意
                SPUtil.getInstance(this@WelcomeActivity).setData(
                    CommonParameters.SP_KEY_AGREE_PRIVACY_POLICY,
                    true
                )
                privacyPolicyPopup.dismiss()
                // Posts the plain string "init_UMConfigure" on the default EventBus; only
                // subscribers taking a String that match on this value react to it.
                EventBus.getDefault().post("init_UMConfigure")
            }

            override fun onDisagree() { //不同意，退出
                SPUtil.getInstance(this@WelcomeActivity).setData(
                    CommonParameters.SP_KEY_AGREE_PRIVACY_POLICY,
                    false
                )
                // Refusing finishes the activity; with no agreement stored, the popup shows again
                // on the next launch.
                finish()
            }
        })
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .moveUpToKeyboard(true)
            .hasStatusBar(false)
            .navigationBarColor(getResources().getColor(com.bytedance.sdk.openadsdk.R.color.black)) //导航栏颜色
            .asCustom(privacyPolicyPopup)
            .show()
    }

    /** 以下，检查升级信息 */
    private fun checkVersion() {
        //有网络时
        if (NetworkUtil.isConnected(this@WelcomeActivity)) {
            // Skipped entirely when offline. The virtual number from SPUtil is sent with the
            // version name.
            var imei: String = SPUtil.getInstance(this@WelcomeActivity)
                .getData(CommonParameters.SP_KEY_LOGIN_VIRTUAL_NUMBER, "") as String
            // If none is stored yet, the current time in ms becomes the number and is saved, so
            // later checks reuse the same value.
            if (TextUtils.isEmpty(imei)) {
                imei = System.currentTimeMillis().toString()
                SPUtil.getInstance(this@WelcomeActivity)
                    .setData(CommonParameters.SP_KEY_LOGIN_VIRTUAL_NUMBER, imei)
            }
            getLatestVersionDisposable = HttpImpl.getLatestVersion(object : HttpCallBack<VersionInforBean?> {
                override fun onSuccess(t: VersionInforBean?) {
                    // The update popup appears only when the server code is strictly greater, e.g.
                    // local 12 and server 13; equal or lower codes do nothing.
                    if ((t != null) && VersionUtils.getVersionCode(this@WelcomeActivity) < t.version_code) {
                        showDownload(t)
                    }
                }

                // Request errors are ignored; nothing is retried or shown.
                override fun onError(e: ApiException?) {}
            }, imei, VersionUtils.getVersionName(this@WelcomeActivity))
        }
    }

    /**
     * 检查隐私政策是否同意
     * @return Boolean
     */
    private fun checkPrivacyPolicy(): Boolean {
        // Missing key reads as false, so a fresh install or cleared store counts as not agreed.
        val isAgree = SPUtil.getInstance(this@WelcomeActivity)
            .getData(CommonParameters.SP_KEY_AGREE_PRIVACY_POLICY, false) as Boolean
        return isAgree
    }

    private fun showDownload(versionInforBean: VersionInforBean) {
        // UpdatePopup gets the server's version info; any download is handled inside the popup.
        val downloadPopupView = UpdatePopup(this, versionInforBean)
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .moveUpToKeyboard(true)
            .hasStatusBar(false)
            .navigationBarColor(getResources().getColor(com.bytedance.sdk.openadsdk.R.color.black)) //导航栏颜色
            .asCustom(downloadPopupView)
            .show()
    }

    /**
     * Reloads history from storage, pushes it into the adapter if onStart has created one, and
     * scrolls to the top.
     */
    private fun resetList() {
        historyList = HistoryListDataUtils.getHistoryListData(this@WelcomeActivity)
        if (adapter != null) {
            // setData replaces the adapter's list, so the adapter is reused rather than rebuilt.
            adapter!!.setData(historyList)
        }
        binding.recyclerview.getLayoutManager()?.scrollToPosition(0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentKeyDown = System.currentTimeMillis()
            // More than 2000 ms since the last toast counts as a first press. Example: press at
            // 10000 shows the toast and stores 10000; a press at 11500 (gap 1500) finishes the
            // activity.
            if (currentKeyDown - lastKeyDown > 2000) {
                lastKeyDown = currentKeyDown
                Toast.makeText(this@WelcomeActivity, "再按一次退出应用", Toast.LENGTH_SHORT).show()
                // The first press is consumed, so the system back handling doesn't run.
                return true
            } else {
                finish()
            }
        }
        // After finish() the back event still reaches super; other keys go straight to super.
        return super.onKeyDown(keyCode, event)
    }
}
