/*
 * Finds, deletes and renames the stored PDFs by their display name in the app's files folder, and
 * turns a name into a content Uri that other apps can be granted read access to.
 */
package com.tallatra.docsscanners.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

// The PDFs are kept in the app's files folder under the names that the list shows.

fun deleteFile(context: Context, name: String): Boolean = File(context.filesDir, name).delete()

/**
 * Returns the Boolean from File.renameTo and does not throw on failure; deleteFile likewise
 * returns false when the file is already gone.
 */
fun renameFile(context: Context, oldName: String, newName: String) =
    File(context.filesDir, oldName).renameTo(File(context.filesDir, newName))

// The authority is the FileProvider's in AndroidManifest.xml, whose paths (xml/filepaths) cover
// the files folder.
fun getFileUri(context: Context, name: String): Uri =
    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(context.filesDir, name))
