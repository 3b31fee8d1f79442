/*
 * Edits one shop's settings in a RecyclerView that shows a single header row. On bind it copies
 * each field from the shared SubmitShopData into the header views, and it writes edits straight
 * back into that same object. Text watchers push name, bounce-time and leave-time changes; time
 * pickers set the opening hours; the category, address and group rows open other screens. The host
 * calls getData afterwards and gets the same object back, with devices that have an empty name
 * dropped from its device list.
 */
package com.brarelor.app.module.shop.adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.mine.layout.ZoneAddressActivity;
import com.brarelor.app.module.mine.model.SubmitDeviceBean;
import com.brarelor.app.module.shop.layout.CategoriesActivity;
import com.brarelor.app.module.shop.layout.ShopGroupListActivity;
import com.brarelor.app.module.shop.model.SubmitShopData;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopEditAdapter extends RecyclerView.Adapter<ShopEditAdapter.ViewHolder> {
    private Context context;
    private List<SubmitDeviceBean> list;
    /**
     * Shared with the caller. Every listener below mutates this instance and getData returns it,
     * so edits reach whoever passed it in without any copy step.
     */
    private SubmitShopData data;
    /**
     * Reassigned on each time-row tap. The onTimeSet callbacks dismiss whichever dialog is held
     * here at that moment.
     */
    private TimePickerDialog timePickerDialog;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and in the
     * ViewHolder constructor.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_ITEM = 2;
    public ShopEditAdapter(SubmitShopData submitShopData, Context context) {
        this.context = context;
        this.data = submitShopData;
        // Keeps the list reference taken at construction. getData later sets a new list on data,
        // so after that call this field and data.getDevList() refer to different lists.
        this.list = submitShopData.getDevList();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vhItem = null;
        switch (viewType) {
            case TYPE_HEADER:
                // Inflating with a null parent leaves the root without layout params, so
                // full-width, wrap-content params are set by hand on the next line; the item
                // branch below does the same.
                View vHead = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_edit_header, null);
                vHead.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                vhItem = new ViewHolder(vHead, viewType);//创建一个新的ViewHolder
                break;
            case TYPE_ITEM:
                View vItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_edit_item, null);
                vItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                vhItem = new ViewHolder(vItem, viewType);//创建一个新的ViewHolder
                break;
        }
        return vhItem;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position 0 is the only position bound, since getItemCount returns 1, and it is the
        // header; every shop field is filled in this branch.
        if (position == 0) {
            // When the stored role equals "5" the group row is hidden; any other role leaves the
            // row's visibility as the layout or the shop-id check below sets it.
            if (SharePeferenceHelper.getRole().equals("5")) {
                holder.groups.setVisibility(View.GONE);
            }
            holder.shopName.setText(data.getShopName());
            // Each edit copies the whole field into data, so data.getShopName matches what is on
            // screen without a separate save step.
            holder.shopName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    data.setShopName(holder.shopName.getText().toString());
                }
            });
            // Concatenating with "" turns the stored bounce time into text; the watcher below
            // writes the raw field string back.
            holder.bounceTime.setText(data.getBounceTime() + "");
            holder.bounceTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    data.setBounceTime(holder.bounceTime.getText().toString());
                }
            });
            // While unfocused the field shows the minutes wrapped in a sentence. Gaining focus
            // swaps in the bare number for editing, and losing focus wraps it again.
            holder.leaveTime.setText("离开店铺"+data.getLeaveTime()+"分钟后再次进店");
            holder.leaveTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.leaveTime.setText(data.getLeaveTime()+"");
                    } else {
                        holder.leaveTime.setText("离开店铺"+data.getLeaveTime()+"分钟后再次进店");
                    }
                }
            });
            holder.leaveTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The sentence prefix and suffix are stripped before parsing, so both the
                    // wrapped and the bare forms yield the minutes. For example, the wrapped text
                    // for 30 reduces to "30" and stores 30. Each setText in the focus listener
                    // also passes through this watcher.
                    if (!TextUtils.isEmpty(holder.leaveTime.getText().toString())) {
                        // More than six characters after stripping: the last character is dropped,
                        // the field is reset to the shorter number with the cursor at the end, and
                        // a toast is shown. Typing "1234567" gives "123456", stored as 123456.
                        // That setText re-enters this watcher, which then sees six characters and
                        // stores the same value.
                        if (holder.leaveTime.getText().toString().replace("离开店铺", "").replace("分钟后再次进店", "").length() > 6) {
                            String temp = holder.leaveTime.getText().toString().replace("离开店铺", "").replace("分钟后再次进店", "");
                            String num = temp.substring(0, temp.length() - 1);
                            data.setLeaveTime(Integer.valueOf(num));
                            holder.leaveTime.setText(num);
                            Selection.setSelection((Spannable) holder.leaveTime.getText(), holder.leaveTime.getText().length());
                            ToastUtil.showTost(context, "请勿输入过长的时间");
                        } else {
                            data.setLeaveTime(Integer.valueOf(holder.leaveTime.getText().toString().replace("离开店铺", "").replace("分钟后再次进店", "")));
                        }
                    } else {
                        // An empty field stores 0 minutes.
                        data.setLeaveTime(0);
                    }
                }
            });
            // With a saved start time the hint is cleared and the time is shown; otherwise the
            // layout's hint stays.
            if (!TextUtils.isEmpty(data.getBeginTime())) {
                holder.startTime.setHint("");
                holder.startTime.setText(data.getBeginTime());
            }
            holder.startTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens at 08:00 in 24-hour mode. The chosen time is zero-padded to HH:mm, so
                    // hour 9 and minute 5 become "09:05", and the result is written to both the
                    // view and data.
                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            String hour;
                            String min;
                            if (hourOfDay < 10) {
                                hour = "0" + hourOfDay;
                            } else {
                                hour = "" + hourOfDay;
                            }
                            if (minute < 10) {
                                min = "0" + minute;
                            } else {
                                min = "" + minute;
                            }
                            holder.startTime.setHint("");
                            holder.startTime.setText(hour + ":" + min);
                            data.setBeginTime(hour + ":" + min);
                            timePickerDialog.dismiss();
                        }
                    }, 8, 0, true);
                    timePickerDialog.show();
                }
            });
            if (!TextUtils.isEmpty(data.getEndTime())) {
                holder.endTime.setHint("");
                holder.endTime.setText(data.getEndTime());
            }
            holder.endTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the start time, but the dialog opens at 20:00 and the result
                    // goes to endTime.
                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            String hour;
                            String min;
                            if (hourOfDay < 10) {
                                hour = "0" + hourOfDay;
                            } else {
                                hour = "" + hourOfDay;
                            }
                            if (minute < 10) {
                                min = "0" + minute;
                            } else {
                                min = "" + minute;
                            }
                            holder.endTime.setHint("");
                            holder.endTime.setText(hour + ":" + min);
                            data.setEndTime(hour + ":" + min);
                            timePickerDialog.dismiss();
                        }
                    }, 20, 0, true);
                    timePickerDialog.show();
                }
            });
            holder.category.setText(data.getCategory());
            holder.category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选择经营品类，结果经CategoryEvent回到ShopEditActivity
                    context.startActivity(new Intent(context, CategoriesActivity.class));
                }
            });
            // Tapping opens the address screen; nothing in this adapter reads its result, so the
            // row changes only when the header is bound again with a new data.getAddr().
            holder.shopAddr.setText(data.getAddr());
            holder.shopAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ZoneAddressActivity.class));
                }
            });
            // An empty shop id hides the group row. When the row is shown, tapping it passes the
            // id to ShopGroupListActivity as the "shopId" extra.
            if (data.getShopId().equals("")) {
                holder.groups.setVisibility(View.GONE);
            }
            holder.groups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopGroupListActivity.class);
                    intent.putExtra("shopId", data.getShopId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, so only the header appears, whatever the size of the device list.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Holds the views for either layout. Only the fields for its view type are looked up; the rest
     * stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView deviceName, edit, delete, startTime, endTime, leaveTime;
        EditText shopName;
        TextView bounceTime;
        TextView shopAddr, category;
        RelativeLayout groups;
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_HEADER:
                    shopName = (EditText) itemView.findViewById(R.id.name);
                    shopAddr = (TextView) itemView.findViewById(R.id.addr);
                    category = (TextView) itemView.findViewById(R.id.category);
                    startTime = (TextView) itemView.findViewById(R.id.start_time);
                    endTime = (TextView) itemView.findViewById(R.id.edn_time);
                    bounceTime = (TextView) itemView.findViewById(R.id.bounce_time);
                    groups = (RelativeLayout) itemView.findViewById(R.id.groups);
                    leaveTime = (TextView) itemView.findViewById(R.id.leave_time);
                    break;
                case TYPE_ITEM:
                    deviceName = (TextView) itemView.findViewById(R.id.name);
                    edit = (TextView) itemView.findViewById(R.id.edit);
                    delete = (TextView) itemView.findViewById(R.id.delete);
                    break;
            }

        }
    }
    /**
     * Builds a new list of the devices whose name is non-empty, sets it on data and returns data
     * itself, not a copy. Devices named "A", "" and "B" leave a two-entry list [A, B].
     */
    public SubmitShopData getData() {
        List<SubmitDeviceBean> oldTemp = data.getDevList();
        List<SubmitDeviceBean> newTemp = new ArrayList<>();
        for (int i = 0; i < oldTemp.size(); i ++) {
            if (!TextUtils.isEmpty(oldTemp.get(i).getDeviceName())) {
                newTemp.add(oldTemp.get(i));
            }
        }
        data.setDevList(newTemp);
        return data;
    }

}
