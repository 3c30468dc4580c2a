/*
 * Shows a centered yes/no confirmation box: an optional message from the intent's text extra, a
 * fixed question, and two half-width buttons wired to ConfirmOkListener and ConfirmCancelListener.
 * onCreate sets the width divisors and reads the action code and the text before layoutContent
 * builds the box.
 */
package com.tortavel.android.deepware.changes.core;

import android.os.Bundle;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;
import com.tortavel.android.deepware.changes.trial.R;

public class FittedConfirm extends BaseSectionActivity {

    String selectedText = null;
    int actionCode;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setPortraitWidthDivisor(8);
        this.setLandscapeWidthDivisor(15);
        // Defaults to -1 when the intent carries no action code. The text extra is null when
        // absent, which leaves out the message label.
        this.actionCode = this.getIntent().getIntExtra("cod_act", -1);
        this.selectedText = this.getIntent().getStringExtra("selec_text");

    }


    @Override
    public void layoutContent() {
        this.hideContent();
        sectionView.removeAllViews();
        sectionView.gravityHelper.center();
        VerticalLayout confirmBox = new VerticalLayout(this);
        confirmBox.sizer.matchWidthWrapHeight();
        confirmBox.sizer.setBackgroundRes(R.color.dorado_25_alpha);
        // Only top and bottom padding are set, and the width comes from matchWidthWrapHeight.
        confirmBox.paddingHelper.setPaddingTop(padding2);
        confirmBox.paddingHelper.setPaddingBottom(padding2);
        confirmBox.gravityHelper.center();

        if (this.selectedText != null) {
            OptimalTextView messageText = createTitleLabel(this.selectedText, textSizeSmall, R.color.dorado);
            confirmBox.addChild(messageText);
        }

        OptimalTextView dialogue = createTitleLabel(this.getString(R.string.settings_misc_are_you_sure), this.textSizeMedium, R.color.blanco);
        PageViewHelper buttonLayout = new PageViewHelper(this);
        buttonLayout.gravityHelper.center();
        // The row is 6 units wide and each button is 3 by 1, so the two buttons fill it exactly.
        buttonLayout.sizer.setSizeUnits(6, 1);

        CellButton okButton = createBorderedButton(getString(R.string.boton_si), 3, 1, resolveDrawable("selector_dorado"));
        okButton.setOnClickListener(new ConfirmOkListener(this));

        CellButton cancelButton = createBorderedButton(getString(R.string.boton_no), 3, 1, resolveDrawable("selector_gris50"));
        cancelButton.setOnClickListener(new ConfirmCancelListener(this));
        confirmBox.addChild(dialogue).addChild(buttonLayout.addChild(okButton).addChild(cancelButton));

        this.sectionView.addChild(confirmBox);
        this.showContent();
    }
}
