/*
 * Runs a tap-driven drawing screen where a central disc cycles through eight digit patterns each
 * frame until the user holds it. onTouch starts a hold when a press lands inside the disc, and
 * animate counts the hold down while dimming the outer ring. drawOn renders the current pattern,
 * eases the disc radius toward a pressed or resting size, and advances the sequence only while the
 * disc is free. appendDigit adds the current digit to oracleText and sets finished after the sixth
 * digit. process then saves the result and leaves the screen.
 */
package com.tortavel.android.deepware.changes.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

/*
 * Tapa definida por Touch 
 */
@SuppressLint({ "FloatMath" })
public class OracleByTaps extends DrawingOracleActivity {

	public final String tag = "OracleByTaps";
 
	// Touch
	float touchX      = 0, touchY = 0; 
	double relX = 0, relY = 0;

	boolean pressed, touched = false; 

	// Draw
	Paint accentPaint, whitePaint, blackPaint; 
	// The ring's alpha moves in steps of 16 between 32 and 128, so 128 down to 32 takes six
	// animate calls, and the steps land exactly on both bounds.
	int alphaStep = 16, minAlpha = 32, maxAlpha = 128, alpha = maxAlpha;
	
	// Timing values (in ms/units)
	final public int shortPause = 20, mediumPause = 100, longPause = 1500;
	// Counted down once per animate call, so a hold lasts at least 40 × 20 ms = 800 ms of pauses.
	int holdDuration = 40;
	
	// Auxiliary 
	int digit,
		sequenceIndex = 0, holdFrames = 0; 
	// drawOn and appendDigit index this eight-entry cycle with sequenceIndex: 6 and 9 each appear
	// once, and 7 and 8 three times each.
	int[] digits = { 6, 7, 7, 7, 9, 8, 8, 8 }; 
	long timestamp = 0;
	
	// Measures
	int expandedRadius,	restRadius; 
	// A larger divisor eases more slowly, so the disc grows on press faster than it shrinks on
	// release.
	float radius = 1, targetRadius = 1, releaseEase = 10, pressEase = 5; 

	boolean finished;
	
	@Override
	public void setupDimensions() {	

		oracleLabel.setPadding(0, margin, 0, 0);
		panel.setPadding(0, 0, 0, margin);
		
		// Worked example: width 720 and margin 40 give span 320, expandedRadius 160 and restRadius
		// 40.
		span = width / 2 - margin;
		
		expandedRadius = span / 2;
		restRadius = span / 8;
		
		targetRadius = restRadius;
		
		fillCells(3 * oracleText.length());
	}

	@Override
	public void animate() {
		pause(shortPause);
		
		// The alpha checks below test the count after this decrement, so the ring starts
		// brightening again on the call that reaches 0.
		if (holdFrames > 0) holdFrames--;
		
		// Pulse
		if (holdFrames == 0) {
			if (alpha < maxAlpha) alpha += alphaStep;			
		} 
		else {
			if (alpha > minAlpha) alpha -= alphaStep;
		}

		accentPaint.setAlpha(alpha);
	}


	@Override
	public void process() {
		
		pause(mediumPause); 
		    
		handler.post(new TapsTextUpdater(this));

		// finaliza oraculo			
		if (finished) { 
			moveThread.setRunning(false);
				
			pause(longPause); 
			
			ColorCode code = new ColorCode(oracleText); 			 
			CodeRecord record = new CodeRecord(System.currentTimeMillis(), 6, code); 
	
			CastController info = new CastController(this, record);
			info.saveLastCast(); 
			info.openOracle(); 
			
			// The full-text screen opens only when the auto_basic_text preference, which defaults
			// to true, is on and the last mode is 1; otherwise the screen returns to the main
			// menu.
			if (getBooleanPref("auto_basic_text", true) && (getLastMode() == 1)) {			
				finish();
				startActivity(new Intent(appContext, VerticalFullText.class));
					
			} else {
				returnToMainMenu();
			}				
		}						
	}
	
	@Override
	public void initScreen() { 	
		
	} 

