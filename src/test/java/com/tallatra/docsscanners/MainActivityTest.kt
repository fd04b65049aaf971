/*
 * Runs the activity under Robolectric and drives it through Compose test actions. Each test seeds
 * rows through a separate database instance, writes a file per row holding its id, launches the
 * activity and waits for the names in newest-first order. It then taps rows and dialog buttons and
 * checks both the shown names and the files on disk. The intents the screen starts are checked
 * through the activity's Robolectric shadow.
 */
package com.tallatra.docsscanners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallatra.docsscanners.data.local.PdfDatabase
import com.tallatra.docsscanners.models.PdfEntity
import com.tallatra.docsscanners.viewmodels.PdfViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.DateFormat
import java.util.Date

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * old is older than new, so the list shows new above old.
     */
    private val old = PdfEntity("1", "old.pdf", "1 KB", Date(1000))
    private val new = PdfEntity("2", "new.pdf", "2 KB", Date(2000))

    // Robolectric gives each test a new Application, but AndroidViewModelFactory keeps the first
    // one in a static field, and by viewModels() would build PdfViewModel on it.
    @Before
    fun forgetFirstApplication() {
        // Clearing the static instance makes the factory be rebuilt on the current test's
        // Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    // The rows go in through the app's own database, and each file holds its row's id. Returns
    // once the list shows them.
    private fun start(vararg pdfs: PdfEntity): ActivityScenario<MainActivity> {
        // The seeding instance is closed before launch, and the activity opens its own one on the
        // same file.
        val database = PdfDatabase.create(context)
        runBlocking { pdfs.forEach { database.pdfDao().insertPdf(it) } }
        database.close()
        // Writing the id into the file lets later checks tell which row a file belonged to after a
        // rename or share.
        pdfs.forEach { file(it.name).writeText(it.id) }
        return ActivityScenario.launch(MainActivity::class.java).also {
            // Rows are expected by descending time, matching the DAO's order; for old and new that
            // gives new.pdf then old.pdf.
            waitForNames(*pdfs.sortedByDescending { it.lastModifiedTime }.map { it.name }.toTypedArray())
        }
    }

    private fun file(name: String) = File(context.filesDir, name)

    /**
     * The size and date line has no ".pdf", so each row adds only its name, in screen order.
     */
    private fun names() = composeRule.onAllNodesWithText(".pdf", substring = true)
        .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].first().text }

    /**
     * Polls for up to 5000 ms until the names match the given list exactly, order included.
     */
    private fun waitForNames(vararg names: String) =
        composeRule.waitUntil(5000) { names() == names.toList() }

    private fun click(text: String) = composeRule.onNodeWithText(text).performClick()

    /**
     * The dialog's text field is the only node that accepts text, so its absence means the dialog
     * is closed.
     */
    private fun field() = composeRule.onNode(hasSetTextAction())

    @Test
    fun listsNewestFirstWithSizeAndDate() {
        start(old, new)
        assertEquals(listOf("new.pdf", "old.pdf"), names())
        val date = DateFormat.getDateTimeInstance().format(new.lastModifiedTime)
        // Rebuilds the row's second line just as HomeScreen formats it.
        composeRule.onNodeWithText("2 KB · $date").assertExists()
    }

    @Test
    fun selectOpensDialogWithName() {
        start(old, new)
        click("old.pdf")
        field().assertTextEquals("old.pdf")
    }

    @Test
    fun renameMovesRowToTopButChangeOfCaseOnlyCloses() {
        start(old, new)
        click("old.pdf")
        // The renamed row must end up newer than new.pdf's time of 2000 to rise above it.
        field().performTextReplacement("renamed.pdf")
        click("Rename")
        waitForNames("renamed.pdf", "new.pdf")
        // The file still holds "1", old's id, so it was moved rather than made anew.
        assertEquals("1", file("renamed.pdf").readText())
        assertFalse(file("old.pdf").exists())

        click("new.pdf")
        // Changing only the case closes the dialog but leaves the row, its order and new.pdf's
        // file as they were.
        field().performTextReplacement("NEW.pdf")
        click("Rename")
        field().assertDoesNotExist()
        assertEquals(listOf("renamed.pdf", "new.pdf"), names())
        assertTrue(file("new.pdf").exists())
    }

    @Test
    fun deleteRemovesFileAndRowButKeepsRowWhoseFileIsGone() {
        start(old, new)
        click("old.pdf")
        click("Delete")
        waitForNames("new.pdf")
        assertFalse(file("old.pdf").exists())

        // With the file gone beforehand, Delete still closes the dialog, but the row stays listed.
        file("new.pdf").delete()
        click("new.pdf")
        click("Delete")
        field().assertDoesNotExist()
        assertEquals(listOf("new.pdf"), names())
    }

    @Test
    fun shareStartsChooserWithFileProviderUri() {
        val scenario = start(old)
        click("old.pdf")
        click("Share")
        scenario.onActivity { activity ->
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // The chooser wraps an ACTION_SEND that grants read access to the FileProvider Uri.
            assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("com.tallatra.docsscanners.fileprovider", uri.authority)
            // Reading through the Uri gives "1", the id written into old.pdf's file by start.
            assertEquals("1", context.contentResolver.openInputStream(uri)!!.reader().readText())
        }
    }

    @Test
    fun cancelClosesAndKeepsTypedText() {
        start(old)
        click("old.pdf")
        field().performTextReplacement("typed")
        click("Cancel")
        field().assertDoesNotExist()
        click("old.pdf")
        // Cancel keeps the typed text, so reopening on the same PDF shows it again.
        field().assertTextEquals("typed")
    }

    @Test
    fun unreadableDatabaseShowsErrorScreen() {
        // A database newer than the app's, with no migration down, can't be opened.
        context.openOrCreateDatabase("pdf_database", 0, null).use { it.version = 2 }
        ActivityScenario.launch(MainActivity::class.java)
        composeRule.waitUntil(5000) {
            // The exception message is shown, along with the errorDescription string.
            composeRule.onAllNodesWithText("A migration from 2 to 1", substring = true)
                .fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNodeWithText(context.getString(R.string.errorDescription)).assertExists()
    }

    @Test
    fun scanSavesResultAtTopAndBackingOutAddsNothing() {
        val scanned = File(context.cacheDir, "scan").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        val scenario = start(old)
        // The first pass backs out with no data, and the second returns a file Uri with RESULT_OK.
        for (result in listOf(null, Intent().setData(Uri.fromFile(scanned)))) {
            click(context.getString(R.string.scan))
            scenario.onActivity {
                val request = shadowOf(it).nextStartedActivityForResult
                // GetContent puts the MIME type passed to launch on the intent it starts.
                assertEquals("application/pdf", request.intent.type)
                val code = if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK
                shadowOf(it).receiveResult(request.intent, code, result)
                // The dialog is up while the scan is saved, and backing out saves nothing.
                assertEquals(result != null, ViewModelProvider(it)[PdfViewModel::class.java].loadingDialog)
            }
            composeRule.waitForIdle()
        }
        // Only the second pass adds a row, so the list grows from one name to two.
        composeRule.waitUntil(5000) { names().size == 2 }
        // The newest row, the scan, is first, and its file holds the same 3000 bytes as the
        // source.
        assertArrayEquals(scanned.readBytes(), file(names().first()).readBytes())
        composeRule.onNodeWithText(Formatter.formatFileSize(context, 3000), substring = true).assertExists()
    }
}
