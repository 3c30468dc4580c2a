/*
 * Click handler that launches FittedBodyChooser for one line, passing the hexagram code as
 * "cod_hex" and the line index as "selec_linea". The code is read from the ColorCode at click
 * time, not at construction.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;
import com.tortavel.android.deepware.changes.model.ColorCode;

class LineChooserClickListener implements View.OnClickListener {
	final FittedBody activity;
	int lineIndex;
	ColorCode code;

	public LineChooserClickListener( FittedBody act, int lineIndex_,
			ColorCode code_ ) {
		activity = act;
		lineIndex = lineIndex_;
		code = code_;
	}

	@Override
	public void onClick( View arg0 ) {
		Intent queryIntent = new Intent( activity.getApplicationContext(),
				FittedBodyChooser.class );
		queryIntent.putExtra( "cod_hex", code.getCode() );
		queryIntent.putExtra( "selec_linea", lineIndex );
		activity.startActivity( queryIntent );
	}
}
