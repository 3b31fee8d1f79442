/*
 * Shows either the message center or the merchant announcement list, chosen by the "flag" intent
 * extra, and reads the entries through AnnounceManager. onCreate injects views, sets the title and
 * the publish button, then loads the list and posts SubmitAnnounceEvevt. The publish button opens
 * NewAnnounceActivity, and an AddAnnounceEvent reloads the list in place.
 */
package com.brarelor.app.module.member.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.eventbus.AddAnnounceEvent;
import com.brarelor.app.eventbus.SubmitAnnounceEvevt;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.member.adapter.MsgListAdapter;
import com.brarelor.app.module.member.business.AnnounceManager;
import com.brarelor.app.module.member.model.AnnounceBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//消息中心与公告栏

public class MsgCenterActivity extends BaseActivity {

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;

    @InjectView(R.id.btn_top_bar_right)
    TextView txTopBarright;

    @InjectView(R.id.back)
    RelativeLayout back;

    private UltimateRecyclerView msgListView;
    private MsgListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<AnnounceBean> msgs;
    private List<AnnounceBean> msgsTemp;
    private int flag = 0;
    private String from="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_center_layout);
        ButterKnife.inject(this);

        initViews();
        initData();
    }

    public void initViews()
    {
        // flag 0 gives the message-center title and any other value the announcement title. The
        // same flag is passed to AnnounceManager and to the adapter.
        flag = getIntent().getIntExtra("flag",0);
        if(flag == 0)
            txTopBar.setText("消息中心");
        else
            txTopBar.setText("商家公告");

        // The publish button appears only when the publicNotice permission value is exactly 1.
        if(AuthHelper.getAuth("publicNotice")==1)
        {
            txTopBarright.setText("发布公告");
            txTopBarright.setVisibility(View.VISIBLE);
        }else{
            txTopBarright.setVisibility(View.GONE);
        }


        back.setVisibility(View.VISIBLE);

        msgListView = (UltimateRecyclerView)findViewById(R.id.msg_list);
        linearLayoutManager = new LinearLayoutManager(this);
        msgListView.setLayoutManager(linearLayoutManager);
        msgListView.setEmptyView(R.layout.empty_view);
    }

    public void initData()
    {
        msgs = new ArrayList<AnnounceBean>();
        msgsTemp = new ArrayList<AnnounceBean>();
        // The list created just above is replaced by the manager's result. If that result is null,
        // no adapter is set and the screen shows no rows.
        msgs = AnnounceManager.getAnnounceList(this,flag);

        if(msgs!=null)
        {
            adapter = new MsgListAdapter(msgs, this,flag);
            msgListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        from = getIntent().getStringExtra("from");

        // Posted once per onCreate, after the list has been set up.
        EventBus.getDefault().post(new SubmitAnnounceEvevt()); //公告上传
    }

    @OnClick(R.id.btn_top_bar_right)
    void newAnnounce()
    {
        Intent intent = new Intent(MsgCenterActivity.this,NewAnnounceActivity.class);
        startActivity(intent);
    }

    public void onEventMainThread(AddAnnounceEvent event) {

        msgsTemp.clear();
        msgsTemp = AnnounceManager.getAnnounceList(this,flag);
        // A reload that comes back empty keeps the rows already shown instead of clearing them.
        // msgs is changed in place rather than reassigned, and this path relies on the adapter
        // created in initData.
        if (msgsTemp.size() > 0)
        {
            msgs.clear();
            msgs.addAll(msgsTemp);
            adapter.notifyDataSetChanged();
        }

        // The empty view reflects msgs after the merge, so it appears only when no rows were shown
        // before and none came back.
        if (msgs.size() == 0) {
            msgListView.showEmptyView();
        } else {
            msgListView.hideEmptyView();
        }
    }

    @OnClick(R.id.back)
    void back()
    {
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
