/*
 * Animates a stalk-counting cast as a state machine stepped by drawFrame. In state 0, a tap within
 * radius 25 of the center splits the visible stalks left and right of the drag point, and release
 * moves to state 1. The next states pick one right stalk, count each side off in fours and hide
 * the remainders (a remainder of 0 becomes 4). After three passes the visible stalks are counted,
 * and the count divided by four is appended as one digit to oracleText. After six digits the
 * record is saved with mode 1 and the menu opens. calculate fades the tap circle and steps every
 * stalk; the side lists hold stalks from stalks by reference.
 */
package com.tortavel.android.deepware.changes.core;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("FloatMath")
public class OracleByStalks extends BaseOracleActivity {
	/**
	 * Coordinates here are logical units: stalks sit between lowerLimit and upperLimit, and the
	 * tap circle has radius circleRadius.
	 */
	public final double dragLimitLow = 5;
	public final double dragStepSmall = 2;
	public final double stalkSpacing = 8;
	public final double stalkRowGap = 4;
	public final double circleRadius = 25;
	public final double raisedHeight = 70;
	public final double lowerLimit = -40;
	public final double upperLimit = 40;
	public final double quarterTurnRatio = 0.2f;
	public final double dragStepLarge = 2;
	public final double halfPi = Math.PI / 2;
	public final double degToRad = Math.PI / 180;
	public final int zero = 0;
	public final int one = 1;
	public final int two = 2;
	public final int three = 3;
	public final int four = 4;
	public final int five = 5;
	public final int six = 6;
	public final int seven = 7;
	public final int eight = 8;
	public final int nine = 9;
	public final int ten = 10;
	public final int eleven = 11;

	/**
	 * Current step of drawFrame's state machine, 0 to 11; onTouch moves it from 0 to 1.
	 */
	public int state = zero;

	List stalks = new ArrayList();
	List leftStalks = new ArrayList();
	List leftRemoved = new ArrayList();
	List rightStalks = new ArrayList();
	List rightRemoved = new ArrayList();
	List pickedStalks = new ArrayList();
	List selectedStalks = new ArrayList();

	Paint fadePaint;

	/**
	 * Per-state pause in drawFrame: 120 while waiting, 1200 per counting step, 3600 after the
	 * final gather.
	 */
	public static int frameDelay = 1200;

	int passCount = 0;
	int keptCount = 0;
	int tapCount = 0;

	/**
	 * Alpha of the tap circle, faded by calculate in steps of fadeStep up to about maxAlpha.
	 */
	int fadeAlpha = 0;
	int fadeStep = 5;
	int maxAlpha = 128;

	String statusText = "";
	float touchX = 0;
	float touchY = 0;
	double dragX = 0;
	double dragY = 0;

	boolean dragging = false;
	int leftRemain = 0, rightRemain = 0;

	@Override
	public void onLayoutDone() {
		oracleLabel.setPadding(0, margin, 0, 0);
		panel.setPadding(0, 0, 0, margin);
		// Cell count follows taps, one per pass.
		fillCells(tapCount);
	}

	@Override
	public void layoutContent() {
	}

	@Override
	public void calculate() {
		if (state == zero) {
			// From 0, the alpha climbs by 5 until 130, the first value not below 128; outside
			// state 0 it falls back by 5 to 0.
			if (fadeAlpha < maxAlpha) {
				fadeAlpha += fadeStep;
			}
		} else {
			if (fadeAlpha > 0) {
				fadeAlpha -= fadeStep;
			}
		}
		fadePaint.setAlpha(fadeAlpha);
		for (int s = 0; s < stalks.size(); s++) {
			((StalkStrand) stalks.get(s)).step();
		}
		pause(25);
	}

