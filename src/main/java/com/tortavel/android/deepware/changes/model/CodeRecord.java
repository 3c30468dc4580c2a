/*
 * Turns a record into one tab-separated line with toLine and compares records by code, note and
 * count with sameAs. The string constructors parse the serial and build a ColorCode from the code
 * text; the four-argument one also converts the note from HTML.
 */
package com.tortavel.android.deepware.changes.model;

import com.tortavel.android.deepware.changes.layout.LoggingBase;
import com.tortavel.android.deepware.changes.layout.StringUtils;

/**
 * One cast code, with its serial, count, optional note and whether it is among the saved casts.
 */
public class CodeRecord extends LoggingBase {
    private boolean saved;
    private ColorCode code = null;
    private String note = "";
    private long serial;
    private int count;

    /**
     * Serial 5, count 2, code "778877" and an empty note give 5, 2 and 778877 joined by tabs; a
     * non-empty note adds a fourth field after another tab.
     */
    public String toLine() {
        String string = "";
        string += String.valueOf(serial) + "\t";
        string += count + "\t";
        string += code.getCode();
        if (!note.equals(""))
            string += "\t" + note;
        return string;
    }

    public void setCount(int n) {
        this.count = n;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /**
     * Keeps the ColorCode it is given, so the record and the caller share the same object.
     */
    public CodeRecord(long serial, int index, ColorCode code) {
        this.serial = serial;
        this.count = index;
        this.code = code;
    }

    public CodeRecord(String serial, int index, String code) {
        this.serial = StringUtils.parseLong(serial);
        this.count = index;
        this.code = new ColorCode(code);
    }

    public CodeRecord(String serial, int index, String code, String note) {
        this.note = StringUtils.fromHtml(note);
        // Long.valueOf throws NumberFormatException for a non-numeric serial, while the
        // three-argument constructor parses through StringUtils.parseLong.
        this.serial = Long.valueOf(serial);
        this.count = index;
        this.code = new ColorCode(code);
    }

    /**
     * Serial and saved state are ignored. Records that differ only in those count as the same.
     */
    public boolean sameAs(CodeRecord record) {
        return (this.code.getCode().equals(record.code.getCode())
                && this.getNote().equals(record.getNote())
                && this.getCount() == record.getCount());
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getCount() {
        return count;
    }

    public long getSerial() {
        return serial;
    }

    public ColorCode getCode() {
        return code;
    }

    public boolean isSaved() {
        return saved;
    }
}
