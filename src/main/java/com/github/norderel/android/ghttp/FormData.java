/*
 * Value object for one multipart part: each public constructor fills exactly one of content or
 * file and leaves the other null, and the getters hand the fields back unchanged.
 */
package com.github.norderel.android.ghttp;

import java.io.File;

/**
 * One multipart form part: a file name, a content type and either the content bytes or a file.
 * Content bytes take precedence over the file when both are given.
 */
public class FormData {

    private final String filename;

    private final String contentType;

    /**
     * Null when the part was built from a file. The array is stored as given, not copied, so later
     * changes by the caller show through getContent.
     */
    private final byte[] content;

    private final File file;

    public FormData(String filename, String contentType, byte[] content) {
        this(filename, contentType, content, null);
    }

    public FormData(String filename, String contentType, File file) {
        this(filename, contentType, null, file);
    }

    private FormData(String filename, String contentType, byte[] content, File file) {
        this.filename = filename;
        this.contentType = contentType;
        this.content = content;
        this.file = file;
    }

    public String getFilename() {
        return filename;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getContent() {
        return content;
    }

    public File getFile() {
        return file;
    }
}
