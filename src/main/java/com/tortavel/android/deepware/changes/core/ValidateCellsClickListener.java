/*
 * On a tap, draws five new random concepts for the hexagram's red code, at levels 4 down to 0, and
 * shows them in the five cells from first to fifth. Each cell whose current text differs from its
 * new concept is first given the selector_gris50 background, so a cell that happens to draw the
 * same concept again keeps its background.
 */
package com.tortavel.android.deepware.changes.core;

import android.view.View;

import com.tortavel.android.deepware.changes.layout.CellButton;
import com.tortavel.android.deepware.changes.model.ColorCode;

/** This class implements a listener to the text views where the code is shown,
 * and will reset text depending on the tapped cell */
public class ValidateCellsClickListener implements View.OnClickListener {
    final HexagramListActivity activity;

    /**
     * Filled in order: firstCell shows level 4, secondCell level 3, and so on down to fifthCell at
     * level 0.
     */
    CellButton firstCell, secondCell, thirdCell, fourthCell, fifthCell;
    /**
     * Only its red code is read, as the key for every concept draw.
     */
    ColorCode               	hexagram;

    public ValidateCellsClickListener (
        HexagramListActivity activity,
        CellButton firstCell,
        CellButton secondCell,
        CellButton thirdCell,
        CellButton fourthCell,
        CellButton fifthCell,
        ColorCode hexagram) {

        this.activity = activity;
        this.firstCell = firstCell;
        this.secondCell = secondCell;
        this.thirdCell = thirdCell;
        this.fourthCell = fourthCell;
        this.fifthCell = fifthCell;
        this.hexagram = hexagram;
    }

    @Override
    public void onClick (View v) {
        String t1 = HexagramListActivity.hexagramTexts.getRandomConcept(4, hexagram.redCode());
        String t2 = HexagramListActivity.hexagramTexts.getRandomConcept(3, hexagram.redCode());
        String t3 = HexagramListActivity.hexagramTexts.getRandomConcept(2, hexagram.redCode());
        String t4 = HexagramListActivity.hexagramTexts.getRandomConcept(1, hexagram.redCode());
        String t5 = HexagramListActivity.hexagramTexts.getRandomConcept(0, hexagram.redCode());
        
        // These comparisons must run before the setText calls below; after them every cell would
        // already equal its new text and no background would change.
        if (!firstCell.getText().equals(t1))
            firstCell.sizer.setBackgroundRes(activity.resolveDrawable ("selector_gris50"));
        
        if (!secondCell.getText().equals(t2))
            secondCell.sizer.setBackgroundRes(activity.resolveDrawable ("selector_gris50"));

        if (!thirdCell.getText().equals(t3))
            thirdCell.sizer.setBackgroundRes(activity.resolveDrawable ("selector_gris50"));

        if (!fourthCell.getText().equals(t4))
            fourthCell.sizer.setBackgroundRes(activity.resolveDrawable ("selector_gris50"));

        if (!fifthCell.getText().equals(t5))
            fifthCell.sizer.setBackgroundRes(activity.resolveDrawable ("selector_gris50"));

        firstCell.textHelper.setText(t1);
        secondCell.textHelper.setText(t2);
        thirdCell.textHelper.setText(t3);
        fourthCell.textHelper.setText(t4);
        fifthCell.textHelper.setText(t5);
    }
}
