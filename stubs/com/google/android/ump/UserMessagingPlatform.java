// Stand-in for Google's User Messaging Platform (not served by a registry here): no consent form is ever required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform
{
    public static ConsentInformation getConsentInformation(Context context)
    {
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener)
    {
        listener.onConsentFormDismissed(null);
    }
}
