/*
 * Handles the automatic login reply to the request FlashActivity sends with saved credentials. A
 * 200 reply with status 0 and a data object becomes AppConfig.currentUser and is serialized, and
 * the saved username and password are kept. Status 96, 1 or 99 clears the saved credentials and
 * the user; any other rejection leaves them as they were. A network failure clears everything and
 * sets "islogin" to false. FlashActivity.navigateNext reads currentUser to choose between login
 * and main.
 */
package com.calvilin.consumer.ui.login.flash;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.User;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.ui.chat.cleanup.ChatDbHelper;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PrefsUtil;
import com.calvilin.consumer.utils.SerializableUtil;
import com.calvilin.consumer.utils.CommonUtils2;

import org.apache.http.Header;
import org.json.JSONObject;

final class LoginResponseHandler extends JsonResponseHandler {
    private FlashActivity activity;
    private final String username;
    private final String password;

    LoginResponseHandler(FlashActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 code, a nonzero status or a missing data object counts as rejection. optInt
        // gives 0 for a missing status, so a body such as {} is rejected by the data check.
        if (statusCode != 200 || response.optInt("status") != 0 || response.optJSONObject("data") == null) {
            if (response.optInt("status") == 96) {
                UILApplication.getInstance().putString("username", "");
                UILApplication.getInstance().putString("password", "");

                AppConfig.currentUser = null;
                SerializableUtil.deleteUser();
                return;
            } else if (response.optInt("status") == 1) {
                UILApplication.getInstance().putString("username", "");
                UILApplication.getInstance().putString("password", "");

                AppConfig.currentUser = null;

                SerializableUtil.deleteUser();
                return;
            } else if (response.optInt("status") == 99) {
                UILApplication.getInstance().putString("username", "");
                UILApplication.getInstance().putString("password", "");
                AppConfig.currentUser = null;

                SerializableUtil.deleteUser();
                return;
            }
            // Other statuses, such as 2, return without touching the saved credentials or the
            // user, so the next launch tries again.
            return;
        } else {
            Logger.logErrorWithTag("---doop---", "---onSuccess---" + response.toString() + "------" + statusCode + "------");

            // The data object is re-parsed with fastjson into a User and becomes the shared
            // current user.
            AppConfig.currentUser = JSON.parseObject(response.optJSONObject("data").toString(), User.class);

            SerializableUtil.writeUser(AppConfig.currentUser);

            // Stores CommonUtils2.secondsUntil of the user's timestamp under "datediff" in the
            // "login" preferences.
            CommonUtils2.putLongPreference(activity, "login", "datediff", CommonUtils2.secondsUntil(AppConfig.currentUser.timestamp));

            // Credentials are written back only after a successful login.
            UILApplication.getInstance().putString("username", username);
            UILApplication.getInstance().putString("password", password);
        }

        // Reached only on success, since every rejection branch returns; opens the chat database
        // for writing and then marks "islogin" true.
        ChatDbHelper.getInstance(activity.getApplicationContext()).getWritableDatabase();
        PrefsUtil.putBoolean(activity, "islogin", true);
    }

    @Override
    public final void onStart() {
        Logger.logWarnWithTag("---doop---", "---onStart---");
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.logErrorWithTag("---doop---", "---onFailure---" + responseString + "------" + statusCode + "------" + throwable.getLocalizedMessage());

        // Any transport failure drops the user and the saved credentials, so the next launch goes
        // to login.
        AppConfig.currentUser = null;
        UILApplication.getInstance().putString("username", "");
        UILApplication.getInstance().putString("password", "");

        SerializableUtil.deleteUser();
        PrefsUtil.putBoolean(activity, "islogin", false);
    }

    @Override
    public final void onFinish() {
        Logger.logWarnWithTag("---doop---", "---onFinish---");
    }
}
