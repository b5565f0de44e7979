/*
 * View callback that receives the heart list data as one string.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface HeartListView extends BaseView {
    void getHeartList(String data);
}
