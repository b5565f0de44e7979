/*
 * Loads pages of a heart list and removes a heart toward another user, reporting each result to
 * the MatchView. The page number is passed straight through from the caller, so the caller keeps
 * track of paging.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.MatchView
import com.sw.findlove.utils.RxJavaHelper

class MatchPresenter(view: MatchView) : BasePresenter<MatchView>(view) {
    fun getHeart(page: Int) {
        // The 3 before page is a fixed argument of allHeartList, and every page request sends the
        // same value.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.allHeartList(2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId(),
                3,
                page),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.heart(response.data)
                    }
                })
    }

    /**
     * Calls the same heart endpoint as PersonPagePresenter.heart, but with the last argument fixed
     * at 0 instead of a type supplied by the caller.
     */
    fun cancelHeart(to_id: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.heart(2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId(),
                to_id,
               0),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.cancelHeart()
                    }
                })
    }
}
