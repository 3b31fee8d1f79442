/*
 * Lists tag categories, each row holding a multi-select FlowTagLayout of that category's tags, and
 * gathers the picks of all rows into two shared lists: tagList for ids and tagNameList for names.
 * When a row's selection changes, that category's ids and their names are taken out of the shared
 * lists. The row's current picks are then appended, and both lists are de-duplicated. getTagIds
 * joins the ids into one string. The context must be a MsgTagSelectActivity, which is cast at
 * construction and told of every tag click.
 */
package com.brarelor.app.module.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.message.layout.MsgTagSelectActivity;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.module.tools.model.TagCategoryData;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;
import com.brarelor.app.utils.FlowTag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MsgTagManageAdapter extends UltimateViewAdapter<MsgTagManageAdapter.ViewHolder> {
    MsgTagSelectActivity tagManageActivity;


    boolean showTag = false;
    private Context context;
    private List<TagCategoryData> list;
    private boolean isDeleteMode = false;
    boolean editTextEnable = true;//编辑框是否可用
    boolean clearEditText = false;//是否清空编辑框
    String merchantTagIds = "";//正在编辑的标签
    private String editTextStr = "";
    private String tagIds = "";//标签拼接串
    List tagList;//已选中的标签的id集合
    List tagNameList;//已选中的标签的名称

    /**
     * 记录初始的标签id
     */
    private List<String> firstSeletedTagIds;
    /**
     * 记录初始选择的标签名称
     */
    private List<String> firstSeletedTagNames;

    public MsgTagManageAdapter(Context context, List<TagCategoryData> list) {
        this.context = context;
        this.list = list;
        tagManageActivity = (MsgTagSelectActivity) context;
        tagList = new ArrayList<>();
        tagNameList = new ArrayList<>();
    }

    /**
     * Keeps the two given lists as the live selection without copying them, so picks made in the
     * rows add to and remove from the caller's lists. The names list is also handed to every row's
     * MsgTagAdapter, so its selection check reads the current names.
     */
    public MsgTagManageAdapter(Context context, List<TagCategoryData> list, List<String> seletedTagNames, List<String> seletedTagIds) {
        this.context = context;
        this.list = list;
        tagManageActivity = (MsgTagSelectActivity) context;
        this.firstSeletedTagIds = seletedTagIds;
        this.firstSeletedTagNames = seletedTagNames;
        tagList = firstSeletedTagIds;
        tagNameList = firstSeletedTagNames;
    }

    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

public void setShowTag(boolean showTag){
    this.showTag = showTag;
}

    public void setEditTextState(boolean enable) {
        editTextEnable = enable;
    }

    /**
     * Besides storing the flag, this empties the text that getEditTextStr returns.
     */
    public void clearEditText(boolean clear) {
        clearEditText = clear;
        editTextStr = "";
    }

    public String getMerchantTagIds() {
        return merchantTagIds;
    }

    public void setMerchantTagIds(String ids) {
        merchantTagIds = ids;
    }

    public String getEditTextStr() {
        return editTextStr;
    }

    /**
     * When tagList has entries, builds the string from it with each id followed by a comma, so ids
     * 12 and 7 give "12,7," with a trailing comma. With an empty or null tagList, it falls back to
     * the string last given to setTagIds, which is "" by default. The local variable shadows the
     * field, so the field is never changed here.
     */
    public String getTagIds() {
        String tagIds = this.tagIds;
        if (tagList != null && tagList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < tagList.size(); i++) {
                stringBuilder.append(tagList.get(i)).append(",");
            }
            tagIds = stringBuilder.toString();
        }
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    /**
     * Returns the live list, not a copy, so callers see later selections.
     */
    public List getTagList() {
        return tagList;
    }

    /**
     * The row listeners read this field when a tag is clicked, so a replacement list is used from
     * the next click on.
     */
    public void setTagList(List tagList) {
        this.tagList = tagList;
    }

    public List getTagNameList() {
        return tagNameList;
    }

    public void setTagNameList(List tagNameList) {
        this.tagNameList = tagNameList;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v;
        ViewHolder vh;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_tag_layout_item, parent, false);
        // Uses the two-argument holder, so every row's tag adapter checks initial selection
        // against the same firstSeletedTagNames list.
        vh = new ViewHolder(v, firstSeletedTagNames);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With no custom header, positions 0 to size-1 are bound; with a header, positions 1 to
        // size are bound and shifted down by getItem.
        if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {

            holder.setText(context, getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public TagCategoryData getItem(int position) {
        if (customHeaderView != null)
            position--;

        return position < list.size() ? list.get(position) : null;
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        String categoryId = "";

        /**
         * 工作
         */
        TextView workTagTitle;
        FlowTagLayout workTagLayout;
        List<TagBean> workDataList;
        MsgTagAdapter workTagStoreAdapter;

        List tempList = new ArrayList();//每个分类下临时选中标签的id集合
        List tempNameList = new ArrayList();//每个分类下临时选中标签名称

        public ViewHolder(View view) {
            super(view);
            workDataList = new ArrayList<>();
            workTagTitle = (TextView) itemView.findViewById(R.id.work_tag_title);
            workTagLayout = (FlowTagLayout) itemView.findViewById(R.id.work_tag_layout);
            // Here the tag adapter keeps its own empty selected-name list, so no tag begins
            // selected.
            workTagStoreAdapter = new MsgTagAdapter(context, 1);
        }

        public ViewHolder(View view, List<String> seletedTagNames) {
            super(view);
            workDataList = new ArrayList<>();
            workTagTitle = (TextView) itemView.findViewById(R.id.work_tag_title);
            workTagLayout = (FlowTagLayout) itemView.findViewById(R.id.work_tag_layout);
            // Both constructors use flag 1, so tags use the msg_tag_item layout.
            workTagStoreAdapter = new MsgTagAdapter(context, 1, seletedTagNames);
        }


        /**
         * 设置数据源，显示控件
         *
         * @param tagCategoryData 数据实体类
         */
        void setText(final Context context, TagCategoryData tagCategoryData) {
            categoryId = tagCategoryData.getCategoryId();
            workTagTitle.setText("" + tagCategoryData.getCategoryName());
            // Each bind sets the mode, re-attaches the same tag adapter and replaces its tags, so
            // a recycled holder shows only the new category's tags.
            workTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);//多选
            workTagLayout.setAdapter(workTagStoreAdapter);
            workDataList = tagCategoryData.getTagList();
            workTagStoreAdapter.clearAndAddAll(workDataList);
            // A new listener replaces the old one on every bind. It reads workDataList at click
            // time, so the selected indexes refer to this category's tags.
            workTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {//当前选中的标签集合,遍历工作分类标签数据源，筛选选中的并把它们放在list里
                    ((MsgTagSelectActivity) context).onTagClicked();
                    // The activity is told first. The row's picks are then rebuilt from the
                    // selected indexes. A null or empty selection leaves both temp lists empty,
                    // which removes all of this category's tags from the shared lists below.
                    if (selectedList != null && selectedList.size() > 0) {
                        tempList.clear();
                        tempNameList.clear();
                        for (int index : selectedList) {
                            tempList.add(workDataList.get(index).getTagId());
                            tempNameList.add(workDataList.get(index).getTagName());
                        }
                    } else {
                        tempList.clear();
                        tempNameList.clear();
                    }
                    // Takes out of tagList the first occurrence of each tag of this category and
                    // remembers which tags were found. For example, take tagList [3, 9] and names
                    // [A, X], with this category holding 3 "A" and 4 "B", and only index 1 now
                    // picked. Tag 3 is removed, giving [9]. The name pass drops "A", giving [X].
                    // The appends then give [9, 4] and [X, B].
                    List<TagBean> removedTags = new ArrayList<>();
                    for (TagBean tag : workDataList) {//从已选中的标签中移除当前分类下的标签
                        for (int i = 0; i < tagList.size(); i++) {
                            Object tagId = tagList.get(i);
                            if (tag.getTagId().equals(tagId)) {
                                tagList.remove(i);
                                removedTags.add(tag);
                                break;
                            }
                        }
                    }
                    // Names are matched by text, only for tags of this category whose ids were
                    // removed above.
                    for (TagBean tag : removedTags) {//从已选中的标签名称中移除当前分类下的标签名称
                        for (int i = 0; i < tagNameList.size(); i++) {
                            Object tagName = tagNameList.get(i);
                            if (tag.getTagName().equals(tagName)) {
                                tagNameList.remove(i);
                                break;
                            }
                        }
                    }
                    // Appending after the removals moves this category's picks to the end of both
                    // lists, in the order of the selected indexes.
                    tagList.addAll(tempList);
                    tagNameList.addAll(tempNameList);
                    //通过LinkedHashSet 去除重复的元素（自动去重，并且元素顺序不变）
                    LinkedHashSet h = new LinkedHashSet(tagList);
                    tagList.clear();
                    tagList.addAll(h);
                    LinkedHashSet nameSet = new LinkedHashSet(tagNameList);
                    tagNameList.clear();
                    tagNameList.addAll(nameSet);
                }
            });
        }

    }

}
