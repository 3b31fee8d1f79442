/*
 * Shows one member's profile as label/value rows: positions 0–5 are phone, name, birthday, gender,
 * address and remark, and each entry of getCustomData fills one row from position 6 on. The call
 * button is visible only on the phone row, and its taps go to the owning fragment's callClick.
 */
package com.brarelor.app.module.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.member.layout.MemberDetailMainFragmemt;
import com.brarelor.app.module.member.model.CustomerInfo;
import com.brarelor.app.module.member.model.MemberDetailData;

import java.util.List;

public class MemberDetailMainAdapter extends RecyclerView.Adapter<MemberDetailMainAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mDatas;
    private MemberDetailMainFragmemt mainFragmemt;
    /**
     * Public so the owner can swap in fresh data; a null value still gives six labelled rows with
     * no values.
     */
    public MemberDetailData memberDetailData;

    public MemberDetailMainAdapter(Context mContext,MemberDetailData data,MemberDetailMainFragmemt fragmemt){
        this.mContext = mContext;
        this.memberDetailData = data;
        this.mainFragmemt = fragmemt;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.member_info_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Hidden first on every bind because holders are recycled; only position 0 shows it again.
        holder.callButton.setVisibility(View.INVISIBLE);

        // Phone is row 0 and name is row 1, so the call button sits on the first row.
        if(position == 1){
            holder.titleTv.setText("姓名");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getName());
        }else if(position == 0){
            holder.titleTv.setText("手机");

            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getPhone());

            holder.callButton.setVisibility(View.VISIBLE); // 显示回拨按钮
        }else if(position == 2){
            holder.titleTv.setText("生日");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getBirthday());
        }
        else if(position == 3){
            holder.titleTv.setText("性别");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getGender());
        }
        else if(position == 4){
            holder.titleTv.setText("地址");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getAddr());
        }else if(position == 5){
            holder.titleTv.setText("备注");
            if(memberDetailData != null)
                holder.valueTv.setText(memberDetailData.getRemark());
        }
        else{ // 自定义选项
            // Custom rows start at 6, so position 8 reads getCustomData().get(2). getItemCount
            // adds custom rows only when memberDetailData and its custom list are non-null, so
            // this branch is reached only then.
            int index = position - 6;
            if(index < memberDetailData.getCustomData().size()){
                CustomerInfo customInfo = memberDetailData.getCustomData().get(index);
                holder.titleTv.setText(customInfo.getColumnName());
                holder.valueTv.setText(customInfo.getColumnVal());

            }
        }

        // Every row gets this listener, but the button can be tapped only where it is visible,
        // which is row 0.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFragmemt.callClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Six fixed rows plus one per custom field, so 3 custom fields give 9.
        int counts = 0;
        if(memberDetailData != null && memberDetailData.getCustomData() != null)
        {
            counts = memberDetailData.getCustomData().size();
        }

        counts += 6;

        return counts;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView titleTv;
        TextView valueTv;
        ImageView callButton;

        public MyViewHolder(View view) {
            super(view);

            titleTv = (TextView)view.findViewById(R.id.title_tv);
            valueTv = (TextView)view.findViewById(R.id.value_tv);
            callButton = (ImageView)view.findViewById(R.id.call_button);
        }
    }
}
