// Stand-in for Tencent TUIKit's ITitleBarLayout: where a title bar text goes.
package com.tencent.qcloud.tim.uikit.base;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }
}
