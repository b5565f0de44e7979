/*
 * Drives a person's profile page. It loads the current user's info and the viewed person's data,
 * checks heart status, sends a heart and makes a black request, and passes each reply to the
 * PersonPageView. Every request carries the same fixed leading arguments plus the token and UId
 * from UserConfig. The presenter keeps no state between calls, so their results do not depend on
 * one another. isHeart is the only method here with its own error path.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.PersonPageView
import com.sw.findlove.utils.RxJavaHelper

class PersonPagePresenter(view: PersonPageView) : BasePresenter<PersonPageView>(view) {

    /**
     * This is the same request as MinePresenter.getUser, so the page receives the signed-in user's
     * info, not the viewed person's.
     */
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

    fun getPerson(id: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getPerson(2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId(),
                id),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.getPerson(response.data)
                    }

                })
    }

    /**
     * The 1 before id is a fixed argument of the black endpoint. The view learns only that the
     * call completed.
     */
    fun black(id: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.black(2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId(),
                1,
                id),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.black()
                    }

                })
    }

    /**
     * The literal "is-shield" is sent as a fixed argument ahead of id. On failure, view.error()
     * runs in place of DataCallback's default onError, which is not called.
     */
    fun isHeart(id: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.isHeart(2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId(),
                "is-shield",
                id),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.isHeart(response.data)
                    }

                    override fun onError(e: Throwable) {
                        view.error()
                    }
                })
    }

    /**
     * The type value is passed straight through, while MatchPresenter.cancelHeart calls the same
     * endpoint with 0. Here the reply data goes to view.heart.
     */
    fun heart(to_id: String, type: Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.heart(2,
                1,
                "v1_2_gf",
                UserConfig.getRequestToken(),
                UserConfig.getSpUId(),
                to_id,
                type),
                object : DataCallback<BaseBean>() {
                    override fun onSuccess(response: BaseBean) {
                        view.heart(response.data)
                    }
                })
    }
}
