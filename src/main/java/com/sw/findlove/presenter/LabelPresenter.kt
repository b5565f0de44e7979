/*
 * Fetches the user's labels and saves an edited label string, passing each successful reply to the
 * LabelView. Both calls go through RxJavaHelper.toSubscribe with the same fixed leading arguments,
 * plus the token and UId read from UserConfig at the moment of the call. Neither callback
 * overrides onError, so failures fall to DataCallback's default handling.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.LabelView
import com.sw.findlove.utils.RxJavaHelper

class LabelPresenter(view: LabelView) : BasePresenter<LabelView>(view) {
    fun getLabel() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getLabel(2
                , 1, "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId()),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.getLabel(response.data)
                    }
                })
    }

    fun updateInfo(label: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.updateLabel(2
                , 1, "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId(),
                label),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        // The view is only told that the update finished; none of the reply's data
                        // is passed on.
                        view.updateLabel()
                    }
                })

    }

}
