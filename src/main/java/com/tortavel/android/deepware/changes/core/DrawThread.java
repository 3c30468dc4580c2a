package com.tortavel.android.deepware.changes.core;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draw Thread performs the screen refreshes, it only calls OnDraw().
 */
public class DrawThread extends LoopThread {
	final BaseOracleActivity game;
	/** The surface to draw to */
	private SurfaceHolder holder;

	public DrawThread( BaseOracleActivity act, SurfaceHolder holder_ ) {
		super( act );
		game = act;
		holder = holder_;
	}

	/* Runs until we tell the thread to stop. */
	@Override
	public void run() {
		Canvas canvas = null;
		while ( running ) {
			game.renderTime = System.currentTimeMillis();
			canvas = null;
			// The finally posts the canvas even if onDraw throws, so the surface is not left
			// locked.
			try {
				canvas = holder.lockCanvas( null );
				synchronized ( holder ) {
					game.surface.onDraw( canvas );
				}
			} finally {
				// lockCanvas can return null when the surface is not ready, and then there is
				// nothing to post.
				if ( canvas != null ) {
					holder.unlockCanvasAndPost( canvas );
				}
			}
			// Aim for a 16 ms frame, but always pause at least 5 ms
			game.calcTime = System.currentTimeMillis() - game.renderTime;
			// A 10 ms frame leaves a 6 ms pause, while a 14 ms frame leaves 2, which is raised to
			// 5.
			game.moveTime = 16 - game.calcTime;
			if ( game.moveTime < 5 ) {
				game.moveTime = 5;
			}
			game.pause( ( int ) game.moveTime );
		}
	}

}
