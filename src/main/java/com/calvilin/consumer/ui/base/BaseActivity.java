/*
 * Base class for screens that supplies a custom action bar, a fixed setup sequence, network
 * requests, progress dialogs and fragment switching. When getLayoutId returns a non-zero id,
 * onCreate runs setContentView, setActionBar, initViews, initData and initListeners in that order;
 * the two setContentView* methods run the same sequence for layouts given later. requestNetwork
 * hands each call to a ResponseHandler, which fills statusCode and message and calls the
 * overridable hooks onLayoutChanged, onResponse, onRequestError and clearState. openFragment and
 * BackStackListener both update currentFragment, which also receives action-bar button clicks.
 */
package com.calvilin.consumer.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.baidu.kirin.StatUpdateAgent;
import com.baidu.mobstat.StatService;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.utils.ActivityStack;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * BaseActivity:所有activity的基类
 * 
 */
public abstract class BaseActivity extends SherlockFragmentActivity implements View.OnClickListener {
	/**
	 * Set by ResponseHandler.onSuccess from the response's "status" field just before onResponse
	 * runs; it is 0 when the field is absent.
	 */
	protected int statusCode;// 结果代码
	/**
	 * Set from the response's "msg" field, or "" when the field is absent, just before onResponse
	 * runs.
	 */
	protected String message;// 提示信息
	/**
	 * Assigned in onCreate. openFragment and BackStackListener both dereference it, so neither
	 * works before onCreate.
	 */
	public FragmentManager fragmentManager = null;
	private FragmentTransaction transaction = null;
	/**
	 * Receives action-bar button clicks when non-null; it is changed by openFragment and
	 * BackStackListener.
	 */
	public BaseFragment currentFragment;// 当前fragment
	private ImageView leftIcon;// 左侧按钮
	private ImageView rightIcon;// 右侧按钮
	private ProgressDialog progressDialog;// 对话框
	private View actionBarView;// 自定义actionbar
	/**
	 * A single instance, used when setActionBar gets leftIconId 0 so that the left button closes
	 * the activity.
	 */
	private FinishClickListener finishListener = new FinishClickListener(this);// 关闭响应

	/** 取得当前Activity */
	public final BaseActivity getSelf() {
		return this;
	}

	/**
	 * 设置actionbar:设置ActionBar的界面
	 * 
	 * @param leftIconId
	 *            左侧按钮的icon，若为8则隐藏左侧按钮，若为0使用默认响应(finish)
	 * @param title
	 *            标题的字符串
	 * @param rightIconId
	 *            右侧按钮icon，若为0或8则隐藏右侧按钮
	 */
	public final void setActionBar(int leftIconId, String title, int rightIconId) {
		// Returns without changes when the theme provides no action bar.
		ActionBar ab = getSupportActionBar();
		if (ab == null) {
			return;
		}
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// 设置自定义actionbar
		actionBarView = LayoutInflater.from(this).inflate(R.layout.common_top_default_top, null);
		leftIcon = (ImageView) actionBarView.findViewById(R.id.title_right);
		rightIcon = (ImageView) actionBarView.findViewById(R.id.title_right_btn);
		TextView txtTitle = (TextView) actionBarView.findViewById(R.id.title_Cen);

		// Example: setActionBar(8, "A", 0) hides both buttons. setActionBar(0, "A", 0) keeps the
		// left button's layout image and wires it to finish. Any other id shows that image and
		// sends clicks to currentFragment, or to this activity when there is none.
		if (leftIconId != 0) {
			if (leftIconId == 8) {
				leftIcon.setVisibility(View.GONE);
			} else {
				leftIcon.setVisibility(View.VISIBLE);
				leftIcon.setImageResource(leftIconId);
				if (currentFragment != null) {
					leftIcon.setOnClickListener(currentFragment);
				} else {
					leftIcon.setOnClickListener(this);
				}
			}
		} else {
			// 默认响应
			leftIcon.setOnClickListener(finishListener);
		}

		// For the right button, 0 and 8 both hide it; any other id shows it.
		if (rightIconId != 0 && rightIconId != 8) {
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setImageResource(rightIconId);
			if (currentFragment != null) {
				rightIcon.setOnClickListener(currentFragment);
			} else {
				rightIcon.setOnClickListener(this);
			}
		} else
			rightIcon.setVisibility(View.GONE);
		// A blank or null title leaves the layout's own text in place.
		if (!CommonUtils.isBlankOrNull(title)) {
			txtTitle.setText(title);
		}

		ab.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		// Title clicks go to this activity's onClick, which does nothing unless a subclass
		// overrides it.
		txtTitle.setOnClickListener(this);
		if (currentFragment != null) {
			rightIcon.setOnClickListener(currentFragment);
		} else {
			rightIcon.setOnClickListener(this);
		}
		ab.show();
	}

	/**
	 * Default handler for title clicks, and for button clicks when no fragment is current; it does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * 处理接口响应
	 * 
	 * @param statusCode
	 *            HTTP状态码
	 * @param response
	 *            响应数据
	 * @param requestCode
	 *            请求代码
	 */
	protected void onResponse(int statusCode, JSONObject response, int requestCode) {
	}

