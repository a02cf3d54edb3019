/*
 * Binds a list of Sounds to recording rows in a RecyclerView, showing each name and giving each
 * row its own pop-up menu with share, rename and delete entries. Clicks on a row or on a menu
 * entry go to the RecordingListActions callback as the row's position, so that callback makes the
 * actual changes to the data. The adapter remembers the pop-up and settings icon of the last row
 * whose menu was toggled. Opening another row's menu therefore closes the old one first, and
 * hideView can close it from outside. setData swaps the whole list and redraws every row.
 */
package com.selmedex.meowbutton.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.meowbutton.R;
import com.selmedex.meowbutton.db.Sounds;
import com.selmedex.meowbutton.interfaces.RecordingListActions;

import java.util.List;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder>
{
    /**
     * Backing list; getItemCount and onBindViewHolder read it directly, so it must not be null.
     */
    private List<Sounds> listdata;
    Context context;
    RecordingListActions recordingListActions;
    /**
     * Pop-up and icon of the last row whose menu was toggled; both stay null until the first
     * settings click and are shared across all rows.
     */
    PopupWindow openPopupWindow = null;
    ImageView openSettingsIcon = null;

    public MyListAdapter(List<Sounds> listdata, Context context, RecordingListActions listActions)
    {
        this.listdata = listdata;
        this.context = context;
        this.recordingListActions = listActions;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.item_recording, parent, false);
        // The adapter's context, not the parent's, is passed on to build the row's pop-up.
        return new ViewHolder(listItem, context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        viewHolder.tvRecordingName.setText(listdata.get(position).getName());

        // Handling when user click on settings icon this will open pop up which contains tools icons like
        // Share, Rename and Delete
        viewHolder.ivSettings.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                // Only a different row's pop-up is closed here; a click on the same row falls
                // through to the toggle below.
                if (openPopupWindow != null && openPopupWindow != viewHolder.popupWindow)
                {
                    openPopupWindow.dismiss();
                    if (openSettingsIcon != null)
                        openSettingsIcon.setImageResource(R.drawable.ellypsis_vertical);

                }
                openPopupWindow = viewHolder.popupWindow;
                openSettingsIcon = viewHolder.ivSettings;
                // Toggles the menu: a closed pop-up drops down under the icon, which switches to a
                // close icon; an open one is dismissed and the vertical ellipsis restored.
                if (!viewHolder.popupWindow.isShowing())
                {
                    viewHolder.popupWindow.showAsDropDown(viewHolder.ivSettings);
                    viewHolder.ivSettings.setImageResource(R.drawable.close);
                }
                else
                {
                    viewHolder.popupWindow.dismiss();
                    viewHolder.ivSettings.setImageResource(R.drawable.ellypsis_vertical);
                }
            }
        });

        // when user click on delete icon
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Closes the menu and resets its icon before handing the position to the callback.
                viewHolder.ivSettings.setImageResource(R.drawable.ellypsis_vertical);
                viewHolder.popupWindow.dismiss();

                recordingListActions.delete(position);
            }
        });

        // when user click on rename icon
        viewHolder.tvRename.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                viewHolder.ivSettings.setImageResource(R.drawable.ellypsis_vertical);
                viewHolder.popupWindow.dismiss();

                recordingListActions.reName(position);
            }
        });

        // when user click on share icon
        viewHolder.tvShare.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Unlike rename and delete, the pop-up and icon are left as they are when sharing.
                recordingListActions.share(position);
            }
        });

        // when user click on recording view
        viewHolder.recordingView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Any open menu on this row is closed before playback is requested.
                viewHolder.popupWindow.dismiss();
                recordingListActions.playRecording(position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return listdata.size();
    }

    // set recording list
    public void setData(List<Sounds> list)
    {

        this.listdata = list;
        // Every row is rebound; no per-item change is computed.
        notifyDataSetChanged();
    }

    // dismisses the currently open pop up menu and resets its icon
    public void hideView()
    {
        // Does nothing until a menu has been opened at least once.
        if (openPopupWindow != null)
        {
            openPopupWindow.dismiss();
            if (openSettingsIcon != null)
                openSettingsIcon.setImageResource(R.drawable.ellypsis_vertical);
        }
    }

    /**
     * Holds the row views plus a pop-up built once per holder. Recycled rows reuse their menu
     * views, and each bind sets new click listeners on them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvRecordingName;
        public ImageView ivSettings;
        public ConstraintLayout recordingView;
        public PopupWindow popupWindow;
        public TextView tvShare, tvRename, tvDelete;

        public ViewHolder(View itemView, Context context)
        {
            super(itemView);
            this.tvRecordingName = itemView.findViewById(R.id.tvRecordingName);
            this.ivSettings = itemView.findViewById(R.id.ivSettings);
            this.recordingView = itemView.findViewById(R.id.recordingView);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because the view becomes the pop-up's content rather than
            // part of the row.
            View popupView = inflater.inflate(R.layout.popup_window, null);

            tvRename = popupView.findViewById(R.id.tvRename);
            tvShare = popupView.findViewById(R.id.tvShare);
            tvDelete = popupView.findViewById(R.id.tvDelete);

            // The pop-up sizes to its content, and an elevation of 10 lifts it above the list.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setElevation(10);
        }
    }
}
