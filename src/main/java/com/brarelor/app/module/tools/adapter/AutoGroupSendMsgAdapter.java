/*
 * Shows a list of message configurations in an UltimateRecyclerView, one row per ConfigListEntity
 * with its title, shop, group name and content. An optional custom header view takes adapter slot
 * 0 and shifts every data index by one. onBindViewHolder filters out the header and out-of-range
 * positions, getItem maps the adapter position to a list index, and the inner ViewHolder fills the
 * row. Tapping a row opens AutoGroupMsgEditActivity with the row's configId. The delete button
 * calls back into the hosting AutoGroupSendMsgActivity only while isDeleteMode is set.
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
import com.brarelor.app.module.tools.layout.AutoGroupMsgEditActivity;
import com.brarelor.app.module.tools.layout.AutoGroupSendMsgActivity;
import com.brarelor.app.module.tools.model.AutoGroupSendConfigData.ConfigListEntity;

import java.util.List;

/**
 * 自动入群配置管理
 */
public class AutoGroupSendMsgAdapter extends UltimateViewAdapter<AutoGroupSendMsgAdapter.ViewHolder> {

	private Context context;
	/**
	 * Held by reference rather than copied, so getAdapterItemCount and getItem always read the
	 * caller's current list.
	 */
	private List<ConfigListEntity> list;
	/**
	 * Read when a row is bound, to pick the icon, and again when the delete button is clicked.
	 * setDeleteMode does not notify, so icons change only after rows are rebound, while clicks see
	 * the new value at once.
	 */
	private boolean isDeleteMode = false;

	public AutoGroupSendMsgAdapter(Context context, List<ConfigListEntity> list){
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
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.autogroup_sendlist_item, viewGroup, false);

		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public int getAdapterItemCount() {
		return list.size();
	}

	@Override
	public long generateHeaderId(int i) {
		return 0;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
		// With a header, position 0 is the header and data rows run from 1 to list.size(); without
		// one they run from 0 to list.size()-1. For example, with a header and 3 items, positions
		// 1 to 3 bind and 0 is skipped.
		if (i < getItemCount() && (customHeaderView != null ? i <= list.size() : i < list.size())&& !(customHeaderView != null && i ==0) ) {
			viewHolder.setText(getItem(i));
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent =new Intent(context, AutoGroupMsgEditActivity.class);
					// getItem runs when the click happens, using the captured position i, so it
					// reads whatever the list holds then.
					intent.putExtra("configId",getItem(i).getConfigId());
					context.startActivity(intent);
				}
			});
			viewHolder.btnDelet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes the adapter position i, which includes the header offset when a
					// header exists, together with the config id. The cast requires the context to
					// be an AutoGroupSendMsgActivity.
					if(isDeleteMode){
						((AutoGroupSendMsgActivity)context).deleteConfig(i, getItem(i).getConfigId());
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
		// Undoes the header offset, so with a header position 2 maps to list index 1. An index at
		// or past the end of the list gives null.
		if(customHeaderView !=null)position--;
		return (position < list.size()) ?list.get(position):null;
	}

	/**
	 * Non-static inner class, so setText can read the adapter's isDeleteMode.
	 */
	class ViewHolder extends UltimateRecyclerviewViewHolder{
		TextView configTitle;
		ImageView btnDelet;
		TextView shopName;
		TextView shopCount;
		TextView groupName;
		TextView content;

		public ViewHolder(View itemView) {
			super(itemView);
			configTitle=(TextView)itemView.findViewById(R.id.config_title);
			btnDelet=(ImageView)itemView.findViewById(R.id.btn_delete);
			shopName=(TextView)itemView.findViewById(R.id.shop_name);
			shopCount=(TextView)itemView.findViewById(R.id.shop_count);
			groupName=(TextView)itemView.findViewById(R.id.auto_group_name);
			content=(TextView)itemView.findViewById(R.id.content);
		}

		void setText(ConfigListEntity bean){
			configTitle.setText(bean.getConfigTitle());
			shopName.setText(bean.getShopName());
			// A shop count above 1 shows a suffix, for example 3 gives 等3家店铺. A count of 1 or less
			// leaves the field blank.
			if(Integer.valueOf(bean.getShopCount())>1){
				shopCount.setText("等"+bean.getShopCount() +"家店铺");
			}else{
				shopCount.setText("");
			}
			content.setText(bean.getContent());
			groupName.setText(bean.getGroupName());
			// The same ImageView shows a delete dot in delete mode and an arrow otherwise.
			if(isDeleteMode){
				btnDelet.setImageResource(R.mipmap.duanxin_ic_delete_dot);
			}else{
				btnDelet.setImageResource(R.mipmap.vip_ic_jiantou);
			}
		}
	}
}
