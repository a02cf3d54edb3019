/*
 * Shows an alert dialog built from a custom layout whose recharge button reports to an optional
 * listener and then closes the dialog. Every dismissal, whether from that button or any other
 * path, goes through onDismiss and reports to a second optional listener. A recharge click
 * therefore fires the recharge callback first and the dismiss callback after it. Both listeners
 * live only in fields set by the setters, so an instance recreated by the system starts with
 * neither, and the caller must set them again.
 */
package com.selmedex.meowbutton.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selmedex.meowbutton.R;

public class OutOfEnergyDialog extends DialogFragment {

    private OnEnergyDismissDialogListener mDismissListener;
    private OnEnergyRechargeClickListener mRechargeListener;

    public OutOfEnergyDialog() {
    }

    private void initViews(View root) {
        Button btnRecharge = root.findViewById(R.id.rechargeBtn);

        // A null listener still lets the button close the dialog.
        btnRecharge.setOnClickListener(clickedView -> {
            if (mRechargeListener != null) {
                mRechargeListener.onEnergyRechargeClick();
            }
            dismiss();
        });

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.dialog_out_of_energy, null, false);
        initViews(root);

        return new AlertDialog.Builder(requireContext())
            .setView(root)
            .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onEnergyDismissDialog();
        }
    }

    public void setOnEnergyDismissDialogListener(OnEnergyDismissDialogListener listener) {
        mDismissListener = listener;
    }

    public void setOnEnergyRechargeClickListener(OnEnergyRechargeClickListener listener) {
        mRechargeListener = listener;
    }

    public interface OnEnergyDismissDialogListener {
        void onEnergyDismissDialog();
    }

    public interface OnEnergyRechargeClickListener {
        void onEnergyRechargeClick();
    }
}
