package com.brivotro.digitization.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManager {

    /**
     * A new jpg file in external storage Pictures/ for the camera to write to.
     */
    public static File getImgFile(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from the current millisecond, so two calls within the same millisecond
        // return the same path. Only the path is made here; the file itself is not created.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
