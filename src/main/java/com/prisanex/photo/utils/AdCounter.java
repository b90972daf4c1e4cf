/*
 * One process-wide static count; tests reset it to 0 each case.
 */
package com.prisanex.photo.utils;

public class AdCounter {
    public static int count = 0;
}
