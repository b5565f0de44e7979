/*
 * View callbacks: five receive their data as a string, while error takes no argument.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface PointView extends BaseView {
    void getVipList(String data);

    void diandianPost1(String data);

    void diandianPost2(String data);

    void diandian(String data);

    void pay(String data);
    void error();
}
