/*
 * Checks how a Branch derives its child steps from a ColorCode alone, with no screen, by reading
 * the chain of codes from a root through its children.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tortavel.android.deepware.changes.model.ColorCode;

import org.junit.Test;

/** How a board derives its steps. */
public class BranchTest {

	/**
	 * Joins the root's code and each child's code with " > "; a branch without a child gives its
	 * code alone, as 777777 does.
	 */
	static String chain(Branch branch) {
		StringBuilder codes = new StringBuilder(branch.getState().getCode());
		for (Branch step = branch.getChild(); step != null; step = step.getChild()) {
			codes.append(" > ").append(step.getState().getCode());
		}
		return codes.toString();
	}

	@Test
	public void aMovingCodeGetsItsChangedCodeAsChild() {
		assertEquals("677987 > 777887", chain(new Branch(null, new ColorCode("677987"), null)));
		assertEquals("777777", chain(new Branch(null, new ColorCode("777777"), null)));
	}

	@Test
	public void aChangedCellPropagatesAndAnUnchangedChainIsPruned() {
		Branch root = new Branch(null, new ColorCode("677987"), null);
		root.rotateCell(2);
		// Propagate rebuilds the steps from the rotated cell: cell 2 turns 677987 into 697987,
		// whose child is 787887.
		root.propagate(2);
		assertEquals("697987 > 787887", chain(root));

		Branch still = new Branch(null, new ColorCode("677777"), null);
		still.rotateCell(1);
		still.propagate(1);
		// 877777 has no changing digit, so its child is pruned and the chain is the root alone.
		assertEquals("877777", chain(still));
	}

	@Test
	public void splittingGivesOneStepPerMark() {
		Branch root = new Branch(null, new ColorCode("677987"), null);
		root.split();
		assertEquals("677787 > 777987 > 777887", chain(root));
	}

	@Test
	public void rotatingTheModeDerivesNuclearSwappedReversedThenNone() {
		// 778877 reads the same backwards, so the reversed mode gives back 778877 before a fourth
		// rotation leaves no child.
		Branch root = new Branch(null, new ColorCode("778877"), null);
		root.rotateMode();
		assertEquals("778877 > 788887", chain(root));
		root.rotateMode();
		assertEquals("778877 > 877778", chain(root));
		root.rotateMode();
		assertEquals("778877 > 778877", chain(root));
		root.rotateMode();
		assertNull(root.getChild());
	}
}
