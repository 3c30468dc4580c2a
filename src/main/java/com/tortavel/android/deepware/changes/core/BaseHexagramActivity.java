/*
 * Abstract base activity that every screen extends. onCreate loads the preferences, fonts and the
 * static text and resource stores, and builds a FrameContainer root holding mainLayout.
 * onPostCreate then stacks the two title overlays on top, after the subclass has added its own
 * views. Preference-backed getters and setters hold the modes, colours and export switches. The
 * rest are shared builders (labels, buttons, separators, yes/no and numeric choice rows, the title
 * and side panels, the text or HTML body of an exported cast) and helpers that start the menu,
 * line detail and confirm screens.
 */
package com.tortavel.android.deepware.changes.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.FlipButton;
import com.tortavel.android.deepware.changes.layout.FrameContainer;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.LabelButton;
import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.ScaledActivity;
import com.tortavel.android.deepware.changes.layout.StringUtils;
import com.tortavel.android.deepware.changes.layout.TextHelper;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.model.ChangesConstants;
import com.tortavel.android.deepware.changes.model.CodeRecord;
import com.tortavel.android.deepware.changes.model.ColorCode;
import com.tortavel.android.deepware.changes.model.ConceptStore;
import com.tortavel.android.deepware.changes.model.ResourceEntry;
import com.tortavel.android.deepware.changes.model.ResourceList;
import com.tortavel.android.deepware.changes.model.UserDataStore;
import com.tortavel.android.deepware.changes.trial.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Base of every screen: the overlapping content root with its title overlays, the fonts and the
 * shared text stores, the query, the preference-backed modes and the builders the screens share.
 */
public abstract class BaseHexagramActivity extends ScaledActivity {

	/**
	 * Passed both to initPreferences and to LanguageFileManager when the user_history file is read
	 * and written.
	 */
	static final String DATA_DIR = "cranfcom/deepware/changes";

	/**
	 * Static, so all screens share the fonts; each onCreate creates them again.
	 */
	public static Typeface titleFont;
	public static Typeface bodyFont;

	/** Default texts and concepts. Built once the first-run files exist. */
	public static ConceptStore hexagramTexts;

	/** Online resources, with the user's favourites marked. */
	public static ResourceList favouriteStore;

	public float density;

