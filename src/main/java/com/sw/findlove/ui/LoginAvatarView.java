/*
 * View callback addAvatar, taking no argument, added to what BaseView declares.
 */
package com.sw.findlove.ui;

import cn.alrilia.mable.base.BaseView;

public interface LoginAvatarView extends BaseView {
    void addAvatar();
}
