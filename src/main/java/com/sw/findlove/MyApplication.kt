/*
 * Initialises process-wide services once, when the Application is created, and keeps the running
 * instance in a companion so code without a Context can still get one. Order matters only in that
 * app is assigned before any other set-up call runs. Huawei push is registered only under the
 * condition in the existing comment.
 */
package com.sw.findlove

import android.app.Application
import android.content.Context

import com.huawei.android.hms.agent.HMSAgent
import com.sw.findlove.common.UserConfig
import com.sw.findlove.im.StatisticActivityLifecycleCallback
import com.sw.findlove.utils.FileUtil
import com.tencent.imsdk.session.SessionWrapper
import com.tencent.imsdk.utils.IMFunc
import com.tencent.qcloud.tim.uikit.TUIKit
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.zzhoujay.richtext.RichText

import tech.oom.idealrecorder.IdealRecorder

class MyApplication:Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so any read of MyApplication.context made during the init calls below
        // finds it set.
        app=this
        UserConfig.init(this)
        FileUtil.init(this,packageName)
        IdealRecorder.init(this)
        // SDKAppID of the Tencent IM application
        TUIKit.init(this, 0, TUIKit.getConfigs())
        RichText.initCacheDir(this)
        // Registered here, so the callback receives lifecycle events for every activity started
        // after this point.
        registerActivityLifecycleCallbacks(StatisticActivityLifecycleCallback())
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                "zhuiwo_Android", UMConfigure.DEVICE_TYPE_PHONE, null)

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // 只在主进程中添加华为推送
        if (SessionWrapper.isMainProcess(applicationContext) && IMFunc.isBrandHuawei()) {
            HMSAgent.init(this)
        }
    }

    companion object {
        var app: MyApplication?=null
        /**
         * Throws NullPointerException if read before onCreate has assigned app.
         */
        val context: Context
            get() = app!!.applicationContext
    }

}
