/*
 * Shows one exhibitor, passed in the launching intent under "EXHIBITOR", and offers follow,
 * tour-plan, contact, route and card actions for it. onCreate binds the views and the shared click
 * handler. initData then fills the text fields and decides which buttons are visible, using the
 * exhibitor's fields, its booth, the current user and the local focus and tour-plan tables.
 * onClick carries out each action; the follow and tour-plan handlers write through IApplication
 * and then flip the same button pairs that initData set up.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisBooth;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisTourPlan;
import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Util;

public class ExhibitorDetailActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Set only from the intent extras. If the extra is missing it stays null: initData then leaves
	 * the layout defaults, and every exhibitor action in onClick does nothing.
	 */
	private CisExhibitor cisExhibitor;
	
	private TextView mTxtExhibitorName;
	private TextView mTxtAddress;
	private TextView mTxtWebsite;
	private TextView mTxtBusiness;
	private TextView mTxtDesc;
	private TextView mTxtPhone;
	private Button mBtnFocus;
	private Button mBtnFocused;
	private Button mBtnFrom;
	private Button mBtnTo;
	private Button mBtnAddContact;
	private Button mBtnAddTourPlan;
	private Button mBtnAddTourPlanGray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibitor_detail);
		
		mTxtExhibitorName = (TextView) this.findViewById(R.id.exhibitorDetailTxtTitle);
		mTxtAddress = (TextView) this.findViewById(R.id.exhibitorDetailTxtAddress);
		mTxtWebsite = (TextView) this.findViewById(R.id.exhibitorDetailTxtWebsite);
		mTxtBusiness = (TextView) this.findViewById(R.id.exhibitorDetailTxtBusiness);
		mTxtDesc = (TextView) this.findViewById(R.id.exhibitorDetailTxtDesc);
		mTxtPhone = (TextView) this.findViewById(R.id.exhibitorDetailTxtPhone);
		mBtnFocus = (Button) this.findViewById(R.id.exhibitorDetailBtnFollow);
		mBtnFocused = (Button) this.findViewById(R.id.exhibitorDetailBtnFollowed);
		mBtnFrom = (Button) this.findViewById(R.id.exhibitorDetailBtnFrom);
		mBtnTo = (Button) this.findViewById(R.id.exhibitorDetailBtnTo);
		mBtnAddContact = (Button) this.findViewById(R.id.exhibitorDetailBtnAddContact);
		mBtnAddTourPlan = (Button) this.findViewById(R.id.exhibitorDetailBtnAddTourPlan);
		mBtnAddTourPlanGray = (Button) this.findViewById(R.id.exhibitorDetailBtnAddTourPlanGray);
		
		// One listener serves every button and onClick dispatches on the view id. The followed and
		// gray tour-plan buttons get no listener, so pressing them does nothing.
		findViewById(R.id.exhibitorDetailBtnBack).setOnClickListener(this);
		findViewById(R.id.exhibitorDetailBtnFollow).setOnClickListener(this);
		findViewById(R.id.exhibitorDetailBtnAddContact).setOnClickListener(this);
		findViewById(R.id.exhibitorDetailBtnAddTourPlan).setOnClickListener(this);
		findViewById(R.id.exhibitorDetailBtnFrom).setOnClickListener(this);
		findViewById(R.id.exhibitorDetailBtnTo).setOnClickListener(this);
		findViewById(R.id.exhibitorDetailBtnInterChangeCard).setOnClickListener(this);
		
		// Must run after the lookups above, since it writes to these view fields.
		initData();
	}

	private void initData()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("EXHIBITOR"))
		{
			cisExhibitor = (CisExhibitor) bundle.get("EXHIBITOR");
			
		}
		
		if (cisExhibitor != null)
		{
			// Blank fields are skipped rather than cleared, so the layout's own text stays in
			// place.
			if (Util.isNotBlank(cisExhibitor.getName()))
				mTxtExhibitorName.setText(cisExhibitor.getName().trim());
			if (Util.isNotBlank(cisExhibitor.getAddress()))
				mTxtAddress.setText(cisExhibitor.getAddress().trim());
			if (Util.isNotBlank(cisExhibitor.getWebsite()))
				mTxtWebsite.setText(cisExhibitor.getWebsite().trim());
			if (Util.isNotBlank(cisExhibitor.getTradename()))
				mTxtBusiness.setText(cisExhibitor.getTradename().trim());
			if (Util.isNotBlank(cisExhibitor.getMemo()))
				mTxtDesc.setText(cisExhibitor.getMemo().trim());
			
			// Without a phone there is nothing to hand to the contacts app, so the add-contact
			// button is removed.
			if (Util.isNotBlank(cisExhibitor.getPhone()))
				mTxtPhone.setText(cisExhibitor.getPhone().trim());
			else
				mBtnAddContact.setVisibility(View.GONE);
			
			// With no booth there is no route end, so both route buttons are hidden. A scanned
			// exhibitor missing from the local table has no id and so no booth.
			CisBooth booth = Util.isBlank(cisExhibitor.getId()) ? null : CisBizHelper.getBoothOfExhibitor(cisExhibitor, false);
			if (booth == null)
			{
				mBtnFrom.setVisibility(View.GONE);
				mBtnTo.setVisibility(View.GONE);
			}
			
			CisUser curUser = IApplication.instance.mUser;
			// Follow buttons appear only for a logged-in user whose account org type is the string
			// "4". The user's visitor id and the exhibitor id key the focus lookup, and exactly
			// one of the two buttons is left visible.
			if (curUser != null && "4".equals(curUser.getAccountInfo().getOrgtype()))
			{
				if (IApplication.instance.isFocusRecordExists(curUser.getVisitor().getId(), cisExhibitor.getId()))
				{
					mBtnFocus.setVisibility(View.GONE);
					mBtnFocused.setVisibility(View.VISIBLE);
				} else {
					mBtnFocus.setVisibility(View.VISIBLE);
					mBtnFocused.setVisibility(View.GONE);
				}
			} else {
				mBtnFocus.setVisibility(View.GONE);
				mBtnFocused.setVisibility(View.GONE);
			}
			
			// This runs after the follow check and overrides it: a blank exhibitor id hides the
			// follow, route and tour-plan buttons for every user.
			if (Util.isBlank(cisExhibitor.getId()))
			{
				mBtnFocus.setVisibility(View.GONE);
				mBtnFocused.setVisibility(View.GONE);
				mBtnFrom.setVisibility(View.GONE);
				mBtnTo.setVisibility(View.GONE);
				mBtnAddTourPlan.setVisibility(View.GONE);
			} else {
				//行程表按钮状态更新
				refreshTourPlanState();
			}
		}
	}
	
	/**
	 * Exactly one of the two tour-plan buttons is visible: the active one while no plan row exists
	 * for this exhibitor id, and the gray one once a row does.
	 */
	private void refreshTourPlanState()
	{
		CisTourPlan plan = IApplication.mDb.queryListForTourPlanByExhibitorId(cisExhibitor.getId());
		if (plan == null)
		{
			mBtnAddTourPlan.setVisibility(View.VISIBLE);
			mBtnAddTourPlanGray.setVisibility(View.GONE);
		} else {
			mBtnAddTourPlan.setVisibility(View.GONE);
			mBtnAddTourPlanGray.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exhibitorDetailBtnBack:
			ExhibitorDetailActivity.this.finish();
			break;
		case R.id.exhibitorDetailBtnFollow:
			// The follow button is only visible after initData found a user of org type "4", so
			// mUser is set whenever this runs. Afterwards the two buttons swap without
			// re-querying.
			if (cisExhibitor != null)
			{
				//保存关注记录到关注记录表
				IApplication.instance.addFocusRecord(IApplication.instance.mUser.getVisitor().getId(), cisExhibitor.getId());
				//显示提示消息
				Toast.makeText(ExhibitorDetailActivity.this, "关注成功!", Toast.LENGTH_SHORT).show();
				mBtnFocus.setVisibility(View.GONE);
				mBtnFocused.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.exhibitorDetailBtnAddTourPlan:
			if (cisExhibitor != null)
			{
				IApplication.instance.addTourPlan(cisExhibitor.getId());
				Toast.makeText(ExhibitorDetailActivity.this, "添加成功!", Toast.LENGTH_LONG).show();
				// Re-reading the table instead of toggling directly makes the gray button appear
				// only if addTourPlan stored a plan.
				refreshTourPlanState();
			}
			break;
		case R.id.exhibitorDetailBtnAddContact:
			if (cisExhibitor != null)
			{
				// Builds an insert request for the contacts app, prefilled through the extras
				// below.
				Intent intent = new Intent(Intent.ACTION_INSERT);
				intent.setType("vnd.android.cursor.dir/raw_contact");
				
	            if (Util.isNotBlank(cisExhibitor.getPhone()))
	            {
		            intent.putExtra("phone", cisExhibitor.getPhone());
		            intent.putExtra("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
	            }
	            // The contact person is preferred as the name, and the exhibitor name is the
	            // fallback; the exhibitor name also fills the company field. Example: with contact
	            // blank and name "N", both name and company become "N".
	            if (Util.isNotBlank(cisExhibitor.getContact()))
	            {
		            intent.putExtra("name", cisExhibitor.getContact());
	            } else if (Util.isNotBlank(cisExhibitor.getName()))
	            {
		            intent.putExtra("name", cisExhibitor.getName());
	            }
	            if (Util.isNotBlank(cisExhibitor.getName()))
	            {
		            intent.putExtra("company", cisExhibitor.getName());
	            }
	            
	            startActivity(intent);
			}
			break;
		case R.id.exhibitorDetailBtnFrom:
			if (cisExhibitor != null)
			{
				// The exhibitor is passed as the route start under "from"; the To button below
				// passes it under "to" instead.
				Intent intent = new Intent(this, RouteChooseActivity.class);
				intent.putExtra("from", cisExhibitor);
				startActivity(intent);
			}
			break;
		case R.id.exhibitorDetailBtnTo:
			if (cisExhibitor != null)
			{
				Intent intent = new Intent(this, RouteChooseActivity.class);
				intent.putExtra("to", cisExhibitor);
				startActivity(intent);
			}
			break;
		case R.id.exhibitorDetailBtnInterChangeCard:
			Toast.makeText(ExhibitorDetailActivity.this, "名片交换成功!", 100).show();
			break;
		}
	}

}
