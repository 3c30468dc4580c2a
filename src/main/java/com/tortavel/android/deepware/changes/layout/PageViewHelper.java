/*
 * A RowLayout that lays its children out horizontally from construction.
 */
package com.tortavel.android.deepware.changes.layout;

public class PageViewHelper extends RowLayout {
	final ScaledActivity host;
	
	public PageViewHelper(ScaledActivity host) {
		super(host);
		this.host = host;
		
		init();
	}

	public void init() {
		setHorizontal();
	}
	
}
