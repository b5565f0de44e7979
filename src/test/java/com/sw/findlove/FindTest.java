/*
 * Exercises the find tab's swipe cards under Robolectric against AppTest's server. man creates a
 * man and blocks every woman the server offers except the kept ids, so each test knows its exact
 * deck; open then starts MainActivity and waits for that deck to load. Cards are acted on through
 * the last RecyclerView child, taken as the top card. cards asks the server directly which
 * candidates remain, so each swipe's effect is checked both on screen and on the server.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.activity.mine.InfoActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.fragment.FindFragment;
import com.sw.findlove.fragment.MessageFragment;
import com.sw.findlove.fragment.MineFragment;
import com.sw.findlove.fragment.PointFragment;
import com.sw.findlove.model.FindLoveListBean;
import com.sw.findlove.model.LoginBean;
import com.sw.findlove.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FindTest extends AppTest {
    private MainActivity main;
    private View page;

    private static List<String> cards(LoginBean l) {
        List<String> r = new ArrayList<>();
        // Collects the uid of each candidate the server returns for this user, in the server's
        // order.
        for (FindLoveListBean.UserinfoBean u : data(api().getFindLove(2, 1, "v1_2_gf", l.getToken(), l.getUid(), 1).blockingFirst(), FindLoveListBean.class).getUserinfo()) {
            r.add(u.getUid());
        }
        return r;
    }

    /** A new man (with an avatar if asked) who has blocked every woman but the given ones. */
    private static LoginBean man(boolean avatar, String... keep) throws Exception {
        LoginBean l = newUser(1);
        if (avatar) {
            api().addInfo(2, 1, "v1_2_gf", l.getToken(), l.getUid(), "a.png").blockingFirst();
        }
        // Blocking changes what the server returns, so the list is fetched again until every id
        // left is a kept one. The loop checks only that c lies within keep, so a kept id that
        // never appears does not keep it running.
        for (List<String> c = cards(l); !Arrays.asList(keep).containsAll(c); c = cards(l)) {
            for (String id : c) {
                if (!Arrays.asList(keep).contains(id)) {
                    api().black(2, 1, "v1_2_gf", l.getToken(), l.getUid(), 1, id).blockingFirst();
                }
            }
        }
        UserConfig.setAgreeAgreement(true);
        return l;
    }

    private RecyclerView open(int cards) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = main.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rv = page.findViewById(R.id.find_rv);
        // Waits for the expected card count, for drawn children and for a non-empty saved name in
        // UserConfig before any tap.
        idleUntil(() -> rv.getAdapter().getItemCount() == cards && rv.getChildCount() > 0 && !UserConfig.getSpName().isEmpty());
        return rv;
    }

    /** Taps a button on the top card. */
    private static void tap(RecyclerView rv, int id) {
        // The last child is drawn last, so it is the card on top of the stack.
        rv.getChildAt(rv.getChildCount() - 1).findViewById(id).performClick();
    }

    private boolean shown(int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tabsShowTheFourPages() throws Exception {
        man(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The find tab comes last, so switching back to it is checked as well.
        int[] tabs = {R.id.point_tab, R.id.msg_tab, R.id.mine_tab, R.id.find_tab};
        Class<?>[] pages = {PointFragment.class, MessageFragment.class, MineFragment.class, FindFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            List<Class<?>> visible = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    visible.add(f.getClass());
                }
            }
            // Exactly one fragment, the tab's own, may be visible after each tap.
            assertEquals(Arrays.asList(pages[i]), visible);
        }
    }

    @Test
    public void swipeRightLikesAndLeftSkips() throws Exception {
        // Keeping "8", "9" and "10" gives a deck of three, with 8 on top.
        LoginBean l = man(true, "8", "9", "10");
        RecyclerView rv = open(3);
        View top = rv.getChildAt(rv.getChildCount() - 1);
        assertEquals("欣怡", ((TextView) top.findViewById(R.id.name_tv)).getText().toString());
        // Before any swipe the top card's image is fully opaque.
        assertEquals(1f, top.findViewById(R.id.iv).getAlpha(), 0);
        // The picture must load before the tap, so the tap hits a loaded card.
        idleUntilPicture(top.findViewById(R.id.iv));
        tap(rv, R.id.iv);
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("8", person.getStringExtra("person_id"));
        // Liking 8 shows the match panel and removes 8 from the server's deck.
        tap(rv, R.id.right);
        idleUntil(() -> shown(R.id.match_cl));
        assertEquals("你与欣怡互相喜欢了对方", ((TextView) page.findViewById(R.id.match_tv)).getText().toString());
        assertEquals(Arrays.asList("9", "10"), cards(l));
        tap(rv, R.id.left);
        // A left swipe drops the card on screen at once, leaving only 10.
        assertEquals(1, rv.getAdapter().getItemCount());
        tap(rv, R.id.right);
        // Skipping 9 left it on the server while liking 10 removed it, so only 9 remains; the
        // reply is awaited because it arrives later.
        idleUntil(() -> cards(l).equals(Arrays.asList("9")));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void noAvatarGetsTheAvatarDialog() throws Exception {
        // Without an avatar the like is stopped: a dialog appears, the card stays and 9 stays on
        // the server.
        LoginBean l = man(false, "9");
        RecyclerView rv = open(1);
        tap(rv, R.id.right);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("请上传形象照", ((TextView) d.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount());
        d.findViewById(R.id.ok_tv).performClick();
        // Pressing OK on the dialog leads to InfoActivity, where the avatar can be set.
        assertEquals(InfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cards(l).contains("9"));
    }

    @Test
    public void dailySwipeLimits() throws Exception {
        LoginBean l = man(true, "9", "10");
        // A non-VIP who already has 100 swipes today sees the VIP panel as soon as the page opens.
        UserConfig.setSpVip(false);
        UserConfig.setDay(DateUtil.getInstance().autoFormatStandard(System.currentTimeMillis()));
        UserConfig.setFindNum(100);
        RecyclerView rv = open(2);
        assertTrue(shown(R.id.make_vip_cl));
        // a new day starts the count again
        UserConfig.setDay("2000-01-01");
        rv = open(2);
        // Opening with an older stored day resets the count to 0 and hides the panel.
        assertEquals(0, UserConfig.getFindNum());
        assertFalse(shown(R.id.make_vip_cl));
        // the 100th swipe of a non-VIP is refused and offers VIP
        UserConfig.setFindNum(99);
        tap(rv, R.id.left);
        // The refused swipe still raises the count to 100, but the card stays.
        assertEquals(100, UserConfig.getFindNum());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(shown(R.id.make_vip_cl));
        // The VIP offer dialog appears later, so the test waits for it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.make_vip_tv) != null);
        // a VIP may swipe up to 500
        UserConfig.setSpVip(true);
        tap(rv, R.id.right);
        // As a VIP, a count of 100 is under the limit, so this like goes through.
        assertEquals(1, rv.getAdapter().getItemCount());
        UserConfig.setFindNum(499);
        tap(rv, R.id.right);
        // At 499 the next swipe is refused with the daily-limit toast, and the card stays.
        assertEquals("本日滑动已到上限，请明天再来", toast());
        assertEquals(1, rv.getAdapter().getItemCount());
        // Only the accepted like reached the server: it removed 9, and the refused skip left 10.
        idleUntil(() -> cards(l).equals(Arrays.asList("10")));
    }

    @Test
    public void leavingTheScreenDropsItsFindReceiver() throws Exception {
        man(true, "9");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // While alive, MainActivity holds exactly one receiver for the "find" action; destroying
        // it must unregister that receiver.
        assertEquals(1, shadowOf(screen.get().getApplication()).getReceiversForIntent(new Intent("find")).size());
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(screen.get().getApplication()).getReceiversForIntent(new Intent("find")).size());
    }
}
