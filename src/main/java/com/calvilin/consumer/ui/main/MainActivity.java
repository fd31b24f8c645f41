/*
 * Hosts the four bottom tabs and swaps in HomeFragment, CardFragment, DynamicFragment or
 * MeFragment as each is tapped. It also shows a teaching image over the home, card and dynamic
 * tabs until it is tapped once. The static failedTabs list is shared with the tab fragments, which
 * add their index string on a failed request and remove it on success. Tapping the tab already
 * showing reloads it when it is marked or empty. Each resume shows or hides the red dot from the
 * stored old and new dynamic ids, then requests the newest dynamic from the server.
 */
package com.calvilin.consumer.ui.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.ActivityStack;
import com.calvilin.consumer.utils.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements OnClickListener {
	/**
	 * Time of the last back press in milliseconds; starting at 0, the first press always only
	 * warns.
	 */
	private long lastBackTime = 0;
	// tabs whose last request failed
	public static List<String> failedTabs = new ArrayList();
	private boolean teachShown;
	private LinearLayout teachHint;
	private MainTabs tabs;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected final void initViews() {
		teachHint = (LinearLayout) findViewById(R.id.teachHint);
		// MainTabs finds its views in this activity's layout, so it must be built after the layout
		// is set.
		tabs = new MainTabs(this);
		tabs.homeTab.setOnClickListener(this);
		tabs.cardTab.setOnClickListener(this);
		tabs.dynamicTab.setOnClickListener(this);
		tabs.guideTab.setOnClickListener(this);
		tabs.selectTab(0);
		this.teachShown = UILApplication.getInstance().getBoolean("teach_shouye");
		if (!teachShown) {
			// The tag carries the preference key that the hint's click handler sets to true, so
			// each hint shows until it is tapped once.
			teachHint.setTag("teach_shouye");
			teachHint.setVisibility(View.VISIBLE);
			teachHint.setBackgroundResource(R.drawable.teach_shouye);
		}
		openFragment(HomeFragment.class, false);
	}

	@Override
	protected final void initData() {
		teachHint.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
	}

	protected final void handleDynamic(String content) {
		if ((content != null) && (content.length() > 0)) {
			JSONObject json = JSONObject.parseObject(content);
			if (json.getString("status").equals("0")) {
				String dynamic = json.getString("dynamic");
				String olddynamic = CommonUtils2.getStringPreference(this, "login", AppConfig.currentUser.mtel + "olddynamic");
				// An empty id leaves the stored value and the dot alone. Otherwise the new id is
				// stored, and the dot shows if it differs from the stored old id. A current user
				// must be set.
				if (dynamic.length() > 0) {
					CommonUtils2.putStringPreference(this, "login", AppConfig.currentUser.mtel + "dynamic", dynamic);
					tabs.toggleRedDot(olddynamic, dynamic);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teachHint:
			teachHint.setVisibility(View.GONE);
			// The key comes from the tag, so dismissing the hint marks only the tab that showed
			// it.
			UILApplication.getInstance().putBoolean((String) teachHint.getTag(), true);
			break;
		case R.id.layout_home:
			tabs.selectTab(0);
			// Tapping the tab already shown reloads only if the tab is listed in failedTabs or the
			// fragment holds no entries.
			if ((currentFragment != null) && (currentFragment instanceof HomeFragment)) {
				if (failedTabs.contains("0")) {
					((HomeFragment) currentFragment).initData();
				} else if (((HomeFragment) currentFragment).hairdresserView.hairdressers.size() == 0) {
					((HomeFragment) currentFragment).initData();
				}
			} else {
				// Coming from another tab rechecks the home hint flag each time before reopening
				// HomeFragment.
				this.teachShown = UILApplication.getInstance().getBoolean("teach_shouye");
				if (!teachShown) {
					teachHint.setTag("teach_shouye");
					teachHint.setVisibility(View.VISIBLE);
					teachHint.setBackgroundResource(R.drawable.teach_shouye);
				}
				openFragment(HomeFragment.class, false);
			}
			break;
		case R.id.layout_card:
			tabs.selectTab(1);
			if ((currentFragment != null) && (currentFragment instanceof CardFragment)) {
				// A null card list counts as empty.
				if ((failedTabs.contains("1")) || (((CardFragment) currentFragment).cards == null) || (((CardFragment) currentFragment).cards.size() == 0)) {
					((CardFragment) currentFragment).initData();
				}
			} else {
				this.teachShown = UILApplication.getInstance().getBoolean("teach_card");
				if (!teachShown) {
					teachHint.setVisibility(View.VISIBLE);
					teachHint.setTag("teach_card");
					teachHint.setBackgroundResource(R.drawable.teach_kabao);
				}
				openFragment(CardFragment.class, false);
			}
			break;
		case R.id.layout_dynamic:
			tabs.selectTab(2);
			// Passing equal strings hides the red dot whenever the dynamic tab is tapped.
			tabs.toggleRedDot("1", "1");
			if ((currentFragment != null) && (currentFragment instanceof DynamicFragment)) {
				if ((failedTabs.contains("2")) || (((DynamicFragment) currentFragment).dynamicList == null) || (((DynamicFragment) currentFragment).dynamicList.size() == 0)) {
					((DynamicFragment) currentFragment).initData();
				}
			} else {
				this.teachShown = UILApplication.getInstance().getBoolean("teach_dongtai");
				if (!teachShown) {
					teachHint.setTag("teach_dongtai");
					teachHint.setVisibility(View.VISIBLE);
					teachHint.setBackgroundResource(R.drawable.teach_dongtai);
				}
				openFragment(DynamicFragment.class, false);
			}
			break;
		case R.id.layout_guide:
			tabs.selectTab(3);
			// The me tab never reloads; tapping it while it shows does nothing more.
			if ((this.currentFragment != null) && ((this.currentFragment instanceof MeFragment))) {
				return;
			}
			openFragment(MeFragment.class, false);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_BACK:
			long currentTime = System.currentTimeMillis();
			// Two presses within 3000 ms finish every activity on the stack. Presses at 0 and 2500
			// ms exit, while presses at 0 and 3500 ms warn twice.
			if (currentTime - lastBackTime > 3000L) {
				lastBackTime = currentTime;
				showToast("再按一次退出程序");
			} else {
				ActivityStack.finishAll();
			}
			// Back is always reported as handled, so the default back action never runs.
			handled = true;
			break;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		// The dot is only updated with a logged-in user, but the request is sent either way.
		if (AppConfig.currentUser != null) {
			String olddynamic = CommonUtils2.getStringPreference(this, "login", AppConfig.currentUser.mtel + "olddynamic");
			String dynamic = CommonUtils2.getStringPreference(this, "login", AppConfig.currentUser.mtel + "dynamic");
			tabs.toggleRedDot(olddynamic, dynamic);
		}
		AsyncHttpClient.getAsyncWithParams("/guke-me/index/newDynamic", new RequestParams(), new MainActivityResponseHandler(this));
		super.onResume();
	}
}
