/*
 * Submits the sign-up profile fields in one request and tells the LoginInfoView when the server
 * accepts them.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.LoginInfoView
import com.sw.findlove.utils.RxJavaHelper

class LoginInfoPresenter(view: LoginInfoView) : BasePresenter<LoginInfoView>(view) {

    /**
     * Sex, birthday, city and name are sent as given after the token and UId, with no checks here.
     * On success the view gets no data from the reply.
     */
    fun addInfo(sex: Int, birthday: String, city: String, name: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.addInfo(
                2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId(),
                sex,
                birthday,
                city,
                name),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.addInfo()
                    }
                })
    }
}
