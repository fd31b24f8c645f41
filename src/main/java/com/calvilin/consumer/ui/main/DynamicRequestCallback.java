/*
 * Routes the dynamic feed request's outcome back to DynamicFragment. Both paths hide the progress
 * view. Success clears tab "2" from failedTabs and parses the body. Failure adds "2" so that
 * MainActivity reloads on the next tap of that tab.
 */
package com.calvilin.consumer.ui.main;

import com.calvilin.consumer.net.TextResponseHandler;

import org.apache.http.Header;

/**
 * Passes the dynamic response to the fragment and keeps tab 2's mark in failedTabs.
 */
final class DynamicRequestCallback extends TextResponseHandler
{
  private DynamicFragment fragment;

  DynamicRequestCallback(DynamicFragment dynamicFragment)
  {
    this.fragment = dynamicFragment;
  }

  @Override
  public final void onSuccess(int statusCode, String content) {
	if(MainActivity.failedTabs.contains("2"))
    	MainActivity.failedTabs.remove("2");
    fragment.dismissProgress();
    fragment.onDynamicLoaded(content);
  }
  
  @Override
  public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	  fragment.dismissProgress();
	  // The contains check keeps at most one "2" mark.
	  if(!MainActivity.failedTabs.contains("2"))
		  MainActivity.failedTabs.add("2");
  }
}
