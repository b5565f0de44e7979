// Stand-in for Tencent IM SDK's TIMConversationType (one-to-one only here).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
