/*
 * Creates the single AppOpenManager at process start and keeps it in a static field.
 */
package com.selmedex.meowbutton;

import android.app.Application;

public class MyApplication extends Application
{
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate()
    {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
