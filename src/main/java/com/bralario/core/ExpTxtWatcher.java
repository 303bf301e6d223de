package com.bralario.core;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * "gotocvv": formats the expiry field as "MM / YY" and moves to next once it is complete.
 * "gotoname": moves to next once the CVV has 3 digits and reaches the field's length limit
 * (3, or 4 for cards that take a 4-digit CVV).
 */
class ExpTxtWatcher implements TextWatcher {

    private final EditText next;
    private final String action;

    ExpTxtWatcher(EditText next, String action) {
        this.next = next;
        this.action = action;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ("gotocvv".equals(action)) {
            String digits = s.toString().replaceAll("\\D", "");
            if (digits.length() > 4) digits = digits.substring(0, 4);
            String formatted = digits.length() > 2 ? digits.substring(0, 2) + " / " + digits.substring(2) : digits;
            if (!formatted.equals(s.toString())) {
                // Calls this watcher again with the formatted text.
                s.replace(0, s.length(), formatted);
                return;
            }
            if (formatted.length() == 7) next.requestFocus();
        } else if ("gotoname".equals(action)) {
            int max = 4;
            for (InputFilter filter : s.getFilters()) {
                if (filter instanceof InputFilter.LengthFilter) max = ((InputFilter.LengthFilter) filter).getMax();
            }
            if (s.length() >= 3 && s.length() >= max) next.requestFocus();
        }
    }
}
