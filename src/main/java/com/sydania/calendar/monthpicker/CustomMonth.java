/*
 * A year and a 1-based month; toString pads the year to four digits and the month to two.
 */
package com.sydania.calendar.monthpicker;

/**
 * 某年某月，toString为 yyyy-MM
 */
public class CustomMonth {
    public int year;
    public int month;

    public CustomMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    @Override
    public String toString() {
        return String.format("%04d-%02d", year, month);
    }
}
