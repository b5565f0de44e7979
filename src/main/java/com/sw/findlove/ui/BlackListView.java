package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

/**
 * cancelBlack carries the unblocked uid. getBlack receives the data as a string.
 */
public interface BlackListView extends BaseView {
    void getBlack(String data);

    void cancelBlack(String uid);
}
