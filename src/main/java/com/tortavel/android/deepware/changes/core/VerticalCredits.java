package com.tortavel.android.deepware.changes.core;

import android.os.Bundle;

import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.FrameContainer;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.trial.R;

public class VerticalCredits extends ConceptDetailActivity {

	/**
	 * Only delegates; the page is built in layoutContent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Shows the app name as a medium white title above the version lines.
	 */
	public OptimalTextView createEditionHeader()
	{
		return createTitleLabel(getString(R.string.app_name), textSizeMedium, R.color.blanco);
	}

	/**
	 * Returns a container two units tall holding the title drawable fitted inside it; addChild
	 * returns the panel so the call can be returned directly.
	 */
	public FrameContainer createLogoPanel()
	{
		FrameContainer panel = new FrameContainer(this);
		panel.sizer.setHeightUnits(2);
		FitImageView logo = new FitImageView(this);
		logo.set(resolveDrawable("title_deepware_changes"));
		return panel.addChild(logo);
	}

	@Override
	public void layoutContent()
	{
		hideContent();	
		
		// Padding is set before the panel is cleared, and clearing makes repeated layouts replace
		// the views rather than append to them.
		scrollPanel.paddingHelper.setPaddingLeft(padding1);
		scrollPanel.paddingHelper.setPaddingRight(padding1);
		
		scrollPanel.removeAllViews();			
		
		FitImageView horizontalTitle = new FitImageView(this);
		horizontalTitle.sizer.setWeight(1.0f);
		horizontalTitle.set(resolveDrawable("title_deepware_changes"));

		FrameContainer image = createHexagramView();

		OptimalTextView text2 = createLabel(settings.getVersionName(), R.color.dorado_50_alpha);
		// The build time comes from the settings' dex timestamp and is shown relative to now.
		OptimalTextView text3 = createLabel("Compiled " + formatRelativeDate(settings.getDexTimestamp()), R.color.dorado_50_alpha);
		
		OptimalTextView text4 = createSpannedLabel(toSpanned(getString(R.string.credits_subtitle)), R.color.dorado);
		
		OptimalTextView text5 = createTitleLabel(getString(R.string.credits_credits), textSizeLarge, R.color.blanco);
		OptimalTextView text6 = createTitleLabel(getString(R.string.credits_loquehizoalberto), textSizeSmall, R.color.dorado);
		OptimalTextView text7 = createTitleLabel(getString(R.string.credits_albertovmiranda) , textSizeMedium, R.color.blanco);
		OptimalTextView text8 = createTitleLabel(getString(R.string.credits_englishtranslationreview), textSizeSmall, R.color.dorado);
		OptimalTextView text9 = createTitleLabel(getString(R.string.credits_pablomontestorre), textSizeMedium, R.color.blanco);
		
		OptimalTextView text10 = createTitleLabel(getString(R.string.credits_betatesters), textSizeSmall, R.color.dorado);
		OptimalTextView text11 = createTitleLabel(getString(R.string.credits_betatestersname), textSizeSmall, R.color.blanco);
		
		OptimalTextView text0 = createTitleLabel(getString(R.string.credits_disclaimer), textSizeLarge, R.color.blanco);
		OptimalTextView text12 = createLabel(getString(R.string.credits_mit_licence), R.color.dorado);	
		OptimalTextView text13 = createTitleLabel(getString(R.string.credits_copyright_year), textSizeSmall, R.color.blanco);
		// Stacks the header block: title image, subtitle, hexagram view, then the name, version
		// and build-time lines.
		scrollPanel
			.addUnitSpacer()
			.addChild(horizontalTitle)
			.addChild(text4)
			.addSpacer(titleGap)
			.addChild(image)
			.addSpacer(titleGap)
			.addChild(createEditionHeader())
			.addChild(text2)
			.addChild(text3)
			.addSpacer(sectionGap);

		scrollPanel	
			.addChild(text5)
			.addSpacer(sectionGap);

		scrollPanel
			.addChild(text6)
			.addChild(text7)
			.addSpacer(sectionGap);

		scrollPanel
			.addChild(text8)
			.addChild(text9)
			.addSpacer(sectionGap);

		scrollPanel
			.addChild(text10)
			.addChild(text11)
			.addSpacer(sectionGap);
		
		scrollPanel
			.addChild(text0)
			.addChild(text12)
			.addSpacer(sectionGap);

		scrollPanel
			.addChild(text13)
			.addSpacer(sectionGap)	
			.addChild(createLogoPanel());	

		// A trailing unit spacer keeps the logo clear of the bottom edge.
		scrollPanel.addUnitSpacer();
		showContent();	
	}
}
