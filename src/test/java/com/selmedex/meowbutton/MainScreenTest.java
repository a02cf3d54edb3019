/*
 * Tests MainActivity's rate menu item, the RatingDialog it opens, and the links on the third tab,
 * by clicking views and reading the intents and toasts Robolectric records. openRatingDialog picks
 * the menu item and takes the latest dialog. starIcon reads which drawable resource a star's
 * ImageView was given, so star state is checked through resource ids.
 */
package com.selmedex.meowbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 4, 14 and 15: the main screen's menu, the rating dialog and the About links.
 */
public class MainScreenTest extends AppTestCase
{
    private RatingDialog openRatingDialog(MainActivity main)
    {
        // Goes through the activity's menu handling, as a tap on the item would.
        shadowOf(main).clickMenuItem(R.id.rate_app);
        return (RatingDialog) ShadowDialog.getLatestDialog();
    }

    private static int starIcon(RatingDialog dialog, int star)
    {
        ImageView view = dialog.findViewById(star);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rateItemShowsFourStarsAndSubmitOpensTheStore()
    {
        MainActivity main = startMain();
        RatingDialog dialog = openRatingDialog(main);
        assertTrue(dialog.isShowing());
        // A new dialog starts at four stars: star 4 is selected and star 5 is not.
        assertEquals(R.drawable.ic_selected_rate, starIcon(dialog, R.id.rate4));
        assertEquals(R.drawable.ic_unselected_rate, starIcon(dialog, R.id.rate5));

        dialog.findViewById(R.id.rate5).performClick();
        assertEquals(R.drawable.ic_selected_rate, starIcon(dialog, R.id.rate5));
        // Submitting five stars closes the dialog, starts a store intent with the app's package id
        // and shows the thanks toast.
        dialog.findViewById(R.id.txtSubmit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.selmedex.meowbutton", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(main.getString(R.string.thanks_rate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lowRatingOpensNoStoreAndNoStoreAppOpensTheWebPage()
    {
        MainActivity main = startMain();
        RatingDialog dialog = openRatingDialog(main);
        // Picking three stars clears star 4. Submitting then starts nothing, but the thanks toast
        // is still shown.
        dialog.findViewById(R.id.rate3).performClick();
        assertEquals(R.drawable.ic_unselected_rate, starIcon(dialog, R.id.rate4));
        dialog.findViewById(R.id.txtSubmit).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.thanks_rate), ShadowToast.getTextOfLatestToast());

        String webPage = "https://play.google.com/store/apps/details?id=com.selmedex.meowbutton";
        // Only the web URL gets a handling activity.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
        // With checkActivities on, starting an intent that nothing handles fails instead of being
        // recorded. The store intent fails, so the new dialog, submitted at its default four
        // stars, falls back to the web page.
        shadowOf(main.getApplication()).checkActivities(true);
        dialog = openRatingDialog(main);
        dialog.findViewById(R.id.txtSubmit).performClick();
        assertEquals(webPage, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheAppTextAndCrossCloses()
    {
        MainActivity main = startMain();
        RatingDialog dialog = openRatingDialog(main);
        dialog.findViewById(R.id.txtShare).performClick();
        // Share starts a chooser, and the SEND intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.appShare)));

        dialog = openRatingDialog(main);
        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());
        // Closing also leaves the latest wake lock released.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aboutLinksOpenTheBrowser()
    {
        MainActivity main = startMain();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idleFor(0);
        // Each link starts a view intent whose data is its own web address.
        main.findViewById(R.id.insta).performClick();
        assertEquals("https://www.instagram.com/example.account/", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.dpprime).performClick();
        assertEquals("https://www.studio.example", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
