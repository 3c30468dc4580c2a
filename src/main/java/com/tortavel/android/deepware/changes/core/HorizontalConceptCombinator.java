/*
 * Shows up to three auto-scrolling columns of concepts, taken from the query's red code, a
 * connector file and the query's blue code, each starting at a randomly chosen entry. onCreate
 * loads the query and calls loadRandomConcepts, which fills the lists and picks the selections.
 * layoutContent creates the scrollers, builds the columns through buildScrollRow and fillScroller,
 * and starts all three scrolling. Clicking a non-selected entry hands the scroller, list, item and
 * width to a ScrollAnimateListener.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.AutoScrollView;
import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.trial.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HorizontalConceptCombinator extends HexagramListActivity
{
	/**
	 * Raw lists filled in loadRandomConcepts; each selected* field holds one element drawn from
	 * its list.
	 */
	List hexagramNames;
	String selectedHexagram;
	
	List connectorNames;
	String selectedConnector;
	
	List trigramNames;
	String selectedTrigram;
	
	/**
	 * Created in layoutContent before buildLayout runs, since buildRowContainer passes them on and
	 * they must be non-null.
	 */
	AutoScrollView hexagramScroller;
	AutoScrollView connectorScroller;
	AutoScrollView trigramScroller;
	
	private VerticalLayout buildLayout()
	{
		VerticalLayout container = new VerticalLayout(this);
		
		container.sizer.fillParent();
		container.gravityHelper.center();
		
		container.addChild(buildRowContainer());
		return container;
	}
	
	private PageViewHelper buildRowContainer()
	{
		PageViewHelper container = new PageViewHelper(this);
		container.sizer.fillParent();
		container.gravityHelper.center();
		
		VerticalLayout scrollContainer;
		
		// A code with marks gets three columns of 6, 3 and 6 units; otherwise only the hexagram
		// column is shown, and width 0 makes it fill the parent.
		if(currentQuery.getCode().hasMarks())
		{
			scrollContainer = buildScrollRow(hexagramScroller, hexagramNames, selectedHexagram, 6);
			container.addView(scrollContainer);
			
			scrollContainer = buildScrollRow(connectorScroller, connectorNames, selectedConnector, 3);
			container.addView(scrollContainer);
			
			scrollContainer = buildScrollRow(trigramScroller, trigramNames, selectedTrigram, 6);
			container.addView(scrollContainer);
		}
		else
		{
			scrollContainer = buildScrollRow(hexagramScroller, hexagramNames, selectedHexagram, 0);
			container.addView(scrollContainer);
		}
		
		return container;
	}
	
	/**
	 * Lines of exactly two tab-separated fields are replaced by their second field, so "a\tb"
	 * becomes "b", while lines with one or three fields stay whole. A null read becomes an empty
	 * list.
	 */
	private void loadRandomConcepts()
	{
		hexagramNames = hexagramTexts.getConceptList(0, currentQuery.getCode().redCode());
		
		connectorNames = LanguageFileManager.readLinesWithRetry("cranfcom/deepware/changes", "default_concepts_connector");
		trigramNames = hexagramTexts.getConceptList(0, currentQuery.getCode().blueCode());
		
		if(connectorNames != null)
		{
			String concepto;
			
			for(int i=0; i < connectorNames.size(); i++)
			{
				concepto = (String) connectorNames.get(i);
				String splitTabs[] = concepto.split("\t");
				
				if(splitTabs.length == 2)
				{
					// quito primera
					connectorNames.set(i, splitTabs[1]);
				}
			}
		}
		else
			connectorNames = new ArrayList<>();
		
		// agregando este simbolo
		connectorNames.add(0, "\u2192");
		
		// The arrow inserted at index 0 keeps connectorNames non-empty, so nextInt gets a positive
		// bound. hexagramNames and trigramNames must also be non-empty, since nextInt(0) throws
		// IllegalArgumentException.
		selectedHexagram = (String) hexagramNames.get(new Random().nextInt(hexagramNames.size()));
		selectedConnector = (String) connectorNames.get(new Random().nextInt(connectorNames.size()));
		selectedTrigram = (String) trigramNames.get(new Random().nextInt(trigramNames.size()));
	}
	
	/**
	 * A positive width fixes both the column and its scroller to that many units and sizes the
	 * buttons to match; width 0 lets the column fill the parent and gives the buttons 6 units.
	 */
	private VerticalLayout buildScrollRow(AutoScrollView scrollView, List conceptos, String concepto, float width)
	{
		VerticalLayout container = new VerticalLayout(this);
		container.gravityHelper.center();
		
		if(width > 0)
		{
			container.sizer.setWidthUnits(width);
			scrollView.sizer.setWidthUnits(width);
			
			fillScroller(scrollView, conceptos, concepto, width);
		}
		else
		{
			container.sizer.fillParent();
			scrollView.sizer.matchWidthWrapHeight();
			
			fillScroller(scrollView, conceptos, concepto, 6);
		}
		
		container.addView(scrollView);
		return container;
	}
	
	/**
	 * The entry equal to concepto is highlighted and bold, and sets the destination to i * unit,
	 * for example 200 for i = 2 and unit 100; it gets no click listener. Every other entry gets a
	 * ScrollAnimateListener for its own item, and duplicates of concepto are all highlighted.
	 */
	void fillScroller(AutoScrollView scrollView, List conceptos, String concepto, float width)
	{
		// spacers let the first and last entries scroll to the middle
		int padding = (availHeight - unit) / 2;
		VerticalLayout layout = new VerticalLayout(this);
		
		CellButton textView;
		layout.sizer.matchWidthWrapHeight();
		
		layout.addSpacer(padding);
		for(int i=0; i < conceptos.size(); i++)
		{
			String item = (String) conceptos.get(i);
			
			textView = new CellButton(this);
			textView.sizer.setSizeUnits(width, 1);
			
			textView.textHelper.setTypeface(titleFont);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			
			textView.setSingleLine(true);
			textView.textHelper.setTextColorRes(R.color.blanco);
			textView.textHelper.setText(item);
			
			if(item.equals(concepto))
			{
				textView.sizer.setBackgroundRes(resolveDrawable("bg_dorado_hover"));
				textView.textHelper.setBoldStyle();
				
				scrollView.setDestinationY(i * unit);
			}
			else
			{
				textView.sizer.setBackgroundRes(resolveDrawable("selector_dorado"));
				textView.setOnClickListener(new ScrollAnimateListener(this, scrollView, conceptos, item, width));
			}
			
			layout.addView(textView);
		}
		layout.addSpacer(padding);
		
		// Removing first lets repeated calls replace the list instead of stacking copies.
		scrollView.removeAllViews();
		scrollView.addView(new OverlayView(this, Gravity.CENTER, layout));
	}
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		
		// Sizes are recalculated and the query is loaded before loadRandomConcepts reads
		// currentQuery's codes.
		recalculateSizes();
		loadQuery(getIntent());
		
		loadRandomConcepts();
	}
	
	@Override
	public void layoutContent()
	{
		hideContent();
		scrollPanel.removeAllViews();
		
		scrollPanel.setVertical();
		
		hexagramScroller = new AutoScrollView(this);
		connectorScroller = new AutoScrollView(this);
		trigramScroller = new AutoScrollView(this);
		
		// With titles on, the footer layout gets the title and a URL click listener, and mainPanel
		// is then attached to titleOverlay.
		if(shouldShowTitles())
		{
			String sTitle;
			// Orientation 2 gets the six-concept title. Every other value gets the three-concept
			// title.
			if(orientation == Configuration.ORIENTATION_LANDSCAPE)
				sTitle = getString(R.string.menu_button_title_conceptual_6);
			else
				sTitle = getString(R.string.menu_button_title_conceptual_3);
			
			buildFooterLayout(sTitle, new UrlClickListener(this, "http://docs.example/doc/screen/conceptual_combinator.php"), null, null);
			titleOverlay.addChild(mainPanel);
		}
		
		scrollPanel.addView(buildLayout());
		
		// All three scrollers are started, including the connector and trigram ones, which are not
		// attached when the code has no marks.
		hexagramScroller.startAutoScroll(-1, 0.2f, 50L);
		connectorScroller.startAutoScroll(-1, 0.2f, 50L);
		trigramScroller.startAutoScroll(-1, 0.2f, 50L);
		
		showContent();
	}
}
