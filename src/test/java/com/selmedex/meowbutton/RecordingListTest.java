/*
 * Tests the second tab's list of saved sounds, fed live from the database through SoundDao. setUp
 * inserts two rows with empty files in the cache directory, opens MainActivity on tab 1 and waits
 * until the RecyclerView shows both. The newest row comes first, so row 0 is My Sound 2. Tests
 * click a row's views and answer the AlertDialog each action opens. They read the outcome from the
 * database with savedSounds and from the list, which catches up only after waitFor lets the
 * LiveData deliver.
 */
package com.selmedex.meowbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selmedex.meowbutton.Adapter.MyListAdapter;
import com.selmedex.meowbutton.db.AppDatabase;
import com.selmedex.meowbutton.db.SoundDao;
import com.selmedex.meowbutton.db.Sounds;
import com.selmedex.meowbutton.fragment.RecordingListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * Jobs 9-13: the saved sounds, live from the database, and their play, rename, delete and share.
 */
public class RecordingListTest extends AppTestCase
{
    private SoundDao dao;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception
    {
        // Taken from the singleton database, which AppTestCase closes and clears after each test.
        dao = AppDatabase.getInstance(app).soundDao();
        save("My Sound 1");
        save("My Sound 2");
        main = startMain();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        list = main.findViewById(R.id.rvRecordingList);
        // The rows come from a background query, so the looper is polled until both are laid out.
        waitFor(() -> list.getChildCount() == 2);
    }

    private void save(String name) throws IOException
    {
        File file = new File(app.getCacheDir(), name + ".wav");
        // The file is empty; the rows only need a real path and a file name.
        file.createNewFile();
        Sounds sound = new Sounds();
        sound.setName(name);
        sound.setPath(file.getPath());
        dao.insertSound(sound);
    }

    private MyListAdapter.ViewHolder row(int position)
    {
        // Returns null for a position that is not laid out.
        return (MyListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static int icon(MyListAdapter.ViewHolder row)
    {
        return shadowOf(row.ivSettings.getDrawable()).getCreatedFromResId();
    }

    private static AlertDialog latestAlert()
    {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void answer(int button)
    {
        // Idles after the click so the dialog's dismissal and any posted work finish before the
        // assertions.
        latestAlert().getButton(button).performClick();
        idleFor(0);
    }

    @Test
    public void listFollowsTheDatabaseAndSettingsOpenOnePopupAtATime() throws Exception
    {
        assertEquals("My Sound 2", row(0).tvRecordingName.getText().toString());
        save("My Sound 3");
        waitFor(() -> list.getChildCount() == 3);
        // A newly saved row goes to the top of the list.
        assertEquals("My Sound 3", row(0).tvRecordingName.getText().toString());

        // The settings icon toggles the row's popup between close and ellipsis. Opening another
        // row's popup closes the first and restores its icon.
        row(0).ivSettings.performClick();
        assertTrue(row(0).popupWindow.isShowing());
        assertEquals(R.drawable.close, icon(row(0)));
        row(1).ivSettings.performClick();
        assertFalse(row(0).popupWindow.isShowing());
        assertEquals(R.drawable.ellypsis_vertical, icon(row(0)));
        assertTrue(row(1).popupWindow.isShowing());
        row(1).ivSettings.performClick();
        assertFalse(row(1).popupWindow.isShowing());
        assertEquals(R.drawable.ellypsis_vertical, icon(row(1)));
    }

    @Test
    public void playOpensAPlayerDialogThatPlaysAndCloses()
    {
        String path = new File(app.getCacheDir(), "My Sound 2.wav").getPath();
        // Row 0 is My Sound 2, so its file is registered as lasting 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(0).recordingView.performClick();
        idleFor(0);
        // Index 1 among the activity's fragments is taken to be the list fragment. The player
        // dialog is found by the tag RecodingDialog in that fragment's child manager.
        RecordingListFragment fragment = (RecordingListFragment) main.getSupportFragmentManager().getFragments().get(1);
        DialogFragment player = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("RecodingDialog");
        View view = player.requireView();
        assertEquals("00:03", ((TextView) view.findViewById(R.id.textViewDuration)).getText().toString());

        view.findViewById(R.id.imageViewPlay).performClick();
        idleFor(1000);
        // After 1 s of playback the seek bar reads 1; closing then removes the dialog fragment.
        assertEquals(1, ((SeekBar) view.findViewById(R.id.progressBar2)).getProgress());
        view.findViewById(R.id.ivClose).performClick();
        idleFor(0);
        assertEquals(null, fragment.getChildFragmentManager().findFragmentByTag("RecodingDialog"));
    }

    @Test
    public void renameKeeps14CharactersAndCancelKeepsTheName() throws Exception
    {
        row(1).tvRename.performClick();
        EditText input = find(latestAlert().getWindow().getDecorView(), EditText.class);
        // Row 1 is My Sound 1, and the dialog opens with the current name filled in.
        assertEquals("My Sound 1", input.getText().toString());
        input.setText("Grumpy cat at midnight");
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("My Sound 1", savedSounds().get(1).getName());

        row(1).tvRename.performClick();
        input = find(latestAlert().getWindow().getDecorView(), EditText.class);
        input.setText("Grumpy cat at midnight");
        answer(AlertDialog.BUTTON_POSITIVE);
        // Only the first 14 characters are kept: "Grumpy cat at midnight" becomes "Grumpy cat at "
        // with its trailing space.
        assertEquals("Grumpy cat at ", savedSounds().get(1).getName());
        waitFor(() -> row(1).tvRecordingName.getText().toString().equals("Grumpy cat at "));
        assertEquals("Grumpy cat at ", row(1).tvRecordingName.getText().toString());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRow() throws Exception
    {
        // The negative answer keeps both rows. The positive one removes My Sound 2, leaving My
        // Sound 1 in row 0.
        row(0).tvDelete.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, savedSounds().size());

        row(0).tvDelete.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, savedSounds().size());
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("My Sound 1", row(0).tvRecordingName.getText().toString());
    }

    @Test
    public void shareSendsAContentUriFromTheProvider()
    {
        // Share starts a chooser around a SEND intent. Its stream is a content URI from the app's
        // provider, ending in row 0's file name.
        row(0).tvShare.performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.selmedex.meowbutton.provider", uri.getAuthority());
        assertEquals("My Sound 2.wav", uri.getLastPathSegment());
    }

    /**
     * Searches depth first: the view itself if it matches, otherwise the first match among its
     * children in order, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
        {
            return type.cast(view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
