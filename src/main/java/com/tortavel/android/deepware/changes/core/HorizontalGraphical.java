/*
 * Builds a screen that shows one branch's hexagram state as a book-like panel between two rounded
 * end caps. When the branch has a child, a second page for the child's state is added inside the
 * same panel. buildBody places five concept cells around a bar column, beside a menu holding a
 * label, the digit row, a validate button and a read row. buildDigitRow turns the state's six
 * digits into tappable or static labels. On each call, layoutContent clears the panels, adds a
 * side panel or footer depending on orientation, then puts the body built from selectionHandler in
 * scrollPanel before showContent.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

public class HorizontalGraphical extends HexagramListActivity {
	
	
	/**
	 * Returns a horizontal row of left cap, page and right cap. Each page lays out CellButtons
	 * with indices 4, 3, 2, 1 and 0, built from the state's redCode: 4 and 3 on top, then the
	 * six-unit bar column, then 2 and 1, then 0 last, styled as a six-line row. Each
	 * ConceptChooserClickListener receives its own cell, its index and the state, so a tap
	 * concerns that one slot.
	 */
	protected HelperLinearLayout buildBody(Branch thisBranch) {
		
		HelperLinearLayout mirrorLayout = new HelperLinearLayout(this);
		mirrorLayout.setHorizontal();
		mirrorLayout.gravityHelper.center();

		PageViewHelper bodyPage = new PageViewHelper(this);
		
		FitImageView leftEnd = new FitImageView(this);
		// Both end caps are nine units high, with the width following the drawable, which matches
		// the one-by-nine-unit menu column below.
		leftEnd.sizer.setHeightUnitsWrapWidth(9f);
    	leftEnd.stretchToFit();
    	leftEnd.set( resolveDrawable("panel_round_left") );
    	
    	FitImageView rightEnd = new FitImageView(this);
    	rightEnd.sizer.setHeightUnitsWrapWidth(9f);
    	rightEnd.stretchToFit();
    	rightEnd.set( resolveDrawable("panel_round_right") );
    	
    	CellButton vertexTopLeft = new CellButton(this);
    	styleThreeLineRow(vertexTopLeft, hexagramTexts.createHexagramEntry(4, thisBranch.getState().redCode()));
    	vertexTopLeft.setOnClickListener(new ConceptChooserClickListener(this, vertexTopLeft, 4, thisBranch.getState()));
    	
    	CellButton edgeTopLeft = new CellButton(this);
    	styleThreeLineRow(edgeTopLeft, hexagramTexts.createHexagramEntry(3, thisBranch.getState().redCode()));
    	edgeTopLeft.setOnClickListener(new ConceptChooserClickListener(this, edgeTopLeft, 3, thisBranch.getState()));
    	
    	CellButton bodyTopLeft = new CellButton(this);
    	styleThreeLineRow(bodyTopLeft, hexagramTexts.createHexagramEntry(2, thisBranch.getState().redCode()));
    	bodyTopLeft.setOnClickListener(new ConceptChooserClickListener(this, bodyTopLeft, 2, thisBranch.getState()));
    	
    	CellButton edgeTopRight = new CellButton(this);
    	styleThreeLineRow(edgeTopRight, hexagramTexts.createHexagramEntry(1, thisBranch.getState().redCode()));
    	edgeTopRight.setOnClickListener(new ConceptChooserClickListener(this, edgeTopRight, 1, thisBranch.getState()));
    	
    	CellButton vertexTopRight = new CellButton(this);
    	styleSixLineRow(vertexTopRight, hexagramTexts.createHexagramEntry(0, thisBranch.getState().redCode()));
    	vertexTopRight.setOnClickListener(new ConceptChooserClickListener(this, vertexTopRight, 0, thisBranch.getState()));
    	
    	//SELECTOR BUTTONS
    	
    	FlipButton selectButton = new FlipButton (this, resolveDrawable("selector_gris25"), resolveDrawable("button_renew_concepts"), new ValidateCellsClickListener(this, vertexTopLeft, edgeTopLeft, bodyTopLeft, edgeTopRight, vertexTopRight, thisBranch.getState()) );
    				
    	// The validate button built just above is wired to all five cells and the state, so one
    	// tap acts on the whole page.
    	VerticalLayout menuColumn = new VerticalLayout(this);
		menuColumn.sizer.setSizeUnits(1f, 9f);
		menuColumn.sizer.setBackgroundRes(R.color.dorado_25_alpha);
    	
		// Mind the nesting: selectButton and the read row are added to the stack returned by
		// buildDigitRow, not directly to menuColumn. They therefore sit under the six digits
		// inside that stack, and the stack sits under the label.
		menuColumn.addChild(createHexagramLabel(thisBranch.getState()))
    		.addChild(buildDigitRow(thisBranch.getState())
    				.addChild(selectButton)
    				.addChild(createReadRow(thisBranch.getState(), false)));
    	
    	VerticalLayout bookShell = new VerticalLayout(this);
    	bookShell.sizer.setBackgroundRes(R.color.dorado_25_alpha);
    	
    	PageViewHelper topPageConceptRow = new PageViewHelper(this);
    	topPageConceptRow.sizer.wrapContent();
    	topPageConceptRow.addView(vertexTopLeft);
    	topPageConceptRow.addView(edgeTopLeft);
    	
    	PageViewHelper bottomPageConceptRow = new PageViewHelper(this);
    	bottomPageConceptRow.sizer.wrapContent();
    	bottomPageConceptRow.addView(bodyTopLeft);
    	bottomPageConceptRow.addView(edgeTopRight);
    	
    	bookShell
    		.addChild(topPageConceptRow)
    		.addChild( new HexagramViewBuilder(this, thisBranch.getState()).buildBarColumn(6f) )
    		.addChild(bottomPageConceptRow)
    		.addChild(vertexTopRight);
    	
    	// The book and its menu go side by side into bodyPage, and a child page is appended after
    	// them.
    	bodyPage.addChild(bookShell).addChild(menuColumn);

    	//AND FINALLY, THE COMBINED EVENT!
    	
    	if(thisBranch.getChild() == null) {
    		// Without a child, the caps close off the single page at once.
    		mirrorLayout.addChild(leftEnd).addChild(bodyPage).addChild(rightEnd);
    	} else { //TWO PAGES! (IF BRANCHED)
    		// The second page repeats the five-cell layout against
    		// thisBranch.getChild().getState(), so its cells and validate button act on the
    		// child's state. Only one level is drawn: a grandchild gets no page here.
    		CellButton vertexTopLeft2 = new CellButton(this);
    		styleThreeLineRow(vertexTopLeft2, hexagramTexts.createHexagramEntry(4, thisBranch.getChild().getState().redCode()));
    		vertexTopLeft2.setOnClickListener(new ConceptChooserClickListener(this, vertexTopLeft2, 4, thisBranch.getChild().getState()));
    		
    		CellButton edgeTopLeft2 = new CellButton(this);
    		styleThreeLineRow(edgeTopLeft2, hexagramTexts.createHexagramEntry(3, thisBranch.getChild().getState().redCode()));
    		edgeTopLeft2.setOnClickListener(new ConceptChooserClickListener(this, edgeTopLeft2, 3, thisBranch.getChild().getState()));
    		
    		CellButton bodyTopLeft2 = new CellButton(this);
    		styleThreeLineRow(bodyTopLeft2, hexagramTexts.createHexagramEntry(2, thisBranch.getChild().getState().redCode()));
    		bodyTopLeft2.setOnClickListener(new ConceptChooserClickListener(this, bodyTopLeft2, 2, thisBranch.getChild().getState()));
    		
    		CellButton edgeTopRight2 = new CellButton(this);
    		styleThreeLineRow(edgeTopRight2, hexagramTexts.createHexagramEntry(1, thisBranch.getChild().getState().redCode()));
    		edgeTopRight2.setOnClickListener(new ConceptChooserClickListener(this, edgeTopRight2, 1, thisBranch.getChild().getState()));
    		
    		CellButton vertexTopRight2 = new CellButton(this);
    		styleSixLineRow(vertexTopRight2, hexagramTexts.createHexagramEntry(0, thisBranch.getChild().getState().redCode()));
    		vertexTopRight2.setOnClickListener(new ConceptChooserClickListener(this, vertexTopRight2, 0, thisBranch.getChild().getState()));
    		
    		
    		HelperLinearLayout bookShell2 = new HelperLinearLayout(this);
    		bookShell2.setVertical();
    		bookShell2.sizer.setBackgroundRes(R.color.dorado_25_alpha);
    		
    		HelperLinearLayout topPageConceptRow2 = new HelperLinearLayout(this);
    		topPageConceptRow2.setHorizontal();
    		topPageConceptRow2.sizer.wrapContent();
    		topPageConceptRow2.addView(vertexTopLeft2);
    		topPageConceptRow2.addView(edgeTopLeft2);
    		
    		HelperLinearLayout bottomPageConceptRow2 = new HelperLinearLayout(this);
    		bottomPageConceptRow2.setHorizontal();
    		bottomPageConceptRow2.sizer.wrapContent();
    		bottomPageConceptRow2.addView(bodyTopLeft2);
    		bottomPageConceptRow2.addView(edgeTopRight2);
    		
    		bookShell2.addView(topPageConceptRow2);
    		bookShell2.addView( new HexagramViewBuilder(this, thisBranch.getChild().getState()).buildBarColumn(6f) );
    		bookShell2.addView(bottomPageConceptRow2);
    		bookShell2.addView(vertexTopRight2);
    		
    		bodyPage.addView(bookShell2);
    		
    		HelperLinearLayout menuColumn2 = new HelperLinearLayout(this);
    		menuColumn2.setVertical();
    		menuColumn2.sizer.setBackgroundRes(R.color.dorado_25_alpha);
    		
    		FlipButton selectButton2 = new FlipButton (this, resolveDrawable("selector_gris25"), resolveDrawable("button_renew_concepts"), new ValidateCellsClickListener(this, vertexTopLeft2, edgeTopLeft2, bodyTopLeft2, edgeTopRight2, vertexTopRight2, thisBranch.getChild().getState()) );
    		
    		menuColumn2.addView(createHexagramLabel(thisBranch.getChild().getState()));
    		// The child's menu has a one-unit bar column where the parent page has the tappable
    		// digit row from buildDigitRow.
    		menuColumn2.addView(new HexagramViewBuilder(this, thisBranch.getChild().getState()).buildBarColumn(1f));
    		menuColumn2.addView(selectButton2);
    		menuColumn2.addView(createReadRow(thisBranch.getChild().getState(), false));
    		
    		bodyPage.addView(menuColumn2);
    		
    		mirrorLayout.addView(leftEnd);
    		mirrorLayout.addView(bodyPage);
    		mirrorLayout.addView(rightEnd);    		
    	}
    	
    	return mirrorLayout;
    }
    
    /**
     * Returns a wrap-content stack holding the six digits of thisCode.
     */
    protected VerticalLayout buildDigitRow(ColorCode thisCode) {

    	VerticalLayout stackView = new VerticalLayout(this);
    	stackView.sizer.wrapContent();
    	
		String thisValueCharacter;
		
		// Positions run from 6 down to 1, so position 6 ends up at the top.
		for(int x = 6; x >= 1; x--) {
			thisValueCharacter = thisCode.digitAt(x);
			
			// Only a 6 or a 9 becomes a FlipButton with a LineTextClickListener for that position;
			// any other digit is a static image. For example, if digitAt(6) is "9" and digitAt(5)
			// is "8", the top entry is a tappable button and the one under it is a plain image.
			if (thisValueCharacter.equals("6") || thisValueCharacter.equals("9")) {
				FlipButton tickerButton = new FlipButton(this, resolveDrawable("selector_gris75"), numberLabelFor(thisValueCharacter.charAt(0)), new LineTextClickListener(this, thisCode, x));
				stackView.addView(tickerButton);
			} else {
		    	FitImageView staticNumber = new FitImageView(this);
		    	staticNumber.sizer.fillParent();
		    	staticNumber.paddingHelper.setPaddingAll(0);
		    	staticNumber.set(numberLabelFor(thisValueCharacter.charAt(0)));
		    	stackView.addView(staticNumber);
			}
		}
		
		return stackView;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Sizes are recalculated right after the superclass setup.
		recalculateSizes();
				
		// Below JELLY_BEAN_MR1 a fallback for that level is applied; newer platforms skip it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
    		applySdkFallback(Build.VERSION_CODES.JELLY_BEAN_MR1);
    	}
	}

	
	@Override
	public void layoutContent() {
		// Both the panels and the scroll area are emptied first, so each call rebuilds the screen
		// instead of stacking a second copy.
		clearPanels();
		scrollPanel.removeAllViews();

		// With titles on, landscape puts the title, a help-page listener, a horizontal slide
		// listener and the association settings into a side panel. Portrait builds the same items
		// as a footer with a vertical slide listener.
		if ( shouldShowTitles() ) {
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
				buildSideLayout(
						getString(R.string.menu_button_title_graphical_3),
						new UrlClickListener(this, "http://help.example/doc/screen/conceptual_graphic.php"),
						new HorizontalSlideClickListener(this),
	    				createAssociationSettings()
	    				);
				sideOverlay.addChild(sidePanel);
			} else { //PORTRAIT MODE
				buildFooterLayout(
						getString(R.string.menu_button_title_graphical_3),
						new UrlClickListener(this, "http://help.example/doc/screen/conceptual_graphic.php"),
						new VerticalSlideClickListener(this),
	    				createAssociationSettings()
	    				);
				titleOverlay.addChild(mainPanel);
			}
		}
		
		scrollPanel.gravityHelper.setGravity(Gravity.CENTER);
		// The body is always built from selectionHandler and centered before the content is shown.
		scrollPanel.addChild(  buildBody( selectionHandler )  );


		showContent();
	}
	

}
