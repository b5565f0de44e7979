/*
 * Tests the tap-to-match tab of MainActivity. In a timed round the user taps point_iv; the round's
 * matched users are then shown, rounds are limited to 3, a VIP offer appears when they run out,
 * and a photo is required first. openPoint seeds the user, optionally with a header, and plays
 * earlier rounds by posting diandianPost 1 then 2 per round, then opens the tab and cancels its
 * first dialog. startRound clears the last result with 重新分配 and makes the first tap. After that
 * the tests tap more, let time pass with ShadowLooper, or destroy the activity.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.activity.mine.InfoActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.model.LoginBean;
import com.sw.findlove.model.PointBean;
import com.sw.findlove.wxapi.WXPayEntryActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PointTest extends AppTest {
    private LoginBean me;
    private MainActivity main;
    private ActivityController<MainActivity> screen;

    /** A new man (with a photo when asked) who already played the given rounds today opens the tap tab. */
    private void openPoint(boolean photo, int rounds) throws Exception {
        me = newUser(1);
        if (photo) {
            api().addInfo(2, 1, "v1_2_gf", me.getToken(), me.getUid(), "xa_head/" + me.getUid() + ".png").blockingFirst();
        }
        for (int i = 0; i < rounds; i++) {
            api().diandianPost(2, 1, "v1_2_gf", me.getToken(), me.getUid(), 1).blockingFirst();
            api().diandianPost(2, 1, "v1_2_gf", me.getToken(), me.getUid(), 2).blockingFirst();
        }
        main = (screen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // Waits for UserConfig.isVip() to read false before the tab opens, so its checks see a
        // non-VIP user.
        idleUntil(() -> !UserConfig.isVip());
        main.findViewById(R.id.point_tab).performClick();
        // Opening the tab shows a dialog that must be cancelled before taps reach point_iv.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
    }

    private TextView text(int id) {
        return main.findViewById(id);
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            main.findViewById(R.id.point_iv).performClick();
        }
    }

    /** Last round's matches are shown; 重新分配 goes idle; the countdown starts on the server's answer to the first tap. */
    private void startRound(int left) {
        // left is the expected number of remaining rounds out of 3, for example 2 after one seeded
        // round.
        idleUntil(() -> text(R.id.num_tv).getText().toString().equals("剩余匹配次数：" + left + "/3"));
        // ll5 visible means the last round's matches are still shown. The re_point_tv tap must
        // hide them, so ll1 goes GONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll5).getVisibility());
        text(R.id.re_point_tv).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll1).getVisibility());
        tap(1);
        idleUntil(() -> {
            // Each poll advances the main looper by 300 ms so the countdown can tick. The loop
            // ends once the timer text has left 5s, which it does only after the first tap's
            // answer.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return !text(R.id.time_tv).getText().toString().equals("5s");
        });
    }

    @Test
    public void tapsWithinTheTimeGiveFiveMatches() throws Exception {
        openPoint(true, 1);
        startRound(2);
        // Nine more taps make ten in all, and the text is not yet 对象分配中…. The tenth tap switches
        // it.
        tap(9);
        assertNotEquals("对象分配中…", text(R.id.content_tv).getText().toString());
        tap(1);
        assertEquals("对象分配中…", text(R.id.content_tv).getText().toString());
        // Once the round finishes, one of three rounds is left and the match list is shown again.
        idleUntil(() -> text(R.id.num_tv).getText().toString().equals("剩余匹配次数：1/3"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll5).getVisibility());
        PointBean stored = data(api().diandian(2, 1, "v1_2_gf", me.getToken(), me.getUid()).blockingFirst(), PointBean.class);
        // The stored round holds five users. Tapping ll1 opens the first of them with TYPE 1.
        assertEquals(5, stored.getUser_list().size());
        main.findViewById(R.id.ll1).performClick();
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(stored.getUser_list().get(0).getUid(), person.getStringExtra("person_id"));
        assertEquals(1, person.getIntExtra("TYPE", 0));
    }

    @Test
    public void timeOutFailsAndUsedUpRoundsOfferVip() throws Exception {
        openPoint(true, 2);
        startRound(1);
        // Six seconds with no taps outlast the countdown from 5s: the timer stops at 0s and a
        // failure dialog appears.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals("0s", text(R.id.time_tv).getText().toString());
        fail.findViewById(R.id.cancel_tv).performClick();
        // Cancelling the failure dialog puts the timer back to 5s.
        assertEquals("5s", text(R.id.time_tv).getText().toString());
        // Two seeded rounds plus the failed one use all three, so this tap brings three VIP plans,
        // and make_vip_tv then starts WXPayEntryActivity.
        tap(1);
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.vip_rv) != null);
        Dialog vip = ShadowDialog.getLatestDialog();
        RecyclerView plans = vip.findViewById(R.id.vip_rv);
        assertEquals(3, plans.getAdapter().getItemCount());
        vip.findViewById(R.id.make_vip_tv).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPhotoATapAsksForOne() throws Exception {
        openPoint(false, 0);
        // Without a header, the first tap shows a dialog whose ok_tv opens InfoActivity.
        tap(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheCountdownStopsIt() throws Exception {
        openPoint(true, 1);
        startRound(2);
        Dialog before = ShadowDialog.getLatestDialog();
        // The activity is destroyed mid-countdown. Advancing 6 s afterwards must raise no new
        // dialog, so getLatestDialog is still the one from before.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
