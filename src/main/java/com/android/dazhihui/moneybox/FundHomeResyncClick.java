/*
 * With a trade login, shows the syncing text, spins img_rotate with an endless 3-second animation
 * and sends the capital request through sendCapital. Otherwise a type-1 login prompt is shown.
 */
package com.android.dazhihui.moneybox;

import android.view.View;
import android.view.animation.Animation;

import com.android.dazhihui.trade.n.TradeHelper;

//再次同步点击
class FundHomeResyncClick implements View.OnClickListener{
    final FundHome home;

    FundHomeResyncClick(FundHome home){
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        if(TradeHelper.hasLogined()){
            home.textView3.setText("同步中\u2026");


            // The animation is configured and started before sendCapital, so the spinner is
            // already running while the request is sent.
            home.ani.setDuration(3000);
            home.ani.setRepeatCount(Animation.INFINITE);
            home.img_rotate.setAnimation(home.ani);
            home.ani.startNow();

            home.sendCapital();
        }
        else{
            home.showDialog2(home, "提示", "请登录券商委托后同步数据！",1);
        }
    }
}
