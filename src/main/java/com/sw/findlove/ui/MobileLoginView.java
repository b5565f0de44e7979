/*
 * View callback getCode, taking no argument, added to what BaseView declares.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface MobileLoginView extends BaseView {
    void getCode();
}
