/*
 * Lists the text choices for one position of the query code as buttons in a scrolling column, and
 * highlights every choice equal to the text cached for that position and digit. onCreate reads the
 * position from the intent. layoutContent reloads currentQuery before using it, then places a
 * title for that position to the left of the list in the horizontal sectionView.
 */
package com.tortavel.android.deepware.changes.core;

import android.os.Bundle;

import com.tortavel.android.deepware.changes.layout.AutoScrollView;
import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.LabelButton;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.trial.R;

import java.util.List;

public class FittedBodyChooser extends BaseSectionActivity {

    int selectedLine;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no extra the position is 0, for which ColorCode.digitAt returns "*", so the lookups
        // below then receive "*" as the digit.
        selectedLine = this.getIntent().getIntExtra("selec_linea", 0);
    }

    @Override
    public void layoutContent() {
        hideContent();
        this.sectionView.removeAllViews();
        sectionView.setHorizontal();
        loadQuery(getIntent());
        String storedName = this.loadCachedText(selectedLine, currentQuery.getCode().digitAt(selectedLine));
        HelperLinearLayout buttonContainer = new HelperLinearLayout(this);
        buttonContainer.sizer.wrapWidthMatchHeight();
        buttonContainer.gravityHelper.center();
        buttonContainer.sizer.setBackgroundRes(R.color.dorado_25_alpha);

        AutoScrollView scroller = new AutoScrollView(this);
        scroller.sizer.wrapWidthMatchHeight();

        VerticalLayout pageLayout = new VerticalLayout(this);
        pageLayout.sizer.wrapWidthMatchHeight();
        pageLayout.gravityHelper.center();
        pageLayout.paddingHelper.setPaddingAll(quarterUnit-padding1);
        List list = hexagramTexts.getBodyList(selectedLine, currentQuery.getCode().digitAt(selectedLine));
        for (int index = 0; index < list.size(); index++) {
            String characterName = (String) list.get(index);
            CellButton button = new CellButton(this);
            this.styleTextView(button, 6, 1);
            button.textHelper.setText(characterName);
            button.setOnClickListener(new BodyChoiceClickListener(this,	selectedLine, currentQuery.getCode().digitAt(selectedLine), characterName));
            // A match gets the hover background and bold text, and every entry equal to the cached
            // text is marked this way.
            if (storedName.equals(characterName)) {
                button.sizer.setBackgroundRes(resolveDrawable("bg_dorado_hover"));
                button.textHelper.setBoldStyle();
            } else
                button.sizer.setBackgroundRes(resolveDrawable("selector_dorado"));
            pageLayout.addView(button);
        }


        // The list sits inside the scroller, which sits inside the tinted container, so only the
        // list scrolls while the title added beside it stays fixed.
        scroller.addView(pageLayout);
        buttonContainer.addView(scroller);

        LabelButton sectionTitle = this.createTextButton(appendPlacement(selectedLine, currentQuery.getCode().digitAt(selectedLine)), this.textSizeSmall, 7, R.color.gris_1);
        this.sectionView.addView(sectionTitle);
        this.sectionView.addView(buttonContainer);

        this.showContent();
    }
}
