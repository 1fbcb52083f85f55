/*
 * Collects a text review for the booking named by the "bookNo" extra. Submit hands off to
 * CommentPresenter, which reads the booking and the text back through getBookNo and getComment and
 * answers with onCommentTooShort or showCommentResult. On success the booking number and the text
 * go back to the caller with RESULT_OK.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.ui.presenter2.CommentPresenter;
import com.meltelix.homemaking.ui.view.CommentView;

import jsc.kit.retrofit2.response.BaseResponse;

public class CommentActivity extends BaseMVPActivity implements CommentView {

    @BindView(R.id.et_comment)
    EditText etComment;
    private String bookNo;
    private CommentPresenter presenter;
    @Override
    protected void bindViews() {
        super.bindViews();
        setTitle(R.string.title_activity_comment);
        presenter = new CommentPresenter(this);
        attachPresenter(presenter);
        // Read once here; a missing extra leaves bookNo null.
        bookNo = getIntent().getStringExtra("bookNo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.btn_submit})
    public void onWidgetClick(View view) {
        presenter.commentWork();
    }

    @Override
    public String getBookNo() {
        return bookNo;
    }

    @Override
    public String getComment() {
        // Trimmed, so leading and trailing spaces do not count toward the length check.
        return etComment.getText().toString().trim();
    }

    @Override
    public void onCommentTooShort() {
        showToast("评价内容不能少于10个字");
    }

    @Override
    public void showCommentResult(BaseResponse<Object> baseResponse, String msg) {
        // The server message is shown whether or not the call succeeded.
        showToast(msg);
        if (checkResponse(baseResponse)) {
            Intent intent = new Intent();
            intent.putExtra("bookNo", bookNo);
            // The text is read again from the box, so the caller gets what it holds when the
            // response arrives.
            intent.putExtra("comment", getComment());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
