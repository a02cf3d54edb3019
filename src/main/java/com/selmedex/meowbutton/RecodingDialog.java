/*
 * A dialog fragment that plays one audio file whose path comes in through its arguments.
 * onViewCreated prepares a MediaPlayer synchronously, sizes the seek bar in whole seconds and
 * wires the play button to toggle playback. While playing, a main-looper Runnable reposts itself
 * every 1000 ms to move the seek bar and the current-time text. The player, handler and runnable
 * are shared fields, and onDestroyView removes the pending runnable before releasing the player.
 */
package com.selmedex.meowbutton;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selmedex.meowbutton.utils.UtilsKt;

import java.io.IOException;

/**
 * Plays a saved sound: play/pause, its duration and a seek bar that moves once a second.
 */
public class RecodingDialog extends DialogFragment
{
    /**
     * Argument key under which getInstance stores the file path and onViewCreated reads it back.
     */
    private static final String PATH = "path";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private ImageView imageViewPlay;
    private SeekBar seekBar;
    private TextView textViewCurrentDuration;

    /**
     * Progress is in whole seconds, so a position of 2500 ms shows as 2; the runnable keeps
     * rescheduling itself until removeCallbacks stops it.
     */
    private final Runnable everySec = new Runnable()
    {
        @Override
        public void run()
        {
            seekBar.setProgress(mediaPlayer.getCurrentPosition() / 1000);
            textViewCurrentDuration.setText(UtilsKt.formatAsTime(mediaPlayer.getCurrentPosition()));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The path goes into the arguments bundle, which the fragment manager keeps when it recreates
     * the fragment.
     */
    public static RecodingDialog getInstance(String mode, int position, String path, boolean isRecording)
    {
        // only the "PLAYER" mode is used
        RecodingDialog dialog = new RecodingDialog();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        imageViewPlay = view.findViewById(R.id.imageViewPlay);
        seekBar = view.findViewById(R.id.progressBar2);
        textViewCurrentDuration = view.findViewById(R.id.textViewCurrentDuration);
        TextView textViewDuration = view.findViewById(R.id.textViewDuration);
        view.findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());

        try
        {
            mediaPlayer.setDataSource(requireArguments().getString(PATH));
            mediaPlayer.prepare();
        }
        catch (IOException e)
        {
            Log.e("RecodingDialog", "prepare() failed:" + e);
            // On failure the play button and completion listener are never set, so the controls do
            // nothing.
            return;
        }
        // Max is whole seconds: a 65400 ms file gives 65 and shows its duration as 01:05.
        seekBar.setMax(mediaPlayer.getDuration() / 1000);
        textViewDuration.setText(UtilsKt.formatAsTime(mediaPlayer.getDuration()));
        textViewCurrentDuration.setText(UtilsKt.formatAsTime(0));
        // At the end of the file the ticking stops and the controls reset to the start.
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(everySec);
            imageViewPlay.setImageResource(R.drawable.ic_play);
            seekBar.setProgress(0);
        });
        imageViewPlay.setOnClickListener(v -> {
            // Pausing or starting also stops or starts the ticker, so it never runs while paused;
            // the first tick comes one second after start.
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
                handler.removeCallbacks(everySec);
                imageViewPlay.setImageResource(R.drawable.ic_play);
            }
            else
            {
                mediaPlayer.start();
                handler.postDelayed(everySec, 1000);
                imageViewPlay.setImageResource(R.drawable.ic_pause);
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        // The callback is removed first so a pending tick cannot touch a released player.
        handler.removeCallbacks(everySec);
        mediaPlayer.release();
        super.onDestroyView();
    }
}
