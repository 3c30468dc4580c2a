/*
 * Abstract adapter that routes BaseOracleActivity's hooks to four abstract methods: onLayoutDone
 * to setupDimensions, calculate to animate, drawFrame to process and layoutContent to initScreen.
 * The base class and its loops decide the order of the calls.
 */
package com.tortavel.android.deepware.changes.core;

/**
 * Oracle drawn in steps: the board's sizes, the animation tick, the loop's processing and the
 * screen set-up, which the base class and the loop threads reach under their own names.
 */
public abstract class DrawingOracleActivity extends BaseOracleActivity {

	public abstract void setupDimensions();

	public abstract void animate();

	public abstract void process();

	public abstract void initScreen();

	@Override
	public void onLayoutDone() {
		setupDimensions();
	}

	@Override
	public void calculate() {
		animate();
	}

	@Override
	public void drawFrame() {
		process();
	}

	@Override
	public void layoutContent() {
		initScreen();
	}
}
