/*
 * Submits the user's edited profile fields in one request, then notifies InfoView with no data
 * once the server accepts it.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.InfoView
import com.sw.findlove.utils.RxJavaHelper

class InfoPresenter(view: InfoView) : BasePresenter<InfoView>(view) {
    fun updateInfo(avatar: String, name: String, height: String, income: String, status: Int, except: String, job: String, smoke: String, drink: String, city: String) {
        // The ten fields follow the token and uid in the same order as updateInfo's parameters.
        // Most of them are Strings, so swapping two would still compile but send wrong values.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().updateInfo(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), avatar, name, height, income, status, except, job, smoke, drink, city), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                view.update()
            }
        })
    }
}