	/**
	 * 处理请求中界面的变化:如
	 * <p>
	 * <table>
	 * <tr>
	 * <td>switch(requestCode){</td>
	 * </tr>
	 * <tr>
	 * <td>case 1:</td>
	 * </tr>
	 * <tr>
	 * <td>txtLoading.setVisibility(View.VISIBLE);</td>
	 * </tr>
	 * <tr>
	 * <td>break;</td>
	 * </tr>
	 * <tr>
	 * <td>case 2:</td>
	 * </tr>
	 * <tr>
	 * <td>txtLoading.setVisibility(View.VISIBLE);</td>
	 * </tr>
	 * <tr>
	 * <td>break;</td>
	 * </tr>
	 * </table>
	 * 
	 * @param requestCode
	 */
	protected void onLayoutChanged(int requestCode) {
	}

	/**
	 * 处理请求出错
	 * 
	 * @param e
	 *            错误体
	 * @param response
	 *            返回提示信息
	 * @param requestCode
	 *            请求代码
	 */
	protected void onRequestError(Throwable e, String response, int requestCode) {
	}

	/** 请求结束时调用 */
	protected static void clearState() {
	}

	/** 设置title布局|初始化数据|加载监听器 */
	public final void setContentViewWithBar(View layout) {
		// Runs the same sequence as onCreate. Calling this after onCreate already set a layout
		// would run initViews, initData and initListeners a second time.
		setContentView(layout);
		setActionBar(0, "\u871c\u8c46\u8fbe\u4eba", 0);
		// 填充界面与数据
		initViews();
		initData();
		// 加载监听器
		initListeners();
	}

	/** 根据 layoutId 设置布局|初始化数据|加载监听器 */
	public final void setContentViewAndInit(int layoutId) {
		// Same sequence, taking a layout resource id; views are set before data and listeners,
		// matching onCreate's order.
		setContentView(layoutId);
		setActionBar(0, "\u871c\u8c46\u8fbe\u4eba", 0);
		// 填充界面与数据
		initViews();
		initData();
		// 加载监听器
		initListeners();
	}

	/** 加载布局文件 */
	protected abstract int getLayoutId();

	/** 填充界面 */
	protected abstract void initViews();

	/** 填充数据 */
	protected abstract void initData();

	/** 加载监听器 */
	protected abstract void initListeners();

	/*******************************
	 * < default implementation > final显示|toast|跳转|接口发起|dialog
	 *******************************/

	/** 设置 头部的title的文字 */
	public final void showTitleText(String title) {
		// Keeps the default finish button on the left and hides the right button.
		setActionBar(0, title, 0);
	}

	/** 显示一个title:左边按钮使用指定的icon */
	public final void showTitle(int firstImgRes, String name) {
		setActionBar(firstImgRes, name, 0);
	}

	/** 弹出toast */
	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 跳转activity */
	public final void openActivity(Class<?> activity) {
		startActivity(new Intent(getSelf(), activity));
	}

	/** 带intent的跳转 */
	public final void openActivityForResultWithExtra(Class<?> activity, int requestCode, String name, String value) {
		Intent intent = new Intent(getSelf(), activity);
		intent.putExtra(name, value);
		startActivityForResult(intent, requestCode);
	}

	/** 带intent的跳转(两个参数) */
	public final void openActivityForResultWithTwoExtras(Class<?> activity, int requestCode, String name, Serializable value1, String name2,
			Serializable value2) {
		Intent intent = new Intent(getSelf(), activity);
		intent.putExtra(name, value1);
		intent.putExtra(name2, value2);
		startActivityForResult(intent, requestCode);
	}

	/** 带intent的跳转 */
	public final void openActivityWithExtra(Class<?> activity, String name, Serializable value) {
		Intent intent = new Intent(getSelf(), activity);
		intent.putExtra(name, value);
		startActivity(intent);
	}

	/** 发起接口请求 */
	protected final void requestNetwork(String url, RequestParams params, int requestCode) {
		// 检查网络
		if (!CommonUtils.isNetworkAvailable(getSelf())) {
			// Without a network, only a toast appears. No handler is created, so no callback runs,
			// and a progress dialog shown before this call stays up.
			CommonUtils.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38");
		} else {

			if (params == null) {
				// The requestCode travels with the handler, so the callbacks can tell concurrent
				// requests apart.
				AsyncHttpClient.getAsync(url, new ResponseHandler(this, requestCode));
			} else {
				AsyncHttpClient.getAsyncWithParams(url, params, new ResponseHandler(this, requestCode));
			}
		}
	}

	/** 显示一个提示加载框 */
	public final void showProgress(String text) {
		// 先关闭已有的对话框
		dismissProgress();
		// Any earlier dialog from this activity was dismissed just above; the application also
		// keeps a reference to the newest one.
		progressDialog = new ProgressDialog(getSelf(), R.style.dialog);
		UILApplication.getInstance().progressDialog = progressDialog;
		// 显示对话框
		progressDialog.setTitle("\u8bf7\u7a0d\u7b49");
		progressDialog.setMessage(text);
		// Cancelable, so the back key can close the dialog while the request keeps running.
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(true); // 总进度不确定
		progressDialog.show();
	}

