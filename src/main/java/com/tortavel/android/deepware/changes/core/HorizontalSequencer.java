/*
 * Builds a sequencer screen that chains branches from left to right: each branch is drawn as a
 * panel, and its child, if any, follows it, recursing through getChild(). buildStep handles the
 * nesting and the animations, using each branch's fixed flag so that the arrival animations play
 * only while a branch is unfixed. buildBody draws one panel: a selection column for the root only,
 * five concept cells, digit and control columns, and a geometry diagram when a child follows.
 * layoutContent empties the scroll panel, sets up or clears the titles, and builds the chain from
 * selectionHandler at nine units high.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.trial.R;

public class HorizontalSequencer extends HexagramListActivity {
	

	/**
	 * Returns a horizontal layout holding this branch's body followed by the whole chain built for
	 * its child. A chain of three branches thus nests as: body 1, then a layout of body 2 plus
	 * body 3's layout. context is used only to load animations; views and the recursive call use
	 * this activity.
	 */
	protected HelperLinearLayout buildStep(Context context, Branch thisBranch, int extraUnits){
		
		HelperLinearLayout thisLayout = new HelperLinearLayout(this);
		thisLayout.setHorizontal();
		
		// Every nested step gets the same height, unit times extraUnits, and a width that wraps
		// its content; with extraUnits 9, each level is nine units high.
		thisLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, unit * extraUnits));

		HelperLinearLayout foldLayout = new HelperLinearLayout(this);
		HelperLinearLayout bodyLayout = buildBody(thisBranch);

		if (!thisBranch.isFixed()) {
		    Animation arriveAnimation = AnimationUtils.loadAnimation(context, R.anim.aparicion_horizontal);
		    bodyLayout.setAnimation(arriveAnimation);
		}
		
		// A done branch gets the fade-out instead. setAnimation replaces any arrival animation set
		// above, fill-after keeps the faded end state, and AnimationEndListener receives the
		// branch when the fade finishes.
		if(thisBranch.isDone()) {
		    Animation hideAnimation = AnimationUtils.loadAnimation(context, R.anim.desaparicion_alpha);
		    hideAnimation.setAnimationListener(new AnimationEndListener(this, thisBranch));
		    hideAnimation.setFillAfter(true); hideAnimation.setFillEnabled(true);
		    bodyLayout.setAnimation(hideAnimation);
		}

		thisLayout.addView(bodyLayout);
		
		if (thisBranch.getChild() != null) {
			
			foldLayout = new HelperLinearLayout(this);
			
			// The child's step is built first, with its own fixed flag deciding its body
			// animation, before this branch is marked fixed.
			HelperLinearLayout newBranch = buildStep(this,thisBranch.getChild(),extraUnits);
			
			if (!thisBranch.isFixed()) {
			    // While this branch is unfixed, the child's chain slides in from nine units to the
			    // left over 300 ms, taking its start position before it runs. Marking the branch
			    // fixed afterwards stops later rebuilds from replaying the slide.
			    TranslateAnimation appearAnimation = new TranslateAnimation(Animation.ABSOLUTE, -unit*9, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
			    appearAnimation.setDuration(300);
				appearAnimation.setFillBefore(true);
		    
			    newBranch.setAnimation(appearAnimation);
			    thisBranch.setFixed(true);
			}
			
			thisLayout.addView(newBranch);
			
		} else {
			 // A branch without a child is marked fixed at once, so its arrival animation
			 // accompanies only this build.
			 thisBranch.setFixed(true);
		}
		
		return thisLayout;
	}
	
	/**
	 * Returns one panel: a left cap, the body row and a right end cap, plus a diagram column when
	 * a child follows. The body row holds, in order: the root-only selection column, the five
	 * concept cells, a joining image, the digit-and-control column and the management column.
	 */
	protected HelperLinearLayout buildBody(Branch thisBranch) {
		HelperLinearLayout bodyLayout = new HelperLinearLayout(this);
		bodyLayout.setHorizontal();
		
		HelperLinearLayout guideLayout = new HelperLinearLayout(this);
		guideLayout.setHorizontal();
		guideLayout.gravityHelper.center();
		
		// Only the root gets the selection column. Its buttons show the digits of a new ColorCode
		// built from the state's redCode, positions 6 down to 1, each with a
		// SelectionClickListener for its position. One spacer above and two below give the column
		// nine entries.
		if (thisBranch.getParent() == null) {
			HelperLinearLayout selectionLayout = new HelperLinearLayout(this);
			selectionLayout.setVertical();

			selectionLayout.sizer.setBackgroundRes(R.color.dorado_25_alpha);
			selectionLayout.addUnitSpacer();
			
			ColorCode initialColor = new ColorCode(thisBranch.getState().redCode());
			
	    	for(int x = 6; x >= 1; x--) {
	        	FlipButton selectorButton = new FlipButton(this, resolveDrawable("selector_negro"), numberLabelFor(initialColor.digitAt(x).charAt(0)), new SelectionClickListener(this, thisBranch, x));
	        	selectionLayout.addView(selectorButton);
	    	}
	    	
	    	selectionLayout.addUnitSpacer();
	    	selectionLayout.addUnitSpacer();
	    	
	    	bodyLayout.addView(selectionLayout);
		}
		
		//BASIC LINE-UP
		
	    	HelperLinearLayout unraveledLayout = new HelperLinearLayout(this);
	    	unraveledLayout.setVertical();

	    	unraveledLayout.sizer.setBackgroundRes(R.color.dorado_25_alpha);
	    	
	    	HelperLinearLayout topConceptsLayout = new HelperLinearLayout(this);
	    	topConceptsLayout.setHorizontal();
	    	topConceptsLayout.sizer.wrapContent();
	    	
        	// The five cells are placed as on the graphical screen: 4 and 3 on top, the bar
        	// column, then 2 and 1, with 0 last.
        	CellButton vertexTopLeft = new CellButton(this);
        	styleThreeLineRow(vertexTopLeft, hexagramTexts.createHexagramEntry(4, thisBranch.getState().redCode()));
        	vertexTopLeft.setOnClickListener(new ConceptChooserClickListener(this, vertexTopLeft, 4, thisBranch.getState()));
        	
        	CellButton edgeTopLeft = new CellButton(this);
        	styleThreeLineRow(edgeTopLeft, hexagramTexts.createHexagramEntry(3, thisBranch.getState().redCode()));
        	edgeTopLeft.setOnClickListener(new ConceptChooserClickListener(this, edgeTopLeft, 3, thisBranch.getState()));
        	
        	topConceptsLayout.addView(vertexTopLeft);
        	topConceptsLayout.addView(edgeTopLeft);
	    	
	    	unraveledLayout.addView(topConceptsLayout);
	    	
	    	unraveledLayout.addView( new HexagramViewBuilder(this, thisBranch.getState()).buildBarColumn(6f) );
	    
	    	HelperLinearLayout bottomConceptsLayout = new HelperLinearLayout(this);
	    	bottomConceptsLayout.setHorizontal();
	    	bottomConceptsLayout.sizer.wrapContent();
	    	
        	CellButton bodyTopLeft = new CellButton(this);
        	styleThreeLineRow(bodyTopLeft, hexagramTexts.createHexagramEntry(2, thisBranch.getState().redCode()));
        	bodyTopLeft.setOnClickListener(new ConceptChooserClickListener(this, bodyTopLeft, 2, thisBranch.getState()));
        	
        	CellButton edgeTopRight = new CellButton(this);
        	styleThreeLineRow(edgeTopRight, hexagramTexts.createHexagramEntry(1, thisBranch.getState().redCode()));
        	edgeTopRight.setOnClickListener(new ConceptChooserClickListener(this, edgeTopRight, 1, thisBranch.getState()));
        	
        	bottomConceptsLayout.addView(bodyTopLeft);
        	bottomConceptsLayout.addView(edgeTopRight);
	    	
	    	unraveledLayout.addView(bottomConceptsLayout);
	    	
        	CellButton vertexTopRight = new CellButton(this);
        	styleSixLineRow(vertexTopRight, hexagramTexts.createHexagramEntry(0, thisBranch.getState().redCode()));
        	vertexTopRight.setOnClickListener(new ConceptChooserClickListener(this, vertexTopRight, 0, thisBranch.getState()));

        	unraveledLayout.addView(vertexTopRight);
	    	
	    	bodyLayout.addView(unraveledLayout);
		
        //PANEL JOINED (RIGHT)
    	
    	FitImageView rightJoined = new FitImageView(this);
    	rightJoined.sizer.setHeightUnitsWrapWidth(9f);
    	rightJoined.stretchToFit();
    	rightJoined.set( resolveDrawable("panel_round_join") );
    	bodyLayout.addView(rightJoined);
    	
    	//HEXAGRAM VALUES & CONTROL
    	
    	HelperLinearLayout joinedLayout = new HelperLinearLayout(this);
    	joinedLayout.setVertical();

    	joinedLayout.sizer.setBackgroundRes(R.color.dorado_25_alpha);
    	
    	//TOP EXPANSION BUTTON
    	if (thisBranch.getState().countMarked() > 1 && thisBranch.getMode() == 0) {
    		// The expand button appears only when more than one position is marked and the branch
    		// is in mode 0. Otherwise a spacer takes the slot so the digit buttons below keep the
    		// same rows.
    		FlipButton collapseButton = new FlipButton(this, resolveDrawable("selector_negro"), resolveDrawable("button_expand"), new BranchClickListener(this, thisBranch));
    		joinedLayout.addView(collapseButton);
    	} else {
    		joinedLayout.addUnitSpacer();
    	}

    	//HEXAGRAM DIGIT COLUMN
    	
    	for(int x = 6; x >= 1; x--) {
        	// Each digit button hands its position to a ChoiceClickListener for this branch; the
        	// top button is position 6.
        	FlipButton stepButton = new FlipButton(this, resolveDrawable("selector_gris25"), numberLabelFor(thisBranch.getState().digitAt(x).charAt(0)), new ChoiceClickListener(this, thisBranch, x));
        	joinedLayout.addView(stepButton);
    	}
    	
    	FlipButton selectButton = new FlipButton (this, resolveDrawable("selector_negro"), resolveDrawable("button_renew_concepts"), new ValidateCellsClickListener(this, vertexTopLeft, edgeTopLeft, bodyTopLeft, edgeTopRight, vertexTopRight, thisBranch.getState()) );
    	joinedLayout.addView(selectButton);
    	
    	joinedLayout.addView( createHexagramLabel(thisBranch.getState()) );
    	
    	bodyLayout.addView(joinedLayout);
		
		//MORE ACTIVE BUTTONS
    	
    	HelperLinearLayout manageLayout = new HelperLinearLayout(this);
    	manageLayout.setVertical();
    	
    	manageLayout.sizer.setBackgroundRes(R.color.dorado_25_alpha);
    	
    	//DELETE BUTTON
    	if (thisBranch.getParent() == null && thisBranch.getChild() == null) {
    		// A lone root, with no parent and no child, gets a spacer instead of the delete
    		// button.
    		manageLayout.addUnitSpacer();
    	} else if (thisBranch.getParent() == null || thisBranch.getParent().getMode() == 0) {
    		// A root with a child, or a branch whose parent is in mode 0, gets the button. A tap
    		// only reaches HintListener; a long press hands the branch to BranchLongClickListener.
    		// A child of a mode 2 parent, for example, falls through to the spacer.
    		FlipButton deleteButton = new FlipButton(this, resolveDrawable("selector_button_octogono"), resolveDrawable("button_delete"), new HintListener(this));
    		deleteButton.setOnLongClickListener(new BranchLongClickListener(this, thisBranch));
    		manageLayout.addView(deleteButton);
    	} else {
    		manageLayout.addUnitSpacer();
    	}
    	
    	//VIEW TEXT BUTTONS
    	
    	for(int x = 6; x >= 1; x--) {
    		// Each text button starts with no face and no listener. Only a position whose digit is
    		// 6 or 9 gets the read face and a LineTextClickListener; the others are made invisible
    		// but still added, so the column keeps six slots.
    		FlipButton textButton = new FlipButton(this, resolveDrawable("selector_gris75"), -1, null);

			String valueDigit = thisBranch.getState().digitAt(x);

    		if (valueDigit.equals("6") || valueDigit.equals("9")) {
    			textButton.setFront( resolveDrawable("button_read") );
    			textButton.setOnClickListener(new LineTextClickListener(this, thisBranch.getState(), x));
    		} else {
    			textButton.visibilityHelper.makeInvisible();
    		}

    		manageLayout.addView(textButton);
    	}
    	
    	//GEOMETRY SWITCH
    	
    	int buttonGeoRes = 0;
    	// Modes 0 to 3 each pick a geometry face; any other mode leaves the resource at 0.
    	switch(thisBranch.getMode()) {
    	case 0:
    		buttonGeoRes = resolveDrawable("button_geo_linear");
    		break;
    	case 2:
    		buttonGeoRes = resolveDrawable("button_geo_reversed");
    		break;
    	case 1:
    		buttonGeoRes = resolveDrawable("button_geo_nuclear");
    		break;
    	case 3:
    		buttonGeoRes = resolveDrawable("button_geo_swapped");
    		break;
    	}
    	FlipButton geoButton = new FlipButton(this, resolveDrawable("selector_gris25"), buttonGeoRes, new RotateClickListener(this, thisBranch));
    	manageLayout.addView(geoButton);
    	
    	manageLayout.addView(createReadRow(thisBranch.getState(), false));
    	
    	bodyLayout.addView(manageLayout);
    	
    	FitImageView leftJoined = new FitImageView(this);
    	leftJoined.sizer.setHeightUnitsWrapWidth(9f);
    	leftJoined.stretchToFit();
    	leftJoined.set( resolveDrawable("panel_round_left") );

    	//RIGHT END SEGMENT
    	
    	FitImageView rightEnd = new FitImageView(this);
    	rightEnd.sizer.setHeightUnitsWrapWidth(9f);
    	rightEnd.stretchToFit();
    	rightEnd.set( resolveDrawable("panel_round_right") );
    	
    	//ADD PANELS (LEFT, CENTER & RIGHT)
    	
    	guideLayout.addView(leftJoined);
    	// The body row sits between the left cap and the right end cap.
    	guideLayout.addView(bodyLayout);
    	guideLayout.addView(rightEnd);
    	
    	//ADD DIAGRAM SCHEME (IF CHILD)
    	
    	if(thisBranch.getChild() != null) {

    		// With a child, a diagram column follows: a spacer, a one-by-six-unit image chosen by
    		// this branch's mode, then two spacers. A mode outside 0 to 3 leaves the image unset.
    		HelperLinearLayout extendedLayout = new HelperLinearLayout(this);
        	extendedLayout.setVertical();

        	extendedLayout.addUnitSpacer();
    		
        	FitImageView schemaImage = new FitImageView(this);
        	schemaImage.sizer.setSizeUnits(1f, 6f);

        	switch(thisBranch.getMode()) {
        	case 0:
        		//GEOMETRY NORMAL DIAGRAM
            	schemaImage.set( resolveDrawable("geo_linear") );
        		break;
        	case 2:
        		//INVERTED (BACKWARDS-RETURN) DIAGRAM
            	schemaImage.set( resolveDrawable("geo_reversed") );
        		break;
        	case 1:
        		//INNER-NUCLEAR DIAGRAM
            	schemaImage.set( resolveDrawable("geo_nuclear") );
        		break;
        	case 3:
        		//RELATION-INTERCHANGING DIAGRAM
            	schemaImage.set( resolveDrawable("geo_swapped") );
        		break;
        	}
        	
        	extendedLayout.addView(schemaImage);
        	extendedLayout.addUnitSpacer();
        	extendedLayout.addUnitSpacer();

    		guideLayout.addView(extendedLayout);
    	}
    	
    	return guideLayout;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		recalculateSizes();
		

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
    		applySdkFallback(Build.VERSION_CODES.JELLY_BEAN_MR1);
    	}
	}
	
	@Override
	public void layoutContent() {
		
		// Emptying the scroll panel makes each call rebuild the chain from scratch.
		scrollPanel.removeAllViews();
    	

    	VerticalLayout optionsLayout = new VerticalLayout(this);
    	optionsLayout.sizer.matchWidthWrapHeight();
    	optionsLayout.addChild(createAssociationSettings());
    	
		if ( shouldShowTitles() ) {
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
				buildSideLayout(
						getString(R.string.menu_button_title_sequencer_3),
						new UrlClickListener(this, "http://help.example/doc/screen/narrative_sequencer.php"),
						new HorizontalSlideClickListener(this),
	    				optionsLayout
	    				);
				sideOverlay.addChild(sidePanel);
			} else { //PORTRAIT MODE
				buildFooterLayout(
						getString(R.string.menu_button_title_sequencer_3),
						new UrlClickListener(this, "http://help.example/doc/screen/narrative_sequencer.php"),
						new VerticalSlideClickListener(this),
	    				optionsLayout
	    				);
				titleOverlay.addChild(mainPanel);
			}
		} else {
			// With titles off, both overlays are emptied so no side panel or footer remains.
			titleOverlay.removeAllViews();
			sideOverlay.removeAllViews();
		}

		// The chain starts at selectionHandler, nine units high, with a spacer of unit plus
		// quarterUnit on each side.
		scrollPanel.addSpacer(unit + quarterUnit).addChild( buildStep(this, selectionHandler, 9) ).addSpacer(unit + quarterUnit);


		showContent();
	}
	
	
}
