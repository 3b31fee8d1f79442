/*
 * Binds the views of a MyInfoFragment layout to the fragment's fields and click handlers through
 * ButterKnife's Injector contract. inject walks a fixed list of resource ids. For each id it finds
 * the view in the source and casts it into the matching field. For clickable entries it also
 * attaches a debounced listener that calls one fragment method. reset clears the same fields
 * again. MyInfoFragment calls ButterKnife.inject right after inflating its layout and
 * ButterKnife.reset in onDestroyView, and ButterKnife routes those calls to these two methods.
 */
package com.brarelor.app.module.mine.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarelor.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound lets inject write the fragment's package-private view fields and call its click
 * methods directly, because it lives in the same package as MyInfoFragment.
 */
public class MyInfoFragment$$ViewInjector<T extends com.brarelor.app.module.mine.layout.MyInfoFragment>
        implements ButterKnife.Injector<T> {
    /**
     * The source is whatever was passed to ButterKnife.inject; for the fragment that is the
     * freshly inflated root view, and the finder searches it by id. Any required view that is
     * missing stops the whole injection, so fields after it stay unset.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener below acts on the view
        // found just before it, not on a field.
        View view;
        // findRequiredView fails with an error quoting the description string when the id is not
        // in the source, and castView fails the same way when the view is not of the field's type,
        // for example if btn_top_bar_left were not an ImageButton.
        view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.btn_top_bar_left, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.top_bar_layout, "field 'topBarLayout'");
        target.topBarLayout = finder.castView(view, R.id.top_bar_layout, "field 'topBarLayout'");
        view = finder.findRequiredView(source, R.id.rl_myinfo_headimg, "field 'myinfoHeadLayout'");
        target.myinfoHeadLayout = finder.castView(view, R.id.rl_myinfo_headimg, "field 'myinfoHeadLayout'");
        // The description names both the field and the click method because this one view feeds
        // both. Attaching the listener makes the view clickable, which is why the fragment turns
        // civHead back to not clickable after injecting.
        view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'clickHeadImg'");
        target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still being handled, across all such listeners, so a fast double tap opens only
        // one screen.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // target is a final parameter, so the listener keeps the fragment
                        // reachable for as long as the view holds this listener.
                        target.clickHeadImg();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'phoneTv'");
        target.phoneTv = finder.castView(view, R.id.tv_phone, "field 'phoneTv'");
        view = finder.findRequiredView(source, R.id.ll_myinfo_help, "field 'helpLl'");
        target.helpLl = finder.castView(view, R.id.ll_myinfo_help, "field 'helpLl'");
        view = finder.findRequiredView(source, R.id.ll_myinfo_suggestion, "field 'suggestionLl' and method 'clickAdvice'");
        target.suggestionLl = finder.castView(view, R.id.ll_myinfo_suggestion, "field 'suggestionLl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.clickAdvice();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_myinfo_setting, "field 'settingLl' and method 'clickSettings'");
        target.settingLl = finder.castView(view, R.id.ll_myinfo_setting, "field 'settingLl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.clickSettings();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_myinfo_rechargeCenter, "field 'rechargeCenterLl' and method 'clickRechargeCenter'");
        target.rechargeCenterLl = finder.castView(view, R.id.ll_myinfo_rechargeCenter, "field 'rechargeCenterLl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.clickRechargeCenter();
                    }
                });
        view = finder.findRequiredView(source, R.id.prject_introduce, "field 'prjectIntroduce' and method 'onClick'");
        target.prjectIntroduce = finder.castView(view, R.id.prject_introduce, "field 'prjectIntroduce'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_zone_manage, "field 'llZoneManage' and method 'toZoneManage'");
        target.llZoneManage = finder.castView(view, R.id.ll_zone_manage, "field 'llZoneManage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.toZoneManage();
                    }
                });
        view = finder.findRequiredView(source, R.id.new_version, "field 'newVersion'");
        target.newVersion = finder.castView(view, R.id.new_version, "field 'newVersion'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'balanceTv'");
        target.balanceTv = finder.castView(view, R.id.tv_balance, "field 'balanceTv'");
        view = finder.findRequiredView(source, R.id.user_role, "field 'roleIcon'");
        target.roleIcon = finder.castView(view, R.id.user_role, "field 'roleIcon'");
        view = finder.findRequiredView(source, R.id.mer_name, "field 'merNameTv'");
        target.merNameTv = finder.castView(view, R.id.mer_name, "field 'merNameTv'");
        view = finder.findRequiredView(source, R.id.mer_name_ll, "field 'merNameLl'");
        target.merNameLl = finder.castView(view, R.id.mer_name_ll, "field 'merNameLl'");
        // This id, together with ll_myinfo_about and user_guide_layout, is bound only for its
        // click and stored in no field. Because of that, reset has nothing to clear for these
        // three views.
        view = finder.findRequiredView(source, R.id.ll_myinfo_wxcus, "method 'clickWxCus'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.clickWxCus();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_myinfo_about, "method 'clickAbout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.clickAbout();
                    }
                });
        view = finder.findRequiredView(source, R.id.user_guide_layout, "method 'toUserGuide'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.toUserGuide();
                    }
                });
    }

    /**
     * Nulls all 18 fields that inject filled, so the fragment no longer points at views of a
     * destroyed layout. Listeners stay attached to the old views, and the three click-only views
     * are not touched.
     */
    @Override
    public void reset(T target) {
        target.backBtn = null;
        target.titleText = null;
        target.topBarLayout = null;
        target.myinfoHeadLayout = null;
        target.civHead = null;
        target.nameTv = null;
        target.phoneTv = null;
        target.helpLl = null;
        target.suggestionLl = null;
        target.settingLl = null;
        target.rechargeCenterLl = null;
        target.prjectIntroduce = null;
        target.llZoneManage = null;
        target.newVersion = null;
        target.balanceTv = null;
        target.roleIcon = null;
        target.merNameTv = null;
        target.merNameLl = null;
    }
}
