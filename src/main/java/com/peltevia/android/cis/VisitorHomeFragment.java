/*
 * Shows the logged-in visitor's profile and routes its buttons to logout, barcode, profile
 * editing, the focus, tour and tour plan lists, and a data sync. The sync uploads locally unsynced
 * tour records, focus records, queued focus deletes and tour plans, then downloads fresh copies
 * from the server, along with recommended lines and items. mSignal counts running tasks: each
 * start adds one, each finish handler subtracts one on success, and the done message appears when
 * the count drops to zero. Downloads that follow an upload are started inside the upload's success
 * handler, before that handler subtracts its own count.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisFocusRecord;
import com.peltevia.android.cis.model.CisTourPlan;
import com.peltevia.android.cis.model.CisTourRecord;
import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.net.PageBean;
import com.peltevia.android.cis.net.PageListRespListener;
import com.peltevia.android.cis.net.RespListener;
import com.peltevia.android.cis.net.tasks.RecommendItemListTask;
import com.peltevia.android.cis.net.tasks.RecommendLineListTask;
import com.peltevia.android.cis.net.tasks.VisitorFocusRecordListTask;
import com.peltevia.android.cis.net.tasks.VisitorSubmitAddTourPlanTask;
import com.peltevia.android.cis.net.tasks.VisitorSubmitDeleteFocusRecordTask;
import com.peltevia.android.cis.net.tasks.VisitorSubmitFocusRecordTask;
import com.peltevia.android.cis.net.tasks.VisitorSubmitTourRecordTask;
import com.peltevia.android.cis.net.tasks.VisitorTourPlanListTask;
import com.peltevia.android.cis.net.tasks.VisitorTourRecordListTask;
import com.peltevia.android.cis.util.Util;

import java.util.ArrayList;
import java.util.List;

public class VisitorHomeFragment extends Fragment implements View.OnClickListener {

	private TextView mTxtAccount;
	private TextView mTxtName;
	private TextView mTxtCompany;
	private TextView mTxtPhone;
	private TextView mTxtEmail;
	/**
	 * The host activity, cast in onAttach; it is told when logout completes.
	 */
	private LoginStatusListener mLoginListener;

	/**
	 * Number of sync tasks started but not yet finished; reset to zero at the start of each sync.
	 */
	private int mSignal = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_visitor_home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views are looked up through the activity. This requires the fragment's layout to be in
		// the activity's hierarchy already, which holds by onActivityCreated.
		mTxtAccount = (TextView) getActivity().findViewById(
				R.id.visitorHomeTxtAccount);
		mTxtName = (TextView) getActivity().findViewById(
				R.id.visitorHomeTxtName);
		mTxtCompany = (TextView) getActivity().findViewById(
				R.id.visitorHomeTxtCompany);
		mTxtPhone = (TextView) getActivity().findViewById(
				R.id.visitorHomeTxtPhone);
		mTxtEmail = (TextView) getActivity().findViewById(
				R.id.visitorHomeTxtEmail);

		getActivity().findViewById(R.id.visitorHomeBtnLogout)
				.setOnClickListener(this);
		getActivity().findViewById(R.id.visitorHomeBtnBarcode)
				.setOnClickListener(this);
		getActivity().findViewById(R.id.visitorHomeBtnUpdateProfile)
				.setOnClickListener(this);
		getActivity().findViewById(R.id.visitorHomeBtnDataSync)
				.setOnClickListener(this);

		getActivity().findViewById(R.id.visitorHomeBoxFocusRecord)
				.setOnClickListener(this);
		getActivity().findViewById(R.id.visitorHomeBoxTourRecord)
				.setOnClickListener(this);
		getActivity().findViewById(R.id.visitorHomeBoxTourPlan)
				.setOnClickListener(this);
	}

	/**
	 * Copies non-blank account and visitor fields into the text views. A blank value leaves
	 * whatever text the view already shows, and a null user changes nothing.
	 */
	private void initData() {
		CisUser user = IApplication.instance.mUser;
		if (user != null) {
			if (Util.isNotBlank(user.getAccountInfo().getAccount()))
				mTxtAccount.setText(user.getAccountInfo().getAccount());
			if (Util.isNotBlank(user.getVisitor().getName()))
				mTxtName.setText(user.getVisitor().getName());
			if (Util.isNotBlank(user.getVisitor().getCompany()))
				mTxtCompany.setText(user.getVisitor().getCompany());
			if (Util.isNotBlank(user.getVisitor().getPhone()))
				mTxtPhone.setText(user.getVisitor().getPhone());
			if (Util.isNotBlank(user.getVisitor().getEmail()))
				mTxtEmail.setText(user.getVisitor().getEmail());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.visitorHomeBtnLogout:
			// Logout runs before the listener is notified, so the host sees the application
			// already logged out.
			IApplication.instance.logout();
			if (mLoginListener != null)
				mLoginListener.logoutSuccess();
			break;
		case R.id.visitorHomeBtnBarcode:
			intent = new Intent(getActivity(), MyBarcodeActivity.class);
			startActivity(intent);
			break;
		case R.id.visitorHomeBtnUpdateProfile:
			intent = new Intent(getActivity(), UpdateProfileActivity.class);
			startActivity(intent);
			break;
		case R.id.visitorHomeBoxFocusRecord:
			intent = new Intent(getActivity(), VisitorFocusListActivity.class);
			startActivity(intent);
			break;
		case R.id.visitorHomeBoxTourRecord:
			intent = new Intent(getActivity(), VisitorTourListActivity.class);
			startActivity(intent);
			break;
		case R.id.visitorHomeBoxTourPlan:
			intent = new Intent(getActivity(), VisitorTourPlanActivity.class);
			startActivity(intent);
			break;
		case R.id.visitorHomeBtnDataSync:
			doDataSync();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement LoginStatusListener; otherwise this cast throws
		// ClassCastException when the fragment attaches.
		mLoginListener = (LoginStatusListener) activity;
	}

	// counts running sync tasks; shows the done message once all have finished
	private void calcSignal(int signal) {
		mSignal += signal;
		// Uses <= so the message also shows if more tasks finish than were counted. Example: the
		// tour upload starts (1); its success handler starts the download (2) and then subtracts
		// (1); the download finishes (0) and the message appears.
		if (mSignal <= 0)
			Toast.makeText(getActivity(), "同步完毕！", 100).show();
	}

	private void doDataSync() {
		// Without a network the sync stops before touching mSignal or the database.
		if (!IApplication.instance.isNetworkAvailable()) {
			Toast.makeText(getActivity(), "当前没有网络，无法同步数据！",
					100).show();
			return;
		} else {
			// A task that failed in an earlier sync is not counted again.
			mSignal = 0;
			// Tour records queried with synced argument 0 are the ones not yet sent, and only
			// their exhibitor ids are uploaded. With none pending, the download starts at once.
			List<CisTourRecord> list = IApplication.mDb
					.queryListForTourRecordBySynced(
							IApplication.instance.mUser.getVisitor().getId(),
							null, 0);
			if (list != null && list.size() > 0) {
				VisitorSubmitTourRecordTask submitTourTask = new VisitorSubmitTourRecordTask();
				submitTourTask.setReponseListener(new RespListener() {
					@Override
					public void onResponse(boolean success, String msg) {
						if (!success) {
							Toast.makeText(getActivity(), "数据同步过程中出现错误，请稍后重试！",
									100).show();
						} else {
							// The download is started before the decrement so the counter does not
							// reach zero between the upload and the download.
							downloadTourRecord();
							calcSignal(-1);
						}
					}
				});
				List<String> tourExhIds = new ArrayList<String>();
				for (CisTourRecord tourRec : list) {
					tourExhIds.add(tourRec.getExhibitorId());
				}
				submitTourTask.execute(IApplication.instance.mUser.getVisitor()
						.getId(), tourExhIds);
				calcSignal(1);
			} else {
				downloadTourRecord();
			}

			List<CisFocusRecord> focusList = IApplication.mDb
					.queryListForFocusRecordBySynced(
							IApplication.instance.mUser.getVisitor().getId(),
							null, 0);
			if (focusList != null && focusList.size() > 0) {
				VisitorSubmitFocusRecordTask submitFocusTask = new VisitorSubmitFocusRecordTask();
				submitFocusTask.setReponseListener(new RespListener() {
					@Override
					public void onResponse(boolean success, String msg) {
						if (!success) {
							Toast.makeText(getActivity(), "数据同步过程中出现错误，请稍后重试！",
									100).show();
						} else {
							downloadFocusRecord();
							calcSignal(-1);
						}
					}
				});
				List<String> focusExhIds = new ArrayList<String>();
				for (CisFocusRecord focusRec : focusList) {
					focusExhIds.add(focusRec.getExhibitorId());
				}
				submitFocusTask.execute(
						IApplication.instance.mUser.getVisitor().getId(),
						focusExhIds);
				calcSignal(1);
			} else if (IApplication.mDb.queryListForDeleteFocusRecord(
					IApplication.instance.mUser.getVisitor().getId(), null, 0) == null) {
				// Focus records are downloaded here only when nothing is unsynced and the
				// delete-queue query returns null. When deletes are queued, the delete task's
				// success handler downloads instead, once the server has accepted the deletes.
				downloadFocusRecord();
			}

			// These are the exhibitor ids queued by deletes in VisitorFocusListActivity. The same
			// rule holds: the focus records are downloaded only after this upload.
			List<CisFocusRecord> deleteFocusList = IApplication.mDb
					.queryListForDeleteFocusRecord(IApplication.instance.mUser
							.getVisitor().getId(), null, 0);
			if (deleteFocusList != null && deleteFocusList.size() > 0) {
				VisitorSubmitDeleteFocusRecordTask deleteTask = new VisitorSubmitDeleteFocusRecordTask();
				deleteTask.setReponseListener(new RespListener() {
					@Override
					public void onResponse(boolean success, String msg) {
						if (!success) {
							Toast.makeText(getActivity(), "数据同步过程中出现错误，请稍后重试！",
									100).show();
						} else {
							// The local delete queue is cleared only after the server accepts it,
							// so a failed upload keeps the entries for the next sync.
							IApplication.mDb.clearDeleteFocusRecord();
							downloadFocusRecord();
							calcSignal(-1);
						}
					}
				});
				List<String> focusExhIds = new ArrayList<String>();
				for (CisFocusRecord focusRec : deleteFocusList) {
					focusExhIds.add(focusRec.getExhibitorId());
				}
				deleteTask.execute(
						IApplication.instance.mUser.getVisitor().getId(),
						focusExhIds);
				calcSignal(1);
			}

			// Tour plans are selected only by synced argument 0, not by visitor, and are sent as
			// whole objects rather than as ids.
			List<CisTourPlan> tourPlanList = IApplication.mDb
					.queryListForTourPlanBySynced(0);
			if (tourPlanList != null && tourPlanList.size() > 0) {
				VisitorSubmitAddTourPlanTask tourPlanTask = new VisitorSubmitAddTourPlanTask();
				tourPlanTask.setReponseListener(new RespListener() {
					@Override
					public void onResponse(boolean success, String msg) {
						if (!success) {
							Toast.makeText(getActivity(), "数据同步过程中出现错误，请稍后重试！",
									100).show();
						} else {
							downloadTourPlan();
							calcSignal(-1);
						}
					}
				});
				tourPlanTask.execute(
						IApplication.instance.mUser.getVisitor().getId(),
						tourPlanList);
				calcSignal(1);
			} else {
				downloadTourPlan();
			}

			// Recommended lines are always fetched. Recommended items follow only after the lines
			// request succeeds.
			RecommendLineListTask recomLineTask = new RecommendLineListTask();
			recomLineTask.setReponseListener(new RespListener() {
				@Override
				public void onResponse(boolean success, String msg) {
					if (!success) {
						Toast.makeText(getActivity(), "数据同步过程中出现错误，请稍后重试！",
								100).show();
					} else {
						downloadRecommendItem();
						calcSignal(-1);
					}
				}
			});
			recomLineTask.execute();
			calcSignal(1);
		}
	}

	private void downloadRecommendItem() {
		RecommendItemListTask recomItemTask = new RecommendItemListTask();
		recomItemTask.setReponseListener(new RespListener() {
			@Override
			public void onResponse(boolean success, String msg) {
				if (!success) {
					Toast.makeText(getActivity(), "数据同步过程中出现错误，请稍后重试！",
							100).show();
				} else {
					calcSignal(-1);
				}
			}
		});
		recomItemTask.execute();
		calcSignal(1);
	}

	private void downloadTourPlan() {
		VisitorTourPlanListTask task = new VisitorTourPlanListTask();
		task.setReponseListener(new RespListener() {
			@Override
			public void onResponse(boolean success, String msg) {
				if (!success) {
					Toast.makeText(getActivity(), "数据同步过程中出现错误，请稍后重试！",
							100).show();
				} else {
					calcSignal(-1);
				}
			}
		});
		// Keyed by visitor id, while the focus and tour record downloads pass the account's orgid.
		task.execute(IApplication.instance.mUser.getVisitor().getId());
		calcSignal(1);
	}

	private void downloadFocusRecord() {
		VisitorFocusRecordListTask task = new VisitorFocusRecordListTask();
		task.setReponseListener(new PageListRespListener<CisFocusRecord>() {
			@Override
			public void onResponse(boolean success, String msg,
					PageBean<CisFocusRecord> list) {
				if (success) {
					// The local table is replaced only when the server returns at least one
					// record. A null or empty page keeps the existing local focus records.
					if (list != null && list.getList() != null
							&& list.getList().size() > 0) {
						// The table is cleared before the transaction. Every server record is then
						// inserted with synced set to 1 inside one transaction, so the inserts
						// commit together.
						IApplication.mDb.clearFocusRecord();
						SQLiteDatabase db = IApplication.mDb
								.getWritableDatabase();
						db.beginTransaction();

						for (CisFocusRecord rec : list.getList()) {
							rec.setSynced(1);
							IApplication.mDb.insertFocusRecord(db, rec);
						}

						db.setTransactionSuccessful();
						db.endTransaction();
					}
				} else {
					Toast.makeText(getActivity(), msg, 100)
							.show();
				}

				// Unlike the other handlers, this one subtracts on failure as well, after showing
				// the server's message.
				calcSignal(-1);
			}
		});
		task.execute(IApplication.instance.mUser.getAccountInfo().getOrgid(), "1", "2000");
		calcSignal(1);
	}

	private void downloadTourRecord() {
		VisitorTourRecordListTask task = new VisitorTourRecordListTask();
		task.setReponseListener(new PageListRespListener<CisTourRecord>() {
			@Override
			public void onResponse(boolean success, String msg,
					PageBean<CisTourRecord> list) {
				if (success) {
					if (list != null && list.getList() != null
							&& list.getList().size() > 0) {
						// Same replace-only-on-non-empty rule as the focus record download,
						// applied to tour records.
						IApplication.mDb.clearTourRecord();
						SQLiteDatabase db = IApplication.mDb
								.getWritableDatabase();
						db.beginTransaction();

						for (CisTourRecord rec : list.getList()) {
							rec.setSynced(1);
							IApplication.mDb.insertTourRecord(db, rec);
						}

						db.setTransactionSuccessful();
						db.endTransaction();
					}
				} else {
					Toast.makeText(getActivity(), msg, 100)
							.show();
				}

				calcSignal(-1);
			}
		});
		task.execute(IApplication.instance.mUser.getAccountInfo().getOrgid(), "1", "2000");
		calcSignal(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the profile fields reflect the current user each time the
		// fragment returns to the front.
		initData();
	}
}
