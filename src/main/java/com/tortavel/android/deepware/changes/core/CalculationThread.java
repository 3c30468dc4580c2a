/*
 * Calls the oracle's calculate step over and over on its own thread, for as long as the inherited
 * running flag stays true.
 */
package com.tortavel.android.deepware.changes.core;

/**
 * Hilo secundario encargado de ejecutar los calculos.
 *
 */
public class CalculationThread extends LoopThread {
	
	final BaseOracleActivity oracle;

	public CalculationThread(BaseOracleActivity oracle) {
		super(oracle);
		this.oracle= oracle;
	}
	
	@Override
	public void run() {
		while (running) {
			oracle.calculate();
		}
	}

}
