/*
 * Binds a LoginView to BasePresenter and issues no requests of its own.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BasePresenter
import com.sw.findlove.ui.LoginView

class LoginPresenter(view: LoginView) : BasePresenter<LoginView>(view) {

}
