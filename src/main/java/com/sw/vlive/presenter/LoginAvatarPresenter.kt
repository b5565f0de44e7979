/*
 * Uploads the given avatar through the shared Retrofit API and, only on success, calls the view's
 * addAvatar.
 */
package com.sw.vlive.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.LoginAvatarView
import com.sw.findlove.utils.RxJavaHelper

class LoginAvatarPresenter(view: LoginAvatarView) : BasePresenter<LoginAvatarView>(view) {

    fun addInfo(avatar: String) {
        // Token and user id are read from UserConfig on every call, so both must be saved before
        // this runs.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.addInfo(2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId(),avatar), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                view.addAvatar()
            }
        })
    }

}
