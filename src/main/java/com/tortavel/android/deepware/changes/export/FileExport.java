/*
 * Holds the settings of one export to a file: the url, target file and description resource id
 * given at construction, plus a title and an ExportListener set later. exists reports whether the
 * target file is present on disk.
 */
package com.tortavel.android.deepware.changes.export;

import com.tortavel.android.deepware.changes.layout.LoggingBase;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FileExport extends LoggingBase {
    private String title;
    private int attempts = 0;
    private String url;
    private File file;
    private boolean cancelled = false;
    private boolean finished = false;
    private String status = "";
    private int descriptionId;
    private String errorMessage = null;
    private ByteArrayOutputStream buffer = null;
    private String message = "";
    private int progress = -1;
    private long deadline = -1L;
    private ExportListener listener = null;
    private boolean paused = false;

    public FileExport(String url, File file, int descriptionId) {
        this.url = url;
        this.file = file;
        this.descriptionId = descriptionId;
    }

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }

    /**
     * A null file counts as not existing rather than throwing.
     */
    public boolean exists() {
        return file != null ? file.exists() : false;
    }

    public File getFile() {
        return file;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
