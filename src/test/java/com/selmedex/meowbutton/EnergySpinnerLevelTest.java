/*
 * Tests three UI pieces on a started MainActivity: OutOfEnergyDialog's two listeners,
 * MyCustomSpinner with SpinnerAdapter, and the Level table with its Parcelable round trip. The
 * calls list records listener callbacks in the order they arrive, so assertions check both which
 * ones fired and their order. JUnit makes a new instance for each test, so the list starts empty.
 */
package com.selmedex.meowbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmedex.meowbutton.Adapter.SpinnerAdapter;
import com.selmedex.meowbutton.dialog.OutOfEnergyDialog;
import com.selmedex.meowbutton.model.Level;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 16-18: the out-of-energy dialog, the drop-down of items and the levels, as a screen of this app uses them.
 */
public class EnergySpinnerLevelTest extends AppTestCase
{
    private final List<String> calls = new ArrayList<>();

    private OutOfEnergyDialog showOutOfEnergy(MainActivity main)
    {
        // Each call builds a new dialog under the tag "energy", wired to add "recharge" and
        // "dismiss" to calls.
        OutOfEnergyDialog dialog = new OutOfEnergyDialog();
        dialog.setOnEnergyRechargeClickListener(() -> calls.add("recharge"));
        dialog.setOnEnergyDismissDialogListener(() -> calls.add("dismiss"));
        dialog.show(main.getSupportFragmentManager(), "energy");
        // Lets the fragment transaction commit, so requireDialog has a dialog to return.
        idleFor(0);
        return dialog;
    }

    @Test
    public void rechargeCallsItsListenerAndClosesAndClosingCallsTheDismissListener()
    {
        MainActivity main = startMain();
        OutOfEnergyDialog dialog = showOutOfEnergy(main);
        dialog.requireDialog().findViewById(R.id.rechargeBtn).performClick();
        idleFor(0);
        // Recharge reports first, then closing the dialog reports dismiss, and the fragment is
        // gone from the manager.
        assertEquals(Arrays.asList("recharge", "dismiss"), calls);
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("energy"));

        calls.clear();
        // Cancelling, as the back key does, reports only dismiss.
        showOutOfEnergy(main).requireDialog().cancel();
        idleFor(0);
        assertEquals(Arrays.asList("dismiss"), calls);
    }

    @Test
    public void spinnerShowsTheRowsReportsOpeningAndPicksAndShakesItsIcon()
    {
        MainActivity main = startMain();
        List<SpinnerModel> items = Arrays.asList(new SpinnerModel(R.drawable.ic_mic, "Meow", "A short meow"),
                new SpinnerModel(R.drawable.ic_play, "Purr", "A long purr"));
        MyCustomSpinner spinner = new MyCustomSpinner(main);
        SpinnerAdapter adapter = new SpinnerAdapter(main, items);
        SpinnerAdapter.OnItemClickListener listener = new SpinnerAdapter.OnItemClickListener()
        {
            @Override
            public void onDropDownOpen()
            {
                calls.add("open");
            }

            @Override
            public void changeSelection(SpinnerModel item)
            {
                calls.add(item.getTitle());
            }
        };
        // The spinner and the adapter get the same listener, so calls collects open and pick
        // reports from either.
        spinner.setAdapter(adapter);
        spinner.setOnItemClickListener(listener);
        adapter.setOnItemClickListener(listener);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(spinner);
        idleFor(0);

        spinner.performClick();
        // Position 1 is the Purr item, so the row must show its title, subtitle and ic_play icon.
        View row = adapter.getDropDownView(1, null, spinner);
        assertEquals("Purr", ((TextView) row.findViewById(R.id.spinnerText)).getText().toString());
        assertEquals("A long purr", ((TextView) row.findViewById(R.id.spinnerSubText)).getText().toString());
        ImageView icon = row.findViewById(R.id.spinnerIcon);
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.ic_play, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row.performClick();
        assertEquals(Arrays.asList("open", "Purr"), calls);

        // A new adapter binds position 0 twice with no convertView, giving two separate views.
        // idleFor(0) then runs any work that getView posted before the animations are read.
        SpinnerAdapter closedAdapter = new SpinnerAdapter(main, items);
        View earlier = closedAdapter.getView(0, null, spinner);
        View closed = closedAdapter.getView(0, null, spinner);
        idleFor(0);
        // the shake of anim/shake, on the view bound last only
        assertTrue(shadowOf((View) closed.findViewById(R.id.dropDwonIcon)).getAnimations().get(0) instanceof TranslateAnimation);
        assertTrue(shadowOf((View) earlier.findViewById(R.id.dropDwonIcon)).getAnimations().isEmpty());
    }

    @Test
    public void levelsAreTenInOrderAndSurviveAParcel()
    {
        assertEquals(10, Level.allLevels.size());
        for (int i = 0; i < 10; i++)
        {
            assertEquals(i + 1, Level.allLevels.get(i).getNumber());
            // Levels are numbered 1 to 10 in list order, and each count is greater than the one
            // before.
            assertTrue(i == 0 || Level.allLevels.get(i).getCount() > Level.allLevels.get(i - 1).getCount());
        }

        Parcel parcel = Parcel.obtain();
        Level.allLevels.get(4).writeToParcel(parcel, 0);
        // The read position must go back to 0; otherwise createFromParcel starts after the written
        // data.
        parcel.setDataPosition(0);
        // Index 4 is level 5, with a count of 350, and both values survive the round trip.
        Level level = Level.CREATOR.createFromParcel(parcel);
        assertEquals(5, level.getNumber());
        assertEquals(350, level.getCount());
    }
}
