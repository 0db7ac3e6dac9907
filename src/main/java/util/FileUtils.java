/*
 * Streams an app asset into a file in 8192-byte chunks, closing the input and then the output in a
 * finally block.
 */
package util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the asset to path, replacing what is there.
     */
    public static void copyAssetToFile(Context context, String assetName, String path) throws IOException {
        InputStream in = context.getAssets().open(assetName);
        OutputStream out = new FileOutputStream(path);
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the asset. Writing just the bytes read means a
            // short last chunk, e.g. 100 bytes, carries no stale data from the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
