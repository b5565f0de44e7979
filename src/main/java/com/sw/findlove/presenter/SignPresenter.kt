/*
 * Sends the user's new sign text through updateSign and tells the SignView once the request
 * succeeds, using the shared leading arguments and the UserConfig token and user id.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.SignView
import com.sw.findlove.utils.RxJavaHelper

class SignPresenter(view: SignView) : BasePresenter<SignView>(view) {

    /**
     * The view's update receives nothing from the response, and no onError is overridden.
     */
    fun updateInfo(sign: String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateSign(
                2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId(),sign),object:DataCallback<BaseBean>(){
            override fun onSuccess(response: BaseBean) {
                view.update()
            }

        })
    }
}
