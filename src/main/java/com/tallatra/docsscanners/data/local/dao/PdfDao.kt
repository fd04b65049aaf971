/*
 * Room access to the pdf_files table: a Flow listing that re-emits whenever the table changes,
 * sorted newest-modified first, plus suspend insert, delete and update calls that match rows by
 * the PdfEntity primary key.
 */
package com.tallatra.docsscanners.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallatra.docsscanners.models.PdfEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PdfDao {

    @Query("SELECT * FROM pdf_files ORDER BY lastModifiedTime DESC")
    fun getAllPdfs(): Flow<List<PdfEntity>>

    /**
     * REPLACE means inserting an id that already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPdf(pdf: PdfEntity): Long

    @Delete
    suspend fun deletePdf(pdf: PdfEntity): Int

    @Update
    suspend fun updatePdf(pdf: PdfEntity): Int
}
