/*
 * Lets the user pick one concept for a hexagram, or for one of its trigrams, from a vertically
 * auto-scrolling list, and shows the stored associations beside it. onCreate copies the concept
 * array, panel mode, hexagram code and current selection from intent extras into fields, three of
 * them static. layoutContent then creates every text view and button, assembles the rows and calls
 * refreshLayout, which rebuilds the list and binds both association rows from UserDataStore. The
 * list entries and the row buttons get listeners that receive this activity. panelMode picks which
 * trigram panel and header appear, and 0 shows only the hexagram section.
 */
package com.tortavel.android.deepware.changes.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.AutoScrollView;
import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.FrameContainer;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.model.UserDataStore;
import com.tortavel.android.deepware.changes.trial.R;

@SuppressLint("RtlHardcoded")
public class HorizontalConceptChooser extends HexagramListActivity
{
	/**
	 * Static, so the array set by the latest onCreate is shared by every instance;
	 * buildConceptList iterates it and needs it non-null.
	 */
	private static String[] conceptNames;
	ColorCode hexagram;
	/**
	 * Read from the intent in onCreate and defaults to 0. Values 1 and 2 draw the first half of
	 * the code and 3 and 4 the second half, while 0 hides the trigram section entirely.
	 */
	static int panelMode = 0;
	private String hexCode;
	
	/**
	 * The upper* views form the hexagram rows and the lower* views the trigram rows; bindSection
	 * puts the stored association in each title and selectedConcept in each association view.
	 */
	OptimalTextView upperTitle;
	OptimalTextView upperAssociation;
	FlipButton upperSaveButton;
	FlipButton upperFingerButton;
	
	OptimalTextView lowerTitle;
	OptimalTextView lowerAssociation;
	FlipButton lowerSaveButton;
	FlipButton lowerFingerButton;
	
	AutoScrollView conceptScroller;
	
	/**
	 * Static and compared with equals in buildConceptList and bindSection, so it must be non-null
	 * once onCreate has run; the initial empty string is replaced by the intent extra.
	 */
	static String selectedConcept = "";
	
	/**
	 * Rebuilds the concept list and rebinds both association rows against the current
	 * selectedConcept, so the screen reflects a changed selection. It dereferences the views
	 * created in layoutContent and must not run before them.
	 */
	final void refreshLayout()
	{
		// Clearing first keeps exactly one list in the scroller; buildConceptList also sets the
		// scroll destination, which is why it runs before startAutoScroll.
		conceptScroller.removeAllViews();
		conceptScroller.addView(buildConceptList());
		
		// The trigram rows are bound to the trigram association for this hexagram and panelMode; a
		// null result switches the row to the fallback text.
		bindSection(false, UserDataStore.getTrigramAssociation(appContext, hexagram.getCode(), panelMode), lowerTitle, lowerAssociation, lowerSaveButton, lowerFingerButton);
		bindSection(true, UserDataStore.getHexagramAssociation(appContext, hexagram.getCode(), panelMode), upperTitle, upperAssociation, upperSaveButton, upperFingerButton);
		
		conceptScroller.startAutoScroll(-1, 0.2f, 50L);
	}
	
	/**
	 * The ColorCode keeps one half of the hexagram code and pads the other half with "***". Modes
	 * 1 and 2 draw the first half, and modes 3 and 4 draw the second; any other value returns an
	 * empty panel, and for mode 0 layoutContent does not add this row at all.
	 */
	private HelperLinearLayout buildTrigramPanel()
	{
		HelperLinearLayout panel = new HelperLinearLayout(this);
		
		HexagramViewBuilder upperFlow = new HexagramViewBuilder(this, new ColorCode("***" + hexagram.secondHalf()));
		HexagramViewBuilder lowerFlow = new HexagramViewBuilder(this, new ColorCode(hexagram.firstHalf() + "***"));
		
		switch(panelMode)
		{
			case 1:
				panel.addView(lowerFlow.buildBarColumn(2));
				break;
			case 2:
				panel.addView(lowerFlow.buildBarColumn(2));
				break;
			case 3:
				panel.addView(upperFlow.buildBarColumn(2));
				break;
			case 4:
				panel.addView(upperFlow.buildBarColumn(2));
				break;
			default:
				break;
		}
		return panel;
	}
	
	/**
	 * Draws the bars of the full hexagram code, with no padding.
	 */
	private HelperLinearLayout buildHexagramPanel()
	{
		HelperLinearLayout panel = new HelperLinearLayout(this);
		HexagramViewBuilder flow = new HexagramViewBuilder(this, hexagram);
		panel.addView(flow.buildBarColumn(2));
		return panel;
	}
	
