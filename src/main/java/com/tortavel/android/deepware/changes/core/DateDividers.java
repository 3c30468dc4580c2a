/*
 * Groups time-stamped items under headings such as today, yesterday, last week or previous years.
 * The constructor lays down labeled boundary instants. buildDividers sorts them newest first,
 * merges equal ones and pairs each with the next older one as a DividerRange row. addDividerView
 * offers a time to the rows in order; the first row whose span holds it adds its heading to the
 * layout and is then marked shown, so it never adds the heading again. The headings read as
 * dividers only when items are passed newest first.
 */
package com.tortavel.android.deepware.changes.core;

import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.trial.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

class DateDividers {
	final TabbedStored stored;
	/**
	 * Holds DividerEntry boundaries; after buildDividers they are sorted newest first, with no two
	 * equal instants.
	 */
	List dividers;
	List rows;
	public DateDividers(TabbedStored stored) {
		this.stored = stored;
		dividers = new ArrayList();
		rows = new ArrayList();
		long sot = startOfToday();
		// The newest bound is the time of construction, so an item stamped later falls in no row
		// and gets no heading.
		dividers.add(new DividerEntry(this, System.currentTimeMillis(), stored.getString(R.string.divider_today)));
		dividers.add(new DividerEntry(this, sot, stored.getString(R.string.divider_yesterday)));
		dividers.add(new DividerEntry(this, sot - 24*60*60*1000, stored.getString(R.string.divider_thedaybeforeyesterday)));
		dividers.add(new DividerEntry(this, sot - 48*60*60*1000, stored.getString(R.string.divider_previous_days)));
		dividers.add(new DividerEntry(this, startOfWeek(), stored.getString(R.string.divider_last_week)));
		dividers.add(new DividerEntry(this, startOfWeek()-7*24*60*60*1000, stored.getString(R.string.divider_previous_weeks)));
		dividers.add(new DividerEntry(this, startOfMonth(), stored.getString(R.string.divider_previous_months)));
		dividers.add(new DividerEntry(this, startOfYear(), stored.getString(R.string.divider_previous_years)));
		// The entry at 0 only closes the oldest row from below; each row takes the newer
		// boundary's label, so this label never shows.
		dividers.add(new DividerEntry(this, 0, stored.getString(R.string.none)));
		buildDividers();
	}
	protected void buildDividers() {
		// sort dividers
		Collections.sort(dividers, new DividerComparator(this));
		// merge dividers with the same millis from back to front
		for(int i = dividers.size()-2; i>=0; i--) {
			// Collections.sort is stable, so among equal instants the entry inserted first stays
			// at i and the later one is dropped. On the 3rd of a month, sot minus 48 hours equals
			// startOfMonth, so previous_days is kept and previous_months goes. Walking from the
			// back keeps i valid after each removal.
			if(((DividerEntry)(dividers.get(i))).getMillis() == ((DividerEntry)(dividers.get(i+1))).getMillis()) {
				dividers.remove(i+1);
			}
		}
		// convert remaining dividers to rows
		for(int i=0; i<dividers.size()-1; i++) {
			// append pairs of dividers as rows
			rows.add(new DividerRange(this, ((DividerEntry)(dividers.get(i))).getMillis(), ((DividerEntry)(dividers.get(i+1))).getMillis(),
					((DividerEntry)(dividers.get(i))).getLabel()));
		}
	}
	public void clearFlags(long targetMillis) {
		// iterate through dividers and send targetMillis to every one
		for(int i=0; i<rows.size(); i++) {
			((DividerRange)(rows.get(i))).claim(targetMillis);
		}
	}
	/**
	 * Both bounds are exclusive, so an item exactly at a boundary, such as midnight today, gets no
	 * heading.
	 */
	public void addDividerView(HelperLinearLayout tower, long targetMillis) {
		// iterate until a flag matches
		for(int i=0; i<rows.size(); i++) {
			if(((DividerRange)(rows.get(i))).claim(targetMillis)) {
				tower.addView(stored.createTitleLabel(((DividerRange)(rows.get(i))).getLabel(), TabbedStored.textSizeSmall, R.color.gris_1));
				clearFlags(targetMillis);
				break;
			}
		}
	}
    public long startOfToday() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
    public long startOfWeek() {
        Calendar calendar = new GregorianCalendar();
        // Moves to the locale's first day of the current week, at or before today; the time fields
        // are zeroed after it.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();    	
    }
    public long startOfMonth() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
    public long startOfYear() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.MONTH, 0);
    	calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
