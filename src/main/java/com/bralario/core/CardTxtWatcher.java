/*
 * Formats a card-number field as the user types. It groups the digits in fours with spaces, shows
 * the brand image, limits the CVV field to four digits for amex and three for other brands, and
 * caps the field at the brand's longest number plus its spaces. It also calls the host's
 * findCreditorDebit whenever the first six digits change. The only state kept between edits is the
 * previous six-digit prefix. All the work happens in afterTextChanged, and exceptions there are
 * swallowed.
 */
package com.bralario.core;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class CardTxtWatcher implements TextWatcher {
    private EditText edtCard;
    private ActBralaRio context;
    private final ImageView imgCard;
    private EditText edtcvv;
    private static final char space = ' ';
    /**
     * Holds the first six digits, spaces removed, as of the previous edit. It is empty until
     * something is typed.
     */
    private String cardNoPrev = "";
    private String cardNoCurr = "";


    CardTxtWatcher(EditText edtCard, ImageView imgCard,ActBralaRio context,EditText edtcvv){
        this.edtCard = edtCard;
        this.imgCard = imgCard;
        this.context = context;
        this.edtcvv=edtcvv;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
       try {
           int maxLength = 25;
           int length = editable.length();


           cardNoCurr = editable.toString().trim().replace(" ", "");
           // Example: when the sixth digit is typed, "4111 11" gives 411111 while the previous
           // value is 41111, so the lookup runs. Adding a seventh digit leaves the prefix 411111
           // equal to the previous value, so the lookup does not run.
           if (cardNoCurr.length() >= 6 && (cardNoPrev.equalsIgnoreCase("") || !cardNoPrev.equals(cardNoCurr.substring(0, 6)))) {
               context.findCreditorDebit(cardNoCurr);
           }

           cardNoPrev = editable.toString().trim().replace(" ", "");
           if (cardNoPrev.length() > 6) {
               cardNoPrev = cardNoPrev.substring(0, 6);
           }

           // Keep a space after every group of four digits
           if (length > 0 && length % 5 == 0) {
               // Example: a backspace from "4111 2" leaves "4111 " (length 5, ending in a space),
               // and the trailing space is removed.
               final char c = editable.charAt(length - 1);
               if (space == c) {
                   // Deleting or inserting text here runs afterTextChanged again with the new text
                   // before this call returns.
                   editable.delete(length - 1, length);
                   length = editable.length();
               }
           }
           // A digit at length 5, 10, 15 and so on means the user typed past a group. A space goes
           // in before that digit, so "41112" becomes "4111 2". The split count stops insertion
           // once there are more than five groups.
           if (length > 0 && length % 5 == 0) {
               char c = editable.charAt(length - 1);
               if (Character.isDigit(c) && TextUtils.split(editable.toString(), String.valueOf(space)).length <= 5) {
                   editable.insert(length - 1, String.valueOf(space));
               }
           }
           if (length == 0) {
               imgCard.setVisibility(View.GONE);

           } else {

               // Brand detection reads the formatted text. When no brand matches, the image is
               // hidden and maxLength stays at 25.
               CardValidator.Cards card = CardValidator.getCardImage(editable.toString());
               String cardName = CardValidator.getCardType(editable.toString()).name;

               if (card == null) {
                   imgCard.setVisibility(View.GONE);
               } else {
                   if (cardName.equalsIgnoreCase("amex")) {
                       edtcvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                   } else {
                       edtcvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                   }
                   int[] cardLength = card.cardLength;
                   imgCard.setVisibility(View.VISIBLE);
                   imgCard.setImageResource(card.image);
                   // Maximum digits for this card plus the separating spaces
                   int len = cardLength[cardLength.length - 1];
                   // Spaces for the longest allowed length: 16 digits gives 3 (16/4-1), 15 gives 3
                   // (15/4), 19 gives 4 (19/4).
                   int div = len % 4;
                   int spaces = 0;
                   if (div == 0) {
                       spaces = len / 4 - 1;
                   } else {
                       spaces = len / 4;
                   }
                   maxLength = len + spaces;
               }
           }
           // The limit is reapplied on every edit, so a change of brand resets it.
           edtCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
       }catch (Exception e){

       }
    }


}
