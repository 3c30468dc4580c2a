/*
 * SurfaceView that creates the oracle's draw, calculation and update threads against its holder,
 * and routes touches and drawing to the BaseOracleActivity. The threads are only built here:
 * surfaceCreated starts them through game.startThreads and surfaceDestroyed stops them through
 * game.stopThreads.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * View that draws the game and forwards its touches to the game.
 */
@SuppressWarnings( "hiding" )
public class GameSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {

	final BaseOracleActivity game;

	public GameSurfaceView( BaseOracleActivity act, Context context ) {
		super( context );

		game = act;

		getHolder().addCallback( this );
		game.renderThread = new DrawThread( act, getHolder() );
		game.calcThread = new CalculationThread( act );
		game.moveThread = new UpdateThread( act );
		setOnTouchListener( new SurfaceTouchListener( this ) );
	}

	@Override
	public void onDraw( Canvas canvas ) {
		// lockCanvas can return null while the surface is unavailable, so only a real canvas
		// reaches game.drawOn.
		if ( canvas != null ) {
			game.drawOn( canvas );
		}
	}

	/* Callback invoked when the surface dimensions change. */
	public void surfaceChanged( SurfaceHolder holder, int format, int width,
			int height ) {
	}

	public void surfaceCreated( SurfaceHolder holder ) {
		game.startThreads( holder );
	}

	public void surfaceDestroyed( SurfaceHolder holder ) {
		Log.d( BaseOracleActivity.logTag, "surfaceDestroyed BEGIN" );
		game.stopThreads();
		Log.d( BaseOracleActivity.logTag, "surfaceDestroyed END" );
	}

}
