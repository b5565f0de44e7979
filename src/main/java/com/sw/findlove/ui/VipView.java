/*
 * View callbacks: getVipList and pay each receive their data as a string.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface VipView extends BaseView {
    void getVipList(String data);

    void pay(String data);
}
