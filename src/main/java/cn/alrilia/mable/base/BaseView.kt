/*
 * Contract a screen implements so other code can show its three kinds of toast and reach its
 * Context.
 */
package cn.alrilia.mable.base

import android.content.Context

interface BaseView {

    fun showWarmToast(msg: Any)
    fun showToast(msg: Any)
    fun showSuccessToast(msg: Any)
    fun getViewContext(): Context
}
