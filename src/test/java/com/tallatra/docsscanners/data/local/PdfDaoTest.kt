/*
 * Checks PdfDao against a fresh database: inserts return row ids and replace rows with the same
 * id, the list comes back newest first, and delete reports how many rows it removed.
 */
package com.tallatra.docsscanners.data.local

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallatra.docsscanners.models.PdfEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date

@RunWith(AndroidJUnit4::class)
class PdfDaoTest {
    private val pdfDao = PdfDatabase.create(ApplicationProvider.getApplicationContext()).pdfDao()

    /**
     * Each PDF is named after its id, so the expected names reveal which row is which.
     */
    private fun pdf(id: String, time: Long) = PdfEntity(id, "$id.pdf", "1 KB", Date(time))

    @Test
    fun insertReplacesSameIdAndListsNewestFirst() = runBlocking {
        // Neither the insertion order nor its reverse is the order by time.
        assertEquals(1L, pdfDao.insertPdf(pdf("b", 2000)))
        assertEquals(2L, pdfDao.insertPdf(pdf("a", 1000)))
        assertEquals(3L, pdfDao.insertPdf(pdf("c", 3000)))
        // Reinserting id "a" replaces its row under a new row id, 4, so the list still has three
        // entries.
        assertEquals(4L, pdfDao.insertPdf(pdf("a", 1000).copy(name = "new.pdf")))
        // By time, c at 3000, b at 2000, then a at 1000 under its new name.
        assertEquals(listOf("c.pdf", "b.pdf", "new.pdf"), pdfDao.getAllPdfs().first().map { it.name })
    }

    @Test
    fun deleteReturnsRowsAffected() = runBlocking {
        // Deleting a row that isn't stored removes nothing and returns 0 without throwing.
        assertEquals(0, pdfDao.deletePdf(pdf("a", 1000)))
        pdfDao.insertPdf(pdf("a", 1000))
        assertEquals(1, pdfDao.deletePdf(pdf("a", 1000)))
    }
}
