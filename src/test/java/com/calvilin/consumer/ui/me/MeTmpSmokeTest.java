package com.calvilin.consumer.ui.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.User;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.me.info.*;
import com.calvilin.consumer.ui.me.setting.*;
import com.calvilin.consumer.ui.me.yuyue.MyYuyueActivity;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MeTmpSmokeTest extends ServerTest {
    static boolean done;
    void login() {
        done = false;
        RequestParams p = new RequestParams(); p.put("username", "zhangsan"); p.put("pwd", "123456");
        AsyncHttpClient.post("/guke/login", p, new JsonResponseHandler() {
            @Override public void onSuccess(int s, Header[] h, JSONObject o) { done = true; }
            @Override public void onFailure(int s, Header[] h, String c, Throwable t) { done = true; }
        });
        waitFor(() -> done);
        AppConfig.currentUser = new User();
        UILApplication.getInstance().putString("password", "123456");
    }
    <T extends Activity> T start(Class<T> c, Intent i) {
        ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
        return ac.get();
    }
    <T extends Activity> T start(Class<T> c) { return start(c, new Intent()); }

    @Test public void remind() {
        login();
        MyRemindActivity a = start(MyRemindActivity.class);
        waitFor(() -> a.listView.getAdapter().getCount() > 0);
        int n = a.listView.getAdapter().getCount();
        View row = a.listView.getAdapter().getView(0, null, a.listView);
        row.findViewById(R.id.remind_delete_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.dialog.viewHolder.buttonText.performClick();
        waitFor(() -> a.listView.getAdapter().getCount() == n - 1);
        System.out.println("SMOKE remind ok " + n + " date=" + ((TextView) row.findViewById(R.id.remind_date)).getText());
    }

    @Test public void details() {
        login();
        PersonalDetailsActivity a = start(PersonalDetailsActivity.class);
        waitFor(() -> a.user != null);
        System.out.println("SMOKE details nick=" + ((TextView) a.findViewById(R.id.text_view_nickname)).getText()
            + " birth=" + ((TextView) a.findViewById(R.id.text_view_phone)).getText()
            + " phone=" + ((TextView) a.findViewById(R.id.text_view_birth)).getText()
            + " age=" + ((TextView) a.findViewById(R.id.text_view_age)).getText());
        a.findViewById(R.id.relative_layout_sex).performClick();
        a.findViewById(R.id.ll_two_dimensional).performClick();
        a.findViewById(R.id.relative_layout_nickname).performClick();
        a.findViewById(R.id.relative_layout_birth).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("SMOKE next=" + next.getComponent() + " birth=" + next.getStringExtra("birth"));
        EditBirthdayActivity b = start(EditBirthdayActivity.class, next);
        b.findViewById(R.id.tab_left_btn).performClick();
        b.onClick(new View(b) {{ setId(R.id.title_right_btn); }});
        waitFor(b::isFinishing);
        System.out.println("SMOKE birthday result=" + shadowOf(b).getResultIntent().getStringExtra("value") + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test public void editors() {
        login();
        Intent i = new Intent(); i.putExtra("hobby", "音乐/");
        EditHobbyActivity h = start(EditHobbyActivity.class, i);
        h.onClick(new View(h) {{ setId(R.id.title_right_btn); }});
        waitFor(h::isFinishing);
        Intent j = new Intent(); j.putExtra("type", 3); j.putExtra("value", "");
        EditPositionActivity p = start(EditPositionActivity.class, j);
        ListView lv = (ListView) p.findViewById(R.id.yeah_listview);
        lv.getAdapter().getView(0, null, lv);
        lv.performItemClick(null, 1, 1);
        p.onClick(new View(p) {{ setId(R.id.title_right_btn); }});
        waitFor(p::isFinishing);
        Intent k = new Intent(); k.putExtra("type", 5); k.putExtra("value", "hi");
        PersonalSignActivity s = start(PersonalSignActivity.class, k);
        s.onClick(new View(s) {{ setId(R.id.title_right_btn); }});
        waitFor(s::isFinishing);
        EditPwdForLoginActivity w = start(EditPwdForLoginActivity.class);
        ((TextView) w.findViewById(R.id.login_password)).setText("123456");
        w.findViewById(R.id.next_step_bt).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("SMOKE pwd step " + ShadowToast.getTextOfLatestToast());
        Intent m = new Intent(); m.putExtra("type", 1); m.putExtra("value", "");
        ModifyPhoneActivity ph = start(ModifyPhoneActivity.class, m);
        ((TextView) ph.findViewById(R.id.input_password)).setText("123456");
        ph.onClick(new View(ph) {{ setId(R.id.title_right_btn); }});
        ((TextView) ph.findViewById(R.id.input_phone)).setText("13800000099");
        ph.findViewById(R.id.text_button_get_code).performClick();
        waitFor(() -> "已发送验证码请查看".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        System.out.println("SMOKE sms " + server.sms("13800000099"));
    }

    @Test public void settings() {
        login();
        SettingActivity s = start(SettingActivity.class);
        s.findViewById(R.id.setCleanCache).performClick();
        s.onClick(new View(s) {{ setId(R.id.btn_ok); }});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("SMOKE cache " + ((TextView) s.findViewById(R.id.cacheView)).getText() + " " + ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.dataSetting).performClick();
        start(AboutActivity.class);
        start(WelcomeActivity1.class);
        start(IntroductionActivity.class);
        start(UserXieYiActivity.class);
        SuggesstionActivity g = start(SuggesstionActivity.class);
        ((TextView) g.findViewById(R.id.EditorTwo)).setText("很好用的应用");
        g.findViewById(R.id.submit_hint).performClick();
        waitFor(() -> "反馈成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        MyYuyueActivity y = start(MyYuyueActivity.class);
        waitFor(() -> !"".equals(((TextView) y.findViewById(R.id.status_text)).getText().toString()) || y.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        System.out.println("SMOKE yuyue " + ((TextView) y.findViewById(R.id.status_text)).getText());
    }

    @Test public void misc() {
        login();
        start(WelcomeActivity.class);
        EditPwdActivity e = start(EditPwdActivity.class);
        android.widget.GridView g = (android.widget.GridView) e.findViewById(R.id.pwd_grid);
        for (int i = 0; i < 6; i++) g.getAdapter().getView(0, null, g).findViewById(R.id.row).performClick();
        e.findViewById(R.id.next_step_bt).performClick();
        System.out.println("SMOKE editpwd " + ShadowToast.getTextOfLatestToast());
        PersonalDetailsActivity a = start(PersonalDetailsActivity.class);
        waitFor(() -> a.user != null);
        a.findViewById(R.id.relative_layout_sex).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.getWindow().findViewById(R.id.ok).performClick();
        waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        System.out.println("SMOKE sex " + ((TextView) a.findViewById(R.id.text_view_sex)).getText());
    }
}
