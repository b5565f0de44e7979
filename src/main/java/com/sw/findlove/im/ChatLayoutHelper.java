/*
 * Applies one fixed look to a TUIKit ChatLayout: a white background, a default round avatar icon,
 * no sender names, and size 14 message text in white on the right and black on the left. Time
 * labels are grey on a transparent bubble. ChatActivity calls it after initDefault and before
 * setting the chat info.
 */
package com.sw.findlove.im;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.sw.findlove.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class ChatLayoutHelper {
   public static void customizeChatLayout(Context context, ChatLayout layout){
       layout.setBackgroundColor(Color.WHITE);

       // 头像
       MessageLayout messageLayout = layout.getMessageLayout();
       messageLayout.setAvatar(R.mipmap.icon_avatar);
       messageLayout.setAvatarRadius(50);
       messageLayout.setAvatarSize(new int[]{40, 40});
       // 用户名
       messageLayout.setRightNameVisibility(View.GONE);
       messageLayout.setLeftNameVisibility(View.GONE);
       messageLayout.setChatContextFontSize(14);
       // 聊天内容
       messageLayout.setRightChatContentFontColor(Color.WHITE);
       messageLayout.setLeftChatContentFontColor(Color.BLACK);
       // 时间气泡

       messageLayout.setChatTimeBubble(null);
       messageLayout.setChatTimeFontSize(12);
       messageLayout.setChatTimeFontColor(Color.parseColor("#999999"));
       messageLayout.setChatTimeBubble(new ColorDrawable(Color.TRANSPARENT));
       // 提醒消息背景
       messageLayout.setTipsMessageBubble(new ColorDrawable(0xA020F000));
       messageLayout.setTipsMessageFontSize(12);
       messageLayout.setTipsMessageFontColor(0x7CFC0000);

       layout.getInputLayout();
          }
}
