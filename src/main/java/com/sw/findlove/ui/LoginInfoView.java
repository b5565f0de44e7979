/*
 * View callback addInfo, taking no argument, added to what BaseView declares.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface LoginInfoView extends BaseView {
    void addInfo();
}
