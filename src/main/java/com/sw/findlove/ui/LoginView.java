/*
 * Marker view type that declares nothing beyond what BaseView already declares.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface LoginView extends BaseView {
}
