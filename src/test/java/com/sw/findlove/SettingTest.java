/*
 * Drives the settings screen and the block list through Robolectric: the cache size display and
 * clearing, the notice toggle, the version label, and paging plus unblocking in the block list.
 * Block-list tests first create a user with newUser(1) and block uids through api().black. They
 * then open BlackListActivity and wait for the RecyclerView to reach an expected row count before
 * clicking.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sw.findlove.activity.setting.BlackListActivity;
import com.sw.findlove.activity.setting.SettingActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.model.BlackListBean;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTest {

    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void noticeToggledCacheClearedVersionShown() throws Exception {
        File junk = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        // Writes 3*1024*1024/2 = 1,572,864 zero bytes. 1,572,864 / 1024 / 1024 = 1.5, so the label
        // reads 1.5MB.
        Files.write(junk.toPath(), new byte[3 * 1024 * 1024 / 2]);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = a.findViewById(R.id.cache_tv);
        assertEquals("1.5MB", text(cache));
        assertEquals("1.0", text(a.findViewById(R.id.version_tv)));

        ImageView notice = a.findViewById(R.id.notice_iv);
        // getCreatedFromResId gives the mipmap the drawable was loaded from, so the icon state is
        // checked without comparing bitmaps.
        assertEquals(R.mipmap.icon_notice_on, shadowOf(notice.getDrawable()).getCreatedFromResId());
        // Clicking the row and clicking the icon both toggle: the first click turns notices off,
        // the second turns them back on.
        a.findViewById(R.id.notice_cl).performClick();
        assertFalse(UserConfig.isNotice());
        assertEquals(R.mipmap.icon_notice_off, shadowOf(notice.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.notice_iv).performClick();
        assertTrue(UserConfig.isNotice());
        assertEquals(R.mipmap.icon_notice_on, shadowOf(notice.getDrawable()).getCreatedFromResId());

        // Clearing deletes the junk file, and an empty cache is reported as 0.0KB.
        a.findViewById(R.id.cache_cl).performClick();
        assertEquals("缓存已清理", toast());
        assertEquals("0.0KB", text(cache));
        assertFalse(junk.exists());
    }

    @Test
    public void blockedUsersListedPagedAndUnblocked() throws Exception {
        newUser(1);
        // Eleven blocked users, one more than the first page of ten, so a second page load is
        // needed.
        for (int uid = 1; uid <= 11; uid++) {
            api().black(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), 1, String.valueOf(uid)).blockingFirst();
        }
        BlackListActivity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.black_rv);
        // The list comes newest first: after the first row (uid 11) is removed, uid 10 heads what
        // the API returns.
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("梓涵", text(rv.getChildAt(0).findViewById(R.id.name_tv)));
        // Binding the last row triggers the load-more request for page two (see
        // BaseQuickAdapter.onBindViewHolder).
        rv.scrollToPosition(9);
        idleUntil(() -> rv.getAdapter().getItemCount() == 11);

        rv.scrollToPosition(0);
        // Waits until the first row is bound again after scrolling back, so its delete view exists
        // before it is clicked.
        idleUntil(() -> rv.getChildAt(0).findViewById(R.id.detele_tv) != null);
        rv.getChildAt(0).findViewById(R.id.detele_tv).performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        // Reads page one straight from the API to confirm the unblock took effect there, not only
        // in the adapter.
        BlackListBean left = data(api().getBlack(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), 1).blockingFirst(), BlackListBean.class);
        assertEquals("10", left.getData().get(0).getUid());
        assertEquals(10, left.getData().size());
    }

    @Test
    public void twoQuickUnblocksDropTheirOwnRows() throws Exception {
        newUser(1);
        for (int uid = 1; uid <= 3; uid++) {
            api().black(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), 1, String.valueOf(uid)).blockingFirst();
        }
        BlackListActivity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.black_rv);
        // Waits until all three rows are both in the adapter and laid out as children, so
        // getChildAt(0) and getChildAt(1) exist.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3);
        // Two deletes are clicked before either answers. Rows are uid 3, 2, 1, so removing the
        // first two must leave uid 1, even though positions shift after the first removal.
        rv.getChildAt(0).findViewById(R.id.detele_tv).performClick();
        rv.getChildAt(1).findViewById(R.id.detele_tv).performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        BlackListBean left = data(api().getBlack(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), 1).blockingFirst(), BlackListBean.class);
        assertEquals("1", left.getData().get(0).getUid());
        // The row left on screen must be the one the API kept, matched by nickname.
        assertEquals(left.getData().get(0).getNickname(), text(rv.getChildAt(0).findViewById(R.id.name_tv)));
    }
}
