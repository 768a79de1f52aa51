package com.ixverix.book.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

public class DataHandleUtil {
    private static final Random RANDOM = new Random();

    /**
     * The numbers min..max, both included, in a random order; randSort(0, n - 1) shuffles the
     * indexes of a list of n. max below min gives an empty array.
     */
    public static int[] randSort(int min, int max) {
        int[] result = new int[Math.max(0, max - min + 1)];
        for (int i = 0; i < result.length; i++) {
            result[i] = min + i;
        }
        for (int i = result.length - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            int tmp = result[i];
            result[i] = result[j];
            result[j] = tmp;
        }
        return result;
    }

    /**
     * Shortens a count for display. With inThousands false, counts from 10000 are shown in 万 and
     * from 100000000 in 亿 with at most one decimal, cut not rounded: 12345 gives "1.2万". With
     * inThousands true, counts from 1000 show as "999+". Text that is not a number gives "0".
     */
    public static String formatNum(String num, boolean inThousands) {
        long n;
        try {
            n = Long.parseLong(num.trim());
        } catch (NumberFormatException e) {
            return "0";
        }
        if (inThousands) {
            return n >= 1000 ? "999+" : String.valueOf(n);
        }
        if (n < 10000) {
            return String.valueOf(n);
        }
        DecimalFormat df = new DecimalFormat("0.#");
        df.setRoundingMode(RoundingMode.DOWN);
        if (n < 100000000) {
            return df.format(n / 10000.0) + "万";
        }
        return df.format(n / 100000000.0) + "亿";
    }
}
