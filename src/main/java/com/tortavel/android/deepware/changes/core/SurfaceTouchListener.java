/*
 * Touch handler that passes every touch on the game surface to the activity's onTouch and returns
 * that result as the consumed flag.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.MotionEvent;
import android.view.View;

class SurfaceTouchListener implements View.OnTouchListener {
	final GameSurfaceView view;

	SurfaceTouchListener( GameSurfaceView view_ ) {
		view = view_;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event ) {
		return view.game.onTouch( event );
	}
}
