/*
 * Builds one inflated card that shows a featured hairdresser on top and a horizontal list of
 * further hairdressers below. bindHairdresser takes the first entry of a list as the featured one,
 * styles it by department and rest status, and passes the remainder to updateList. updateList
 * merges that remainder into the shared hairdressers list according to loadState and refreshes the
 * adapter. The two static request methods post to the server and hand the card to response
 * handlers. The click and scroll listeners each hold the card and read its package and public
 * fields, such as context and currentHairdresser.
 */
package com.calvilin.consumer.ui.time.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.time.adapter.HairdresserAdapter;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.view.HorizontalListView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public final class HairdresserCardView {
	private RoundedImageView shopPhotoView;
	private RoundedImageView shopLogoView;
	private TextView nicknameView;
	private ImageView sexIcon;
	private RoundedImageView hairdresserPhoto;
	public HorizontalListView recommendList;
	private RoundedImageView restBadge;
	private TextView stationView;
	private Button shopButton;
	private TextView statusView;
	private TextView departmentView;
	private Button detailButton;
	private FrameLayout contentLayout;
	private LinearLayout topLayout;
	private LinearLayout emptyLayout;
	private LinearLayout listEmptyLayout;
	public HairdresserAdapter adapter;
	public View rootView;
	public Context context;
	/**
	 * Featured hairdresser set by bindHairdresser; it stays null until a non-empty list has been
	 * bound.
	 */
	Hairdresser currentHairdresser;
	ProgressDialog progressDialog;
	/**
	 * Shared list backing the adapter; the same list object is given to the adapter when it is
	 * created.
	 */
	public List<Hairdresser> hairdressers = new ArrayList<Hairdresser>();
	/**
	 * Paging state: page and pageSize drive both requests, and totalPages is updated only by a
	 * non-empty bind.
	 */
	public int page = 1;
	public int pageSize = 10;
	public int totalPages = 1;
	int idleCount = 0;

	/**
	 * Starts at 1, so the first updateList appends the incoming entries.
	 */
	public int loadState = 1;
	public boolean isLoading;
	/**
	 * Handed to the adapter so that item actions come back to this card.
	 */
	private ResultCallback actionHandler = new HairdresserActionHandler(this);

	public HairdresserCardView(Context context) {
		this.rootView = LayoutInflater.from(context).inflate(R.layout.item_hairdresser_layout, null);
		this.context = context;

		shopPhotoView = (RoundedImageView) rootView.findViewById(R.id.shop_photo_view);
		shopLogoView = (RoundedImageView) rootView.findViewById(R.id.shop_logo_view);
		nicknameView = (TextView) rootView.findViewById(R.id.hairdresser_name_view);
		sexIcon = (ImageView) rootView.findViewById(R.id.sex_icon);
		hairdresserPhoto = (RoundedImageView) rootView.findViewById(R.id.hairdresser_photo_view);
		restBadge = (RoundedImageView) rootView.findViewById(R.id.rest_badge_view);
		recommendList = (HorizontalListView) rootView.findViewById(R.id.recommend_list_view);
		stationView = (TextView) rootView.findViewById(R.id.hairdresser_station_view);
		shopButton = (Button) rootView.findViewById(R.id.shop_badge_button);
		statusView = (TextView) rootView.findViewById(R.id.hairdresser_status_view);
		departmentView = (TextView) rootView.findViewById(R.id.hairdresser_department_view);
		detailButton = (Button) rootView.findViewById(R.id.detail_badge_button);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.content_layout);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.head_layout);
		topLayout = (LinearLayout) rootView.findViewById(R.id.top_layout);

		listEmptyLayout = (LinearLayout) rootView.findViewById(R.id.list_empty_layout);

		// Every listener keeps this card and reads its fields only when an event fires.
		this.shopPhotoView.setOnClickListener(new ShopDetailsClickListener(this));
		this.shopButton.setOnClickListener(new ShopBadgeClickListener(this));
		this.hairdresserPhoto.setOnClickListener(new HairDetailClickListener(this));
		detailButton.setOnClickListener(new HairDetailButtonClickListener(this));
		recommendList.setOnItemClickListener(new HairItemClickListener(this));
		recommendList.setOnScrollStateChangedListener(new HairScrollListener(this));
	}

	/**
	 * Checks for null and for a dialog that is already closed, so it can be called at any time.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Requests page 1 with a size of page*pageSize, so every page loaded so far returns in one
	 * response; for example page 3 with size 10 asks for 30 entries.
	 */
	static void requestTopHairdressers(HairdresserCardView card, String staffId) {
		RequestParams params = new RequestParams();
		params.put("staffid", staffId);
		params.put("curpage", 1);
		params.put("pagesize", card.page * card.pageSize);
		AsyncHttpClient.post("/guke-home/index/hairdresserIsTop", params,
				new HairRefreshHandler(card));
	}

	static void requestHairdressers(HairdresserCardView card) {
		// Any earlier dialog is dismissed first, so only one dialog is shown at a time.
		card.dismissProgress();
		card.progressDialog = new ProgressDialog(card.context,
				R.style.progress_dialog_style);
		card.progressDialog.setTitle("稍等");
		card.progressDialog.setMessage("数据加载中...");
		card.progressDialog.setCancelable(true);
		card.progressDialog.setIndeterminate(true);
		card.progressDialog.show();
		// Unlike the top request, this asks only for the current page of pageSize entries.
		RequestParams params = new RequestParams();
		params.put("curpage", card.page);
		params.put("pagesize", card.pageSize);
		AsyncHttpClient.post("/guke-home/index/index", params,
				new HairMoreHandler(card));
	}

	/**
	 * A null or empty list only shows the empty layout, leaving totalPages, the shared list and
	 * isLoading unchanged.
	 */
	public final void bindHairdresser(List<Hairdresser> list,
			int totalPages) {
		if (list == null || list.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.VISIBLE);
			this.totalPages = totalPages;
			Logger.logInfo("list1===" + list.size());
			// This removes from the list passed in, so the list must be mutable; when the shared
			// hairdressers list is passed, the featured entry leaves it too.
			currentHairdresser = list.remove(0);
			this.shopPhotoView.setTag(currentHairdresser);
			this.hairdresserPhoto.setTag(currentHairdresser);
			this.nicknameView.setText(currentHairdresser.getNickname());
			this.stationView.setText(currentHairdresser.getStation());
			// Sex 1 selects the male image options; any other value falls through to the female
			// options.
			if (currentHairdresser.getSex() == 1) {
				UILApplication
						.getInstance()
						.getImageLoader()
						.displayImage(currentHairdresser.getPhoto(),
								hairdresserPhoto,
								ImageOptions.maleOptions);
			} else {
				UILApplication
						.getInstance()
						.getImageLoader()
						.displayImage(currentHairdresser.getPhoto(),
								hairdresserPhoto, ImageOptions.femaleOptions);
			}

			UILApplication
					.getInstance()
					.getImageLoader()
					.displayImage(currentHairdresser.getShop_logo(),
							shopLogoView, ImageOptions.shopLogoOptions);

			// Only departments 1, 2 and 3 set the label and backgrounds; any other value keeps
			// whatever an earlier bind set.
			if (currentHairdresser.getDepartment() == 1) {
				departmentView.setText("美发师");
				// Isrest 1 is treated as working ("上班"), and every other value as resting ("休息").
				if (currentHairdresser.getIsrest() == 1) {
					statusView
							.setBackgroundResource(R.drawable.button_status_work);
					departmentView
							.setBackgroundResource(R.drawable.button_workstatus_work);
				} else {
					statusView
							.setBackgroundResource(R.drawable.button_status_rest);
					departmentView
							.setBackgroundResource(R.drawable.button_workstatus_rest);
				}

			}

			if (currentHairdresser.getDepartment() == 2) {
				departmentView.setText("美容师");
				if (currentHairdresser.getIsrest() == 1) {
					statusView
							.setBackgroundResource(R.drawable.button_status_work_2);
					departmentView
							.setBackgroundResource(R.drawable.button_workstatus_work_2);
				} else {
					statusView
							.setBackgroundResource(R.drawable.button_status_rest_2);
					departmentView
							.setBackgroundResource(R.drawable.button_workstatus_rest_2);
				}
			}

			if (currentHairdresser.getDepartment() == 3) {
				departmentView.setText("美甲师");
				if (currentHairdresser.getIsrest() == 1) {
					statusView
							.setBackgroundResource(R.drawable.button_status_work_3);
					departmentView
							.setBackgroundResource(R.drawable.button_workstatus_work_3);
				} else {
					statusView
							.setBackgroundResource(R.drawable.button_status_rest_3);
					departmentView
							.setBackgroundResource(R.drawable.button_workstatus_rest_3);
				}
			}

			if (currentHairdresser.getIsrest() == 1) {
				statusView.setText("上班");
				// Resource 0 clears the rest badge image.
				restBadge.setImageResource(0);
				if (currentHairdresser.getSex() == 1) {
					sexIcon.setImageResource(R.drawable.male_worker);
				} else {
					sexIcon.setImageResource(R.drawable.female_worker);
				}
			} else {
				if (currentHairdresser.getSex() == 1) {
					sexIcon.setImageResource(R.drawable.male_rest);
				} else {
					sexIcon.setImageResource(R.drawable.female_rest);
				}

				statusView.setText("休息");
				// Resting hairdressers get light grey text across all four labels.
				nicknameView.setTextColor(0xFFF9F7F7);
				stationView.setTextColor(0xFFF9F7F7);
				statusView.setTextColor(0xFFF9F7F7);
				departmentView.setTextColor(0xFFF9F7F7);
				restBadge.setImageResource(R.drawable.rest_image);
			}
			updateList(list);
		}

	}

	// loadState 1 or less appends, 3 replaces, any other value keeps the list as it is
	final void updateList(List<Hairdresser> list) {

		if (loadState <= 1) {
			hairdressers.addAll(list);
		}

		if (loadState == 3) {
			hairdressers.clear();
			hairdressers.addAll(list);
		}

		// The placeholder depends on the whole shared list after merging, not only on the incoming
		// entries.
		if (hairdressers.size() == 0) {
			listEmptyLayout.setVisibility(View.VISIBLE);
		} else {
			listEmptyLayout.setVisibility(View.GONE);
		}

		// The adapter is created once; later calls hand it the same shared list again.
		if (this.adapter == null) {
			adapter = new HairdresserAdapter(context, hairdressers, this.actionHandler);
			this.recommendList.setAdapter(adapter);
		} else {
			this.adapter.setHairdressers(hairdressers);
		}

		contentLayout.setVisibility(View.VISIBLE);
		isLoading = false;
	}

}
