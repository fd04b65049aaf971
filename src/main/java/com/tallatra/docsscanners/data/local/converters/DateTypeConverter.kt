/*
 * Converts between Date and its millisecond epoch timestamp, so Room can store Date columns as a
 * Long.
 */
package com.tallatra.docsscanners.data.local.converters

import androidx.room.TypeConverter
import java.util.Date

class DateTypeConverter {
    @TypeConverter
    fun fromTimestamp(value: Long): Date {
        return Date(value)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date): Long {
        return date.time
    }
}
