/*
 * Shows a paged list of staff accounts for a shop and lets the user assign a member to one of
 * them. initView reads the member, shop and current assignee from the launching intent and sets up
 * the list with a load-more footer. initData creates the presenter, asks for page 1, and asks for
 * later pages as the list scrolls. The presenter answers through onGetAccountList, which appends
 * pages and moves pageNo and hasMoreData. assignDialog asks for confirmation before the presenter
 * assigns the member. loadDataView handles the presenter's reply, and on state "1" it returns the
 * chosen account to the caller and closes.
 */
package com.brarelor.app.module.member.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.Interface.ClerkAccountInterface;
import com.brarelor.app.module.member.adapter.ClerkAccountAdapter;
import com.brarelor.app.module.member.model.ClerkAccountData;
import com.brarelor.app.module.member.presenter.ClerkAccountPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;
import com.brarelor.app.config.Constant;

import java.util.ArrayList;
import java.util.List;

public class ClerkAccountActivity extends BaseActivity implements ClerkAccountInterface {

    public static int FROM_MEMBER_DETAIL = 123;

    @InjectView(R.id.clerk_title)
    TextView clerkTitle;
    @InjectView(R.id.clerk_account_recyclerView)
    UltimateRecyclerView accountRecyclerView;

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;

    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    private LayoutInflater inflater;

    private ClerkAccountAdapter adapter;
    /**
     * This is the adapter's own backing list, so adding to it and then calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<ClerkAccountData.AccoutListEntity> list;

    /**
     * Next page to request. It starts at 1 and moves on only when a non-empty page arrives.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Set to false once a null page or a page shorter than pageSize arrives, which stops load-more
     * requests.
     */
    private boolean hasMoreData = true;

    private String memberName = "";
    private String memberPhone = "";
    private String memberId = "";
    private String shopId = "";
    /**
     * Id of the account the member is assigned to now, taken from the "selectAccountId" extra; it
     * can be null.
     */
    private String stuffId = "";
    private int identity;
    private ClerkAccountPresenter presenter;

