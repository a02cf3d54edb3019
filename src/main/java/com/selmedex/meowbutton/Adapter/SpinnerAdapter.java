/*
 * Adapts a list of SpinnerModel items to a spinner. Drop-down rows use a layout with icon, title
 * and subtitle, and the item shown in the closed spinner uses a smaller icon-and-text layout.
 * Tapping a drop-down row closes the open list by sending a Back key press to its window, then
 * reports the chosen item to the registered OnItemClickListener. Each time the closed view is
 * bound, a looping CountDownTimer replaces any earlier one and alternately starts and clears a
 * shake animation on that view's icon.
 */
package com.selmedex.meowbutton.Adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmedex.meowbutton.R;
import com.selmedex.meowbutton.SpinnerModel;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<SpinnerModel>
{
    /**
     * One timer per adapter: a new bind cancels the old one, so only the most recently bound
     * closed view keeps shaking.
     */
    CountDownTimer blinkTimer;
    /**
     * Counts callbacks across every timer this adapter has made; even values start the shake, odd
     * values clear it.
     */
    long blinkCount = 0;
    private OnItemClickListener onItemClickListener;
    public SpinnerAdapter(@NonNull Context context, List<SpinnerModel> data)
    {
        // Resource id 0 is passed because both layouts are inflated by hand in dropDownView.
        super(context, 0, data);
    }

    /**
     * Stored in the row's tag so a recycled row skips the findViewById lookups.
     */
    class DropDownViewHolder
    {
        ImageView icon;
        TextView title;
        TextView subtitle;

        DropDownViewHolder(View row)
        {
            this.icon = row.findViewById(R.id.spinnerIcon);
            this.title = row.findViewById(R.id.spinnerText);
            this.subtitle = row.findViewById(R.id.spinnerSubText);
        }
    }

    class ItemViewHolder
    {
        ImageView icon;
        TextView text;

        ItemViewHolder(View row)
        {
            this.icon = row.findViewById(R.id.dropDwonIcon);
            this.text = row.findViewById(R.id.spinnerText);
        }
    }

    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        return dropDownView(convertView, position, parent, true);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        return dropDownView(convertView, position, parent, false);
    }

    /**
     * Shared binder for both views: isDropdown picks the layout and holder class. A recycled
     * convertView is cast to the holder type for the same mode.
     */
    private View dropDownView(View convertView, int position, ViewGroup parent, boolean isDropdown){
        final SpinnerModel item = getItem(position);
        if(convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (isDropdown)
            {
                convertView = inflater.inflate(R.layout.item_spinner_drop_down, parent, false);
                convertView.setTag(new DropDownViewHolder(convertView));
            }
            else
            {
               convertView = inflater.inflate(R.layout.item_spinner, parent, false);
                convertView.setTag(new ItemViewHolder(convertView));
            }
        }
        if (isDropdown)
        {
            DropDownViewHolder holder = (DropDownViewHolder) convertView.getTag();
            holder.icon.setImageResource(item.getIcon());
            holder.title.setText(item.getTitle());
            holder.subtitle.setText(item.getSubtitle());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = v.getRootView();
                    // A down event followed by an up event makes a full Back press, which
                    // dismisses the drop-down the row sits in before the listener hears of the
                    // selection.
                    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    // Requires setOnItemClickListener to have been called before any drop-down row
                    // is tapped.
                    onItemClickListener.changeSelection(item);
                }
            });
        }
        else
        {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) convertView.getTag();
            final Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            if (blinkTimer != null)
            {
                blinkTimer.cancel();
            }
            // Runs for 10 seconds with ticks about 5 seconds apart. Starting from blinkCount 0,
            // the callbacks go shake (0), clear (1), shake (2) and so on.
            blinkTimer = new CountDownTimer(10000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(blinkCount % 2 == 0){
                        itemViewHolder.icon.startAnimation(shake);
                    } else {
                        itemViewHolder.icon.setAnimation(null);
                    }
                    blinkCount++;
                }

                @Override
                public void onFinish() {
                    if(blinkCount % 2 == 0){
                        itemViewHolder.icon.startAnimation(shake);
                    } else {
                        itemViewHolder.icon.setAnimation(null);
                    }
                    blinkCount++;
                    // Restarting from onFinish makes the timer loop until a later bind cancels it.
                    blinkTimer.start();

                }
            };
            blinkTimer.start();
        }
        return convertView;
    }

    public interface OnItemClickListener
    {
        void onDropDownOpen();
        void changeSelection(SpinnerModel item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
