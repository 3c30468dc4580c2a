/*
 * Shows text for one position of the current query's code. lineIndex 0 or 7 shows the full detail
 * for the red or the blue hexagram, and 1 to 6 shows the header for that line. When the code has
 * marks and the pad is not hidden, a bottom pad lets the user step between positions. Each step is
 * a VerticalTextClick carrying the target index.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

public class VerticalFastText extends ConceptDetailActivity {

	/**
	 * Bottom overlay holding the navigation panel; it is rebuilt on each layout.
	 */
	OverlayView padView;
	/**
	 * Position shown: 0 is the red hexagram, 1 to 6 are lines and 7 is the blue hexagram. It is
	 * read from the selec_linea extra and defaults to 0.
	 */
	int lineIndex;
	boolean hidePad;

	/**
	 * Builds three columns: a back button, a middle strip with the red header, six line buttons
	 * and the blue footer, and a forward button.
	 */
	public HelperLinearLayout buildHexagramPanel()
	{
		VerticalLayout mainPanel = new VerticalLayout(this);

		mainPanel.sizer.matchWidthWrapHeight();	

		PageViewHelper containerLayout = new PageViewHelper(this);
		containerLayout.sizer.matchWidthWrapHeight();
		containerLayout.gravityHelper.center();
		containerLayout.paddingHelper.setPaddingAll(0);	

		containerLayout.sizer.setBackgroundRes(R.color.negro);

		PageViewHelper leftLayout = new PageViewHelper(this);
		leftLayout.gravityHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		leftLayout.sizer.wrapWidthMatchHeight();

		PageViewHelper middleLayout = new PageViewHelper(this);
		middleLayout.gravityHelper.center();
		middleLayout.sizer.fillParentWeighted();

		PageViewHelper rightLayout = new PageViewHelper(this);
		rightLayout.gravityHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		rightLayout.sizer.wrapWidthMatchHeight();

		ColorCode targetDraw = currentQuery.getCode();

		int previousCell = findPrevCell(targetDraw, lineIndex);	
						
		if (previousCell!=-1)
		{
			FlipButton previous = new FlipButton(this, resolveDrawable("selector_dorado"), resolveDrawable("button_back"), new VerticalTextClick(this, previousCell));
			leftLayout.addChild(previous);
		}
		else if (lineIndex>0)
		{
			FlipButton previous = new FlipButton(this, resolveDrawable("selector_dorado"), resolveDrawable("button_back"), new VerticalTextClick(this, 0));
			leftLayout.addChild(previous);
		}
		else
		{
			FlipButton previous = new FlipButton(this, resolveDrawable("bg_dorado_disabled"), resolveDrawable("button_back_disabled"), null);
			leftLayout.addChild(previous);
		}	

		// The current position gets the hover background and no listener, so it cannot be
		// reselected.
		if (lineIndex==0)
		{
			CellButton header = createBorderedButton(targetDraw.redNumberText(), 1.5f, 1f, resolveDrawable("bg_dorado_hover"));
			middleLayout.addChild(header);
		}	
		else
		{
			CellButton header = createBorderedButton(targetDraw.redNumberText(), 1.5f, 1f, resolveDrawable("selector_dorado"));
			header.setOnClickListener(new VerticalTextClick(this, 0));
			middleLayout.addChild(header);
		}	

		for (int lineNo=1; lineNo<7; lineNo++)
		{			
			LineItem current = new LineItem(this, lineNo, targetDraw);

			CellButton faceup = createBorderedButton( new StringBuilder("" + lineNo).toString(), 0.6f, 1f, resolveDrawable("selector_dorado"));	

			// Only inverted lines are clickable. Other lines are greyed out, and an inverted line
			// at the current position is highlighted instead of clickable.
			if (current.isInverted())
			{
				if (lineIndex==lineNo)
				{
					faceup.sizer.setBackgroundRes(resolveDrawable("bg_dorado_hover"));		
				}
				else
				{
					faceup.setOnClickListener( new VerticalTextClick(this, lineNo) );
				}
			}
			else
			{
				faceup.sizer.setBackgroundRes(resolveDrawable("bg_disabled"));				
				faceup.textHelper.setTextColorRes(R.color.dorado_25_alpha);
			}

			middleLayout.addView(faceup);
		}

		if (lineIndex==7)
		{
			CellButton footer = createBorderedButton(targetDraw.blueNumberText(), 1.5f, 1f, resolveDrawable("bg_dorado_hover"));
			middleLayout.addChild(footer);
		}		
		else
		{
			CellButton footer = createBorderedButton(targetDraw.blueNumberText(), 1.5f, 1f, resolveDrawable("selector_dorado"));
			footer.setOnClickListener(new VerticalTextClick(this, 7));
			middleLayout.addChild(footer);
		}

		int nextCell = findNextCell(targetDraw, lineIndex);	

		// Forward mirrors the back button: next cell, else position 7, and disabled at 7.
		if (nextCell!=-1)
		{
			FlipButton next = new FlipButton(this, resolveDrawable("selector_dorado"), resolveDrawable("button_forward"), new VerticalTextClick(this, nextCell));
			rightLayout.addChild(next);
		}
		else if (lineIndex<7)
		{
			FlipButton next = new FlipButton(this, resolveDrawable("selector_dorado"), resolveDrawable("button_forward"), new VerticalTextClick(this, 7));
			rightLayout.addChild(next);
		}
		else
		{
			FlipButton next = new FlipButton(this, resolveDrawable("bg_dorado_disabled"), resolveDrawable("button_forward_disabled"), null);
			rightLayout.addChild(next);
		}

		containerLayout
			.addChild( leftLayout)
			.addChild( middleLayout)
			.addChild( rightLayout);


		mainPanel
			.addChild(createShadedPanel())
			.addChild(containerLayout);

		return mainPanel;
	}

	/**
	 * Adds a title naming the hexagram and line, then a tinted block with the placement text for
	 * the digit at lineIndex and a button row. When the last mode is 2, an external button is
	 * added as well.
	 */
	public void showHexagramHeader(ColorCode hexagram)
	{
		HelperLinearLayout inversion = new HelperLinearLayout(this);	
		inversion.setVertical();

		inversion.sizer.matchWidthWrapHeight();
		inversion.sizer.setBackgroundRes(R.color.dorado_15_alpha);

		inversion.gravityHelper.center();

		OptimalTextView title = createTitleLabel(new StringBuilder(String.valueOf(getString(R.string.hexagram))).append(" ").append(hexagram.redNumberText()).append(" ").append(getString(R.string.line)).append(" ").append(lineIndex).toString(), textSizeLarge, R.color.gris_1);
		scrollPanel.addView(title);	
		scrollPanel.addSpacer(titleGap);

		OptimalTextView placement = createLabel(appendPlacement(lineIndex, hexagram.digitAt(lineIndex)), R.color.gris_2);	
		placement.sizer.setBackgroundRes(R.color.dorado_15_alpha);

		HelperLinearLayout buttonRow = buildButtonRow(hexagram, lineIndex);	

		buttonRow.paddingHelper.setPaddingTop(0);

		inversion
			.addChild(placement)
			.addChild(buttonRow);

		if (getLastMode()==2)
		{
			FlipButton externalButton = new HexagramViewBuilder(this, currentQuery.getCode()).buildExternalButton();

			inversion.addChild(externalButton).addSpacer(titleGap);
		}

		scrollPanel.addChild(inversion);	
	}

	public void showHexagramLines(ColorCode targetDraw)
	{
		// Positions below 7 show the red code's detail, and 7 shows the blue one; for example, 0
		// builds from redCode.
		if (lineIndex<7)
		{
			OptimalTextView upperText = createTitleLabel(new StringBuilder(String.valueOf(getString(R.string.hexagram))).append(" ").append(targetDraw.redNumberText()).toString(), textSizeLarge, R.color.gris_1);
			scrollPanel.addView(upperText);	
			scrollPanel.addSpacer(titleGap);

			ColorCode nativeDraw = new ColorCode(targetDraw.redCode());
			scrollPanel.addView(buildDetail(nativeDraw));
		}	
		else
		{
			OptimalTextView upperText = createTitleLabel(new StringBuilder(String.valueOf(getString(R.string.hexagram))).append(" ").append(targetDraw.blueNumberText()).toString(), textSizeLarge, R.color.gris_1);
			scrollPanel.addView(upperText);
			scrollPanel.addSpacer(titleGap);

			ColorCode nativeDraw = new ColorCode(targetDraw.blueCode());
			scrollPanel.addView(buildDetail(nativeDraw));
		}
	}

	/**
	 * The pad covers the bottom of the scroll, so the text scrolls on under it.
	 */
	void initPad()
	{
		scroll.setClipToPadding(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		loadQuery(intent);

		lineIndex = intent.getIntExtra("selec_linea", 0);
		hidePad = intent.getBooleanExtra("esconder_pad", false);	
		
		// Clip-to-padding is turned off only when the pad will be shown, but padView itself is
		// always created.
		if (!hidePad)
		{
			initPad();	
		}
		
		padView = new OverlayView(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		rootLayout.addView(padView);
	}
	
	@Override
	public void layoutContent()
	{
		hideContent();
		
		scrollPanel.removeAllViews();			
		scrollPanel.paddingHelper.setPaddingEach( padding1, unit, padding1, unit);
		scrollPanel.gravityHelper.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		
		// Positions 1 to 6 get the line header; 0, 7 and any other value get the whole hexagram.
		if (lineIndex>0 && lineIndex<7)	
		{
			showHexagramHeader(currentQuery.getCode());
		}
		else
		{
			showHexagramLines(currentQuery.getCode());
		}

		padView.removeAllViews();

		// The pad appears only when the code has marks and the intent did not ask to hide it.
		if (currentQuery.getCode().hasMarks() && !hidePad)
		{	
			padView.addChild(buildHexagramPanel());
		}
		
		scrollPanel.addUnitSpacer();
		showContent();
	}
}
