/*
 * Runs the app's first screens under Robolectric with native graphics. The splash screen is built
 * and given storage permissions, and the test waits until its Load view shows before tapping
 * getstart. The intent the splash starts must name HomeActivity, which is then opened, and
 * Host.snap is called with the window at each step.
 */
package com.solmetia.photogallery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: boots the launcher as a user would, reaches Home, leaves target/screens/*.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.startServer();
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        Host.snap(splash.getWindow(), "1-splash");
        Host.grantStoragePermissions(splash);
        Host.waitUntil(() -> splash.Load.getVisibility() == View.VISIBLE);
        Host.snap(splash.getWindow(), "2-get-started");
        splash.getstart.performClick();
        Intent next = Host.nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Host.open(HomeActivity.class, next);
        Host.snap(home.getWindow(), "3-home");
    }
}
