/*
 * Reformats the text of an editable field as it is typed, in a mode chosen through setType. Mode 1
 * adds or strips a dash at each sixth character, mode 2 adds or strips a space at each fourth, and
 * mode 0 or any other value leaves the text alone. Any exception thrown while reformatting is
 * swallowed.
 */
package com.bralario.core;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class StateTxtWatcher implements TextWatcher {

    private int type = 0;
    private final static char space = ' ';
    private final static char dash = '-';

    public void setType(int type){
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Changing the Editable here runs the watchers again, and the second pass sees a length
        // that no longer hits the multiple, so it stops.
        try {
            switch (type) {
                case 1:
                    setTypeUSA(s);
                    break;
                case 2:setTypeCAN(s);
                    break;
                case 0:
                default: break;
            }
        }catch (Exception e){
        }
    }

    private void setTypeUSA(Editable s) {
        int length = s.length();
        char c = s.charAt(length-1);
        // c is read before any delete, so only one of the two blocks can act on a given pass.
        if (length > 0 && (length % 6) == 0 && dash == (c)) {
            s.delete(length - 1, length);
        }

        if (length > 0 && (length % 6) == 0 && Character.isDigit(c)){
            // A dash goes in only when none exists yet, which gives a single split piece. For
            // example, typing a sixth digit into "12345" gives "12345-6".
            if (TextUtils.split(s.toString(), String.valueOf(dash)).length <= 1)
                s.insert(length - 1, String.valueOf(dash));
        }
    }

    private void setTypeCAN(Editable s) {
        int length = s.length();
        if (length >0 && mod(length,4) ) {
            char c = s.charAt(length - 1);
            if (space == (c)) {
                s.delete(length - 1, length);
            }
        }
        if (length > 0 && mod(length,4)){
            char c = s.charAt(length - 1);
            boolean isValid = length == 3 && Character.isDigit(c);
            // The length == 3 case never occurs here because length is a multiple of 4. So a space
            // goes in only when the text has none yet: "A1B2" becomes "A1B 2".
            if ((length != 3 && TextUtils.split(s.toString(), String.valueOf(space)).length <= 1) || isValid) {
                s.insert(length - 1, String.valueOf(space));
            }
        }
    }

    /**
     * Tells whether length divides evenly by i. For example, (8, 4) gives true and (6, 4) gives
     * false.
     */
    private boolean mod(int length, int i) {
        return (length % i) == 0;
    }
}
