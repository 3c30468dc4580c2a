package com.tortavel.android.deepware.changes.core;

import android.view.View;

/**
 * Manejador de los eventos de toque sobre una celda de un nodo del árbol
 * de estados.
 */
public class ChoiceClickListener implements View.OnClickListener {
	
	/**
	 * Ventana de Android.
	 */
	final HexagramListActivity padre;
	
	/**
	 * Nodo del árbol de estados.
	 */
	private Branch rama;
	
	/**
	 * Celda seleccionada para cambiar.
	 */
	private int choice;
	
	/**
	 * Crea el objeto manejador de eventos de toque.
	 * @param padre Ventana de Android.
	 * @param rama Nodo del árbol de estados.
	 * @param choice Celda seleccionada para cambiar.
	 */
	public ChoiceClickListener(HexagramListActivity padre,
			Branch rama, int choice) {
		this.padre = padre;
		this.rama = rama;
		this.choice = choice;
	}
	
	@Override
	public void onClick(View v) {
		// The cell is rotated before propagating, so descendants receive the new digit. Reversing
		// the order would push the old one.
		rama.rotateCell(choice);
		rama.propagate(choice);
		padre.layoutContent();
	}
	
}
