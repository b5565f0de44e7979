/*
 * View callbacks: four receive string data, while error and black take no argument.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface PersonPageView extends BaseView {
    void getUserInfo(String data);

    void getPerson(String data);

    void heart(String data);

    void isHeart(String data);

    void error();

    void black();
}
