/*
 * A profile form for the signed-in visitor. On creation it is prefilled from the visitor cached in
 * IApplication. On submit the fields are checked in a fixed order, and if all pass they are sent
 * through UpdateProfileTask with this activity as its listener. When the task reports success,
 * onResponse writes the same values to the local user cache and closes the screen; on failure it
 * shows the returned message. The four string fields carry the submitted values from
 * validateAndSubmit to onResponse.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.net.RespListener;
import com.peltevia.android.cis.net.tasks.UpdateProfileTask;
import com.peltevia.android.cis.ui.EditTextWithDelete;
import com.peltevia.android.cis.util.Util;

public class UpdateProfileActivity extends Activity implements View.OnClickListener, RespListener {

    private EditTextWithDelete mTxtName;
    private EditTextWithDelete mTxtCompany;
    private EditTextWithDelete mTxtPhone;
    private EditTextWithDelete mTxtEmail;

    /**
     * The submitted values are kept here because onResponse, called later by the task, stores
     * exactly what was sent, not what the form shows at that moment.
     */
    private String name;
    private String company;
    private String phone;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);

        mTxtName = (EditTextWithDelete) findViewById(R.id.updateProfileTxNickName);
        mTxtCompany = (EditTextWithDelete) findViewById(R.id.updateProfileTxtCompany);
        mTxtPhone = (EditTextWithDelete) findViewById(R.id.updateProfileTxtMobile);
        mTxtEmail = (EditTextWithDelete) findViewById(R.id.updateProfileTxtEmail);

        findViewById(R.id.updateProfileBtnBack).setOnClickListener(this);
        findViewById(R.id.updateProfileBtnRegister).setOnClickListener(this);

        initData();
    }

    private void initData() {
        // Expects IApplication.instance.mUser to be set; a missing visitor just leaves the form
        // empty.
        CisVisitor visitor = IApplication.instance.mUser.getVisitor();
        if (visitor != null) {
            // Blank stored values are not written, so those fields keep whatever the layout gives
            // them.
            if (Util.isNotBlank(visitor.getName()))
                mTxtName.setText(visitor.getName());
            if (Util.isNotBlank(visitor.getCompany()))
                mTxtCompany.setText(visitor.getCompany());
            if (Util.isNotBlank(visitor.getPhone()))
                mTxtPhone.setText(visitor.getPhone());
            if (Util.isNotBlank(visitor.getEmail()))
                mTxtEmail.setText(visitor.getEmail());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateProfileBtnBack:
                this.finish();
                break;
            case R.id.updateProfileBtnRegister:
                // 校验并联网提交资料
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    private void validateAndSubmit() {
        name = mTxtName.getText().toString();
        company = mTxtCompany.getText().toString();
        phone = mTxtPhone.getText().toString();
        email = mTxtEmail.getText().toString();

        // The checks stop at the first failure and focus only that field. For example, a filled
        // name with a blank company focuses the company field, and phone and email are not looked
        // at. A blank email has no blank check of its own, so whether it passes depends only on
        // Util.checkEmail.
        if (Util.isBlank(name))
            mTxtName.requestFocus();
        else if (Util.isBlank(company))
            mTxtCompany.requestFocus();
        else if (Util.isBlank(phone))
            mTxtPhone.requestFocus();
        else if (!Util.checkMobile(phone)) {
            mTxtPhone.requestFocus();
            Toast.makeText(this, "手机号格式不正确", 100).show();
        }
        else if (!Util.checkEmail(email)) {
            mTxtEmail.requestFocus();
            Toast.makeText(this, "邮箱格式不正确", 100).show();
        }
        else {
            UpdateProfileTask task = new UpdateProfileTask();
            task.setReponseListener(UpdateProfileActivity.this);
            CisUser user = IApplication.instance.mUser;
            // Arguments go in this order: visitor id, account user id, then name, company, phone
            // and email as read from the form.
            task.execute(user.getVisitor().getId(), user.getAccountInfo().getUserid(), name, company, phone, email);
        }
    }

    @Override
    public void onResponse(boolean success, String msg) {
        if (success) {
            // 更新本地缓存
            IApplication.instance.updateLocalUserInfo(name, company, phone, email);
            Toast.makeText(this, "个人资料修改成功！", 1000).show();
            finish();
        }
        else {
            // On failure the message from the task is shown and the form stays open for another
            // try.
            Toast.makeText(this, msg, 100).show();
        }
    }
}
