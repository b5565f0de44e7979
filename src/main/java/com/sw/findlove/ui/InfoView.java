/*
 * View callback named update, taking no argument, added to what BaseView declares.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface InfoView extends BaseView {

    void update();
}