	@Override
	public void drawFrame() {
		switch (state) {

		case 0:
			frameDelay = 120;
			statusText = getString(R.string.stalks_oracle_tap_on_circle);
			break;

		case 1:
			// Waits until every right stalk's x has reached at least upperLimit - dragStepLarge,
			// that is 38.
			if (allRaised()) {
				state = two;
			}
			break;

		case 2:
			frameDelay = 1200;
			pickRightStalk();
			statusText = getString(R.string.stalks_oracle_1_from_right);
			state = three;
			break;

		case 3:
			frameDelay = 1200;
			arrangeLeftStalks();
			statusText = getString(R.string.stalks_oracle_counting_left);
			state = four;
			break;

		case 4:
			frameDelay = 1200;
			removeLeftStalks();
			statusText = getString(R.string.stalks_oracle_left_remain) + " "
					+ leftRemain;
			state = five;
			break;

		case 5:
			frameDelay = 1200;
			arrangeRightStalks();
			statusText = getString(R.string.stalks_oracle_counting_right);
			state = six;
			break;

		case 6:
			frameDelay = 1200;
			removeRightStalks();
			statusText = getString(R.string.stalks_oracle_right_remain) + " "
					+ rightRemain;
			state = seven;
			break;

		case 7:
			frameDelay = 1200;
			// Shows the pass total, e.g. remainders 4 and 4 plus the picked stalk: 4 + 4 + 1 = 9.
			statusText = String.valueOf(rightRemain) + " + "
					+ String.valueOf(leftRemain) + " + 1 = "
					+ String.valueOf(rightRemain + leftRemain + 1);
			state = eight;
			passCount++;
			break;

		case 8:
			// After the third pass, the remaining visible stalks are lined up before counting, and
			// the frame is held three times longer.
			if (passCount == three) {
				frameDelay = 3600;
				gatherRaised();
			}
			scatterStalks();
			if (passCount == three) {
				keptCount = 0;
				for (StalkStrand stand : (List<StalkStrand>) stalks) {
					if (stand.isVisible()) {
						keptCount++;
					}
				}
				// Integer division: 24 kept stalks give 24 / 4 = 6.
				statusText = String.valueOf(keptCount) + " / " + four + " = "
						+ String.valueOf(keptCount / four);
				appendKeptCount();
			} else {
				// 18 taps cover a full cast: six lines times three passes.
				statusText = String.valueOf(18 - tapCount) + " "
						+ getString(R.string.stalks_oracle_taps_remaining);
			}
			state = nine;
			break;

		case 9:
			frameDelay = 1200;
			// Six digits end the cast; after three passes a new line starts with a full reset;
			// otherwise only the still-visible stalks are spread again.
			if (oracleText.length() > 5) {
				state = ten;
			} else if (passCount == three) {
				statusText = getString(R.string.stalks_oracle_next_line);
				resetStalks();
				state = zero;
			} else {
				statusText = getString(R.string.stalks_oracle_preparing);
				spreadStalks();
				state = zero;
			}
			break;

		case 10:
			frameDelay = 1200;
			dropAllStalks();
			statusText = getString(R.string.stalks_oracle_cast_complete);
			ColorCode code = new ColorCode(oracleText);
			CodeRecord record = new CodeRecord(System.currentTimeMillis(),
					1, code);
			CastController info = new CastController(this, record);
			info.saveLastCast();
			info.openOracle();
			state = eleven;
			break;
		case eleven:
			frameDelay = 120;
			// The loop stops before leaving, as the other oracles do, so the menu opens once.
			moveThread.setRunning(false);
			returnToMainMenu();
			break;
		}

		handler.post(new StalksTextUpdater(this));

		pause(frameDelay);
	}

	protected void createStalks() {
		stalks.clear();
		for (int i = zero; i < 50; i++) {
			// 50 stalks start off to the left at x = -100, upright at π/2.
			stalks.add(new StalkStrand(this, -100, 0, halfPi, 70));
		}
		// resetStalks hides stalk 0, so 49 take part in each line.
		resetStalks();
		tapCount = 0;
	}

	protected void splitStalks() {
		leftStalks.clear();
		rightStalks.clear();
		for (int i = 0; i < stalks.size(); i++) {
			if (((StalkStrand) stalks.get(i)).isVisible()) {
				((StalkStrand) stalks.get(i)).updateOffset(dragX, dragY);
				// A negative offset from the drag point puts the stalk on the left.
				if (((StalkStrand) stalks.get(i)).getOffset() < 0) {
					leftStalks.add((StalkStrand) stalks.get(i));
				} else {
					rightStalks.add((StalkStrand) stalks.get(i));
				}
			}
		}
	}

	protected void dragStalks() {
		for (StalkStrand stand : (List<StalkStrand>) leftStalks) {
			// Left stalks past the finger are pushed back to it, but only while the drag point is
			// still above lowerLimit; right stalks mirror this below upperLimit.
			if ((stand.getX() > dragX) && (dragX > lowerLimit)) {
				stand.setX(dragX);
				stand.setTargetX(dragX);
			}
		}

		for (StalkStrand stand : (List<StalkStrand>) rightStalks) {
			if ((stand.getX() < dragX) && (dragX < upperLimit)) {
				stand.setX(dragX);
				stand.setTargetX(dragX);
			}
		}
	}

	protected void releaseStalks() {
		for (StalkStrand stand : (List<StalkStrand>) leftStalks) {
			stand.setTargetX(lowerLimit);
			stand.randomizeAngleWide();
		}

		for (StalkStrand stand : (List<StalkStrand>) rightStalks) {
			stand.setTargetX(upperLimit);
			stand.randomizeAngleWide();
		}
	}

