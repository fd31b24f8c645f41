/*
 * Holds the bottom bar's four tab views and paints their selected state and the dynamic tab's red
 * dot. The constructor finds each view in the given activity. It lines up labels, icons and both
 * icon arrays in the order home, card, dynamic, me, so index i names the same tab everywhere.
 * selectTab and MainActivity's tab numbers 0 to 3 rely on that order.
 */
package com.calvilin.consumer.ui.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;

import java.util.ArrayList;
import java.util.List;

public final class MainTabs {
	/**
	 * Indexed in the same tab order as labels and icons.
	 */
	private int[] normalIcons = { R.drawable.icon_bottom_home_default, R.drawable.icon_bottom_card_defaultc, R.drawable.icon_bottom_dynamic_default,
			R.drawable.icon_bottom_me_default };
	private List<TextView> labels = new ArrayList<TextView>();
	private List<ImageView> icons = new ArrayList<ImageView>();
	private int[] selectedIcons = { R.drawable.icon_bottom_home_selected, R.drawable.icon_bottom_card_selected, R.drawable.icon_bottom_dynamic_selected,
			R.drawable.icon_bottom_me_selected };
	private Activity activity;
	private ImageView cardIcon;
	private ImageView guideIcon;
	private TextView homeLabel;
	private ImageView homeIcon;
	private TextView guideLabel;
	private TextView cardLabel;
	private ImageView dynamicIcon;
	private TextView dynamicLabel;
	private ImageView redDot;
	public RelativeLayout homeTab;
	public RelativeLayout cardTab;
	public RelativeLayout dynamicTab;
	public RelativeLayout guideTab;

	public MainTabs(Activity activity) {
		this.activity = activity;
		cardIcon = (ImageView) this.activity.findViewById(R.id.iv_card);
		guideIcon = (ImageView) this.activity.findViewById(R.id.iv_guide);
		dynamicTab = (RelativeLayout) this.activity.findViewById(R.id.layout_dynamic);
		homeTab = (RelativeLayout) this.activity.findViewById(R.id.layout_home);
		homeLabel = (TextView) this.activity.findViewById(R.id.tv_shouye);
		homeIcon = (ImageView) this.activity.findViewById(R.id.iv_home);
		guideLabel = (TextView) this.activity.findViewById(R.id.tv_guide);
		cardLabel = (TextView) this.activity.findViewById(R.id.tv_card);
		cardTab = (RelativeLayout) this.activity.findViewById(R.id.layout_card);
		guideTab = (RelativeLayout) this.activity.findViewById(R.id.layout_guide);
		dynamicIcon = (ImageView) this.activity.findViewById(R.id.iv_dynamic);
		dynamicLabel = (TextView) this.activity.findViewById(R.id.tv_dynamic);
		redDot = (ImageView) this.activity.findViewById(R.id.iv_red_point);

		labels.add(homeLabel);
		labels.add(cardLabel);
		labels.add(dynamicLabel);
		labels.add(guideLabel);

		icons.add(homeIcon);
		icons.add(cardIcon);
		icons.add(dynamicIcon);
		icons.add(guideIcon);
	}

	public final void selectTab(int tabNo) {
		// The fixed bound 4 matches the four entries each list and array holds.
		for (int i = 0; i < 4; i++) {
			if (i == tabNo) {
				labels.get(i).setTextColor(-7358720);
				icons.get(i).setImageResource(selectedIcons[i]);
			} else {
				// Unselected labels get -1, opaque white, while the selected one gets the fixed
				// color above.
				labels.get(i).setTextColor(-1);
				icons.get(i).setImageResource(normalIcons[i]);
			}
		}
	}

	/**
	 * The dot shows whenever the two ids differ by equals, so oldDynamic must not be null. Equal
	 * values, such as the "1" and "1" MainActivity passes on a dynamic tab tap, hide it.
	 */
	public final void toggleRedDot(String oldDynamic, String newDynamic) {
		if (oldDynamic.equals(newDynamic)) {
			redDot.setVisibility(View.GONE);
		} else {
			redDot.setVisibility(View.VISIBLE);
		}
	}
}
