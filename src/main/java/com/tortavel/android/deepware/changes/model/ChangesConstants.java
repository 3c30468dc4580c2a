/*
 * Shared static values: three six-entry integer lists, one eight-entry list, platform line
 * separators and four digit characters.
 */
package com.tortavel.android.deepware.changes.model;

import java.util.Arrays;
import java.util.List;

public class ChangesConstants {
    public static final List levelValues = Arrays.asList(20, 40, 60, 80, 100, 120);
    public static final List rowValues = Arrays.asList(16, 17, 18, 19, 20, 21);
    public static final List columnValues = Arrays.asList(9, 10, 11, 12, 13, 14);
    public static final List colorValues = Arrays.asList(-6341588, -7185623, -10135780,
            -11376099, -14451110, -13861474,
            -6663542, -10066330);
    public static final String lineSeparator = System.getProperty("line.separator");
    /**
     * The HTML break is followed by the platform separator, so the text breaks both when rendered
     * and when read as plain text.
     */
    public static final String htmlLineBreak = "<br/>"+System.getProperty("line.separator");
    public static char digitSix = '6';
    public static char digitSeven = '7';
    public static char digitNine = '9';
    public static char digitEight = '8';
    }