    private String clerkName;
    /**
     * Kept between the confirm tap and the presenter's reply, so loadDataView can adopt and return
     * the chosen account.
     */
    private String selStuffId;
    private String selStuffName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_account_layout);

        // Must follow setContentView, because the views are looked up in the inflated content and
        // initView uses them right away.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    public void initView() {

        txTopBar.setText("指派接待专员");
        back.setVisibility(View.VISIBLE);

        stuffId = getIntent().getStringExtra("selectAccountId");
        memberName = getIntent().getStringExtra("memberName");
        memberPhone = getIntent().getStringExtra("memberPhone");
        // Defaults to 1 when the extra is absent; it is passed unchanged to assignMember.
        identity = getIntent().getIntExtra("identity",1);

        // The phone is wrapped only when both name and phone are present, e.g. "123" becomes
        // "(123)"; with no name it is appended bare.
        if(!TextUtils.isEmpty(memberPhone)&&!TextUtils.isEmpty(memberName)){
            memberPhone ="("+memberPhone+")";
        }
        memberId = getIntent().getStringExtra("memberId");
        shopId = getIntent().getStringExtra("deptId");


        clerkTitle.setText("为"+memberName+memberPhone+"指派接待专员");

        inflater = getLayoutInflater();
        // The footer is inflated without a parent; onGetAccountList switches its loading and
        // no_data children once the last page arrives.
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        accountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new ClerkAccountAdapter(this, list);
        adapter.setCustomLoadMoreView(footerView);

        accountRecyclerView.setEmptyView(R.layout.empty_view);
        accountRecyclerView.setAdapter(adapter);
        accountRecyclerView.enableLoadmore();
    }

    public void initData() {
        presenter = new ClerkAccountPresenter(this);
        // Without a network only a toast appears. Page 1 is then not fetched again by scrolling,
        // because loadMore only asks for pages after 1.
        if (NetUtil.isAvailableNetWork(this)) {
            presenter.getAccountList(this,shopId, pageNo, pageSize);
        } else {

            ToastUtil.showTost(ClerkAccountActivity.this, "无法连接网络 请检查网络设置后重试");

        }
        accountRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Once a short or null page has arrived, scrolling to the end sends no more
                // requests.
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    if (NetUtil.isAvailableNetWork(ClerkAccountActivity.this)) {
                        presenter.getAccountList(ClerkAccountActivity.this,shopId, pageNo, pageSize);
                    } else {
                        ToastUtil.showTost(ClerkAccountActivity.this, "无法连接网络 请检查网络设置后重试");
                    }
                }

            }
        });

    }

    public void assignDialog(String selStuffName, final String selStuffId){

        // Choosing the account that is already assigned does nothing; this also holds when both
        // ids are null.
        if(TextUtils.equals(stuffId, selStuffId)){

            return;

        }else{

            this.selStuffId = selStuffId;
            this.selStuffName = selStuffName;

            // The member and staff names are wrapped in color font tags inside the confirmation
            // text.
            String temp = "是否将会员<font color='#26aec6'>"+memberName+"</font>"+memberPhone+"指派给<font color='#26aec6'>"+selStuffName+"</font>?";
            DeleteDialog deleteDialog  = new DeleteDialog(this,temp,R.drawable.vip_pic_add,false,true);

            deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetUtil.isAvailableNetWork(ClerkAccountActivity.this)) {
                        presenter.assignMember(ClerkAccountActivity.this, identity, memberId,selStuffId);
                    } else {
                        ToastUtil.showTost(ClerkAccountActivity.this, "无法连接网络 请检查网络设置后重试");
                    }
                    dialog.dismiss();
                }
            });

            deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            if(deleteDialog!=null){

                deleteDialog.doCreate().show();

            }

        }

    }

    @Override
    public void onGetAccountList(List<ClerkAccountData.AccoutListEntity> accoutlist) {

        if (accoutlist != null) {
            // This holds for any page smaller than pageSize. With pageSize 10, a page of 7 ends
            // loading. A full page of 10 keeps loading; if the next page comes back empty, it ends
            // loading and leaves pageNo unchanged.
            if (accoutlist.size() <= (pageSize - 1)) {
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            } else {
                hasMoreData = true;
            }
            if (accoutlist.size() > 0) {
                // Page 1 clears the list so a repeated first load does not show the same rows
                // twice.
                if (pageNo == 1) {//避免重复数据的显示
                    list.clear();
                }

                // Marks the entry whose userId matches the current assignee, so the list shows who
                // holds the member now.
                if(!TextUtils.isEmpty(stuffId)){
                    for (int i=0;i<accoutlist.size();i++){
                        if(accoutlist.get(i).getUserId().equals(stuffId)){
                            accoutlist.get(i).setSelected(true);
                        }
                    }
                }

                list.addAll(accoutlist);

                pageNo++;
            }
        } else {
            hasMoreData = false;
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        // The empty view appears only when nothing at all has loaded, e.g. when the first page is
        // empty.
        if (list.size() == 0) {
            if (accountRecyclerView != null) {
                accountRecyclerView.showEmptyView();
            }
        } else {
            if (accountRecyclerView != null) {
                accountRecyclerView.hideEmptyView();
            }
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void loadDataView(StatusData data) {

        if (data != null) {
            // The server's info text is shown whatever the state is; only state "1" goes on to
            // close the screen.
            ToastUtil.showTost(ClerkAccountActivity.this, "" + data.getInfo());
            if(data.getState().equals("1")){
                stuffId = selStuffId;
                clerkName = selStuffName;

                // Reuses the launching intent, so its original extras go back together with the
                // new accountName and selectAccountId under result code ASSIGN_MEMBER.
                Intent intent = getIntent();
                intent.putExtra("accountName",clerkName);
                intent.putExtra("selectAccountId",stuffId);
                setResult(Constant.ASSIGN_MEMBER,intent);
                finish();
            }
        }

    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields through the generated injector's reset.
        ButterKnife.reset(this);
    }


}
