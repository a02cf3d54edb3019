// Stand-in for the AppLovin SDK (not served by a registry here): runs code on the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinSdkUtils
{
    public static void runOnUiThread(Runnable runnable)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            runnable.run();
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
