/*
 * Runs a three-coin cast as an animated activity on top of BaseOracleActivity. Sensor readings set
 * a tilt vector. The calculate hook moves, collides and bounds the three CoinParticle objects, and
 * drawOn paints them. drawFrame refreshes the text about once a second and, once completed is set,
 * saves the cast and leaves. recordLine sums the coins' line types into one digit of oracleText
 * and marks completion after six digits. It also stores each coin's type in preferences, and
 * initCoins reads these back to seed the next cast.
 */
package com.tortavel.android.deepware.changes.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

@SuppressLint("FloatMath")
public class OracleByCoins extends BaseOracleActivity implements
		SensorEventListener {

	public final String tag = "OracleByCoins";
	public final double decayFactor = 0.96;
	public final double maxRadius = 20;
	public final double threshold = 0.01;
	public final double spinDamping = 5.0f;
	public final double bounceFactor = 2.0;
	public final double minSpeed = 10;
	public final double maxSpeed = 50;
	public final int pendulumCount = 5;
	public final int frameDelay = 1000;

	/**
	 * Weights of the low-pass filter that estimates gravity; they sum to 1, so a steady reading
	 * converges to itself.
	 */
	public final float smoothingKeep = 0.9f;
	public final float smoothingNew = 0.1f;
	public final int settleFrames = 7;
	/**
	 * Running gravity estimate, updated only in the accelerometer fallback branch of
	 * onSensorChanged.
	 */
	float gravityX = 0;
	float gravityY = 0;
	float gravityZ = 0;

	/**
	 * Tilt passed to every coin's move on each calculate step; it is forced to zero once
	 * completed.
	 */
	float tiltX = 0;
	float tiltY = 0;
	float tiltZ = 0;
	double tiltEpsilon = 0.01;

	boolean completed = false;

	private SensorManager sensorManager;
	Paint backgroundPaint, whitePaint, blackPaint, whiteStrokePaint,
			blackStrokePaint;

	/**
	 * Every loop in this class hard-codes 3 coins rather than reading coins.length.
	 */
	CoinParticle coins[] = new CoinParticle[3];

	double strokeRadius = 50;

	boolean settled = true;
	int counter = 0;

	@Override
	public void onLayoutDone() {
		oracleLabel.setPadding(0, margin, 0, 0);
		panel.setPadding(0, 0, 0, margin);
		// span is the radius of the background circle drawn in drawOn: half the width less the
		// margin.
		span = width / 2 - margin;

		// The stroke width is the scaled diameter for a radius of strokeRadius.
		whiteStrokePaint.setStrokeWidth((float) (scale(strokeRadius) * 2));
		blackStrokePaint.setStrokeWidth((float) (scale(strokeRadius) * 2));

		// Three cells per recorded digit, matching the fillCells call in recordLine.
		fillCells(3 * oracleText.length());
	}

	@Override
	public void calculate() {
		// Order matters: every coin moves first, then each pair (0-1, 0-2, 1-2) is resolved once,
		// then bounds are applied last, so a collision push cannot leave a coin outside.
		for (int i = 0; i < 3; i++) {
			coins[i].move(tiltX, tiltY);
		}

		for (int i = 0; i < 3; i++) {
			for (int j = i + 1; j < 3; j++) {
				coins[i].collide(coins[j]);
			}
		}
		for (int i = 0; i < 3; i++) {
			coins[i].constrainToBounds();
		}
		pause(5);
	}

	@Override
	public void drawFrame() {
		pause(frameDelay);

		settled = coins[0].isSettled() && coins[1].isSettled()
				&& coins[2].isSettled();

		handler.post(new OracleTextUpdater(this));
		// completed is set by recordLine once oracleText holds six digits; the loop is stopped
		// before the cast is saved and the activity is left.
		if (this.completed) {

			moveThread.setRunning(false);
			ColorCode code = new ColorCode(oracleText);
			// Mode 0 is saved for a coin cast; OracleByStalks saves 1.
			CodeRecord record = new CodeRecord(System.currentTimeMillis(),
					0, code);
			CastController info = new CastController(this, record);
			info.saveLastCast();
			info.openOracle();

			// With auto_basic_text on (default true) and last mode 1, this activity is finished
			// and the full-text screen opened; otherwise the main menu is used.
			if ((getBooleanPref("auto_basic_text", true))
					&& (getLastMode() == 1)) {
				finish();
				Intent intent = new Intent(appContext, VerticalFullText.class);
				startActivity(intent);
			} else {
				returnToMainMenu();
			}
		}
	}

	@Override
	public void layoutContent() {
	}

	public void initPaints() {
		backgroundPaint = new Paint();
		backgroundPaint.setColor(getColorCompat(R.color.dorado));
		backgroundPaint.setAlpha(128);
		backgroundPaint.setAntiAlias(true);

		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setAntiAlias(true);

		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setAntiAlias(true);

		whiteStrokePaint = new Paint();
		whiteStrokePaint.setColor(Color.WHITE);
		whiteStrokePaint.setAntiAlias(true);
		whiteStrokePaint.setStrokeCap(Cap.ROUND);

		blackStrokePaint = new Paint();
		blackStrokePaint.setColor(Color.BLACK);
		blackStrokePaint.setAntiAlias(true);
		blackStrokePaint.setStrokeCap(Cap.ROUND);

	}

	public void initCoins() {
		for (int i = 0; i < 3; i++) {
			// Coins start 120 degrees apart on a radius of 50: angle 0 gives (50, 0), 2π/3 gives
			// about (-25, 43.3), 4π/3 about (-25, -43.3).
			double angle = i * 2.0f / 3.0f * Math.PI;

			coins[i] = new CoinParticle(this, 100 * Math.cos(angle)
					/ 2, 100 * Math.sin(angle) / 2, 0, 0, angle);
			coins[i].setBoundRadius(25);
		}
		// Yang comes from the line type recordLine stored for the previous cast, defaulting to 3.
		coins[0].setYang(getIntPref("tir0", 3));
		coins[1].setYang(getIntPref("tir1", 3));
		coins[2].setYang(getIntPref("tir2", 3));

	}

	public void recordLine() {
		String newLine = "";
		int sum = 0;

		// The three line types are summed into one decimal digit string, appended to oracleText.
		for (int i = 0; i < 3; i++) {
			sum += coins[i].getLineType();
		}
		newLine += String.valueOf(sum);
		oracleText += newLine;

		if (oracleText.length() > 5) {
			this.completed = true;
		}
		setIntPref("tir0", coins[0].getLineType());
		setIntPref("tir1", coins[1].getLineType());
		setIntPref("tir2", coins[2].getLineType());

		fillCells(oracleText.length() * 3);
	}

	@Override
	public void drawOn(Canvas canvas) {
		canvas.drawPaint(paint);
		canvas.drawCircle((float) halfWidth, (float) halfHeight,
				(float) span, backgroundPaint);

		for (int i = 0; i < 3; i++) {
			coins[i].draw(canvas);
		}

		for (int i = 0; i < 3; i++) {
			// Previous state is saved only after all three coins have been drawn.
			coins[i].savePrevious();
		}
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		return false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		initPaints();
		// Coins must exist before startAnimation, since calculate and drawOn dereference every
		// element of coins.
		initCoins();
		this.completed = false;
		tiltEpsilon = 0.01;

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// registerListener returns false when the linear acceleration sensor is absent, so the raw
		// accelerometer is used instead.
		if (!sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION),
				SensorManager.SENSOR_DELAY_GAME)) {
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}

		startAnimation();
	}

	@Override
	protected void onDestroy() {
		sensorManager.unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int type = event.sensor.getType();
		if (type == Sensor.TYPE_LINEAR_ACCELERATION) {
			tiltX = -event.values[0];
			tiltY = +event.values[1];
			tiltZ = +event.values[2];
		} else if (type == Sensor.TYPE_ACCELEROMETER) {
			// Example for a first reading of x = 9.8: gravityX becomes 0.1 × -9.8 = -0.98, and
			// tiltX = -9.8 - (-0.98) = -8.82, so sudden motion passes through while steady gravity
			// is filtered out.
			gravityX = smoothingKeep * gravityX
					+ smoothingNew * -event.values[0];
			gravityY = smoothingKeep * gravityY + smoothingNew
					* event.values[1];
			gravityZ = smoothingKeep * gravityZ + smoothingNew
					* event.values[2];

			tiltX = -event.values[0] - gravityX;
			tiltY = event.values[1] - gravityY;
			tiltZ = event.values[2] - gravityZ;
		}

		if (completed) {
			tiltX = 0;
			tiltY = 0;
			tiltZ = 0;
		}
	}
}
