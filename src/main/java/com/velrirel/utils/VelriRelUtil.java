/*
 * Reads a whole asset into memory and decodes it as UTF-8. The stream is closed in the finally
 * block even when reading fails, and any IOException from open or read goes to the caller.
 */
package com.velrirel.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VelriRelUtil {

    /**
     * Reads an app asset as UTF-8 text.
     */
    public static String getAssetFileString(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 4 KB buffer: a 10,000-byte asset takes reads of 4096, 4096 and 1808 bytes, then
            // read returns -1.
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
