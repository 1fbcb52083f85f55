/*
 * Shows the detail of one notice: the noticeNo extra is handed to MessagePresenter, and
 * showMessageResult copies the notice's title, time, nickname, content, remark and type text into
 * six bound views. A failed request only toasts the message, and showMessages does nothing on this
 * screen.
 */
package com.meltelix.homemaking.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.ui.presenter2.MessagePresenter;
import com.meltelix.homemaking.ui.view.MessageView;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class MessageInfoActivity extends BaseMVPActivity implements MessageView {
    @BindView(R.id.tv_content)
    TextView txtContent;
    @BindView(R.id.tv_nickname)
    TextView txtNickname;
    @BindView(R.id.tv_remark)
    TextView txtRemark;
    /**
     * Bound to tv_message_time but filled with the notice type text.
     */
    @BindView(R.id.tv_message_time)
    TextView txtType;
    @BindView(R.id.tv_tip)
    TextView txtTip;
    @BindView(R.id.tv_time)
    TextView txtTime;
    private MessagePresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_messageinfo;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        presenter = new MessagePresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void initView() {
        setTitle("公告详情");
    }

    @Override
    protected void initData() {
        String noticeNo = getIntent().getStringExtra("noticeNo");
        // Opening the detail passes noticeNo straight to presenter.loadNoticeDetail, which loads the
        // notice; showMessageResult fills the screen.
        presenter.loadNoticeDetail(noticeNo);
    }

    @Override
    public void showMessages(BaseResponse<List<MessageInfo>> resp, String msg) {

    }

    @Override
    public void showMessageResult(BaseResponse resp, String msg) {
        // A null or unsuccessful response only shows msg and leaves the views unchanged.
        if (resp == null || !resp.isSuccess()) {
            showToast(msg);
            return;
        }
        // The response body is cast to MessageInfo, so the detail request must deliver that type.
        MessageInfo notice = (MessageInfo) resp.getResponse();
        txtTip.setText(notice.getTitle());
        txtTime.setText(notice.getCreatedAtStr());
        txtNickname.setText(notice.getNickName());
        txtContent.setText(notice.getContent());
        txtRemark.setText(notice.getRemark());
        txtType.setText(notice.getTypeStr());
    }
}
