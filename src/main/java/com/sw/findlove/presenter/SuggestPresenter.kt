/*
 * Submits feedback and reports for a SuggestView. Each method sends its text and image arguments
 * through apiHelper after the shared leading arguments, token and user id, then calls a
 * no-argument view method on success, with no onError override.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BaseBean
import com.sw.findlove.base.BasePresenter
import com.sw.findlove.common.UserConfig
import com.sw.findlove.http.DataCallback
import com.sw.findlove.http.RetrofitHelper
import com.sw.findlove.ui.SuggestView
import com.sw.findlove.utils.RxJavaHelper

class SuggestPresenter(view: SuggestView) : BasePresenter<SuggestView>(view) {

    fun suggest(content: String,imgs: String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.suggest(
                2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId(),content,imgs),
                object : DataCallback<BaseBean>(){
                    override fun onSuccess(response: BaseBean) {
                        view.suggest()
                    }
                })
    }

    /**
     * id goes ahead of content and imgs in the report call; suggest sends the same two fields
     * without an id.
     */
    fun report(id: String,content: String,imgs: String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.report(
                2,1,"v1_2_gf",UserConfig.getRequestToken(),UserConfig.getSpUId(),id,content,imgs
        ),object : DataCallback<BaseBean>(){
            override fun onSuccess(response: BaseBean) {
                view.report()
            }
        })
    }
}
