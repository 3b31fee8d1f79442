/*
 * Shows call records in an UltimateRecyclerView list and turns row taps into calls or detail
 * views. The adapter keeps the list and context it was given, and getItem maps adapter positions
 * to list indexes, shifting by one when a custom header view takes position 0. Tapping a row runs
 * callMember, which checks the canTel permission, caller verification and network state, then
 * opens the in-app dial screen, offers a phone-bill call, or sends the user to verification.
 * Tapping the info area opens the detail activity with the record attached as a Serializable
 * extra.
 */
package com.brarelor.app.module.dial.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.dial.business.DialUtil;
import com.brarelor.app.module.dial.model.CallRecord;
import com.brarelor.app.module.dial.ui.CallRecordDetailActivity;
import com.brarelor.app.module.dial.ui.DialInterfaceActivity;
import com.brarelor.app.module.main.layout.RegistVerfiyActivity;
import com.brarelor.app.utils.AppUtil;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.widget.CustomDialog;

import java.util.List;

public class CallRecordsListAdapter extends UltimateViewAdapter<CallRecordsListAdapter.ViewHolder> {
    /**
     * The list reference is stored as given, so changes its owner makes to it show up here once
     * the adapter is notified.
     */
    private List<CallRecord> list;
    private Context context;

    public CallRecordsListAdapter(List<CallRecord> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only; the header offset is handled in onBindViewHolder and getItem.
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Binds only real data positions. With a custom header, position 0 is the header and data
        // sits at 1..size; for example, with 3 records, positions 1, 2 and 3 are bound and 0 is
        // skipped. Without a header, positions 0..2 are bound.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= list.size() : position < list.size())
                && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position));
            // The listener captures the position at bind time and looks the record up again on
            // click, going through the same header shift as setText.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallRecord bean = getItem(position);
                    callMember(bean);
                }
            });

            // The record travels under the key "record". putSerializable compiles here only
            // because CallRecord is Serializable.
            holder.infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallRecord bean = getItem(position);
                    Intent intent = new Intent();
                    intent.setClass(context, CallRecordDetailActivity.class);  //设置Intent对象要启动的Activity
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("record", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Chooses how to place a call. If the user has canTel permission, is a verified caller and has
     * a network, the in-app dial screen opens. With no permission or no network, the canTel hint
     * is shown. For an unmasked number, the dialog also carries a confirm listener that dials
     * through the phone network. An unverified user with permission goes to the verification
     * screen.
     */
    public void callMember(final CallRecord callRecord) {
        //判断 权限 canTel
        if (AuthHelper.getAuth("canTel") == 1) {
            if (SharePeferenceHelper.getDialCallerVerfied()) {
                if (NetUtil.isAvailableNetWork(context)) {
                    // identity is sent as a String while callType is the int 1, so the receiver
                    // must read them with matching getters.
                    Intent intent = new Intent(context, DialInterfaceActivity.class);
                    intent.putExtra("callTo", callRecord.getCallee());
                    intent.putExtra("callName", callRecord.getName());
                    intent.putExtra("clientId", callRecord.getCalleeId());
                    intent.putExtra("identity", callRecord.getIdentity() + "");
                    intent.putExtra("callType", 1);
                    context.startActivity(intent);
                } else {
                    // The offline case reuses the canTel hint text even though the permission
                    // check passed.
                    String authHint = AuthHelper.getAuthInfo("canTel");
                    // A callee containing "*" is a masked number, so only the hint is shown and no
                    // direct dial is offered.
                    if (callRecord.getCallee().contains("*")) {

                        CustomDialog.Builder customBuilder = MultiDialog.getAlertDialog(context, authHint);
                        customBuilder.show();
                    } else {
                        CustomDialog.Builder customBuilder = MultiDialog.getAlertDialog(context, authHint + ", 是否使用手机话费拨打");
                        customBuilder.show();
                        // Confirming hands the raw callee string to DialUtil.executeCall, then
                        // closes the dialog.
                        customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialUtil.executeCall(context, callRecord.getCallee());
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } else {
                goToVerifiedView();
            }

        } else {
            // The no-permission branch repeats the offline dialog logic: hint only for masked
            // numbers, and an offer to dial directly otherwise.
            String authHint = AuthHelper.getAuthInfo("canTel");
            if (callRecord.getCallee().contains("*")) {

                CustomDialog.Builder customBuilder = MultiDialog.getAlertDialog(context, authHint);
                customBuilder.show();
            } else {
                CustomDialog.Builder customBuilder = MultiDialog.getAlertDialog(context, authHint + ", 是否使用手机话费拨打");
                customBuilder.show();
                customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialUtil.executeCall(context, callRecord.getCallee());
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    //显示身份验证页面
    public void goToVerifiedView() {
        Intent intent = new Intent(context, RegistVerfiyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Converts an adapter position into a list index. For example, with a header and 3 records,
     * position 3 becomes index 2. Position 4 becomes index 3, and since that is not below the
     * size, the method returns null instead of throwing.
     */
    public CallRecord getItem(int position) {
        if (customHeaderView != null) {
            position--;
        }
        return position < list.size() ? list.get(position) : null;
    }


    class ViewHolder extends UltimateRecyclerviewViewHolder {
        //联系人姓名
        TextView nameView;
        //联系人号码
        TextView numberText;
        TextView unreadText;
        ImageView callTypeIcon;
        //通话时间
        TextView callTime;
        TextView callduration;
        ViewGroup infoButton;



        /**
         * Looks up every row view once from call_record_item, so binding does no repeated view
         * lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.number);
            nameView = (TextView) itemView.findViewById(R.id.name);
            callduration = (TextView) itemView.findViewById(R.id.call_duration);
            unreadText = (TextView) itemView.findViewById(R.id.unread_count);
            callTime = (TextView) itemView.findViewById(R.id.call_time);
            callTypeIcon = (ImageView) itemView.findViewById(R.id.call_type_icon);
            infoButton=(ViewGroup) itemView.findViewById(R.id.call_info);

        }

        void setText(CallRecord bean) {
            // Every row gets the same icon resource, whatever its status.
            callTypeIcon.setBackgroundResource(R.mipmap.ic_bohao_bochu);
            // A null or empty name makes the number the title with the count in brackets (callee
            // "N", count 2 gives "N(2)"), and the second line is cleared. Otherwise the name is
            // the title and the number goes below it.
            if(bean.getName() == null || (bean.getName() != null && bean.getName().equals(""))){
                nameView.setText(bean.getCallee()+"("+bean.getCount()+")");
                numberText.setText("");
            }else{
                nameView.setText(bean.getName()+"("+bean.getCount()+")");
                numberText.setText(bean.getCallee());
            }


            // The start time is formatted by AppUtil.getCallTime before display.
            callTime.setText(AppUtil.getCallTime(bean.getStartTime()));

        }

    }
}
