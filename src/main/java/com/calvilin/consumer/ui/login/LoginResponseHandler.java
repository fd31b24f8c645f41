/*
 * Handles the server's reply to a login request sent with the given username and password. A reply
 * with status 0 and a data object turns the data into AppConfig.currentUser. It then saves the
 * credentials and raw user JSON, stores a time offset, writes the serialized user, opens a
 * recreated chat database and sets islogin. Finally it opens MainActivity if the profile is
 * complete, or FirstLoginActivity if not. Other replies only show the server's msg, and network
 * failures clear the saved credentials, the current user and the login flag.
 */
package com.calvilin.consumer.ui.login;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.User;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.ui.chat.cleanup.ChatDbHelper;
import com.calvilin.consumer.ui.main.MainActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PrefsUtil;
import com.calvilin.consumer.utils.SerializableUtil;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录处理
 */
final class LoginResponseHandler extends JsonResponseHandler {

    private LoginActivity activity;

    /**
     * Kept so the pair is written to storage only after the server accepts it.
     */
    private final String username;

    private final String password;

    LoginResponseHandler(LoginActivity activity, String username, String password) {

        super();

        this.activity = activity;

        this.username = username;

        this.password = password;

    }

    @Override
    public final void onStart() {
        Logger.logWarnWithTag("---doop---", "---onStart---");
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.logWarnWithTag("---doop---", "---onFailure---" + responseString + "------" + statusCode + "------" + throwable.getLocalizedMessage());
        if (throwable instanceof ConnectTimeoutException) {
            Logger.logErrorWithTag("---doop---", "---onFailure--- " + throwable.getClass().getSimpleName());
        }
        if (throwable instanceof SocketTimeoutException) {
            Logger.logErrorWithTag("---doop---", "---onFailure--- " + throwable.getClass().getSimpleName());
        }
        if (throwable instanceof JSONException) {
            Logger.logErrorWithTag("---doop---", "---onFailure--- " + throwable.getClass().getSimpleName());
        }
        // Any failure, whatever the exception type, runs the same reset: empty stored credentials,
        // a null current user and islogin set to false.
        UILApplication.getInstance().putString("username", "");
        UILApplication.getInstance().putString("password", "");
        activity.dismissProgress();
        AppConfig.currentUser = null;
        PrefsUtil.putBoolean(activity.getSelf(), "islogin", false);
        activity.showToast("登录失败");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject responseObj) {
        // Progress is dismissed first, so every branch below, including the early returns, closes
        // it.
        activity.dismissProgress();
        Logger.logError("login = " + responseObj.toString());
        // All three must hold: HTTP 200, status 0 and a data object; status 0 without data falls
        // to the else branch and only shows msg.
        if (statusCode == 200 && responseObj.optInt("status") == 0
                && responseObj.optJSONObject("data") != null) { // 成功登陆，用户信息写入全局sp
            // fastjson parses the same data JSON that is stored below under UserGlobalInfo, so the
            // two copies match.
            AppConfig.currentUser = JSON.parseObject(responseObj.optJSONObject("data").toString(), User.class);
            UILApplication.getInstance().putString("username", username);
            UILApplication.getInstance().putString("password", password);
            UILApplication.getInstance().putString("UserGlobalInfo", responseObj.optJSONObject("data").toString());
            // Stores the value CommonUtils2.secondsUntil gives for the user's timestamp under
            // preference file login, key datediff.
            CommonUtils2.putLongPreference(activity, "login", "datediff",
                    CommonUtils2.secondsUntil(AppConfig.currentUser.timestamp));
            SerializableUtil.writeUser(AppConfig.currentUser);// 写入序列化文件
            // getWritableDatabase is called at once on the recreated helper, after the user has
            // been serialized.
            ChatDbHelper.recreate(activity.getApplicationContext()).getWritableDatabase();
        } else {
            // Statuses 96 and 1 also null the current user; any other failing status leaves
            // AppConfig.currentUser as it was.
            if (responseObj.optInt("status") == 96) {
                AppConfig.currentUser = null;
                activity.showToast(responseObj.optString("msg"));
                return;
            }
            if (responseObj.optInt("status") == 1) {
                AppConfig.currentUser = null;
                activity.showToast(responseObj.optString("msg"));
                return;
            }
            activity.showToast(responseObj.optString("msg"));
            return;
        }
        // Reached only from the success branch, because every else path returns.
        PrefsUtil.putBoolean(activity.getSelf(), "islogin", true);
        activity.showToast("登录成功");
        // The profile counts as complete only if age_group, sex, nickname and mtel all pass
        // isValidString; one missing field sends the user to FirstLoginActivity.
        if (CommonUtils.isValidString(AppConfig.currentUser.age_group) && CommonUtils.isValidString(AppConfig.currentUser.sex)
                && CommonUtils.isValidString(AppConfig.currentUser.nickname) && CommonUtils.isValidString(AppConfig.currentUser.mtel))
        {
            activity.finish();
            activity.openActivity(MainActivity.class);
        } else
        {
            activity.openActivity(FirstLoginActivity.class);
            activity.finish();
        }

    }

    @Override
    public final void onFinish() {

        // onFinish only logs; all UI work is done in onSuccess and onFailure.
        Logger.logWarnWithTag("---doop---", "---onFinish---");
    }
}
