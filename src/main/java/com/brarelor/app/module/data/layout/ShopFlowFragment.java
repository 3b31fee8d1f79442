/*
 * Shows four store figures as text and abbreviates any value above 999 to thousands with a "k"
 * suffix. onCreateView inflates the layout and binds the four TextViews through the generated
 * injector. After that, updateUI can parse the strings in an OverviewData and write them out. The
 * last data passed in is kept so onResume can redraw it. onDestroyView unbinds the views, and
 * onDetach clears the support Fragment's child fragment manager field.
 */
package com.brarelor.app.module.data.layout;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.module.data.model.OverviewData;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

public class ShopFlowFragment extends Fragment{

    private MyApplication app;
    private Activity ctx;
    private View view;

    /**
     * Left package-private because the generated injector in the same package assigns these fields
     * directly.
     */
    @InjectView(R.id.outside)TextView outside;
    @InjectView(R.id.inside_rates)TextView insideRates;
    @InjectView(R.id.customer_price)TextView customerPrice;
    @InjectView(R.id.inside)TextView inside;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        ctx = getActivity();
        app=(MyApplication)ctx.getApplication();
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_nowflow_layout, container, false);
        // updateUI writes to the bound fields, so it must run only after this binding and before
        // the reset in onDestroyView, or the TextViews are null.
        ButterKnife.inject(this, view);
        return view;
    }

    OverviewData overviewData;
    int flag=0;
    /**
     * Null input returns without touching the views. Each of the four strings must parse as a
     * float, because Float.valueOf throws on null or non-numeric text.
     */
    public void updateUI(OverviewData overDataBean,int flag){
        if(overDataBean==null){
            return;
        }
        this.overviewData = overDataBean;
        this.flag = flag;

        float outsideValeu = Float.valueOf(overDataBean.getOutsideValue());
        float insideValue = Float.valueOf(overDataBean.getInsideValue());
        // The insideRates view is filled from the turnover average.
        float insideRatesValue = Float.valueOf(overDataBean.getTrunoverAverage());
        float customerPriceValue = Float.valueOf(overDataBean.getCustomerPrice());

        DecimalFormat fnum = new DecimalFormat("##0.0");
        String outsideText = "";
        String insideText = "";
        String insideRatesText = "";
        String customerPriceText = "";

        // values above 999 are shown in thousands with a "k" suffix
        if(outsideValeu>999){
            outsideText = fnum.format(outsideValeu/1000)+"k";
        }else{
            // String.valueOf on a float always keeps a decimal, so 250 shows as "250.0". A value
            // of 1500 goes through the branch above as 1.5 and shows as "1.5k".
            outsideText = String.valueOf(outsideValeu);
        }

        if(insideValue>999){
            insideText = fnum.format(insideValue/1000)+"k";
        }else{
            insideText = String.valueOf(insideValue);
        }

        if(insideRatesValue>999){
            insideRatesText = fnum.format(insideRatesValue/1000)+"k";
        }else{
            insideRatesText = String.valueOf(insideRatesValue);
        }

        if(customerPriceValue>999){
            customerPriceText = fnum.format(customerPriceValue / 1000)+"k";
        }else{
            customerPriceText = String.valueOf(customerPriceValue);
        }

        outside.setText(outsideText);
        inside.setText(insideText);
        insideRates.setText(insideRatesText);
        customerPrice.setText(customerPriceText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the last data passed to updateUI; before the first call nothing is stored and
        // the views are left as they are.
        if(overviewData!=null) {
            updateUI(overviewData,flag);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Reflection sets the support Fragment's private mChildFragmentManager to null on
            // every detach. If the field does not exist or cannot be written, the exception is
            // rethrown unchecked and detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
