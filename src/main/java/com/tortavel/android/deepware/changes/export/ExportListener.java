/*
 * Empty interface; FileExport stores one through setListener.
 */
package com.tortavel.android.deepware.changes.export;

public interface ExportListener {
}