	/**
	 * Each entry is a 6 by 1 button, and the two spacers are (availHeight - unit) / 2 high; with
	 * availHeight 900 and unit 100 each spacer is 400.
	 */
	private HelperLinearLayout buildConceptList()
	{
		// spacers let the first and last entries scroll to the middle
		int padding = (availHeight - unit) / 2;
		
		VerticalLayout list = new VerticalLayout(this);
		CellButton textView;
		
		list.sizer.matchWidthWrapHeight();
		list.paddingHelper.setPaddingAll(quarterUnit - padding1);
		list.addSpacer(padding);
		
		for(int i=0; i < conceptNames.length; i++)
		{
			textView = new CellButton(this);
			
			styleTextView(textView, 6, 1);
			textView.textHelper.setText(conceptNames[i]);
			// Every entry, whether selected or not, gets a ConceptSelectListener carrying its own
			// name.
			textView.setOnClickListener(new ConceptSelectListener(this, conceptNames[i]));
			
			// The selected entry gets the hover background and bold text, and the scroll
			// destination becomes its offset below the top spacer: i = 3 with unit 100 gives 300.
			// If the name occurs more than once, each copy is highlighted and the last one sets
			// the destination.
			if(selectedConcept.equals(conceptNames[i]))
			{
				textView.sizer.setBackgroundRes(resolveDrawable("bg_dorado_hover"));
				textView.textHelper.setBoldStyle();
				
				conceptScroller.setDestinationY(i * unit);
			}
			else
				textView.sizer.setBackgroundRes(resolveDrawable("selector_dorado"));
			
			textView.setTextColor(getColorCompat(R.color.blanco));
			
			textView.gravityHelper.center();
			list.addView(textView);
		}
		list.addSpacer(padding);
		return list;
	}
	
	/**
	 * Builds a 6 by 1 frame with the text view overlaid at the left and the button at the right.
	 * isLeft only picks the tint (25 versus 15 alpha), and rightButtonBg becomes the button's
	 * front drawable, while bindSection later sets its back.
	 */
	private FrameContainer buildAssociationRow(boolean isLeft, int leftButtonBg, int rightButtonBg, OptimalTextView hexTextView, FlipButton asociarButton)
	{
		FrameContainer hexContainer = new FrameContainer(this);
		OverlayView textContainer;
		
		hexContainer.sizer.setSizeUnits(6, 1);
		hexTextView.sizer.setSizeUnits(6, 1);
		
		hexTextView.textHelper.setTypeface(titleFont);
		hexTextView.gravityHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		hexTextView.paddingHelper.setPaddingLeft(padding3);
		
		if(isLeft)
			hexTextView.sizer.setBackgroundRes(R.color.dorado_25_alpha);
		else
			hexTextView.sizer.setBackgroundRes(R.color.dorado_15_alpha);
		
		asociarButton.setFront(rightButtonBg);
		
		textContainer = new OverlayView(this, Gravity.CENTER_VERTICAL | Gravity.LEFT, hexTextView);
		hexContainer.addChild(textContainer);
		
		textContainer = new OverlayView(this, Gravity.CENTER_VERTICAL | Gravity.RIGHT, asociarButton);
		hexContainer.addChild(textContainer);
		
		return hexContainer;
	}
	
	
	/**
	 * pTextView shows the stored association or a fallback, and hexTextView always ends up showing
	 * selectedConcept. asociarButton acts on the stored association and memoryButton on the
	 * current selection. isHexagram attaches the add-style listeners, otherwise the remove-style
	 * ones.
	 */
	private void bindSection(boolean isHexagram, String association, OptimalTextView pTextView, OptimalTextView hexTextView, FlipButton asociarButton, FlipButton memoryButton)
	{
		if(association != null)
		{
			pTextView.textHelper.setText(association);
			pTextView.textHelper.setTextColorRes(R.color.blanco);
			
			asociarButton.setBack(resolveDrawable("selector_dorado"));
			asociarButton.paddingHelper.enable();
			
			if(isHexagram)
				asociarButton.setOnClickListener(new ConceptAddListener(this));
			else
				asociarButton.setOnClickListener(new ConceptRemoveListener(this));
			
			// When the stored association already equals the selection, the selection text turns
			// black and memoryButton's padding helper is disabled, with no new listener attached.
			if(association.equals(selectedConcept))
			{
				hexTextView.textHelper.setTextColorRes(R.color.negro);
				
				memoryButton.paddingHelper.disable();
			}
			else
			{
				hexTextView.textHelper.setTextColorRes(R.color.dorado);
				
				memoryButton.setBack(resolveDrawable("selector_dorado"));
				memoryButton.paddingHelper.enable();
				
				if(isHexagram)
					memoryButton.setOnClickListener(new ConceptAddSelectedListener(this));
				else
					memoryButton.setOnClickListener(new ConceptRemoveSelectedListener(this));
			}
		}
		else
		{
			// With no stored association, the row shows the fallback string resource,
			// asociarButton is disabled and only memoryButton stays active.
			pTextView.textHelper.setTextResource(R.string.concept_chooser_aleatoria);
			pTextView.textHelper.setTextColorRes(R.color.blanco);
			
			hexTextView.textHelper.setTextColorRes(R.color.dorado);
			
			asociarButton.paddingHelper.disable();
			
			memoryButton.setBack(resolveDrawable("selector_dorado"));
			memoryButton.paddingHelper.enable();
			
			if(isHexagram)
				memoryButton.setOnClickListener(new ConceptAddSelectedListener(this));
			else
				memoryButton.setOnClickListener(new ConceptRemoveSelectedListener(this));
		}
		hexTextView.textHelper.setText(selectedConcept);
	}
	
