package com.tortavel.android.deepware.changes.core;

import android.view.View;

/**
 * Manejador de los eventos de toque que dividen un nodo del árbol de
 * estados.
 */
public class BranchClickListener implements View.OnClickListener {
	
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
	public BranchClickListener(HexagramListActivity padre,
			Branch rama) {
		this.padre = padre;
		this.rama = rama;
	}
	
	@Override
	public void onClick(View v) {
		
		// Splitting relinks nodes of the tree, so the whole layout is rebuilt afterwards to show
		// them.
		rama.split();
		
		padre.layoutContent();
		
	}
	
}
