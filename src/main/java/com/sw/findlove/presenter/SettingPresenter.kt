/*
 * Binds a SettingView to BasePresenter and sends no requests of its own.
 */
package com.sw.findlove.presenter

import com.sw.findlove.base.BasePresenter
import com.sw.findlove.ui.SettingView

class SettingPresenter(view: SettingView) : BasePresenter<SettingView>(view) {
}
