/*
 * Drives the Mine tab of MainActivity under Robolectric and checks what it shows and which screens
 * its taps start. Each test first seeds data with blocking api() calls: labels, a declaration,
 * photos, likes or block entries for a user made by newUser. Only then does it build the screen
 * with mine(). mine() waits until the ID line shows the expected uid, so later assertions read
 * loaded data. mine() also sets the main and screen fields, and the test code after it reads them,
 * so neither is valid before mine() runs.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.activity.mine.HeartListActivity;
import com.sw.findlove.activity.mine.SignActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.fragment.MineFragment;
import com.sw.findlove.model.LoginBean;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {
    private MainActivity main;
    /**
     * The controller is kept so a test can drive lifecycle steps such as pause and resume on the
     * same MainActivity instead of building a new one.
     */
    private ActivityController<MainActivity> screen;

    /** Opens the Mine tab and waits for the profile (its ID line) to arrive. */
    private View mine(String uid) {
        // setup() takes the activity through create, start and resume. One expression stores the
        // controller in screen and its activity in main.
        main = (screen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.findViewById(R.id.mine_tab).performClick();
        // The tab's fragment is found by type among those the support manager holds. If none is a
        // MineFragment, the loop falls through to the AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                View v = f.getView();
                // The wait ends only when the ID text equals "ID:" plus uid, for example "ID:42"
                // for uid "42". This shows that this user's profile has been bound to the view.
                idleUntil(() -> text(v, R.id.id_tv).equals("ID:" + uid));
                return v;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /**
     * The view with this id must be a TextView. A missing id throws NullPointerException and
     * another view type throws ClassCastException.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void mineShowsProfileVipStateAlbumLabelsAndDeclaration() throws Exception {
        LoginBean me = newUser(2);
        String t = me.getToken(), uid = me.getUid();
        // Labels, declaration and one photo are stored before the screen is built, so its first
        // load already carries them.
        api().updateLabel(2, 1, "v1_2_gf", t, uid, "温柔,幽默").blockingFirst();
        api().updateSign(2, 1, "v1_2_gf", t, uid, "想找个聊得来的人").blockingFirst();
        api().addPhoto(2, 1, "v1_2_gf", t, uid, "https://images.example/2/a.png").blockingFirst();
        View v = mine(uid);
        assertEquals("U" + uid, text(v, R.id.name_tv));
        // The age part is the current calendar year minus 1995, so the expectation stays right as
        // years pass.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1995) + "/双子座/北京-北京", text(v, R.id.info_tv));
        assertEquals("您还未成为VIP", text(v, R.id.vip_tv));
        assertEquals("4", text(v, R.id.heart_num_tv));
        assertEquals(1, ((RecyclerView) v.findViewById(R.id.photo_rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, v.findViewById(R.id.no_photo_tv).getVisibility());
        ViewGroup labels = v.findViewById(R.id.label_fl);
        // The comma-separated "温柔,幽默" becomes two child views in the same order, so child 1 holds
        // the second label.
        assertEquals(2, labels.getChildCount());
        assertEquals("幽默", ((TextView) labels.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.no_label_tv).getVisibility());
        assertEquals("想找个聊得来的人", text(v, R.id.sign_tv));
        // Tapping the edit control must pass the current declaration to the started activity as
        // its "sign" extra.
        v.findViewById(R.id.sign_edit_tv).performClick();
        assertEquals("想找个聊得来的人", shadowOf(main).getNextStartedActivity().getStringExtra("sign"));
    }

    @Test
    public void emptyProfileShowsHintsAndPassesNoDeclaration() throws Exception {
        // A fresh user has no seeded labels, photos or declaration. The tab shows both empty hints
        // and a prompt in the declaration slot.
        View v = mine(newUser(1).getUid());
        assertEquals(View.VISIBLE, v.findViewById(R.id.no_photo_tv).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.no_label_tv).getVisibility());
        assertEquals("你喜欢什么类型的人？对爱情的看法或者来到这里的目的？", text(v, R.id.sign_tv));
        v.findViewById(R.id.sign_cl).performClick();
        Intent sign = shadowOf(main).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        // The prompt on screen is not passed on: the "sign" extra is the empty string, so the
        // editor opens blank.
        assertEquals("", sign.getStringExtra("sign"));
    }

    @Test
    public void whoLikedMeIsForVipOnlyAndListsLikersNewestFirst() throws Exception {
        LoginBean me = newUser(1);
        String[] likers = new String[8];
        // Eight separate users each like me once through api().heart. Their uids are kept in
        // creation order, so the newest liker is likers[7].
        for (int i = 0; i < likers.length; i++) {
            LoginBean l = newUser(2);
            likers[i] = l.getUid();
            api().heart(2, 1, "v1_2_gf", l.getToken(), l.getUid(), me.getUid(), 1).blockingFirst();
        }
        // Points UserConfig's token and uid at me, so the screen and later requests act for me
        // rather than for a liker made in the loop.
        UserConfig.setRequestToken(me.getToken());
        UserConfig.setSpUId(me.getUid());
        View v = mine(me.getUid());
        assertEquals("12", text(v, R.id.heart_num_tv));
        v.findViewById(R.id.heart_cl).performClick();
        // Without VIP, the heart area opens a dialog instead of a screen. The wait ends when a
        // dialog with make_vip_tv exists; it must list three plans, and no activity may have been
        // started.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.make_vip_tv) != null);
        assertEquals(3, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.vip_rv)).getAdapter().getItemCount());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With only the VIP flag changed, the heart icon now starts HeartListActivity.
        UserConfig.setSpVip(true);
        v.findViewById(R.id.heart_iv).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(HeartListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen is built from the captured intent, so it gets whatever extras
        // MainActivity put in it.
        HeartListActivity heart = Robolectric.buildActivity(HeartListActivity.class, list).setup().get();
        RecyclerView rv = heart.findViewById(R.id.heart_rv);
        // The first page holds 10 rows. Scrolling to position 9 makes the list load more, and it
        // reaches 12 rows, the same number the Mine tab showed.
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollToPosition(9);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, heart.findViewById(R.id.empty_view).getVisibility());
        rv.scrollToPosition(0);
        // Row 0 has to be laid out again after scrolling back before its view holder can be read.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Newest first: the top row belongs to the last liker created, likers[7].
        assertEquals("U" + likers[7], ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        row.performClick();
        Intent person = shadowOf(heart).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(likers[7], person.getStringExtra("person_id"));
        // This list opens the person page with TYPE 1. The card flow in PersonPageTest uses TYPE
        // 0.
        assertEquals(1, person.getIntExtra("TYPE", 0));
    }

    @Test
    public void heartsHiddenForNoLikerShowAgainOnResume() throws Exception {
        LoginBean me = newUser(2);
        // Four fixed ids are blocked through api().black before the screen loads, and with them in
        // place the third heart icon is hidden.
        for (String id : new String[]{"1", "2", "7", "8"}) {
            api().black(2, 1, "v1_2_gf", me.getToken(), me.getUid(), 1, id).blockingFirst();
        }
        View v = mine(me.getUid());
        assertEquals(View.GONE, v.findViewById(R.id.heart_iv3).getVisibility());
        // The same call with 2 and id "1" changes one of those entries after the tab has already
        // loaded.
        api().black(2, 1, "v1_2_gf", me.getToken(), me.getUid(), 2, "1").blockingFirst();
        // The test expects the reload to come from the resume step, so the existing controller is
        // paused and resumed rather than the activity rebuilt. The count then reads "1" and the
        // third heart shows again.
        screen.pause().resume();
        idleUntil(() -> text(v, R.id.heart_num_tv).equals("1"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.heart_iv3).getVisibility());
    }
}
