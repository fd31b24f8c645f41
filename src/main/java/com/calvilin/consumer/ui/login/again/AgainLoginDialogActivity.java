package com.calvilin.consumer.ui.login.again;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calvilin.consumer.R;

/**
 * A dialog-style screen with the action bar hidden. Its close button only finishes the screen, and
 * its login button opens login and finishes all stacked activities. The back key is swallowed, and
 * the screen finishes itself whenever it stops, so it is never left waiting in the background.
 */
public class AgainLoginDialogActivity extends Activity {

    /** 登录 */
    private TextView loginButton;

    /** 关闭 */
    private TextView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.again_login_dialog);
        ActionBar ac = getActionBar();
        if (ac != null)
            ac.hide();
        // The view whose id is named accept is wired to close, and the one named cancel is wired
        // to login.
        closeButton = (TextView) findViewById(R.id.dialog_accept_btn);
        findViewById(R.id.dialog_title_text);

        loginButton = (TextView) findViewById(R.id.dialog_cancel_btn);
        findViewById(R.id.dialog_message_text);
        findViewById(R.id.dialog_button_line);

        closeButton.setOnClickListener(new CloseClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = true;
        switch (keyCode) {
            // Returning true consumes back, so the dialog can only be left by its buttons or by
            // being stopped.
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                bool = super.onKeyDown(keyCode, event);
                break;
        }
        return bool;
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
