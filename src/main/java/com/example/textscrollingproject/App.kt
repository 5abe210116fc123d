/*
 * Sets up the app as it starts, before any activity runs. EasyHttp's base URL comes from the
 * system property BASE_URL_PROPERTY when that property is set, and from BaseApi.BASE_API
 * otherwise.
 */
package com.example.textscrollingproject

import android.app.Application
import com.example.baselibrary.http.BaseApi
import com.zhouyou.http.EasyHttp

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // The system property points the app at another backend, such as the stand-in in stubs/.
        EasyHttp.getInstance().setBaseUrl(System.getProperty(BASE_URL_PROPERTY, BaseApi.BASE_API))
    }

    companion object {
        const val BASE_URL_PROPERTY = "textscrolling.base_url"
    }
}
