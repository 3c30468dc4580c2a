/*
 * One tab in a tab strip. It holds the label, icon resource, weight, selected flag and click
 * listener, plus a FrameContainer that is reused across builds. setColorFilter tints a mutated
 * icon and sets it as the container's background. buildView refills the container with the label,
 * and for an unselected tab adds the click listener and an inactive-tab image, then wraps the
 * container in a new padded row.
 */
package com.tortavel.android.deepware.changes.core;

import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.tortavel.android.deepware.changes.layout.FitImageView;
import com.tortavel.android.deepware.changes.layout.FrameContainer;
import com.tortavel.android.deepware.changes.layout.HelperLinearLayout;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.trial.R;

public class TabEntry {
	final BaseHexagramActivity host;
	String label = "";
	/**
	 * weight only scales the row's padding in buildView; the row's layout weight is always 1.
	 */
	int weight = 0;
	int iconRes = 0;
	boolean selected = false;
	View.OnClickListener clickListener;
	PorterDuffColorFilter colorFilter;
	/**
	 * Created once and reused by every build, so buildView must detach it from the previous
	 * build's row before adding it to a new one.
	 */
	FrameContainer content;
	public TabEntry(BaseHexagramActivity host, String text, int icon, View.OnClickListener clickListener) {
		this.host = host;
		content = new FrameContainer(host);		
		label = text;
		this.clickListener = clickListener;
		iconRes = icon;
	}
	public int getIconRes() { return iconRes; }
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public void setColorFilter(PorterDuffColorFilter filter) {
		this.colorFilter = filter;
		// An iconRes of 0 means no icon: the filter is kept but no background is set.
		if(iconRes > 0) {
			// icon
			Drawable icon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? host.getResources().getDrawable(getIconRes(), null) : host.getResources().getDrawable(getIconRes());
			// mutate gives this drawable its own state, so the colour filter does not tint other
			// drawables loaded from the same resource.
			icon.mutate();
			icon.setColorFilter(filter);
			content.sizer.setBackgroundDrawable(icon);
		}
	}
	public void setSelected(boolean sel) {
		this.selected = sel;
	}
	public int getWeight() { return weight; }
	public boolean isSelected() { return selected; }
	public HelperLinearLayout buildView() {
		// Clears the previous build's children so repeated builds don't stack labels.
		content.removeAllViews();
		content.sizer.setSizeUnits(3f, 1f);
		OptimalTextView label = new OptimalTextView(host);
		label.textHelper.setTypeface(BaseHexagramActivity.titleFont);
		label.textHelper.setBoldStyle();
		label.textHelper.setTextColorRes(R.color.blanco);
		label.gravityHelper.center();
		label.textHelper.setText(this.label);
		content.addView(label);
		// Only an unselected tab takes clicks; its inactive frame is added after the label, at the
		// same 3 by 1 size units.
		if(!isSelected()) {
			label.setOnClickListener(clickListener);
			FitImageView frame = new FitImageView(host);
			frame.sizer.setSizeUnits(3f, 1f);
			frame.setImageResource(host.resolveDrawable("pestana_inactiva"));
			content.addView(frame);
		}
		HelperLinearLayout root = new HelperLinearLayout(host);
		// Content from an earlier build still stands in that build's row.
		if (content.getParent() != null)
			((ViewGroup) content.getParent()).removeView(content);
		root.sizer.setWeight(1f);
		// Padding is 2.5 × density × weight, truncated: a density of 2 and a weight of 3 give 15
		// px, and a weight of 0 gives none.
		root.paddingHelper.setPaddingAll((int) (2.5f*host.density*getWeight()));
		root.addView(content);
		
		return root;
	}
}
