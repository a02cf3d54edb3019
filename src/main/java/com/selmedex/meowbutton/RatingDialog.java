/*
 * Shows a rating dialog with five star images, a submit action and a share action. The chosen
 * rating starts at four and changes when a star is tapped. Submit stores a running count in the
 * default shared preferences. If the rating is at least the threshold, submit opens the app's
 * store page, and it always shows a thank-you toast. Share sends a text intent through a chooser.
 * A partial wake lock is acquired when the dialog is created and released when it stops.
 */
package com.selmedex.meowbutton;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class RatingDialog extends Dialog implements
        View.OnClickListener {
    /**
     * A rating of 4 or 5 opens the store page. A rating of 1 to 3 only shows the thank-you toast.
     */
    private static final int RATING_THRESHOLD = 4;
    Context context;
    SharedPreferences prefs;
    TextView submitView, shareView;
    ImageView closeView, star1View, star2View, star3View, star4View, star5View;
    private final ImageView[] ratingStar = new ImageView[5];
    /**
     * Starts at 4, so the dialog opens with four stars lit. Submitting without tapping a star
     * counts as a high rating.
     */
    private int ratingReview = 4;
    /**
     * Read from preferences in onCreate and increased by one on each submit, whatever the rating.
     */
    int rateShowCount;
    PowerManager.WakeLock wl;

    public RatingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Lights each star whose index is below ratingReview. For example, with ratingReview 3,
     * indices 0 to 2 are selected and 3 to 4 are unselected. It needs ratingStar filled, which
     * onCreate does.
     */
    private void setStarBar() {
        for (int i = 0; i < ratingStar.length; i++) {
            ratingStar[i].setImageResource(i < ratingReview ? R.drawable.ic_selected_rate : R.drawable.ic_unselected_rate);
        }
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped star's id to its count. Any other id leaves the rating unchanged, but
        // the stars are still redrawn.
        if (view.getId() == R.id.rate1) {
            ratingReview = 1;
        } else if (view.getId() == R.id.rate2) {
            ratingReview = 2;
        } else if (view.getId() == R.id.rate3) {
            ratingReview = 3;
        } else if (view.getId() == R.id.rate4) {
            ratingReview = 4;
        } else if (view.getId() == R.id.rate5) {
            ratingReview = 5;
        }
        setStarBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ratting);

        // Full width, transparent background, centered
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setGravity(Gravity.CENTER);
        // A touch outside does not close the dialog. Close, submit or share must be used instead.
        this.setCanceledOnTouchOutside(false);

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The lock is held from here until onStop releases it.
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyWakeLock");
        wl.acquire();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0 when the key has never been written.
        rateShowCount = prefs.getInt("firsttime_rateShow", 0);
        submitView = findViewById(R.id.txtSubmit);
        shareView = findViewById(R.id.txtShare);
        closeView = findViewById(R.id.imgClose);
        star1View = findViewById(R.id.rate1);
        star2View = findViewById(R.id.rate2);
        star3View = findViewById(R.id.rate3);
        star4View = findViewById(R.id.rate4);
        star5View = findViewById(R.id.rate5);

        star1View.setOnClickListener(this);
        star2View.setOnClickListener(this);
        star3View.setOnClickListener(this);
        star4View.setOnClickListener(this);
        star5View.setOnClickListener(this);
        // The array order matches the star number, so index i in setStarBar is star i+1.
        ratingStar[0] = star1View;
        ratingStar[1] = star2View;
        ratingStar[2] = star3View;
        ratingStar[3] = star4View;
        ratingStar[4] = star5View;
        // Draws the default four-star state before any tap.
        setStarBar();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                rateShowCount++;
                prefs.edit().putInt("firsttime_rateShow", rateShowCount).apply();
                String package_name = context.getPackageName();

                // High ratings are sent to the store page
                if (ratingReview >= RATING_THRESHOLD) {
                    try {
                        // Tries the market scheme first. If no activity handles it, the web store
                        // URL for the same package is opened instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));

                    }

                }

                // Shown on every submit, after any store launch.
                Toast.makeText(context, context.getResources().getString(R.string.thanks_rate), Toast.LENGTH_SHORT).show();
            }
        });

        shareView.setOnClickListener(v -> {
                dismiss();
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    String sAux = context.getResources().getString(R.string.appShare);
                    // Appends two newlines and the web store link for this package to the share
                    // text.
                    sAux = sAux + "\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    // Any exception from building or launching the chooser is ignored, so share
                    // then only closes the dialog.
                    context.startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception ignored) {
                }
            });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the wake lock acquired in onCreate.
        wl.release();
    }
}
