/*
 * Click handler that opens VerticalIndexHexagramShow, passing only the red code under cod_hex,
 * where the general opener sends the full code.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

public class OpenHexagramShowListener implements View.OnClickListener {
	final HexagramViewBuilder builder;
	
	protected OpenHexagramShowListener(HexagramViewBuilder builder) {
		this.builder = builder;
	}
	
	@Override
	public void onClick(View clicked) {
		Intent intent = new Intent(BaseHexagramActivity.appContext,
				VerticalIndexHexagramShow.class);
		
		intent.putExtra("cod_hex", builder.hexagram.redCode());
		
		builder.activity.startActivity(intent);
	}
}
