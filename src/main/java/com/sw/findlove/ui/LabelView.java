/*
 * View callbacks: getLabel receives its data as a string, and updateLabel takes none.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface LabelView extends BaseView {
    void getLabel(String data);
    void updateLabel();
}
