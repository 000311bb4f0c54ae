/*
 * Draws uniform random integers in an inclusive range from one shared Random.
 */
package com.telvalix.xiazmtimeutil.Util;

import java.util.Random;

/**
 * 随机数。
 */
public class RandomUtil {

    private static final Random RANDOM = new Random();

    /**
     * min..max, both included
     */
    public static int getRandomNum(int min, int max) {
        // nextInt's bound is exclusive, hence the +1: min 1 and max 6 call nextInt(6), which gives
        // 0..5, shifted to 1..6. If max is below min, the bound is not positive and nextInt
        // throws.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
