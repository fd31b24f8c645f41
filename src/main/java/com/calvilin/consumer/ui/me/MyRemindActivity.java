/*
 * Shows the reminder list and drives its deletion. onCreate requests the list from the server, and
 * RemindListCallback replaces reminders and adapter with the result. A delete-button tap goes
 * through RemindHandler, which stores selectedPosition and opens a confirmation dialog with flag
 * 1, while the clear button opens one with flag 2. RemindClickListener then reads dialog.flag and
 * calls deleteRemind or clearAll, and their callbacks edit the shared list.
 */
package com.calvilin.consumer.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Remind;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的提醒
 */
public class MyRemindActivity extends BaseActivity {

	ListView listView; 
	
	RemindAdapter adapter ; 
	
	/**
	 * Shared with the adapter and the callbacks. The delete callbacks change this list in place,
	 * so the adapter must hold this same instance.
	 */
	List<Remind> reminders;
	 
	/**
	 * The row chosen for deletion, or -1 when none is chosen. RemindHandler sets it,
	 * RemindClickListener reads it and DeleteOneCallback resets it.
	 */
	int selectedPosition = -1;
	
	Handler handler = new RemindHandler(this);
	
	CustomDialog dialog = null;
	
	private View.OnClickListener clickListener = new RemindClickListener(this); 
	
	
	 /**
	  * The flag tells RemindClickListener what the OK button confirms: 1 deletes the selected row
	  * and 2 clears all. Each call replaces dialog with a new one.
	  */
	 void showConfirmDialog(String content,int flag){
		 
		dialog = new CustomDialog(this);
		dialog.viewHolder.titleText.setText(content);
		dialog.flag = flag; 
		dialog.viewHolder.buttonText.setOnClickListener(clickListener);
		dialog.viewHolder.cancelText.setOnClickListener(clickListener);
		dialog.show();
	
	}
	

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final void initViews() {
		listView = (ListView) findViewById(R.id.remind_list );
	}

	@Override
	protected final void initData() {
						
	}

	@Override
	protected final void initListeners() {
	
		// Starts with an empty list so the list view has an adapter before the server reply
		// arrives.
		reminders = new ArrayList<Remind>();
		
		if(adapter  == null){
			adapter  =new RemindAdapter(this,reminders,handler);
		}
		listView.setAdapter(adapter );
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:
			finish();
			break;
		case R.id.title_right_btn:
			showConfirmDialog("确定要清空吗？",2);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentViewAndInit(R.layout.activity_my_remind);
		
		setActionBar(R.drawable.btn_back, "我的提醒", R.drawable.clear_remind);
		showLoading();
		AsyncHttpClient.post("/guke-me/remind", new RequestParams(), new RemindListCallback(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public final void deleteRemind(String id){
		showLoading();
		RequestParams params = new RequestParams();
		params.put("id",id);
		AsyncHttpClient.post("/guke-me/remind/deleteOne", params ,new DeleteOneCallback(this));
	}

	public final void clearAll(){
		showLoading();
		RequestParams params = new RequestParams();
		AsyncHttpClient.post("/guke-me/remind/deleteAll", params ,new DeleteAllCallback(this));
	}

}
