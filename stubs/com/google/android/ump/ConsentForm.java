// Stand-in for Google's User Messaging Platform (not served by a registry here): the consent form's listener.
package com.google.android.ump;

public interface ConsentForm
{
    interface OnConsentFormDismissedListener
    {
        void onConsentFormDismissed(FormError formError);
    }
}
