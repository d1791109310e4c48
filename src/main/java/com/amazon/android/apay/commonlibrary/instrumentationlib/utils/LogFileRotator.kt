/*
 * Manages event files through EventFileWriter. One helper caps a caller's file list by deleting
 * the name that sorts first. The other turns an active .tmp file into a finished .log file and
 * returns the new name.
 */
package com.amazon.android.apay.commonlibrary.instrumentationlib.utils

import com.amazon.android.apay.commonlibrary.instrumentationlib.writer.EventFileWriter

import java.util.ArrayList
import java.util.Collections

object LogFileRotator {

    fun trimOldFiles(filesList: ArrayList<String>, fileWriter: EventFileWriter, eventType: String) {
        // Each call removes only one file: a list of 33 names drops to 32. The caller's list is
        // sorted in place and shortened to match the deletion.
        if (filesList.size > 30) {
            var deleteFile: String = ""
            if (filesList.size > 1) {
                Collections.sort(filesList)
            }
            deleteFile = filesList.elementAt(0)
            fileWriter.deleteFile(deleteFile, eventType)
            filesList.removeAt(0)
        }
    }

    fun renameToLog(fileWriter: EventFileWriter, currentActiveFile: String, eventType: String): String {
        // Removes the last four characters without checking them, so data_1.tmp becomes
        // data_1.log.
        val original = currentActiveFile.substring(0, currentActiveFile.length - ".tmp".length)
        val renamed = StringBuilder().apply {
            append(original)
            append(".log")
        }.toString()

        try {
            fileWriter.renameFile(
                currentActiveFile, renamed, eventType
            )
        } catch (e: Exception) {
            // If the rename fails, the temp file is deleted before the exception is rethrown.
            fileWriter.deleteFile(currentActiveFile, eventType)
            throw e
        }
        return renamed
    }
}
