/*
 * Builds random strings of a set length from digits and letters of both cases, refilling one
 * reused buffer on each call.
 */
package com.utilities;

import java.util.Random;

/**
 * Genera cadenas aleatorias de letras y digitos de la longitud indicada.
 */
public class RandomString {

    private static final char[] SYMBOLS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Random random = new Random();

    private final char[] buf;

    /**
     * A length of zero gives empty strings; a negative one throws here.
     */
    public RandomString(int length) {
        buf = new char[length];
    }

    public String nextString() {
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = SYMBOLS[random.nextInt(SYMBOLS.length)];
        return new String(buf);
    }
}
