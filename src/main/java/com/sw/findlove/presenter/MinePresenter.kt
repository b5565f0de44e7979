/*
 * Fetches the user's own info and the VIP list, and starts a VIP payment, forwarding each reply to
 * the MineView. The three calls are independent, and none of them reads state left by another.
 * Each one reads the token and UId from UserConfig when it is made.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.MineView
import com.sw.findlove.utils.RxJavaHelper

class MinePresenter(view: MineView) : BasePresenter<MineView>(view) {
    fun getUser() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getUserInfo(2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId()),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.getUserInfo(response.data)
                    }

                })
    }

    /**
     * The raw response.data goes to the view unchanged, and the view is responsible for parsing
     * it.
     */
    fun getVipList() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.vipList(2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId()),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.getVipList(response.data)
                    }
                })
    }

    /**
     * A fixed "1" is sent after id and type. This is the only callback in the presenter that is
     * built with the view's context, so DataCallback receives a Context for this request alone.
     */
    fun payVip(id: String, type: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.payVip(2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId(),
                id,
                type,
                "1"),
                object : DataCallback<BaseBean>(view.getViewContext()) {
                    override fun onSuccess(response: BaseBean) {
                        view.pay(response.data)
                    }
                })
    }
}
