/*
 * Shows one row per tag category, each row laying out that category's tags in a FlowTagLayout
 * where the user selects one tag or several. Every row writes into the shared tagList and
 * tagNameList, the ids and names selected across all categories, and getTagIds joins the ids into
 * a comma-separated string. A row's listener swaps out only its own category's entries in those
 * lists, so selections made in other categories stay. The constructor that takes first selections
 * seeds both lists, and the context must be a WxCusTagSelectActivity, because both constructors
 * cast it.
 */
package com.brarelor.app.module.wxCus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.message.adapter.MsgTagAdapter;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.module.tools.model.TagCategoryData;
import com.brarelor.app.module.wxCus.layout.WxCusTagSelectActivity;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;
import com.brarelor.app.utils.FlowTag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class WxCusTagSelectAdapter extends UltimateViewAdapter<WxCusTagSelectAdapter.ViewHolder> {

    private Context context;
    private boolean isDeleteMode = false;
    boolean showTag = false;
    boolean editTextEnable = true;
    boolean clearEditText = false;
    /**
     * Kept only for the getter and setter below; nothing in this adapter reads or changes it
     * otherwise.
     */
    String merchantTagIds = "";
    private String editTextStr = "";
    /**
     * Fallback value for getTagIds, returned only when tagList is null or empty.
     */
    private String tagIds = "";
    private List<TagCategoryData> list;

    WxCusTagSelectActivity memberTagActivity;

    /**
     * Selected tag ids from all categories, held as strings; onItemSelect keeps them free of
     * duplicates and in first-seen order.
     */
    List tagList;
    List tagNameList;
    private List<String> firstSeletedTagIds;
    private List<String> firstSeletedTagNames;


    public WxCusTagSelectAdapter(Context ctx, List<TagCategoryData> list) {
        this.context = ctx;
        this.list = list;
        // Throws ClassCastException when the given context is not a WxCusTagSelectActivity.
        memberTagActivity = (WxCusTagSelectActivity)context;
        tagList = new ArrayList();
        tagNameList = new ArrayList();
    }

    public WxCusTagSelectAdapter(Context ctx, List<TagCategoryData> list,
                                   List<String> firstSeletedTagNames, List<String> firstSeletedTagIds) {
        this.context = ctx;
        this.list = list;
        memberTagActivity = (WxCusTagSelectActivity)context;
        tagList = new ArrayList();
        tagNameList = new ArrayList();

        this.firstSeletedTagIds = firstSeletedTagIds;
        this.firstSeletedTagNames = firstSeletedTagNames;

        // Seeds the shared selection with copies of the first ids and names; both given lists must
        // be non-null here.
        tagList.addAll(firstSeletedTagIds);
        tagNameList.addAll(firstSeletedTagNames);
    }

    public void setDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
    }

    public void setShowTag(boolean isShowTag) {
        this.showTag = isShowTag;
    }

    public void setEditTextState(boolean enabled) {
        this.editTextEnable = enabled;
    }
    /**
     * Sets the flag and also empties the stored edit text, so getEditTextStr returns ""
     * afterwards.
     */
    public void clearEditText(boolean enabled) {
        this.clearEditText = enabled;
        editTextStr = "";
    }

    //老板的打标
    public String getMerchantTagIds() {
        return merchantTagIds;
    }

    public void setMerchantTagIds(String merchantTagIds) {
        this.merchantTagIds = merchantTagIds;
    }

    public String getEditTextStr() {
        return editTextStr;
    }



    /**
     * Example: tagList [a, b] gives "a,b,", with a trailing comma; an empty or null list returns
     * the tagIds string instead.
     */
    public String getTagIds() {
        String t = "";

        if(tagList!=null && tagList.size()>0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tagList.size(); i++) {
                builder.append(tagList.get(i)).append(",");
            }
            t = builder.toString();
        } else {
            t = tagIds;
        }
        return t;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }


    public List getTagList() {
        return tagList;
    }

    public void setTagList(List tagList) {
        // Replaces the shared list, so later selections from any row update the new list rather
        // than the old one.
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
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_tag_layout_item, parent, false);
        // Each holder is built with the name list held at this moment, which its MsgTagAdapter
        // receives as the names already selected.
        ViewHolder vh = new ViewHolder(v, tagNameList);
        vh.setIsRecyclable(false);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every row shares header id 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        // Without a custom header, positions 0 to size - 1 hold data; with one, position 0 is the
        // header and 1 to size hold data, matching the shift in getItem.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= list.size() : position < list.size())
                && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    /**
     * Subtracts one for the custom header and returns null when the shifted position is past the
     * list's end.
     */
    public TagCategoryData getItem(int position) {
        if (customHeaderView != null)
            position--;
        return position < list.size() ? list.get(position) : null;
    }


    class ViewHolder extends UltimateRecyclerviewViewHolder {

        TextView workTagTitle;
        FlowTagLayout workTagLayout;
        List<TagBean> workDataList;

        /**
         * Set from the bound category in setText; nothing else in this holder reads it.
         */
        String categoryId = "";

        /**
         * Ids and names selected in this row's category only, rebuilt on every selection change
         * and then merged into the shared lists.
         */
        List tempList = new ArrayList();
        List tempNameList = new ArrayList();

        MsgTagAdapter workTagStoreAdapter;


        public ViewHolder(View itemView) {
            super(itemView);
            workTagTitle = (TextView) itemView.findViewById(R.id.work_tag_title);
            workTagLayout = (FlowTagLayout) itemView.findViewById(R.id.work_tag_layout);
            workDataList = new ArrayList();
            workTagStoreAdapter = new MsgTagAdapter(context, 1);

        }

        public ViewHolder(View itemView, List<String> firstSeletedTags) {
            super(itemView);
            workTagTitle = (TextView) itemView.findViewById(R.id.work_tag_title);
            workTagLayout = (FlowTagLayout) itemView.findViewById(R.id.work_tag_layout);
            workDataList = new ArrayList();

            workTagStoreAdapter = new MsgTagAdapter(context, 1, firstSeletedTags);

        }

        void setText(final TagCategoryData tagCategoryData) {

            categoryId = tagCategoryData.getCategoryId();
            workTagTitle.setText("" + tagCategoryData.getCategoryName());

            // Category type "2" takes a single choice; every other type takes several.
            if (tagCategoryData.getCategoryType().equals("2")) {
                workTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
            } else {
                workTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
            }

            workTagLayout.setAdapter(workTagStoreAdapter);

            // Replaces the holder's list with the category's own, so the indices FlowTagLayout
            // reports on selection point into the same list the tag adapter shows.
            workDataList = tagCategoryData.getTagList();

            workTagStoreAdapter.clearAndAddAll(workDataList);

            workTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {

                    // Example: selectedList [0, 2] puts the ids and names of this category's first
                    // and third tags into the temp lists; an empty or null selection leaves them
                    // empty.
                    if (selectedList != null && selectedList.size() > 0) {

                        tempList.clear();
                        tempNameList.clear();

                         //取出当前点击类型中所选标签ID
                        for (int i : selectedList) {
                            tempList.add(workDataList.get(i).getTagId());
                            tempNameList.add(workDataList.get(i).getTagName());

                        }

                    } else {
                        tempList.clear();
                        tempNameList.clear();
                    }

                    // Takes out of the shared id list one occurrence of each id that belongs to
                    // this category, remembering which tags were hit. Example: tagList [x1, c1]
                    // with c1 and c2 in this category, and the user now picks c2: c1 is removed,
                    // leaving [x1], and [x1, c2] after the add below.
                    List<TagBean> removedTags = new ArrayList<>();
                    for (TagBean workTagBean : workDataList) {
                        for (int m = 0; m < tagList.size(); m++) {
                            if (workTagBean.getTagId().equals(tagList.get(m))) {
                                tagList.remove(m);
                                removedTags.add(workTagBean);
                                break;
                            }
                        }
                    }

                    // Names are matched by text, removing one occurrence per tag of this category
                    // whose id was removed above.
                    for (TagBean workTagBean : removedTags) {
                        for (int m = 0; m < tagNameList.size(); m++) {
                            if (workTagBean.getTagName().equals(tagNameList.get(m))) {
                                tagNameList.remove(m);
                                break;
                            }
                        }
                    }

                    // Appends this category's current selection after the other categories'
                    // surviving entries.
                    tagList.addAll(tempList);
                    tagNameList.addAll(tempNameList);

                    // A LinkedHashSet drops repeated ids and keeps first-seen order: [a, b, a]
                    // becomes [a, b], which is then copied back into the same list object.
                    LinkedHashSet<String> s = new LinkedHashSet<String>();

                    s.addAll(tagList);

                    tagList.clear();

                    tagList.addAll(s);


                    // Names get the same treatment, so two equal names collapse into one entry
                    // even when they belong to different tags.
                    LinkedHashSet<String> s2 = new LinkedHashSet<String>();
                    s2.addAll(tagNameList);
                    tagNameList.clear();
                    tagNameList.addAll(s2);

                }
            });

        }
    }
}
