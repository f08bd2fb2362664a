/*
 * Confirm-before-live dialog. onCreateView reads the level from the arguments and wires the two
 * buttons. The caller sets a listener and a support FragmentManager, then calls show with the
 * platform manager.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calrovel.live.R;

/**
 * The last step before going live: shows the anchor's new-star level (argument "anchorNewStar")
 * and asks to start. Confirm tells the listener; cancel only closes.
 */
public class SecretFragmentDialog extends DialogFragment {

    public interface SecretDialogListener {
        void onConfirm();
    }

    private SecretDialogListener listener;
    private FragmentManager supportFragmentManager;

    public void setListener(SecretDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The manager the dialog is shown through.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.supportFragmentManager = fragmentManager;
    }

    /**
     * Callers hand the platform manager; the dialog goes through the one set by setFragmentManager.
     */
    public void show(android.app.FragmentManager manager, String tag) {
        // When setFragmentManager was not called first, nothing is shown; the manager passed in is
        // never used.
        if (supportFragmentManager != null) {
            show(supportFragmentManager, tag);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_secret_live, container, false);
        // 0 when there are no arguments or no anchorNewStar key, which hides the line.
        int newStar = getArguments() == null ? 0 : getArguments().getInt("anchorNewStar");
        TextView starText = view.findViewById(R.id.tv_secret_new_star);
        if (newStar > 0) {
            // The level fills the placeholder of the secret_new_star string; a level of 3 shows as
            // 3.
            starText.setText(getString(R.string.secret_new_star, newStar));
            starText.setVisibility(View.VISIBLE);
        } else {
            starText.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_secret_confirm).setOnClickListener(v -> {
            // Closes first, then tells the listener; with no listener set, confirm acts like
            // cancel.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        view.findViewById(R.id.btn_secret_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
