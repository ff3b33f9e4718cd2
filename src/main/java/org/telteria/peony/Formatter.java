package org.telteria.peony;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Formatter {
    /**
     * Formats a Date with a SimpleDateFormat pattern and a Number with a DecimalFormat pattern;
     * anything else is its String.valueOf, and null stays null.
     */
    public static String format (Object value, String pattern) {
        if (value == null) {
            return null;
        } else if (value instanceof Date) {
            // A new formatter is built on each call. A pattern SimpleDateFormat rejects throws
            // IllegalArgumentException.
            return new SimpleDateFormat (pattern).format ((Date) value);
        } else if (value instanceof Number) {
            return new DecimalFormat (pattern).format (value);
        }

        // Other types ignore the pattern, so "Ann" with "#" stays "Ann".
        return String.valueOf (value);
    }
}
