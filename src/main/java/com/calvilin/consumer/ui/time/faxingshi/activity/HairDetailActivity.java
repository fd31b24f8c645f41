/*
 * Shows one stylist: a three-page ViewPager of works, cover and info, a fragment pager, and
 * buttons to call, open the shop or chat. initListeners takes the "hair" extra, builds the three
 * page holders and their adapter, and sends two requests with codes 1 (profile) and 2 (first three
 * works). onResponse fills the holders according to actualRequest and counts replies in
 * loadedCount. When the count reaches 2, it dismisses the progress and attaches the pager adapter.
 * onRequestError passes an empty reply to onResponse, so a failure still counts toward 2.
 * onNewIntent resets the count and repeats initListeners. The profile reaches onClick through view
 * tags.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.bean.ZuoPinInfo;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.chat.activity.ChatActivity;
import com.calvilin.consumer.ui.chat.unit.ChatList;
import com.calvilin.consumer.ui.time.adapter.ViewListPagerAdapter;
import com.calvilin.consumer.ui.time.faxingshi.adapter.HairdresserPagerAdapter;
import com.calvilin.consumer.ui.time.shop.ShopDetailsActivity;
import com.calvilin.consumer.ui.time.view.CoverHolder;
import com.calvilin.consumer.ui.time.view.InfoHolder;
import com.calvilin.consumer.ui.time.view.SelectHolder;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HairDetailActivity extends BaseActivity {
	private InfoHolder infoView;
	private CoverHolder photoView;
	private int loadedCount = 0;// 已经收到的请求次数
	/**
	 * Starts as the object from the intent. A successful profile reply replaces it with the parsed
	 * profile, after copying the intent object's dresser id into that profile.
	 */
	public Hairdresser hairdresser;
	public ViewPager fragmentPager;
	/**
	 * Built in initListeners but attached to viewPager only after both replies have arrived.
	 */
	private ViewListPagerAdapter viewListAdapter;
	private LinearLayout callLayout;
	private LinearLayout chatLayout;

	private LinearLayout tipLayout;
	private LinearLayout shopLayout;
	/**
	 * Null until the works reply succeeds. Until then, the label and bottomBar taps return early.
	 */
	private List<ZuoPinInfo> zuoPins;
	private SelectHolder zuoPinView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_faxingshi_hair_detail;
	}

	/**
	 * Called once per reply and once per failed request. The inherited statusCode and message
	 * describe the reply being handled. Code 0, used by the error path, matches neither branch and
	 * only adds to loadedCount.
	 */
	@Override
	protected void onResponse(int requestCode, JSONObject result,
			int actualRequest) {
		// 响应次数+1
		loadedCount++;
		// 处理结果
		if (actualRequest == 1) {
			// 如果成功，否则错误
			if (statusCode == 0) {
				// The profile is read from the reply's "data" field.
				Hairdresser hair = CommonUtils.parseJsonField(result, "data",
						Hairdresser.class);
				hair.setDresserid(hairdresser.getDresserid());
				Logger.logInfo("hairdresser+getShop_id="
						+ hair.getShopid());
				hairdresser = hair;
				Logger.logInfo("this.hairdresser+getShop_id="
						+ hairdresser.getShopid());

				// These tags are how onClick reaches the loaded profile. The call and chat taps do
				// nothing while their tag is still null.
				chatLayout.setTag(hair);
				callLayout.setTag(hair);
				shopLayout.setTag(hair);

				// 封面界面
				CoverHolder holder = this.photoView;
				// Kept in AppConfig, so the photo address stays reachable from outside this
				// screen.
				AppConfig.hairdresserPhoto = hair.getPhoto();
				// For the cover, sex 0 selects maleOptions and any other value selects
				// femaleOptions.
				if (hair.getSex() == 0) {
					UILApplication.getInstance().getImageLoader()
							.displayImage(hair.getPhoto(), holder.coverImage,
									ImageOptions.maleOptions);
				} else {
					UILApplication.getInstance().getImageLoader()
							.displayImage(hair.getPhoto(), holder.coverImage,
									ImageOptions.femaleOptions);
				}

				// 信息界面
				InfoHolder info = this.infoView;
				info.tagView.setText(hair.getNickname());
				info.dateView.setText(hair.getSpecialty());
				info.authorView.setText(hair.getStation());
				info.titleView.setText(hair.getSign());
				// Years of work, followed by a fixed suffix.
				info.priceView.setText(String.valueOf(hair.getWorktime()) + "年");
				// Here the test is for 1. Value 1 gets the female image options and badge, and any
				// other value gets the male ones.
				if (hair.getSex() == 1) {
					UILApplication.getInstance().getImageLoader()
							.displayImage(hair.getPhoto(), info.coverImage,
									ImageOptions.femaleOptions);
					info.badgeImage
							.setImageResource(R.drawable.hair_detail_bottom_info_female);

				} else {
					UILApplication.getInstance().getImageLoader()
							.displayImage(hair.getPhoto(), info.coverImage,
									ImageOptions.maleOptions);
					info.badgeImage
							.setImageResource(R.drawable.hair_detail_bottom_info_male);

				}

			} else {
				CommonUtils.showToast(this.message);
			}
		}
		if (actualRequest == 2) {
			// 如果成功，否则错误
			if (statusCode == 0) {
				this.zuoPins = CommonUtils.parseJsonList(result,
						ZuoPinInfo.class);
				// The works are also stored on the profile object, and the label and bottomBar
				// taps set them again.
				hairdresser.setList(zuoPins);

				SelectHolder zuoPin = this.zuoPinView;
				List<ZuoPinInfo> zuoPinList = this.zuoPins;
				// 初始化底部的图标和事件
				int zuoPinCount = zuoPinList.size();

				// With no works, the select holder is highlighted. With one or more, it is not.
				if (zuoPinCount == 0) {
					zuoPin.setHighlighted(true);
				} else {
					zuoPin.setHighlighted(false);
				}

				// Fills as many slots as there are works, up to three. Zero clears all three with
				// an empty address. One fills badge, two fill badge and leftIcon, and three or
				// more fill all three. The request asks for only 3 works.
				switch (zuoPinCount) {
				case 0:
					UILApplication.getInstance().getImageLoader()
							.displayImage("", zuoPin.badge, ImageOptions.emptyOptions);
					UILApplication.getInstance().getImageLoader()
							.displayImage("", zuoPin.leftIcon,ImageOptions.emptyOptions);
					UILApplication.getInstance().getImageLoader()
							.displayImage("", zuoPin.rightIcon,ImageOptions.emptyOptions);
					break;
				case 1: {
					String pic = zuoPinList.get(0).getPhoto();
					if (!pic.contains("http")) {
						if (pic.contains("upload")) {
							pic = "http://photos.example" + pic;
						} else {
							pic = "http://" + pic;
						}
					}
					if (pic.contains("::")) {
						pic = pic.split("::")[0];
					}
					// The tag holds the work itself, so a tap on the badge opens HairZuoPinBrowser
					// with it.
					zuoPin.badge.setTag(zuoPinList.get(0));

					UILApplication.getInstance().getImageLoader()
							.displayImage(pic, zuoPin.badge, ImageOptions.emptyOptions);

				}

					break;
				case 2: {
					String pic1 = zuoPinList.get(0).getPhoto();
					String pic2 = zuoPinList.get(1).getPhoto();
					if (!pic1.contains("http")) {
						if (pic1.contains("upload")) {
							pic1 = "http://photos.example" + pic1;
						} else {
							pic1 = "http://" + pic1;
						}
					}
					if (pic1.contains("::")) {
						pic1 = pic1.split("::")[0];
					}

					if (!pic2.contains("http")) {
						if (pic2.contains("upload")) {
							pic2 = "http://photos.example" + pic2;
						} else {
							pic2 = "http://" + pic2;
						}
					}
					if (pic2.contains("::")) {
						pic2 = pic2.split("::")[0];
					}

					zuoPin.badge.setTag(zuoPinList.get(0));
					zuoPin.leftIcon.setTag(zuoPinList.get(1));
					UILApplication.getInstance().getImageLoader()
							.displayImage(pic1, zuoPin.badge, ImageOptions.emptyOptions);
					UILApplication.getInstance().getImageLoader()
							.displayImage(pic2, zuoPin.leftIcon, ImageOptions.emptyOptions);
				}

					break;
				default: {
					String pic1 = zuoPinList.get(0).getPhoto();
					String pic2 = zuoPinList.get(1).getPhoto();
					String pic3 = zuoPinList.get(2).getPhoto();

					if (!pic1.contains("http")) {
						if (pic1.contains("upload")) {
							pic1 = "http://photos.example" + pic1;
						} else {
							pic1 = "http://" + pic1;
						}
					}
					if (pic1.contains("::")) {
						pic1 = pic1.split("::")[0];
					}

					if (!pic2.contains("http")) {
						if (pic2.contains("upload")) {
							pic2 = "http://photos.example" + pic2;
						} else {
							pic2 = "http://" + pic2;
						}
					}
					if (pic2.contains("::")) {
						pic2 = pic2.split("::")[0];
					}

					if (!pic3.contains("http")) {
						if (pic3.contains("upload")) {
							pic3 = "http://photos.example" + pic3;
						} else {
							pic3 = "http://" + pic3;
						}
					}
					if (pic3.contains("::")) {
						pic3 = pic3.split("::")[0];
					}

					zuoPin.badge.setTag(zuoPinList.get(0));
					zuoPin.leftIcon.setTag(zuoPinList.get(1));
					zuoPin.rightIcon.setTag(zuoPinList.get(2));

					UILApplication.getInstance().getImageLoader()
							.displayImage(pic1, zuoPin.badge, ImageOptions.emptyOptions);
					UILApplication.getInstance().getImageLoader()
							.displayImage(pic2, zuoPin.leftIcon, ImageOptions.emptyOptions);
					UILApplication.getInstance().getImageLoader()
							.displayImage(pic3, zuoPin.rightIcon, ImageOptions.emptyOptions);

				}
					break;
				}

			} else {
				CommonUtils.showToast(this.message);
			}
		}

		// Runs once both requests have answered, whether they succeeded or failed. The page margin
		// depends on exact width and dpi pairs. For example, 1080 wide at 480 dpi gives -110,
		// while 1080 at 420 falls to the default of -80. A negative margin makes the pages overlap
		// their neighbours.
		if (loadedCount == 2) {
			dismissProgress();
			int margin = -80;
			if (DisplayUtils.width == 720 && DisplayUtils.densityDpi == 320) {
				margin = -80;

			} else if (DisplayUtils.width == 720 && DisplayUtils.densityDpi == 240) {
				margin = -60;
			} else if (DisplayUtils.width == 1080 && DisplayUtils.densityDpi == 480) {
				margin = -110;
			} else if (DisplayUtils.width == 480 && DisplayUtils.densityDpi == 240) {
				margin = -60;
			} else {
				margin = -80;
			}
			viewPager.setPageMargin(margin);

			viewPager.setAdapter(viewListAdapter);
			// The page order is works, cover, info, so index 1 opens on the cover. A limit of 3
			// keeps all three pages alive.
			viewPager.setCurrentItem(1);
			viewPager.setOffscreenPageLimit(3);
		}

		// The base class is called after this screen has handled the reply.
		super.onResponse(requestCode, result, actualRequest);
	}

	@Override
	protected void onRequestError(Throwable error, String content,
			int actualRequest) {
		CommonUtils.showToast("请求失败，请重新再试");
		// A failed request counts as a reply too, so the pager still appears once both have
		// answered. Code 0 matches neither request's branch in onResponse.
		onResponse(0, null, 0);
		super.onRequestError(error, content, actualRequest);
	}

	// 控件
	private ViewPager viewPager;

	// 初始化控件
	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.activity_hair_detail_vp);
		fragmentPager = (ViewPager) findViewById(R.id.activity_hair_detail_fragment_pager);
		callLayout = (LinearLayout) findViewById(R.id.activity_hair_detail_call);
		shopLayout = (LinearLayout) findViewById(R.id.activity_hair_detail_shop);
		chatLayout = (LinearLayout) findViewById(R.id.activity_hair_detail_chat);
		tipLayout = (LinearLayout) findViewById(R.id.activity_hair_detail_fxs_hint);
		// 如果上次没有打开过则显示
		if (!UILApplication.getInstance().getBoolean("teach_fxs")) {
			tipLayout.setVisibility(View.VISIBLE);
			tipLayout
					.setBackgroundResource(R.drawable.hair_detail_hint_bottom_bar);
		}
	}

	// 初始化事件
	@Override
	protected void initData() {
		callLayout.setOnClickListener(this);
		shopLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		tipLayout.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		// 查看传递过来的发型师，如果不为空则进行请求
		hairdresser = (Hairdresser) getIntent().getSerializableExtra("hair");
		// Without a "hair" extra, nothing is built and no request is sent, so the pager never gets
		// an adapter.
		if (hairdresser != null) {
			showTitleText(hairdresser.getNickname());

			// 数据源，用来提供ViewListPager
			List<View> adapterSource = new ArrayList<View>();
			zuoPinView = new SelectHolder(this);
			photoView = new CoverHolder(this);
			infoView = new InfoHolder(this);
			// 绑定这三个界面的相应事件
			SelectHolder select = this.zuoPinView;
			select.bottomBar.setOnClickListener(this);
			select.label.setOnClickListener(this);
			select.badge.setOnClickListener(this);
			select.leftIcon.setOnClickListener(this);
			select.rightIcon.setOnClickListener(this);

			infoView.hint.setOnClickListener(this);
			adapterSource.add(this.zuoPinView.rootView);
			adapterSource.add(this.photoView.rootView);
			adapterSource.add(this.infoView.rootView);

			// 创建ViewPager的适配器，在两个请求都返回后设置
			viewListAdapter = new ViewListPagerAdapter(adapterSource);

			HairdresserPagerAdapter adapter = new HairdresserPagerAdapter(
					getSupportFragmentManager(), hairdresser);
			fragmentPager.setAdapter(adapter);

			// 界面没有准备好，显示进度条
			if (UILApplication.getInstance().getBoolean("teach_fxs")) {
				showLoading();
			}
			RequestParams params = new RequestParams();
			params.put("id", hairdresser.getDresserid());
			params.put("tp", 0);
			// The last argument comes back to onResponse as actualRequest: 1 here and 2 for the
			// works request below.
			requestNetwork("/guke-home/hairdresser/index", params, 1);

			// 请求作品展示图区
			RequestParams params2 = new RequestParams();
			params2.put("id", hairdresser.getDresserid());
			params2.put("curpage", 1);
			// Three works fill the three slots in the works page.
			params2.put("pagesize", 3);
			requestNetwork("/guke-home/hairdresser/workInfo", params2, 2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_hair_detail_call: {
			// Dials the mtel of the profile that the first reply stored in the tag. Until it has
			// arrived the tap does nothing.
			Hairdresser hairdresser = (Hairdresser) callLayout.getTag();
			if (hairdresser == null) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ hairdresser.getMtel()));
			startActivity(intent);
		}
			break;
		case R.id.activity_hair_detail_shop: {
			Intent intent = new Intent(this, ShopDetailsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// This reads the field, which after the profile reply holds the parsed profile.
			// REORDER_TO_FRONT brings an already-running ShopDetailsActivity forward instead of
			// starting another.
			intent.putExtra("shopid", hairdresser.getShopid());
			startActivity(intent);
		}
			break;
		case R.id.activity_hair_detail_chat: {
			Hairdresser hairdresser = (Hairdresser) chatLayout.getTag();
			if (hairdresser == null) {
				return;
			}
			// A faxingshiId of "0" shows a toast instead of opening the chat.
			if (hairdresser.getFaxingshiId().equals("0")) {
				CommonUtils.showToast("该发型师未激活此功能");
				return;
			}
			Intent intent = new Intent(this, ChatActivity.class);
			ChatList chatList = new ChatList();
			chatList.setFrom(hairdresser.getFaxingshiId());
			chatList.setPhoto(hairdresser.getPhoto());
			chatList.setName(hairdresser.getNickname());
			chatList.setClient(1);
			// The chat screen receives the partner as a JSON string under "chatlist", with client
			// set to 1.
			intent.putExtra("chatlist", JSON.toJSONString(chatList));
			startActivity(intent);
		}
			break;
		case R.id.activity_hair_detail_fxs_hint: {
			tipLayout.setVisibility(View.GONE);
			// Stored as true, the flag hides the tip on later visits, and initListeners then shows
			// the progress.
			UILApplication.getInstance().putBoolean("teach_fxs", true);
		}
			break;
		case R.id.label: {
			if (zuoPins == null || zuoPins.size() == 0) {
				return;
			}
			hairdresser.setList(this.zuoPins);
			// 直接查看作品
			Intent intent = new Intent(this, FXSProductionActivity.class);
			intent.putExtra("id", hairdresser.getDresserid());
			startActivity(intent);
		}
			break;
		case R.id.bottomBar: {
			if (zuoPins == null || zuoPins.size() == 0) {
				return;
			}
			hairdresser.setList(this.zuoPins);
			zuoPinView.rootView.requestFocusFromTouch();
			// Switches between the works page (0) and the cover page (1).
			if (viewPager.getCurrentItem() == 1) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(1);
			}
		}
			break;
		case R.id.badge: {
			// The works reply sets this tag, and a tap before then does nothing. The leftIcon and
			// rightIcon cases follow the same rule.
			ZuoPinInfo info = (ZuoPinInfo) zuoPinView.badge.getTag();
			if (info != null) {
				openActivityWithExtra(HairZuoPinBrowser.class, "zuopin", info);
			} else {
				return;
			}
		}
			break;
		case R.id.leftIcon: {
			ZuoPinInfo info = (ZuoPinInfo) zuoPinView.leftIcon.getTag();
			if (info != null) {
				openActivityWithExtra(HairZuoPinBrowser.class, "zuopin", info);
			} else {
				return;
			}
		}
			break;
		case R.id.rightIcon: {
			ZuoPinInfo info = (ZuoPinInfo) zuoPinView.rightIcon.getTag();
			if (info != null) {
				openActivityWithExtra(HairZuoPinBrowser.class, "zuopin", info);
			} else {
				return;
			}
		}
			break;
		case R.id.faxingshi_details_bottom_info_hint:
			// Switches between the info page (2) and the cover page (1).
			if (viewPager.getCurrentItem() == 1) {
				viewPager.setCurrentItem(2);
			} else {
				viewPager.setCurrentItem(1);
			}
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newer intent, and the page is loaded again for its
		// "hair" extra.
		setIntent(intent);
		// Reset before the requests are sent again, so the new pair of replies brings the count
		// back to 2.
		loadedCount = 0;
		initListeners();
		Logger.logErrorForObject(this, " onNewIntent = " + intent);
	}
}