	/**
	 * Gives each list button the requested unit size, the title font and a single line ellipsized
	 * at the end; buildConceptList calls it with 6 by 1.
	 */
	@Override
	protected void styleTextView(CellButton button, float wRatio, float hRatio)
	{
		button.sizer.setSizeUnits(wRatio, hRatio);
		
		button.textHelper.setTypeface(titleFont);
		
		button.setEllipsize(TextUtils.TruncateAt.END);
		button.setSingleLine(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Intent conceptIntent = getIntent();
		// A missing string extra leaves hexCode or selectedConcept null, and a missing int leaves
		// panelMode at 0.
		conceptNames = conceptIntent.getStringArrayExtra("e_conarr");
		panelMode = conceptIntent.getIntExtra("e_clabot", 0);
		hexCode = conceptIntent.getStringExtra("cod_hex");
		selectedConcept = conceptIntent.getStringExtra("selec_text");
		
		// Built once here and reused by the panels and the UserDataStore lookups.
		hexagram = new ColorCode(hexCode);
	}
	
	@Override
	public void layoutContent()
	{
		// All eight row views and the scroller are created before refreshLayout runs at the end of
		// this method, because it binds them.
		lowerTitle = new OptimalTextView(this);
		lowerAssociation = new OptimalTextView(this);
		lowerSaveButton = new FlipButton(this);
		lowerFingerButton = new FlipButton(this);
		
		upperTitle = new OptimalTextView(this);
		upperAssociation = new OptimalTextView(this);
		upperSaveButton = new FlipButton(this);
		upperFingerButton = new FlipButton(this);
		
		conceptScroller = new AutoScrollView(this);
		conceptScroller.sizer.matchWidthWrapHeight();
		
		// Content is hidden while scrollPanel is emptied and rebuilt, and shown again at the end.
		hideContent();
		scrollPanel.removeAllViews();
		
		HelperLinearLayout mainRow = new HelperLinearLayout(this);
		mainRow.setLayoutParams(wrapMatchParams);
		mainRow.setHorizontal();
		
		 
		HelperLinearLayout scrollWrapper = new HelperLinearLayout(this);
		scrollWrapper.setLayoutParams(wrapMatchParams);
		scrollWrapper.gravityHelper.center();
		
		scrollWrapper.sizer.setBackgroundRes(R.color.dorado_25_alpha);
		scrollWrapper.addView(conceptScroller);
		mainRow.addView(scrollWrapper);
		
		HelperLinearLayout rightContent = new HelperLinearLayout(this);
		rightContent.setLayoutParams(wrapMatchParams);
		rightContent.setVertical();
		rightContent.gravityHelper.center();
		
		rightContent.paddingHelper.setPaddingLeft(quarterUnit);
		
		OptimalTextView sectionTitle = new OptimalTextView(this);
		 
		String headerText;
		// The header follows panelMode, and 0 or any unlisted value names the hexagram.
		switch(panelMode)
		{
			case 1:
				headerText = getString(R.string.concept_chooser_significado_trigrama_inferior);
				break;
			case 2:
				headerText = getString(R.string.concept_chooser_funcion_trigrama_inferior);
				break;
			case 3:
				headerText = getString(R.string.concept_chooser_significado_trigrama_superior);
				break;
			case 4:
				headerText = getString(R.string.concept_chooser_funcion_trigrama_superior);
				break;
			default:
				headerText = getString(R.string.concept_chooser_nombre_hexagrama);
				break;
		}
		sectionTitle.textHelper.setText(headerText);
		sectionTitle.textHelper.setLargeTextSize();
		
		sectionTitle.gravityHelper.center();
		sectionTitle.textHelper.setTypeface(titleFont);
		sectionTitle.textHelper.setTextColorRes(R.color.blanco);

		OptimalTextView associationLabel = new OptimalTextView(this);
		associationLabel.textHelper.setMediumTextSize();
		
		associationLabel.gravityHelper.center();
		associationLabel.textHelper.setTypeface(titleFont);
		
		associationLabel.textHelper.setTextResource(R.string.concept_chooser_asociacion_con_trigrama);
		associationLabel.textHelper.setTextColorRes(R.color.gris_2);
		
		OptimalTextView hexagramAssociationLabel = new OptimalTextView(this);
		hexagramAssociationLabel.textHelper.setMediumTextSize();
		
		hexagramAssociationLabel.gravityHelper.center();
		hexagramAssociationLabel.textHelper.setTypeface(titleFont);
		
		hexagramAssociationLabel.textHelper.setTextResource(R.string.concept_chooser_asociacion_con_hexagrama);
		hexagramAssociationLabel.textHelper.setTextColorRes(R.color.gris_2);
		
		HelperLinearLayout sectionRow = new HelperLinearLayout(this);
		sectionRow.setHorizontal();
		sectionRow.gravityHelper.center();
		sectionRow.paddingHelper.setPaddingAll(padding2);
		
		sectionRow.sizer.setBackgroundRes(R.color.dorado_25_alpha);
		HelperLinearLayout hexagramColumn = new HelperLinearLayout(this);
		hexagramColumn.setVertical();
		
		hexagramColumn.paddingHelper.setPaddingLeft(padding3);
		// The first row pairs the trigram drawing with the lower* views, which refreshLayout binds
		// to the trigram association.
		sectionRow.addView(buildTrigramPanel());
		sectionRow.addView(hexagramColumn);
		hexagramColumn.addView(buildAssociationRow(true, resolveDrawable("button_save_trigram"), resolveDrawable("button_delete"), lowerTitle, lowerSaveButton));
		hexagramColumn.addView(buildAssociationRow(false, resolveDrawable("button_finger"), resolveDrawable("button_save_trigram"), lowerAssociation, lowerFingerButton));
		
		HelperLinearLayout lowerSectionRow = new HelperLinearLayout(this);
		lowerSectionRow.setHorizontal();
		lowerSectionRow.gravityHelper.center();
		lowerSectionRow.paddingHelper.setPaddingAll(padding2);
		
		lowerSectionRow.sizer.setBackgroundRes(R.color.dorado_25_alpha);
		HelperLinearLayout lowerHexagramColumn = new HelperLinearLayout(this);
		lowerHexagramColumn.setVertical();
		
		lowerHexagramColumn.paddingHelper.setPaddingLeft(padding3);
		// The second row pairs the full hexagram drawing with the upper* views, which are bound to
		// the hexagram association.
		lowerSectionRow.addView(buildHexagramPanel());
		lowerSectionRow.addView(lowerHexagramColumn);
		lowerHexagramColumn.addView(buildAssociationRow(true, resolveDrawable("button_save_hexagram"), resolveDrawable("button_delete"), upperTitle, upperSaveButton));
		lowerHexagramColumn.addView(buildAssociationRow(false, resolveDrawable("button_finger"), resolveDrawable("button_save_hexagram"), upperAssociation, upperFingerButton));
		
		rightContent.addView(sectionTitle);
		// The trigram label and row are added only for a non-zero panelMode, while the hexagram
		// section is always added.
		if(panelMode != 0)
		{
			rightContent.addView(associationLabel);
			rightContent.addView(sectionRow);
		}
		
		rightContent.addView(hexagramAssociationLabel);
		rightContent.addView(lowerSectionRow);
		mainRow.addView(rightContent);
		
		HelperLinearLayout mainWrapper = new HelperLinearLayout(this);
		mainWrapper.setLayoutParams(wrapMatchParams);
		mainWrapper.gravityHelper.center();
		
		mainWrapper.addView(mainRow);
		// The rows are bound before mainWrapper joins scrollPanel, so the first shown frame
		// already has the list and rows filled.
		refreshLayout();
		
		scrollPanel.addView(mainWrapper);
		showContent();
	}
}
