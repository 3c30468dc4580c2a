/*
 * Abstract layer over ConceptDetailActivity that adds the spacings and title sizes its text
 * screens use. recalculateSizes runs super first, then copies them from the base unit and text
 * sizes. It also builds the yes/no row for the inc_explanations preference, which defaults to yes,
 * through the shared createYesNoDialog.
 */
package com.tortavel.android.deepware.changes.core;

import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.trial.R;

/**
 * Text screens filling ConceptDetailActivity's scroll panel, with the sizes they lay it out by.
 */
public abstract class BaseLayoutActivity extends ConceptDetailActivity {

	int smallSpacing;
	int largeSpacing;
	int topPadding;
	int bottomPadding;
	float titleSize;
	float highlightTitleSize;
	float sectionTitleSize;

	@Override
	protected void recalculateSizes() {
		super.recalculateSizes();
		smallSpacing = quarterUnit;
		largeSpacing = unit;
		topPadding = padding2;
		bottomPadding = unit;
		titleSize = textSizeLarge;
		highlightTitleSize = textSizeLarge;
		sectionTitleSize = textSizeMedium;
	}

	/** Whether the full text includes the explanations of the cast (inc_explanations). */
	public HelperLinearLayout createExplanationSettings(int variant) {
		return createYesNoDialog(getString(R.string.settings_item_include_explanations), "inc_explanations", true, variant);
	}
}
