package com.bralario.core;

import com.bralario.R;

import java.util.regex.Pattern;

/**
 * Finds the card type from the number's leading digits and checks a number with the Luhn sum.
 */
public class CardValidator {

    /**
     * Card types with the prefixes that identify them, their image and allowed lengths; checked
     * in this order, so the narrower prefixes come first.
     */
    public enum Cards {
        AMEX("amex", "^3[47]", R.drawable.card_amex, 15),
        DINERS("diners", "^3(0[0-5]|[689])", R.drawable.card_diners, 14, 16, 19),
        JCB("jcb", "^35(2[89]|[3-8])", R.drawable.card_jcb, 16, 17, 18, 19),
        VISA("visa", "^4", R.drawable.card_visa, 13, 16, 19),
        MASTERCARD("mastercard", "^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)", R.drawable.card_mastercard, 16),
        RUPAY("rupay", "^(508|60(?!11)|652[12]|8[12])", R.drawable.card_rupay, 16),
        DISCOVER("discover", "^(6011|64[4-9]|65|622(12[6-9]|1[3-9]|[2-8]|9[01]|92[0-5]))", R.drawable.card_discover, 16, 19),
        MAESTRO("maestro", "^(5[06-8]|6[37])", R.drawable.card_maestro, 12, 13, 14, 15, 16, 17, 18, 19),
        UNKNOWN("unknown", null, 0, 25);

        public final String name;
        private final Pattern prefix;
        public final int image;
        public final int[] cardLength;

        Cards(String name, String prefix, int image, int... cardLength) {
            this.name = name;
            this.prefix = prefix == null ? null : Pattern.compile(prefix);
            this.image = image;
            this.cardLength = cardLength;
        }
    }

    /**
     * The type for the digits in cardNo (spaces are ignored); UNKNOWN when no prefix matches.
     */
    public static Cards getCardType(String cardNo) {
        String digits = cardNo.replaceAll("\\D", "");
        for (Cards card : Cards.values()) {
            if (card.prefix != null && card.prefix.matcher(digits).find()) return card;
        }
        return Cards.UNKNOWN;
    }

    /**
     * The known type for cardNo, or null when the type is unknown and has no image.
     */
    public static Cards getCardImage(String cardNo) {
        Cards card = getCardType(cardNo);
        return card.image == 0 ? null : card;
    }

    /**
     * True for a string of digits of a known type, of a length that type allows, passing the Luhn
     * check.
     */
    public static boolean isValidCard(String cardNo) {
        if (!cardNo.matches("\\d+")) return false;
        Cards card = getCardType(cardNo);
        if (card == Cards.UNKNOWN) return false;
        boolean lengthOk = false;
        for (int len : card.cardLength) {
            if (cardNo.length() == len) lengthOk = true;
        }
        if (!lengthOk) return false;

        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int d = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
