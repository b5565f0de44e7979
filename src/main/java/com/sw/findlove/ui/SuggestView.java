/*
 * View callbacks suggest and report, neither taking an argument, added to what BaseView declares.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface SuggestView extends BaseView {
    void suggest();

    void report();
}
