/*
 * Builds the rows of a member edit form in a RecyclerView: six fixed fields followed by one row
 * per custom field, each row a title label and an EditText. Rows are filled from memberDetailData
 * when it is present and manualInputFlag is false; otherwise they show input hints plus any values
 * that exist. Text typed into any row except birthday and gender is sent to the owning
 * MemberEdit2Activity through saveEditData, keyed by row position. The birthday and gender rows
 * instead open the activity's picker and dialog, so the position numbers are the shared key
 * between this adapter and the activity.
 */
package com.brarelor.app.module.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.member.layout.MemberEdit2Activity;
import com.brarelor.app.module.member.model.CustomerInfo;
import com.brarelor.app.module.member.model.MemberDetailData;

import java.util.List;

public class MemberEditAdapter extends RecyclerView.Adapter<MemberEditAdapter.MyViewHolder> {

    private Context mContext;
    public MemberDetailData memberDetailData;
    public List<CustomerInfo> customInfoList;
    private MemberEdit2Activity mActivity;
    /**
     * When true, rows use the hint-driven manual-entry form even if memberDetailData is set.
     */
    public boolean manualInputFlag = false;

    public MemberEditAdapter(Context mContext, boolean manualInputFlag, MemberDetailData memberDetailData, List<CustomerInfo> custominfoList, MemberEdit2Activity mActivity) {
        this.mContext = mContext;
        this.memberDetailData = memberDetailData;
        this.customInfoList = custominfoList;
        this.mActivity = mActivity;
        this.manualInputFlag = manualInputFlag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.member_info_edit, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are kept out of recycling, so each holder and the TextWatcher added to it below
        // stay with the position they were bound to rather than being reused for another row.
        holder.setIsRecyclable(false);
        if (memberDetailData != null && !manualInputFlag) {
            // Fixed layout: 0 phone, 1 name, 2 birthday, 3 gender, 4 address, 5 remark. The same
            // numbers are passed to saveEditData, so they must match what the activity expects.
            if (position == 1) {
                holder.titleTv.setText("姓名");
                holder.valueEdit.setText(memberDetailData.getName());
            } else if (position == 0) {
                holder.titleTv.setText("手机");
                String phone = memberDetailData.getPhone();
                if (!TextUtils.isEmpty(phone)){
                    holder.valueEdit.setText(phone);
                    // A phone containing an asterisk is treated as masked, and the field is
                    // disabled so it cannot be edited. An empty phone leaves the field blank and
                    // enabled.
                    if (phone.contains("*")){
                        holder.valueEdit.setEnabled(false);
                    }
                }
            } else if (position == 2) {
                holder.titleTv.setText("生日");
                holder.valueEdit.setText(memberDetailData.getBirthday());
                // Not focusable, so a tap does not bring up the keyboard; the value comes from the
                // month-day picker opened in the activity.
                holder.valueEdit.setFocusable(false);
                holder.valueEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onMonthDayPicker();
                    }
                });
            } else if (position == 3) {
                holder.titleTv.setText("性别");
                holder.valueEdit.setText(memberDetailData.getGender());
                holder.valueEdit.setFocusable(false);
                holder.valueEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showGenderSelectDialog();
                    }
                });
            } else if (position == 4) {
                holder.titleTv.setText("地址");
                holder.valueEdit.setText(memberDetailData.getAddr());
            } else if (position == 5) {
                holder.titleTv.setText("备注");
                holder.valueEdit.setText(memberDetailData.getRemark());
            } else {
                // Custom fields follow the six fixed rows; for example, position 8 reads
                // customInfoList index 2. The size check skips positions past the list.
                int newPos = position - 6;
                if (newPos < customInfoList.size()) {
                    CustomerInfo customInfo = customInfoList.get(newPos);
                    holder.titleTv.setText(customInfo.getColumnName());
                    holder.valueEdit.setText(customInfo.getColumnVal());
                }
            }
        } else { // 手动输入
            // Manual-entry path, also taken when memberDetailData is null: every row gets a hint,
            // and values are filled only when data exists.
            if (position == 1) {
                holder.titleTv.setText("姓名");
                holder.valueEdit.setHint("请输入姓名");
                if (memberDetailData != null) {
                    holder.valueEdit.setText(memberDetailData.getName());
                }
            } else if (position == 0) {
                holder.titleTv.setText("手机");
                holder.valueEdit.setHint("请输入手机号码");
                if (memberDetailData != null) {
                    holder.valueEdit.setText(memberDetailData.getPhone());
                }
                // Only in this path does the phone row switch to a phone keypad.
                holder.valueEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (position == 2) {
                holder.titleTv.setText("生日");
                if (memberDetailData != null) {
                    holder.valueEdit.setText(memberDetailData.getBirthday());
                }
                holder.valueEdit.setHint("请选择生日");
                holder.valueEdit.setFocusable(false);
                holder.valueEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onMonthDayPicker();
                    }
                });
            } else if (position == 3) {
                holder.titleTv.setText("性别");
                if (memberDetailData != null) {
                    holder.valueEdit.setText(memberDetailData.getGender());
                }
                holder.valueEdit.setHint("请选择性别");
                holder.valueEdit.setFocusable(false);
                holder.valueEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showGenderSelectDialog();
                    }
                });
            } else if (position == 4) {
                holder.titleTv.setText("地址");
                if (memberDetailData != null) {
                    holder.valueEdit.setText(memberDetailData.getAddr());
                }
                holder.valueEdit.setHint("请输入地址");
            } else if (position == 5) {
                holder.titleTv.setText("备注");
                if (memberDetailData != null) {
                    holder.valueEdit.setText(memberDetailData.getRemark());
                }
                holder.valueEdit.setHint("请输入备注");
            } else {
                int newPos = position - 6;
                if (newPos < customInfoList.size()) {
                    CustomerInfo customInfo = customInfoList.get(newPos);
                    holder.titleTv.setText(customInfo.getColumnName());
                    // The hint is built from the column name, so a column named X shows 请输入X.
                    holder.valueEdit.setHint("请输入" + customInfo.getColumnName());
                    holder.valueEdit.setText(customInfo.getColumnVal());
                }
            }
        }
        // Birthday and gender get no watcher, so their changes are not reported through
        // saveEditData from here. The watcher is added after setText above, so the initial fill of
        // a fresh holder does not trigger a save.
        if (position != 2 && position != 3) {
            // The tag carries the row position for TextSwitcher to read.
            holder.valueEdit.setTag(position);
            holder.valueEdit.addTextChangedListener(new TextSwitcher(holder));
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        EditText valueEdit;

        public MyViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            valueEdit = (EditText) view.findViewById(R.id.value_edit);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving only the six fixed rows.
        int size = customInfoList == null ? 0 : customInfoList.size();
        size = 6 + size;
        return size;
    }


    /**
     * 根据Position切换编辑输入字段
     */
    class TextSwitcher implements TextWatcher {
        /**
         * Holder whose EditText supplies the position tag for each change.
         */
        private MyViewHolder mHolder;

        /**
         * 构造函数
         */
        public TextSwitcher(MyViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The position comes from the tag set at bind time, and the full current text is sent
            // on every change, so the activity receives the latest value for that row after each
            // edit.
            int position = (int) mHolder.valueEdit.getTag();
            mActivity.saveEditData(position, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
