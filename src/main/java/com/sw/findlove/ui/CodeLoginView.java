/*
 * View callbacks: getCode takes no argument and login receives its data as a string.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface CodeLoginView extends BaseView {
    void getCode();

    void login(String data);
}
