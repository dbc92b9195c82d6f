/*
 * Lists the distinct vote codes that the trade server returns for one stock code and hands the
 * tapped code back to the calling screen. init sets up the views, reads the stock code from the
 * intent, then sends request 12882. httpCompleted parses the reply into the shared codes array and
 * only then attaches the adapter and click listener, which both index into it. A tap returns the
 * chosen code with result code 101 and closes the screen.
 */
package com.android.dazhihui.trade.vote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.pribevik.app.R;

import java.util.Vector;

/**
 * 投票代码选择
 *
 */
public class VoteCodeChoice extends WindowsManager {
		
		
		private LayoutInflater inflater;
		
		private ListView listView;
		
		private LinearLayout emptyLayout;
		
		private String stockCode;
		
		private String[] codes;

		@Override
		public void init() {
				
				setContentView(R.layout.votecodechoice);
				
				setTradeTitle("投票代码选择");
				
				initViews();
				
				// Must run before the request, because sendVoteCodeRequest sends stockCode, which
				// is set here.
				initData();
				
				sendVoteCodeRequest();
		}
		
		private void initViews() {
				listView = (ListView) findViewById(R.id.listview);
				emptyLayout = (LinearLayout) findViewById(R.id.ll);
		}
		
		
		private void initData() {
				inflater = LayoutInflater.from(this);
				// The caller must start this screen with extras that hold a "num" string; that
				// value is sent under key 6075.
				stockCode = getIntent().getExtras().getString("num");
		}
		
		private void sendVoteCodeRequest() {
				// Builds request 12882 with the stock code under 6075 and fixed values for 6077,
				// 1026 and 2315.
				DataHolder dataHolder = TradeHelper.createRequest("12882").put("6075", stockCode).put("6077", 0).put("1026", "1").put("2315", "0");
				TradePack[] pack = { new TradePack(dataHolder.toBytes()) };
				// The reply arrives later through httpCompleted, tagged with this screen's
				// screenId.
				TradeRequest mlrequest = new TradeRequest(pack, 21000, screenId);
				sendRequest(mlrequest, 0);
		}

		@Override
		public void update() {
				
		}

		@Override
		public void clean() {
		}

		@Override
		public void destroy() {
		}

		@Override
		public void onCreateOptionMenu(Menu menu) {
		}

		@Override
		public void onOptionMenuSelect(int Index) {
		}

		@Override
		public void httpCompleted(NetResponse response) {
				
				TradePack[] t = response.getTradePacks();

				// Status -1369 is dropped silently: no toast and no list.
				if (response.getStatus() == -1369) {
						// -1369: no handling
				} else if (t == null) {
						// A reply with no packs counts as a connection failure, shown as a short
						// toast in the centre of the screen.
						Toast ts = Toast.makeText(
										this,
										"　　" + "连接失败，请重试!",
										Toast.LENGTH_SHORT);
						ts.setGravity(Gravity.CENTER, 0, 0);
						ts.show();
				}else if (response.getStatus() == 0) {
						// Only the first pack is parsed.
						DataHolder dataHolder = DataHolder.parse(t[0].getData());
						if (!dataHolder.isSuccess()) {
								promptTrade(dataHolder.getMessage());
						} else {
								int num = dataHolder.getRowCount();
								if (num == 0) {
										// With zero rows no adapter is set, so the list stays
										// empty over the norecord background.
										emptyLayout.setBackgroundResource(R.drawable.norecord);
								}else {
										// 去重后的代码列表
										Vector<String> succVector = new Vector<String>();
										// Trims each 1036 value and keeps it only if it is
										// non-blank and not yet seen, in first-seen order; rows "
										// A1", "A1", "", "B2" give codes {"A1", "B2"}.
										for (int i = 0; i < num; i++) {
												String dateString = dataHolder.getString(i, "1036");
												if (dateString != null && !dateString.trim().equals("") && !succVector.contains(dateString.trim())){
														succVector.add(dateString.trim());
												}
										}
										codes = new String[succVector.size()];
										for (int i = 0; i < succVector.size(); i++) {
												codes[i] = succVector.get(i).toString();
										}
										CodeAdapter adapter = new CodeAdapter();
										listView.setAdapter(adapter);
										listView.setOnItemClickListener(new CodeItemClickListener());
								}
						}

				}
		}

		@Override
		public void httpException(Exception exception) {
		}
		
		
		private class CodeItemClickListener implements OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
						Intent intent = new Intent();
						// arg2 is the list position, the same index the adapter uses into codes.
						intent.putExtra("string", codes[arg2]);
						setResult(101, intent);
						finish();
				}
		}

		class CodeAdapter extends BaseAdapter{

			@Override
			public int getCount() {
				// codes is filled before the adapter is created, so it is set whenever the adapter
				// exists.
				return codes.length;
			}

			@Override
			public Object getItem(int arg0) {
				return codes[arg0];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@SuppressLint("NewApi")
			@Override
      public View getView(int arg0, View view, ViewGroup arg2) {
					ViewHolder viewHolder = null;
					// Inflates vote3_item only when there is no recycled view; the TextView is
					// kept in a ViewHolder stored as the view's tag.
					if(view == null){
							view = inflater.inflate(R.layout.vote3_item, null);
							viewHolder = new ViewHolder();
							viewHolder.textView = (TextView) view.findViewById(R.id.tv);
							view.setTag(viewHolder);
					}else {
							viewHolder =(ViewHolder)view.getTag();
					}
					viewHolder.textView.setText(codes[arg0]);
	        return view;
      }
			
			private class ViewHolder{
					TextView textView;
			}
		}
}
