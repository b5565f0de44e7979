/*
 * Tests the membership purchase screens and their WeChat payment round trip. WXAPIFactory.answer
 * picks the result code the payment returns. payAnswered takes the intent the payment started,
 * runs WXPayEntryActivity with it, then pauses and resumes the paying screen as on return from
 * WeChat. Both the VipActivity plan list and the buy dialog reached from the mine tab are covered.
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
import com.sw.findlove.activity.mine.VipActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.fragment.MineFragment;
import com.sw.findlove.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppTest {

    @After
    public void unpaid() {
        // Puts the answer back to user-cancel after each test. The first test sets no answer, so
        // it relies on this value to see the cancel toast.
        WXAPIFactory.answer = BaseResp.ErrCode.ERR_USER_CANCEL;
    }

    /** Hands the answer of the WeChat stand-in to the app and returns to the paying screen. */
    private static void payAnswered(ActivityController<?> payer) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Reads started intents from the application, so the payment intent is found whichever
        // context started it.
        idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent wx = app.getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Running the entry activity with that intent is what delivers the answer to the app.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        payer.pause().resume();
    }

    /**
     * Clicks a bottom tab and returns the view of the first attached fragment of the given type,
     * or null if none is attached.
     */
    private static View tab(ActivityController<MainActivity> main, int tab, Class<?> type) {
        main.get().findViewById(tab).performClick();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static Dialog buyDialog() {
        // The latest dialog must also contain make_vip_tv, so an earlier, unrelated dialog is not
        // taken for the buy dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.make_vip_tv) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static int priceColor(RecyclerView rv, int row) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.price_tv)).getCurrentTextColor();
    }

    private static ActivityController<VipActivity> vipScreen() {
        ActivityController<VipActivity> vip = Robolectric.buildActivity(VipActivity.class).setup();
        RecyclerView rv = vip.get().findViewById(R.id.vip_rv);
        // Waits for the adapter and the third row to be bound, since there are three plans and the
        // tests read rows 0 to 2.
        idleUntil(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(2) != null);
        return vip;
    }

    @Test
    public void vipScreenListsPlansOrdersAndSaysWechatWasNotPaid() throws Exception {
        newUser(1);
        ActivityController<VipActivity> vip = vipScreen();
        RecyclerView rv = vip.get().findViewById(R.id.vip_rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("3个月", ((TextView) second.findViewById(R.id.vip_time_tv)).getText().toString());
        assertEquals("¥60", ((TextView) second.findViewById(R.id.price_tv)).getText().toString());
        // Row 1 starts selected, with its price in 0xffff354d. Selecting row 0 moves that colour
        // there, and row 1 falls back to 0xff333333.
        assertEquals(0xffff354d, priceColor(rv, 1));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> rv.findViewHolderForAdapterPosition(1) != null && priceColor(rv, 0) == 0xffff354d);
        assertEquals(0xff333333, priceColor(rv, 1));

        vip.get().findViewById(R.id.vip_btn).performClick();
        payAnswered(vip);
        assertEquals("用户取消", toast());
        assertFalse(vip.get().isFinishing());
        assertEquals("wx5f1e2d3c4b5a6978", UserConfig.getWxAppId());
    }

    @Test
    public void paidAnswerReachesTheVipScreenAndTheFragmentThatPaid() throws Exception {
        // A paid answer for this test only; unpaid() resets it afterwards.
        WXAPIFactory.answer = BaseResp.ErrCode.ERR_OK;
        String uid = newUser(2).getUid();
        ActivityController<VipActivity> vip = vipScreen();
        vip.get().findViewById(R.id.vip_btn).performClick();
        payAnswered(vip);
        assertEquals("办理成功", toast());
        assertTrue(vip.get().isFinishing());

        // Clears earlier toasts, so the second 办理成功 must come from the payment started in the mine
        // tab.
        ShadowToast.reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = tab(main, R.id.mine_tab, MineFragment.class);
        TextView id = mine.findViewById(R.id.id_tv);
        // Waits for the mine tab to show this user's ID, so its data has loaded before the heart
        // row is clicked.
        idleUntil(() -> id.getText().toString().equals("ID:" + uid));
        mine.findViewById(R.id.heart_cl).performClick();
        Dialog buy = buyDialog();
        buy.findViewById(R.id.make_vip_tv).performClick();
        payAnswered(main);
        assertEquals("办理成功", toast());
        // A successful payment also closes the buy dialog.
        assertFalse(buy.isShowing());
    }
}
