package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

import com.tortavel.android.deepware.changes.model.ColorCode;

/**
 * Escucha los toques sobre las etiquetas de cada linea, y llama a la
 * funcionalidad que muestra las partes inferiores del texto, con una
 * linea en particular seleccionada.
 */
public class LineTextClickListener implements View.OnClickListener {
	
	/**
	 * Ventana de Android.
	 */
	final HexagramListActivity padre;
	
	/**
	 * Estado del hexagrama que contiene la etiqueta pulsada.
	 */
	ColorCode codigo;
	
	/**
	 * Numero de la linea de la etiqueta.
	 */
	int linea;
	
	/**
	 * Crea el objeto escuchador de eventos de toque.
	 * @param parent Ventana de Android.
	 * @param codigo Estado del hexagrama que contiene la etiqueta pulsada.
	 * @param linea Numero de la linea de la etiqueta.
	 */
	public LineTextClickListener(HexagramListActivity parent,
			ColorCode codigo, int linea) {
		this.padre = parent;
		this.codigo = codigo;
		this.linea = linea;
	}
	
	@Override
	public void onClick(View vista) {
		final Intent i = new Intent(this.padre.getApplicationContext(),
				VerticalFastText.class);
		// This sends the full code, unlike the concept chooser, which sends the reduced one.
		i.putExtra("cod_hex", codigo.getCode());
		// The line number goes with the code so that line is selected on arrival.
		i.putExtra("selec_linea", linea);
		i.putExtra("esconder_pad", true);
		// Plain startActivity: no result is expected back.
		padre.startActivity(i);
		
	}
	
}
