/*
 * Requests one page of the heart list with the stored token and uid, then gives the raw response
 * data to HeartListView.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.HeartListView
import com.sw.findlove.utils.RxJavaHelper

class HeartListPresenter(view: HeartListView) : BasePresenter<HeartListView>(view) {
    fun getHeartList(page: Int) {
        // A fixed 2 is sent between the uid and page on every request.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().heartList(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(),2 ,page), object :
                DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean)  {
                view.getHeartList(response.data)
            }
        })
    }
}
