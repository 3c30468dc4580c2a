package com.tortavel.android.deepware.changes.core;

import android.view.View;

/**
 * Manejador de los eventos de toque largo que marcan un nodo del árbol de
 * estados como terminado.
 */
public class BranchLongClickListener implements View.OnLongClickListener {
	
	/**
	 * Ventana de Android.
	 */
	final HexagramListActivity padre;
	
	/**
	 * Nodo del árbol de estados.
	 */
	private Branch rama;
	
	/**
	 * Crea el objeto manejador de eventos de toque largo.
	 * @param padre Ventana de Android.
	 * @param rama Nodo del árbol de estados.
	 */
	public BranchLongClickListener(HexagramListActivity padre,
			Branch rama) {
		this.padre = padre;
		this.rama = rama;
	}
	
	@Override
	public boolean onLongClick(View v) {
		
		rama.setDone(true);
		
		padre.layoutContent();
		
		// Returning true consumes the long press, so no ordinary click is delivered after marking
		// the node done.
		return true;
	}
	
}
