/*
 * ViewPager adapter over MobileVerifed.viewList, where each page is a prebuilt LinearLayout taken
 * from the list rather than inflated here. instantiateItem looks up the page's registration mode
 * and configures the page to match. As a side effect, it writes that page's input fields and
 * button back into MobileVerifed, so its other handlers can read them. The attached listeners
 * reach back through this adapter's mobileVerifed field, which links the page views to the
 * screen's state.
 */
package com.android.dazhihui.trade;

import android.support.v4.view.PagerAdapter;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.dazhihui.R;

class MobileVerifedPagerAdapter extends PagerAdapter {

    /**
     * The screen that owns the page list and receives the field references captured in
     * instantiateItem.
     */
    final MobileVerifed mobileVerifed;

    MobileVerifedPagerAdapter(MobileVerifed mobileVerifed) {
        this.mobileVerifed = mobileVerifed;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view at this position from viewList, the same view that instantiateItem
        // added.
        container.removeView(this.mobileVerifed.viewList.get(position));
    }

    @Override
    public int getCount() {
        return this.mobileVerifed.viewList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each viewList entry is cast to LinearLayout and searched for these ids, so every page
        // must be a LinearLayout holding them.
        LinearLayout lay = (LinearLayout) this.mobileVerifed.viewList.get(position);
        TextView centerText = (TextView) lay.findViewById(R.id.mobileLogin_centerText);
        RelativeLayout icLayout = (RelativeLayout) lay.findViewById(R.id.ic_layout);
        TextView registerMode = (TextView) lay.findViewById(R.id.mobileLogin_regiestMode);
        ImageView upImageView = (ImageView) lay.findViewById(R.id.upImageView);
        ImageView downImageView = (ImageView) lay.findViewById(R.id.downImageView);
        ((Button) lay.findViewById(R.id.mobileLogin_confirmBtn)).setOnClickListener(new MobileLoginClickListener(this));
        // Mode 0 builds the phone-registration page: it captures only et_phone2, limits it to 11
        // characters, and hides the ic layout and the up arrow.
        if (this.mobileVerifed.getRegiesterMode(position) == 0) {
            this.mobileVerifed.et_phone2 = (EditText) lay.findViewById(R.id.mobileLogin_phoneEt);
            this.mobileVerifed.et_phone2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            this.mobileVerifed.et_phone2.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
            centerText.setText("您可以通过电话95000注册激活");
            // GONE: this layout takes no space on this page.
            icLayout.setVisibility(View.GONE);
            registerMode.setText("手机注册");
            upImageView.setVisibility(View.GONE);
        } else {
            // Any other mode builds the password-login page: it captures the password field, the
            // phone field and the send button, and stores the button's starting text, background
            // and text colour in MobileVerifed.
            this.mobileVerifed.et_password = (EditText) lay.findViewById(R.id.mobileLogin_pwd);
            this.mobileVerifed.et_phone = (EditText) lay.findViewById(R.id.mobileLogin_phoneEt);
            this.mobileVerifed.et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            this.mobileVerifed.et_phone.setOnFocusChangeListener(new PhoneFocusListener(this));
            this.mobileVerifed.send_passbtn = (Button) lay.findViewById(R.id.mobileLogin_getPwd);
            this.mobileVerifed.send_passbtn.setOnClickListener(new GetPasswordClickListener(this));
            this.mobileVerifed.mOriginalText = this.mobileVerifed.send_passbtn.getText().toString();
            this.mobileVerifed.mOriginalBackground = this.mobileVerifed.send_passbtn.getBackground();
            this.mobileVerifed.mOriginalTextColor = this.mobileVerifed.send_passbtn.getCurrentTextColor();
            centerText.setText("首次使用需要您注册手机号码");
            registerMode.setText("电话注册");
            // INVISIBLE: the arrow is hidden but keeps its space.
            downImageView.setVisibility(View.INVISIBLE);
        }
        // The page is added at child index 0, and the same view object is returned as the page
        // key.
        container.addView(this.mobileVerifed.viewList.get(position), 0);
        return this.mobileVerifed.viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }
}
