/*
 * Binds a MessageView to BasePresenter and adds no behaviour of its own.
 */
package com.sw.vlive.presenter

import com.sw.findlove.base.BasePresenter
import com.sw.findlove.ui.MessageView

class MessagePresenter(view: MessageView) : BasePresenter<MessageView>(view)
