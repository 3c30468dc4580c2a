/*
 * Runnable that sets the coin oracle's label from its state. Once the coins have settled after
 * more than seven flips, it also records a line. The counter is reset before recording, so later
 * runs ask for shaking until flips accumulate again. The line value is the sum of the three coins'
 * types, each 3 for yang or 2 for yin: 3 + 2 + 2 = 7. Otherwise, the settled flag and the counter
 * pick one of four prompts, and a completed cast always shows the completion text.
 */
package com.tortavel.android.deepware.changes.core;

import com.tortavel.android.deepware.changes.trial.R;

public class OracleTextUpdater implements Runnable {
	final OracleByCoins oracle;

	public OracleTextUpdater( OracleByCoins act ) {
		oracle = act;
	}

	@Override
	public void run() {
		// Update the target label with updated text.
		if ( oracle.completed ) {
			OracleByCoins.oracleLabel.setOptimalText( R.string.coins_oracle_cast_complete );
		} else if ( oracle.settled && oracle.counter > 7 ) {
			oracle.counter = 0;
			oracle.recordLine();
			int total = oracle.coins[ 0 ].getLineType()
					+ oracle.coins[ 1 ].getLineType()
					+ oracle.coins[ 2 ].getLineType();
			OracleByCoins.oracleLabel
					.setOptimalText( new StringBuilder( String
							.valueOf( oracle.coins[ 0 ].getLineType() ) )
							.append( " + " )
							.append( oracle.coins[ 1 ].getLineType() )
							.append( " + " )
							.append( oracle.coins[ 2 ].getLineType() )
							.append( " = " ).append( total ).toString() );
		} else if ( oracle.settled && oracle.counter <= 7 ) {
			OracleByCoins.oracleLabel.setOptimalText( R.string.coins_oracle_shake );
		} else if ( !oracle.settled && oracle.counter > 7 ) {
			OracleByCoins.oracleLabel.setOptimalText( R.string.coins_oracle_enough );
		} else if ( !oracle.settled && oracle.counter <= 7 ) {
			OracleByCoins.oracleLabel.setOptimalText( R.string.coins_oracle_shake_more );
		}
	}
}
