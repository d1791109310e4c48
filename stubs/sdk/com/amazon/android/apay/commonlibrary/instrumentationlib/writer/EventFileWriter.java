/*
 * Stand-in for the Amazon Pay SDK (proprietary, not served): only the members that the SDK's
 * instrumentation in the repo (com.amazon.android.apay.commonlibrary.instrumentationlib) uses.
 */
package com.amazon.android.apay.commonlibrary.instrumentationlib.writer;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Keeps event files per event type under the app's files directory (files/apay-events/<type>/). */
public class EventFileWriter {
    private final File eventsDirectory;

    public EventFileWriter(Context context) {
        eventsDirectory = new File(context.getFilesDir(), "apay-events");
    }

    private File dir(String eventType) {
        File dir = new File(eventsDirectory, eventType);
        dir.mkdirs();
        return dir;
    }

    /** The directory of the metric events, where the loggers measure the file they wrote. */
    public File getEventsDirectory() {
        return dir("MetricEvent");
    }

    public ArrayList<String> getEventFiles(String eventType) {
        String[] names = dir(eventType).list();
        ArrayList<String> files = new ArrayList<>(names == null ? Arrays.asList() : Arrays.asList(names));
        files.sort(null);
        return files;
    }

    public ArrayList<String> getFiles(String eventType) {
        return getEventFiles(eventType);
    }

    public void writeToFile(String fileName, String block, String eventType) throws IOException {
        try (FileWriter writer = new FileWriter(new File(dir(eventType), fileName), true)) {
            writer.write(block);
        }
    }

    public String readFile(String fileName, String eventType) throws IOException {
        return new String(Files.readAllBytes(new File(dir(eventType), fileName).toPath()), StandardCharsets.UTF_8);
    }

    public void deleteFile(String fileName, String eventType) {
        new File(dir(eventType), fileName).delete();
    }

    public void renameFile(String fileName, String newName, String eventType) throws IOException {
        if (!new File(dir(eventType), fileName).renameTo(new File(dir(eventType), newName))) {
            throw new IOException("Could not rename " + fileName);
        }
    }

    /** When the file was last written, in milliseconds. */
    public long getFileTimestamp(String fileName) {
        return getLastModifiedTime(fileName);
    }

    public long getLastModifiedTime(String fileName) {
        for (String eventType : new String[] {"MetricEvent", "CrashEvent"}) {
            File file = new File(dir(eventType), fileName);
            if (file.exists()) {
                return file.lastModified();
            }
        }
        return 0L;
    }
}
