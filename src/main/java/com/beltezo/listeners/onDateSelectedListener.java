/*
 * Callback that receives a start time and an end time as longs.
 */
package com.beltezo.listeners;

public interface onDateSelectedListener {
    void onDateSelected(long startTime, long endTime);
}
