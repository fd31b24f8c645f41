/*
 * Edits the user's hobby string using a grid of checkable hobbies and a free text field. The grid
 * is built from the hobby_list array, and the text field is pre-filled from the "hobby" intent
 * extra. HobbyItemClickListener and HobbyTextWatcher are both given this activity, which exposes
 * hobbies, adapter, hobbyInput and hobbyText at package level. Submitting validates the text and
 * posts it to editHobby, and EditHobbyResponseHandler handles the reply. Clearing empties the text
 * and unchecks every item.
 */
package com.calvilin.consumer.ui.me.info;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Hobby;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人信息---爱好---填写
 */
public class EditHobbyActivity extends BaseActivity {

    private GridView gridView;
    EditText hobbyInput;
    TextView clearButton;

    String hobbyText = "";
    //所有爱好的多选框
    List<Hobby> hobbies;
    //多选框数据适配
    HobbyListAdapter adapter;

    /**
     * Created when the field is initialised, so it holds this activity from construction on.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new HobbyItemClickListener(this);

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final void initViews() {
        gridView = (GridView) findViewById(R.id.hobby_grid);
        hobbyInput = (EditText) findViewById(R.id.hobby_text);
        clearButton = (TextView) findViewById(R.id.hobby_clear);
    }

    @Override
    protected final void initData() {
        gridView.setOnItemClickListener(onItemClickListener);
        clearButton.setOnClickListener(this);
        hobbyInput.addTextChangedListener(new HobbyTextWatcher(this));
    }

    @Override
    protected final void initListeners() {
        // Builds the grid data here, although the method name suggests listener setup. The "hobby"
        // extra is dereferenced directly, so the caller must always supply it.
        String[] hobblyArr = getResources().getStringArray(R.array.hobby_list);
        String hobby = getIntent().getStringExtra("hobby");
        hobbyInput.setText(hobby);
        // Places the cursor after the existing text, so further typing appends to it.
        hobbyInput.setSelection(hobby.length());

        this.hobbies = new ArrayList<Hobby>();
        for (String hobbyName : hobblyArr) {
            Hobby h = new Hobby(hobbyName);
            // The match is a substring test on the whole text. With text "A/B", items named A and
            // B are checked, and so is any item whose name appears anywhere inside "A/B".
            if (hobby.toString().contains(hobbyName)) {
                h.setCheck(true);
            } else {
                h.setCheck(false);
            }

            hobbies.add(h);
        }

        // The adapter is only created the first time and is then reused on later calls.
        if (adapter == null) {
            adapter = new HobbyListAdapter(this, hobbies);
        }

        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // title_right leaves without sending anything, hiding the keyboard first so it does
            // not stay open after finish.
            case R.id.title_right:
                CommonUtils.hideKeyboard(EditHobbyActivity.this, hobbyInput.getWindowToken());
                finish();
                break;
            case R.id.title_right_btn:
                String h = hobbyInput.getText().toString();
                if (CommonUtils.isBlankOrNull(h)) {
                    CommonUtils.showToast("请选择爱好");
                } else if (h.replace("/", "").length() > 20) {
                    CommonUtils.showToast("爱好最多20字");
                } else {
                    CommonUtils.hideKeyboard(EditHobbyActivity.this, hobbyInput.getWindowToken());

                    // The loading indicator stays up until EditHobbyResponseHandler, which
                    // receives this activity, handles the reply.
                    showLoading();
                    RequestParams params = new RequestParams();
                    params.put("hobby", h);
                    Logger.logErrorWithTag("PersonDetailsActivity", "params############" + params);
                    AsyncHttpClient.post("/guke-me/information/editHobby", params, new EditHobbyResponseHandler(this));
                }
                break;
            case R.id.hobby_clear:
                CommonUtils.hideKeyboard(EditHobbyActivity.this, hobbyInput.getWindowToken());
                // clear
                hobbyInput.setText("");
                // Every item is unchecked, not just the visible ones. notifyDataSetChanged then
                // redraws the grid from the updated list.
                for (int i = 0; i < hobbies.size(); i++) {
                    hobbies.get(i).setCheck(false);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInit(R.layout.edit_hobby_activity);
        setActionBar(R.drawable.titlebar_bg_red, "爱好", R.drawable.icon_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
