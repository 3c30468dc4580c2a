/*
 * Tracks an integer that moves two ways at once. add raises count and lowers remaining by the
 * input, and multiply multiplies count and divides remaining. Float copies follow alongside, and
 * product keeps a running total.
 */
package com.tortavel.android.deepware.changes.layout;

public class ValueTracker extends LoggingBase {
	private int count = 0;
	private int remaining = 0;
	private float floatCount = 0;
	private float floatRemaining = 0;
	private float product = 0;
	
	public ValueTracker(int initial) {
		count = initial;
		remaining = initial;
		floatCount = initial;
		floatRemaining = initial;
		product = initial;
	}
	
	public int getCount() {
		return count;
	}
	
	public ValueTracker add(int input) {
		count += input;
		remaining -= input;
		floatCount += input;
		floatRemaining -= input;
		product += (getCount() * getRemaining());
		
		return this;
	}
	
	public int getRemaining() {
		return remaining;
	}
	
	public ValueTracker multiply(int input) {
		count *= input;
		floatCount *= input;
		
		if(input != 0) {
			// Division by zero is skipped while count still becomes 0, and remaining uses integer
			// division, so 7 divided by 2 gives 3.
			remaining /= input;
			floatRemaining /= input;
		} 

		product *= (getFloatCount() * getFloatRemaining());
		
		return this;
	}
	
	public float getFloatCount() {
		return floatCount;
	}
	
	public float getFloatRemaining() {
		return floatRemaining;
	}
	
	
}
