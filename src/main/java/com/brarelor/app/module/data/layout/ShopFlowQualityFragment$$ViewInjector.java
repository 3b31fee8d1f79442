/*
 * Binds the views of the fragment's inflated layout to its fields and wires four click listeners
 * to its methods. inject looks up each id through the finder, passing the source and a description
 * that the finder puts in its error text, then casts the view to the field's type. reset later
 * nulls every field that inject set. The two methods must stay in step: a field added to one
 * belongs in the other. inject must also run before the fragment touches any of these fields.
 */
package com.brarelor.app.module.data.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.brarelor.app.R;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * The type bound lets inject assign directly to the fragment's package-visible fields, for the
 * fragment or any subclass of it.
 */
public class ShopFlowQualityFragment$$ViewInjector<T extends ShopFlowQualityFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each click listener is attached right after its
        // own lookup, before the next lookup overwrites the local.
        View view;
        // findRequiredView fails when the id is absent from the source. A layout missing any of
        // these ids therefore fails here at inject time rather than later with a null field.
        view = (View) finder.findRequiredView(source, R.id.pie_chart_view, "field 'pieChartView'");
        target.pieChartView = finder.castView(view, R.id.pie_chart_view, "field 'pieChartView'");
        view = (View) finder.findRequiredView(source, R.id.fresh, "field 'fresh'");
        target.fresh = finder.castView(view, R.id.fresh, "field 'fresh'");
        view = (View) finder.findRequiredView(source, R.id.old, "field 'old'");
        target.old = finder.castView(view, R.id.old, "field 'old'");
        view = (View) finder.findRequiredView(source, R.id.stay_time_average, "field 'stayTimeAverage'");
        target.stayTimeAverage = finder.castView(view, R.id.stay_time_average, "field 'stayTimeAverage'");
        view = (View) finder.findRequiredView(source, R.id.oc_flow, "field 'ocFlow'");
        target.ocFlow = finder.castView(view, R.id.oc_flow, "field 'ocFlow'");
        view = (View) finder.findRequiredView(source, R.id.oc_add, "field 'ocAdd'");
        target.ocAdd = finder.castView(view, R.id.oc_add, "field 'ocAdd'");
        view = (View) finder.findRequiredView(source, R.id.pie_chart_zengjian, "field 'pieChartZengjian'");
        target.pieChartZengjian = finder.castView(view, R.id.pie_chart_zengjian, "field 'pieChartZengjian'");
        view = (View) finder.findRequiredView(source, R.id.xinzeng, "field 'xinzeng'");
        target.xinzeng = finder.castView(view, R.id.xinzeng, "field 'xinzeng'");
        view = (View) finder.findRequiredView(source, R.id.liushi, "field 'liushi'");
        target.liushi = finder.castView(view, R.id.liushi, "field 'liushi'");
        view = (View) finder.findRequiredView(source, R.id.shop_chart, "field 'shopChart'");
        target.shopChart = finder.castView(view, R.id.shop_chart, "field 'shopChart'");
        view = (View) finder.findRequiredView(source, R.id.old_flow_die_chart, "field 'customerFlowChart'");
        target.customerFlowChart = finder.castView(view, R.id.old_flow_die_chart, "field 'customerFlowChart'");
        view = (View) finder.findRequiredView(source, R.id.customer_return_chart, "field 'customerReturnChart'");
        target.customerReturnChart = finder.castView(view, R.id.customer_return_chart, "field 'customerReturnChart'");
        view = (View) finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.btn_top_bar_left, "field 'backBtn'");
        // The description names both the field and the handler method, so a failed lookup points
        // at both bindings on this view.
        view = (View) finder.findRequiredView(source, R.id.tx_top_bar, "field 'titleText' and method 'toChoiceShop'");
        target.titleText = finder.castView(view, R.id.tx_top_bar, "field 'titleText'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // finished being handled. A quick double tap on the title therefore toggles the shop panel
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChoiceShop();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.shop_container, "field 'shopContainer'");
        target.shopContainer = finder.castView(view, R.id.shop_container, "field 'shopContainer'");
        view = (View) finder.findRequiredView(source, R.id.shops, "field 'choiceShopLayout' and method 'choiceShopLayout'");
        target.choiceShopLayout = finder.castView(view, R.id.shops, "field 'choiceShopLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choiceShopLayout();
            }
        });
        // The title text and this arrow both call toChoiceShop, so a tap on either toggles the
        // same open/closed state in the fragment.
        view = (View) finder.findRequiredView(source, R.id.shop_choice_top_bar, "field 'shopChoice' and method 'toChoiceShop'");
        target.shopChoice = finder.castView(view, R.id.shop_choice_top_bar, "field 'shopChoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChoiceShop();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.top_bar_layout, "field 'topBarLayout'");
        target.topBarLayout = finder.castView(view, R.id.top_bar_layout, "field 'topBarLayout'");
        // This listener only calls onCustomDatePicker. The selected range reaches the fragment
        // through its TimeSelectedEvent handler, not through this listener.
        view = (View) finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'topBarRight' and method 'onCustomDatePicker'");
        target.topBarRight = finder.castView(view, R.id.btn_top_bar_right, "field 'topBarRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCustomDatePicker();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.top_bar_line, "field 'topBarLine'");
        // The field's type is plain View, so the lookup result is stored without a cast.
        target.topBarLine = view;
        view = (View) finder.findRequiredView(source, R.id.overview_date_title, "field 'overviewDateTitle'");
        target.overviewDateTitle = finder.castView(view, R.id.overview_date_title, "field 'overviewDateTitle'");
        view = (View) finder.findRequiredView(source, R.id.overview_week_title, "field 'overviewWeekTitle'");
        target.overviewWeekTitle = finder.castView(view, R.id.overview_week_title, "field 'overviewWeekTitle'");
    }

    @Override
    public void reset(T target) {
        // Clears each field inject set, so the fragment holds no references to the destroyed view
        // tree. The listeners remain attached to the views themselves.
        target.pieChartView = null;
        target.fresh = null;
        target.old = null;
        target.stayTimeAverage = null;
        target.ocFlow = null;
        target.ocAdd = null;
        target.pieChartZengjian = null;
        target.xinzeng = null;
        target.liushi = null;
        target.shopChart = null;
        target.customerFlowChart = null;
        target.customerReturnChart = null;
        target.backBtn = null;
        target.titleText = null;
        target.shopContainer = null;
        target.choiceShopLayout = null;
        target.shopChoice = null;
        target.topBarLayout = null;
        target.topBarRight = null;
        target.topBarLine = null;
        target.overviewDateTitle = null;
        target.overviewWeekTitle = null;
    }
}
