/*
 * Runs the three-tab screen for stored casts. Tab 0 lists the history file, tab 1 lists the saved
 * file, and tab 2 shows the export options. layoutContent reads the stored tab index and loads the
 * query from the intent. It then fills the footer with either the export panel or the entry list,
 * and fills the content pane with the selected entry's action and view buttons. Every reader
 * shares the entries list, which loadEntries clears and refills, so each call replaces whatever an
 * earlier call loaded. onCreate first trims the history file to the history_size preference, which
 * defaults to 40.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.StringUtils;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ChangesConstants;
import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.trial.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabbedStored extends SplitScreenActivity {
	/**
	 * Selected tab: 0 is history, 1 is saved and 2 is export. It is set from getStoredMode in
	 * layoutContent, and reloadEntries, showEntryList and buildTabs all branch on it.
	 */
	int tabIndex;
	/**
	 * Written only by loadEntries, which clears it first, so it always holds the file that was
	 * loaded most recently.
	 */
	List entries = new ArrayList();
	/**
	 * Entry whose details fill the content pane; null means none is selected, and both
	 * buildContentView and updateSelection branch on that.
	 */
	StoredItemView currentEntry;
	
	/**
	 * Sorts in place with ItemComparator. trimHistory keeps the front of this order, and
	 * buildExportText reverses it.
	 */
	protected static void sortEntries(List list)
	{
		Collections.sort(list, new ItemComparator());
	}
	
	@Override
	public HelperLinearLayout createHeader()
	{
		return buildTabView(tabIndex);
	}
	
	/**
	 * Rebuilds the footer as the export tab. An empty saved file shows only a hint. Otherwise it
	 * shows three yes/no options stored under export_html, export_default and export_internet,
	 * then the export button and the mail disclaimer.
	 */
	protected void showExportPanel()
	{
		footer.removeAllViews();
		
		favouriteStore.markFavourites();
		// The count is taken after markFavourites, so it reflects the state that call leaves.
		int favouriteCount = favouriteStore.getActiveResources().size();
		
		// Only saved casts are offered for export; the history file is never read here.
		loadEntries("user_saved");
		
		if (entries.size()==0)
		{
			footer.addUnitSpacer();			
			footer.addView(createTitleLabel(getString( R.string.history_no_casts_saved), textSizeMedium, R.color.blanco));			
    	    footer.addView(createPlainLabel(getString( R.string.history_to_save_a_cast_select)));
		}		
		else
		{
			OptimalTextView title = createTitleLabel(getString(R.string.export_title_export_options), textSizeMedium, R.color.dorado);
			title.paddingHelper.setPaddingTop(sectionGap);
			title.paddingHelper.setPaddingBottom(sectionGap);		
			footer.addChild(title);		
			
			footer.addView(createYesNoDialog(getString(R.string.settings_item_export_html), "export_html", true, orientation));
			footer.addView(createYesNoDialog(getString(R.string.settings_item_export_default_texts), "export_default", true, orientation));		
			footer.addView(createYesNoDialog(getString(R.string.settings_item_export_internet_resources), "export_internet", true, orientation));
			
			// The warning appears only when both are true: no favourites exist and the
			// internet-resources option is on.
			if (favouriteCount==0 && shouldExportInternet())
			{
				footer.addSpacer(sectionGap);	
				footer.addView(createPlainLabel(getString( R.string.no_favourites_to_export)));
			}
			
			OptimalTextView upper = createTitleLabel(getString(R.string.export_title_select_account), textSizeMedium, R.color.dorado);
			upper.paddingHelper.setPaddingTop(sectionGap);
			upper.paddingHelper.setPaddingBottom(sectionGap);
			
			VerticalLayout mainLayout = new VerticalLayout(this);
			mainLayout.sizer.setWidthUnits(8.0F);
			
			CellButton export = createBorderedButton(getString(R.string.export_archived_button), 8.0F, 1.0F, resolveDrawable("selector_dorado"));
			export.setOnClickListener(new ExportClickListener(this));						
			mainLayout.addChild(export);
											
			OptimalTextView upper2 = createPlainLabel(getString(R.string.export_mail_disclaimer));
			upper2.textHelper.setTextColorRes(R.color.gris_3);
			
			footer.addChild(upper).addChild(mainLayout).addSpacer(sectionGap);
			footer.addChild(upper2);
		
			footer.addUnitSpacer();
		}		
	}
	
	/**
	 * Loads the saved file and sorts it, then reverses it, so casts come out in the opposite of
	 * ItemComparator order. The export_html setting picks HTML or plain-text bodies. Each body is
	 * followed by four separators, and an empty file yields an empty string.
	 */
	public String buildExportText()
	{
		loadEntries("user_saved");
		sortEntries(entries);
		Collections.reverse(entries);
		
		// Favourites are marked only when internet resources are part of the export.
		if (shouldExportInternet())
		{	
			favouriteStore.markFavourites();
		}
		
		StringBuilder b = new StringBuilder("");
		
		if (shouldExportHtml())
		{
			for (CastController entry : (List<CastController>) entries)
			{				
				b.append(buildHtmlExportBody(entry.getCastState()));
				// Four HTML line breaks separate one cast from the next; the plain branch does the
				// same with four line separators.
				b.append(new StringBuilder(String.valueOf(ChangesConstants.htmlLineBreak)).append(ChangesConstants.htmlLineBreak).append(ChangesConstants.htmlLineBreak).append(ChangesConstants.htmlLineBreak).toString());
			}
		}
		else
		{
			for (CastController entry : (List<CastController>) entries)
			{
				b.append(buildTextExportBody(entry.getCastState(), false));
				b.append(new StringBuilder(String.valueOf(ChangesConstants.lineSeparator)).append(ChangesConstants.lineSeparator).append(ChangesConstants.lineSeparator).append(ChangesConstants.lineSeparator).toString());
			}
		}
		
		return b.toString();
	}
	
	/**
	 * The view is rebuilt before updateSelection runs, so the list highlight follows the entry
	 * that is now shown.
	 */
	protected void refreshContent()
	{
		contentPane.removeAllViews();
		contentPane.addChild(buildContentView());
		updateSelection();
	}
	
	/**
	 * Builds the detail pane: a shaded strip above a black row. With no selection the row holds
	 * only a message. Otherwise a left column holds the actions for the entry and a right column
	 * holds eight view buttons for its code.
	 */
	protected HelperLinearLayout buildContentView()
	{		
		VerticalLayout mainPanel = new VerticalLayout(this);
				
		mainPanel.sizer.matchWidthWrapHeight();						
		mainPanel.addChild(createShadedPanel());
		
		PageViewHelper panel = new PageViewHelper(this);
		panel.sizer.matchWidthWrapHeight();
		panel.gravityHelper.center();
		panel.paddingHelper.setPaddingAll(0);	
		
		panel.sizer.setBackgroundRes(R.color.negro);
		
		PageViewHelper left = new PageViewHelper(this);	
		left.sizer.setWeight(1);
		left.gravityHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		
		PageViewHelper right = new PageViewHelper(this);	
		right.sizer.setWeight(1);
		right.gravityHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		
		if (currentEntry==null)		
		{
			panel.addChild(createPlainLabel(getString(R.string.history_select_message)));
		}
		else
		{
			CastController controller = new CastController(this, currentEntry.getCastState());
			left.addChild(controller.createOracleButton());	
							
			// A saved cast gets an edit button and an unsaved one gets a save button.
			if (currentEntry.getCastState().isSaved())
			{
				left.addChild(controller.createEditButton(this));				
			}
			else
			{
				left.addChild(controller.createSaveButton(this));
			}
			
			left.addChild(controller.createShareButton());
			
			// Retrieve is offered only when the entry differs from the current query; a unit
			// spacer takes its place otherwise.
			if (currentEntry.getCastState().sameAs(currentQuery))
			{
				left.addUnitSpacer();
			}
			else
			{
				left.addView(currentEntry.createRetrieveButton());
			}			
			
			// The delete button targets the file the entry came from, which is user_saved for
			// saved casts and user_history for the rest.
			if (currentEntry.getCastState().isSaved())
			{
				left.addView(currentEntry.createDeleteButton("user_saved", currentEntry.getCard()));		
			}
			else
			{
				left.addView(currentEntry.createDeleteButton("user_history", currentEntry.getCard()));			
			}
					
			HexagramViewBuilder b = new HexagramViewBuilder(this, currentEntry.getCastState().getCode());
			
			FlipButton full = b.buildFullTextButton();
			FlipButton fast = b.buildFastTextButton();
			FlipButton draw = b.buildGraphicalButton();
			FlipButton body = b.buildBodyButton();
			FlipButton combination = b.buildCombinatorButton();
			FlipButton external = b.buildExternalButton();
			FlipButton merger = b.buildMergerButton();
			FlipButton sequencer = b.buildSequencerButton();
			
			right
				.addChild(full)
				.addChild(fast)
				.addChild(draw)
				.addChild(body)
				.addChild(combination)
				.addChild(external)
				.addChild(merger)
				.addChild(sequencer);
					
			if (orientation==Configuration.ORIENTATION_LANDSCAPE)
			{
				panel
					.addChild(left)
					.addUnitSpacer()
					.addChild(right);	
			}
			else
			{
				panel
					.addChild(left)
					.addChild(right);		
			}
		}
		
		// The orientation is applied even when only the select message is shown.
		if (orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			panel.setHorizontal();	
		}
		else
		{
			panel.setVertical();
		}
		
		mainPanel.addChild(panel);
		
		return mainPanel;
	}
	
	/**
	 * Matches entries by serial, so every entry sharing the selected serial is highlighted. With
	 * no selection, every card is unhighlighted.
	 */
	public void updateSelection()
	{
		if (currentEntry==null)
		{
			for (StoredItemView entry : (List<StoredItemView>) entries)
			{
				entry.unhighlightCard();
			}		
		}
		else
		{
			for (StoredItemView entry : (List<StoredItemView>) entries)
			{
				if (entry.getCastState().getSerial()==currentEntry.getCastState().getSerial())
				{
					entry.highlightCard();
				}
				else
				{
					entry.unhighlightCard();
				}
			}		
		}
	}
	
	/**
	 * Tab 0 reads history; any other index, the export tab included, reads the saved file.
	 */
	protected void reloadEntries()
	{
		if (tabIndex==0)
		{
			loadEntries("user_history");
		}
		else
		{
			loadEntries("user_saved");
		}
		
		sortEntries(entries);
	}

	/**
	 * Rebuilds the footer as the list for tab 0 or 1. A count label reads, for example, "5 " plus
	 * the items string for five entries. When empty, the history tab shows one message, while the
	 * saved tab shows a message plus a hint. Each entry gets a gap, a possible date divider fed
	 * its serial and its own view.
	 */
	protected void showEntryList()
	{
		footer.removeAllViews();	
		reloadEntries();
		OptimalTextView info = createTitleLabel(new StringBuilder(String.valueOf(entries.size())).append(" ").append(getString(R.string.items)).toString(), textSizeSmall, R.color.gris_2);
		info.paddingHelper.setPaddingTop(sectionGap);
		
		if (tabIndex==0)
		{
			if (entries.size()==0)
			{
				footer.addUnitSpacer();				
				footer.addView(createTitleLabel(getString( R.string.history_history_is_empty), textSizeMedium, R.color.blanco));
			}
			else
			{
				footer.addView(info);		
			}
		}		
		else
		{
			if (entries.size()==0)
			{
				footer.addUnitSpacer();				
				footer.addView(createTitleLabel(getString( R.string.history_no_casts_saved), textSizeMedium, R.color.blanco));			
	    	    footer.addView(createPlainLabel(getString( R.string.history_to_save_a_cast_select)));
			}		
			else
			{
				footer.addView(info);		
			}
		}
				
		DateDividers separator = new DateDividers(this);
		
		for (StoredItemView entry : (List<StoredItemView>) entries)
		{
			footer.addSpacer(itemGap);
			separator.addDividerView(footer, entry.getCastState().getSerial());
			// The flag is true on every tab but history, so saved entries build their view
			// differently.
			HelperLinearLayout view = entry.buildView(tabIndex!=0);
			footer.addView(view);
		}
		
		// A three-unit tail spacer follows the last entry.
		footer.addSpacer(unit*3);
	}
	
	
	/**
	 * Replaces entries with one StoredItemView per well-formed line of the named file. The second
	 * field is parsed as an integer. Lines with any other field count are skipped silently.
	 */
	public void loadEntries(String filename)
	{
		entries.clear();
		List lines = LanguageFileManager.readLinesOf("cranfcom/deepware/changes", filename);
		sortEntries(entries);
		
		// each stored line holds three or four tab-separated fields
		for (String line : (List<String>) lines)
		{
			String tokens[] = line.split("\t");			
			
			// String.split drops trailing empty fields, so "a\t12\tb\t" yields three tokens and
			// takes this branch.
			if (tokens.length==3)
			{
				try
				{
					entries.add(new StoredItemView(this, new CodeRecord(tokens[0], StringUtils.parseInt(tokens[1])  , tokens[2] )));
				}
				catch(Exception exception)
				{			
					// A line whose record cannot be built is printed and skipped, and loading goes
					// on with the next line.
					exception.printStackTrace();
				}
			}
			
			if (tokens.length==4)
			{
				try
				{
					entries.add(new StoredItemView(this, new CodeRecord(tokens[0], StringUtils.parseInt(tokens[1])  , tokens[2] , tokens[3] )));
				}
				catch(Exception exception)
				{			
					exception.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * Bottom-centred overlay created in onCreate. It holds the detail view and is emptied on the
	 * export tab.
	 */
	OverlayView contentPane;

	/**
	 * Only stores the chosen tab; nothing here rebuilds the screen.
	 */
	public void selectTab(int tab)
	{
		saveStoredMode(tab);
	}

	/**
	 * The history shown follows the new size at once.
	 */
	@Override
	public void applyHistorySize()
	{
		super.applyHistorySize();
		layoutContent();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Falls back to 40 entries when the preference is unset.
		int steps = getIntPref("history_size", 40);
		
		// Trimming runs before the content pane exists, and it leaves entries holding the history
		// file.
		trimHistory(steps);
		
		contentPane = new OverlayView(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		rootLayout.addView(contentPane);	
	}
	
	/**
	 * Trims the history file to at most size entries. With fewer entries, the file is left
	 * untouched. Otherwise the file is deleted and rewritten with the first size entries,
	 * converted back to lines. Equal counts therefore rewrite the same content, and a size of 0
	 * with any entries empties the file.
	 */
	protected void trimHistory(int size)
	{
		loadEntries("user_history");
		
		if (entries.size()<size)
		{
			return;
		}
		
		sortEntries(entries);
		
		// the history file is rewritten with only the first entries after sorting
		List target = new ArrayList();
				
		for (int x=0; x<size; x++)
		{
			StoredItemView item = (StoredItemView) entries.get(x);
			target.add( item.getCastState().toLine() );
		}
		
		LanguageFileManager.deleteFile("cranfcom/deepware/changes", "user_history");
		
		LanguageFileManager.writeLinesOf("cranfcom/deepware/changes", "user_history", target);	
	}
	
	/**
	 * In landscape the tabs sit in a right-aligned horizontal row one unit high. In portrait they
	 * sit in a centred vertical layout, with a spacer above them when titles are shown.
	 */
	public HelperLinearLayout buildTabView(int tab)
	{
		HelperLinearLayout handle = new HelperLinearLayout(this);
		
		HelperLinearLayout buttons = buildTabs(tab);
		
		if (orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			handle.sizer.setHeightUnits(1f);
			handle.setHorizontal();
			handle.gravityHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

			buttons.gravityHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			
			handle.addView(buttons);
		}
		else
		{
			handle.setVertical();
			handle.gravityHelper.center();
			
			if (shouldShowTitles())
			{
				handle.addUnitSpacer();
			}

			handle.addView(buttons);		
		}

		return handle;
	}
	
	/**
	 * Builds the three tabs, each wired to StoredTabClick with indexes 0, 1 and 2.
	 */
	public HelperLinearLayout buildTabs(int tab)
	{
		HelperLinearLayout tabs = new HelperLinearLayout(this);

		tabs.gravityHelper.center();
		tabs.sizer.setWeight(1f);

		TabEntry historyTab = new TabEntry(this, getString(R.string.menu_button_title_history_3), resolveDrawable("pestana"), new StoredTabClick(this, 0));
		TabEntry savedTab = new TabEntry(this, getString(R.string.menu_button_title_archive_3), resolveDrawable("pestana"), new StoredTabClick(this, 1));
		TabEntry exportTab = new TabEntry(this, getString(R.string.menu_button_title_export_3), resolveDrawable("pestana"), new StoredTabClick(this, 2));

		// MULTIPLY tints each tab drawable with the colour of the last mode.
		historyTab.setColorFilter(new PorterDuffColorFilter(getModeColor(getLastMode()), PorterDuff.Mode.MULTIPLY));	
		savedTab.setColorFilter(new PorterDuffColorFilter(getModeColor(getLastMode()), PorterDuff.Mode.MULTIPLY));
		exportTab.setColorFilter(new PorterDuffColorFilter(getModeColor(getLastMode()), PorterDuff.Mode.MULTIPLY));

		LineGroup group = new LineGroup(this);
		group.addLine(historyTab);
		group.addLine(savedTab);
		group.addLine(exportTab);

		// The highlighted tab comes from the tabIndex field, not the argument; an index outside 0
		// to 2 highlights none.
		switch(tabIndex)
		{
		case 0: group.selectLine(historyTab);  break;	
		case 1: group.selectLine(savedTab);  break;		
		case 2: group.selectLine(exportTab); break;	
		}

		tabs.addView(group.buildView());

		return tabs;			
	}
	
	/**
	 * Rebuilds the whole screen. When titles are shown, landscape puts the title bar in a header
	 * and portrait puts it in a footer, with the panel aligned to the top. The query and tab are
	 * then read before the lists are built.
	 */
	@Override
	public void layoutContent()
	{	
		hideContent();
		
		if (shouldShowTitles())
		{
			if (orientation==Configuration.ORIENTATION_LANDSCAPE)
			{
				buildHeaderLayout(getString(R.string.menu_section_stored), new UrlClickListener(this, "http://docs.example/doc/screen/stored.php"), new VerticalSlideClickListener(this), createHistorySizeSetting(orientation));
			}
			else
			{
				buildFooterLayout(getString(R.string.menu_section_stored), new UrlClickListener(this, "http://docs.example/doc/screen/stored.php"), new VerticalSlideClickListener(this), createHistorySizeSetting(orientation));	
				mainPanel.gravityHelper.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				bottomBar.paddingHelper.setPaddingLeft(0);
			}
			
			titleOverlay.addChild(mainPanel);
		}

		Intent intent = getIntent();
		// The query is loaded first because buildContentView compares the selected entry against
		// currentQuery.
		loadQuery(intent);
		tabIndex = getStoredMode();	

		refreshLayout();
		
    	// The export tab empties the content pane, since it has no entry to show.
    	if (tabIndex==2)
		{
			showExportPanel();
			contentPane.removeAllViews();
		}     	
		else
		{
			showEntryList();
			refreshContent();	
		}
		
    	showContent();
	}	
	
}
