package com.tortavel.android.deepware.changes.core;

import android.view.View;

/**
 * Manejador de los eventos de toque que cambian el modo de vision de un
 * nodo del árbol de estados.
 */
public class RotateClickListener implements View.OnClickListener {
	
	/**
	 * Ventana de Android.
	 */
	final HexagramListActivity padre;
	
	/**
	 * Nodo del árbol de estados.
	 */
	private Branch rama;
	
	/**
	 * Crea el objeto manejador de eventos de toque.
	 * @param padre Ventana de Android.
	 * @param rama Nodo del árbol de estados.
	 */
	public RotateClickListener(HexagramListActivity padre,
			Branch rama) {
		this.padre = padre;
		this.rama = rama;
	}
	
	@Override
	public void onClick(View v) {
		
		// Changing the mode discards and rebuilds the node's child, so the whole layout must be
		// redrawn.
		rama.rotateMode();
		
		padre.layoutContent();
	}
	
}
