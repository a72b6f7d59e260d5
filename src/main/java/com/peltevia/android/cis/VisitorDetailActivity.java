/*
 * Shows a visitor's contact details and, for exhibitor accounts, offers a card exchange. The
 * details come from one of two sources: a QrCodeDetail passed under "qrcode", or a visitor loaded
 * from the local database by "VISITOR_ID". For a loaded visitor, when the signed-in account's
 * orgtype is "3" and no card record links this visitor to the user's exhibitor, the exchange
 * button is made visible. Tapping it inserts such a record with synced set to 0.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisAddCardRecord;
import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.model.QrCodeDetail;

public class VisitorDetailActivity extends Activity implements View.OnClickListener {
    private TextView mTxtNickname;
    private TextView mTxtCompany;
    private TextView mTxtPhone;
    private TextView mTxtEmail;
    private Button mBtnAddCard;

    /**
     * Set only by the VISITOR_ID path. The QR path leaves it null, so the card-exchange check
     * below is skipped for scanned codes.
     */
    private CisVisitor visitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_detail);

        mTxtNickname = (TextView) findViewById(R.id.visitorDetailTxtNickname);
        mTxtCompany = (TextView) findViewById(R.id.visitorDetailTxtCompany);
        mTxtPhone = (TextView) findViewById(R.id.visitorDetailTxtPhone);
        mTxtEmail = (TextView) findViewById(R.id.visitorDetailTxtEmail);
        mBtnAddCard = (Button) findViewById(R.id.visitorDetailBtnInterChangeCard);

        findViewById(R.id.visitorDetailBtnBack).setOnClickListener(this);
        findViewById(R.id.visitorDetailBtnInterChangeCard).setOnClickListener(this);

        initData();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // When both keys are present, the QR code wins and the database is not queried.
            if (bundle.containsKey("qrcode")) {
                QrCodeDetail detail = (QrCodeDetail) bundle.get("qrcode");
                mTxtNickname.setText(detail.getContact());
                mTxtCompany.setText(detail.getBusiness());
                mTxtPhone.setText(detail.getPhone());
                mTxtEmail.setText(detail.getEmail());
            }
            else if (bundle.containsKey("VISITOR_ID")) {
                String visitorId = bundle.getString("VISITOR_ID");
                visitor = IApplication.mDb.queryVisitorById(visitorId);
            }
        }

        // A loaded visitor overwrites the text fields; the query result can be null, and then
        // nothing is shown.
        if (visitor != null) {
            mTxtNickname.setText(visitor.getName());
            mTxtCompany.setText(visitor.getCompany());
            mTxtPhone.setText(visitor.getPhone());
            mTxtEmail.setText(visitor.getEmail());

            CisUser user = IApplication.instance.mUser;
            // orgtype is compared as the string "3"; a user without account info is not guarded
            // here.
            if (user != null && user.getAccountInfo().getOrgtype().equals("3")) {
                CisAddCardRecord record = IApplication.mDb.queryAddCardRecord(visitor.getId(), user.getExhibitor().getId());
                // The button is shown only when no record exists yet for this visitor and
                // exhibitor pair.
                if (record == null) {
                    //显示名片交换按钮
                    mBtnAddCard.setVisibility(Button.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visitorDetailBtnBack:
                finish();
                break;
            case R.id.visitorDetailBtnInterChangeCard:
                // The record is looked up again on every tap, so a second tap after an insert
                // finds it and does nothing.
                CisAddCardRecord record = IApplication.mDb.queryAddCardRecord(visitor.getId(), IApplication.instance.mUser.getExhibitor().getId());
                if (record == null) {
                    //插入交换名片记录
                    CisAddCardRecord record_ = new CisAddCardRecord();
                    record_.setExhibitorId(IApplication.instance.mUser.getExhibitor().getId());
                    record_.setVisitorId(visitor.getId());
                    // New records start with synced set to 0.
                    record_.setSynced(0);
                    IApplication.mDb.insertAddCardRecord(IApplication.mDb.getWritableDatabase(), record_);
                    Toast.makeText(this, "添加名片成功！", 100).show();
                    // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
                    mBtnAddCard.setVisibility(Button.INVISIBLE);
                }
                break;
        }

    }
}
