/*
 * Extends AppCompatSpinner so that a listener is told when the user opens the dropdown. All six
 * constructors pass straight through to the parent. The only added behaviour is a hook in
 * performClick that runs before the spinner's normal click handling.
 */
package com.selmedex.meowbutton;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.selmedex.meowbutton.Adapter.SpinnerAdapter;

public class MyCustomSpinner extends AppCompatSpinner {

    /**
     * Holds one listener at a time and may be null. Each call to setOnItemClickListener replaces
     * the previous one.
     */
    private SpinnerAdapter.OnItemClickListener onItemClickListener;

    public MyCustomSpinner(Context context) {
        super(context);
    }

    public MyCustomSpinner(@NonNull Context context, int mode) {
        super(context, mode);
    }

    public MyCustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyCustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public MyCustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

    @Override
    public boolean performClick() {
        // Spinner dropdown opened.
        if (onItemClickListener != null) onItemClickListener.onDropDownOpen();
        // The callback fires before super.performClick, so the listener runs before the dropdown
        // is shown.
        return super.performClick();
    }

    /**
     * Passing null turns off the dropdown-open notifications.
     */
    public void setOnItemClickListener(SpinnerAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
