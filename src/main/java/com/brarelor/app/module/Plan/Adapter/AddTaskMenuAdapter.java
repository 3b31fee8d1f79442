/*
 * Supplies the rows of a menu for creating a scheduled plan; each row opens AddCusPlanActivity
 * with an int "type" extra and then finishes the hosting AddPlanMenuActivity. The identity given
 * to the constructor decides both how many rows exist and which label, icon and type each position
 * gets. clientId, memberName and phone come from the same constructor and are copied into the
 * launch Intent. Rows are inflated from add_cus_menu_item and filled through the nested
 * ViewHolder. When phone is empty, choosing the SMS or phone row first asks for confirmation
 * through a CustomDialog, and only its positive button launches the next screen; for identities
 * other than 1 this also requires a clientId.
 */
package com.brarelor.app.module.Plan.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.Plan.Layout.AddCusPlanActivity;
import com.brarelor.app.module.Plan.Layout.AddPlanMenuActivity;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.widget.CustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddTaskMenuAdapter  extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

    /**
     * Must be the AddPlanMenuActivity that shows this menu: the click handlers cast it to that
     * class to finish it, and also use it to start the next screen and build dialogs.
     */
    public Context context;

    /**
     * 1 selects the two-row layout whose launches always carry the client extras; any other value
     * selects the three-row layout, where those extras depend on clientId. It is also sent on as a
     * string, e.g. 1 becomes "1".
     */
    private int identity;

    /**
     * May be null or empty for identities other than 1; then no client extras are sent and the
     * missing-phone dialog never appears.
     */
    private String clientId;

    private String memberName;

    /**
     * Checked for emptiness before the SMS and phone rows launch; it is forwarded as an extra only
     * from the identity-1 reminder row.
     */
    private String phone;

    public AddTaskMenuAdapter(Context context,int identity,String clientId,String memberName,String phone) {

        this.context = context;
        this.identity = identity;
        this.clientId = clientId;
        this.memberName = memberName;
        this.phone = phone;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Returns null; rows are built by the two-argument overload below.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_cus_menu_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // Identity 1 yields positions 0 and 1, any other identity 0 to 2; onBindViewHolder chooses
        // each row's label, icon and launch from that position.
        return identity == 1 ? 2 : 3;
    }

    /**
     * -1 for every position, and the header holder below is null and its binding empty, so this
     * adapter contributes no header.
     */
    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {

        if(identity == 1){
            // Identity-1 rows: label and icon are set here, then one listener picks the launch by
            // position. Every launch in this branch puts clientId, identity and memberName without
            // checking them.
            if (position == 0) {
                ((ViewHolder) holder).setText(context, "提醒", "定时提醒跟进客户", false, false);
                ((ViewHolder) holder).head.setImageResource(R.mipmap.plan_ic_tixing);
            } else if (position == 1) {
                ((ViewHolder) holder).setText(context, "短信", "定时提醒发送短信给客户", false, false);
                ((ViewHolder) holder).head.setImageResource(R.mipmap.plan_ic_mes);
            } else if (position == 2) {
                ((ViewHolder) holder).setText(context, "电话", "定时提醒打电话给客户", false, false);
                ((ViewHolder) holder).head.setImageResource(R.mipmap.plan_ic_phone);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reminder row: the only launch that also forwards phone; it sends type 7 and
                    // never asks for confirmation.
                    if (position == 0){

                        Intent intent = new Intent(context, AddCusPlanActivity.class);
                        intent.putExtra("clientId",clientId);
                        intent.putExtra("identity",""+identity);
                        intent.putExtra("memberName",memberName);
                        intent.putExtra("phone",phone);
                        intent.putExtra("type",7);
                        context.startActivity(intent);

                        ((AddPlanMenuActivity)context).finish();


                    }else if(position == 1){
                        // With no phone the launch happens only inside the positive-button
                        // handler, so the user must confirm before the SMS plan screen opens.
                        if(TextUtils.isEmpty(phone)){
                            CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(context, "客户无有效手机号码，是否继续新建短信计划？");
                            customDialog.show();
                            customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same extras as the direct path below, with type 5; the
                                    // dialog is dismissed before the menu activity finishes.
                                    Intent intent = new Intent(context, AddCusPlanActivity.class);
                                    intent.putExtra("clientId",clientId);
                                    intent.putExtra("identity",""+identity);
                                    intent.putExtra("memberName",memberName);
                                    intent.putExtra("type",5);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                    ((AddPlanMenuActivity)context).finish();
                                }
                            });
                        }else{
                            // Phone present: launches straight away with type 5 and closes the
                            // menu.
                            Intent intent = new Intent(context, AddCusPlanActivity.class);
                            intent.putExtra("clientId",clientId);
                            intent.putExtra("identity",""+identity);
                            intent.putExtra("memberName",memberName);
                            intent.putExtra("type",5);
                            context.startActivity(intent);

                            ((AddPlanMenuActivity)context).finish();

                        }
                    }else if(position == 2){
                        // The phone row follows the SMS row's rule but sends type 6 and uses its
                        // own confirmation text.
                        if(TextUtils.isEmpty(phone)){
                            CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(context, "客户无有效手机号码，是否继续新电话计划？");
                            customDialog.show();
                            customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, AddCusPlanActivity.class);

                                    intent.putExtra("clientId",clientId);
                                    intent.putExtra("identity",""+identity);
                                    intent.putExtra("memberName",memberName);
                                    intent.putExtra("type",6);


                                    context.startActivity(intent);
                                    dialog.dismiss();
                                    ((AddPlanMenuActivity)context).finish();
                                }
                            });
                        }else{
                            Intent intent = new Intent(context, AddCusPlanActivity.class);

                            intent.putExtra("clientId",clientId);
                            intent.putExtra("identity",""+identity);
                            intent.putExtra("memberName",memberName);
                            intent.putExtra("type",6);


                            context.startActivity(intent);

                            ((AddPlanMenuActivity)context).finish();

                        }
                    }
                }
            });
        }else{
            // Other identities: the first row gets its own label and icon and sends type 2, and
            // the reminder and SMS rows move down one position compared with identity 1.
            if (position == 0){
                ((ViewHolder) holder).setText(context, "微信", "定时提醒我执行微信计划", false, false);
                ((ViewHolder) holder).head.setImageResource(R.mipmap.plan_ic_wechat);
            }else if (position == 1) {
                ((ViewHolder) holder).setText(context, "提醒", "定时提醒跟进客户", false, false);
                ((ViewHolder) holder).head.setImageResource(R.mipmap.plan_ic_tixing);
            }else if (position == 2) {
                ((ViewHolder) holder).setText(context, "短信", "定时提醒发送指定短信给客户", false, false);
                ((ViewHolder) holder).head.setImageResource(R.mipmap.plan_ic_mes);
            }else if (position == 3) {
                ((ViewHolder) holder).setText(context, "电话", "定时提醒打电话给客户", false, false);
                ((ViewHolder) holder).head.setImageResource(R.mipmap.plan_ic_phone);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position == 0){
                        Intent intent = new Intent(context, AddCusPlanActivity.class);
                        // Client extras are added only for a non-empty clientId, so the menu also
                        // works with no client selected; phone is never forwarded in this branch.
                        if(clientId != null && !clientId.isEmpty()){
                            intent.putExtra("clientId",clientId);
                            intent.putExtra("identity",""+identity);
                            intent.putExtra("memberName",memberName);
                        }
                        intent.putExtra("type",2);
                        context.startActivity(intent);
                        ((AddPlanMenuActivity)context).finish();
                    }else if(position == 1){

                        Intent intent = new Intent(context, AddCusPlanActivity.class);
                        if(clientId != null && !clientId.isEmpty()){
                            intent.putExtra("clientId",clientId);
                            intent.putExtra("identity",""+identity);
                            intent.putExtra("memberName",memberName);
                        }
                        // Sends type 7, as the identity-1 reminder row does, but without the phone
                        // extra.
                        intent.putExtra("type",7);
                        context.startActivity(intent);

                        ((AddPlanMenuActivity)context).finish();


                    }else if(position == 2){
                        // Confirmation is asked only when a client is set and has no phone; with
                        // no client at all the SMS plan screen opens directly.
                        if(clientId != null && !clientId.isEmpty() && TextUtils.isEmpty(phone)){
                            CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(context, "客户无有效手机号码，是否继续新建短信计划？");
                            customDialog.show();
                            customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, AddCusPlanActivity.class);
                                    if(clientId != null && !clientId.isEmpty()){
                                        intent.putExtra("clientId",clientId);
                                        intent.putExtra("identity",""+identity);
                                        intent.putExtra("memberName",memberName);
                                    }
                                    // Both the confirmed path and the direct path below send the
                                    // same extras with type 5.
                                    intent.putExtra("type",5);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                    ((AddPlanMenuActivity)context).finish();
                                }
                            });
                        }else{
                            Intent intent = new Intent(context, AddCusPlanActivity.class);
                            if(clientId != null && !clientId.isEmpty()){
                                intent.putExtra("clientId",clientId);
                                intent.putExtra("identity",""+identity);
                                intent.putExtra("memberName",memberName);
                            }
                            intent.putExtra("type",5);
                            context.startActivity(intent);

                            ((AddPlanMenuActivity)context).finish();

                        }

                    }else if(position == 3){
                        // Same rule as the SMS row: the dialog appears only for a set clientId
                        // with an empty phone, and either path sends type 6.
                        if(clientId != null && !clientId.isEmpty() && TextUtils.isEmpty(phone)) {
                            CustomDialog.Builder customDialog = MultiDialog.getAlertDialog(context, "客户无有效手机号码，是否继续新建电话计划？");
                            customDialog.show();
                            customDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, AddCusPlanActivity.class);
                                    if(clientId != null && !clientId.isEmpty()){
                                        intent.putExtra("clientId",clientId);
                                        intent.putExtra("identity",""+identity);
                                        intent.putExtra("memberName",memberName);
                                    }
                                    intent.putExtra("type", 6);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                    ((AddPlanMenuActivity)context).finish();

                                }
                            });
                        }else{
                            Intent intent = new Intent(context, AddCusPlanActivity.class);
                            if(clientId != null && !clientId.isEmpty()){
                                intent.putExtra("clientId",clientId);
                                intent.putExtra("identity",""+identity);
                                intent.putExtra("memberName",memberName);
                            }
                            intent.putExtra("type", 6);
                            context.startActivity(intent);
                            ((AddPlanMenuActivity)context).finish();


                        }

                    }
                }
            });

        }






    }

    /**
     * Holds the views of one add_cus_menu_item row, looked up once when the holder is created so
     * binding does not search the layout again.
     */
    static  class ViewHolder extends UltimateRecyclerviewViewHolder {
        CircleImageView head;
        TextView messageTv;
        TextView hintTv;
        View separator;

        ImageView indicator;

        TextView stataTv;
        public ViewHolder(View itemView) {
            super(itemView);

            head = (CircleImageView) itemView.findViewById(R.id.icon);
            messageTv = (TextView) itemView.findViewById(R.id.message_tv);
            hintTv = (TextView) itemView.findViewById(R.id.hint_tv);
            separator = itemView.findViewById(R.id.separator);
            indicator = (ImageView) itemView.findViewById(R.id.indicator);
            stataTv=(TextView)itemView.findViewById(R.id.state_tv);
        }

        /**
         * Sets title and hint text, then picks the hint colour from highlight and shows or hides
         * the separator. Every call in this adapter passes false for both flags, so hints use the
         * normal colour and separators stay visible.
         */
        void setText(Context context, String title, String hint, boolean highlight, boolean separatoHidden){
            messageTv.setText(title);
            hintTv.setText(hint);

            if(highlight){
                hintTv.setTextColor(context.getResources().getColor(R.color.home_header_highlight_color));
            }else{
                hintTv.setTextColor(context.getResources().getColor(R.color.home_header_normal_color));
            }

            if(separatoHidden){
                separator.setVisibility(View.GONE);
            }else{
                separator.setVisibility(View.VISIBLE);
            }

        }
    }


}