	/**
	 * Full date with short time in the default locale, used for the first line of a non-single
	 * export body.
	 */
	public DateFormat fullDateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT);

	/** Overlapping root: the screen's views first, then the title overlays on top. */
	public FrameContainer rootLayout;
	public VerticalLayout mainLayout;
	public HelperLinearLayout scrollPanel;

	/** titleOverlay holds the title panel at the top, sideOverlay the side panel on the left. */
	public OverlayView titleOverlay;
	public OverlayView sideOverlay;
	/**
	 * mainPanel, contentPanel and bottomBar are replaced on every buildFooterLayout or
	 * buildHeaderLayout call, so they always refer to the latest title panel.
	 */
	public VerticalLayout mainPanel;
	public VerticalLayout contentPanel;
	public PageViewHelper bottomBar;
	/**
	 * sidePanel and sideContent are replaced on every buildSideLayout call.
	 */
	public HelperLinearLayout sidePanel;
	public VerticalLayout sideContent;

	/** Whether the title panel shows its content; the slide listeners toggle it. */
	public boolean panelOpen = false;

	/** Text of the footer and side titles, for the screens that size them. */
	TextHelper titleText;
	TextHelper sideTitleText;
	/**
	 * Set to textSizeSmall on each recalculateSizes.
	 */
	float sideMinTextSize;

	/**
	 * Set by loadQuery, which createHexagramView calls before reading it.
	 */
	public CodeRecord currentQuery;

	/**
	 * These gaps and paddings copy the base class's unit sizes in recalculateSizes, so they follow
	 * every rescale.
	 */
	int spacing;
	int sectionGap;
	int itemGap;
	int titleGap;
	int labelPadding;
	int barMargin;
	int textMargin;
	int sidePadding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences must be initialised before the getIntPref calls that follow.
		initPreferences(DATA_DIR, "settings", 1000, "deepware");
		// Base-class fields read from cols_land (default 16) and cols_portrait (default 9).
		landscapeWidthDivisor = getIntPref("cols_land", 16);
		portraitWidthDivisor = getIntPref("cols_portrait", 9);
		density = getResources().getDisplayMetrics().density;
		titleFont = Typeface.create(Typeface.SERIF, Typeface.BOLD);
		bodyFont = Typeface.SERIF;
		// Built once per process, and only when countIncomplete reports no incomplete default
		// files; until then it stays null and each later onCreate checks again.
		if (hexagramTexts == null && UserDataStore.countIncomplete(UserDataStore.buildDefaultFiles()) == 0) {
			hexagramTexts = new ConceptStore(appContext);
		}
		// Created once and then shared by every screen through the static field.
		if (favouriteStore == null) {
			favouriteStore = new ResourceList(appContext);
		}

		// The root starts with mainLayout only; the overlays are created here but added in
		// onPostCreate.
		rootLayout = new FrameContainer(this);
		mainLayout = new VerticalLayout(this);
		mainLayout.sizer.fillParent();
		rootLayout.addChild(mainLayout);
		titleOverlay = new OverlayView(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		sideOverlay = new OverlayView(this, Gravity.TOP | Gravity.LEFT);
		setContentView(rootLayout);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The title overlays go over everything the screen added to the root.
		rootLayout.addChild(titleOverlay).addChild(sideOverlay);
	}

	@Override
	protected void recalculateSizes() {
		// super runs first, so halfUnit, padding2 and the other base sizes are already recomputed
		// before they are copied.
		super.recalculateSizes();
		spacing = halfUnit;
		sectionGap = halfUnit;
		itemGap = padding1;
		titleGap = quarterUnit;
		labelPadding = padding2;
		barMargin = padding2;
		textMargin = padding2;
		sidePadding = padding2;
		sideMinTextSize = textSizeSmall;
	}

	/**
	 * The query is the code sent as cod_hex, else the last cast kept in the preferences.
	 */
	public void loadQuery(Intent intent) {
		// An explicit cod_hex gives a new record stamped now, with -1 as its second value.
		// Otherwise the record is rebuilt from current_hex_time, last_cast and current_hex,
		// defaulting to now, -1 and the default code string.
		String code = intent.getStringExtra("cod_hex");
		if (code != null) {
			currentQuery = new CodeRecord(System.currentTimeMillis(), -1, new ColorCode(code));
		} else {
			currentQuery = new CodeRecord(getLongPref("current_hex_time", System.currentTimeMillis()),
					getIntPref("last_cast", -1), new ColorCode(getStringPref("current_hex", "777777")));
		}
	}

	/** 1 basic, 2 advanced. */
	public int getLastMode() {
		return getIntPref("last_mode", 1);
	}

	public void saveLastMode(int mode) {
		setIntPref("last_mode", mode);
	}

	/** 0 history, 1 saved casts, 2 export. */
	public int getStoredMode() {
		return getIntPref("stored_mode", 0);
	}

	public void saveStoredMode(int mode) {
		setIntPref("stored_mode", mode);
	}

	/**
	 * Mode 2 reads color_advanced, defaulting to the second entry of ChangesConstants.colorValues;
	 * every other mode reads color_basic, defaulting to the first.
	 */
	public int getModeColor(int mode) {
		if (mode == 2) {
			return getIntPref("color_advanced", (Integer) ChangesConstants.colorValues.get(1));
		}
		return getIntPref("color_basic", (Integer) ChangesConstants.colorValues.get(0));
	}

	/**
	 * This and the two export switches below default to true when their key is missing.
	 */
	public boolean shouldShowTitles() {
		return getBooleanPref("show_titles", true);
	}

	public boolean shouldExportHtml() {
		return getBooleanPref("export_html", true);
	}

	public boolean shouldExportInternet() {
		return getBooleanPref("export_internet", true);
	}

	/**
	 * Keeps the newest history_size entries of the history.
	 */
	public void applyHistorySize() {
		// The file is rewritten only when it has more lines than size. Example: size 40 with 45
		// lines keeps the 40 lines with the largest leading numbers. A negative size leaves an
		// empty file, because Math.max turns it into 0.
		int size = getIntPref("history_size", 40);
		List<String> lines = LanguageFileManager.readLinesOf(DATA_DIR, "user_history");
		if (lines.size() > size) {
			// Compares b to a on the number before the first tab, so the largest value sorts
			// first.
			Collections.sort(lines, (a, b) -> Long.compare(StringUtils.parseLong(b.split("\t")[0]),
					StringUtils.parseLong(a.split("\t")[0])));
			// A copy of the sublist is written, not a view of lines.
			LanguageFileManager.writeLinesOf(DATA_DIR, "user_history", new ArrayList<>(lines.subList(0, Math.max(size, 0))));
		}
	}

	/** Image of a line digit, 6 to 9; anything else gets the blank label. */
	public int numberLabelFor(char digit) {
		// Drawables are looked up by name. Example: '7' resolves number_7; '5' or 'x' resolve
		// number_blank.
		return resolveDrawable(digit >= '6' && digit <= '9' ? "number_" + digit : "number_blank");
	}

	/** Each step darkens the colour by a twelfth, keeping its alpha. */
	public int shadeColor(int color, int step) {
		// factor = 1 - step/12, floored at 0. Example: step 9 gives 0.25, so a red channel of 200
		// becomes 50; step 12 or more gives black with the same alpha.
		float factor = Math.max(0f, 1f - step / 12f);
		return Color.argb(Color.alpha(color), (int) (Color.red(color) * factor), (int) (Color.green(color) * factor),
				(int) (Color.blue(color) * factor));
	}

	/** A dark shade of the current mode's colour. */
	public void setBackgroundColorShade(View view) {
		view.setBackgroundColor(shadeColor(getModeColor(getLastMode()), 9));
	}

	public String formatRelativeDate(long millis) {
		// Measured against the current time, with a minimum resolution of one minute.
		return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
	}

	/** Red title, and the blue one after an arrow when the code has marks. */
	public String formatHexagramCode(ColorCode code) {
		// Needs hexagramTexts, which onCreate builds only once the default files are complete.
		String title = hexagramTexts.getHexagramTitle(code.redNumber());
		if (code.hasMarks()) {
			title += " \u2192 " + hexagramTexts.getHexagramTitle(code.blueNumber());
		}
		return title;
	}

	public String capitalize(String text) {
		// Only the first character is upper-cased, in the default locale; an empty string comes
		// back unchanged.
		return text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
	}

	public String appendPlacement(int line, String digit) {
		return capitalize(getString(R.string.line)) + " " + line + " (" + digit + ")";
	}

	/** The marked positions of the code, bottom line first. */
	public List<LineItem> listChangingLines(ColorCode code) {
		List<LineItem> items = new ArrayList<LineItem>();
		// Only positions 1 to 6 are checked; a code with no marks gives an empty list.
		for (int i = 1; i < 7; i++) {
			if (code.isMarked(i)) {
				items.add(new LineItem(this, i, code));
			}
		}
		return items;
	}

	/**
	 * The cast as text: the date unless the text is shared on its own, the hexagrams, the question,
	 * the default texts (export_default) and the favourite online resources (export_internet).
	 */
	public String buildTextExportBody(CodeRecord record, boolean single) {
		return buildExportBody(record, single, false);
	}

	public String buildHtmlExportBody(CodeRecord record) {
		return buildExportBody(record, false, true);
	}

	/**
	 * br is chosen once, so both formats share the same order of parts and differ only in the
	 * wrapping tags.
	 */
	private String buildExportBody(CodeRecord record, boolean single, boolean html) {
		String br = html ? ChangesConstants.htmlLineBreak : ChangesConstants.lineSeparator;
		ColorCode code = record.getCode();
		StringBuilder b = new StringBuilder();
		if (!single) {
			// DateFormat.format accepts the serial as a Number of milliseconds.
			String date = fullDateFormat.format(record.getSerial());
			b.append(html ? "<b>" + date + "</b>" : date).append(br);
		}
		b.append(code.toDisplayString()).append(" ").append(formatHexagramCode(code)).append(br);
		// An empty note adds no line; in HTML the note goes through StringUtils.toHtml before
		// being wrapped in italics.
		if (record.getNote().length() > 0) {
			b.append(html ? "<i>" + StringUtils.toHtml(record.getNote()) + "</i>" : record.getNote()).append(br);
		}
		// Each text is preceded by another break, so consecutive texts are separated by an empty
		// line.
		if (getBooleanPref("export_default", true)) {
			for (String text : exportTexts(code)) {
				b.append(br).append(text).append(br);
			}
		}
		if (shouldExportInternet()) {
			// Entries are iterated as Object and cast to ResourceEntry; HTML takes buildLink and
			// plain text takes buildText.
			for (Object entry : favouriteStore.getActiveResources()) {
				b.append(br).append(html ? ((ResourceEntry) entry).buildLink(code) : ((ResourceEntry) entry).buildText(code));
			}
		}
		return b.toString();
	}

	/** The red hexagram's text, the changing lines' texts and the blue hexagram's text. */
	private List<String> exportTexts(ColorCode code) {
		List<String> texts = new ArrayList<String>();
		texts.add(hexagramTexts.getHexagramText(code.redCopy()));
		for (LineItem item : listChangingLines(code)) {
			// Each line's text is prefixed by appendPlacement, built from the line index and its
			// digit.
			texts.add(appendPlacement(item.getIndex(), item.getCode()) + ": " + item.describe());
		}
		// As in formatHexagramCode, the blue hexagram appears only when the code has marks.
		if (code.hasMarks()) {
			texts.add(hexagramTexts.getHexagramText(code.blueCopy()));
		}
		return texts;
	}

	/**
	 * The other label builders start from this one and then change the typeface or size.
	 */
	public OptimalTextView createLabel(String text, int colorRes) {
		OptimalTextView label = new OptimalTextView(this);
		label.textHelper.setText(text);
		label.textHelper.setTextColorRes(colorRes);
		label.gravityHelper.center();
		return label;
	}

	public OptimalTextView createPlainLabel(String text) {
		OptimalTextView label = createLabel(text, R.color.gris_1);
		label.textHelper.setTypeface(bodyFont);
		return label;
	}

	public OptimalTextView createTitleLabel(String text, float size, int colorRes) {
		OptimalTextView label = createLabel(text, colorRes);
		label.textHelper.setTypeface(titleFont);
		label.textHelper.setTextSizeRaw(size);
		return label;
	}

	public OptimalTextView createSpannedLabel(Spanned text, int colorRes) {
		OptimalTextView label = createLabel("", colorRes);
		// Built with empty text so the colour and centring come from createLabel; the styled text
		// then replaces it.
		label.textHelper.setSpannedText(text);
		return label;
	}

	public Spanned toSpanned(String html) {
		return Html.fromHtml(html);
	}

	/** Sizes the cell in units and gives it the body font, white and centred. */
	protected void styleTextView(CellButton cell, float width, float height) {
		cell.sizer.setSizeUnits(width, height);
		cell.textHelper.setTypeface(bodyFont);
		cell.textHelper.setTextColorRes(R.color.blanco);
		cell.gravityHelper.center();
	}

	public CellButton createBorderedButton(String text, float width, float height, int background) {
		CellButton button = new CellButton(this);
		styleTextView(button, width, height);
		// background is a resource id set after the shared styling, so it is the only look that
		// differs between buttons.
		button.sizer.setBackgroundRes(background);
		button.textHelper.setText(text);
		return button;
	}

	/** A scrolling label with the display string and the title of the code. */
	public LabelButton createHexagramLabel(ColorCode code) {
		LabelButton label = new LabelButton(this);
		label.setText(createLabel(code.toDisplayString() + " " + formatHexagramCode(code), R.color.gris_1));
		return label;
	}

	/**
	 * A long press keeps the code as the current cast, kept with the given method, and returns to
	 * the menu; a tap shows how.
	 */
	public LabelButton createLineSelector(ColorCode code, int method) {
		LabelButton selector = new LabelButton(this);
		selector.setText(createLabel(getString(R.string.history_save), R.color.blanco));
		selector.sizer.setBackgroundRes(resolveDrawable("selector_dorado"));
		// The scroller keeps touches for scrolling, so its label answers the tap and the long press.
		selector.getContentView().setOnClickListener(new HintListener(this));
		selector.getContentView().setOnLongClickListener(new LongClickRetrieveListener(new HexagramViewBuilder(this, code), method));
		return selector;
	}

	public LabelButton createTextButton(String text, float size, int widthUnits, int colorRes) {
		LabelButton button = new LabelButton(this);
		button.sizer.setWidthUnits(widthUnits);
		button.setText(createTitleLabel(text, size, colorRes));
		return button;
	}

	/** The last cast drawn between its spheres. */
	public FrameContainer createHexagramView() {
		// Reloads currentQuery from the activity's intent on every call, before building the row.
		loadQuery(getIntent());
		return new HexagramViewBuilder(this, currentQuery.getCode()).buildHexagramRow(2f, 3f);
	}

	/** A shadow strip across the top of a bottom panel. */
	public VerticalLayout createShadedPanel() {
		VerticalLayout shade = new VerticalLayout(this);
		// A quarter of a unit tall, for placement across the top of a panel.
		shade.sizer.setHeightUnits(0.25f);
		shade.sizer.setBackgroundRes(resolveDrawable("sub_sombra_menu"));
		return shade;
	}

	/** A shadow strip down the side of a side panel. */
	public VerticalLayout createPlainPanel() {
		VerticalLayout shade = new VerticalLayout(this);
		// A quarter of a unit wide and as tall as its parent.
		shade.sizer.setWidthUnitsMatchHeight(0.25f);
		shade.sizer.setBackgroundRes(resolveDrawable("sub_sombra_menu"));
		return shade;
	}

	public HelperLinearLayout createSeparator() {
		HelperLinearLayout separator = new HelperLinearLayout(this);
		// A twentieth of a unit thick, in the dorado_50_alpha colour.
		separator.sizer.setHeightUnits(0.05f);
		separator.sizer.setBackgroundRes(R.color.dorado_50_alpha);
		return separator;
	}

	/** A thin upright line between the parts of a row, as tall as the row. */
	public HelperLinearLayout createDivider() {
		HelperLinearLayout divider = new HelperLinearLayout(this);
		divider.sizer.setWidthUnitsMatchHeight(0.05f);
		divider.sizer.setBackgroundRes(R.color.dorado_50_alpha);
		return divider;
	}

	/** A label with Yes and No; the button of the current value shows as selected. */
	public HelperLinearLayout createYesNoDialog(String text, String key, boolean defaultValue, int variant) {
		// The preference is read once, so which button looks selected reflects the value at build
		// time.
		boolean value = getBooleanPref(key, defaultValue);
		HelperLinearLayout dialog = new HelperLinearLayout(this);
		dialog.sizer.matchWidthWrapHeight();
		dialog.gravityHelper.center();
		// Only the landscape variant keeps label and buttons in one row; any other value turns the
		// dialog vertical.
		if (variant != Configuration.ORIENTATION_LANDSCAPE) {
			dialog.setVertical();
		}
		OptimalTextView label = createPlainLabel(text);
		PageViewHelper buttons = new PageViewHelper(this);
		buttons.addChild(createChoice(getString(R.string.boton_si), key, true, value))
				.addChild(createChoice(getString(R.string.boton_no), key, false, value));
		dialog.addChild(label).addChild(buttons);
		return dialog;
	}

	private CellButton createChoice(String text, String key, boolean flag, boolean value) {
		// The button that matches the stored value gets bg_dorado_hover; both buttons are 2 by 1
		// units, and a click hands the key and this button's boolean to ActionClickListener.
		CellButton button = createBorderedButton(text, 2, 1, resolveDrawable(flag == value ? "bg_dorado_hover" : "selector_gris50"));
		button.setOnClickListener(new ActionClickListener(this, key, flag));
		return button;
	}

	/** History size choices (ChangesConstants.levelValues). */
	public HelperLinearLayout createHistorySizeSetting(int variant) {
		// The stored value defaults to 40, and 10 is the option number each ConfigChoiceListener
		// receives.
		return createOptionChoices(ChangesConstants.levelValues, getIntPref("history_size", 40), 10);
	}

	/** A row of values for a ConfigChoiceListener option; the current one shows as selected. */
	HelperLinearLayout createOptionChoices(List values, int current, int option) {
		PageViewHelper choices = new PageViewHelper(this);
		for (Object each : values) {
			// Each value must be an Integer. Values are compared by number, so duplicate entries
			// equal to current would all show as selected.
			int value = (Integer) each;
			CellButton choice = createBorderedButton(String.valueOf(value), 1.25f, 1,
					resolveDrawable(value == current ? "bg_dorado_hover" : "selector_gris50"));
			choice.setOnClickListener(new ConfigChoiceListener(this, option, value));
			choices.addChild(choice);
		}
		return choices;
	}

	/**
	 * The title panel at the top: its content (hidden until the menu button shows it) above a bar
	 * with help, the title and the menu button. It replaces whatever panel titleOverlay held.
	 */
	public void buildFooterLayout(String title, View.OnClickListener helpListener, View.OnClickListener menuListener, View content) {
		// Any earlier panel is cleared first, and the gravity is set on every call because
		// buildHeaderLayout changes it.
		titleOverlay.removeAllViews();
		titleOverlay.gravityHelper.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mainPanel = new VerticalLayout(this);
		mainPanel.sizer.matchWidthWrapHeight();
		contentPanel = buildPanelContent(content);
		contentPanel.sizer.matchWidthWrapHeight();
		bottomBar = buildTitleBar(title, helpListener, menuListener);
		bottomBar.sizer.matchWidthWrapHeight();
		mainPanel.addChild(contentPanel).addChild(bottomBar);
	}

	/** As buildFooterLayout, with the bar above the content, at the top left. */
	public void buildHeaderLayout(String title, View.OnClickListener helpListener, View.OnClickListener menuListener, View content) {
		titleOverlay.removeAllViews();
		titleOverlay.gravityHelper.setGravity(Gravity.TOP | Gravity.LEFT);
		// Unlike the footer, mainPanel and bottomBar keep their default sizing here.
		mainPanel = new VerticalLayout(this);
		contentPanel = buildPanelContent(content);
		contentPanel.sizer.matchWidthWrapHeight();
		bottomBar = buildTitleBar(title, helpListener, menuListener);
		mainPanel.addChild(bottomBar).addChild(contentPanel);
	}

	/** The panel's content, hidden unless the panel was left open. */
	private VerticalLayout buildPanelContent(View content) {
		VerticalLayout panel = new VerticalLayout(this);
		panel.sizer.setBackgroundRes(R.color.negro);
		// A null content leaves an empty black panel.
		if (content != null) {
			panel.addChild(content);
		}
		// panelOpen is read at build time, so a rebuilt panel keeps whatever open state the slide
		// listeners left.
		if (!panelOpen) {
			panel.visibilityHelper.makeGone();
		}
		return panel;
	}

	/** Help, the title and, when there is a menu, its button. */
	private void addTitleControls(HelperLinearLayout bar, OptimalTextView label, View.OnClickListener helpListener,
			View.OnClickListener menuListener) {
		bar.sizer.setBackgroundRes(R.color.negro);
		bar.addChild(new FlipButton(this, resolveDrawable("selector_button_help"), -1, helpListener)).addChild(label);
		// Help always comes first and the title second; a null menuListener leaves the bar with no
		// third button.
		if (menuListener != null) {
			bar.addChild(new FlipButton(this, resolveDrawable("selector_button_config"), -1, menuListener));
		}
	}

	private PageViewHelper buildTitleBar(String title, View.OnClickListener helpListener, View.OnClickListener menuListener) {
		PageViewHelper bar = new PageViewHelper(this);
		bar.gravityHelper.setGravity(Gravity.CENTER_VERTICAL);
		OptimalTextView label = createTitleLabel(title, textSizeMedium, R.color.dorado);
		// Weight 1 makes the title, not the buttons, take the spare room in the bar.
		label.sizer.setWeight(1);
		titleText = label.textHelper;
		addTitleControls(bar, label, helpListener, menuListener);
		return bar;
	}

	/**
	 * The side panel on the left: its content (hidden until the menu button shows it) beside a
	 * column with help, the title and the menu button. It replaces whatever sideOverlay held.
	 */
	public void buildSideLayout(String title, View.OnClickListener helpListener, View.OnClickListener menuListener, View content) {
		sideOverlay.removeAllViews();
		sidePanel = new HelperLinearLayout(this);
		sidePanel.sizer.wrapWidthMatchHeight();
		sideContent = buildPanelContent(content);
		VerticalLayout bar = new VerticalLayout(this);
		// The side bar is 2 units wide and as tall as the side panel.
		bar.sizer.setWidthUnitsMatchHeight(2);
		bar.gravityHelper.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		OptimalTextView label = createTitleLabel(title, textSizeSmall, R.color.dorado);
		sideTitleText = label.textHelper;
		addTitleControls(bar, label, helpListener, menuListener);
		sidePanel.addChild(sideContent).addChild(bar);
	}

	public void clearPanels() {
		// Empties both overlays; the panel fields still point at the old views until the next
		// build.
		titleOverlay.removeAllViews();
		sideOverlay.removeAllViews();
	}

	/** Back to the menu; it touches no view, so the oracle loops may call it. */
	public void returnToMainMenu() {
		// CLEAR_TOP returns to an existing menu and drops the screens above it, and finish ends
		// this one as well.
		Intent intent = new Intent(appContext, FittedMainMenu.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/** Opens the line detail of the code at the line (0 and 7 for the whole hexagrams). */
	public void openVerticalText(String code, int line) {
		Intent intent = new Intent(appContext, VerticalFastText.class);
		intent.putExtra("cod_hex", code);
		intent.putExtra("selec_linea", line);
		startActivity(intent);
	}

	/** Asks FittedConfirm to confirm the action; the answer comes back to onActivityResult. */
	public void startConfirmActivity(String text, int action) {
		Intent intent = new Intent(appContext, FittedConfirm.class);
		intent.putExtra("selec_text", text);
		intent.putExtra("cod_act", action);
		// Request code 1 is the code onActivityResult receives with the answer.
		startActivityForResult(intent, 1);
	}
}
