/*
 * Loads the blocked-user list one page at a time and removes blocks, reporting each successful
 * result to BlackListView. Each call subscribes through RxJavaHelper with a DataCallback, and the
 * view is only notified from onSuccess.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.BlackListView
import com.sw.findlove.utils.RxJavaHelper

class BlackListPresenter(view: BlackListView) : BasePresenter<BlackListView>(view) {
    /**
     * 拉黑列表
     */
    fun getBlack(page: Int) {
        // Each request sends the same three leading constants plus the stored token and uid. page
        // is forwarded unchanged.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getBlack(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), page), object : DataCallback<BaseBean>() {
            // The raw response data is passed on, so the view decides how to parse the page.
            override fun onSuccess(response: BaseBean) {
                view.getBlack(response.data)
            }
        })
    }

    /**
     * 取消拉黑
     */
    fun black(id: String) {
        // The unblock call sends 0 before the target id. On success the view gets back the same id
        // it asked for, not response data, so it can drop that entry locally.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().black(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), 0, id), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                view.cancelBlack(id)
            }
        })
    }
}
