/*
 * Room type converters that map java.util.Date to and from epoch-millisecond Long values, passing
 * null through unchanged in both directions.
 */
package com.daldatix.android.ucampus.mobile.DataBase.converter;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
