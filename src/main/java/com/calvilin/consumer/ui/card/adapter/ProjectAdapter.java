/*
 * List adapter for one history record's projects, shown in the nested list that
 * ProjectExpandClickListener fills. Each row shows the project info, the sum of its payments and
 * its own nested PayAdapter list. Every row except the last has a divider under it.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Pay;
import com.calvilin.consumer.bean.Project;
import com.calvilin.consumer.view.NoScrollListView;

import java.util.List;

public final class ProjectAdapter extends BaseAdapter {
	private Context context;
	private List<Project> projects;

	public ProjectAdapter(Context context, List<Project> projects) {
		this.context = context;
		this.projects = projects;
	}

	@Override
	public final int getCount() {
		return projects.size();
	}

	@Override
	public final Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProjectViewHolder holder = new ProjectViewHolder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.card_consumehistory_subitem, null);
		holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
		holder.payList = (NoScrollListView) convertView
				.findViewById(R.id.payList);
		holder.totalText = (TextView) convertView.findViewById(R.id.totalText);
		holder.divider = (ImageView) convertView.findViewById(R.id.divider);
		convertView.setTag(holder);

		Project project = projects.get(position);
		// Payments are summed in a float, so 10.5 and 20 give "30.5", and a project with no
		// payments shows "0.0".
		float total = 0;
		List<Pay> pay = project.getPay();
		if (pay != null && pay.size() != 0)
			for (Pay p : pay)
				total += p.getMoney();
		holder.totalText.setText(total + "");
		holder.titleText.setText(project.getInfo());
		// 最后一个不显示横线
		if (position == projects.size() - 1)
			holder.divider.setVisibility(View.GONE);
		else
			holder.divider.setVisibility(View.VISIBLE);
		// 付款方式
		PayAdapter adapter = new PayAdapter(context, project.getPay());
		// Each row's nested list gets its own adapter, built from the same project.getPay() list
		// even when that list is null.
		holder.payList.setAdapter(adapter);
		return convertView;
	}
}