	public void initPaints() { 
	
		accentPaint = new Paint();
		accentPaint.setColor(getColorCompat(R.color.dorado));
		accentPaint.setAlpha(alpha);
		accentPaint.setAntiAlias(true);
		
		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setAntiAlias(true);
		
		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setAntiAlias(true);	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		initPaints(); 
	
		finished = false;
		
		startAnimation();
	} 

	/** The count of digits taken and the last one, as in "3 = 7". */
	public String formatProgress(int count, String taken) {
		return count + " = " + taken;
	}

	public void appendDigit() {
			
		digit = digits[sequenceIndex]; 
		oracleText += String.valueOf(digit); 		
	
		// Digits are appended one character at a time, so finished becomes true when the sixth
		// digit is added.
		if (oracleText.length() > 5) { 
			finished = true; 
		} 
		
		fillCells(3 * oracleText.length());		
	}
 
	@Override
	public void drawOn(android.graphics.Canvas canvas) {
		
		canvas.drawPaint(paint); 
		canvas.drawCircle(halfWidth, halfHeight, span, accentPaint); // Capa 0	
		
		// Dibuja los resultados de cada digito
		switch (digits[sequenceIndex]) {
		
			case 6 : 
				canvas.drawCircle(halfWidth, halfHeight, radius, blackPaint); // Capa 1
				canvas.drawCircle(halfWidth, halfHeight, radius / 2, whitePaint); // Capa 2
				break; 
			case 7 : 
				canvas.drawCircle(halfWidth, halfHeight, radius, whitePaint); // Capa 1
				break;
			case 8 : 
				canvas.drawCircle(halfWidth, halfHeight, radius, blackPaint); // Capa 1
				break; 
			case 9 : 
				canvas.drawCircle(halfWidth, halfHeight, radius, whitePaint); // Capa 1
				canvas.drawCircle(halfWidth, halfHeight, radius / 2, blackPaint); // Capa 2
				break;		
		}
		
		// reduccion del tamano del disco (easing)
		
		if (pressed) {
			targetRadius = expandedRadius;			
		} else {
			targetRadius = restRadius;		
		}

		if (pressed) {
			// Each frame closes a fifth of the gap while pressed, for example from radius 40
			// toward 160: 40 + 120 / 5 = 64.
			radius += (targetRadius - radius) / pressEase;
		} else {
			radius += (targetRadius - radius) / releaseEase;  
		} 

		// The sequence freezes while the disc is pressed or a hold is counting down, so the digit
		// shown stays the digit taken; wrapping after index 7 keeps it within the array.
		if (!pressed && holdFrames == 0 && !finished) { 
			sequenceIndex++; 
			if (sequenceIndex > 7) { 
				sequenceIndex = 0; 
			} 
		}		
	} 

	@Override
	public boolean onTouch(MotionEvent event) {
		
		boolean res = true; 
		
		touchX = event.getX();
		touchY = event.getY();
		
		relX = fromScreenX(touchX);  
		relY = fromScreenY(touchY); 

		// This is a squared distance in percent of span, compared with the disc's radius of 100 squared
		// so that no square root is needed.
		double distance = relX * relX + relY * relY;

		// A new press registers only when no press is active and the previous hold has run out.
		if (!pressed && holdFrames == 0) if (distance < (100 * 100)) {
			pressed = true;
			targetRadius = expandedRadius;
		} 

		int action = event.getAction();

		// Only a down event starts the hold countdown, so a press that begins inside the disc on a
		// move event enlarges the disc without counting down.
		if (action == MotionEvent.ACTION_DOWN && pressed && holdFrames == 0) {
			touched = true; 
			holdFrames = holdDuration; 
		} 
		else if (action == MotionEvent.ACTION_MOVE && pressed) { 
			// mantiene el gesto
		} 		 
		else if (action == MotionEvent.ACTION_UP && pressed) { 
			// Returning false on release, and for events without an active press, reports them as
			// not consumed; only a down that starts a hold or a move during a press return true.
			pressed = false; res = false;
		}
		else res = false; 
			
		return res; 
	} 
}
