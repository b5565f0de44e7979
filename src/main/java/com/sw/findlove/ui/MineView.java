/*
 * View callbacks: getUserInfo, getVipList and pay each receive their data as a string.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface MineView extends BaseView {
    void getUserInfo(String data);

    void getVipList(String data);

    void pay(String data);
}
