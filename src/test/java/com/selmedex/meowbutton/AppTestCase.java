/*
 * Base for the Robolectric tests. It gives each subclass the real application and helpers to start
 * activities, drive the paused main looper and look at views. After each test, forgetSingletons
 * resets the ad fill flags. It also clears the static instance fields of AppDatabase and Recorder
 * by reflection, closing the database, so the next test builds fresh ones. Helpers that wait on
 * background threads, such as savedSounds, rely on waitFor running the main looper while it polls.
 */
package com.selmedex.meowbutton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.selmedex.meowbutton.db.AppDatabase;
import com.selmedex.meowbutton.db.Sounds;
import com.selmedex.meowbutton.recorder.Recorder;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the phone does and forgets its singletons between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase
{
    /**
     * The Application that Robolectric created for the current test, used as the Context for
     * databases, files and the package manager.
     */
    protected final Context app = RuntimeEnvironment.getApplication();

    @After
    public void forgetSingletons() throws Exception
    {
        // Reset so a test that turns an ad fill on does not carry it into the next test.
        AppOpenAd.fill = false;
        InterstitialAd.fill = false;
        // The field is cleared before the database is closed, so the next getInstance call opens a
        // new database rather than returning the closed one.
        AppDatabase database = (AppDatabase) forget(AppDatabase.class);
        if (database != null)
        {
            database.close();
        }
        forget(Recorder.class);
    }

    private static Object forget(Class<?> type) throws Exception
    {
        // Requires a static field named instance; a class without one makes this throw
        // NoSuchFieldException and fail the teardown.
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        Object instance = field.get(null);
        field.set(null, null);
        // Returns the old value, which is null if the test never created the singleton.
        return instance;
    }

    /** Starts the launcher activity of the manifest. */
    protected Activity launch() throws Exception
    {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is loaded from the manifest's launcher entry, so the test follows
        // whatever the manifest declares.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one asked for. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type)
    {
        // getNextStartedActivity removes the intent from the queue, so a later call sees only
        // activities started after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static MainActivity startMain()
    {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void idleFor(long millis)
    {
        // Moves the paused looper's clock forward and runs every message due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Gives up after 200 rounds of 20 ms, about four seconds, without failing. The caller's
        // next assertion then reports the failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void press(View view)
    {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /** The sounds in the database, as the list sees them. */
    protected List<Sounds> savedSounds() throws InterruptedException
    {
        // Holds null until the LiveData delivers its first list, which happens while waitFor idles
        // the main looper.
        AtomicReference<List<Sounds>> sounds = new AtomicReference<>();
        AppDatabase.getInstance(app).soundDao().getLiveSounds().observeForever(sounds::set);
        waitFor(() -> sounds.get() != null);
        return sounds.get();
    }

    protected static void printScreen(View view)
    {
        // Prints only text views that are shown and non-empty, depth first, so the test log reads
        // like the screen.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
        {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                printScreen(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
