/*
 * Makes two POST requests through EasyHttp: one submits user feedback, the other asks for the
 * latest version info. Both send BaseApi.MSG_TYPE as a type field alongside the caller's values.
 * Each passes the library's error or success straight to the caller's HttpCallBack and returns the
 * Disposable, so a caller can cancel the request.
 */
package com.example.baselibrary.http;

import com.example.baselibrary.bean.VersionInforBean;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

public class HttpImpl {
    /**
     * 提交反馈信息
     *
     * @param msgContent  反馈内容
     * @param updateTime  时间戳(字符串类型)
     * @param reserved    预留字段(传入任意字符串)
     * @param httpCallBack 回调
     * @return 请求的Disposable
     */
    public static Disposable commitFeedbackMsg(String msgContent, String updateTime, String reserved, HttpCallBack<String> httpCallBack) {
        // msg_type goes out as the decimal text of MSG_TYPE, so "102".
        return EasyHttp.post(BaseApi.FEEDBACK_URL)
                .params("msg_type", String.valueOf(BaseApi.MSG_TYPE))
                .params("msg_content", msgContent)
                .params("update_time", updateTime)
                .params("reserved", reserved)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // httpCallBack is not null-checked, so it must be non-null; otherwise the
                        // failure shows up only when the response arrives.
                        httpCallBack.onError(e);
                    }

                    @Override
                    public void onSuccess(String o) {
                        httpCallBack.onSuccess(o);
                    }
                });

    }
    /**
     * 检查最新版本
     */
    public static Disposable getLatestVersion(HttpCallBack<VersionInforBean> httpCallBack,String loginVirtualNumber,String  loginVersionName) {
        // The same MSG_TYPE value doubles as version_information_type; the generic type of
        // SimpleCallBack tells EasyHttp to parse the reply into a VersionInforBean.
        return EasyHttp.post(BaseApi.LATES_VERSION)
                .params("version_information_type", String.valueOf(BaseApi.MSG_TYPE))
                .params("login_virtual_number", loginVirtualNumber)
                .params("login_version_name", loginVersionName)
                .execute(new SimpleCallBack<VersionInforBean>() {
                    @Override
                    public void onError(ApiException e) {
                        httpCallBack.onError(e);
                    }

                    @Override
                    public void onSuccess(VersionInforBean o) {
                        httpCallBack.onSuccess(o);
                    }
                });

    }
}
