/*
 * Shows a single-choice list of jobs built from the position_list array and posts the chosen job
 * to editJob. selectedJob starts as the "value" intent extra and is package-visible alongside
 * positions and adapter. PositionItemClickListener and HobbyPickerAdapter are both given this
 * activity. onCreate marks and scrolls to the incoming job, and that depends on positions and
 * adapter already existing.
 */
package com.calvilin.consumer.ui.me.info;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Hobby;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.base.BaseListAdapter;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人信息---职业列表界面
 */
public class EditPositionActivity extends BaseActivity {

    private ListView listView;

    /**
     * Holds whatever job is sent on submit. It starts as the incoming value, so submitting without
     * a new pick resends the current job.
     */
    String selectedJob = "";
    private String initialJob = "";
    List<Hobby> positions;
    BaseListAdapter<Hobby> adapter;

    private AdapterView.OnItemClickListener onItemClickListener = new PositionItemClickListener(this);

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final void initViews() {
        listView = (ListView) findViewById(R.id.yeah_listview);
    }

    @Override
    protected final void initData() {
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected final void initListeners() {
        String[] positionsArr = getResources().getStringArray(R.array.position_list);

        // A fresh list is built on every call, with all items unchecked. onCreate later checks the
        // current job.
        positions = new ArrayList<Hobby>();
        for (String hobbyName : positionsArr) {
            Hobby h = new Hobby(hobbyName);
            positions.add(h);
        }

        adapter = new HobbyPickerAdapter(this, this, positions, R.layout.hobby_list_item);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // title_right closes the screen. Every other click routed here is treated as submit.
        if (v.getId() == R.id.title_right) {
            finish();
        } else if (CommonUtils.isValidString(selectedJob)) {
            showLoading();
            String hobby = selectedJob;
            RequestParams params = new RequestParams();
            params.put("job", hobby);
            Logger.logErrorWithTag("PersonDetailsActivity", "params############" + params);
            AsyncHttpClient.post("/guke-me/information/editJob", params, new EditPositionResponseHandler(this));
        } else {
            showToast("请您选择擅长");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAndInit(R.layout.yeah_activity);
        // This runs after setContentViewAndInit, because the loop below reads positions and
        // adapter, which are only assigned in initListeners.
        initialJob = (String) this.getIntent().getSerializableExtra("value");
        selectedJob = initialJob;
        Logger.logErrorWithTag("EditShanChangActivity", "value = " + initialJob);
        for (int x = 0; x < positions.size(); x++) {
            Hobby h = positions.get(x);
            // Only the first item whose name equals the incoming job is checked and scrolled to. A
            // null or unlisted job leaves nothing checked.
            if (h.getName().equals(initialJob)) {
                h.setCheck(true);
                adapter.notifyDataSetChanged();
                listView.setSelection(x);
                break;
            }
        }

        setActionBar(R.drawable.titlebar_bg_red, "职业", R.drawable.icon_back);
    }

}
