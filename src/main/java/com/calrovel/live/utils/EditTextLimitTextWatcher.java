/*
 * Only afterTextChanged acts: it counts units from the start of the text and cuts at the first
 * character that overflows.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Keeps an EditText within a length in units, where a character outside ASCII counts two units;
 * on overflow the text is cut back and the tip is shown.
 */
public class EditTextLimitTextWatcher implements TextWatcher {

    private final Context context;
    private final EditText editText;
    private final int maxUnits;
    private final String tip;

    public EditTextLimitTextWatcher(Context context, EditText editText, int maxUnits, String tip) {
        this.context = context;
        this.editText = editText;
        this.maxUnits = maxUnits;
        this.tip = tip;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int units = 0;
        for (int i = 0; i < s.length(); i++) {
            // A char below 128 costs 1 unit and any other costs 2. For example, with 4 units, "ab"
            // plus two CJK characters reaches 6 at index 3, so the text becomes "ab" plus one CJK
            // character.
            units += s.charAt(i) < 128 ? 1 : 2;
            if (units > maxUnits) {
                // The listener is off while the text is cut, since the delete would call
                // afterTextChanged again.
                editText.removeTextChangedListener(this);
                s.delete(i, s.length());
                editText.setSelection(s.length());
                editText.addTextChangedListener(this);
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
