/*
 * Shows a grid of nine decision tiles and gives each a click listener; it makes no network
 * requests, so its data hooks are empty. onCreateView inflates decision_fragment, and
 * onActivityCreated then runs init, which looks up the tiles with their images and labels, sizes
 * them from the screen width and attaches the listeners. The header gets a left caption, a title
 * and two listeners, each holding this fragment. openTable starts TableLayout2955Activity with a
 * market under "market_vo".
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.obravan.dazhihui.R;

public class DecisionFragment extends BaseFragment implements TitleCreator {

    /**
     * Tile views found in init; each receives its click listener there.
     */
    private View    item1    = null;
    private View    item2    = null;
    private View    item3    = null;
    private View    item4    = null;
    private View    item5    = null;
    private View    item6    = null;
    private View    item7    = null;
    private View    item8    = null;
    private View    item9    = null;
    private View    view     = null;

    /**
     * Nothing to clear or request here, since this screen holds no loaded data.
     */
    @Override
    public void clearDataBeforeShow() {
    }

    /**
     * Fills the header: style 8578, the news caption on the left, the tactics title, and listeners
     * for child clicks and for the switch button.
     */
    public void createTitleObj(Context context, TitleObjects obj) {
        obj.style = 8578;
        obj.mLeftStr = context.getString(R.string.news_page);
        obj.mTitle = context.getString(R.string.tactics_page);
        obj.mListener = new DecisionChildClickListener(this);
        obj.mBtnSwitchListener = new DecisionSwitchListener(this);
    }

    @Override
    public void getTitle(CustomHeader obj) {
    }

    @Override
    public void httpCompleted(Response response) {
    }

    /**
     * Must run after onCreateView, since every lookup goes through view.
     */
    public void init() {
        item1 = view.findViewById(R.id.item1);
        item2 = view.findViewById(R.id.item2);
        item3 = view.findViewById(R.id.item3);
        item4 = view.findViewById(R.id.item4);
        item5 = view.findViewById(R.id.item5);
        item6 = view.findViewById(R.id.item6);
        item7 = view.findViewById(R.id.item7);
        item8 = view.findViewById(R.id.item8);
        item9 = view.findViewById(R.id.item9);
        ImageView image1 = (ImageView) view.findViewById(R.id.image1);
        ImageView image2 = (ImageView) view.findViewById(R.id.image2);
        ImageView image3 = (ImageView) view.findViewById(R.id.image3);
        ImageView image4 = (ImageView) view.findViewById(R.id.image4);
        ImageView image5 = (ImageView) view.findViewById(R.id.image5);
        ImageView image6 = (ImageView) view.findViewById(R.id.image6);
        ImageView image7 = (ImageView) view.findViewById(R.id.image7);
        ImageView image8 = (ImageView) view.findViewById(R.id.image8);
        ImageView image9 = (ImageView) view.findViewById(R.id.image9);
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        TextView text3 = (TextView) view.findViewById(R.id.text3);
        TextView text4 = (TextView) view.findViewById(R.id.text4);
        TextView text5 = (TextView) view.findViewById(R.id.text5);
        TextView text6 = (TextView) view.findViewById(R.id.text6);
        TextView text7 = (TextView) view.findViewById(R.id.text7);
        TextView text8 = (TextView) view.findViewById(R.id.text8);
        TextView text9 = (TextView) view.findViewById(R.id.text9);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        // Screen width in dp selects one of five size buckets: below 280, 280 to 319, 320 to 359,
        // 360 to 399, and 400 up. A 360 dp screen gets 67 by 69 dp icons and text size 15; widths
        // under 280 get 48 by 49 and 12. The starting size of 14 is replaced on every path.
        int layoutWidth = Functions.px2dip(getActivity(), Globe.fullScreenWidth);
        int size = 14;
        if (layoutWidth < 280) {
            lp1.width = Functions.dip2px(getActivity(), 48);
            lp1.height = Functions.dip2px(getActivity(), 49);
            size = 12;
        } else if (layoutWidth >= 280 && layoutWidth < 320) {
            lp1.width = Functions.dip2px(getActivity(), 53);
            lp1.height = Functions.dip2px(getActivity(), 54);
            size = 13;
        } else if (layoutWidth >= 320 && layoutWidth < 360) {
            lp1.width = Functions.dip2px(getActivity(), 60);
            lp1.height = Functions.dip2px(getActivity(), 62);
            size = 14;
        } else if (layoutWidth >= 360 && layoutWidth < 400) {
            lp1.width = Functions.dip2px(getActivity(), 67);
            lp1.height = Functions.dip2px(getActivity(), 69);
            size = 15;
        } else if (layoutWidth >= 400) {
            lp1.width = Functions.dip2px(getActivity(), 70);
            lp1.height = Functions.dip2px(getActivity(), 72);
            size = 16;
        }
        // The one LayoutParams object from image1 is set on all nine images, so they share its
        // width and height.
        image1.setLayoutParams(lp1);
        image2.setLayoutParams(lp1);
        image3.setLayoutParams(lp1);
        image4.setLayoutParams(lp1);
        image5.setLayoutParams(lp1);
        image6.setLayoutParams(lp1);
        image7.setLayoutParams(lp1);
        image8.setLayoutParams(lp1);
        image9.setLayoutParams(lp1);
        // The one-argument setTextSize takes the size in scaled pixels.
        text1.setTextSize(size);
        text2.setTextSize(size);
        text3.setTextSize(size);
        text4.setTextSize(size);
        text5.setTextSize(size);
        text6.setTextSize(size);
        text7.setTextSize(size);
        text8.setTextSize(size);
        text9.setTextSize(size);
        // Tiles 5 and 6 get the same listener type; each listener is given this fragment.
        item1.setOnClickListener(new DdeDecisionClickListener(this));
        item2.setOnClickListener(new PersonalFundsClickListener(this));
        item3.setOnClickListener(new SectorFundsClickListener(this));
        item4.setOnClickListener(new FiveMinuteRiseClickListener(this));
        item5.setOnClickListener(new DecisionPlaceholderClickListener(this));
        item6.setOnClickListener(new DecisionPlaceholderClickListener(this));
        item7.setOnClickListener(new StageStatClickListener(this));
        item8.setOnClickListener(new TradeFocusClickListener(this));
        item9.setOnClickListener(new EmptyDecisionClickListener(this));
    }

    /** Opens the 2955 table of the market a tile builds (TableLayout2955Activity's "market_vo"). */
    void openTable(MarketVo vo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("market_vo", vo);
        startActivity(new Intent(getActivity(), TableLayout2955Activity.class).putExtras(bundle));
    }

    /**
     * init runs here because the view from onCreateView exists by then.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.decision_fragment, null);
        return view;
    }

    @Override
    public void requestDataAfterShow() {
    }

}
