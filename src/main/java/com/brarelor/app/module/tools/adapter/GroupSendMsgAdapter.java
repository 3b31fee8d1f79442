/*
 * Shows group-send message configurations in an UltimateRecyclerView. Each row holds the shop
 * name, config title and content, plus one tag view per group in the entity's group list. Binding
 * skips the custom header slot, getItem removes the header offset, and the inner ViewHolder
 * rebuilds the tag row and sets the action icon from isDeleteMode. Both the row and its tag
 * container open GroupMsgEditActivity with the config id, and the icon triggers deleteConfig on
 * the hosting GroupSendMsgActivity only in delete mode. The adapter reads the caller's list
 * directly and does not copy it.
 */
package com.brarelor.app.module.tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.tools.layout.GroupMsgEditActivity;
import com.brarelor.app.module.tools.layout.GroupSendMsgActivity;
import com.brarelor.app.module.tools.model.GroupSendMsgData;

import java.util.List;

public class GroupSendMsgAdapter extends UltimateViewAdapter<GroupSendMsgAdapter.ViewHolder> {

	/**
	 * The context given to this adapter, used both to start activities and to inflate tags.
	 */
	private Context context;
	/**
	 * getAdapterItemCount and getItem both read this shared list, so its size at bind time decides
	 * which positions are data rows.
	 */
	private List<GroupSendMsgData.GroupConfigListEntity> list;
	private boolean isDeleteMode = false;

	public GroupSendMsgAdapter(Context context, List<GroupSendMsgData.GroupConfigListEntity> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only sets the flag. Rows already on screen keep their icon until they are bound again, but
	 * the delete click reads the flag when tapped.
	 */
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
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_send_item, viewGroup, false);

		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public int getAdapterItemCount() {
		return list.size();
	}

	@Override
	public long generateHeaderId(int i) {
		// All rows share header id 0.
		return 0;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		// Data rows are positions 1 to list.size() with a header and 0 to list.size()-1 without.
		// Anything else, including the header slot, is left unbound.
		if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size()) && !(customHeaderView != null && position == 0)) {
			viewHolder.setText(getItem(position));
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, GroupMsgEditActivity.class);
					// The config id is fetched at click time from the captured position.
					intent.putExtra("configId", getItem(position).getConfigId());
					context.startActivity(intent);
				}
			});
			viewHolder.groupSendDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only acts in delete mode. It passes the bound position, and the adapter's
					// context must be a GroupSendMsgActivity for the cast.
					if (isDeleteMode) {
						((GroupSendMsgActivity) context).deleteConfig(position, getItem(position).getConfigId());
					}
				}
			});
			// The tag container gets the same edit action as the row itself, so taps on the tag
			// area also open the editor with this config id.
			viewHolder.tagContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, GroupMsgEditActivity.class);
					intent.putExtra("configId", getItem(position).getConfigId());
					context.startActivity(intent);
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

	public GroupSendMsgData.GroupConfigListEntity getItem(int position) {
		// For example, with a header, position 3 reads list index 2. An index at or beyond the
		// list size returns null.
		if (customHeaderView != null) position--;
		return (position < list.size()) ? list.get(position) : null;
	}

	/**
	 * Inner rather than static, so setText can use the adapter's context and isDeleteMode.
	 */
	class ViewHolder extends UltimateRecyclerviewViewHolder {
		/**
		 * These field initializers run after super(view) has set itemView, so each lookup finds
		 * this row's own view.
		 */
		TextView groupShopText = (TextView) itemView.findViewById(R.id.group_shop_text);
		TextView groupDateText = (TextView) itemView.findViewById(R.id.group_date_text);
		LinearLayout tagContainer = (LinearLayout) itemView.findViewById(R.id.group_container);
		TextView groupMsgContent = (TextView) itemView.findViewById(R.id.group_msg_content);
		ImageView groupSendDelete = (ImageView) itemView.findViewById(R.id.group_send_delete);

		public ViewHolder(View view) {
			super(view);
		}

		void setText(GroupSendMsgData.GroupConfigListEntity groupConfigEntity) {
			// Concatenating with an empty string turns each value into text before it is passed to
			// setText.
			groupShopText.setText("" + groupConfigEntity.getShopName());
			groupDateText.setText("" + groupConfigEntity.getConfigTitle());
			groupMsgContent.setText("" + groupConfigEntity.getContent());

			// Holders are recycled, so the tags of the previously bound item must be removed
			// first; otherwise tags would pile up across binds.
			tagContainer.removeAllViews();

			// A null or empty group list leaves the container empty. For three groups, three
			// group_tag views are inflated and appended in list order.
			if (groupConfigEntity.getGroupList() != null && groupConfigEntity.getGroupList().size() > 0) {
				for (int i = 0; i < groupConfigEntity.getGroupList().size(); i++) {
					// Inflated with no parent and attached by addView below. Each tag's text is
					// the group's name.
					View view = LayoutInflater.from(context).inflate(R.layout.group_tag, null);
					TextView tagName = (TextView) view.findViewById(R.id.tv_tag);
					tagName.setText(groupConfigEntity.getGroupList().get(i).getGroupName());

					tagContainer.addView(view);
				}

			}

			// The icon is chosen at bind time, so it reflects the mode in effect when this row was
			// last bound.
			if (isDeleteMode) {
				groupSendDelete.setImageResource(R.mipmap.duanxin_ic_delete_dot);
			} else {
				groupSendDelete.setImageResource(R.mipmap.vip_ic_jiantou);
			}
		}
	}
}
