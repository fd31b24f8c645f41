/*
 * Builds the shared image-loader display options once, when the class is first used, and keeps
 * them in static fields that view code passes with each load. Every field but emptyOptions comes
 * from build with one drawable, so fields that name the same drawable behave alike and differ from
 * the others only in their placeholder. All options cache in memory and on disk and decode to
 * RGB_565.
 */
package com.calvilin.consumer.config;

import android.graphics.Bitmap;

import com.calvilin.consumer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Display options of the image loader, one per kind of picture. Each shows its placeholder while
 * loading, for an empty url and on failure; emptyOptions shows nothing.
 */
public final class ImageOptions {
	public static DisplayImageOptions avatarOptions = build(R.drawable.list_user);
	public static DisplayImageOptions ownAvatarSex1 = build(R.drawable.boy);
	public static DisplayImageOptions ownAvatarDefault = build(R.drawable.girl);
	public static DisplayImageOptions peerAvatarSex1 = build(R.drawable.male_worker);
	public static DisplayImageOptions peerAvatarDefault = build(R.drawable.female_worker);
	public static DisplayImageOptions maleOptions = build(R.drawable.boy);
	public static DisplayImageOptions femaleOptions = build(R.drawable.girl);
	public static DisplayImageOptions maleAvatar = build(R.drawable.male_worker);
	public static DisplayImageOptions femaleAvatar = build(R.drawable.female_worker);
	public static DisplayImageOptions voiceOptions = build(R.drawable.list_user);
	public static DisplayImageOptions cardLogo = build(R.drawable.shop_default);
	public static DisplayImageOptions logoOptions = build(R.drawable.shop_default);
	public static DisplayImageOptions shopLogo = build(R.drawable.shop_default);
	public static DisplayImageOptions shopLogoOptions = build(R.drawable.shop_default);
	public static DisplayImageOptions shopPhotoOptions = build(R.drawable.default_picture);
	public static DisplayImageOptions shopPicture = build(R.drawable.default_picture);
	public static DisplayImageOptions displayOptions = build(R.drawable.default_picture);
	public static DisplayImageOptions options = build(R.drawable.default_picture);
	public static DisplayImageOptions pictureOptions = build(R.drawable.default_picture);
	public static DisplayImageOptions photo = build(R.drawable.product_detail_page_place_holder);
	public static DisplayImageOptions photoOptions = build(R.drawable.product_detail_page_place_holder);
	public static DisplayImageOptions largePhoto = build(R.drawable.loading);
	/**
	 * Only caching and RGB_565 are set: there is no placeholder and no view reset, so the view
	 * keeps its current image until the load ends, and the scale type stays the library default.
	 */
	public static DisplayImageOptions emptyOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * The one drawable covers loading, a null or empty url and a failed load.
	 * resetViewBeforeLoading makes a reused list row show the placeholder instead of its previous
	 * picture, EXACTLY decodes down to the target view size, and RGB_565 stores 2 bytes per pixel
	 * instead of 4 and drops alpha.
	 */
	private static DisplayImageOptions build(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
