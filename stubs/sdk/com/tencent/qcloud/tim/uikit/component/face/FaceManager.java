// Stand-in for Tencent TUIKit's FaceManager: no emoji images ship here, so the text is shown as it is.
package com.tencent.qcloud.tim.uikit.component.face;

import android.widget.TextView;

public class FaceManager {
    public static void handlerEmojiText(TextView view, String text) {
        view.setText(text);
    }
}
