/*
 * Builds one clickable row of the index list for a hexagram number and wraps it in a
 * CastController with a fresh CodeRecord. The row holds the red number text, a small bar column
 * and a scrolling title. Clicks on the row or on the title reach a SelectLineListener, which makes
 * this factory the index's selected hexagram. The hover and normal background setters act on the
 * row built last, so buildView must run before either one is called.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.DriftingScrollView;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

public class LineButtonFactory extends CastController {
	/**
	 * Set by buildView and null until then; each call replaces it with a new row.
	 */
	HelperLinearLayout view;
	
	final VerticalIndex index;

	public LineButtonFactory(VerticalIndex index, int number) {
		// The record holds the current time, the value 4 and a ColorCode made from the number.
		super(index,
				new CodeRecord(System.currentTimeMillis(),
						4, new ColorCode(number)));
		this.index = index;
	}	
	
	public void setHoverBackground() {
		view.sizer.setBackgroundRes(index.resolveDrawable("bg_dorado_hover"));
	}
	
	public void setNormalBackground() {
		view.sizer.setBackgroundRes(index.resolveDrawable("bg_gris50_enabled"));
	}
	
	public HelperLinearLayout buildView() {
		// The row and the title share one listener, so a click on either selects the same entry.
		SelectLineListener lineListener = new SelectLineListener(index, this);
		
		view = new HelperLinearLayout(index);
		view.setHorizontal();
		view.sizer.matchWidthWrapHeight();
		view.gravityHelper.center();
		
		// The row starts with bg_dorado_disabled; setHoverBackground and setNormalBackground
		// replace it later.
		view.sizer.setBackgroundRes(index.resolveDrawable("bg_dorado_disabled"));
		view.setOnClickListener(lineListener);
		
		PageViewHelper pageView = new PageViewHelper(index);
		pageView.sizer.matchWidthWrapHeight();
		pageView.gravityHelper.center();
		pageView.paddingHelper.applyDefaultPadding();
		
		OptimalTextView keyLabel = new OptimalTextView(index);
		keyLabel.textHelper.setText("" + getCastState().getCode().redNumberText());
		keyLabel.textHelper.setTypeface(VerticalIndex.titleFont);
		keyLabel.textHelper.setBoldStyle();
		keyLabel.textHelper.setTextColorRes(R.color.blanco);
		keyLabel.gravityHelper.center();
		keyLabel.paddingHelper.setPaddingEach(0, index.padding1, index.padding1, index.padding1);
		keyLabel.sizer.resetSize();
		
		pageView.addView(keyLabel);
		
		HexagramViewBuilder builder = new HexagramViewBuilder(index,
				getCastState().getCode());
		// Length 1.0 gives bars a single unit long, a sixth of a unit thick, with sizes then
		// wrapped to content.
		HelperLinearLayout hex = builder.buildBarColumn(1.0f);
		hex.sizer.wrapContent();
		pageView.addView(hex);
		
		DriftingScrollView scrollView = new DriftingScrollView(index);
		OptimalTextView title = index.createLabel(index.formatHexagramCode(
				getCastState().getCode()), R.color.gris_1);
		
		title.setEnabled(true);
		title.gravityHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		title.paddingHelper.setPaddingLeft(index.padding3); title.paddingHelper.setPaddingRight(index.padding3);
		scrollView.setText(title);
		// The title has its own click listener, so it is given the same one and selects the row
		// just as the row itself does.
		title.setOnClickListener(lineListener);
		
		// Weight 1 lets the scrolling title take the width left over after the key label, the bars
		// and the spacer.
		scrollView.sizer.setWeight(1f);
		pageView.addSpacer(index.padding3).addChild(scrollView);
	
		view.addChild(pageView);
		
		return view;
	}
}
