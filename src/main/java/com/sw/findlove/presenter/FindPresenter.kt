/*
 * Backs the find screen with five independent requests: the discovery list, likes, the current
 * user's info, the VIP plan list and VIP payment. Each request sends the stored token and uid,
 * subscribes through RxJavaHelper, and passes response.data to the matching FindView method on
 * success. The calls can be made in any order because they share no state here.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.FindView
import com.sw.findlove.utils.RxJavaHelper

class FindPresenter(view: FindView) : BasePresenter<FindView>(view) {

    fun payVip(id: String, type: String) {
        // Only this callback is built with the view's context. A fixed "1" is sent after the plan
        // id and type, and the result goes to view.pay.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().payVip(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), id, type, "1"), object : DataCallback<BaseBean>(view.getViewContext()) {
            override fun onSuccess(response: BaseBean) {
                view.pay(response.data)
            }
        })
    }

    fun getUser() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getUserInfo(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId()), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                view.getUserInfo(response.data)
            }
        })
    }
    /**
     * 发现列表
     */
    fun getFindList(page: Int) {
        // page is forwarded unchanged. Each page's raw data replaces nothing here, so any merging
        // of pages is left to the view.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getFindLove(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), page), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                view.getFindList(response.data)
            }
        })
    }
    /**
     * 点赞
     */
    fun heart(to_id: String, type: Int) {
        // to_id and type are passed through as given. The server's reply, not a local flag, is
        // handed to view.heart.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().heart(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), to_id, type), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                view.heart(response.data)
            }
        })
    }
    fun getVipList() {
        // The plan list takes no arguments beyond the stored credentials.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().vipList(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId()), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                view.getVipList(response.data)
            }
        })
    }
}
