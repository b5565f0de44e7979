/*
 * Binds a MainView to BasePresenter and adds no requests or logic.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BasePresenter
import com.sw.findlove.ui.MainView

class MainPresenter(view: MainView) : BasePresenter<MainView>(view) {

}
