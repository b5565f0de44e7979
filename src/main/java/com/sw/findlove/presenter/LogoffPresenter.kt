/*
 * Sends a logoff request that carries free-text content along with the stored token and UId, then
 * tells the LogoffView once the server replies successfully.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.LogoffView
import com.sw.findlove.utils.RxJavaHelper

class LogoffPresenter(view: LogoffView) : BasePresenter<LogoffView>(view) {
    fun logoff(content: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.logoff(
                2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId(),
                content),
                object : DataCallback<BaseBean>() {
                    // Only success reaches the view here; errors go to DataCallback's default
                    // handling.
                    override fun onSuccess(response: BaseBean) {
                        view.logoff()
                    }
                })

    }
}
