/*
 * Binds the caller's list of Hobby beans to item_hobby rows. Recycled rows are reused through the
 * HobbyListHolder kept in each view's tag. Each row shows the hobby name, and isCheck chooses
 * between the selected_job_bg background with dusty_white text and the hobby_bg background with
 * grapy text. The check icon is hidden in both states. The list reference is kept as given, so the
 * adapter reads the caller's current contents each time.
 */
package com.calvilin.consumer.ui.me.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Hobby;

import java.util.List;

public final class HobbyListAdapter extends BaseAdapter {
	private Context context;
	private List<Hobby> hobbies;

	public HobbyListAdapter(final Context context, final List<Hobby> hobbies) {
		this.hobbies = hobbies;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.hobbies.size();
	}

	@Override
	public Object getItem(int position) {
		return this.hobbies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever earlier items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HobbyListHolder holder;

		if (v == null) {
			v = LayoutInflater.from(this.context).inflate(R.layout.item_hobby, null);
			holder = new HobbyListHolder();
			holder.nameView = (TextView) (v.findViewById(R.id.name));
			holder.checkIcon = (ImageView) v.findViewById(R.id.img);
			v.setTag(holder);
		} else {
			holder = (HobbyListHolder) v.getTag();
		}
		Hobby hobby = this.hobbies.get(position);
		holder.nameView.setText(hobby.getName());
		if (hobby.isCheck()) {
			holder.checkIcon.setVisibility(View.GONE);
			holder.nameView.setBackgroundResource(R.drawable.selected_job_bg);
			holder.nameView.setTextColor(this.context.getResources().getColor(R.color.dusty_white));
		} else {
			holder.nameView.setTextColor(this.context.getResources().getColor(R.color.grapy));
			holder.checkIcon.setVisibility(View.GONE);
			holder.nameView.setBackgroundResource(R.drawable.hobby_bg);
		}
		return v;
	}
}
