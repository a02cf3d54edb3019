/*
 * Lists stored sound recordings in a RecyclerView and wires each row's play, delete, rename and
 * share actions to dialogs, database calls or a share chooser. After the view is inflated,
 * onViewCreated builds the adapter before it starts observing the database's live sound list,
 * because the observer pushes each new list into the adapter. Each observed list replaces the
 * sounds field, and the row callbacks read that field at click time, so a position indexes the
 * latest list. Database edits here leave the list itself alone; only a new emission refreshes it.
 */
package com.selmedex.meowbutton.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.meowbutton.Adapter.MyListAdapter;
import com.selmedex.meowbutton.R;
import com.selmedex.meowbutton.RecodingDialog;
import com.selmedex.meowbutton.db.AppDatabase;
import com.selmedex.meowbutton.db.Sounds;
import com.selmedex.meowbutton.interfaces.RecordingListActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecordingListFragment extends Fragment {
    MyListAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the first database emission; the observer
     * replaces it wholesale rather than editing it.
     */
    List<Sounds> sounds = new ArrayList<>();

    public RecordingListFragment() {

    }

    private void setupAdapter(View root) {
        RecyclerView rv_list = root.findViewById(R.id.rvRecordingList);

        // The anonymous callbacks name the field, not a captured local, so they see each list the
        // observer later assigns.
        adapter = new MyListAdapter(sounds, requireContext(), new RecordingListActions() {

            @Override
            public void playRecording(int position) {

                DialogFragment recodingDialog =
                        RecodingDialog.getInstance("PLAYER", position, sounds.get(position).getPath(), false);
                recodingDialog.show(getChildFragmentManager(), "RecodingDialog");
                // Not cancelable, so back presses and taps outside the dialog do not close it.
                recodingDialog.setCancelable(false);
            }

            @Override
            public void delete(int position) {

                AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity());
                alert.setTitle("Are you sure?");
                alert.setMessage("Delete recording?");


                alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Deletes the row's object from the database; the shown list changes only
                        // when the observed data emits again.
                        AppDatabase.getInstance(getContext()).soundDao().deleteSound(sounds.get(position));
                        dialog.dismiss();
                    }
                });

                alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.cancel();
                    }
                });
                alert.show();
            }

            @Override
            public void reName(int position) {
                Sounds sound = sounds.get(position);

                AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity());
                alert.setTitle(R.string.rename_recording);


                final EditText input = new EditText(requireActivity());


                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setHint(R.string.enter_new_name);
                input.setLayoutParams(lp);
                // The 14-character limit also applies to setText below, so a stored 20-character
                // name appears cut to its first 14 characters.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
                input.setMaxLines(1);
                alert.setView(input);
                input.setText(sound.getName());

                alert.setPositiveButton(R.string.rename, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // The object from the list is changed in place and then saved; an empty
                        // entry is saved as an empty name.
                        sound.setName(input.getText().toString());
                        AppDatabase.getInstance(getContext()).soundDao().updateSound(sound);
                        dialog.dismiss();
                    }
                });

                alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.cancel();
                    }
                });

                alert.show();
            }

            @Override
            public void share(int position) {
                Sounds sound = sounds.get(position);
                File file = new File(sound.getPath());
                // The authority string must equal the FileProvider authority declared in the
                // manifest, and the file must sit under a path that provider exposes, or
                // getUriForFile throws IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(Objects.requireNonNull(requireActivity().getApplicationContext()), "com.selmedex.meowbutton.provider", file.getAbsoluteFile());

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                // Lets the app picked in the chooser read the content URI, which it could not open
                // otherwise.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share Recorded File"));
            }
        });

        // Fixed size tells RecyclerView that content changes do not alter its own dimensions.
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv_list.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recordinglist, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("TESTCHECK", "onStart" );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("TESTCHECK", isVisibleToUser ? "Fragment is visible." : "Fragment is not visible.");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("TESTCHECK", "onHiddenChanged: " + hidden );
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("TESTCHECK", "onPause" );
        // The adapter exists only after onViewCreated has run, hence the null check.
        if (adapter != null) adapter.hideView();
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        setupAdapter(root);

        // getContext() is non-null here because the fragment is attached while its view is being
        // created; the application context is used to reach the database.
        LiveData<List<Sounds>> liveDataOfSounds = AppDatabase.getInstance(getContext().getApplicationContext()).soundDao().getLiveSounds();


        // Tied to the view's lifecycle, so updates stop when the view is destroyed, and a
        // recreated view registers a fresh observer.
        liveDataOfSounds.observe(getViewLifecycleOwner(), new Observer<List<Sounds>>() {
            @Override
            public void onChanged(List<Sounds> sounds) {
                // The parameter shadows the field, so the qualified name is needed to update the
                // list the row callbacks read.
                RecordingListFragment.this.sounds = sounds;
                Log.e("TESTCHECK", "onChanged:" + sounds.size());
                adapter.setData(sounds);
            }
        });
    }
}
