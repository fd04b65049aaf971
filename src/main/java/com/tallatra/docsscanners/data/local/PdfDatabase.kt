/*
 * Declares the Room database holding one table of PdfEntity rows, with dates stored through
 * DateTypeConverter, and a factory that opens it from the file "pdf_database".
 */
package com.tallatra.docsscanners.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.tallatra.docsscanners.data.local.converters.DateTypeConverter
import com.tallatra.docsscanners.data.local.dao.PdfDao
import com.tallatra.docsscanners.models.PdfEntity

/**
 * With version 1 and no migrations, a file already at a higher version can't be opened;
 * MainActivityTest shows that failure on the error screen.
 */
@Database(entities = [PdfEntity::class], version = 1, exportSchema = false)
@TypeConverters(DateTypeConverter::class)
abstract class PdfDatabase : RoomDatabase() {
    abstract fun pdfDao(): PdfDao

    companion object {
        /**
         * Every call builds a new instance on the same file, so the view model and the tests each
         * open their own copy of the same data.
         */
        fun create(context: Context): PdfDatabase =
            Room.databaseBuilder(context, PdfDatabase::class.java, "pdf_database").build()
    }
}
