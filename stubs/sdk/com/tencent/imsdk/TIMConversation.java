// Stand-in for Tencent IM SDK's TIMConversation: a one-to-one conversation whose messages stay in memory;
// a message sent here also reaches the peer's conversation with the sender.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    /** Messages of this conversation, oldest first. */
    public List<TIMMessage> getMessages() {
        return messages;
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public void sendMessage(TIMMessage msg) {
        msg.sender = TIMManager.getInstance().getLoginUser();
        msg.time = System.currentTimeMillis() / 1000;
        messages.add(msg);
        TIMManager.getInstance().conversation(peer, msg.sender).messages.add(msg);
    }
}
