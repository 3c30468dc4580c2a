/*
 * ExportListener with no members of its own; three default downloads share it.
 */
package com.tortavel.android.deepware.changes.model;

import com.tortavel.android.deepware.changes.export.ExportListener;

class HexagramListener implements ExportListener {

}
