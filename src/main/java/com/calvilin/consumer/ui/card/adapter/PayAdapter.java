/*
 * List adapter for one project's payments, where each row shows an amount and a payment type
 * label. ProjectAdapter creates one for each project's nested list, and a null list counts as
 * empty.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Pay;

import java.util.List;

public final class PayAdapter extends BaseAdapter {
	private Context context;
	private List<Pay> pays;

	public PayAdapter(Context context, List<Pay> pays) {
		this.context = context;
		this.pays = pays;
	}

	@Override
	public final int getCount() {
		// ProjectAdapter passes project.getPay() unchecked, and a null list yields zero rows.
		return pays == null ? 0 : pays.size();
	}

	@Override
	public final Object getItem(int position) {
		return pays.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PayViewHolder holder;
		if (convertView == null) {
			holder = new PayViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.card_consumehistory_subitem_item, null);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.amountText);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.typeText);
			convertView.setTag(holder);
		} else {
			holder = (PayViewHolder) convertView.getTag();
		}
		Pay pay = pays.get(position);
		// Appending an empty string prints the amount in its default string form.
		holder.amountText.setText(pay.getMoney() + "");
		String type = pay.getType();
		// The keys are tested as substrings in this order and the first match sets the label, so a
		// type containing both "xianjin" and "jifen" gets the first label. A type that matches
		// none leaves typeText unchanged, which on a recycled row is the earlier payment's label.
		// type must not be null.
		if (type.contains("xianjin"))
			holder.typeText.setText("现金支付");
		else if (type.contains("yinlian"))
			holder.typeText.setText("银联支付");
		else if (type.contains("xiaoka"))
			holder.typeText.setText("消卡支付");
		else if (type.contains("huaka"))
			holder.typeText.setText("划卡支付");
		else if (type.contains("hezuoquan"))
			holder.typeText.setText("合作券支付");
		else if (type.contains("shangchangka"))
			holder.typeText.setText("商场卡支付");
		else if (type.contains("daijinquan"))
			holder.typeText.setText("代金券支付");
		else if (type.contains("jifen"))
			holder.typeText.setText("积分支付");
		else if (type.contains("miandan"))
			holder.typeText.setText("免单");
		return convertView;
	}
}
