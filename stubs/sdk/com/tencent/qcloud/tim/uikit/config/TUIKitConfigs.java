// Stand-in for Tencent TUIKit's TUIKitConfigs (no settings are used here).
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
}
