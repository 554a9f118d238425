package com.pelrerix.tool;

/**
 * Checks of typed numbers: mainland mobile numbers and resident ID card numbers.
 */
public class Validate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    /** Eleven digits starting with 1. */
    public static boolean isPhoneNum(String number) {
        return number != null && number.matches("1\\d{10}");
    }

    /** An 18-character number whose last character is its check code, or an old 15-digit one. */
    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK.charAt(sum % 11);
    }
}
