// Stand-in for Tencent TUIKit's MessageInfo: a message as the kit's lists show it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_STATUS_REVOKE = 275;

    private TIMMessage timMessage;
    private boolean self;
    private boolean group;
    private int status;
    private int msgType = MSG_TYPE_TEXT;
    private String fromUser;
    private String dataPath;
    private Object extra;
    private long msgTime;

    public MessageInfo() {
    }

    /** Wraps a stored message; the extra holds its text, as the conversation list shows it. */
    public MessageInfo(TIMMessage msg) {
        timMessage = msg;
        self = msg.isSelf();
        fromUser = msg.getSender();
        msgTime = msg.timestamp() * 1000;
        // Only a text first element sets the extra here; the real kit also reads image, sound,
        // video, file and custom elements.
        if (msg.getElement(0) instanceof TIMTextElem) {
            extra = ((TIMTextElem) msg.getElement(0)).getText();
        }
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isGroup() {
        return group;
    }

    public int getStatus() {
        return status;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /** Send time in milliseconds. */
    public long getMsgTime() {
        return msgTime;
    }
}
