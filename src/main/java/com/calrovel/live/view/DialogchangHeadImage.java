package com.calrovel.live.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calrovel.live.R;
import com.calrovel.live.funaction.AdapterItemCallBack;

import java.util.List;

/**
 * A list of choices (report reasons, user actions) with a cancel button; the chosen entry's text
 * goes to the callback and the dialog closes.
 */
public class DialogchangHeadImage<T> {

    public void showListDialog(Context context, final AdapterItemCallBack callback, List<T> items) {
        if (context == null || items == null) {
            return;
        }
        final String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onItemSelected(labels[which]);
                    }
                })
                .setNegativeButton(R.string.comm_dialog_cancel, null)
                .show();
    }

    public void showMenuDialog(Context context, AdapterItemCallBack callback, List<T> items) {
        showListDialog(context, callback, items);
    }

    public void showDialog(Context context, AdapterItemCallBack callback, List<T> items) {
        showListDialog(context, callback, items);
    }

    public void showItems(Context context, AdapterItemCallBack callback, List<T> items) {
        showListDialog(context, callback, items);
    }

    public void show(Context context, AdapterItemCallBack callback, List<T> items) {
        showListDialog(context, callback, items);
    }
}
