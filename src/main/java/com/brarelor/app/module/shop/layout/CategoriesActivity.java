/*
 * Two-level picker for a business category: the left list shows top-level categories from a string
 * array resource, and the right list shows the children of the one tapped. Tapping a child posts a
 * CategoryEvent carrying its text on the default EventBus and closes the screen, so the caller
 * learns the pick through its subscriber. initData must run before initView because the adapters
 * are built from the arrays it loads.
 */
package com.brarelor.app.module.shop.layout;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.CategoryEvent;
import com.brarelor.app.module.main.layout.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoriesActivity extends BaseActivity {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.category_father)
    ListView categoryFather;
    @InjectView(R.id.category_child)
    ListView categoryChild;
    private ArrayAdapter<String> fathersAdapter;
    private ArrayAdapter<String> childsAdapter;
    private List<String> child1;
    private List<String> child2;
    private List<String> child3;
    private List<String> child4;
    private List<String> child5;
    private List<String> child6;
    private List<String> child7;
    private List<String> child8;
    private List<String> child9;
    private List<String> child10;
    private List<String> child11;
    private List<String> child12;
    private String[] categoryFathers;
    /**
     * Indexed by top-level position and holding twelve child lists. A top-level entry past index
     * 11 has no list here.
     */
    private List[] categoryChilds;
    /**
     * Backing list of the child adapter. The adapter reads this same list, so it is edited in
     * place and the adapter is notified, rather than replacing the list.
     */
    private List<String> adapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_select);
        ButterKnife.inject(this);
        initData();
        initView();
    }

    private void initData() {
        categoryFathers = getResources().getStringArray(R.array.category_father);
        child1 = Arrays.asList(getResources().getStringArray(R.array.child_1));
        child2 = Arrays.asList(getResources().getStringArray(R.array.child_2));
        child3 = Arrays.asList(getResources().getStringArray(R.array.child_3));
        child4 = Arrays.asList(getResources().getStringArray(R.array.child_4));
        child5 = Arrays.asList(getResources().getStringArray(R.array.child_5));
        child6 = Arrays.asList(getResources().getStringArray(R.array.child_6));
        child7 = Arrays.asList(getResources().getStringArray(R.array.child_7));
        child8 = Arrays.asList(getResources().getStringArray(R.array.child_8));
        child9 = Arrays.asList(getResources().getStringArray(R.array.child_9));
        child10 = Arrays.asList(getResources().getStringArray(R.array.child_10));
        child11 = Arrays.asList(getResources().getStringArray(R.array.child_11));
        child12 = Arrays.asList(getResources().getStringArray(R.array.child_12));
        categoryChilds = new List[]{child1, child2, child3, child4, child5, child6, child7, child8, child9, child10, child11, child12};
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list whose clear and
        // addAll would throw. The right list first shows the first group's children.
        adapterList = new ArrayList<>(child1);
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("选择经营品类");
        childsAdapter = new ArrayAdapter<String>(this, R.layout.category_child_item, adapterList);
        categoryChild.setAdapter(childsAdapter);
        fathersAdapter = new ArrayAdapter<String>(this, R.layout.category_child_item, categoryFathers);
        categoryFather.setAdapter(fathersAdapter);

        categoryFather.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Replaces the adapter contents in place. For example, tapping the third top-level
                // entry (i = 2) loads child_3's items, then notifyDataSetChanged redraws the right
                // list.
                adapterList.clear();
                adapterList.addAll(new ArrayList(categoryChilds[i]));
                childsAdapter.notifyDataSetChanged();
            }
        });
        categoryChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the label from adapterList, which holds the group currently shown, so the
                // position matches the row that was tapped.
                EventBus.getDefault().post(new CategoryEvent(adapterList.get(i)));
                finish();
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

}
