package com.tortavel.android.deepware.changes.core;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.tortavel.android.deepware.changes.layout.AutoScrollView;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.RowLayout;

/**
 * header holds the header, a separator and a holder with the scroll area. footer is the single
 * child of scroll.
 */
public abstract class SplitScreenActivity extends BaseHexagramActivity {

	/**
	 * Panel principal, con el encabezado y el contenido.
	 */
	RowLayout header;

	/**
	 * Panel contenido en el area de scroll.
	 */
	RowLayout footer;

	/**
	 * El area de scroll.
	 */
	AutoScrollView scroll;

	/**
	 * Indica si hara falta actualizar el marco general del layout.
	 */
	boolean dirty = false;

	/**
	 * Set when a tab change asks for the list to start from the top.
	 */
	boolean scrollReset = false;

	/**
	 * Aplica los ajustes necesarios al marco general del layout.
	 */
	public void refreshLayout() {

		// When dirty, all three panels are recreated and header is attached to mainLayout again
		// before reuse.
		if (dirty) {
			header.removeAllViews();
			header = new RowLayout(this);
			header.sizer.fillParent();
			header.gravityHelper.center();
			header.setVertical();
			mainLayout.removeAllViews();
			mainLayout.addView(header);

			scroll.removeAllViews();
			scroll = new AutoScrollView(this);
			scroll.sizer.fillParent();

			footer.removeAllViews();
			footer = new RowLayout(this);
			footer.sizer.fillParent();
			footer.setVertical();
			footer.gravityHelper.center();
			footer.paddingHelper.setPaddingEach(sidePadding, 0, sidePadding, 0);

			dirty = false;
		}

		final RowLayout contentholder = new RowLayout(this);
		contentholder.sizer.fillParent();

		header.removeAllViews();
		header.paddingHelper.setPaddingAll(sidePadding);
		header.gravityHelper.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		header.addView(createHeader());

		header.addView(createSeparator());

		header.addView(contentholder);

		// A view can have only one parent. Android throws if scroll is added while still attached
		// to the previous holder.
		if (scroll.getParent() != null) {
			((ViewGroup) scroll.getParent()).removeView(scroll);
		}
		setBackgroundColorShade(scroll);
		// Emptying scroll leaves footer as its only child.
		scroll.removeAllViews();

		contentholder.addView(scroll);

		scroll.addView(footer);

	}
	
	public abstract HelperLinearLayout createHeader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// footer is only configured here. refreshLayout attaches it to scroll.
		super.onCreate(savedInstanceState);

		// Contenedor principal

		header = new RowLayout(this);
		header.sizer.fillParent();
		header.gravityHelper.center();
		header.setVertical();
		mainLayout.addView(header);

		// Scroll

		scroll = new AutoScrollView(this);
		scroll.sizer.fillParent();

		// Contenido del scroll
		footer = new RowLayout(this);
		footer.sizer.fillParent();
		footer.setVertical();
		footer.gravityHelper.center();
		footer.paddingHelper.setPaddingEach(sidePadding, 0, sidePadding, 0);

	}

}
