/*
 * Shows one card's header above a pager holding a detail page and a consumption list page.
 * initData styles the header by the card type from the intent, creates the fragment list and
 * requests cardInfo. onResponse parses the detail and copies card number, shop id and type from
 * the intent's card onto it. It then passes the same detail object to both fragments and sets up
 * the pager. A hint overlay shows until tapped; a stored flag then keeps it hidden on later
 * visits.
 */
package com.calvilin.consumer.ui.card.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.CardDetail;
import com.calvilin.consumer.bean.CardInfo;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.base.BaseFragment;
import com.calvilin.consumer.ui.card.adapter.CardPagerAdapter;
import com.calvilin.consumer.ui.card.fragment.CardDetailFragment;
import com.calvilin.consumer.ui.card.fragment.ConsumeListFragment;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardInfoActivity extends BaseActivity {

	private ImageView cardBackground, cardIcon;
	private MyViewPager viewPager;
	private TextView cardNameView;
	private RelativeLayout headerLayout;
	private LinearLayout hintLayout;

	private List<BaseFragment> fragments;
	private CardInfo cardInfo;
	private CardDetail cardDetail;
	/**
	 * Used when the screen size matches none of the cases checked in onResponse.
	 */
	private int pageMargin = -110;

	@Override
	protected final int getLayoutId() {
		return R.layout.act_cardinfo;
	}

	@Override
	protected final void onResponse(int id, JSONObject res, int tag) {
		// On a failed status cardDetail keeps its earlier value, null on a first response, yet
		// both fragments are still built.
		if (statusCode == 0) {
			cardDetail = (CardDetail) CommonUtils.parseJsonField(res, "data",
					CardDetail.class);
		} else {
			CommonUtils.showToast(message);
		}
		dismissProgress();
		CardDetailFragment detailFragment = new CardDetailFragment();

		Logger.logInfo("cardInfo===="+cardInfo);
		// The identifiers come from the intent's card, so both fragments see them on the detail
		// object.
		if (cardInfo != null && cardDetail != null) {
			cardDetail.setCardnum(cardInfo.getCardnum());
			cardDetail.setShopid(cardInfo.getShopid());
			cardDetail.setCard_type(cardInfo.getCard_type());
		}
		Bundle detailArgs = new Bundle();
		detailArgs.putSerializable("detail", cardDetail);
		detailFragment.setArguments(detailArgs);
		// fragments exists only when initData found a card, and the request is sent only in that
		// branch, so it is set whenever a response arrives. Each response adds two more pages.
		fragments.add(detailFragment);

		ConsumeListFragment consumeFragment = new ConsumeListFragment();
		Bundle consumeArgs = new Bundle();
		consumeArgs.putSerializable("detail", cardDetail);
		consumeFragment.setArguments(consumeArgs);
		fragments.add(consumeFragment);

		CardPagerAdapter adapter = new CardPagerAdapter(
				getSupportFragmentManager(), fragments);

		// page margin tuned for known screen configurations
		int width = DisplayUtils.screenWidth;
		int height = DisplayUtils.screenHeight;
		// Width and height must both match exactly. Example: 1080 by 480 gives -180, while any
		// other size keeps the current value, -110 by default.
		if (width == 720 && height == 320) {
			pageMargin = -110;
		} else if (width == 720 && height == 240) {
			pageMargin = -90;
		} else if (width == 1080 && height == 480) {
			pageMargin = -180;
		} else if (width == 480 && height == 240) {
			pageMargin = -80;
		}
		viewPager.setPageMargin(pageMargin);

		viewPager.setAdapter(adapter);
		// A limit of 3 covers both pages, so neither fragment is torn down when it goes off
		// screen.
		viewPager.setOffscreenPageLimit(3);
		// When getIsConsume is 0, pager scrolling is turned off.
		if (cardDetail != null && cardDetail.getIsConsume() == 0) {
			viewPager.setScrollEnabled(false);
		}

		super.onResponse(id, res, tag);
	}

	@Override
	protected final void onRequestError(Throwable error, String msg, int tag) {
		CommonUtils.showToast("请求失败，请稍后再试");
		super.onRequestError(error, msg, tag);
	}

	@Override
	protected final void initViews() {
		showTitleText("卡信息");
		cardBackground = (ImageView) findViewById(R.id.iv_card_bgs);
		cardIcon = (ImageView) findViewById(R.id.iv_card_icon);
		viewPager = (MyViewPager) findViewById(R.id.my_container);
		cardNameView = (TextView) findViewById(R.id.tv_card_name);
		headerLayout = (RelativeLayout) findViewById(R.id.layout_cardinfo_header);
		hintLayout = (LinearLayout) findViewById(R.id.lay_cardinfo_hint_);
	}

	@Override
	protected final void initListeners() {
		hintLayout.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// The hint stays visible until the "iscardinfozd" flag has been stored as true.
		if (!UILApplication.getInstance().getBoolean("iscardinfozd")) {
			hintLayout.setVisibility(View.VISIBLE);
		} else {
			hintLayout.setVisibility(View.GONE);
		}
		cardInfo = (CardInfo) getIntent().getSerializableExtra("cardinfo");
		if (cardInfo != null) {
			cardNameView.setText(cardInfo.getCard_name());
			// Types 1 to 4 each choose an icon, a background and a header colour; any other type
			// keeps the layout defaults.
			if (cardInfo.getCard_type() == 1) {
				cardIcon.setImageResource(R.drawable.cardv1_icon1);
				cardBackground.setBackgroundResource(R.drawable.cardv1_bg1);
				headerLayout.setBackgroundColor(0xffbd6324);
			} else if (cardInfo.getCard_type() == 2) {
				cardIcon.setImageResource(R.drawable.cardv1_icon2);
				cardBackground.setBackgroundResource(R.drawable.cardv1_bg2);
				headerLayout.setBackgroundColor(0xff8c9e3f);
			} else if (cardInfo.getCard_type() == 3) {
				cardIcon.setImageResource(R.drawable.cardv1_icon3);
				cardBackground.setBackgroundResource(R.drawable.cardv1_bg3);
				headerLayout.setBackgroundColor(0xffbf4a7a);
			} else if (cardInfo.getCard_type() == 4) {
				cardIcon.setImageResource(R.drawable.cardv1_icon4);
				cardBackground.setBackgroundResource(R.drawable.cardv1_bg4);
				headerLayout.setBackgroundColor(0xff1f80cc);
			}

			fragments = new ArrayList<BaseFragment>();
			// The loading view is shown only once the hint has been dismissed; on a first visit
			// the hint covers the screen instead.
			if (UILApplication.getInstance().getBoolean("iscardinfozd")) {
				hintLayout.setVisibility(View.GONE);
				showLoading();
			}
			RequestParams params = new RequestParams();
			params.put("shopid", cardInfo.getShopid());
			params.put("tp", cardInfo.getTp());
			params.put("cardnum", cardInfo.getCardnum());
			// The handler ignores the tag, so 1 only labels the request.
			requestNetwork("/guke-card/card/cardInfo", params, 1);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.lay_cardinfo_hint_:
			hintLayout.setVisibility(View.GONE);
			// Storing the flag makes initData hide the hint on every later visit.
			UILApplication.getInstance().putBoolean("iscardinfozd", true);
			break;

		default:
			break;
		}
		super.onClick(v);
	}
}
