/*
 * Builds the scrolling detail screens for a hexagram code. onCreate wraps a vertical scrollPanel
 * in an AutoScrollView that fills mainLayout, and subclasses then add the blocks built by these
 * methods to that panel. buildDetail stacks caption and value pairs for the title, the alternative
 * names and the main text, and ends with an external button. buildList lists the lines returned by
 * listChangingLines, each either as a bar-plus-description row from buildItem or as a title over a
 * line-text row from buildButtonRow. findNextCell and findPrevCell step between positions whose
 * digit is 6 or 9.
 */
package com.tortavel.android.deepware.changes.core;

import android.os.Bundle;
import android.view.Gravity;

import com.tortavel.android.deepware.changes.layout.AutoScrollView;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.RowLayout;
import com.tortavel.android.deepware.changes.layout.StringUtils;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ColorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ConceptDetailActivity extends BaseHexagramActivity {

	/**
	 * El area de scroll.
	 */
	AutoScrollView scroll;

	// Construye la lista de lineas del hexagrama: con clicks, cada linea
	// con su barra, su titulo y su descripcion; si no, su titulo y su texto.
	public VerticalLayout buildList(ColorCode code,
			boolean clicks) {

		ArrayList<String> textos = new ArrayList<String>();

		List<LineItem> items = listChangingLines(code);

		VerticalLayout capa = new VerticalLayout(this);
		capa.sizer.matchWidthWrapHeight();
		capa.sizer.setBackgroundRes(com.tortavel.android.deepware.changes.trial.R.color.dorado_15_alpha);
		capa.gravityHelper.center();

		// Clickable mode puts a spacer both before and after each item, so consecutive items are
		// separated by two spacers; with two items plus the trailing spacer below, five spacers
		// are added.
		if (clicks) {
			for (LineItem item : items) {
				capa.addSpacer(spacing);
				capa.addView(buildItem(code, item));
				capa.addSpacer(spacing);
			}
		} else {
			// Each line here becomes a tinted title label, followed by an unpadded row holding its
			// line text and then one spacer.
			for (LineItem item : items) {
				OptimalTextView label = createTitleLabel(
						appendPlacement(item.getIndex(), item.getCode()),
						textSizeMedium, com.tortavel.android.deepware.changes.trial.R.color.dorado);
				label.sizer.matchWidthWrapHeight();
				label.paddingHelper.setPaddingTop(labelPadding); label.paddingHelper.setPaddingBottom(labelPadding);
				label.sizer.setBackgroundRes(com.tortavel.android.deepware.changes.trial.R.color.dorado_15_alpha);
				capa.addChild(label);
				RowLayout row = buildButtonRow(code, item.getIndex());
				row.sizer.matchWidthWrapHeight();
				row.paddingHelper.setPaddingAll(0);
				capa.addView(row);
				capa.addSpacer(spacing);
			}
		}
		// This spacer is added in both modes, so an empty item list still yields a block holding
		// one spacer.
		capa.addSpacer(spacing);

		return capa;

	}

	public RowLayout buildItem(ColorCode code, LineItem item) {

		RowLayout content = new RowLayout(this);
		content.setHorizontal();
		content.sizer.matchWidthWrapHeight();

		HexagramViewBuilder builder = new HexagramViewBuilder(this,
				code);
		// The bar column is built for this line's index and anchored top-left so that it lines up
		// with the title column beside it.
		HelperLinearLayout barcontainer = builder.buildSelectedBarColumn(
				item.getIndex(), 2.0F);
		barcontainer.gravityHelper.setGravity(Gravity.LEFT | Gravity.TOP);
		barcontainer.paddingHelper.setPaddingLeft(barMargin);
		content.addView(barcontainer);

		RowLayout titles = new RowLayout(this);
		titles.setVertical();
		titles.sizer.wrapContent();

		OptimalTextView label = createTitleLabel(
				appendPlacement(item.getIndex(), item.getCode()), textSizeMedium,
				com.tortavel.android.deepware.changes.trial.R.color.dorado);
		label.textHelper.setTypeface(bodyFont);
		label.paddingHelper.setPaddingLeft(textMargin);
		label.gravityHelper.setGravity(Gravity.LEFT | Gravity.TOP);
		titles.addView(label);

		OptimalTextView text = createPlainLabel(item.describe());
		text.textHelper.setTypeface(bodyFont);
		text.paddingHelper.setPaddingLeft(textMargin);
		text.gravityHelper.setGravity(Gravity.LEFT | Gravity.TOP);
		titles.addView(text);

		content.addView(titles);

		return content;
	}

	public RowLayout buildButtonRow(ColorCode code, int pos) {
		RowLayout botones = new RowLayout(this);
		botones.setVertical();
		OptimalTextView subtitulo = null;

		// The row holds only the line text for position pos of code; it is set vertical, so any
		// further children would stack below the text.
		subtitulo = createPlainLabel(hexagramTexts.getLineText(code, pos));
		subtitulo.textHelper.setTypeface(bodyFont);
		botones.addView(subtitulo);
		return botones;
	}

	/**
	 * Returns the first position after i, up to 6, whose digit is 6 or 9, or -1 if there is none;
	 * any i of 6 or more returns -1 at once. Example: i = 2 with a 6 at position 4 and none at
	 * position 3 returns 4.
	 */
	public int findNextCell(ColorCode code, int i) {
		if (i < 6) {
			for (int j = i + 1; j < 7; j++) {
				if (code.digitAt(j).equals("6")
						|| code.digitAt(j).equals("9")) {
					return j;
				}
			}
		}
		return -1;
	}

	/**
	 * Scans downward from i - 1 to position 1 for a 6 or 9; any i of 1 or less returns -1 at once.
	 * Example: i = 5 with a 9 only at position 2 returns 2.
	 */
	public int findPrevCell(ColorCode code, int i) {
		if (i > 1) {
			for (int j = i - 1; j >= 1; j--) {
				if (code.digitAt(j).equals("6")
						|| code.digitAt(j).equals("9")) {
					return j;
				}
			}
		}
		return -1;
	}

	public RowLayout buildDetail(ColorCode code) {

		RowLayout resultado_hex = new RowLayout(this);
		resultado_hex.setVertical();
		resultado_hex.sizer.matchWidthWrapHeight();
		resultado_hex.sizer.setBackgroundRes(com.tortavel.android.deepware.changes.trial.R.color.dorado_15_alpha);
		resultado_hex.gravityHelper.center();

		// Сonstruir el titulo del texto I CHING

		String text = hexagramTexts.getHexagramText(code);
		// The title comes from the reduced number and the alternative names from concept list 0 of
		// the reduced code, while the main text above is looked up from the full code.
		String nombre = hexagramTexts.getHexagramTitle(code.redNumber());
		List<String> nombres = hexagramTexts.getConceptList(0, code.redCode());

		OptimalTextView label = createLabel(
				getString(com.tortavel.android.deepware.changes.trial.R.string.richard_wilhelm_s_name),
				com.tortavel.android.deepware.changes.trial.R.color.gris_2);
		label.sizer.setBackgroundRes(com.tortavel.android.deepware.changes.trial.R.color.dorado_15_alpha);

		OptimalTextView titulo = createTitleLabel(
				nombre.toUpperCase(Locale.ENGLISH),
				textSizeLarge, com.tortavel.android.deepware.changes.trial.R.color.blanco);
		titulo.paddingHelper.applyDefaultPadding();

		resultado_hex.addChild(label).addChild(titulo);

		label = createLabel(
				getString(com.tortavel.android.deepware.changes.trial.R.string.alternative_names),
				com.tortavel.android.deepware.changes.trial.R.color.gris_2);
		label.sizer.setBackgroundRes(com.tortavel.android.deepware.changes.trial.R.color.dorado_15_alpha);

		titulo = createLabel(
				StringUtils.joinNames(nombres, nombre),
				com.tortavel.android.deepware.changes.trial.R.color.dorado);
		titulo.textHelper.setTypeface(bodyFont);
		titulo.paddingHelper.applyDefaultPadding();

		resultado_hex.addChild(label).addChild(titulo);

		label = createLabel(
				getString(com.tortavel.android.deepware.changes.trial.R.string.text),
				com.tortavel.android.deepware.changes.trial.R.color.gris_2);
		label.sizer.setBackgroundRes(com.tortavel.android.deepware.changes.trial.R.color.dorado_15_alpha);

		titulo = createPlainLabel(text);
		titulo.textHelper.setTypeface(bodyFont);
		titulo.paddingHelper.applyDefaultPadding();

		resultado_hex.addChild(label).addChild(titulo);

		// The external button is built from currentQuery's code, not from the code argument, so it
		// follows the active query whatever code this block shows.
		HexagramViewBuilder vb = new HexagramViewBuilder(this,
				currentQuery.getCode());
		FlipButton tendencias = vb.buildExternalButton();
		resultado_hex.addChild(tendencias).addSpacer(spacing);

		return resultado_hex;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		scrollPanel = new RowLayout(this);
		scrollPanel.sizer.matchWidthWrapHeight();
		scrollPanel.gravityHelper.center();
		scrollPanel.setVertical();

		// Scroll

		scroll = new AutoScrollView(this);
		// Fill viewport lets scrollPanel stretch to the scroll area's height when its content is
		// shorter than that area.
		scroll.setFillViewport(true);
		scroll.sizer.fillParent();
		scroll.addView(scrollPanel);

		mainLayout.addView(scroll);
	}

}
