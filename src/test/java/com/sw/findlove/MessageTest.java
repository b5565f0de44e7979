/*
 * Exercises the message tab end to end under Robolectric. It covers the conversation list with its
 * pinned system entry, chats opened from the list or from a person page, blocking, the match list
 * with paging, refresh and delete, and a Huawei push token reaching IM. Users are created on the
 * test API server, made to like each other through api().heart, and logged in through
 * StartActivity by signIn(). row() finds a conversation's row by id and scrolls it into view, and
 * openMessages() opens MainActivity on its message tab. mutual() reads pages 1 and 2 of the
 * server's list, so deletes are checked on the server as well as on screen.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.activity.StartActivity;
import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.common.Constants;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.im.ChatActivity;
import com.sw.findlove.im.CustomChatLayout;
import com.sw.findlove.model.BlackListBean;
import com.sw.findlove.model.LoginBean;
import com.sw.findlove.msg.MatchFragment;
import com.sw.findlove.msg.SessionFragment;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of conversation id, scrolled into view; null when the list has none. */
    private static View row(RecyclerView list, String id) {
        // Searches the adapter by id rather than the views, since off-screen rows have no view.
        // Scrolling to the match and idling lets the list lay out and bind a holder; otherwise
        // findViewHolderForAdapterPosition can return null.
        ConversationListAdapter adapter = (ConversationListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getId().equals(id)) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private static MainActivity openMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after the tab click lets the message fragment and its list appear before callers
        // look them up.
        main.findViewById(R.id.msg_tab).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void conversationsKeepSystemEntryOnTopOpenAndDelete() throws Exception {
        // IM peer ids are the uid with the "xunai" prefix, as the list and ChatInfo ids expect.
        String id = "xunai" + newUser(2).getUid();
        newUser(1);
        TIMTextElem hello = new TIMTextElem();
        hello.setText("你好");
        TIMMessage msg = new TIMMessage();
        msg.addElement(hello);
        // Sending a text message through the IM SDK creates the conversation the list should show,
        // with "你好" as its last message.
        TIMManager.getInstance().getConversation(id).sendMessage(msg);
        MainActivity main = openMessages();
        RecyclerView list = main.findViewById(R.id.session_panel);
        // The "admin" system entry must sit at position 0, titled 通知, showing 暂无消息 and with its
        // delete button hidden.
        View top = row(list, "admin");
        assertEquals(0, list.getChildAdapterPosition(top));
        assertEquals("通知", text(top, R.id.conversation_title));
        assertEquals("暂无消息", text(top, R.id.conversation_last_msg));
        assertEquals(View.GONE, top.findViewById(R.id.detele_tv).getVisibility());
        View row = row(list, id);
        assertEquals("你好", text(row, R.id.conversation_last_msg));
        // Tapping the row's left part opens ChatActivity with the peer's ChatInfo in the CHAT_INFO
        // extra.
        row.findViewById(R.id.item_left).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id, ((ChatInfo) chat.getSerializableExtra("CHAT_INFO")).getId());
        // Deleting must remove the row and also the conversation from the IM SDK's own list.
        row.findViewById(R.id.detele_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(row(list, id));
        assertFalse(TIMManager.getInstance().getConversationList().stream().anyMatch(c -> c.getPeer().equals(id)));
        row(list, "admin").findViewById(R.id.item_left).performClick();
        // The system chat opened from the admin row hides the input, titles itself 通知 and shows
        // neither back nor more icon.
        ChatActivity system = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CustomChatLayout kit = system.findViewById(R.id.chat_layout);
        assertEquals(View.GONE, kit.getInputLayout().getVisibility());
        assertEquals("通知", ((TextView) kit.getTitleBar().getChildAt(1)).getText().toString());
        assertFalse(system.findViewById(R.id.back_iv).isShown() || system.findViewById(R.id.more_iv).isShown());
    }

    /** Logs the user in through the app: StartActivity logs into IM with the stored login. */
    private static void signIn(LoginBean user, int sex) {
        // Stores the login in UserConfig the way StartActivity reads it: token, uid, IM signature
        // and sex.
        UserConfig.setRequestToken(user.getToken());
        UserConfig.setSpUId(user.getUid());
        UserConfig.setSpWy(user.getUser_sig());
        UserConfig.setSpSex(sex);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idles one second so StartActivity can finish routing, which must reach MainActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatFromPersonPageReachesThePeerAndBlocks() throws Exception {
        LoginBean peer = newUser(2);
        LoginBean me = newUser(1);
        // Each user likes the other, so the two become a mutual match.
        api().heart(2, 1, "v1_2_gf", me.getToken(), me.getUid(), peer.getUid(), 1).blockingFirst();
        api().heart(2, 1, "v1_2_gf", peer.getToken(), peer.getUid(), me.getUid(), 1).blockingFirst();
        api().addInfo(2, 1, "v1_2_gf", me.getToken(), me.getUid(), "a.png").blockingFirst();
        signIn(me, 1);
        PersonPageActivity page = Robolectric.buildActivity(PersonPageActivity.class, new Intent().putExtra("person_id", peer.getUid()).putExtra("TYPE", 1)).setup().get();
        // Waits until the page shows the peer's name and the current user's own name is stored.
        idleUntil(() -> ((TextView) page.findViewById(R.id.name_tv)).length() > 0 && !UserConfig.getSpName().isEmpty());
        page.findViewById(R.id.chat_iv).performClick();
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View screen = chat.getWindow().getDecorView();
        // The chat header is filled from the peer's profile: name "U" plus uid, and age/sign/city,
        // with the age expected as the current year minus 1995.
        idleUntil(() -> text(screen, R.id.info_tv).length() > 0);
        assertEquals("U" + peer.getUid(), text(screen, R.id.name_tv));
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1995) + "/双子座/北京-北京", text(screen, R.id.info_tv));
        CustomChatLayout layout = chat.findViewById(R.id.chat_layout);
        ViewGroup input = layout.getInputLayout();
        ((EditText) input.getChildAt(0)).setText("你好");
        // Child 0 of the input is the text field and child 1 sends.
        input.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView messages = layout.getMessageLayout();
        // The adapter holds one row ahead of the messages, so one sent message gives a count of 2
        // with the message at position 1.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals("你好", text(messages.getChildAt(1), R.id.msg_body_tv));
        // The header's click_iv opens the peer's PersonPageActivity.
        chat.findViewById(R.id.click_iv).performClick();
        Intent header = shadowOf(chat).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), header.getComponent().getClassName());
        assertEquals(peer.getUid(), header.getStringExtra("person_id"));
        chat.findViewById(R.id.more_iv).performClick();
        // Blocking from the more dialog shows a toast, and the server's block list then starts
        // with the peer.
        ShadowDialog.getLatestDialog().findViewById(R.id.black).performClick();
        idleUntil(() -> "已拉黑该用户".equals(toast()));
        BlackListBean blocked = data(api().getBlack(2, 1, "v1_2_gf", me.getToken(), me.getUid(), 1).blockingFirst(), BlackListBean.class);
        assertEquals(peer.getUid(), blocked.getData().get(0).getUid());

        // the peer logs in and finds the message in a conversation of their own
        signIn(peer, 2);
        MainActivity main = openMessages();
        RecyclerView list = main.findViewById(R.id.session_panel);
        // Signed in as the peer, there is no conversation with themselves, and the one with the
        // first user holds the message.
        assertNull(row(list, "xunai" + peer.getUid()));
        View row = row(list, "xunai" + me.getUid());
        assertEquals("你好", text(row, R.id.conversation_last_msg));
        row.findViewById(R.id.item_left).performClick();
        ChatActivity other = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Position 1, the first message after the leading row, must carry the first user as sender
        // and not be marked as the reader's own.
        MessageInfo got = ((MessageListAdapter) ((CustomChatLayout) other.findViewById(R.id.chat_layout)).getMessageLayout().getAdapter()).getItem(1);
        assertEquals("xunai" + me.getUid(), got.getTIMMessage().getSender());
        assertFalse(got.isSelf());
    }

    @Test
    public void customConversationRowShowsInTheList() {
        MainActivity main = openMessages();
        RecyclerView list = main.findViewById(R.id.session_panel);
        ConversationListAdapter adapter = (ConversationListAdapter) list.getAdapter();
        ConversationInfo custom = new ConversationInfo();
        // A type 2 conversation is put after the list's current first item, the admin entry. Its
        // row's first child shows the title, while admin still hides delete.
        custom.setType(2);
        custom.setId("custom");
        custom.setTitle("活动");
        ConversationProvider provider = new ConversationProvider();
        provider.setDataSource(new ArrayList<>(Arrays.asList(adapter.getItem(0), custom)));
        adapter.setDataProvider(provider);
        ShadowLooper.idleMainLooper();
        assertEquals("活动", ((TextView) ((ViewGroup) row(list, "custom")).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, row(list, "admin").findViewById(R.id.detele_tv).getVisibility());
    }

    @Test
    public void conversationsLoadedAfterLeavingTheListAreDropped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SessionFragment session = new SessionFragment();
        // The fragment is added and removed at once, then the looper idles. Any answer arriving
        // after removal runs while getContext() is null, and the test passes only if that idling
        // throws nothing.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, session).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(session).commitNow();
        ShadowLooper.idleMainLooper();
        assertNull(session.getContext());
    }

    @Test
    public void fileMessageShowsInTheChat() {
        ChatInfo info = new ChatInfo();
        info.setId("admin");
        info.setChatName("系统消息");
        // Opens the admin chat directly and gives its adapter a single message of type 80. Row 1,
        // after the leading row, must show the message's extra text.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("CHAT_INFO", info)).setup().get();
        RecyclerView messages = ((CustomChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        MessageInfo file = new MessageInfo();
        file.setMsgType(80);
        file.setExtra("[文件]");
        ((MessageListAdapter) messages.getAdapter()).setDataSource(new ArrayList<>(Collections.singletonList(file)));
        ShadowLooper.idleMainLooper();
        assertEquals("[文件]", ((TextView) ((ViewGroup) messages.findViewHolderForAdapterPosition(1).itemView).getChildAt(0)).getText().toString());
    }

    private static List<String> mutual(LoginBean me) {
        List<String> uids = new ArrayList<>();
        for (int page = 1; page <= 2; page++) {
            // Both pages of list type 3 are read, and the uids are concatenated in server order;
            // the tests here keep the list within two pages.
            BlackListBean list = data(api().allHeartList(2, 1, "v1_2_gf", me.getToken(), me.getUid(), 3, page).blockingFirst(), BlackListBean.class);
            list.getData().forEach(d -> uids.add(d.getUid()));
        }
        return uids;
    }

    @Test
    public void matchesListRefreshPageAndCancel() throws Exception {
        List<LoginBean> women = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            women.add(newUser(2));
        }
        LoginBean me = newUser(1);
        for (LoginBean w : women) {
            // The ten women like the user first but get no like back, so the match list starts
            // empty.
            api().heart(2, 1, "v1_2_gf", w.getToken(), w.getUid(), me.getUid(), 1).blockingFirst();
        }
        MainActivity main = openMessages();
        ((SlidingTabLayout) main.findViewById(R.id.top_tab_layout)).getTitleView(1).performClick();
        View empty = main.findViewById(R.id.empty_view);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        for (LoginBean w : women) {
            api().heart(2, 1, "v1_2_gf", me.getToken(), me.getUid(), w.getUid(), 1).blockingFirst();
        }
        // The user likes back all ten plus uids 7 and 8, which the tests expect to bring the list
        // to 12.
        api().heart(2, 1, "v1_2_gf", me.getToken(), me.getUid(), "7", 1).blockingFirst();
        api().heart(2, 1, "v1_2_gf", me.getToken(), me.getUid(), "8", 1).blockingFirst();
        MatchFragment match = (MatchFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MatchFragment).findFirst().get();
        match.onRefresh();
        RecyclerView rows = main.findViewById(R.id.match_rv);
        // A refresh loads the first page of 10 and hides the empty view.
        idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, empty.getVisibility());
        // Scrolling to the last row loads page 2, which brings the count to 12.
        rows.scrollToPosition(9);
        idleUntil(() -> rows.getAdapter().getItemCount() == 12);
        rows.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        // The first server entry is the user in row 0, whose delete is tapped next. The row count
        // and the server list must both drop to 11 without that uid.
        String uid = mutual(me).get(0);
        first.findViewById(R.id.detele_tv).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 11);
        List<String> left = mutual(me);
        assertEquals(11, left.size());
        assertFalse(left.contains(uid));
    }

    /** The match list starts again at page 1 when its view comes back; a delete answered after a reload removes the tapped user. */
    @Test
    public void matchesListReloadsFromPageOneAndDeleteOutlivesARefresh() throws Exception {
        List<LoginBean> women = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            women.add(newUser(2));
        }
        // The last woman is kept back as a late match; the other ten plus 7 and 8 make 12 mutual
        // entries.
        LoginBean me = newUser(1), late = women.remove(10);
        for (LoginBean w : women) {
            api().heart(2, 1, "v1_2_gf", w.getToken(), w.getUid(), me.getUid(), 1).blockingFirst();
            api().heart(2, 1, "v1_2_gf", me.getToken(), me.getUid(), w.getUid(), 1).blockingFirst();
        }
        api().heart(2, 1, "v1_2_gf", me.getToken(), me.getUid(), "7", 1).blockingFirst();
        api().heart(2, 1, "v1_2_gf", me.getToken(), me.getUid(), "8", 1).blockingFirst();
        MainActivity main = openMessages();
        ((SlidingTabLayout) main.findViewById(R.id.top_tab_layout)).getTitleView(1).performClick();
        RecyclerView first = main.findViewById(R.id.match_rv);
        idleUntil(() -> first.getAdapter().getItemCount() == 10);
        first.scrollToPosition(9);
        idleUntil(() -> first.getAdapter().getItemCount() == 12);
        // the pager detaches and re-attaches a page, which makes its view anew
        MatchFragment match = (MatchFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MatchFragment).findFirst().get();
        // Detaching and re-attaching remakes the view, and the new list must reload at page 1 with
        // 10 rows, not the 12 seen before.
        main.getSupportFragmentManager().beginTransaction().detach(match).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(match).commitNow();
        RecyclerView rows = main.findViewById(R.id.match_rv);
        idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        // a new match comes in on top; the refresh is answered, and before it is shown the first row's delete is tapped
        api().heart(2, 1, "v1_2_gf", late.getToken(), late.getUid(), me.getUid(), 1).blockingFirst();
        api().heart(2, 1, "v1_2_gf", me.getToken(), me.getUid(), late.getUid(), 1).blockingFirst();
        // The late match now heads the server list, so the user in displayed row 0 is server entry
        // 1.
        String uid = mutual(me).get(1);
        ShadowLooper.idleMainLooper();
        // requests run in turn on the main looper, each answer queued behind the requests
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        match.onRefresh();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detele_tv).performClick();
        ShadowLooper.idleMainLooper();
        // Restores the default schedulers so later tests are not affected.
        RxJavaPlugins.reset();
        assertFalse(mutual(me).contains(uid));
        // The refreshed page of 10, now headed by the late match, loses the tapped user when the
        // delete's answer arrives, leaving 9.
        assertEquals(9, rows.getAdapter().getItemCount());
        assertEquals("U" + late.getUid(), text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.name_tv));
    }

    @Test
    public void huaweiPushTokenGoesToIm() {
        // nanoTime makes the token unique to this run, so a value left from earlier cannot pass.
        String token = "hw" + System.nanoTime();
        // A Huawei registration broadcast carrying the token must, after idling, leave IM's
        // offline push token equal to it, with HW_PUSH_BUZID as its business id.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", token));
        ShadowLooper.idleMainLooper();
        assertEquals(token, TIMManager.getInstance().getOfflinePushToken().getToken());
        assertEquals(Constants.HW_PUSH_BUZID, TIMManager.getInstance().getOfflinePushToken().getBussid());
    }
}
