/*
 * Routes taps on the functions list by item position: it first marks the tapped row as selected in
 * the adapter and refreshes it, then opens the matching screen through changeTo, with some entries
 * passing a Bundle. Position 0 branches on hgtStatus, and positions 4 to 8 reuse two screen
 * classes that differ only by the screenId they receive. Positions outside 0 to 14 only update the
 * selection.
 */
package com.android.dazhihui.trade.hgt;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.MoneyCheckTable;

/**
 * 港股通主页面Item点击事件监听器
 */
class HGTFunctionsItemClickListener implements AdapterView.OnItemClickListener{
    final HGTFunctionsList hgtFunctionsList;
    
    HGTFunctionsItemClickListener(HGTFunctionsList hgtFunctionsList){
    	this.hgtFunctionsList=hgtFunctionsList;
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		hgtFunctionsList.mAdapter.setSelectPosition(arg2);
        hgtFunctionsList.mAdapter.notifyDataSetChanged();
        Bundle b;
        switch (arg2) {
            case 0:
            	// Position 0: status "1" leads to goToHGT, any other non-null status to showSign,
            	// and a null status triggers send12376 to query it first.
            	if (hgtFunctionsList.hgtStatus!=null && hgtFunctionsList.hgtStatus.equals("1")){
            		hgtFunctionsList.goToHGT();
            	}
            	else if (hgtFunctionsList.hgtStatus!=null && !hgtFunctionsList.hgtStatus.equals("1")) {
                    hgtFunctionsList.showSign();
                } else {
                	// 状态未知时先发送查询请求
                	hgtFunctionsList.send12376();
                }
                break;
            case 1://港股通委托
            	b = new Bundle();
                b.putInt("type", 1);
                hgtFunctionsList.changeTo(ShAndHkEntrust.class, b);
                break;
            case 2://港股通委托撤单
                hgtFunctionsList.changeTo(Revocation.class);
                break;
            case 3:
                hgtFunctionsList.changeTo(StockInquire.class);
                break;
            case 4:
            	b = new Bundle();
                // Positions 4 and 5 both open DayInquire with screenId 3175 or 3176; the id alone
                // tells the two apart.
                b.putInt("screenId", 3175);
                hgtFunctionsList.changeTo(DayInquire.class, b);
                break;
            case 5:
            	b = new Bundle();
                b.putInt("screenId", 3176);
                hgtFunctionsList.changeTo(DayInquire.class, b);
                break;
            case 6:
            	b = new Bundle();
                b.putInt("screenId", 3177);
                // Positions 6, 7 and 8 all open MoneyCheckTable, with screenId 3177, 3178 and 3179
                // respectively.
                hgtFunctionsList.changeTo(MoneyCheckTable.class, b);
                break;
            case 7:
            	b = new Bundle();
                b.putInt("screenId", 3178);
                hgtFunctionsList.changeTo(MoneyCheckTable.class, b);
                break;
            case 8:
            	b = new Bundle();
                b.putInt("screenId", 3179);
                hgtFunctionsList.changeTo(MoneyCheckTable.class, b);
                break;
            case 9:
            	// Position 9 calls goToSign directly, the same call the sign dialog listener
            	// makes.
            	hgtFunctionsList.goToSign();
                break;
            case 10://行为宣告
            	hgtFunctionsList.changeTo(BehaviorDeclare.class);
                break;
            case 11://投票表态
            	hgtFunctionsList.changeTo(VoteDeclare.class);
                break;
            case 12:
            	hgtFunctionsList.changeTo(SubjectMatter.class);
                break;
            case 13:// 行为宣告结果查询
            	hgtFunctionsList.changeTo(BehaviorResultsList.class);
                break;
            case 14:// 投票表态结果查询
            	hgtFunctionsList.changeTo(VoteResultsList.class);
                break;
        }
	}
}
