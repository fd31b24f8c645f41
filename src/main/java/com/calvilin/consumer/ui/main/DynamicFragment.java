/*
 * Shows a paged feed of dynamic entries in a ViewPager, with a horizontal strip that marks the
 * selected entry. loadPage requests page pageNo, and DynamicRequestCallback passes the text to
 * onDynamicLoaded, which appends the parsed entries to the dynamicList both adapters were built
 * on. DynamicPageListener asks for the next page as the user nears the end. The first page stores
 * the newest entry id under both per-user preference keys. onHiddenChanged reloads from page 1
 * whenever those two keys differ. initViews must run before any load, since it creates the list
 * and both adapters.
 */
package com.calvilin.consumer.ui.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseFragment;
import com.calvilin.consumer.ui.dynamic.adapter.DynamicListAdapter;
import com.calvilin.consumer.ui.dynamic.adapter.DynamicListPagerAdapter;
import com.calvilin.consumer.ui.dynamic.activity.ShopChoiceActivity;
import com.calvilin.consumer.ui.dynamic.unit.DynamicList;
import com.calvilin.consumer.ui.dynamic.unit.DynamicListInfo;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment
{
  private DynamicListAdapter horizontalAdapter;
  private DynamicListPagerAdapter pagerAdapter;
  /**
   * Handed to both adapters at creation; later it is only changed in place (addAll, clear),
   * followed by notifyDataSetChanged on each adapter.
   */
  public List<DynamicList> dynamicList;
  private HorizontalListView horizontalList;
  private TextView emptyText;
  /**
   * Next page to request, starting at 1.
   */
  private int pageNo = 1;
  private int pageSize = 10;
  /**
   * Total entry count from the last successful response; DynamicPageListener compares the list
   * size with it.
   */
  int totalCount = 0;
  private int screenWidth;
  private ViewPager viewPager;
  private LinearLayout emptyLayout;

  /**
   * Each entry's end value moves into start and end is cleared, then the selected entry alone gets
   * the integer parsed from a string resource. position must be a valid index. The strip scrolls
   * to screen width times (position - 2) / 5; for example, width 1080 at position 4 scrolls to
   * 432, and positions 0 and 1 scroll to 0.
   */
  final void updateSelection(int position)
  {
    if ((this.dynamicList != null) && (this.dynamicList.size() != 0))
    {
      for (int i = 0; i < this.dynamicList.size(); i++)
      {
        DynamicList entry = this.dynamicList.get(i);
        entry.setStart(entry.getEnd());
        entry.setEnd(0);
      }
      // The string resource must parse as an integer, or parseInt throws NumberFormatException.
      this.dynamicList.get(position).setEnd(Integer.parseInt(getActivity().getResources().getString(R.string.dynamic_bottom_item_remove)));
      if (position >= 2)
        this.horizontalList.scrollTo(this.screenWidth * (position - 2) / 5);
      else if (position < 2)
        this.horizontalList.scrollTo(0);
      horizontalAdapter.notifyDataSetChanged();
      return;
    }
  }

  final void loadPage()
  {
    RequestParams params = new RequestParams();
    params.put("curpage", pageNo);
    params.put("pagesize", pageSize);
    Logger.logErrorForObject(this, " curpage = " + pageNo + " pagesize = " + pageSize);
    // The response is handled by DynamicRequestCallback.
    AsyncHttpClient.getAsyncWithParams("/guke-dynamic/index/dynamic", params, new DynamicRequestCallback(this));
  }

  @Override
  protected final int getLayoutId() {
	  return R.layout.main_dynamicfra;
  }
  
  @Override
  protected final void initViews() {
    // The list is created here, which is why initViews must come before any load or page callback.
    this.dynamicList = new ArrayList();
    this.emptyText = ((TextView)findView(R.id.tv_dynamic_empty));
    this.viewPager = ((ViewPager)this.rootView.findViewById(R.id.dynamic_pager));
    this.pagerAdapter = new DynamicListPagerAdapter(getActivity(), this.dynamicList);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.horizontalList = ((HorizontalListView)findView(R.id.lv_dynamic));
    this.emptyLayout = ((LinearLayout)findView(R.id.layout_empty));
    // The strip is set unselected and disabled; its position is driven by updateSelection.
    this.horizontalList.setSelected(false);
    this.horizontalList.setEnabled(false);
    // "window" is the window service name; the width is in pixels.
    this.screenWidth = ((WindowManager)getActivity().getSystemService("window")).getDefaultDisplay().getWidth();
    this.horizontalAdapter = new DynamicListAdapter(getActivity(), this.dynamicList);
    this.horizontalList.setAdapter(this.horizontalAdapter);
  }

  protected final void onDynamicLoaded(String content)
  {
	  DynamicListInfo dyListInfo = JSON.parseObject(content, DynamicListInfo.class);
	  // A non-zero status leaves the list unchanged but still falls through to the empty check and
	  // the empty text below.
	  if (dyListInfo.getStatus() == 0){
		  totalCount = dyListInfo.getTotal();
		  List<DynamicList> listDy = JSON.parseArray(dyListInfo.getData(),DynamicList.class);
		  // the newest entry of the first page is stored as both old and new, which hides the red dot
		  if ((dynamicList.size() == 0) && (listDy.size() > 0) && (listDy.get(0).getList().size() > 0)){
			  CommonUtils2.putStringPreference(getActivity(), "login", AppConfig.currentUser.mtel + "olddynamic", 
					  listDy.get(0).getList().get(0).getId());
	          CommonUtils2.putStringPreference(getActivity(), "login", AppConfig.currentUser.mtel + "dynamic", 
	        		  listDy.get(0).getList().get(0).getId());
		  }
		  	dynamicList.addAll(listDy);
		  	emptyLayout.setVisibility(View.GONE);
	        Logger.logErrorForObject(this, "size = " + listDy.size());
	        pagerAdapter.notifyDataSetChanged();
	        horizontalAdapter.notifyDataSetChanged();
	        // Only the first page selects entry 0; later pages keep the current selection.
	        if (pageNo == 1){
	      	  updateSelection(0);
	      	}if (totalCount > listDy.size()){
	      		pageNo++;
	      	}
	  }
    // The empty layout shows whenever nothing is loaded, including after a non-zero status; only a
    // successful load hides it again.
    if (dynamicList.size() == 0)
      this.emptyLayout.setVisibility(View.VISIBLE);
    // the message belongs to the empty view, so it is chosen whatever the list holds
    if (dyListInfo.getIsDeal() == 1)
      this.emptyText.setText("暂无动态");
    else
      this.emptyText.setText("抱歉，未发现您的乐享消费记录");
  }

  @Override
  protected final void initListeners() {
    this.viewPager.setOnPageChangeListener(new DynamicPageListener(this));
    findView(R.id.btn_retry).setOnClickListener(this);
  }

  @Override
  protected final void initData() {
    // Loads here so that MainActivity's reload on a repeated tab tap also reaches it.
    if (UILApplication.getInstance().getBoolean("teach_dongtai"))
    	showLoading();
    loadPage();
  }

  @Override
protected final void onShow() {
    Logger.logError("aaaaaaaaaa" + getResources().getString(R.string.dynamic_bottom_item_remove));
    sendToActivity(8, "动态", 8);
    super.onShow();
  }

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_retry:
		// Here the retry button opens ShopChoiceActivity rather than reloading.
		getActivity().startActivity(new Intent(getActivity(), ShopChoiceActivity.class));
		break;
	}
	// The base class also sees every click.
	super.onClick(v);
}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hide and show, and reloads from page 1 whenever the stored old and new ids
		// differ. It needs a current user. Not while the fragment is first created: initData loads then.
		if(isResumed() && !CommonUtils2.getStringPreference(getActivity(), "login", AppConfig.currentUser.mtel + "olddynamic").equals(
				CommonUtils2.getStringPreference(getActivity(), "login", AppConfig.currentUser.mtel + "dynamic"))){
			// Resetting to page 1 and emptying the list makes the response act as a first page. It
			// selects entry 0 and stores the newest id under both keys, which makes the keys equal
			// and stops another reload.
			pageNo = 1;
			dynamicList.clear();
			horizontalAdapter.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
			showLoading();
			loadPage();
		}
	}
}
