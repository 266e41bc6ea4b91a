package com.solvitec.android.kolkatatransport.libs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    // Copies the whole input to the output; the caller closes both
    public static void writeExtractedFileToDisk(InputStream in, OutputStream outs) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; until then it blocks for at least
        // one byte.
        while ((length = in.read(buffer)) > 0) {
            outs.write(buffer, 0, length);
        }
    }
}
