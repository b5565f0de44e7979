/*
 * Checks where StartActivity routes: to login when no user is saved, to MainActivity for a
 * logged-in user, and to LoginSexActivity once the stored sex is 0.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.activity.StartActivity;
import com.sw.findlove.activity.login.LoginActivity;
import com.sw.findlove.activity.login.LoginSexActivity;
import com.sw.findlove.common.UserConfig;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    private String routedTo() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the main looper one second so a delayed start of the next screen has fired
        // before it is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // getNextStartedActivity returns null when nothing was started, which makes the next line
        // throw.
        Intent next = shadowOf(start).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void newUserGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), routedTo());
    }

    @Test
    public void loggedInUserGoesThroughImLoginToMainOrSex() throws Exception {
        newUser(1);
        assertEquals(MainActivity.class.getName(), routedTo());
        UserConfig.setSpSex(0);
        assertEquals(LoginSexActivity.class.getName(), routedTo());
    }
}
