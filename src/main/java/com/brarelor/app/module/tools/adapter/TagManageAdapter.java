/*
 * Shows one row per tag category, each with the category title, its tags in a flow layout fed by a
 * TagStoreAdapter, and an edit box for typing a new tag. The host sets mode flags (showTag,
 * deleteTag, editTextEnable, clearEditText) through setters, and rows read them only when bound,
 * so a change shows only after the rows are bound again. The context must be a TagManageActivity,
 * whose deleteCategory and saveTag are called from row clicks. In showTag mode, tapping a tag
 * removes it from the row and appends its merchant tag id to merchantTagIds for the host to read
 * back.
 */
package com.brarelor.app.module.tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.module.tools.layout.TagCategoryActivity;
import com.brarelor.app.module.tools.layout.TagManageActivity;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.module.tools.model.TagCategoryData;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;
import com.brarelor.app.utils.FlowTag.OnTagClickListener;

import java.util.ArrayList;
import java.util.List;

public class TagManageAdapter extends UltimateViewAdapter<TagManageAdapter.ViewHolder> {
    /**
     * The context passed to this adapter, used by this adapter and its ViewHolders.
     */
    private Context context;
    /**
     * Backing categories; when a custom header view is set, adapter position p maps to list index
     * p - 1.
     */
    private List<TagCategoryData> list;
    private boolean isDeleteMode = false;
    /**
     * When true, rows are in edit mode: a category tap deletes the category, a tag tap removes the
     * tag, and the category icon becomes a delete image.
     */
    boolean showTag = false;
    boolean deleteTag = false;
    boolean editTextEnable = true;
    boolean clearEditText = false;
    /**
     * Grows by one id plus a trailing comma per removed tag, e.g. removing ids 7 then 9 from ""
     * gives "7,9,"; only setMerchantTagIds resets it.
     */
    String merchantTagIds = "";
    /**
     * Holds the last non-blank text typed into any row's edit box, so all rows share one value.
     */
    private String editTextStr = "";
    TagManageActivity tagManageActivity;

    public TagManageAdapter(Context context, List<TagCategoryData> list) {
        this.context = context;
        this.list = list;
        // Throws ClassCastException if the context is not a TagManageActivity.
        tagManageActivity = (TagManageActivity) context;
    }

    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public void showDeleteTag(boolean deleteTag) {
        this.deleteTag = deleteTag;
    }

    public void setEditTextState(boolean flag) {
        this.editTextEnable = flag;
    }

    /**
     * The stored text is reset at once, but the edit boxes are emptied only when rows are bound
     * while the flag is still true.
     */
    public void clearEditText(boolean flag) {
        this.clearEditText = flag;
        editTextStr = "";
    }

    public String getMerchantTagIds() {
        return merchantTagIds;
    }

    public void setMerchantTagIds(String merchantTagIds) {
        this.merchantTagIds = merchantTagIds;
    }

