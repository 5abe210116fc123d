/*
 * Holds the server base address, the type code 102 sent with feedback and version requests, the
 * relative request paths HttpImpl posts to, and the absolute addresses of the agreement and
 * privacy pages.
 */
package com.example.baselibrary.http;

public interface BaseApi {
    /**
     * base_api接口
     */
    String BASE_API = "http://textscrolling.example";
    /**
     * 判断消息类型(限值)
     */
    int MSG_TYPE= 102;
    /**
     * 反馈接口
     */
    String FEEDBACK_URL="/caomeisan/textscrolling/feedbackmsg/add";
    /**
     * 获取最新版本信息
     */
    String LATES_VERSION="/caomeisan/textscrolling/version/queryByType/latestVersion";
    /**
     * 用户协议
     */
    String USER_AGREEMENT="http://textscrolling.example/caomeisan/textscrolling/userAgreement";
    /**
     * 隐私政策
     */
    String PRIVACY_POLICY="http://textscrolling.example/caomeisan/textscrolling/privacyPolicy";

}
