/*
 * Starts the app through AppRun and checks that the activity it reaches is the one held in
 * AppActivity.instance, and that the channel constant holds google_play.
 */
package com.game.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.game.tools.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherWithoutPlayServicesReachesAppActivityWithTheManifestChannel() {
        AppActivity app = AppRun.start().get();
        assertSame(app, AppActivity.instance);
        assertEquals("google_play", AppConstants.CHANNEL_VALUE);
    }
}
