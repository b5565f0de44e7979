/*
 * Drives a two-step login: getCode asks the server for a code sent to a mobile number, then login
 * submits that number with the code. Neither request sends the stored token or uid, unlike the
 * presenters that run after sign-in.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.CodeLoginView
import com.sw.findlove.utils.RxJavaHelper

class CodeLoginPresenter(view: CodeLoginView) : BasePresenter<CodeLoginView>(view) {
    fun getCode(mobile: String, secret_key: String, time: String) {
        // mobile, secret_key and time are forwarded as given. The view only gets a success signal,
        // because the response body is not used.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getCode(2, 1, "v1_2_gf", mobile,secret_key,time), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean)  {
                view.getCode()
            }
        })
    }

    fun login(mobile: String, code: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().login(2, 1, "v1_2_gf", mobile, code), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                // The response data goes straight to the view, which must handle whatever login
                // returns.
                view.login(response.data)
            }
        })
    }
}
