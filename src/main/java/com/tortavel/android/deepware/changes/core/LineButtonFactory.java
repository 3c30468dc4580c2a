package com.tortavel.android.deepware.changes.core;

import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.AutoScrollView2;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

/**
 * Builds the clickable row for one stored record: a key number, a small bar column and a scrolling
 * title, all inside a single horizontal layout.
 */
public class LineButtonFactory extends EntryInfo {
	HelperLinearLayout view;
	
	final VerticalIndex index;

	public LineButtonFactory(VerticalIndex index, int number) {
		// The record is stamped with the current time and built from the given number.
		super(index,
				new CodeRecord(System.currentTimeMillis(),
						4, new ColorCode(number)));
		this.index = index;
	}	
	
	/**
	 * Call only after buildView; until then view is null.
	 */
	public void setHoverBackground() {
		view.sizer.setBackgroundResource(index.drawableId("bg_dorado_hover"));
	}
	
	public void setNormalBackground() {
		view.sizer.setBackgroundResource(index.drawableId("bg_gris50_enabled"));
	}
	
	public HelperLinearLayout buildView() {
		// One listener serves both the row and the title, so a click on either selects this same
		// line.
		SelectLineListener lineListener = new SelectLineListener(index, this);
		
		view = new HelperLinearLayout(index);
		view.setHorizontal();
		view.sizer.fillWidth();
		view.gravityHelper.center();
		
		view.sizer.setBackgroundResource(index.drawableId("bg_dorado_disabled"));
		view.setOnClickListener(lineListener);
		
		PageViewHelper pageView = new PageViewHelper(index);
		pageView.sizer.fillWidth();
		pageView.visibilityHelper.center();
		pageView.paddingHelper.setDefault();
		
		OptimalTextView keyLabel = new OptimalTextView(index);
		// The empty-string prefix forces string concatenation whatever type numberText returns.
		keyLabel.gestureHelper.setText("" + getRecord().getHexagram().numberText());
		keyLabel.gestureHelper.setFont(VerticalIndex.keyFont);
		keyLabel.gestureHelper.emphasize();
		keyLabel.gestureHelper.setTextColor(R.color.blanco);
		keyLabel.spacingHelper.center();
		keyLabel.flingHelper.setPadding(0, index.padding1, index.padding1, index.padding1);
		keyLabel.paddingHelper.clear();
		
		pageView.addView(keyLabel);
		
		HexagramViewBuilder builder = new HexagramViewBuilder(index,
				getRecord().getHexagram());
		HelperLinearLayout hex = builder.buildBarColumn(1.0f);
		hex.sizer.wrapContent();
		pageView.addView(hex);
		
		AutoScrollView2 scrollView = new AutoScrollView2(index);
		OptimalTextView title = index.createLabel(index.hexagramTitle(
				getRecord().getHexagram()), R.color.gris_1);
		
		title.setEnabled(true);
		title.spacingHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		title.flingHelper.setHorizontalPadding(index.padding3);
		scrollView.setText(title);
		// The title gets the listener too, so clicks that land on the title also select the line.
		title.setOnClickListener(lineListener);
		
		// Weight 1 lets the scroll view take whatever width the key and bars leave over.
		scrollView.sizer.setWeight(1f);
		pageView.addSpace(index.padding3).addChild(scrollView);
	
		view.addChild(pageView);
		
		return view;
	}
}
