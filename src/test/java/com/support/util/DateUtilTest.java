package com.support.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/** Rule: EditUserActivity stores the picked birthday as strToDateCN_yyyy_MM_dd(text).getTime() and shows and sends dateToStr_yyyy_MM_dd. */
public class DateUtilTest {

    @Test
    public void birthdayKeepsThePickedDay() {
        // The days include 1900 and a year's last day, so any shift of the stored millis across
        // midnight would come back as a different day.
        for (String day : new String[] {"1900-01-01", "1990-02-28", "2016-12-31"}) {
            long stored = DateUtil.strToDateCN_yyyy_MM_dd(day).getTime();
            assertEquals(day, DateUtil.dateToStr_yyyy_MM_dd(new Date(stored)));
        }
        // Month and day without leading zeros are accepted, and they come back zero-padded.
        assertEquals("1990-01-01", DateUtil.dateToStr_yyyy_MM_dd(DateUtil.strToDateCN_yyyy_MM_dd("1990-1-1")));
    }
}
