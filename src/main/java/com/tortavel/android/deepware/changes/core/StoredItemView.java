/*
 * Card for one stored cast, built on CastController, which holds the cast state. buildView writes
 * the saved flag into that state and then assembles the card. A saved card gets the note title and
 * a separator. Every card gets a container holding the upper bar column, a lower column that is
 * hidden for an empty cast, and a panel with the title, the oracle icon and the scrolling cast
 * number. setCardTitle keeps the note in the state and the title view in step, and the highlight
 * methods swap the card's background.
 */
package com.tortavel.android.deepware.changes.core;

import android.text.TextUtils;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.DriftingScrollView;
import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.FrameContainer;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.trial.R;

public class StoredItemView extends CastController {
	final TabbedStored stored;
	/**
	 * card is null until buildView runs; highlightCard, unhighlightCard and getCard need a built
	 * card.
	 */
	VerticalLayout card;
	/**
	 * titleView is created on every build but only added to the card when the cast is saved;
	 * setCardTitle writes to it either way.
	 */
	OptimalTextView titleView;
	public StoredItemView(TabbedStored stored, CodeRecord Entry) {
		super(stored, Entry);
		this.stored = stored;
	}
	public FlipButton createDeleteButton(String fileName, HelperLinearLayout capsula) {
		// A tap goes to HintListener; only a long press deletes, using fileName as the store key.
		FlipButton buttonLayer = new FlipButton(stored, stored.resolveDrawable("selector_button_octogono"), stored.resolveDrawable("button_delete"), new HintListener(stored));
		buttonLayer.setOnLongClickListener(new StoredItemLongClick(this, fileName));
		return buttonLayer;
	}
	public HelperLinearLayout buildView(boolean active) {		
		// The flag is written before isSaved is read further down, so the caller's argument
		// decides whether the note title appears.
		getCastState().setSaved(active);
		// The same listener goes on the card and on castNumberTitle, so tapping either one selects
		// this card.
		StoredItemClick itemTapped = new StoredItemClick(stored, this);
		card = new VerticalLayout(stored);
		card.setTag(castState);
		card.sizer.setBackgroundRes(0);
		card.setOnClickListener(itemTapped);
		// title
		titleView = new OptimalTextView(stored);
		titleView.setTag(castState);
		// floating container to have titleLabel nicely resize
		// with the image on the right
		FrameContainer floater = new FrameContainer(stored);
		floater.sizer.setWeight(1f);
		OptimalTextView titleLabel = stored.createPlainLabel(getTitle());
		titleLabel.sizer.setWeight(1f);
		// Single line with an end ellipsis, so a long title is cut short instead of wrapping.
		titleLabel.setSingleLine();
		titleLabel.gravityHelper.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleLabel.textHelper.setBoldStyle();
		titleLabel.textHelper.setTextColorRes(R.color.blanco);
		titleLabel.setEllipsize(TextUtils.TruncateAt.END);
		FitImageView quotem = new FitImageView(stored);
		quotem.sizer.wrapContent();
		quotem.visibilityHelper.setAlpha(0.5f);
		quotem.paddingHelper.applyDefaultPadding();
		quotem.set(getOracleIconId());
		floater.addChild(titleLabel)
			.addChild(new OverlayView(stored, Gravity.RIGHT | Gravity.CENTER_VERTICAL, quotem))
		;
		// card root layout
		PageViewHelper capsula = new PageViewHelper(stored);
		capsula.sizer.setBackgroundRes(0);
		// main panel root
		VerticalLayout content = new VerticalLayout(stored);
		content.sizer.setBackgroundRes(0);
		// The upper column comes from the cast code and the lower one from its blueCopy, both
		// built with the same bar scale.
		HelperLinearLayout castUpper = new HexagramViewBuilder(stored, this.getCastState().getCode()).buildBarColumn(1.75f);
		castUpper.sizer.setSizeUnits(2, 2); // symmetrical 
		HelperLinearLayout castLower;
		if(getCastState().getCode().noMarks()) {
			// do not draw if empty cast
			castLower = new HelperLinearLayout(stored);
			castLower.visibilityHelper.makeGone();
		} else {
			castLower = new HexagramViewBuilder(stored, this.getCastState().getCode().blueCopy()).buildBarColumn(1.75f);
			castLower.sizer.setSizeUnits(2, 2); // symmetrical
		}
		// cast
		DriftingScrollView castScroll = new DriftingScrollView(stored);
		castScroll.sizer.setWeight(1f);
		// The label joins redNumber, a space and the formatted code; horizontal scrolling keeps it
		// on one line inside castScroll.
		OptimalTextView castNumberTitle = stored.createLabel(getCastState().getCode().redNumber() + " " + stored.formatHexagramCode(getCastState().getCode()), R.color.gris_2);
		castNumberTitle.gravityHelper.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		castNumberTitle.textHelper.setBoldStyle();
		castNumberTitle.setHorizontallyScrolling(true);
		castNumberTitle.setOnClickListener(itemTapped);
		castNumberTitle.setEnabled(true);
		// finish assembly
		castScroll.setText(castNumberTitle);
		// Only a saved card gets the note title and separator.
		if(getCastState().isSaved()) {
			// remove padding from titleView
			titleView.paddingHelper.setPaddingAll(0);
			// center the title
			titleView.gravityHelper.center();
			// remove scroll from titleView
			titleView.setHorizontallyScrolling(false);
			// the main title needs to be white (and dorado_alpha_0.15 background)
			titleView.textHelper.setTextColorRes(R.color.blanco);
			titleView.sizer.setBackgroundRes(R.color.dorado_15_alpha);
			titleView.textHelper.setTypeface(TabbedStored.titleFont);
			// The note is passed back through setCardTitle, which stores it again and shows it in
			// the styled title.
			setCardTitle(getCastState().getNote());
			// place title
			card.addView(titleView);
			card.addChild(stored.createSeparator());
		}
		// enqueue main components into card layout
		card.addView(capsula);
			capsula
				.addChild(castUpper)
				.addChild(castLower)
				.addChild(content)
		;
			content
				.addChild(floater)
				.addChild(castScroll);
		return card;
	}

	/**
	 * The new name goes to the screen's currentEntry, which may be a different card than this one;
	 * currentEntry must be non-null here.
	 */
	@Override
	public void onNameSaved(String name) {
		stored.currentEntry.setCardTitle(name);
	}
	
	/**
	 * The note is stored before the text is set, so it is kept even if setText throws, for example
	 * when titleView is null before buildView has run; such an exception is printed and then
	 * ignored.
	 */
	public void setCardTitle(String name) {
		getCastState().setNote(name);
		try {
	        titleView.textHelper.setText(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void highlightCard() {
    	card.sizer.setBackgroundRes(stored.resolveDrawable("bg_dorado_hover"));
    }
	public void unhighlightCard() {
		card.sizer.setBackgroundRes(stored.resolveDrawable("bg_gris50_enabled"));
    }
	public VerticalLayout getCard() {
		return card;
	}
}
