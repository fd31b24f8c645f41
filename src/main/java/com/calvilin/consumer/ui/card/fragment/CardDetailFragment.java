/*
 * Shows one card's number, package-or-project type and validity dates from the "detail" argument,
 * and reacts to taps on the instructions and change-password rows. initViews binds the views,
 * initListeners routes both rows to onClick, and initData reads the argument and fills the views,
 * so initData must run before a tap can find detail set. Tapping instructions opens a CustomDialog
 * whose close text is wired to DialogDismissListener; tapping change-password starts
 * ModifyCardPwdActivity.
 */
package com.calvilin.consumer.ui.card.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.CardDetail;
import com.calvilin.consumer.ui.base.BaseFragment;
import com.calvilin.consumer.ui.card.act.ModifyCardPwdActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.dialog.CustomDialog;

public final class CardDetailFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance: whichever instance ran initData last decides what
     * any instance's instructions dialog shows.
     */
    public static CardDetail detail;
    private LinearLayout instructionsLayout;
    private LinearLayout modifyLayout;
    private TextView numView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView typeLabel;
    private TextView taocanText;
    private LinearLayout typeLayout;
    private ImageView typeIcon;

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; only the two rows registered in initListeners reach
        // a case.
        switch (v.getId()) {
            case R.id.card_instructions://卡说明
                // Blank or missing instructions, or no detail at all, show a toast instead of an
                // empty dialog.
                if (detail == null || CommonUtils.isBlankOrNull(detail.getInstructions())) {
                    CommonUtils.showToast("无卡说明");
                } else {
                    // The dialog layout is inflated with no parent, and CustomDialog receives the
                    // finished view.
                    View alertView = View.inflate(getActivity(),
                            R.layout.dialog_card_instructions, null);
                    TextView instructions = (TextView) alertView
                            .findViewById(R.id.older_qrcode_explain);
                    TextView invitationTargetsClose = (TextView) alertView
                            .findViewById(R.id.invitation_targets_close);
                    instructions.setText(detail.getInstructions());
                    CustomDialog dialog = new CustomDialog(getActivity(), alertView);
                    dialog.show();
                    // The close listener is attached after show and only dismisses this dialog.
                    invitationTargetsClose
                            .setOnClickListener(new DialogDismissListener(this, dialog));
                }
                break;
            case R.id.card_detail_modifypwd://修改密码
                openActivity(ModifyCardPwdActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_detail;
    }

    @Override
    protected void initViews() {
        taocanText = (TextView) findView(R.id.detail_taocan);
        endDateView = (TextView) findView(R.id.detail_end_data);
        numView = (TextView) findView(R.id.detail_num);
        startDateView = (TextView) findView(R.id.detail_start_data);
        typeLabel = (TextView) findView(R.id.type);
        typeIcon = (ImageView) findView(R.id.type_icon);
        instructionsLayout = (LinearLayout) findView(R.id.card_instructions);
        modifyLayout = (LinearLayout) findView(R.id.card_detail_modifypwd);
        typeLayout = (LinearLayout) findView(R.id.type_layout);
    }

    @Override
    protected void initListeners() {
        instructionsLayout.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The argument may be absent, leaving detail null and every text view unfilled.
        detail = (CardDetail) getArguments().getSerializable("detail");
        if (detail != null) {
            numView.setText(detail.getNum());
            // The string "0" marks an empty slot: project "0" with taocan "5" shows the 套餐 label
            // and "5"; project "3" with taocan "0" shows 项目 and "3".
            if (detail.getProject().equals("0") && !detail.getTaocan().equals("0")) {
                typeLabel.setText("套餐");
                taocanText.setText(detail.getTaocan());
            } else if (!detail.getProject().equals("0") && detail.getTaocan().equals("0")) {
                typeLabel.setText("项目");
                taocanText.setText(detail.getProject());
            } else {
                typeLayout.setVisibility(View.GONE);
                typeIcon.setVisibility(View.GONE);
            }

            // The dates arrive in seconds and are shown as yyyy年MM月dd日.
            String startDate = CommonUtils.formatDate(detail.getStart_date());
            String endDate = CommonUtils.formatDate(detail.getEnd_date());
            startDateView.setText(startDate);
            endDateView.setText(endDate);
        }
    }

}
