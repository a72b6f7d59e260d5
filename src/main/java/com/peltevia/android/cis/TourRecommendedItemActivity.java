/*
 * Shows the exhibitors of one recommended tour line and lets the user tick some of them to add to
 * the tour plan. onCreate binds the views, then initData reads the line from the
 * "I_RECOMMENDED_LINE" extra and fills mItems with the exhibitor of each booth on that line. The
 * inner adapter reads mItems and addPlanItems directly, so both lists are shared with the
 * activity. The mark button turns on the adapter's edit mode, which shows checkboxes that add or
 * remove exhibitor ids in addPlanItems. The finished button passes each collected id to
 * IApplication.addTourPlan and turns edit mode off.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisBooth;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisRecommendLine;
import com.peltevia.android.cis.util.CisBizHelper;

import java.util.ArrayList;
import java.util.List;

public class TourRecommendedItemActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private Button visitorTourListBtnMarkVisited;
    private Button visitorTourListBtnMarkFinished;
    private TextView visitorTourListTxtTitle;
    private ViewGroup visitorTourListBoxMarkVisited;
    /**
     * Recommended line taken from the intent extra; it stays null when the extra is missing, and
     * the map button then passes that null on.
     */
    private CisRecommendLine line;

    /**
     * Rows of the list, one per booth that has an exhibitor; the adapter and onItemClick both
     * index it by list position, so position n is always mItems.get(n).
     */
    private List<CisExhibitor> mItems = new ArrayList<>();
    private ViewPagerListAdapter adapter;
    /**
     * Exhibitor ids ticked in edit mode; the checkbox listener fills it and the finished button
     * drains and clears it.
     */
    private List<String> addPlanItems = new ArrayList<>();
    public static class Item {
        public int type;
        public String name;
        public String description;
        public String location;
        public int id;
        public Item(int t, String n) { type = t; name = n; }
        public Item(int t, String n, String d, String l, int i) { type = t; name = n; description = d; location=l; id = i;}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_recommended_item);

        mListView = (ListView) findViewById(R.id.visitorTourListLstView);
        visitorTourListBoxMarkVisited = (ViewGroup) findViewById(R.id.visitorTourListBoxMarkVisited);
        visitorTourListBtnMarkVisited = (Button) findViewById(R.id.visitorTourListBtnMarkVisited);
        visitorTourListBtnMarkFinished = (Button) findViewById(R.id.visitorTourListBtnMarkFinished);
        visitorTourListTxtTitle = (TextView) findViewById(R.id.visitorTourListTxtTitle);

        // Back and map share the one onClick handler, which tells the buttons apart by view id.
        findViewById(R.id.visitorTourListBtnBack).setOnClickListener(TourRecommendedItemActivity.this);
        findViewById(R.id.visitorTourListBtnMap).setOnClickListener(TourRecommendedItemActivity.this);

        findViewById(R.id.visitorTourListTxtTitle).setOnClickListener(this);
        findViewById(R.id.visitorTourListBtnMarkVisited).setOnClickListener(this);
        findViewById(R.id.visitorTourListBtnMarkFinished).setOnClickListener(this);

        // The views must be found first, because initData writes the line name into the title
        // view.
        initData();
        setListAdapter();
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the title reveals the mark box in its "mark" state, but it leaves
            // adapter.editMode as it is.
            case R.id.visitorTourListTxtTitle:
                visitorTourListBoxMarkVisited.setVisibility(View.VISIBLE);
                visitorTourListBtnMarkFinished.setVisibility(View.GONE);
                visitorTourListBtnMarkVisited.setVisibility(View.VISIBLE);
                break;
            case R.id.visitorTourListBtnBack:
                finish();
                break;
            case R.id.visitorTourListBtnMap:
                Intent intent = new Intent(this, TourMapActivity.class);
                // Same two extras that TourRecommendedLineActivity returns as its result, so the
                // map screen gets one format from both places.
                intent.putExtra("I_TOUR_TYPE", "I_TOUR_TYPE_RECOMMEND_LINE");
                intent.putExtra("I_RECOMMENDED_LINE", this.line);
                startActivity(intent);
                break;
            case R.id.visitorTourListBtnMarkVisited:
                visitorTourListBtnMarkVisited.setVisibility(View.GONE);
                visitorTourListBtnMarkFinished.setVisibility(View.VISIBLE);
                // editMode is private to the inner adapter but reachable from the enclosing
                // activity; notifyDataSetChanged rebinds the visible rows so their checkboxes
                // appear.
                adapter.editMode = true;
                adapter.notifyDataSetChanged();
                break;
            case R.id.visitorTourListBtnMarkFinished:
                // Ids are passed to addTourPlan in the order they were ticked. Clearing the list
                // afterwards makes the next edit session start with every row unticked. The toast
                // appears only when something was added, but the buttons and edit mode are reset
                // either way.
                if (addPlanItems !=null && addPlanItems.size() > 0) {
                    for (String id : addPlanItems) {
                        IApplication.instance.addTourPlan(id);
                    }
                    addPlanItems.clear();
                    Toast.makeText(this, "添加完成", Toast.LENGTH_LONG).show();
                }
                visitorTourListBtnMarkFinished.setVisibility(View.GONE);
                visitorTourListBtnMarkVisited.setVisibility(View.VISIBLE);
                adapter.editMode = false;
                adapter.notifyDataSetChanged();
                break;

        }
    }

    public void initData(){
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("I_RECOMMENDED_LINE")) {
                // The extra is cast straight to CisRecommendLine, so the sender must have stored
                // that type under this key.
                this.line = (CisRecommendLine)extras.get("I_RECOMMENDED_LINE");
                if (this.line != null) {
                    visitorTourListTxtTitle.setText(this.line.getName());
                    List<CisBooth> items = CisBizHelper.getRecommendLineItems(this.line.getId(), null);
                    // When the line has no booths, only a toast is shown and mItems keeps its
                    // current contents, which are empty on first creation.
                    if (items.size() == 0) {
                        Toast.makeText(TourRecommendedItemActivity.this, "本展商推荐未包含有效展位", Toast.LENGTH_LONG).show();
                    }
                    else {
                        mItems.clear();
                        for(CisBooth booth : items) {
                            // Booths without an exhibitor are skipped, so there can be fewer rows
                            // than booths: for example, 5 booths of which 2 have no exhibitor give
                            // 3 rows.
                            if (booth.getExhibitor() != null)
                                mItems.add(booth.getExhibitor());
                        }
                    }
                }
            }
        }
    }

    public void setListAdapter() {
            // The adapter keeps no copy of the data; each call reads mItems through the enclosing
            // activity.
            adapter = new ViewPagerListAdapter(this);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
    }

    public class ViewPagerListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Switched by the activity's mark and finished buttons; getView shows the description when
         * it is false and the checkbox when it is true.
         */
        private boolean editMode=false;

        public ViewPagerListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, matching how onItemClick looks rows up.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CisExhibitor item = mItems.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_visitor_tour_plan_list_view, null);
                holder = new ViewHolder();

                holder.name = (TextView) convertView.findViewById(R.id.itemExhibitorListName);
                holder.description = (TextView) convertView.findViewById(R.id.itemExhibitorListDescription);
                holder.location = (TextView) convertView.findViewById(R.id.itemExhibitorListLocation);
                holder.mark = (CheckBox)convertView.findViewById(R.id.itemExhibitorListCheckBox);
                // The holder is stored in the view's tag so a recycled row reuses its found child
                // views instead of calling findViewById again.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(item.getName());
            holder.location.setText(item.getZwh());

            // Recycled rows may have been bound to another exhibitor, so visibility and checkbox
            // state are set again on every bind.
            if (this.editMode) {
                holder.description.setVisibility(View.GONE);
                holder.mark.setVisibility(View.VISIBLE);
                // The exhibitor id rides on the checkbox tag, so the listener reads the id of the
                // row currently bound to it. The tick shows whether this exhibitor is chosen; the
                // old listener is dropped first so that setting it changes no choice.
                holder.mark.setOnCheckedChangeListener(null);
                holder.mark.setChecked(addPlanItems.contains(item.getId()));
                holder.mark.setTag(item.getId());

                holder.mark.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        String id = (String)buttonView.getTag();
                        if (id != null) {
                            List<String> li = addPlanItems;
                            // A tick appends the id. An untick removes one matching entry, and
                            // only if it is present.
                            if (isChecked) {
                                li.add(id);
                            }
                            else {
                                if (li.contains(id)) {
                                    li.remove(id);
                                }
                            }
                        }
                    }
                });
            }
            else {
                // Outside edit mode the description is shown and the checkbox hidden. The checkbox
                // listener set in edit mode is left attached.
                holder.description.setVisibility(View.VISIBLE);
                holder.mark.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            private TextView name;
            private TextView description;
            private TextView location;
            private CheckBox mark;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mItems directly, the same list the adapter draws from.
        CisExhibitor item = mItems.get(position);
        Intent intent = new Intent(this, ExhibitorDetailActivity.class);
        // The whole exhibitor object travels as an extra, so CisExhibitor has to be Serializable
        // or Parcelable for this putExtra call to compile.
        intent.putExtra("EXHIBITOR", item);
        startActivity(intent);
    }
}
