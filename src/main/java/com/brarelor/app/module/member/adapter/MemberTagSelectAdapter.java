/*
 * Shows one row per tag category, each with a title and a flow layout of that category's tags. The
 * user's picks from every row are collected into two adapter-wide lists: tagList holds ids and
 * tagNameList holds names. When a row's selection changes, its listener takes out whatever this
 * category had put in those lists, adds the current selection, and drops duplicates while keeping
 * order. The host screen reads the result through getTagIds, getTagList and getTagNameList. The
 * four-argument constructor seeds both lists with an earlier selection, which stays until the user
 * changes that category.
 */
package com.brarelor.app.module.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.member.layout.MemberTagSelectActivity;
import com.brarelor.app.module.message.adapter.MsgTagAdapter;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.module.tools.model.TagCategoryData;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;
import com.brarelor.app.utils.FlowTag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MemberTagSelectAdapter extends UltimateViewAdapter<MemberTagSelectAdapter.ViewHolder> {
    private List<TagCategoryData> list;
    private Context context;
    private boolean isDeleteMode=false, showTag=false, editTextEnable = true, clearEditText = false;
    String merchantTagIds = "";
    private String editTextStr = "";
    private String tagIds = "";
    List tagList, tagNameList; //选的tag的集合
    MemberTagSelectActivity memberTagActivity;
    //初始选中的id和name
    private List<String> firstSeletedTagIds, firstSeletedTagNames;

    /**
     * The Context must be a MemberTagSelectActivity, or the cast below throws ClassCastException;
     * both working lists start empty.
     */
    public MemberTagSelectAdapter(Context context, List<TagCategoryData> list) {
        this.context = context;
        this.list = list;
        memberTagActivity = (MemberTagSelectActivity) context;
        tagList = new ArrayList();
        tagNameList = new ArrayList();
    }

    /**
     * Copies the initial ids and names into fresh working lists, so later selections never edit
     * the caller's lists; a null argument makes addAll throw NullPointerException.
     */
    public MemberTagSelectAdapter(Context context, List<TagCategoryData> list, List<String> seletedTagNames, List<String> seletedTagIds){
        this.context = context;
        this.list = list;
        memberTagActivity = (MemberTagSelectActivity) context;
        tagList = new ArrayList();
        tagNameList = new ArrayList();
        firstSeletedTagIds = seletedTagIds;
        firstSeletedTagNames = seletedTagNames;
        tagList.addAll(firstSeletedTagIds);
        tagNameList.addAll(firstSeletedTagNames);
    }

    public void setDeleteMode(boolean isDeleteMode){
        this.isDeleteMode = isDeleteMode;
    }
    public void setShowTag(boolean b){
        this.showTag = b;
    }
    public void setEditTextState(boolean b){
        this.editTextEnable = b;
    }
    public void clearEditText(boolean b){
        this.clearEditText = b;
        editTextStr = "";
    }
    public String getMerchantTagIds() {
        return merchantTagIds;
    }
    public void setMerchantTagIds(String merchantTagIds) {
        this.merchantTagIds = merchantTagIds;
    }
    public String getEditTextStr(){
        return editTextStr;
    }
    /**
     * Puts a comma after each id, so ["3","7"] gives "3,7,". With nothing selected it falls back
     * to the string given to setTagIds, which is "" unless that setter was called.
     */
    public String getTagIds(){
        if (tagList!=null&& tagList.size()>0){
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i< tagList.size(); i++){
                sb.append(tagList.get(i)).append(",");
            }
            return sb.toString();
        }

        return tagIds;
    }
    public void setTagIds(String tagIds){
        this.tagIds = tagIds;
    }
    public List getTagList(){
        return tagList;
    }
    /**
     * Each row's listener reads this field when it fires, so a replacement list is used from the
     * next selection on.
     */
    public void setTagList(List tagList){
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
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.msg_tag_layout_item, viewGroup, false);
        // Passes the live shared tagNameList rather than the initial names. Holders are also
        // marked non-recyclable here and on bind, so RecyclerView never moves a holder and its
        // per-row temp lists to another category.
        ViewHolder vh = new ViewHolder(v, tagNameList);
        vh.setIsRecyclable(false);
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
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.setIsRecyclable(false);
        // Binds only positions that map to a category. With a custom header, position 0 is the
        // header and positions 1 to list.size() map to items 0 to size-1; without a header,
        // positions map directly.
        if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
            viewHolder.setText(getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * Shifts down by one when a header is present, and returns null past the end instead of
     * throwing.
     */
    public TagCategoryData getItem(int position) {
        if (customHeaderView != null)
            position--;
        return position < list.size() ? list.get(position) : null;
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView workTagTitle;
        FlowTagLayout workTagLayout;
        MsgTagAdapter workTagStoreAdapter;
        String categoryId = ""; //标签分类id
        List tempList = new ArrayList(); //tag选的id
        List tempNameList = new ArrayList();
        //分类下所有tag的集合
        List<TagBean> workDataList = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);
            workTagTitle = (TextView) itemView.findViewById(R.id.work_tag_title);
            workTagLayout = (FlowTagLayout) itemView.findViewById(R.id.work_tag_layout);
            workTagStoreAdapter = new MsgTagAdapter(context, 1);
        }

        public ViewHolder(View itemView, List<String> seletedTagNames){
            super(itemView);
            workTagTitle = (TextView) itemView.findViewById(R.id.work_tag_title);
            workTagLayout = (FlowTagLayout) itemView.findViewById(R.id.work_tag_layout);
            workTagStoreAdapter = new MsgTagAdapter(context, 1, seletedTagNames);
        }

        void setText(TagCategoryData tagCategoryData) {
            categoryId = tagCategoryData.getCategoryId();
            workTagTitle.setText(tagCategoryData.getCategoryName() + "");
            // Category type "2" takes a single choice, and every other type takes several.
            if (tagCategoryData.getCategoryType().equals("2")){
                workTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
            } else {
                workTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
            }
            workTagLayout.setAdapter(workTagStoreAdapter);
            // The listener indexes this list with the positions FlowTagLayout reports, so it must
            // be the same list handed to the tag adapter on the next line.
            workDataList = tagCategoryData.getTagList();
            workTagStoreAdapter.clearAndAddAll(workDataList);
            workTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    // tempList and tempNameList hold only this row's current selection. A null or
                    // empty selection empties them, which then takes this category out of the
                    // shared lists entirely.
                    if (selectedList != null && selectedList.size() > 0) {
                        tempList.clear();
                        tempNameList.clear();
                        for (int i : selectedList) {
                            tempList.add(workDataList.get(i).getTagId());
                            tempNameList.add(workDataList.get(i).getTagName());

                        }
                    } else {
                        tempList.clear();
                        tempNameList.clear();
                    }

                    // Removes the first occurrence of each of this category's ids from tagList and
                    // keeps the matching tags. Example: tagList is ["a1","b2"], b2 belongs here
                    // and is named Red, and the user now picks b5 named Blue. b2 and Red are
                    // removed, then b5 and Blue are appended, giving ["a1","b5"].
                    List<TagBean> removedTags = new ArrayList<>();
                    for (TagBean tagBean : workDataList){
                        for (int i = 0; i< tagList.size(); i++){
                            if (tagBean.getTagId().equals(tagList.get(i))){
                                tagList.remove(i);
                                removedTags.add(tagBean);
                                break;
                            }
                        }
                    }

                    // Names are matched by text, only for tags of this category whose ids were
                    // removed above.
                    for (TagBean tagBean : removedTags){
                        for (int i = 0; i<tagNameList.size(); i++){
                            if (tagBean.getTagName().equals(tagNameList.get(i))){
                                tagNameList.remove(i);
                                break;
                            }
                        }
                    }

                    tagList.addAll(tempList);
                    tagNameList.addAll(tempNameList);
                    // LinkedHashSet drops repeated ids while keeping first-seen order, so an id
                    // present both from the initial selection and from a new pick stays once.
                    LinkedHashSet<String> hashSet = new LinkedHashSet<>();
                    hashSet.addAll(tagList);
                    tagList.clear();
                    tagList.addAll(hashSet);

                    // Names are deduplicated by text on their own, so two selected tags that share
                    // a name in different categories leave two ids but one name.
                    LinkedHashSet<String> tempNameLinkedHashSet = new LinkedHashSet<>();
                    tempNameLinkedHashSet.addAll(tagNameList);
                    tagNameList.clear();
                    tagNameList.addAll(tempNameLinkedHashSet);


                }
            });
        }
    }

}
