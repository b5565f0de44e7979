/*
 * Base presenter that keeps the view it was built with in view, for subclasses to call back.
 */
package com.sw.findlove.base;

import cn.alrilia.mable.base.BaseView;

public class BasePresenter<V extends BaseView> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}