    public String getEditTextStr() {
        return editTextStr;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_layout_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets the same header id, 0.
        return 0;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With a header the valid item positions are 1 to list.size(), without one 0 to
        // list.size() - 1; with a header, position 0 is the header and is skipped by the next
        // check.
        if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size())) {
            if (customHeaderView == null || position > 0) {
                // In showTag mode these two positions hide their category icon instead of showing
                // the delete image.
                boolean showEditCategory = (position == 0 || position == 1);
                holder.setText(getItem(position), showEditCategory);
                // Category taps are wired only when the editTagLib permission equals 1.
                if (AuthHelper.getAuth("editTagLib") == 1) {
                    holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // showTag is read at tap time, not bind time, so the mode in force
                            // when the user taps decides the action.
                            if (showTag) {
                                tagManageActivity.deleteCategory(getItem(position).getCategoryId());
                            } else {
                                // Outside showTag mode the tap opens the category screen with the
                                // category's id, name and type as extras.
                                Intent intent = new Intent(context, TagCategoryActivity.class);
                                intent.putExtra("categoryId", getItem(position).getCategoryId());
                                intent.putExtra("categoryName", getItem(position).getCategoryName());
                                intent.putExtra("categoryType", getItem(position).getCategoryType());
                                context.startActivity(intent);
                            }
                        }
                    });
                }
                holder.workEditText.getEditableText().toString();
                // Read after setText has stored this row's category id, so the save button saves
                // into the category bound at this position.
                final String categoryIdTemp = holder.categoryId;
                holder.workImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tagManageActivity.saveTag(categoryIdTemp);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    public TagCategoryData getItem(int position) {
        // Returns null past the end, e.g. with a header and 3 categories, position 3 gives index 2
        // and position 4 gives null; with a header, position 0 would ask for index -1, so callers
        // must not pass it.
        return customHeaderView != null ? position <= list.size() ? list.get(position - 1) : null : position < list.size() ? list.get(position) : null;
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView workTagTitle;
        FlowTagLayout workTagLayout;
        EditText workEditText;
        ImageButton workImage;
        RelativeLayout categoryLayout, addTagLayout;
        /**
         * Replaced on each bind by the bound category's tag list; tag taps remove entries from it
         * by position.
         */
        List<TagBean> workDataList = new ArrayList<>();
        /**
         * Starts with the showTag value current when the holder is created; setText updates it on
         * each bind.
         */
        TagStoreAdapter workTagStoreAdapter = new TagStoreAdapter(context, showTag);
        ImageView categoryEditImg;
        String categoryId = "";

        public ViewHolder(View view) {
            super(view);
            workTagTitle = (TextView) itemView.findViewById(R.id.work_tag_title);
            workTagLayout = (FlowTagLayout) itemView.findViewById(R.id.work_tag_layout);
            workEditText = (EditText) itemView.findViewById(R.id.work_edit_text);
            workImage = (ImageButton) itemView.findViewById(R.id.work_image);
            categoryLayout = (RelativeLayout) itemView.findViewById(R.id.category_layout);
            categoryEditImg = (ImageView) itemView.findViewById(R.id.tag_category_edit_img);
            addTagLayout = (RelativeLayout) itemView.findViewById(R.id.add_tag_layout);
            workEditText.addTextChangedListener(workTextWatcher);
            // DONE on the keyboard hides the soft input; the listener returns true for every
            // action, so all editor actions are consumed.
            workEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            workEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_DONE:
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            break;
                    }
                    return true;
                }
            });
        }

        /**
         * Caps the edit box at 10 characters and shows the save button only while the text is not
         * blank.
         */
        TextWatcher workTextWatcher = new TextWatcher() {
            private int editStart;
            private int editEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editStart = workEditText.getSelectionStart();
                editEnd = workEditText.getSelectionEnd();
                // For example, with 11 characters and the cursor at the end, the range from 10 to
                // 11 is deleted, leaving 10.
                if (temp.length() > 10) {
                    editable.delete(editStart - 1, editEnd);  //删除多余输入的字（不会显示出来）
                    int tempSelection = editStart;
                    workEditText.setText(editable);  //删除后字符串对应的内容
                    workEditText.setSelection(tempSelection);
                }
                // Blank text hides the save button but leaves editTextStr as it was.
                if (editable.toString() != null && !editable.toString().trim().equals("")) {
                    workImage.setVisibility(View.VISIBLE);
                    editTextStr = editable.toString();
                } else {
                    workImage.setVisibility(View.INVISIBLE);
                }
            }
        };

        /**
         * Binds one category; holders are recycled, so every visible state is set here again
         * rather than kept from an earlier bind.
         */
        void setText(TagCategoryData tagCategoryData, boolean showEditCategory) {
            categoryId = tagCategoryData.getCategoryId();
            workTagTitle.setText("" + tagCategoryData.getCategoryName());
            workTagLayout.setAdapter(workTagStoreAdapter);
            workDataList = tagCategoryData.getTagList();
            workTagStoreAdapter.clearAndAddAll(workDataList);
            workTagStoreAdapter.setShowTag(showTag);
            workEditText.setEnabled(editTextEnable);
            // Clearing fires the text watcher, which hides the save button for the now empty box.
            if (clearEditText) {
                workEditText.getText().clear();
            }
            // When deleteTag is set, a view is built for each tag and the tag list is then loaded
            // into the tag adapter again.
            if (deleteTag) {
                for (int i = 0; i < workTagStoreAdapter.getCount(); i++) {
                    workTagStoreAdapter.getView(i, null, workTagLayout);
                }
                workTagStoreAdapter.clearAndAddAll(workDataList);
            }

            // Set again on each bind so the listener works on this category's workDataList;
            // position indexes that list.
            workTagLayout.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position) {
                    if (showTag) {
                        // Records the id before the tag is removed, since the removal shifts later
                        // tags down one index.
                        merchantTagIds = merchantTagIds + workDataList.get(position).getMerchantTagId() + ",";
                        workDataList.remove(position);
                        workTagStoreAdapter.clearAndAddAll(workDataList);
                    }
                }
            });
            // Made visible first because a recycled holder may still have it GONE from an earlier
            // bind.
            categoryEditImg.setVisibility(View.VISIBLE);
            if (showTag) {
                if (!showEditCategory) {
                    categoryEditImg.setImageResource(R.mipmap.tag_delete_word);
                } else {
                    categoryEditImg.setVisibility(View.GONE);
                }
            } else {
                categoryEditImg.setImageResource(R.mipmap.vip_ic_jiantou);
            }
            // With the editTagLib permission at 0, the add-tag row and category icon are hidden
            // whatever the mode.
            if (AuthHelper.getAuth("editTagLib") == 0) {
                addTagLayout.setVisibility(View.GONE);
                categoryEditImg.setVisibility(View.GONE);
            }
        }
    }
}
