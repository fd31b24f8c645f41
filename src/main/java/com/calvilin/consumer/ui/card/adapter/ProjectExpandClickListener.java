/*
 * Tap handler for a history row that toggles the row's nested project list, using the presence of
 * an adapter on that list as the expanded state. Expanding builds a ProjectAdapter from the
 * record's projects and switches the row background. Collapsing hides the list and drops its
 * adapter.
 */
package com.calvilin.consumer.ui.card.adapter;

import com.calvilin.consumer.R;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calvilin.consumer.bean.CardConHistory;
import com.calvilin.consumer.utils.Logger;

/**
 * 点击展开列表
 * 
 *
 */
final class ProjectExpandClickListener implements View.OnClickListener {

	private RelativeLayout rowLayout;
	private ListView projectList;
	private CardConHistory history;
	private CardConHistoryAdapter adapter;

	public ProjectExpandClickListener(CardConHistoryAdapter adapter,
			RelativeLayout rowLayout, ListView projectList,
			CardConHistory history) {
		this.adapter = adapter;
		this.rowLayout = rowLayout;
		this.projectList = projectList;
		this.history = history;

	}

	@Override
	public final void onClick(View v) {

		// No other flag is kept, so clearing the adapter on collapse is what makes the next tap
		// expand again.
		if (projectList.getAdapter() != null) {
			projectList.setVisibility(View.GONE);
			projectList.setAdapter(null);
			rowLayout.setBackgroundResource(R.drawable.card_consumehistory_item_xiangmu_down);
		} else {
			projectList.setVisibility(View.VISIBLE);
			rowLayout.setBackgroundResource(R.drawable.card_consumehistory_item_xiangmu_up);
			
			// Each expand builds a new ProjectAdapter with the outer adapter's context.
			ProjectAdapter proAdapter = new ProjectAdapter(adapter.context,
					history.getProject());
			projectList.setAdapter(proAdapter);
			Logger.logInfo("lv_cardresumes.getHeight()="
					+ projectList.getHeight()
					+ ";lv_cardresumes.getBottom()="
					+ projectList.getBottom());
			
		}
	}

}
