/*
 * Loads the VIP list and sends VIP payment requests for a VipView, passing the response data to
 * getVipList or pay. Both requests match the methods of the same name in PointPresenter.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.VipView
import com.sw.findlove.utils.RxJavaHelper

class VipPresenter(view: VipView) : BasePresenter<VipView>(view) {

    fun getVipList(){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.vipList(2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId()),object : DataCallback<BaseBean>(){
            override fun onSuccess(response: BaseBean) {
                view.getVipList(response.data)
            }
        })
    }

    /**
     * This DataCallback takes the view's context, unlike getVipList's; id and type are forwarded
     * with a fixed trailing "1".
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
}