	protected boolean allRaised() {
		for (StalkStrand stand : (List<StalkStrand>) rightStalks) {
			if (stand.getX() < upperLimit - dragStepLarge) {
				return false;
			}
		}
		return true;
	}

	protected void pickRightStalk() {
		if (rightStalks.size() > 0) {
			// Takes the first right stalk in list order, hides it and keeps it in pickedStalks so
			// scatterStalks can move it later.
			StalkStrand stand = (StalkStrand) rightStalks.get(0);
			stand.setTargetAngle(-one * Math.PI / four);
			stand.setTargetY(zero);
			stand.setTargetX(stalkSpacing);
			stand.setVisible(false);
			pickedStalks.add(stand);
			rightStalks.remove(stand);
		}
	}

	protected void arrangeLeftStalks() {
		// Remainder counted off in fours, with 0 treated as 4: 20 stalks give 4, 21 give 1.
		leftRemain = leftStalks.size() % four;
		if (leftRemain == 0) {
			leftRemain = four;
		}
		sortStalks(leftStalks);
		for (int i = 0; i < leftStalks.size(); i++) {
			int mod4 = i % four;
			((StalkStrand) leftStalks.get(i)).setTargetY(mod4 - 1.5);
			((StalkStrand) leftStalks.get(i)).setTargetX(lowerLimit + i
					- (float) mod4 / four);
			((StalkStrand) leftStalks.get(i)).setTargetAngle(halfPi);
		}
	}

	protected void removeLeftStalks() {
		for (int i = 0; i < leftStalks.size(); i++) {
			int mod4 = i % 4;
			// size - i <= leftRemain selects the last leftRemain stalks in sorted order.
			if ((leftStalks.size() - i) <= leftRemain) {
				((StalkStrand) leftStalks.get(i))
						.setTargetX((float) mod4 / four);
				((StalkStrand) leftStalks.get(i)).setTargetAngle(-one
						* Math.PI / four);
				leftRemoved.add((StalkStrand) leftStalks.get(i));
			}
		}

		// Removal runs after the loop so indices do not shift during selection; leftRemoved keeps
		// earlier passes' stalks until resetStalks clears it.
		for (StalkStrand stand : (List<StalkStrand>) leftRemoved) {
			stand.setVisible(false);
			leftStalks.remove(stand);
		}
	}

	protected void arrangeRightStalks() {
		rightRemain = rightStalks.size() % four;
		if (rightRemain == 0) {
			rightRemain = four;
		}
		sortStalks(rightStalks);
		for (int i = 0; i < rightStalks.size(); i++) {
			int mod4 = i % four;
			((StalkStrand) rightStalks.get(i)).setTargetY(mod4 - 1.5);
			((StalkStrand) rightStalks.get(i))
					.setTargetX(upperLimit - i + (float) mod4 / four);
			((StalkStrand) rightStalks.get(i)).setTargetAngle(halfPi);
		}
	}

	protected void removeRightStalks() {
		for (int i = 0; i < rightStalks.size(); i++) {
			int mod4 = i % four;
			// Right remainders move to just left of center (-stalkSpacing) while left ones go near
			// 0, keeping the two piles apart.
			if ((rightStalks.size() - i) <= rightRemain) {
				((StalkStrand) rightStalks.get(i)).setTargetX(-stalkSpacing
						+ (float) mod4 / four);
				((StalkStrand) rightStalks.get(i)).setTargetAngle(-one
						* Math.PI / four);
				rightRemoved.add((StalkStrand) rightStalks.get(i));
			}
		}
		for (StalkStrand stand : (List<StalkStrand>) rightRemoved) {
			stand.setVisible(false);
			rightStalks.remove(stand);
		}
	}

	@Override
	public void drawOn(Canvas canvas) {
		canvas.drawPaint(paint);
		// Skips the circle once it has almost faded out.
		if (fadeAlpha > one) {
			canvas.drawCircle(halfWidth, halfHeight, (float) scale(circleRadius), fadePaint);
		}
		for (int i = zero; i < stalks.size(); i++) {
			((StalkStrand) stalks.get(i)).draw(canvas);
		}
	}

	protected void sortStalks(List list) {
		Collections.sort(list, new StalkComparator(this));
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		boolean result = true;
		touchX = event.getX();
		touchY = event.getY();

		dragX = fromScreenX(touchX);
		dragY = fromScreenY(touchY);

		// Squared distance compared with 625 = circleRadius², so a tap counts only within radius
		// 25 of the center, in state 0 and when not already dragging.
		double centerDistance = dragX * dragX + dragY * dragY;

		if (!dragging && (state == zero) && centerDistance < 625) {
			tapCount++;
			dragging = true;
		}
		int action = event.getAction();
		// Down splits the stalks, move drags them, and up releases them and starts the counting
		// states.
		if ((action == MotionEvent.ACTION_DOWN) && dragging) {
			splitStalks();
		} else if ((action == MotionEvent.ACTION_MOVE) && dragging) {
			dragStalks();
		} else if ((action == MotionEvent.ACTION_UP) && dragging) {
			releaseStalks();
			dragging = false;
			state = one;
			result = false;
		} else {
			result = false;
		}
		return result;
	}

