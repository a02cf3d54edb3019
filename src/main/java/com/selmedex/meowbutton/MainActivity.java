/*
 * Sets up the main screen: a toolbar as the action bar, a ViewPager of three fragments with tab
 * titles from string resources, and a TabLayout bound to that pager. The options menu comes from
 * menu_main, and picking its rate_app item opens a RatingDialog.
 */
package com.selmedex.meowbutton;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selmedex.meowbutton.fragment.Fragment_two;
import com.selmedex.meowbutton.fragment.RecordingListFragment;
import com.selmedex.meowbutton.fragment.StartRecordingFragment;

public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // fragments and titles are parallel arrays: position i shows fragments[i] under titles[i],
        // so both must keep the same length and order, since getCount reads only fragments.
        final Fragment[] fragments = {new StartRecordingFragment(), new RecordingListFragment(), new Fragment_two()};
        final int[] titles = {R.string.recording, R.string.my_sound, R.string.app_name};
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed
        // state; its neighbours stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        {
            @NonNull
            @Override
            public Fragment getItem(int position)
            {
                return fragments[position];
            }

            @Override
            public int getCount()
            {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return getString(titles[position]);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Tab labels are taken from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // Returning true marks the item as handled; any other item goes on to the superclass.
        if (item.getItemId() == R.id.rate_app)
        {
            new RatingDialog(this).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
