/*
 * Shows one customer detail record as label and value rows: nine fixed rows, then one row per
 * customData entry. The adapter has no rows while the record is null. The wechat id row shows an
 * icon button that calls back into the owning fragment when the record has a non-empty snapshot.
 * Every value is read from memberDetailData at bind time.
 */
package com.brarelor.app.module.wxCus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.member.model.CustomerInfo;
import com.brarelor.app.module.wxCus.layout.WxCusDetailMainFragmemt;
import com.brarelor.app.module.wxCus.model.WxCusDetailData;

import java.util.List;

public class WxCusDetailMainAdapter extends RecyclerView.Adapter<WxCusDetailMainAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mDatas;
    private WxCusDetailMainFragmemt mainFragmemt;
    /**
     * Public and read on every bind; after it is replaced, the rows and the count update only once
     * the owner calls a notify method.
     */
    public WxCusDetailData memberDetailData;

    public WxCusDetailMainAdapter(Context context,WxCusDetailData memberDetailData,WxCusDetailMainFragmemt mainFragmemt) {
        mContext = context;
        this.memberDetailData = memberDetailData;
        this.mainFragmemt = mainFragmemt;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化了一个自定义的ViewHolder
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.member_info_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //1. 微信备注2. 微信号3. 手机4. 姓名5. 生日6. 性别7. 地址8. 添加时间9. 备注
        holder.callButton.setVisibility(View.INVISIBLE);
        // Fixed rows by position: 0 wechat remark, 1 wechat id, 2 phone, 3 name, 4 birthday, 5
        // sex, 6 address, 7 add time, 8 remark. The branch for 3 is written before the branch for
        // 2, but rows follow position.
        if (position == 0) {
            holder.titleTv.setText("微信备注");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getRemarkName());

        } else if (position == 1) {
            holder.titleTv.setText("微信号");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getWechatId());

            // The button appears only when snapshot is non-null and non-empty, and a tap calls
            // wechatIdClicked on the fragment.
            if(memberDetailData.getSnapshot() != null && !memberDetailData.getSnapshot().equals("")){
                holder.callButton.setVisibility(View.VISIBLE);
                holder.callButton.setImageResource(R.mipmap.ic_vip_wechatcard);
                holder.callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainFragmemt.wechatIdClicked();
                    }
                });
            }

        }else if (position == 3) {
            holder.titleTv.setText("姓名");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getName());

        }else if(position == 2){
            holder.titleTv.setText("手机");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getPhone());

        }else if (position == 4) {
            holder.titleTv.setText("生日");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getBirthday());

        } else if (position == 5) {
            holder.titleTv.setText("性别");
            if(memberDetailData != null){
                // Sex codes "0", "1" and "2" map to unknown, male and female; any other code
                // leaves valueTv with the text the recycled holder already had.
                if(memberDetailData.getSex().equals("0")){
                    holder.valueTv.setText("未知");
                }else if(memberDetailData.getSex().equals("1")){
                    holder.valueTv.setText("男");
                }else if(memberDetailData.getSex().equals("2")){
                    holder.valueTv.setText("女");
                }
            }

        } else if (position == 6) {
            holder.titleTv.setText("地址");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getAddress());

        } else if (position == 7) {
            holder.titleTv.setText("添加时间");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getRegistTime());

        } else if (position == 8) {
            holder.titleTv.setText("备注");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getRemark());

        } else {
            if(memberDetailData != null){
                // Rows after the nine fixed ones index into customData: position 9 is entry 0 and
                // position 11 is entry 2.
                int index = position - 9;
                // A position beyond customData is skipped, and the row keeps its previous text.
                if(index < memberDetailData.getCustomData().size()){
                    CustomerInfo customerInfo = memberDetailData.getCustomData().get(index);
                    holder.titleTv.setText(customerInfo.getColumnName());
                    holder.valueTv.setText(customerInfo.getColumnVal());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // No record gives 0 rows. Otherwise the count is 9 fixed rows plus one per custom entry,
        // so 3 entries give 12, and a null customData keeps it at 9.
        if(memberDetailData != null){
            int count = 9;
            if(memberDetailData != null && memberDetailData.getCustomData() != null){
                count = count + memberDetailData.getCustomData().size();
            }
            return count;
        }
        return 0;
    }

    /**
     * Holds the label, the value and the optional action icon of one member_info_item row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv,valueTv;
        ImageView callButton;

        public MyViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            valueTv = (TextView) view.findViewById(R.id.value_tv);
            callButton = (ImageView) view.findViewById(R.id.call_button);
        }
    }
}
