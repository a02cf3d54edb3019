/*
 * Tests recording on the first tab of MainActivity: the microphone permission, the progress ring
 * and timer, the 59-second limit, playback of the new take, saving it as a WAV file with a
 * database row, and discarding it. Before each test, an audio source is installed that returns a
 * square wave of plus and minus AMPLITUDE. It sleeps as long as 44.1 kHz capture would take, so
 * the recorder's thread gets samples in real time. Tests read recorder state through the
 * activity's MainActivityViewModel. They use waitFor for thread work and idleFor for looper
 * timing.
 */
package com.selmedex.meowbutton;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.selmedex.meowbutton.db.AppDatabase;
import com.selmedex.meowbutton.db.Sounds;
import com.selmedex.meowbutton.utils.UtilsKt;
import com.selmedex.meowbutton.viewmodels.MainActivityViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Jobs 5-8: record, listen, save and discard, on the first tab of the main screen.
 */
public class RecorderTest extends AppTestCase
{
    /**
     * Samples alternate between 8000 and -8000, so a saved file must begin with exactly those two
     * values.
     */
    private static final short AMPLITUDE = 8000;
    private MainActivity main;
    private CheckBox mic;

    @Before
    public void setUp()
    {
        // a microphone that hears a tone of +-AMPLITUDE, as fast as a real one
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource()
        {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking)
            {
                try
                {
                    // Sleeps as long as the samples would take to capture: 4410 shorts take 100
                    // ms.
                    Thread.sleep(size * 1000L / 44100);
                }
                catch (InterruptedException e)
                {
                    // An interrupted read returns no samples.
                    return 0;
                }
                for (int i = 0; i < size; i++)
                {
                    // Parity follows i, not offset, so each read begins with a positive sample.
                    data[offset + i] = i % 2 == 0 ? AMPLITUDE : -AMPLITUDE;
                }
                return size;
            }
        });
    }

    private MainActivityViewModel model()
    {
        // Scoped to the activity, so this returns the instance the activity itself uses.
        return new ViewModelProvider(main).get(MainActivityViewModel.class);
    }

    /** Records about a third of a second, then stops by unchecking the mic. */
    private File recordAndStop() throws InterruptedException
    {
        // Granted before the first press; without it the mic stays unchecked, as the
        // refused-permission test shows.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        press(mic);
        assertTrue(mic.isChecked());
        // waitFor polls for up to about four seconds of real time while the recorder thread runs.
        waitFor(() -> model().getRecorder().getCurrentTime() >= 300);
        press(mic);
        assertFalse(mic.isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.playerView).getVisibility());
        return UtilsKt.getRecordFile(main);
    }

    private void startMainScreen()
    {
        main = startMain();
        mic = main.findViewById(R.id.checkboxBackground);
    }

    @Test
    public void refusedPermissionLeavesTheMicUnchecked()
    {
        startMainScreen();
        press(mic);
        assertFalse(mic.isChecked());
        // Pressing without the grant asks for RECORD_AUDIO and leaves the mic unchecked.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void recordingFillsTheRingAndStopsAfter59Seconds() throws InterruptedException
    {
        startMainScreen();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        press(mic);
        waitFor(() -> model().getVisualizerProgress().getValue() != null && model().getVisualizerProgress().getValue() > 0);
        // the largest amplitude of each tick
        assertEquals(AMPLITUDE, (int) model().getVisualizerProgress().getValue());

        idleFor(1000);
        CircularProgressBar ring = main.findViewById(R.id.progressBar);
        // After 1000 ms of looper time the ring stands at 1, so it counts whole seconds.
        assertEquals(1f, ring.getProgress(), 0);
        TextView time = main.findViewById(R.id.tvRecordingTime);
        assertEquals(View.VISIBLE, time.getVisibility());
        // Only the first four characters are compared, because the recorder's time moves on
        // between the two reads.
        assertEquals(UtilsKt.formatAsTime(model().getRecorder().getCurrentTime()).substring(0, 4), time.getText().toString().substring(0, 4));

        // After 59 seconds in all, the ring reads 59 and recording is still on. One more second
        // stops it and shows the player and the save and discard buttons.
        idleFor(58000);
        assertEquals(59f, ring.getProgress(), 0);
        assertTrue(mic.isChecked());
        idleFor(1000);
        assertFalse(mic.isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.playerView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.groupSaveStop).getVisibility());
    }

    @Test
    public void theNewRecordingPlaysAndPauses() throws InterruptedException
    {
        startMainScreen();
        String path = recordAndStop().getPath();
        // Both the media player and the metadata retriever are told the file lasts 3000 ms, so the
        // duration reads "00:03".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        CheckBox play = main.findViewById(R.id.checkboxPlayer);
        SeekBar seekBar = main.findViewById(R.id.progressBar2);

        press(play);
        assertEquals("00:03", ((TextView) main.findViewById(R.id.textViewDuration)).getText().toString());
        idleFor(1000);
        // The seek bar counts seconds, so after 1 s it reads 1. After the other 2 s, playback
        // ends, the button unchecks and the player is released.
        assertEquals(1, seekBar.getProgress());
        idleFor(2000);
        assertFalse(play.isChecked());
        assertEquals(null, model().getMPlayer());

        // Pressing again makes a new player that plays. A third press stops it and releases it
        // again.
        press(play);
        assertTrue(model().getMPlayer().isPlaying());
        press(play);
        assertEquals(null, model().getMPlayer());
    }

    @Test
    public void saveKeepsAWavFileAndARowAndClosesTheDialog() throws Exception
    {
        startMainScreen();
        recordAndStop();
        main.findViewById(R.id.ivOk).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The first save is named My Sound 1 and written to the cache directory.
        File saved = new File(main.getCacheDir(), "My Sound 1.wav");
        byte[] wav = Files.readAllBytes(saved.toPath());
        // Offsets follow the 44-byte WAV header: RIFF size at 4, channels at 22, sample rate at
        // 24, bits per sample at 34 and data size at 40. The values must be mono, 44100 Hz and
        // 16-bit.
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8));
        assertEquals(1, header.getShort(22));
        assertEquals(44100, header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4));
        assertEquals(wav.length - 44, header.getInt(40));
        // At 0.3 s of mono 16-bit sound the data holds at least 44100 * 2 * 3 / 10 = 26460 bytes.
        assertTrue(wav.length - 44 >= 44100 * 2 * 3 / 10);
        assertEquals(AMPLITUDE, header.getShort(44));
        assertEquals(-AMPLITUDE, header.getShort(46));

        assertEquals(1, savedSounds().size());
        assertEquals("My Sound 1", savedSounds().get(0).getName());
        // The row's name and path match the file that was written.
        assertEquals(saved.getPath(), savedSounds().get(0).getPath());
    }

    @Test
    public void saveAfterADeletedSoundTakesAFreeName() throws Exception
    {
        // "My Sound 1" was deleted from the list, "My Sound 2" is still there
        File kept = new File(app.getCacheDir(), "My Sound 2.wav");
        // The kept file's three bytes are checked again after the save, to prove it was not
        // overwritten.
        Files.write(kept.toPath(), new byte[] {1, 2, 3});
        Sounds sound = new Sounds();
        sound.setPath(kept.getPath());
        sound.setName("My Sound 2");
        AppDatabase.getInstance(app).soundDao().insertSound(sound);
        startMainScreen();
        recordAndStop();
        main.findViewById(R.id.ivOk).performClick();
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(kept.toPath()));
        // The new row comes first in the list and takes the next free number, 3, not the missing
        // 1.
        assertEquals("My Sound 3", savedSounds().get(0).getName());
    }

    @Test
    public void saveShowsALoadedInterstitialThenClosesTheDialog() throws Exception
    {
        InterstitialAd.fill = true;
        startMainScreen();
        // Lets the interstitial load before the recording is saved.
        idleFor(0);
        recordAndStop();
        main.findViewById(R.id.ivOk).performClick();
        // A loaded interstitial keeps the save dialog open at first; it closes within a second,
        // and the file is still saved.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(main.getCacheDir(), "My Sound 1.wav").exists());
    }

    @Test
    public void discardReturnsToTheIdleRecorder() throws InterruptedException
    {
        startMainScreen();
        recordAndStop();
        // Discarding restores the idle mic, hides the player and buttons, and leaves neither a
        // file nor a row.
        main.findViewById(R.id.ivCross).performClick();
        assertEquals(View.VISIBLE, mic.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.playerView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.groupSaveStop).getVisibility());
        assertFalse(new File(main.getCacheDir(), "My Sound 1.wav").exists());
        assertEquals(0, savedSounds().size());
    }
}
