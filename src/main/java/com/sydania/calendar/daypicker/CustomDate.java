/*
 * A plain year/month/day value with a 1-based month; the Calendar constructor adds 1 to Calendar's
 * 0-based MONTH. toString pads the year to four digits and the month and day to two.
 */
package com.sydania.calendar.daypicker;

import java.util.Calendar;

/**
 * 日历中的一天，toString为 yyyy-MM-dd
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CustomDate(Calendar c) {
        this(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public String toString() {
        return String.format("%04d-%02d-%02d", year, month, day);
    }
}
