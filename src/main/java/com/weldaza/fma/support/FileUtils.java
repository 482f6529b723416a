package com.weldaza.fma.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Utility class for file I/O operations.
 */
public class FileUtils {

    /**
     * Reads the entire contents of a file as a byte array.
     *
     * @param file the file to read
     * @return byte array containing file contents, or null if an error occurs
     */
    public static byte[] readFileBytes(final File file) {
        FileInputStream is = null;
        byte[] buffer = null;

        try {
            is = new FileInputStream(file);
            // The buffer is sized from file.length() and filled by one read call. An empty file
            // gives a zero-length array, because reading into an empty buffer returns 0, not -1.
            buffer = new byte[(int) file.length()];

            if (is.read(buffer) == -1) {
                buffer = null;
            }

            is.close();

        } catch (IOException ex) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // no op
                }
            }
            // Any IOException yields null, including FileNotFoundException for a missing or
            // unreadable file.
            buffer = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // no op
                }
            }
        }
        return buffer;
    }

}
