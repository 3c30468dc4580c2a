/*
 * One stick in the OracleByStalks animation. It has a centre, an angle and a length in model
 * units, and on each step it eases toward a target position and angle. It is drawn as a line whose
 * ends are mapped to the screen by the owner. Per-strand random ease factors and grey shade make
 * the sticks move and look slightly different.
 */
package com.tortavel.android.deepware.changes.core;

import android.graphics.Canvas;
import android.graphics.Paint;

class StalkStrand {
	final OracleByStalks stalks;
	double x = 0;
	double y = 0;
	double angle = 0;
	double length = 1;
	/**
	 * Each step covers 1/posEase of the remaining distance; after the constructor adds
	 * Math.random()*2, posEase lies in [5,7), and angleEase lies in [8,12).
	 */
	double posEase = 5;
	double angleEase = 8;
	double targetX = 0;
	double targetY = 0;
	double targetAngle = 0;
	double offset = 0;
	boolean visible = true;
	Paint paint;
	public StalkStrand(OracleByStalks stalks, double x, double y, double angle, double length) {
		this.stalks = stalks;
		this.x = x;
		this.y = y;
		this.angle = angle;
		this.length = length;
		posEase += Math.random()*2;
		angleEase += Math.random()*4;
		// create paint
		paint = new Paint();
		// (int)(Math.random()*64) is 0 to 63, so every strand gets an opaque grey from 192 to 255.
		int shade = 255 - (int)(Math.random()*64d);
		paint.setARGB(255, shade, shade, shade);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.BUTT);
	}
	public void setX(double x) { this.x = x; }
	/**
	 * Finds where the stick's line meets y = phase: x plus (phase - y) times cot(angle), minus
	 * basePoint. With angle pi/4, y 0, phase 2, x 1 and basePoint 0, the offset is 3.
	 */
	public void updateOffset(double basePoint, double phase) {
		double o = phase - this.y;
		o *= Math.tan((Math.PI/2d) - angle);
		o += this.x;
		o -= basePoint;
		this.offset = o;
	}
	public void draw(Canvas canvas) {
		// The ends lie half a length on either side of the centre along the angle; length 2 at
		// angle 0 gives x+1 and x-1 at the same y.
		double px1 = this.x + (length*Math.cos(angle)/2d);
		double px2 = this.x - (length*Math.cos(angle)/2d);
		double py1 = this.y + (length*Math.sin(angle)/2d);
		double py2 = this.y - (length*Math.sin(angle)/2d);
		// remap coords
		px1 = stalks.toScreenX(px1);
		px2 = stalks.toScreenX(px2);
		py1 = stalks.toScreenY(py1);
		py2 = stalks.toScreenY(py2);
		// The stroke width scales with the screen; a width of 1080 gives 7.
		paint.setStrokeWidth((int)(stalks.screenWidth/150));
		canvas.drawLine((float)px1, (float)py1, (float)px2, (float)py2, paint);		
	}
	/**
	 * visible is only stored and returned here; draw does not read it.
	 */
	public void setVisible(boolean state) { visible = state; }
	public boolean isVisible() { return visible; }
	public double getX() { return x; }
	public void setTargetX(double x) { this.targetX = x; }
	public double getTargetX() { return targetX; }
	public void setTargetY(double y) { this.targetY = y; }
	public void randomize() {
		randomizeTargetX();
		randomizeTargetY();
		randomizeAngleWide();
	}
	public void setTargetAngle(double angle) { this.targetAngle = angle; }
	public void randomizeAngleWide() {
		// The target lies in [pi/2-0.1, pi/2+0.1) radians, near vertical; randomizeAngleNarrow
		// uses the same spread around 0.
		targetAngle = Math.PI/2d;
		targetAngle += (Math.random()*0.2f);
		targetAngle -= 0.1f;
	}
	public void randomizeAngleNarrow() {
		targetAngle = Math.random()*0.2f;
		targetAngle -= 0.1f;
	}
	public void randomizeTargetX() {
		// The result lies in [-40, 40); randomizeTargetY gives [-1, 1).
		targetX = 80*(Math.random() - 0.5d);
	}
	public void randomizeTargetY() {
		targetY = (2d*Math.random()) - 1d;
	}
	public void step() {
		stepPosition();
		stepAngle();
	}
	public void stepPosition() {
		// Each call closes a fixed fraction of the gap: from 0 toward 10 with posEase 5, x goes 2,
		// then 3.6, and never quite reaches the target.
		x += (targetX-x)/posEase;
		y += (targetY-y)/posEase;
	}
	public void stepAngle() {
		angle += (targetAngle-angle)/angleEase;
	}
	public double getOffset() { return offset; }
}
