/*
 * Extracts a zip file into a directory and returns the files written, or null on any IOException.
 * Each entry loses its first path segment and is kept only if its extension matches. Its output
 * path must stay inside the destination's canonical path. A running byte total is capped by
 * maxUnzippedSize, checked against each entry's declared size and against the bytes actually
 * written.
 */
package app.calls2;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    private static final String TAG = "t1.d";

    /**
     * Only the path is lowercased, so extensions must be passed in lowercase. For example, ".PNG"
     * never matches.
     */
    private static boolean endsWithAny(String path, String[] extensions) {
        String lowerCasePath = path.toLowerCase();
        for (String extension : extensions) {
            if (lowerCasePath.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<File> unzip(String zipPath, String destinationDirectory, long maxUnzippedSize, String[] allowedExtensions) {
        ArrayList<File> extractedFiles = new ArrayList<>();
        ZipInputStream zipInputStream = null;

        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            ZipEntry zipEntry;
            // One buffer is reused across all entries.
            byte[] buffer = new byte[8192];
            long totalBytesRead = 0;

            String canonicalDestinationPath = new File(destinationDirectory).getCanonicalPath() + File.separator;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                long currentEntrySize = zipEntry.getSize();
                // getSize is -1 when the size is unknown, so only known sizes are prechecked here.
                // For example, 900 bytes read, a cap of 1000 and a declared size of 200 give 1100
                // and throw before anything is written.
                if (currentEntrySize > 0 && (totalBytesRead + currentEntrySize) > maxUnzippedSize) {
                    throw new IOException("Zip entry too large: " + zipEntry.getName());
                }

                String entryName = zipEntry.getName();
                // Strips everything up to and including the first '/'. For example, "root/a/b.png"
                // becomes "a/b.png" and "root/" becomes "", which is skipped. A name without '/'
                // gives indexOf -1 + 1 = 0 and stays unchanged.
                entryName = entryName.substring(entryName.indexOf("/") + 1);

                // A null extension list accepts every non-empty name.
                if (entryName.length() != 0 && (allowedExtensions == null || endsWithAny(entryName, allowedExtensions))) {
                    File outputFile = new File(destinationDirectory, entryName);

                    // The destination prefix ends with a separator, so a sibling such as "/dest2"
                    // does not pass as inside "/dest". A name like "../x" resolves outside and
                    // aborts the whole extraction.
                    if (!outputFile.getCanonicalPath().startsWith(canonicalDestinationPath)) {
                        throw new IOException("Blocked zip entry path traversal: " + entryName);
                    }

                    // A directory entry creates its own path; a file entry creates its parent.
                    File parentDirectory = zipEntry.isDirectory() ? outputFile : outputFile.getParentFile();
                    if (!parentDirectory.isDirectory() && !parentDirectory.mkdirs()) {
                        throw new FileNotFoundException("Invalid path: " + parentDirectory.getAbsolutePath());
                    }
                    // Directory entries are created but not added to the returned list.
                    if (zipEntry.isDirectory()) {
                        continue;
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    try {
                        int bytesRead;
                        while ((bytesRead = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, bytesRead);
                            totalBytesRead += bytesRead;
                            // Checked after each write, so the file on disk can exceed the cap by
                            // up to one buffer before the exception. Files written earlier stay on
                            // disk.
                            if (totalBytesRead > maxUnzippedSize) {
                                throw new IOException("Zip too large");
                            }
                        }
                    } finally {
                        // Closes the output even when the size cap throws mid-entry.
                        fileOutputStream.close();
                    }
                    extractedFiles.add(outputFile);
                }
            }
        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
            // Any failure returns null instead of the files extracted so far.
            return null;
        } finally {
            // Closes the archive stream on success and on failure; an error while closing is only
            // printed.
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return extractedFiles;
    }
}