	/** 显示正在加载数据的框 */
	public final void showLoading() {
		showProgress("\u6b63\u5728\u52a0\u8f7d\u6570\u636e");
	}

	/** 关闭对话框 */
	public final void dismissProgress() {
		// 如果正在显示,则关闭
		if (progressDialog != null && progressDialog.isShowing()) {
			// Does nothing when no dialog exists or the dialog is already hidden.
			progressDialog.dismiss();
		}
	}

	/** 显示请求失败 */
	public final void showRequestFailed() {
		Toast.makeText(getSelf(), "\u8bf7\u6c42\u5931\u8d25\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
	}

	/** 打开fragment */
	public final void openFragment(Object... params) {
		// Arguments are matched by type in any order, and the last of each type wins. The defaults
		// are to push onto the back stack and to pass no Bundle. A Class argument is required,
		// because clazz.getSimpleName runs unconditionally.
		Class<? extends BaseFragment> clazz = null;
		boolean addToBackStack = true;// 进栈
		Bundle bundle = null;// 附加物
		for (int i = 0; i < params.length; i++) {
			Logger.logInfo("params[" + i + "]=" + params[i]);
			if (params[i] instanceof Class) {
				clazz = (Class<BaseFragment>) params[i];
			}
			if (params[i] instanceof Boolean) {
				addToBackStack = (Boolean) params[i];
			}
			if (params[i] instanceof Bundle) {
				bundle = (Bundle) params[i];
			}
		}
		BaseFragment baseFragment;
		// 按类名查找已添加的fragment
		String tag = clazz.getSimpleName();
		// The simple class name serves as the tag, so a later call with the same class finds and
		// reuses the instance added earlier.
		baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);

		transaction = fragmentManager.beginTransaction();
		Logger.logInfo("baseFragment==" + baseFragment + ";currFra==" + currentFragment);
		// Example: openFragment(AFragment.class, false) with no existing instance creates
		// AFragment, hides the current fragment, adds the new one under tag "AFragment" without a
		// back-stack entry, and makes it current.
		if (baseFragment == null) {
			try {
				baseFragment = clazz.newInstance();
				if (currentFragment != null) {
					transaction.hide(currentFragment);
				}
				baseFragment.setArguments(bundle);// 设置附加物
				transaction.add(R.id.fragment, baseFragment, tag);
			} catch (Exception e) {
				// If instantiation fails, the transaction still commits and currentFragment
				// becomes null.
				e.printStackTrace();
			}
		} else {
			// An existing fragment is shown only if it is hidden. A visible one is left as it is,
			// but it still becomes current and may get a new back-stack entry.
			if (baseFragment.isAdded() && baseFragment.isHidden()) {
				if (currentFragment != null) {
					transaction.hide(currentFragment);
				}
				transaction.show(baseFragment);
			}
		}
		if (addToBackStack) {
			transaction.addToBackStack(tag);
		}
		// commit is asynchronous, while currentFragment changes at once; BackStackListener may set
		// it again when the stack changes.
		transaction.commit();
		currentFragment = baseFragment;
	}

	/*******************************
	 * < override > implementation
	 *******************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before setContentView, so the layout inflates with it.
		this.setTheme(2131296340);

		// Fetched before setup, so subclass code called from initViews, initData and initListeners
		// can already use it.
		fragmentManager = getSupportFragmentManager();

		super.onCreate(savedInstanceState);
		// 将该活动添加到活动管理器里
		ActivityStack.addActivity(this);
		// 百度统计
		StatService.setAppChannel(getSelf(), "calvilin", true);
		StatService.setOn(this, 1);
		StatService.setDebugOn(true);
		// 百度自动更新
		StatUpdateAgent.setTestMode();

		// 加载布局文件
		int resLayoutId = getLayoutId();
		// When a subclass returns 0, setup is skipped here; initViews, initData and initListeners
		// then run only if a setContentView* method is called.
		if (resLayoutId != 0) {
			setContentView(resLayoutId);// 加载界面
			setActionBar(0, "\u871c\u8c46\u8fbe\u4eba", 0);
			initViews();// 填充界面
			initData();// 填充数据
			initListeners();// 加载监听器
		}
		// Registered after the initial setup has run.
		fragmentManager.addOnBackStackChangedListener(new BackStackListener(this));
	}

	/** 在onDestroy里取消请求 */
	@Override
	protected void onDestroy() {
		// 取消请求
		UILApplication.getInstance().apiClient.cancelRequests(this, false);
		// 将执行的Activity从活动管理器中移除
		ActivityStack.removeActivity(this);
		// The activity has already been removed from ActivityStack, balancing the add in onCreate,
		// before the superclass tears it down.
		super.onDestroy();
	}

	/** activity暂停时的百度数据统计 */
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with StatService.onResume, so each period the activity is in the foreground is
		// reported.
		StatService.onPause(this);
	}

	/** activity恢复时的百度数据统计 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
