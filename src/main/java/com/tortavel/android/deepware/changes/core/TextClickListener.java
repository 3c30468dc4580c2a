package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

import com.tortavel.android.deepware.changes.model.ColorCode;

/**
 * Escucha los toques sobre la etiqueta de cada hexagrama, y llama a la
 * funcionalidad que muestra el texto inferior del hexagrama.
 */
public class TextClickListener implements View.OnClickListener {
	
	/**
	 * Ventana de Android.
	 */
	final HexagramListActivity padre;
	
	/**
	 * Estado del hexagrama que contiene la etiqueta pulsada.
	 */
	ColorCode codigo;
	
	/**
	 * Crea el objeto escuchador de eventos de toque.
	 * @param parent Ventana de Android.
	 * @param codigo Estado del hexagrama que contiene la etiqueta pulsada.
	 */
	public TextClickListener(HexagramListActivity parent,
			ColorCode codigo, boolean esconder) {
		this.padre = parent;
		this.codigo = codigo;
	}
	
	@Override
	public void onClick(View vista) {
		// This uses the shared application context, not the parent window's.
		final Intent i = new Intent(HexagramListActivity.appContext,
				VerticalFastText.class);
		// Unlike LineTextClickListener, no line number is sent, and "esconder_pad" is true
		// whatever the esconder argument holds.
		i.putExtra("cod_hex", codigo.getCode());
		i.putExtra("esconder_pad", true);
		padre.startActivity(i);
		
	}
	
}
