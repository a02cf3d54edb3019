/*
 * Takes SplashActivity from launch to MainActivity on Robolectric's paused looper, so idleFor sets
 * how much splash time has passed. AppOpenAd.fill decides whether an app-open ad is available. The
 * splash's queue of started intents shows when MainActivity opens and how many times. One test
 * counts ad clicks with AdClickManager to show that, from the third click on, the splash opens
 * MainActivity at once.
 */
package com.selmedex.meowbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.tabs.TabLayout;
import com.selmedex.meowbutton.utils.AdClickManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 1-3: the launch, the app-open ads and their click limit.
 */
public class LaunchTest extends AppTestCase
{
    /** The README's start: the launcher activity, then what the screen shows. */
    @Test
    public void startOpensMainActivityWithThreeTabs() throws Exception
    {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        // Nothing is started at launch; MainActivity follows after 300 ms of looper time.
        assertNull(shadowOf(splash).getNextStartedActivity());

        idleFor(300);
        MainActivity main = follow(splash, MainActivity.class);
        // follow took the only queued intent, so MainActivity was started exactly once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("My Sounds", tabs.getTabAt(1).getText());
        printScreen(main.getWindow().getDecorView());
    }

    @Test
    public void appOpenAdOpensMainOnceWhenDismissed() throws Exception
    {
        AppOpenAd.fill = true;
        SplashActivity splash = (SplashActivity) launch();
        // With an ad, MainActivity has not started by 500 ms and has started by 1500 ms.
        idleFor(500);
        assertNull(shadowOf(splash).getNextStartedActivity());

        idleFor(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A dismiss arriving after MainActivity has started opens nothing more.
        splash.onAdDismiss();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noAdFromTheThirdClickOn() throws Exception
    {
        AdClickManager clicks = new AdClickManager(app);
        clicks.incrementAdClickCount();
        clicks.incrementAdClickCount();
        assertTrue(clicks.shouldShowAd());
        clicks.incrementAdClickCount();
        // The count outlives the object: a new AdClickManager also sees three clicks and refuses
        // an ad.
        assertFalse(new AdClickManager(app).shouldShowAd());

        AppOpenAd.fill = true;
        Activity splash = launch();
        // Read without any idling, so MainActivity was started during launch even with an ad
        // available.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appOpenAdOnReturnToForegroundHoldsTheSplashUntilDismissed()
    {
        // The splash is created before fill is set. Its first start makes AppOpenManager fetch an
        // ad, which loads during idleFor(0) without being shown.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        AppOpenAd.fill = true;
        splash.start().resume();
        idleFor(0);
        assertFalse(MyApplication.appOpenManager.isShowingAd());

        // Stopping brings the started count to 0, so the next start is a return to the foreground
        // and shows the loaded ad at once.
        splash.pause().stop().start();
        assertTrue(MyApplication.appOpenManager.isShowingAd());
        idleFor(300);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // After the ad closes, the splash starts MainActivity once and queues nothing more.
        idleFor(1000);
        assertFalse(MyApplication.appOpenManager.isShowingAd());
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
