/*
 * Requests a code for a mobile number and tells the MobileLoginView when the request succeeds.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.MobileLoginView
import com.sw.findlove.utils.RxJavaHelper

class MobileLoginPresenter(view: MobileLoginView) : BasePresenter<MobileLoginView>(view) {

    /**
     * Unlike the other presenters here, this call sends no token or UId from UserConfig. The
     * mobile, secret_key and time values are passed through unchanged.
     */
    fun getCode(mobile: String, secret_key: String, time: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getCode(2, 1, "v1_2_gf", mobile, secret_key, time),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.getCode()
                    }
                })
    }
}
