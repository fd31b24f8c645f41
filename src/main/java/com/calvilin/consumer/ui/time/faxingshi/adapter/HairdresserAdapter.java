/*
 * Binds a list of StylistPair entries to a ListView with two stylist columns per row, one row per
 * pair. getView inflates item_fxs_choice only for a fresh row and caches its child views in a
 * HairdresserViewHolder stored as the view tag. It then fills the left column from stylist1 and
 * the right column from stylist2, and hides the right column when stylist2 is null. Avatars load
 * asynchronously through the ImageLoader taken from UILApplication, using separate image options
 * for each sex. Tapping an avatar gives that stylist and this adapter to StylistClickListener or
 * SecondStylistClickListener, which read context and shopId from the adapter to open the detail
 * screen.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.ui.time.faxingshi.unit.Stylist;
import com.calvilin.consumer.ui.time.faxingshi.unit.StylistPair;
import com.calvilin.consumer.utils.Logger;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Each row shows the two stylists of one StylistPair entry. shopId is not used for display here;
 * the click listeners pass it on to the detail screen.
 */
public final class HairdresserAdapter extends BaseAdapter {
	
	/**
	 * Package-private, like shopId, because the click listeners read both fields from the adapter
	 * when they start the detail activity.
	 */
	Context context;
	/**
	 * The adapter keeps the caller's list reference rather than a copy, so changes to that list
	 * appear after notifyDataSetChanged.
	 */
	private List<StylistPair> stylists;
	private ImageLoader imageLoader;
	String shopId ;
	public HairdresserAdapter(Context context, List<StylistPair> stylists,
			 String mshopId) {
		super();
		this.context = context;
		this.stylists = stylists;
		this.shopId = mshopId;
		this.imageLoader = UILApplication.getInstance().getImageLoader();
		new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.list_user).showImageOnFail(R.drawable.list_user)
				.resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.list_user).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**
	 * Multiplies 17 by the font scaledDensity and rounds to the nearest pixel: at scaledDensity
	 * 2.0 that is 17 * 2 + 0.5 = 34.5, and the int cast truncates it to 34.
	 */
	private int dpToPx(float dp) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		int px =  (int)(17 * scale + 0.5f);
		return px;
	}
	
	@Override
	public final int getCount() {
		// There is one row per StylistPair entry, so the row count equals the list size.
		return stylists.size();
	}

	@Override
	public final Object getItem(int position) {
		return stylists.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are plain positions, so an id belongs to the row slot and not to a particular
		// stylist pair.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HairdresserViewHolder holder;
		// Only a freshly inflated row looks up its child views. A recycled row reuses the holder
		// from its tag, so every value set below must be set again for each position.
		if (null == convertView) {
			holder = new HairdresserViewHolder(this);
			// item_hairdresser is the home page's row; this two-stylist column is item_fxs_choice
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fxs_choice, null);
			holder.specialtyText = (TextView) convertView.findViewById(R.id.stylist1_special_tv);
			holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.stylist1_avatar_iv);
			holder.departmentIcon = (ImageView) convertView.findViewById(R.id.stylist1_class_icon_iv);
			holder.restText = (TextView) convertView.findViewById(R.id.stylist1_rest_tv);
			holder.stationText = (TextView) convertView.findViewById(R.id.stylist1_station_tv);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.stylist1_nickname_tv);
			holder.specialtyText2 = (TextView) convertView.findViewById(R.id.stylist2_special_tv);
			holder.avatarImage2 = (RoundedImageView) convertView.findViewById(R.id.stylist2_avatar_iv);
			holder.departmentIcon2 = (ImageView) convertView.findViewById(R.id.stylist2_class_icon_iv);
			
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.stylist1_sex_iv);
			holder.sexIcon2 = (ImageView) convertView.findViewById(R.id.stylist_sex_iv);
			holder.nicknameText2 = (TextView)convertView.findViewById(R.id.stylist2_nickname_tv);
			holder.stationText2 = (TextView) convertView.findViewById(R.id.stylist2_station_tv);
			holder.restText2 = (TextView) convertView.findViewById(R.id.stylist2_rest_tv);
			holder.secondStylistLayout = (RelativeLayout) convertView.findViewById(R.id.stylist2_rl);
			convertView.findViewById(R.id.stylist1_rl);
			holder.firstBackground = (FrameLayout) convertView.findViewById(R.id.stylist1_rest_fl);
			holder.secondBackground = (FrameLayout) convertView.findViewById(R.id.stylist2_rest_fl);
			convertView.setTag(holder);
			
		} else {
			holder = (HairdresserViewHolder) convertView.getTag();
		}
		
		
		StylistPair stylistPair = stylists.get(position);
		final Stylist stylist1 = stylistPair.getStylist1();
		final Stylist stylist2= stylistPair.getStylist2();
		
		holder.specialtyText.setText("擅长:" + stylist1.getSpecialty());
		
		// Any isrest value other than 1 counts as resting: the rest label is shown and the frame
		// gets a translucent gray tint with ARGB alpha 0x96. A value of 1 hides the label and sets
		// a fully transparent color, which clears a tint left over from a recycled row.
		if(stylist1.getIsrest()!=1){
			holder.restText.setVisibility(View.VISIBLE);
			holder.restText.setText("休息中");
			holder.firstBackground.setBackgroundColor(0x96c7c6c6);
		}else{
			holder.restText.setVisibility(View.GONE);
			holder.firstBackground.setBackgroundColor(0x00000000);
		}
	
		// Sex 0 selects the male avatar options and the boy icon; every other value, including
		// unexpected ones, takes the female branch.
		if (stylist1.getSex() == 0) {
			imageLoader.displayImage(stylist1.getPhoto(), holder.avatarImage, ImageOptions.maleAvatar);
			holder.sexIcon.setImageResource(R.drawable.boy);
		}else{
			imageLoader.displayImage(stylist1.getPhoto(), holder.avatarImage, ImageOptions.femaleAvatar);
			holder.sexIcon.setImageResource(R.drawable.girl);
		}

		holder.nicknameText.setText(stylist1.getNickname());
		holder.stationText.setText(stylist1.getStation());
		
		// Department values 1 to 3 each map to their own checked drawable; any other value sets no
		// drawable here.
		if (stylist1.getDepartment() == 1){
			holder.departmentIcon.setBackgroundResource(R.drawable.one_checked);
		}
		if (stylist1.getDepartment() == 2){
			holder.departmentIcon.setBackgroundResource(R.drawable.two_checked);
		}
		if (stylist1.getDepartment() == 3){
			holder.departmentIcon.setBackgroundResource(R.drawable.three_checked);
		}
		
		// A new listener is attached on every bind, so a click always refers to the stylist shown
		// now and not to the one a recycled row held before.
		holder.avatarImage.setOnClickListener(new StylistClickListener(this,
				stylist1));

		// When a second stylist exists, the column is made VISIBLE again because a recycled row
		// may have hidden it. Without one, INVISIBLE is used rather than GONE, so the column keeps
		// its space in the layout.
		if (stylist2 != null) {
			holder.secondStylistLayout.setVisibility(View.VISIBLE);
			holder.specialtyText2.setText("擅长:"
					+ stylist2.getSpecialty());
			if(stylist2.getIsrest()!=1){
				holder.restText2.setVisibility(View.VISIBLE);
				holder.restText2.setText("休息中");
				holder.secondBackground.setBackgroundColor(0x96c7c6c6);
			}else{
				holder.restText2.setVisibility(View.GONE);
				holder.secondBackground.setBackgroundColor(0x00000000);
			}
			
			holder.nicknameText2.setText(stylist2.getNickname());
			// The cast requires the parent of nicknameText2 in item_fxs_choice to be a
			// RelativeLayout; any other parent type throws ClassCastException.
			RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams) holder.nicknameText2.getLayoutParams();
			// getWidth returns 0 until the first nickname view has been laid out, so on a fresh
			// row the last logged value can read 0.
			Logger.logError("lp.width########"+lp.width+"##"+stylist2.getNickname().length()*dpToPx(17.0f)+"###"+holder.nicknameText.getWidth());
			// The width is the character count times dpToPx(17.0f): a 3-character nickname at
			// scaledDensity 2.0 gets 3 * 34 = 102 px.
			lp.width = stylist2.getNickname().length()*dpToPx(17.0f);
			holder.nicknameText2.setLayoutParams(lp);
			holder.nicknameText2.setText(stylist2.getNickname());
			
			holder.stationText2.setText(stylist2.getStation());
			if (stylist2.getSex() == 0) {
				imageLoader.displayImage(stylist2.getPhoto(), holder.avatarImage2, ImageOptions.maleAvatar);
				holder.sexIcon2.setImageResource(R.drawable.boy);
			}else{
				imageLoader.displayImage(stylist2.getPhoto(), holder.avatarImage2, ImageOptions.femaleAvatar);
				holder.sexIcon2.setImageResource(R.drawable.girl);
			}
			if (stylist2.getDepartment() == 1){
				holder.departmentIcon2.setBackgroundResource(R.drawable.one_checked);
			}
			if (stylist2.getDepartment() == 2){
				holder.departmentIcon2.setBackgroundResource(R.drawable.two_checked);
			}
			if (stylist2.getDepartment() == 3){
				holder.departmentIcon2.setBackgroundResource(R.drawable.three_checked);
			}
			
			// Making the second avatar non-focusable leaves it out of focus navigation; it still
			// receives clicks through the listener set below.
			holder.avatarImage2.setFocusable(false);
			holder.avatarImage2.setOnClickListener(new SecondStylistClickListener(this,
					stylist2));
		} else {
			holder.secondStylistLayout.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
}
