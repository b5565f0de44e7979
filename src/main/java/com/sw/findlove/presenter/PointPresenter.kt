/*
 * Issues the requests behind a PointView: the diandian read, two diandian posts, the VIP list and
 * a VIP payment. Each call goes through RetrofitHelper's apiHelper with the shared leading
 * arguments and the UserConfig token and user id, runs via RxJavaHelper.toSubscribe, and passes
 * the successful response's data to the matching view method.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.PointView
import com.sw.findlove.utils.RxJavaHelper

class PointPresenter(view: PointView) : BasePresenter<PointView>(view) {

    fun diandian(){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper
                .diandian(2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId()),object : DataCallback<BaseBean>(){
            override fun onSuccess(response: BaseBean) {
                view.diandian(response.data)
            }
        })
    }

    /**
     * diandianPost1 and diandianPost2 call the same endpoint and differ only in the final
     * argument, 1 or 2, and in which view method receives the data.
     */
    fun diandianPost1(){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper
                .diandianPost(2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId(),1),object : DataCallback<BaseBean>(){
            override fun onSuccess(response: BaseBean) {
                view.diandianPost1(response.data)
            }

            // Only this request overrides onError, so a failure here reaches view.error(), while
            // the other requests in this class keep DataCallback's own failure handling.
            override fun onError(e: Throwable) {
                view.error()
            }
        })
    }

    fun diandianPost2(){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper
                .diandianPost(2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId(),2),object : DataCallback<BaseBean>(){
            override fun onSuccess(response: BaseBean) {
                view.diandianPost2(response.data)
            }

        })
    }

    /**
     * Unlike the other requests here, this DataCallback is built with the view's context; id and
     * type pass straight through, followed by a fixed trailing "1".
     */
    fun payVip(id: String,type: String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.payVip(
                2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId(),id,type,"1"),
                object : DataCallback<BaseBean>(view.getViewContext()){
                    override fun onSuccess(response: BaseBean) {
                        view.pay(response.data)
                    }
                })

    }

    /**
     * Sends the same vipList request as VipPresenter.getVipList.
     */
    fun getVipList(){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.vipList(2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId()),object : DataCallback<BaseBean>(){
            override fun onSuccess(response: BaseBean) {
                view.getVipList(response.data)
            }
        })
    }

}