	protected void gatherRaised() {
		selectedStalks.clear();
		for (StalkStrand stand : (List<StalkStrand>) stalks) {
			if (stand.isVisible()) {
				selectedStalks.add(stand);
			}
		}

		sortStalks(selectedStalks);

		// Integer division before widening: 25 stalks give center 12, so x = i - 12 - mod4/4
		// centers the rows.
		double center = selectedStalks.size() / two;

		for (int i = 0; i < selectedStalks.size(); i++) {
			int mod4 = i % four;
			((StalkStrand) selectedStalks.get(i)).setTargetY(mod4 - 1.5);
			((StalkStrand) selectedStalks.get(i))
					.setTargetX(i - center - (float) mod4 / four);
			((StalkStrand) selectedStalks.get(i)).setTargetAngle(halfPi);
		}
	}

	/**
	 * Every hidden stalk is sent to a random x in [-1, 1) and y = 40, opposite the parked stalk 0.
	 */
	protected void scatterStalks() {
		for (StalkStrand stand : (List<StalkStrand>) leftRemoved) {
			stand.randomizeAngleNarrow();
			stand.setTargetX(Math.random() * two - one);
			stand.setTargetY(-lowerLimit);
		}
		for (StalkStrand stand : (List<StalkStrand>) rightRemoved) {
			stand.randomizeAngleNarrow();
			stand.setTargetX(Math.random() * two - one);
			stand.setTargetY(-lowerLimit);
		}
		for (StalkStrand stand : (List<StalkStrand>) pickedStalks) {
			stand.randomizeAngleNarrow();
			stand.setTargetX(Math.random() * two - one);
			stand.setTargetY(-lowerLimit);
		}
	}

	protected void resetStalks() {
		((StalkStrand) stalks.get(zero)).setVisible(false);
		((StalkStrand) stalks.get(zero)).randomizeAngleNarrow();
		((StalkStrand) stalks.get(zero)).setTargetX(zero);
		((StalkStrand) stalks.get(zero)).setTargetY(lowerLimit);
		for (int i = one; i < stalks.size(); i++) {
			((StalkStrand) stalks.get(i)).setVisible(true);
		}
		spreadStalks();
		pickedStalks.clear();
		rightRemoved.clear();
		leftRemoved.clear();
		passCount = zero;
		keptCount = zero;
	}

	protected void spreadStalks() {
		for (StalkStrand stand : (List<StalkStrand>) stalks) {
			if (stand.isVisible()) {
				stand.randomize();
			}
		}

		// The range scan starts from minX = 40 and maxX = -40 before visible targets replace them.
		double minX = -lowerLimit;
		double maxX = lowerLimit;

		for (StalkStrand stand : (List<StalkStrand>) stalks) {
			if (stand.isVisible()) {
				if (stand.getTargetX() < minX) {
					minX = stand.getTargetX();
				}
				if (stand.getTargetX() > maxX) {
					maxX = stand.getTargetX();
				}
			}
		}

		// Stretches visible targets so the extremes found map to -40 and 40: with min -10 and max
		// 10, increment = 80 / 20 = 4, so 0 maps to 0. The range check avoids division by zero,
		// e.g. for a single visible stalk.
		if ((maxX - minX) > zero) {
			double increment = (upperLimit - lowerLimit) / (maxX - minX);
			for (StalkStrand stand : (List<StalkStrand>) stalks) {
				if (stand.isVisible()) {
					stand.setTargetX(lowerLimit
							+ ((stand.getTargetX() - minX) * increment));
				}
			}
		}
	}

	protected void dropAllStalks() {
		for (StalkStrand stand : (List<StalkStrand>) stalks) {
			stand.setVisible(true);
			stand.setTargetX(100);
			stand.randomizeAngleWide();
		}
	}

	protected void appendKeptCount() {

		// One digit per line: visible stalks after three passes, divided by four.
		oracleText += String.valueOf(keptCount / four);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// fadePaint and the stalks must exist before startAnimation, since calculate and drawOn
		// use both.
		fadePaint = new Paint();
		fadePaint.setAntiAlias(true);
		fadePaint.setColor(getColorCompat(R.color.dorado));
		dragging = false;
		state = zero;
		tapCount = zero;

		createStalks();
		startAnimation();
	}
}
