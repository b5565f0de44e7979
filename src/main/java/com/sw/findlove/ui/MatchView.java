/*
 * Implemented by MatchFragment: heart gets a page of encrypted JSON, and cancelHeart confirms a
 * delete.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface MatchView extends BaseView {
    void heart(String data);

    void cancelHeart();
}
