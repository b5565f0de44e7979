/*
 * View callbacks: getUserInfo receives a string, and addPhoto and deletePhoto take no argument.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface PhotoView extends BaseView {
    void getUserInfo(String data);

    void addPhoto();

    void deletePhoto();
}
