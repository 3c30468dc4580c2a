/*
 * Click handler that starts the chosen activity class with the builder's hexagram code under the
 * cod_hex extra. The code is read at click time, so it reflects whatever the builder's hexagram is
 * then.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.view.View;

public class OpenHexagramActivityListener implements View.OnClickListener {
	final HexagramViewBuilder builder;
	
	Class targetClass;
	
	public OpenHexagramActivityListener(HexagramViewBuilder builder, Class targetClass) {
		this.builder = builder;
		this.targetClass = targetClass;
	}
	
	@Override
	public void onClick(View clicked) {
		Intent intent = new Intent(BaseHexagramActivity.appContext,
				targetClass);
		intent.putExtra("cod_hex", builder.hexagram.getCode());
		
		builder.activity.startActivity(intent);
	}
}
