/*
 * Launches the start screen under Robolectric and prints which activity it routes to. It runs
 * against the API named by the findlove.api property or, when that property is unset, against an
 * embedded ApiServer started for the run.
 */
package com.sw.findlove;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sw.findlove.activity.StartActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/** Start command (mvn test -Dtest=LaunchApp): launches StartActivity and prints the screen the app routes to. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // With no preset API, all three findlove properties point at a local server. Port 0 lets
        // it take any free port, which port() then reports.
        if (System.getProperty("findlove.api") == null) {
            ApiServer server = ApiServer.start(0);
            System.setProperty("findlove.api", "http://127.0.0.1:" + server.port() + "/v1/");
            System.setProperty("findlove.images", "http://127.0.0.1:" + server.port());
            System.setProperty("findlove.upload", "127.0.0.1:" + server.port());
        }
        System.out.println("API: " + System.getProperty("findlove.api"));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the main looper's queued work for one second, so routing that happens after startup
        // can start the next activity before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Takes the started intent, if any; null means the start screen stayed put.
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("Routed to: " + (next == null ? "(nothing)" : next.getComponent().getClassName()));
    }
}
