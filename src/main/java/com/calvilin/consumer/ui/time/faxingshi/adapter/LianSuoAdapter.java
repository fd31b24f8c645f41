package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.ui.time.faxingshi.unit.LianSuo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** The Class LianSuoAdapter. */
public final class LianSuoAdapter extends BaseAdapter {

	/** The context. */
	Context context;

	/** The lian suos. */
	private List<LianSuo> lianSuos;

	/** The image loader. */
	private ImageLoader imageLoader;

	/**
	 * Instantiates a new lian suo adapter.
	 * 
	 * @param context
	 *            the context
	 * @param objects
	 *            the objects
	 */
	public LianSuoAdapter(Context context, List<LianSuo> objects) {
		super();
		this.context = context;
		this.lianSuos = objects;
		this.imageLoader = UILApplication.getInstance().getImageLoader();

	}

	/**
	 * Gets the count.
	 * 
	 * @return the count
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// Two shops fit in each row, and the count is rounded up. For example, 5 shops give 5 / 2
		// + 1 = 3 rows, 4 shops give 2, and an empty list gives 0.
		int size = lianSuos.size();
		if (size % 2 == 0) {
			return size / 2;
		} else {
			return size / 2 + 1;
		}
	}

	/**
	 * Gets the item.
	 * 
	 * @param position
	 *            the position
	 * @return the item
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return lianSuos.get(position);
	}

	/**
	 * Gets the item id.
	 * 
	 * @param position
	 *            the position
	 * @return the item id
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Gets the view.
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return the view
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LianSuoViewHolder mViewHolder;
		// The row is inflated and looked up once. Later binds reuse the holder stored as the
		// view's tag.
		if (convertView == null) {
			mViewHolder = new LianSuoViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lian_suo, null);
			mViewHolder.locationText = (TextView) convertView
					.findViewById(R.id.lian_suo_loction_tv);
			mViewHolder.logoImage = (RoundedImageView) convertView
					.findViewById(R.id.lian_suo_logo_iv);
			mViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.lian_suo_name_tv);
			mViewHolder.childNameText = (TextView) convertView
					.findViewById(R.id.lian_suo_child_name_tv);
			mViewHolder.locationText2 = (TextView) convertView
					.findViewById(R.id.lian_suo_loction2_tv);
			mViewHolder.logoImage2 = (RoundedImageView) convertView
					.findViewById(R.id.lian_suo_logo_iv2);
			mViewHolder.nameText2 = (TextView) convertView
					.findViewById(R.id.lian_suo_name2_tv);
			mViewHolder.childNameText2 = (TextView) convertView
					.findViewById(R.id.lian_suo_child_name2_tv);
			mViewHolder.secondItemLayout = (RelativeLayout) convertView
					.findViewById(R.id.lian_suo_rl2);
			convertView.findViewById(R.id.tv_mid);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (LianSuoViewHolder) convertView.getTag();
		}
		
		// each row shows two items: position * 2 and position * 2 + 1
		if((position<<1)<lianSuos.size()){
			// position << 1 equals position * 2, so row 2 reads shops 4 and 5.
			final LianSuo frontLianSuo = this.lianSuos.get(position <<1 );
			mViewHolder.nameText.setText(frontLianSuo.getName());
			mViewHolder.childNameText.setText(frontLianSuo.getChild_name());
			// Province and city are joined with no separator.
			mViewHolder.locationText.setText(frontLianSuo.getProvince()+frontLianSuo.getCity());
			imageLoader.displayImage(frontLianSuo.getLogo(),
					mViewHolder.logoImage, ImageOptions.shopLogo);
			// A new listener is made on each bind, so a recycled row opens the shop it now shows.
			mViewHolder.logoImage.setOnClickListener(new LianSuoLeftClickListener(this, frontLianSuo));
			// The right slot is hidden only on the last row of an odd-sized list. For example,
			// with 5 shops, row 2 holds index 4; since 5 == 4 + 1, index 5 is never read.
			if (lianSuos.size() % 2 != 0 && lianSuos.size() == (position << 1) + 1) {
				mViewHolder.secondItemLayout.setVisibility(View.GONE);
			} else {
				mViewHolder.secondItemLayout.setVisibility(View.VISIBLE);
				final LianSuo afterLianSuo = this.lianSuos.get((position << 1) + 1);
				mViewHolder.nameText2.setText(afterLianSuo.getName());
				mViewHolder.childNameText2.setText(afterLianSuo.getChild_name());
				mViewHolder.locationText2.setText(afterLianSuo.getProvince()+afterLianSuo.getCity());

				imageLoader.displayImage(afterLianSuo.getLogo(),
						mViewHolder.logoImage2, ImageOptions.shopLogo);
				mViewHolder.logoImage2.setOnClickListener(new LianSuoRightClickListener(this, afterLianSuo));
			}
		}
		return convertView;
	}
}
