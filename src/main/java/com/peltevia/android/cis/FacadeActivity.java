/*
 * Splash screen that syncs data in the background when a network is available, then moves on to
 * CisMainActivity. onCreate starts a worker thread that reads the newest exhibitor's utime and
 * calls AsynTaskManager.queryExhibitorList with mHandler. Replies come back as messages: what 1
 * carries a ProgressModel, what 2 either finishes or starts a hall-shape query, and what 0 calls
 * onFinish. With no network, a 3-second timer navigates instead. isSyncing is written on the
 * worker threads and read by that timer.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltevia.android.cis.model.CisConstants;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.net.AsynTaskManager;
import com.peltevia.android.cis.net.ProgressModel;
import com.peltevia.android.cis.util.Util;

/**
 * 欢迎页面及后台更新
 *
 */
@SuppressWarnings("unused")
public class FacadeActivity extends Activity {
    
    // 更新进度条
    private ProgressBar mProgress;

    //更新状态
    private TextView mTxtStatus;
    

    /* 是否正在更新标志 */
    private boolean isSyncing = false;
    
    /* 最后更新时间*/
    private String uctime;

    /* 记录进度条数量 */
    private int progress = 0;
   
    
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Once doStartActivity has finished this activity, later messages are dropped, so
            // CisMainActivity is not started a second time.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
            // 更新进度
                case 1: {
                    ProgressModel model = (ProgressModel)msg.obj;
                    onResponse(model.getProgress(),model.getTotal());    
                    break;
                }
                case 0: {
                	onFinish();
                    break;
                }
                case 2: {
                	// A positive arg1 finishes at once. Otherwise a second thread queries hall
                	// shapes for CisConstants.hallIds, and its replies return to this same
                	// handler.
                	if(msg.arg1 >0){
                		onFinish();
                	}else{
                		 new Thread() {
                             public void run() {
                            	 isSyncing = true;
                            	 AsynTaskManager.queryHallShapeList2015(mHandler, CisConstants.hallIds, 0);
                             }
                         }.start();
                	
                	}
                    
                    break;
                }
                default:
            }
        }
    };

    // 在指定时间后，若未更新则直接跳入主页面
    private void postStartActivity(){
    	// Fires once, after 3000 ms. If a sync is running, it does nothing and leaves navigation
    	// to onFinish. Nor does it once the user has left this screen.
    	new Handler().postDelayed(new Runnable() {
            @Override
			public void run() {
                if(!isSyncing && !isFinishing()){
                	doStartActivity();
                }
            }
        }, 3000);

    }
    

    /**
     * 跳转到主页面
     */
    private void doStartActivity() {
    	Intent mainIntent = new Intent(FacadeActivity.this, CisMainActivity.class);
    	startActivity(mainIntent);
        // Finishing here keeps the splash screen out of the back stack; the fade transition is
        // applied after startActivity and finish.
        FacadeActivity.this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facade);
        mProgress = (ProgressBar) findViewById(R.id.facadeProgress);
        mTxtStatus  =(TextView) findViewById(R.id.facadeTxtStatus);
        if(Util.isNetworkConnect(this)){
        	// 后台更新参展商，从本地最后更新时间起分页获取，完成后再更新展位图形
        	new Thread() {
        		public void run() {
        			isSyncing = true;
        			CisExhibitor last = IApplication.mDb.queryExhibitorByLastUpdated();
        			// uctime is null when the database holds no exhibitor at all.
        			uctime = last == null ? null : last.getUtime();
        			AsynTaskManager.queryExhibitorList(mHandler, uctime, 1, 10);
        		}
        	}.start();
        }else{
        	//未开始更新则延时后直接跳入主页面
        	postStartActivity();
        }
    } 

    @SuppressWarnings("unused")
	public void onResponse(int count,int  totleCount){
    	// Messages whose total is zero or less are ignored. For example, counts of 10 and 10 with
    	// a total of 35 leave progress at 20.
    	if(totleCount > 0){
        	progress +=count;   
            isSyncing = true;
    	}
    }
    
    
    public void onFinish(){
    	isSyncing = false;
    	mProgress.setVisibility(android.view.ViewGroup.INVISIBLE);
    	doStartActivity();
    }
    

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages of all three kinds. The delayed runnable is posted on a separate
		// Handler, but its isFinishing check keeps it from navigating.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
		mHandler.removeMessages(0);
	}
    
}
