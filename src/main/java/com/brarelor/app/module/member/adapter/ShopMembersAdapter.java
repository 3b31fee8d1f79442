/*
 * Binds a list of shop customers to RecyclerView rows through UltimateViewAdapter. Each row gets a
 * name, an avatar and a strip of tag chips. A tap on the row or the strip looks up the entry and
 * opens a detail screen chosen by the entry's identity, with edit rights taken from the
 * editCustomer permission. onCreateViewHolder inflates rows, onBindViewHolder filters positions
 * and attaches listeners, and ViewHolder.setText redraws the content. getItem and the bind guard
 * both move indexes by one when a custom header is present. The list reference from the
 * constructor is used as is, so later changes to it affect the row count.
 */
package com.brarelor.app.module.member.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.module.member.layout.MemberDetail2Activity;
import com.brarelor.app.module.member.model.ShopMembersData;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;
import com.brarelor.app.utils.Glide.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShopMembersAdapter extends UltimateViewAdapter<ShopMembersAdapter.ViewHolder>  {
    /**
     * Shared by all instances because it is static. Each constructor call overwrites it.
     */
    private static int from = 0;
    private List<ShopMembersData.MyCustomerListEntity>  list;
    /**
     * Forwarded as shopId for member entries and as deptId for the others.
     */
    public String shopId ;
    /**
     * Only sent as fromShop on the non-member path. Callers must assign it after construction for
     * it to be anything other than empty.
     */
    public String shopName = "";
    public Context context;

    public ShopMembersAdapter(Context context, List<ShopMembersData.MyCustomerListEntity> list,int from,String shopId) {
        this.context = context;
        this.list = list;
        this.from = from;
        this.shopId = shopId;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // Data rows only; any custom header is not counted here.
        return list.size();
    }

    @Override
    public long generateHeaderId(int i) {
        // All positions share header id 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rejects positions that do not land on an entry. For example, with a header and 2
        // entries, positions 1 and 2 are bound as indexes 0 and 1, and 0 is the header. Without a
        // header, positions 0 and 1 are bound and 2 is not.
        if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
            holder.setText(context,getItem(position));
            // The tag strip listens separately, and its handler mirrors the whole-row handler
            // below.
            holder.tagContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItem returns null when the captured position, after the header shift, is
                    // not below list.size(). In that case the tap does nothing.
                    if (getItem(position) != null) {
                        boolean bCoundNotEditCus;
                        // couldNotEdit becomes true exactly when the permission value is 0.
                        int editCustomerAuth = AuthHelper.getAuth("editCustomer");
                        if (editCustomerAuth == 0){
                            bCoundNotEditCus = true;
                        }else{
                            bCoundNotEditCus = false;
                        }
                        ShopMembersData.MyCustomerListEntity customerEntity =  getItem(position) ;
                        // "1" leads to MemberDetail2Activity with memberId and shopId. Everything
                        // else goes to WxCusDetailActivity with fromType 2, fromShop and deptId. A
                        // null identity would throw here, since equals is called on it.
                        if (customerEntity.getIdentity().equals("1")){
                            Intent intent = new Intent(context, MemberDetail2Activity.class);
                            intent.putExtra("memberId", customerEntity.getClientId());
                            intent.putExtra("shopId",shopId );
                            intent.putExtra("couldNotEdit",bCoundNotEditCus );
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, WxCusDetailActivity.class);
                            intent.putExtra("customerId", customerEntity.getClientId());
                            intent.putExtra("fromType", 2);
                            intent.putExtra("fromShop",shopName);
                            intent.putExtra("deptId",shopId );
                            intent.putExtra("couldNotEdit",bCoundNotEditCus );
                            context.startActivity(intent);

                        }
                    }
                }
            });
            // A tap anywhere else on the row takes the same route as a tap on the tag strip.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position) != null) {
                        boolean bCoundNotEditCus;
                        int editCustomerAuth = AuthHelper.getAuth("editCustomer");
                        if (editCustomerAuth == 0){
                            bCoundNotEditCus = true;
                        }else{
                            bCoundNotEditCus = false;
                        }
                        ShopMembersData.MyCustomerListEntity customerEntity =  getItem(position) ;
                        if (customerEntity.getIdentity().equals("1")){
                            Intent intent = new Intent(context, MemberDetail2Activity.class);
                            intent.putExtra("memberId", customerEntity.getClientId());
                            intent.putExtra("shopId",shopId );
                            intent.putExtra("couldNotEdit",bCoundNotEditCus );
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, WxCusDetailActivity.class);
                            intent.putExtra("customerId", customerEntity.getClientId());
                            intent.putExtra("fromType", 2);
                            intent.putExtra("fromShop",shopName);
                            intent.putExtra("deptId",shopId );
                            intent.putExtra("couldNotEdit",bCoundNotEditCus );
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // No header holder is built here.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }
    /**
     * Maps a bind position to a list index, dropping one for a custom header: with a header,
     * position 3 becomes index 2. Indexes at or past list.size() give null. Negative indexes are
     * not handled, so callers must skip the header position.
     */
    public ShopMembersData.MyCustomerListEntity getItem(int position) {
        if (customHeaderView != null)
            position--;
        return position < list.size() ? list.get(position) : null;
    }

    /**
     * Looks up child views once when the row is inflated, so later binds only update them.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {

        TextView message,time;
        ImageView memberJiantouImg;
        CircleImageView head;
        LinearLayout tagContainer;
        public ViewHolder(View itemView) {
            super(itemView);

            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
            memberJiantouImg = (ImageView) itemView.findViewById(R.id.member_jiantou_img);
            head = (CircleImageView) itemView.findViewById(R.id.icon);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
        }
        /**
         * Because holders are recycled, every view this method touches is set on both branches,
         * and nothing is left over from the previous entry.
         */
        void setText(Context context,ShopMembersData.MyCustomerListEntity data){

            memberJiantouImg.setBackgroundResource(R.mipmap.vip_ic_jiantou);
            memberJiantouImg.setVisibility(View.VISIBLE);
            // With no name, the name line is hidden. The time colour changes either way, but time
            // is hidden just after.
            if (TextUtils.isEmpty(data.getName())){
                message.setVisibility(View.GONE);
                time.setTextColor(Color.parseColor("#262626"));
            }else{
                message.setText(data.getName());
                message.setVisibility(View.VISIBLE);
                time.setTextColor(Color.parseColor("#808080"));
            }
            time.setVisibility(View.GONE);

            // Removes chips from the previous binding before new ones are added.
            tagContainer.removeAllViews();

            // Sets the default avatar first, so stale content from a recycled row is never
            // visible.
            head.setImageResource(R.mipmap.vip_pic);
            if (!TextUtils.isEmpty(data.getHeadUrl())){
                GlideUtils.LoadImg(context, data.getHeadUrl(), head);
            }else{
                // Drops any unfinished Glide load aimed at this view, so a late result cannot
                // replace the identity-based fallback set next.
                Glide.clear(head);

                // Identity "1" uses the member icon; all others use the alternate icon.
                if (data.getIdentity().equals("1")){
                    head.setImageResource(R.mipmap.vip_pic);
                }else{
                    head.setImageResource(R.mipmap.wechat_pic);
                }
            }

            // Each tag becomes its own chip in list order. With no tags, one placeholder chip is
            // shown with a fixed label.
            if (data.getTagList()!= null &&  data.getTagList().size()>0) {

                for (int i=0;i<data.getTagList().size();i++) {
                    // Inflated with no parent and made non-clickable, so taps on a chip go to
                    // tagContainer's listener.
                    View view = LayoutInflater.from(context).inflate(R.layout.member_tag, null);
                    view.setClickable(false);
                    TextView tagName = (TextView) view.findViewById(R.id.tv_tag);
                    tagName.setText(data.getTagList().get(i).getTagName());
                    tagContainer.addView(view);
                }
            }else{
                View groupView = LayoutInflater.from(context).inflate(R.layout.un_handle_tag, null);
                TextView tagName = (TextView)groupView.findViewById(R.id.tv_tag);
                tagName.setText( "待标签");
                tagContainer.addView(groupView);
            }
        }
    }
}
