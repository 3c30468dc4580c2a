/*
 * Tests the three casting oracles: coins shaken with sensor events, taps on a turning disc and
 * yarrow stalks dragged apart. Rather than waiting on the screens' own loops, the tests call
 * calculate, drawFrame, animate and process directly, so each step of a cast runs in a known
 * order. The cast's state is read from static fields on BaseOracleActivity such as oracleText, so
 * a test sets or reads it there. assertKept checks that a finished cast is stored as the last one
 * and in the history.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Casting with coins, taps and yarrow stalks. */
@RunWith(RobolectricTestRunner.class)
public class OracleTest {

	@Before
	public void freshInstall() {
		Screens.installWithTexts();
	}

	static MotionEvent touch(int action, float x, float y) {
		// Down time and event time are both now, with no meta state, as a single fresh event.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
	}

	/** The cast is kept as the last one, with its history line. */
	static void assertKept(BaseHexagramActivity oracle, int method, String code) {
		// last_cast holds the method and current_hex the code.
		assertEquals(method, oracle.getIntPref("last_cast", -1));
		assertEquals(code, Prefs.string(oracle, "current_hex"));
		// The history line is keyed by the serial stored in current_hex_time and holds the method,
		// a tab and the code, such as "6\t697878" for a taps cast.
		String serial = String.valueOf(Prefs.serial(oracle, "current_hex_time"));
		assertEquals(method + "\t" + code,
				LanguageFileManager.getValue(oracle, "cranfcom/deepware/changes", "user_history", serial));
	}

	@Test
	public void shakingTossesTheCoinsLineByLineAndOpensTheFullText() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
		// The sensor must be added before the screen starts, or there would be nothing to listen
		// to.
		shadowOf(sensors).addSensor(sensor);
		ActivityController<OracleByCoins> screen = Robolectric.buildActivity(OracleByCoins.class).setup().windowFocusChanged(true);
		Screens.idle();
		OracleByCoins coins = screen.get();
		// The screen registers itself as the listener.
		assertTrue(shadowOf(sensors).hasListener(coins));
		assertEquals(18, BaseOracleActivity.leftGrid.getChildCount());

