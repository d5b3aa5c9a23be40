package com.brivotro.digitization.ui.selectpicture.model;

import android.app.Activity;
import android.os.Environment;

import com.brivotro.digitization.bean.PictureList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the picture folder (external storage "Pictures/", where the crop and the created pictures
 * are written) newest first.
 */
public class SelectPicture_Model_Impl implements SelectPicture_Model {
    @Override
    public List<PictureList> getPictureUrl(Activity activity) {
        List<PictureList> pictures = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "Pictures").listFiles();
        // listFiles gives null when the folder is missing or cannot be read; the caller then gets
        // an empty list, never null.
        if (files == null) {
            return pictures;
        }
        // Newest first; same time: the larger (later timestamp) name first.
        Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : b.getName().compareTo(a.getName()));
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // Lower-casing first lets ".JPG" or ".Png" match. Folders and other files are dropped,
            // and the kept paths stay in the sorted order.
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                pictures.add(new PictureList(file.getPath()));
            }
        }
        return pictures;
    }
}
