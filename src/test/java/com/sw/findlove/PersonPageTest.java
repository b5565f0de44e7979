/*
 * Tests PersonPageActivity, opened with a "person_id" and a "TYPE" extra, for like, skip, block,
 * report and chat, checking both the backend and UserConfig. man() creates the viewing user in me,
 * optionally gives it an avatar via addInfo, and clears the VIP flag. open() builds the page and
 * waits until both the name view and the stored own name are filled. onHomePage scans getFindLove
 * page 1 for an id; this is how the tests see that a like removes a person while a skip leaves
 * them.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.activity.mine.VipActivity;
import com.sw.findlove.activity.setting.SuggestActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.im.ChatActivity;
import com.sw.findlove.model.BlackListBean;
import com.sw.findlove.model.FindLoveListBean;
import com.sw.findlove.model.LoginBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonPageTest extends AppTest {
    private LoginBean me;

    /**
     * Must run before open() or onHomePage, because onHomePage reads me's token and uid.
     */
    private void man(boolean avatar) throws Exception {
        me = newUser(1);
        if (avatar) {
            api().addInfo(2, 1, "v1_2_gf", me.getToken(), me.getUid(), "a.png").blockingFirst();
        }
        UserConfig.setSpVip(false);
    }

    private PersonPageActivity open(String id, int type) {
        PersonPageActivity a = Robolectric.buildActivity(PersonPageActivity.class, new Intent().putExtra("person_id", id).putExtra("TYPE", type)).setup().get();
        // Both conditions are needed: the name view proves the person's profile has loaded, and a
        // non-empty UserConfig.getSpName() proves the viewer's own data has arrived.
        idleUntil(() -> ((TextView) a.findViewById(R.id.name_tv)).length() > 0 && !UserConfig.getSpName().isEmpty());
        return a;
    }

    private boolean onHomePage(String id) {
        // Only the first page is scanned, so a person placed beyond it would read as absent.
        for (FindLoveListBean.UserinfoBean u : data(api().getFindLove(2, 1, "v1_2_gf", me.getToken(), me.getUid(), 1).blockingFirst(), FindLoveListBean.class).getUserinfo()) {
            if (u.getUid().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String next(Activity a) {
        // Consumes the next started intent. If nothing new was started, getNextStartedActivity
        // returns null and this throws NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileLikeSkipBlockAndReport() throws Exception {
        man(true);
        PersonPageActivity a = open("9", 1);
        assertEquals("雨桐", ((TextView) a.findViewById(R.id.name_tv)).getText().toString());
        // The expected age is the current year minus 1998, for example 27 in a year 2025.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1998;
        assertEquals(age + "/168cm/摩羯座/江苏-苏州", ((TextView) a.findViewById(R.id.info_tv)).getText().toString());
        assertEquals("喜欢画画", ((TextView) a.findViewById(R.id.sign_tv)).getText().toString());
        a.findViewById(R.id.like_iv).performClick();
        idleUntil(() -> "心动成功".equals(toast()));
        // From TYPE 1, a like shows 心动成功 and removes id 9 from the first home page.
        assertFalse(onHomePage("9"));
        // from the cards (TYPE 0) like and skip close the page for the cards to replay the swipe
        a = open("10", 0);
        a.findViewById(R.id.like_iv).performClick();
        assertTrue(a.isFinishing());
        // A like from the cards leaves UserConfig.getFindLove at 1.
        assertEquals(1, UserConfig.getFindLove());
        a = open("10", 0);
        a.findViewById(R.id.skip_iv).performClick();
        assertTrue(a.isFinishing());
        // A skip from the cards leaves it at 2, and in the next step id 10 is still on the home
        // page.
        assertEquals(2, UserConfig.getFindLove());
        assertTrue(onHomePage("10"));
        a = open("11", 0);
        a.findViewById(R.id.more_iv).performClick();
        // The report entry of the more dialog opens SuggestActivity with type 1 and the person's
        // id under PERSON_ID.
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(SuggestActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("type", 0));
        assertEquals("11", report.getStringExtra("PERSON_ID"));
        // Resetting to 0 first shows that the block itself writes 2, the same value a skip leaves.
        UserConfig.setFindLove(0);
        a.findViewById(R.id.more_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.black).performClick();
        PersonPageActivity b = a;
        idleUntil(b::isFinishing);
        assertEquals("已拉黑该用户", toast());
        assertEquals(2, UserConfig.getFindLove());
        BlackListBean black = data(api().getBlack(2, 1, "v1_2_gf", me.getToken(), me.getUid(), 1).blockingFirst(), BlackListBean.class);
        // The blocked id comes back as the first entry on page 1 of the block list.
        assertEquals("11", black.getData().get(0).getUid());
    }

    @Test
    public void withoutAvatarActionsAskForOne() throws Exception {
        man(false);
        PersonPageActivity a = open("9", 1);
        // Like, skip and chat each show the upload-photo dialog. Dismissing it between taps makes
        // getLatestDialog return the dialog from the next tap.
        for (int id : new int[]{R.id.like_iv, R.id.skip_iv, R.id.chat_iv}) {
            a.findViewById(id).performClick();
            assertEquals("请上传形象照", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Nothing went through: the page stays open, the card value stays 0 and id 9 stays on the
        // home page.
        assertFalse(a.isFinishing());
        assertEquals(0, UserConfig.getFindLove());
        assertTrue(onHomePage("9"));
    }

    @Test
    public void chatNeedsMutualLikeOrVip() throws Exception {
        man(true);
        // me likes id 7 before the page opens, and the test expects this to let chat with 7 go
        // ahead without VIP.
        api().heart(2, 1, "v1_2_gf", me.getToken(), me.getUid(), "7", 1).blockingFirst();
        PersonPageActivity a = open("7", 1);
        a.findViewById(R.id.chat_iv).performClick();
        // The chat start arrives asynchronously, so peek is polled without consuming the intent,
        // which is then read once.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id is the person id with the "xunai" prefix, for example "xunai7" for id 7.
        assertEquals("xunai7", ((ChatInfo) chat.getSerializableExtra("CHAT_INFO")).getId());
        PersonPageActivity b = open("9", 1);
        b.findViewById(R.id.chat_iv).performClick();
        // With id 9 neither liked nor VIP, the chat tap shows a dialog whose vip_tv opens
        // VipActivity.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vip_tv) != null);
        Dialog vip = ShadowDialog.getLatestDialog();
        vip.findViewById(R.id.vip_tv).performClick();
        assertEquals(VipActivity.class.getName(), next(b));
        // Setting only the VIP flag makes the same tap start ChatActivity.
        UserConfig.setSpVip(true);
        b.findViewById(R.id.chat_iv).performClick();
        idleUntil(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), next(b));
    }
}