		for (int line = 1; line <= 6; line++) {
			for (int step = 0; step < 200; step++) {
				// The push flips sign every ten events, 200 then -200, with y at half that.
				float push = step % 20 < 10 ? 200 : -200;
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
						.setValues(new float[] { push, push / 2, 0 }).setTimestamp(step).build());
				coins.calculate();
			}
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
					.setValues(new float[] { 0, 0, 0 }).setTimestamp(1000).build());
			for (int step = 0; step < 400; step++) {
				coins.calculate();
			}
			coins.drawFrame();
			Screens.idle();
			assertEquals(line, BaseOracleActivity.oracleText.length());
			String label = BaseOracleActivity.oracleLabel.getText().toString();
			// Each label adds three coins of 2 or 3 to make the line, such as 3 + 2 + 2 = 7.
			assertTrue(label, label.matches("[23] \\+ [23] \\+ [23] = " + BaseOracleActivity.oracleText.charAt(line - 1)));
		}
		String code = BaseOracleActivity.oracleText;
		assertTrue(code.matches("[6-9]{6}"));
		// A frame after the sixth line keeps the cast with method 0 and opens the full text.
		coins.drawFrame();
		assertKept(coins, 0, code);
		assertEquals(VerticalFullText.class.getName(), Screens.next().getComponent().getClassName());
		assertTrue(coins.isFinishing());
		screen.destroy();
		// Destroying the screen must remove its listener.
		assertFalse(shadowOf(sensors).hasListener(coins));
	}

	@Test
	public void eachPressTakesTheValueShowingAndSixEndTheCast() {
		OracleByTaps taps = Screens.start(OracleByTaps.class);
		taps.saveLastMode(2);
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		// The disc shows 6,7,7,7,9,8,8,8 in turn; these advances take 6 9 7 8 7 8.
		int[] advances = { 0, 4, 5, 4, 5, 4 };
		for (int advance : advances) {
			for (int frame = 0; frame < advance; frame++) {
				taps.drawOn(canvas);
			}
			// The press must be at the disc's centre to be accepted.
			assertTrue(taps.onTouch(touch(MotionEvent.ACTION_DOWN, BaseOracleActivity.halfWidth, BaseOracleActivity.halfHeight)));
			taps.process();
			Screens.idle();
			taps.onTouch(touch(MotionEvent.ACTION_UP, BaseOracleActivity.halfWidth, BaseOracleActivity.halfHeight));
			// The hold must run its full length before the next press is taken.
			for (int tick = 0; tick < taps.holdDuration; tick++) {
				taps.animate();
			}
		}
		assertEquals("697878", BaseOracleActivity.oracleText);
		assertTrue(taps.finished);
		// One more process after the sixth line keeps the cast with method 6 and leaves for the
		// menu.
		taps.process();
		assertKept(taps, 6, "697878");
		assertEquals(FittedMainMenu.class.getName(), Screens.next().getComponent().getClassName());
	}

	@Test
	public void aPressOutsideTheDiscTakesNothing() {
		OracleByTaps taps = Screens.start(OracleByTaps.class);
		// The disc's radius is span pixels; this press lands a fifth of that beyond its edge.
		float below = BaseOracleActivity.halfHeight + 1.2f * BaseOracleActivity.span;
		// The press is refused and leaves no hold behind.
		assertFalse(taps.onTouch(touch(MotionEvent.ACTION_DOWN, BaseOracleActivity.halfWidth, below)));
		assertFalse(taps.pressed);
		assertEquals(0, taps.holdFrames);
	}

	static int visible(OracleByStalks oracle) {
		int count = 0;
		for (Object stalk : oracle.stalks) {
			// Each entry of stalks is cast to StalkStrand, so any other element fails here.
			count += ((StalkStrand) stalk).isVisible() ? 1 : 0;
		}
		return count;
	}

	@Test
	public void threeDragsCountTheStalksIntoTheLastLineAndEndTheCast() {
		OracleByStalks stalks = Screens.start(OracleByStalks.class);
		// the loop runs drawFrame while this holds
		stalks.moveThread.setRunning(true);
		// All 49 stalks show before the first pass.
		assertEquals(49, visible(stalks));
		// Five lines are already cast; the three passes of the sixth end it.
		BaseOracleActivity.oracleText = "78787";
		float x = BaseOracleActivity.halfWidth;
		float y = BaseOracleActivity.halfHeight;
		int before = 49;
		for (int pass = 1; pass <= 3; pass++) {
			// the calculation loop eases the spread stalks into place
			for (int step = 0; step < 40; step++) {
				stalks.calculate();
			}
			stalks.onTouch(touch(MotionEvent.ACTION_DOWN, x, y));
			// A drag of a tenth of span to the right splits the bundle and sets state 1.
			stalks.onTouch(touch(MotionEvent.ACTION_MOVE, x + BaseOracleActivity.span / 10, y));
			stalks.onTouch(touch(MotionEvent.ACTION_UP, x + BaseOracleActivity.span / 10, y));
			assertEquals(1, stalks.state);
			// Every stalk must be raised before the frames count them.
			while (!stalks.allRaised()) {
				stalks.calculate();
			}
			// The frames run until the pass comes to rest in state 0 or ends the cast in state 10.
			while (stalks.state != 0 && stalks.state != 10) {
				stalks.drawFrame();
				if (stalks.state == 8) {
					// The stalks set aside are both remainders plus the one held apart; the first
					// pass takes 5 or 9, each later pass 4 or 8.
					int removed = stalks.rightRemain + stalks.leftRemain + 1;
					assertTrue(removed == (pass == 1 ? 5 : 4) || removed == (pass == 1 ? 9 : 8));
					assertEquals(before - removed, visible(stalks));
					before -= removed;
				}
			}
		}
		assertEquals(3, stalks.tapCount);
		String code = BaseOracleActivity.oracleText;
		assertTrue(code, code.matches("78787[6-9]"));
		// What stays, divided by 4, is the line: 49 - 5 - 4 - 4 = 36 gives 9, and 49 - 9 - 8 - 8 =
		// 24 gives 6.
		assertEquals(Integer.parseInt(code.substring(5)), before / 4);
		stalks.drawFrame();
		// The first frame after the cast keeps it with method 1, and the next opens the menu.
		assertKept(stalks, 1, code);
		stalks.drawFrame();
		assertEquals(FittedMainMenu.class.getName(), Screens.next().getComponent().getClassName());
		// Once the cast is done the move thread has been told to stop.
		assertFalse(stalks.moveThread.running);
	}
}
