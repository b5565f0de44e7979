/*
 * Drives the settings screens under Robolectric against AppTest's API server to check logout,
 * account deletion and the handling of a rejected token. Each test creates a fresh user with
 * newUser. confirm accepts the app's dialog, and expired calls the API directly to check whether a
 * saved token still works.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.activity.StartActivity;
import com.sw.findlove.activity.login.LoginActivity;
import com.sw.findlove.activity.setting.LogoffActivity;
import com.sw.findlove.activity.setting.SettingActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.model.LoginBean;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    private static void confirm(String title) {
        // The title is checked before OK is pressed, so the test fails if a different dialog
        // appeared.
        TextView titleTv = ShadowDialog.getLatestDialog().findViewById(R.id.title_tv);
        assertEquals(title, titleTv.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
    }

    private static String expired(LoginBean user) {
        try {
            // blockingFirst rethrows an API error as a RuntimeException, so the message returned
            // is the error text; a successful call returns the fixed text.
            api().getUserInfo(2, 1, "v1_2_gf", user.getToken(), user.getUid()).blockingFirst();
            return "still works";
        } catch (RuntimeException e) {
            return e.getMessage();
        }
    }

    @Test
    public void logoutClearsSessionAndGoesToLogin() throws Exception {
        newUser(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.logout_cl).performClick();
        confirm("您确定要退出登陆吗？");
        assertEquals("成功退出登录", toast());
        // Joining the two values checks both at once: only two empty strings join to "".
        assertEquals("", UserConfig.getRequestToken() + UserConfig.getSpUId());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logout must also close the MainActivity built earlier, not only the settings screen.
        assertTrue(setting.isFinishing() && main.isFinishing());
    }

    @Test
    public void logoffSendsReasonAndEndsTheAccount() throws Exception {
        LoginBean me = newUser(2);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.logoff_cl).performClick();
        confirm("您确定要注销账号吗？");
        Intent next = shadowOf(setting).getNextStartedActivity();
        LogoffActivity logoff = Robolectric.buildActivity(LogoffActivity.class, next).setup().get();
        // The third reason is chosen; its on-screen text is later compared with what the server
        // stored.
        logoff.findViewById(R.id.case_three_ll).performClick();
        logoff.findViewById(R.id.next_btn).performClick();
        // The reply arrives on another thread, so the main looper is run until the success toast
        // appears.
        idleUntil(() -> "账号已注销".equals(toast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(logoff).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logoff.isFinishing() && setting.isFinishing());
        // Deletion must have revoked the real token on the server.
        assertEquals("您的用户信息已过期", expired(me));
        // The newest entry in server.leavers is the request this test sent.
        Map<String, String> left = server.leavers.get(server.leavers.size() - 1);
        assertEquals(me.getUid(), left.get("uid"));
        assertEquals(((TextView) logoff.findViewById(R.id.case_three_tv)).getText().toString(), left.get("content"));
    }

    @Test
    public void expiredTokenClearsItAndRestartsAtLauncher() throws Exception {
        LoginBean me = newUser(1);
        // A wrong stored token makes the server reject the next call made from LogoffActivity.
        UserConfig.setRequestToken("wrong");
        LogoffActivity logoff = Robolectric.buildActivity(LogoffActivity.class).setup().get();
        logoff.findViewById(R.id.next_btn).performClick();
        idleUntil(() -> "您的用户信息已过期".equals(toast()));
        assertEquals("", UserConfig.getRequestToken());
        // The restart comes from the application context, not from the activity, as the null check
        // below confirms.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must match exactly: CLEAR_TASK with NEW_TASK drops the old back stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        assertNull(shadowOf(logoff).getNextStartedActivity());
        // Only the local copy was cleared; the user's real token still works on the server.
        assertEquals("still works", expired(me));
    }
}
