/*
 * Lists count-based send-message configurations in an UltimateRecyclerView, each row showing
 * title, shop name, shop count and content. Binding skips the optional custom header at position
 * 0, getItem turns the adapter position into a list index, and the inner ViewHolder fills the row
 * and picks the action icon from isDeleteMode. Tapping a row starts CountMsgEditActivity with the
 * configId extra. Tapping the icon in delete mode asks the hosting CountSendMsgActivity to delete
 * that config.
 */
package com.brarelor.app.module.tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.tools.layout.CountMsgEditActivity;
import com.brarelor.app.module.tools.layout.CountSendMsgActivity;
import com.brarelor.app.module.tools.model.CountSendMsgData.ConfigListEntity;

import java.util.List;

/**
 * 会员营销（计数发送短信-记次）适配器
 */
public class CountSendMsgAdapter extends UltimateViewAdapter<CountSendMsgAdapter.ViewHolder> {

	private Context context;
	/**
	 * Not copied: the adapter reads the caller's list directly for its size and its items.
	 */
	private List<ConfigListEntity> list;
	/**
	 * setDeleteMode only flips this flag. Bound rows keep their old icon until they are rebound,
	 * while the delete click checks the flag live.
	 */
	private boolean isDeleteMode=false;

	public CountSendMsgAdapter(Context context, List<ConfigListEntity> list){
		this.context = context;
		this.list =list;
	}

	public boolean isDeleteMode() {
		return isDeleteMode;
	}

	public void setDeleteMode(boolean deleteMode) {
		isDeleteMode = deleteMode;
	}

	@Override
	public ViewHolder getViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		// create a new view
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cout_sendmsg_list_item, viewGroup, false);

		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public int getAdapterItemCount() {
		return list.size();
	}

	@Override
	public long generateHeaderId(int i) {
		// Every row reports the same header id, 0.
		return 0;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int i) {
		// Accepts only data positions: 1 to list.size() when a header occupies slot 0, otherwise 0
		// to list.size()-1.
		if (i < getItemCount() && (customHeaderView != null ? i <= list.size() : i < list.size())&& !(customHeaderView != null && i ==0) ) {
			viewHolder.setText(getItem(i));
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent =new Intent(context, CountMsgEditActivity.class);
					// The item is looked up when the click happens, using the captured position i.
					intent.putExtra("configId",getItem(i).getConfigId());
					context.startActivity(intent);
				}
			});
			viewHolder.btnDelet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Outside delete mode the icon is just an arrow and clicking it does nothing
					// here. In delete mode the position passed on is the raw adapter position,
					// header included.
					if(isDeleteMode){
						((CountSendMsgActivity)context).deleteConfig(i,getItem(i).getConfigId());
					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

	}

	public ConfigListEntity getItem(int position){
		// With a header, position 1 maps to index 0. Positions beyond the list return null.
		if(customHeaderView !=null)position--;
		return (position < list.size()) ?list.get(position):null;
	}

	class ViewHolder extends UltimateRecyclerviewViewHolder{
		TextView configTitle;
		TextView shopName;
		TextView shopCount;
		TextView content;
		ImageView btnDelet;

		public ViewHolder(View itemView) {
			super(itemView);
			configTitle=(TextView)itemView.findViewById(R.id.config_title);
			shopName=(TextView)itemView.findViewById(R.id.shop_name);
			shopCount=(TextView)itemView.findViewById(R.id.shop_count);
			content=(TextView)itemView.findViewById(R.id.content);
			btnDelet=(ImageView)itemView.findViewById(R.id.btn_delete);
		}

		void setText(ConfigListEntity bean){
			configTitle.setText(bean.getConfigTitle());
			shopName.setText(bean.getShopName());
			// Integer.valueOf converts the shop count, and only values above 1 produce text; for
			// example 5 becomes 等5家店铺.
			if(Integer.valueOf(bean.getShopCount())>1){
				shopCount.setText("等"+bean.getShopCount() +"家店铺");
			}else{
				shopCount.setText("");
			}
			content.setText(bean.getContent());
			if(isDeleteMode){
				btnDelet.setImageResource(R.mipmap.duanxin_ic_delete_dot);
			}else{
				btnDelet.setImageResource(R.mipmap.vip_ic_jiantou);
			}
		}
	}
}
