/*
 * Row of pdf_files keyed by a String id; size is kept as text, and the Date needs a type
 * converter.
 */
package com.tallatra.docsscanners.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "pdf_files")
data class PdfEntity(
    @PrimaryKey val id: String,
    val name: String,
    val size: String,
    val lastModifiedTime: Date
)
