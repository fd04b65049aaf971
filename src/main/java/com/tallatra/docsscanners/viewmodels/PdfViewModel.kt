/*
 * Holds the state behind the home screen: the live list of PDFs from Room, the selected PDF and
 * the two dialog flags. Compose reads the flags and selection as snapshot state, and the screen
 * and dialogs write them. Insertion copies the picked document into the files folder, stores a row
 * for it and clears the loading flag once done.
 */
package com.tallatra.docsscanners.viewmodels

import android.app.Application
import android.net.Uri
import android.text.format.Formatter
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.tallatra.docsscanners.data.local.PdfDatabase
import com.tallatra.docsscanners.models.PdfEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import java.util.UUID

class PdfViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each view model opens its own database instance on the shared file.
     */
    private val pdfDao = PdfDatabase.create(application).pdfDao()

    /**
     * These flags and the selection are Compose state, so writing them from a click or a coroutine
     * recomposes whatever reads them.
     */
    var loadingDialog by mutableStateOf(false)
    var showRenameDialog by mutableStateOf(false)
    var currentPdfEntity by mutableStateOf<PdfEntity?>(null)

    // Null until the first list arrives. A failure means the database can't be opened or read.
    val pdfList: StateFlow<Result<List<PdfEntity>>?> = pdfDao.getAllPdfs()
        .map { Result.success(it) }
        .catch { emit(Result.failure(it)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Room runs its suspend calls on its own threads, off the main one.
    fun deletePdf(pdf: PdfEntity) = viewModelScope.launch { pdfDao.deletePdf(pdf) }

    /**
     * Like deletePdf, this changes only the row; the file on disk is left alone.
     */
    fun updatePdf(pdf: PdfEntity) = viewModelScope.launch { pdfDao.updatePdf(pdf) }

    /**
     * Copies the scanned PDF into the files folder under a name of its own and lists it, with the
     * loading dialog shown meanwhile.
     */
    fun insertPdf(uri: Uri) {
        // Set before launching so the dialog is up as soon as this returns; the scan test checks
        // the flag right after delivering a result.
        loadingDialog = true
        viewModelScope.launch {
            val context = getApplication<Application>()
            // Derived from the current time in milliseconds, so two scans in different
            // milliseconds get different files.
            val name = "Scan_${System.currentTimeMillis()}.pdf"
            // The copy and the size read run on the IO dispatcher, and the coroutine resumes on
            // viewModelScope's main dispatcher for the insert and the flag.
            val size = withContext(Dispatchers.IO) {
                val file = File(context.filesDir, name)
                context.contentResolver.openInputStream(uri)!!.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                // The byte count becomes a readable size string, for example 3000 bytes in the
                // scan test.
                Formatter.formatFileSize(context, file.length())
            }
            // A fresh UUID means the row never replaces an existing one, and the current time puts
            // it at the top of the newest-first list.
            pdfDao.insertPdf(PdfEntity(UUID.randomUUID().toString(), name, size, Date()))
            loadingDialog = false
        }
    }
}
