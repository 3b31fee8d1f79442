/*
 * Binds the views of WxEventDetailActivity's inflated layout to that activity's fields and routes
 * their clicks to its handler methods. The activity runs inject through ButterKnife.inject(this)
 * right after setContentView, so every id looked up here must exist in that layout. reset later
 * clears the same fields. Each lookup goes through the supplied Finder, so the same code works for
 * whatever source object the finder reads views from.
 */
package com.brarelor.app.module.market.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;
import com.brarelor.app.utils.FlowTag.FlowTagLayout;

/**
 * Typed on the activity so that inject can assign its package-visible view fields and call its
 * public click handlers directly, with no reflection.
 */
public class WxEventDetailActivity$$ViewInjector<T extends com.brarelor.app.module.market.layout.WxEventDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * Works in a fixed pattern: find a required view by id, cast it to the field's type, store it,
     * then attach a click listener where a handler exists. The single local view variable is
     * reused for each id, so a listener always goes on the view found just before it.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once when the id is absent from source, and the quoted
        // description names the field or method in that error. castView fails the same way when
        // the view is not of the field's declared type.
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops a second click that arrives before it re-enables itself,
        // so a double tap opens only one picker or sends only one save.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onBack();
            }
          });
        // The save button's click goes to onClickedRightBtn, which validates the form and submits
        // it.
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickedRightBtn'");
        target.btnRight = (ImageButton) finder.castView(view, R.id.btn_right, "field 'btnRight'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClickedRightBtn();
            }
          });
        view = finder.findRequiredView(source, R.id.content_scrollView, "field 'scrollView'");
        target.scrollView = (ScrollView) finder.castView(view, R.id.content_scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.activity_text, "field 'activityText'");
        target.activityText = (TextView) finder.castView(view, R.id.activity_text, "field 'activityText'");
        // The content row and the content text below it both call onMsgTemplet, so a tap on either
        // opens the same content editor.
        view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout' and method 'onMsgTemplet'");
        target.contentLayout = (RelativeLayout) finder.castView(view, R.id.content_layout, "field 'contentLayout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onMsgTemplet();
            }
          });
        // contentText also has a touch listener added later by the activity. That listener returns
        // false, so this click listener still receives taps.
        view = finder.findRequiredView(source, R.id.content_text, "field 'contentText' and method 'onMsgTemplet'");
        target.contentText = (TextView) finder.castView(view, R.id.content_text, "field 'contentText'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onMsgTemplet();
            }
          });
        view = finder.findRequiredView(source, R.id.empty_shop_text, "field 'emptyShopText'");
        target.emptyShopText = (TextView) finder.castView(view, R.id.empty_shop_text, "field 'emptyShopText'");
        view = finder.findRequiredView(source, R.id.shop_name_text, "field 'shopNameText'");
        target.shopNameText = (TextView) finder.castView(view, R.id.shop_name_text, "field 'shopNameText'");
        view = finder.findRequiredView(source, R.id.time_range_title_layout, "field 'timeRangeTitleLayout'");
        target.timeRangeTitleLayout = (LinearLayout) finder.castView(view, R.id.time_range_title_layout, "field 'timeRangeTitleLayout'");
        // Each tappable row in the form is stored as a field so the activity can hide it, and its
        // click goes to the handler that opens the matching picker.
        view = finder.findRequiredView(source, R.id.time_range_choose_layout, "field 'timeRangeChooseLayout' and method 'onChooseTimeRangeLayout'");
        target.timeRangeChooseLayout = (RelativeLayout) finder.castView(view, R.id.time_range_choose_layout, "field 'timeRangeChooseLayout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onChooseTimeRangeLayout();
            }
          });
        view = finder.findRequiredView(source, R.id.choose_time_range_text, "field 'chooseTimeRangeText'");
        target.chooseTimeRangeText = (TextView) finder.castView(view, R.id.choose_time_range_text, "field 'chooseTimeRangeText'");
        view = finder.findRequiredView(source, R.id.notice_time_title_layout, "field 'noticeTimeTitleLayout'");
        target.noticeTimeTitleLayout = (LinearLayout) finder.castView(view, R.id.notice_time_title_layout, "field 'noticeTimeTitleLayout'");
        view = finder.findRequiredView(source, R.id.notice_time_layout, "field 'noticeTimeLayout' and method 'onChooseNoticeTime'");
        target.noticeTimeLayout = (RelativeLayout) finder.castView(view, R.id.notice_time_layout, "field 'noticeTimeLayout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onChooseNoticeTime();
            }
          });
        view = finder.findRequiredView(source, R.id.notice_time_text, "field 'noticeTimeText'");
        target.noticeTimeText = (TextView) finder.castView(view, R.id.notice_time_text, "field 'noticeTimeText'");
        view = finder.findRequiredView(source, R.id.choice_tag_layout, "field 'choiceTagLayout' and method 'toChooseTagLayout'");
        target.choiceTagLayout = (RelativeLayout) finder.castView(view, R.id.choice_tag_layout, "field 'choiceTagLayout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.toChooseTagLayout();
            }
          });
        view = finder.findRequiredView(source, R.id.choice_tag_hint, "field 'chooseTagHint'");
        target.chooseTagHint = (TextView) finder.castView(view, R.id.choice_tag_hint, "field 'chooseTagHint'");
        // The flow tag layout gets a plain click listener here, and the activity adds its own
        // per-tag click listener in initTag.
        view = finder.findRequiredView(source, R.id.tag_layout, "field 'selectedTagLayout' and method 'onClickTagLayout'");
        target.selectedTagLayout = (FlowTagLayout) finder.castView(view, R.id.tag_layout, "field 'selectedTagLayout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClickTagLayout();
            }
          });
        // This row and the shop row below get only a click listener and no field. For that reason
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.activity_layout, "method 'onActivityEdit'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onActivityEdit();
            }
          });
        view = finder.findRequiredView(source, R.id.choose_shop_layout, "method 'toChooseShop'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.toChooseShop();
            }
          });
    }

    /**
     * Sets to null exactly the fields that inject assigned, so the activity drops its view
     * references when it is destroyed. The click listeners stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.titleText = null;
        target.back = null;
        target.btnRight = null;
        target.scrollView = null;
        target.activityText = null;
        target.contentLayout = null;
        target.contentText = null;
        target.emptyShopText = null;
        target.shopNameText = null;
        target.timeRangeTitleLayout = null;
        target.timeRangeChooseLayout = null;
        target.chooseTimeRangeText = null;
        target.noticeTimeTitleLayout = null;
        target.noticeTimeLayout = null;
        target.noticeTimeText = null;
        target.choiceTagLayout = null;
        target.chooseTagHint = null;
        target.selectedTagLayout = null;
    }
  }
