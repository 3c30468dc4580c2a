/*
 * Lists external resources for the current query in two tabs: resources marked as favourites and
 * those that are not. initScreen loads the stored lists and the last-used resource, builds the
 * title layout, reads the saved tab into tabMode, then lays out the screen and fills it.
 * refreshList clears the footer and rebuilds it with a summary of the query's code, one row per
 * resource for the selected tab, and a closing hint. Each row built by buildRow carries a star
 * icon, a flip button for changing the favourite state, and red and blue buttons that open the
 * resource with the code's numbers. Rows take one line in landscape and two lines in portrait.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.DriftingScrollView;
import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.UrlClickListener;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.model.ResourceEntry;
import com.tortavel.android.deepware.changes.trial.R;

import java.util.ArrayList;
import java.util.List;

public class TabbedExternalResources extends TabbedListActivity {

	// Estado
	int tabMode; 					// Pestana seleccionada
	/**
	 * Static, so the last-used entry is shared by every instance of this screen until
	 * loadFavourites runs again.
	 */
	static ResourceEntry lastUsed;	// Ultimo boton utilizado
	List favourites = new ArrayList(), others = new ArrayList();
	
	@Override
	public HelperLinearLayout createHeader() {	
		return createTabHeader(tabMode); 
	} 

	public void loadFavourites() {
		// The stored preference ext_resource, defaulting to an empty string, is looked up in the
		// store to find the highlighted last-used entry.
		lastUsed	   = favouriteStore.findResource(getStringPref("ext_resource", "")); 
		// Favourites are marked before the two lists are fetched, so the lists reflect the current
		// flags.
		favouriteStore.markFavourites(); 
		
		// retrieves lists
		favourites = favouriteStore.getActiveResources();
		others = favouriteStore.getInactiveResources();
	} 

	public void refreshList() {
	
		int size = 0;
		footer.removeAllViews(); 

		// Every tab starts with a separator and a summary of the query's code.
		footer.addChild(createSeparator()).addChild(buildSummary(currentQuery.getCode())); 	
		
		if (tabMode == 0) { 

			if (lastUsed != null) { 
				// On the favourites tab, the last-used resource comes first, under its own title
				// and on a gold background.
				footer.addChild(createTitleLabel(getString(R.string.last_used_resource), textSizeSmall, R.color.dorado_50_alpha));
				footer.addChild(buildRow(lastUsed, currentQuery.getCode(), true));
				footer.addChild(createSeparator());
			} 
			
			List<ResourceEntry> list = favouriteStore.getActiveResources(); 
			try {
				// The size is taken before the last-used entry is removed, so a favourites tab
				// holding only that entry still counts one and shows the responsibility note
				// instead of the star-button hint.
				size = list.size(); // lista de favoritos (marcados)
				list.remove(lastUsed); // los ultimos usados no tienen que aparecer
			} catch (Exception e) {
				// lista no disponible: se deja el tamano en 0
			}	 
			for (ResourceEntry entry : list) {
				footer.addChild(buildRow(entry, currentQuery.getCode(), false)); 					
			}
	 	
		} 
		else {

			List<ResourceEntry> list = favouriteStore.getInactiveResources();
			
			size = list.size(); // items without fav. flag

			for (ResourceEntry entry : list) {
				footer.addChild(buildRow(entry, currentQuery.getCode(), false)); 
			}
			
		} 
 
		footer.addUnitSpacer(); 

		// A non-empty tab ends with the responsibility note; an empty tab ends with a hint on
		// using the star buttons, which differs between the two tabs.
		if (size > 0) { 
			footer.addChild(createLabel(getString(R.string.responsible_external), R.color.gris_2));	
		}
		else {			
			if (tabMode == 0) {
				// pestana 1
				footer.addChild(createLabel(getString(R.string.use_star_buttons_favourites_tab), R.color.gris_2));
			}
			else {		
				// pestana 2
				footer.addChild(createLabel(getString(R.string.use_star_buttons_not_favourites_tab), R.color.gris_2));
			} 
		}
		
		footer.addUnitSpacer(); 	
	}
	 
	public VerticalLayout buildRow(final ResourceEntry entry, final ColorCode cdm, boolean lastUsed) {
		
		VerticalLayout row = new VerticalLayout(this); 
		row.sizer.matchWidthWrapHeight(); // Altura (ajuste de contenido)
		row.gravityHelper.setGravity(Gravity.CENTER);
		if (lastUsed) {
			// The gold background marks the last-used row; every other row uses the grey
			// background.
			row.sizer.setBackgroundRes(resolveDrawable("bg_dorado_enabled"));
		} else {
			row.sizer.setBackgroundRes(resolveDrawable("bg_gris50_enabled"));			
		}
		
		FitImageView imgHeart   =     	     buildStarIcon(entry, row); 
		FlipButton   flipButton =     	     buildFlipButton(entry, row); 
		OptimalTextView   btnLang =   		    new OptimalTextView(this);
		OptimalTextView   btnType =   		    new OptimalTextView(this); 
		DriftingScrollView btnTitle =  		    new DriftingScrollView(this);
		// Both buttons show the code's numbers as text, and their click handlers receive the
		// matching red or blue number together with the entry.
		CellButton       btnRed = createBorderedButton(cdm.redNumberText(), 1, 1, resolveDrawable("selector_dorado"));
		CellButton      btnBlue = createBorderedButton(cdm.blueNumberText(), 1, 1, resolveDrawable("selector_dorado"));

		// Within a line, the type takes weight 2 and the language and title take weight 1 each, so
		// the type gets twice their share of the free width.
		btnLang.sizer.setWeight(1); // pesos
		btnLang.textHelper.setText(entry.getLang());
		btnLang.textHelper.setSmallTextSize(); 
		
		btnLang.gravityHelper.setGravity(Gravity.CENTER_VERTICAL); // vcenter 
		
		btnLang.textHelper.setTextColorRes(R.color.dorado_75_alpha);  
		
		btnType.sizer.setWeight(2);
		btnType.textHelper.setSmallTextSize();
		btnType.textHelper.setText(entry.getType());
		btnType.gravityHelper.setGravity(Gravity.CENTER_VERTICAL);
		btnType.textHelper.setTextColorRes(R.color.dorado_75_alpha);
		
		OptimalTextView txtTitle = createLabel(entry.getTitle(), R.color.gris_1);
		txtTitle.gravityHelper.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		btnTitle.setText(txtTitle);
		
		btnTitle.sizer.setWeight(1);

		btnRed.setOnClickListener(new ExternalResourceClick(this, cdm.redNumber(), entry));	
		btnBlue.setOnClickListener(new ExternalResourceClick(this, cdm.blueNumber(), entry));	
		
	 	if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

	 		// Una sola linea 
			
			PageViewHelper line = new PageViewHelper(this);  
			line.sizer.matchWidthWrapHeight(); 
			line.gravityHelper.setGravity(Gravity.CENTER_VERTICAL); 
			line.gravityHelper.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			line.addChild(imgHeart).addChild(btnLang).addChild(btnTitle).addChild(btnType).addChild(btnRed); 

			// In landscape, the blue button depends on hasMarks(); in portrait, it depends on
			// countMarked() > 0.
			if (cdm.hasMarks()) { 
				// Boton azul
				line.addChild(btnBlue);
			}
			
			line.addChild(flipButton);
			 
			
			row.addChild(line);
		
	 	} 
	 	else {
	 		
	 		// Dos lineas  

			PageViewHelper line1 = new PageViewHelper(this); 
			line1.sizer.matchWidthWrapHeight(); 
			line1.gravityHelper.setGravity(Gravity.CENTER_VERTICAL); 
			line1.gravityHelper.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			line1.sizer.setBackgroundRes(R.color.dorado_15_alpha);
	
			PageViewHelper line2 = new PageViewHelper(this); 
			line2.sizer.matchWidthWrapHeight(); 
			line2.gravityHelper.setGravity(Gravity.CENTER_VERTICAL); 
			line2.gravityHelper.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			// The invisible view holds space at the start of the second line, so the type and
			// buttons start after a gap rather than at the edge.
			OptimalTextView txtGap = new OptimalTextView(this);
			txtGap.visibilityHelper.makeInvisible();
			
			line1.addChild(imgHeart).addChild(btnLang).addChild(btnTitle);

			line2.addChild(txtGap).addChild(btnType).addChild(btnRed); 

			if (cdm.countMarked() > 0) { 
				// Boton azul
				line2.addChild(btnBlue);
			}
			
			line2.addChild(flipButton);
			
			row.addChild(line1).addChild(line2); 
  
	 	}
		
		return row; 
	}
 
	/*
	 * Genera un icono para los favoritos
	 */
	public FitImageView buildStarIcon(final ResourceEntry entry, final View prev) { 
		
		// The star shows the entry's current favourite state.
		int resId     = entry.isFavourite() ? resolveDrawable("button_favourite_dorado") : resolveDrawable("button_not_favourite_dorado");
		 
		FitImageView imgStar = new FitImageView(this);
		imgStar.fitCenter(); 
		imgStar.sizer.wrapContent(); // wrap_content
		imgStar.set(resId);
		
		return imgStar;
	} 
	
	public FlipButton buildFlipButton(final ResourceEntry entry, final View prev) { 
		 
		// Obtiene la imagen segun el estado de favorito
		int resRest = entry.isFavourite() ? resolveDrawable("button_not_favourite") : resolveDrawable("button_favourite"); 
		
		FlipButton flipButton = new FlipButton(this, resolveDrawable("selector_button_octogono"), resRest, new HintListener(this)); 
		
		// The long-click handler is given both the entry and the passed view, which buildRow
		// supplies as the row.
		flipButton.setOnLongClickListener(new ExternalResourceLongClick(this, entry, prev));	
	 	
		return flipButton; 
	} 

	public VerticalLayout buildSummary(ColorCode code) { 
		VerticalLayout layout = new VerticalLayout(this);
		OptimalTextView txt = createTitleLabel(code.toDisplayString(), textSizeMedium, R.color.blanco);

		layout.addChild(txt);
		// The summary layout takes weight 2 and holds the code's display text above its hexagram
		// label.
		layout.sizer.setWeight(2); 
		layout.addChild(createHexagramLabel(code));

		return layout; 
	} 

	public TabbedExternalResources() {		
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		loadQuery(getIntent());
	}
  
	// Columna con indicacion de clics 
	public HelperLinearLayout createTabHeader(int mode) {
		
		HelperLinearLayout panel  = new HelperLinearLayout(this);
		HelperLinearLayout column = createTabGroup(mode);  

		// In landscape, the tab group sits right-aligned in a horizontal panel with 1.5 units of
		// right padding; in portrait, it is centred in a vertical panel, below a spacer when
		// titles are shown.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			panel.sizer.matchWidthWrapHeight();
			panel.setHorizontal();
			panel.gravityHelper.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			column.paddingHelper.setPaddingRight((int) (1.5f * unit));
			column.gravityHelper.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			panel.addView(column);
		}
		else {
			panel.setVertical();
			panel.gravityHelper.center();
			if (shouldShowTitles()) panel.addUnitSpacer();
			panel.addView(column); 
		}
		
		return panel; 
	}
	
	public HelperLinearLayout createTabGroup(int mode) {
		
		HelperLinearLayout layout = new HelperLinearLayout(this);
		layout.gravityHelper.center();
		layout.sizer.setWeight(1);

		// Dos pestanas  
		TabEntry btn1 = new TabEntry(this, getString(R.string.menu_button_title_favourites_3), resolveDrawable("pestana"), new ResourceTabClick(this, 0));
		TabEntry btn2 = new TabEntry(this, getString(R.string.menu_button_title_not_favourites_3), resolveDrawable("pestana"), new ResourceTabClick(this, 1));
				
		btn1.setColorFilter(new PorterDuffColorFilter(getModeColor(getLastMode()), PorterDuff.Mode.MULTIPLY));
		btn2.setColorFilter(new PorterDuffColorFilter(getModeColor(getLastMode()), PorterDuff.Mode.MULTIPLY));

		LineGroup tab = new LineGroup(this);		
		tab.addLine(btn1);
		tab.addLine(btn2);

		// The highlighted tab follows the tabMode field, not the mode argument.
		if (tabMode == 0) {
			tab.selectLine(btn1);
		} else {
			tab.selectLine(btn2);			
		}

		layout.addView(tab.buildView());
		
		return layout; 
	} 

	@Override
	public void initScreen() {

		// Content stays hidden while the lists are loaded and the layout is rebuilt, and is shown
		// again only at the end.
		hideContent(); 

		loadFavourites(); 
		
		// With titles on, landscape puts the title and help link in a header, while portrait puts
		// them in a footer with the main panel aligned to the top and the bottom bar's padding
		// removed.
		if (shouldShowTitles()) {
			
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// mainPanel: Titulo + pestanas (horizontal)				
				String title = getString(R.string.menu_button_title_external_6);
				String url = "http://app.example/doc/screen/internet_texts.php"; 

				buildHeaderLayout(title, new UrlClickListener(this, url), null, null);
			}
			else {  
				// mainPanel: Titulo (horizontal)

				String title = getString(R.string.menu_button_title_external_3);		
				String url = "http://app.example/doc/screen/internet_texts.php"; 
				
				buildFooterLayout(title, new UrlClickListener(this, url), null, null);
						 
				mainPanel.gravityHelper.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);				
				bottomBar.paddingHelper.setPaddingAll(0);
			} 
			
			// left panel: revision (imagen) + titulo + espaciado(menu) + pestanas (vertical)
			titleOverlay.addChild(mainPanel);

		}
		 
		// mainPanel: pestanas (vertical/horizontal)

		tabMode = getResourcesMode();
	
		// tabMode is read before these calls because createHeader and refreshList both use it to
		// decide which tab to draw.
		refreshLayout();
		
		refreshList();
		 
		showContent();
		
 	}  
	
 
}
