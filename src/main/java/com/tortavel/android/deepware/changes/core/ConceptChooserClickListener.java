package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.model.ColorCode;

import java.util.List;

/**
 * Escucha los toques sobre las etiquetas secundarias de cada linea,
 * y llama a la funcionalidad que muestra la lista completa de
 * conceptos, con la etiqueta seleccionada en un momento.
 */
public class ConceptChooserClickListener implements View.OnClickListener {
	
	/**
	 * Ventana de Android.
	 */
	final HexagramListActivity padre;
	
	/**
	 * Etiqueta de un concepto alternativo.
	 */
	CellButton etiqueta;
	
	/**
	 * Posicion absoluta de la etiqueta pulsada.
	 */
	int posicion;
	
	/**
	 * Estado que contiene la etiqueta pulsada.
	 */
	ColorCode codigo;
	
	/**
	 * Crea el objeto manejador de eventos.
	 * @param parent Ventana de Android.
	 * @param etiqueta Etiqueta de un concepto alternativo.
	 * @param posicion Posicion absoluta de la etiqueta pulsada.
	 * @param codigo Estado que contiene la etiqueta pulsada.
	 */
	public ConceptChooserClickListener(HexagramListActivity parent,
			CellButton etiqueta, int posicion,
			ColorCode codigo) {
		this.padre = parent;
		this.etiqueta = etiqueta;
		this.posicion = posicion;
		this.codigo = codigo;
	}
	
	@Override
	public void onClick(View vista) {
		// Concepts are looked up by the absolute position of the tapped label and the reduced
		// code. The same reduced code is sent below as "cod_hex".
		List<String> lista = HexagramListActivity.hexagramTexts.getConceptList(posicion,
				codigo.redCode());
		// The list is copied into an array because the extra is put as a String[].
		String[] conarr = new String[lista.size()];
		lista.toArray(conarr);
		final Intent i = new Intent(this.padre.getApplicationContext(),
				HorizontalConceptChooser.class);
		i.putExtra("e_conarr", conarr);
		i.putExtra("e_clabot", posicion);
		i.putExtra("cod_hex", codigo.redCode());
		// The label's current text goes along, so the chooser receives the concept shown right
		// now.
		i.putExtra("selec_text", etiqueta.getText());
		// Request code 0. The result is delivered to the activity, not to this listener.
		padre.startActivityForResult(i, 0);
	}
	
}
