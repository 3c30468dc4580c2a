/*
 * ExportListener with no members of its own, used for the line texts download.
 */
package com.tortavel.android.deepware.changes.model;

import com.tortavel.android.deepware.changes.export.ExportListener;

class LineTextListener implements ExportListener {

}
