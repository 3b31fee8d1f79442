/*
 * Builds an editable form for one customer's details inside a RecyclerView: rows 0 to 7 are fixed
 * fields read from the WxCusDetailData, and each later row shows one CustomerInfo entry. Typed
 * fields carry their position as the EditText tag, and a TextWatcher sends every change to the
 * activity's saveEditData with that position. Rows 4 and 5 are not typed into; tapping them asks
 * the activity to open a date picker or a gender dialog.
 */
package com.brarelor.app.module.wxCus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.member.model.CustomerInfo;
import com.brarelor.app.module.wxCus.layout.WxCusEditActivity;
import com.brarelor.app.module.wxCus.model.WxCusDetailData;

import java.util.List;

/**
 * Rows map to content by position: 0 to 7 are fixed profile fields, and position p >= 8 shows
 * customInfoList entry p - 8.
 */
public class WxCusEditAdapter extends RecyclerView.Adapter<WxCusEditAdapter.MyViewHolder> {
    private Context mContext;
    public WxCusDetailData memberDetailData;
    /**
     * Read by getItemCount with a null check, but onBindViewHolder reads it without one once a row
     * past 7 is bound.
     */
    public List<CustomerInfo> customInfoList;
    /**
     * Receives every edited value and handles the picker and dialog for the birthday and gender
     * rows.
     */
    private WxCusEditActivity mActivity;

    public WxCusEditAdapter(Context context, WxCusDetailData detailData,
                            List<CustomerInfo> customInfoList, WxCusEditActivity activity) {
        this.mContext = context;
        this.memberDetailData = detailData;
        this.customInfoList = customInfoList;
        this.mActivity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.member_info_edit, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so a holder and the watcher added below stay
        // with the position they were bound to.
        holder.setIsRecyclable(false);
        // With null detail data no text or filters are set, but the watcher at the end of this
        // method is still attached.
        if (memberDetailData != null) {
            if(position == 0){
                holder.titleTv.setText("微信备注");
                holder.valueEdit.setText(memberDetailData.getRemarkName());
                InputFilter[] filter=new InputFilter[1];
                // Caps typed input at 20 characters; the other typed rows use 32, or 128 for the
                // note row.
                filter[0]=new InputFilter.LengthFilter(20);
                holder.valueEdit.setFilters(filter);
            }else if(position == 1){
                holder.titleTv.setText("微信号");
                holder.valueEdit.setText(memberDetailData.getWechatId());
                InputFilter[] filter=new InputFilter[1];
                filter[0]=new InputFilter.LengthFilter(32);
                holder.valueEdit.setFilters(filter);
            }else if (position == 2) {
                holder.titleTv.setText("手机");
                String phone = memberDetailData.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    holder.valueEdit.setText(phone);
                    // A phone value containing an asterisk is shown but cannot be edited; the
                    // phone row gets no length filter.
                    if (phone.contains("*"))
                        holder.valueEdit.setEnabled(false);
                }
            } else if (position == 3) {
                holder.titleTv.setText("姓名");
                holder.valueEdit.setText(memberDetailData.getName());
                InputFilter[] filter=new InputFilter[1];
                filter[0]=new InputFilter.LengthFilter(32);
                holder.valueEdit.setFilters(filter);
            } else if (position == 4) {
                holder.titleTv.setText("生日");
                holder.valueEdit.setText(memberDetailData.getBirthday());
                // Not focusable, so a tap opens no keyboard and goes to the click listener, which
                // defers the choice to the activity's picker.
                holder.valueEdit.setFocusable(false);
                holder.valueEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onMonthDayPicker();
                    }
                });
            } else if (position == 5) {
                holder.titleTv.setText("性别");
                // Sex codes "0", "1" and "2" map to three labels; any other code leaves the
                // field's text unchanged.
                if(memberDetailData.getSex().equals("0")){
                    holder.valueEdit.setText("未知");
                }else  if (memberDetailData.getSex().equals("1")){
                    holder.valueEdit.setText("男");
                }else if(memberDetailData.getSex().equals("2")){
                    holder.valueEdit.setText("女");
                }
                holder.valueEdit.setFocusable(false);
                holder.valueEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showGenderSelectDialog();
                    }
                });
            } else if (position == 6) {
                holder.titleTv.setText("地址");
                holder.valueEdit.setText(memberDetailData.getAddress());
                InputFilter[] filter=new InputFilter[1];
                filter[0]=new InputFilter.LengthFilter(32);
                holder.valueEdit.setFilters(filter);
            } else if (position == 7) {
                holder.titleTv.setText("备注");
                holder.valueEdit.setText(memberDetailData.getRemark());
                InputFilter[] filter = new InputFilter[1];
                filter[0] = new InputFilter.LengthFilter(128);
                holder.valueEdit.setFilters(filter);
            } else {
                // Example: position 9 gives index 1, the second custom entry; an index past the
                // list's end leaves the row blank.
                int index = position-8;
                if (index < customInfoList.size()) {
                    CustomerInfo customInfo = customInfoList.get(index);
                    holder.titleTv.setText(customInfo.getColumnName());
                    holder.valueEdit.setText(customInfo.getColumnVal());
                    InputFilter[] filter=new InputFilter[1];
                    filter[0]=new InputFilter.LengthFilter(32);
                    holder.valueEdit.setFilters(filter);
                }
            }
        }

        // Only typed rows report changes; the birthday and gender values come back through the
        // activity's own picker and dialog.
        if (position != 4 && position != 5) {
            holder.valueEdit.setTag(position);
            holder.valueEdit.addTextChangedListener(
                    new TextSwitcher(holder));
        }
    }

    /**
     * Bridges a row's EditText to the activity, reading the row position from the view's tag when
     * the text changes rather than when it was bound.
     */
    class TextSwitcher implements TextWatcher {
        private MyViewHolder mHolder;

        public TextSwitcher(MyViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The tag holds a boxed Integer set in onBindViewHolder, so the cast unboxes the
            // position of this row.
            int position = (int) mHolder.valueEdit.getTag();
            mActivity.saveEditData(position, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public int getItemCount() {
        // Example: three custom entries give 11 rows; a null list gives only the 8 fixed rows.
        return 8 + (customInfoList == null ? 0 : customInfoList.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        EditText valueEdit;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            valueEdit = (EditText) itemView.findViewById(R.id.value_edit);
        }
    }
}
