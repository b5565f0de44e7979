/*
 * Binds a LoginSexView to BasePresenter and adds no behaviour of its own.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BasePresenter
import com.sw.findlove.ui.LoginSexView

class LoginSexPresenter(view: LoginSexView) : BasePresenter<LoginSexView>(view) {

}
