/*
 * Wraps the path of a chosen file. Instances come from getFileInfoFromFile, which stores
 * File.getPath().
 */
package com.ixronia.base.fileselect;

import java.io.File;

/**
 * A file picked from the media store.
 */
public class SelectFile {
    private String path;

    public static SelectFile getFileInfoFromFile(File file) {
        SelectFile selectFile = new SelectFile();
        selectFile.path = file.getPath();
        return selectFile;
    }

    public String getPath() {
        return path;
    }
}
