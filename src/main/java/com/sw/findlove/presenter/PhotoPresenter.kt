/*
 * Sends add-photo, delete-photo and user-info requests for a PhotoView and reports each success
 * back to it. Every method builds its call on RetrofitHelper's shared apiHelper with the same
 * three leading constants plus the token and user id read from UserConfig when the method runs,
 * then hands the call and a DataCallback to RxJavaHelper.toSubscribe. Only onSuccess is
 * overridden, so a failed request never reaches the view from here.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.PhotoView
import com.sw.findlove.utils.RxJavaHelper

class PhotoPresenter(view: PhotoView) : BasePresenter<PhotoView>(view) {

    /**
     * imgs goes through unchanged as the last request argument, and the view's addPhoto gets none
     * of the response.
     */
    fun addPhoto(imgs :String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.addPhoto(
                2,1,"v1_2_gf",
                UserConfig.getRequestToken(),UserConfig.getSpUId(),imgs),object :DataCallback<BaseBean>(){
            override fun onSuccess(response: BaseBean) {
                view.addPhoto()
            }
        })
    }

    fun deletePhoto(ids :String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.deletePhoto(
                2,1,"v1_2_gf",
                UserConfig.getRequestToken(),UserConfig.getSpUId(),ids),object :DataCallback<BaseBean>(){
            override fun onSuccess(response: BaseBean) {
                view.deletePhoto()
            }
        })
    }

    fun getUser(){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.
                getUserInfo(2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId()),
                object : DataCallback<BaseBean>(){
                    override fun onSuccess(response: BaseBean) {
                        view.getUserInfo(response.data)
                    }
                })
    }
}
