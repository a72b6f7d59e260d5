/*
 * Lists the recommended tour lines stored locally and reacts to a row tap in one of two ways,
 * chosen by the I_TOUR_TYPE extra. By default it returns the chosen line to the caller as a result
 * and finishes. When the extra equals "I_TOUR_TYPE_RECOMMEND_LINE", it opens
 * TourRecommendedItemActivity for the line instead. The refresh button runs two network tasks in
 * sequence, first the lines and then their items, and after the second one it reloads the list
 * from local data through refreshData.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisRecommendLine;
import com.peltevia.android.cis.net.RespListener;
import com.peltevia.android.cis.net.tasks.RecommendItemListTask;
import com.peltevia.android.cis.net.tasks.RecommendLineListTask;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 参观路线推荐列表页
 */
public class TourRecommendedLineActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mRecommendLineListView;
    private ViewPagerListAdapter2 mRecommendLineListAdapter;
    /**
     * True unless initData sees the "I_TOUR_TYPE_RECOMMEND_LINE" type; it decides whether a row
     * tap finishes with a result or opens the line's items.
     */
    private boolean needSetResult = true;
    private boolean needBackToTourMap = false;

    /**
     * Backing list shared by the adapter and onItemClick; refreshData replaces its contents in
     * place, so the adapter always sees the current list.
     */
    private List<CisRecommendLine> mRecommendLineItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_recommended_line);

        mRecommendLineListView = (ListView) findViewById(R.id.tourRecommendedLineLstView);
        findViewById(R.id.tourRecommendedLineBtnBack).setOnClickListener(this);
        findViewById(R.id.tourRecommendedBtnRefresh).setOnClickListener(this);

        initData();
        mRecommendLineListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tourRecommendedLineBtnBack:
                finish();
                break;
            case R.id.tourRecommendedBtnRefresh:
                downloadRecommendLine();
                break;
            default:
                break;

        }
    }

    public void initData() {

        // The adapter must exist before refreshData runs, because refreshData calls
        // notifyDataSetChanged on it.
        mRecommendLineListAdapter = new ViewPagerListAdapter2(this);
        mRecommendLineListView.setAdapter(mRecommendLineListAdapter);

        // 获取本地推荐路线
        refreshData();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("I_TOUR_TYPE")) {
                String tourType = bundle.getString("I_TOUR_TYPE");
                // Any other I_TOUR_TYPE value, or no extras at all, keeps the default result mode.
                if (tourType.equals("I_TOUR_TYPE_RECOMMEND_LINE")) {
                    // 不回传结果, 点击路线时打开路线详情页
                    this.needSetResult = false;
                }
            }
        }
    }

    private void refreshData(){
        // 获取本地推荐路线
        List<CisRecommendLine> lines = CisBizHelper.getRecommendLineList();
        // A null result leaves the previous rows in place. The adapter is notified either way.
        if (lines != null) {
            mRecommendLineItems.clear();
            mRecommendLineItems.addAll(lines);
        }
        mRecommendLineListAdapter.notifyDataSetChanged();
    }

    /**
     * 到服务端下载推荐路线
     */
    private void downloadRecommendLine() {
        RecommendLineListTask recomLineTask = new RecommendLineListTask();
        // The item download starts only after the line download succeeds. If the line download
        // fails, only a toast is shown and the list is not reloaded.
        recomLineTask.setReponseListener(new RespListener() {
            @Override
            public void onResponse(boolean success, String msg) {
                if (!success) {
                    Toast.makeText(TourRecommendedLineActivity.this, "数据同步过程中出现错误，请稍后重试！", Toast.LENGTH_LONG).show();
                }
                else {
                    downloadRecommendItem();
                }
            }
        });
        recomLineTask.execute();

    }

    private void downloadRecommendItem() {
        RecommendItemListTask recomItemTask = new RecommendItemListTask();
        recomItemTask.setReponseListener(new RespListener() {
            @Override
            public void onResponse(boolean success, String msg) {
                if (!success) {
                    Toast.makeText(TourRecommendedLineActivity.this, "数据同步过程中出现错误，请稍后重试！", Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(TourRecommendedLineActivity.this, "同步成功！", Toast.LENGTH_LONG).show();

                }
                // After the item download, the list is reloaded from local data either way.
                refreshData();
            }
        });
        recomItemTask.execute();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CisRecommendLine line = mRecommendLineItems.get(position);
        // Result mode sends back the same two extras that TourRecommendedItemActivity passes to
        // the map screen, then closes this screen.
        if (needSetResult) {
            Intent intent = new Intent();
            intent.putExtra("I_TOUR_TYPE", "I_TOUR_TYPE_RECOMMEND_LINE");
            intent.putExtra("I_RECOMMENDED_LINE", line);
            //设置返回数据
            TourRecommendedLineActivity.this.setResult(RESULT_OK, intent);
            finish();
        } else {
            // Detail mode keeps this screen on the back stack and opens the items of the tapped
            // line.
            Intent intent = new Intent(this, TourRecommendedItemActivity.class);
            intent.putExtra("I_RECOMMENDED_LINE", line);
            TourRecommendedLineActivity.this.startActivity(intent);
        }

    }

    public static class Item {
        public int type;
        public String name;
        public String description;
        public String location;
        public int id;
        public Item(int t, String n) { type = t; name = n; }
        public Item(int t, String n, String d, String l, int i) { type = t; name = n; description = d; location=l; id = i;}
    }

    /**
     * Reads mRecommendLineItems from the enclosing activity on every call, so it needs no data of
     * its own.
     */
    public class ViewPagerListAdapter2 extends BaseAdapter {
        private LayoutInflater mInflater;

        public ViewPagerListAdapter2(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mRecommendLineItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mRecommendLineItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CisRecommendLine item = mRecommendLineItems.get(position);
            ViewHolder holder;
            if (convertView == null) {
                // Inflates a new row only when there is no recycled view; the holder is cached in
                // the view's tag.
                convertView = mInflater.inflate(R.layout.item_fwd_list_view, null);
                holder = new ViewHolder();

                holder.name = (TextView) convertView.findViewById(R.id.itemName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A blank name is written as empty text so a recycled row never keeps the previous
            // line's name.
            if (Util.isNotBlank(item.getName()))
                holder.name.setText(item.getName());
            else
                holder.name.setText("");
            return convertView;
        }
        class ViewHolder {
            private TextView name;
        }
    }
}
