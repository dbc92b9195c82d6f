package com.android.dazhihui.ctrl;
import android.content.res.Resources;
import android.view.GestureDetector;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.KlineChartFragment;
import com.obravan.dazhihui.R;

import java.util.Vector;

/*
 * K-line chart control: setters for the chart's data, layout, names and
 * display state, and the layout logic in setRect that places the chart,
 * volume and DDX areas.
 */
public class KlineCtrl extends Control {

	/**
	 * Owning chart fragment; it is only stored here.
	 */
	private KlineChartFragment mFragment;
	
	public int type_w = 0;

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	// rects

	private Rectangle recKLine;  
	private Rectangle recVol;     
	private Rectangle recDDX;     
	public Rectangle rectPeriod;  
	public Rectangle recVolBtn;  
    public Rectangle recStockLeft;
	public Rectangle recStockLeftNew;
	public Rectangle recStockRight;
	public Rectangle recStockRightNew;
	public Rectangle recBtn3;
	public Rectangle recBtn4;
	public Rectangle recJia;     
	public Rectangle recJian;    
	public Rectangle rectCursor; 
	public Rectangle rectExtRight; 
	public boolean isReset;
	public int delayTime;
	private int mode;

	private int w0;
	private int x0;
	private int y0;
	private int h1;
	private int h2;
	private int y1;
	private int y2;
	private int price;
	private String indexName;
	private String periodName;
	private String vol;
	private String xsVol;
	private String stockName;
	private String stockCode;
	private int stockType;
	private int zgj;
	private int zdj;

	private int[][] data;
	private int data_Index;
	private int[][] ddz = null;
	private int[] day_supl = null;

	private int suplNum = 0;
	private int[] supl = null;
	private int[] suplH = null;

	private int suplMin = 0;
	private int suplMax = 0;
	private int suplHeight = 0;
	private int[][] bs = null;
	private int y5;
	private int h5;
	private Vector<Integer> vec_position = new Vector<Integer>();
	private int[][] tempDDZ;

	private int[] tempDay_supl = null;
	private int tempSuplNum = 0;
	private int[] tempSupl = null;
	private int[] tempSuplH = null;
	private String[] periodNames = null;
    
	// 1 = portrait
	int mOrientation = 1;
	
	private long totalVol = 0;
	public void setTotalVol(long totalVol1)
	{
		totalVol = totalVol1;
	}
	
	private boolean isMin;
	public void setIsMin( boolean isMin )
	{
		this.isMin = isMin;
	}
	public void setExtraMode(int mode)
	{
		this.extraMode = mode;
	}
	/*
	 * K line
	 */

	private String btn3_name;

	public void setExRightBtn(String btn3_name)
	{
		this.btn3_name = btn3_name;
	}

	private int kind;
	
	public void setKind(int kind1)
	{
		// The label is refreshed before the redraw is requested, so the repaint shows the new
		// period name.
		this.kind = kind1;
		setType();
		postInvalidate();
		return;
	}
	/**
	 * Maps kind to the period label. Kind 6 and values outside 1–9 leave kname unchanged.
	 */
	public void setType()
	{
		switch (kind)
		{
		case 1: kname = mResources.getString(R.string.kline_1min); break;	
		case 2: kname = mResources.getString(R.string.kline_5min); break;	
		case 3: kname = mResources.getString(R.string.kline_15min); break;	
		case 4: kname = mResources.getString(R.string.kline_30min); break;	
		case 5: kname = mResources.getString(R.string.kline_60min); break;	
		case 7: kname = mResources.getString(R.string.kline_day); break;	
		case 8: kname = mResources.getString(R.string.kline_week); break;	
		case 9: kname = mResources.getString(R.string.kline_month); break;
		}
		return;
	}
	
	public void setOrientation(int orientation)
	{
		this.mOrientation = orientation;
	}
	
	public void setMode(int mode1)
	{
		this.mode = mode1;
	}
	private int extraMode;
	
	
	private String[] indexNames = null;
	
	/**
	 * The orientation picks the string array, so setOrientation must come before this. The index
	 * must be within the chosen array.
	 */
	public void setIndexName( int index )
	{
		if(mOrientation==1)
		{
			indexNames = mResources.getStringArray(R.array.minutekline_menu_array_4);
			indexName = indexNames[index];
		}else
		{
			indexNames = mResources.getStringArray(R.array.minutekline_menu_array_4_landscape);
			indexName = indexNames[index];
			
		}		
	}
	public void setPeriodName( int index )
	{
		periodName = periodNames[index];
	}
	
	public void setParentFragment(KlineChartFragment fragment)
	{
		this.mFragment = fragment;
	}
	
	public void setName(String stockCode1, String stockName1)
	{
		this.stockCode = stockCode1;
		this.stockName = stockName1;
	}

	public void setPrice(int price) 
	{
		this.price = price;
	}

	public void setZgZd(int zgj, int zdj) 
	{
		this.zgj = zgj;
		this.zdj = zdj;
	}
	
	public void setZsXs(String vol, String xsVol) 
	{
		this.vol = vol;
		this.xsVol = xsVol;
	}

	public void setStockType(int type) 
	{
		this.stockType = type;
	}

	private Resources mResources;
	/**
	 * Static, so every instance shares one period label; the last setType call wins.
	 */
	public static String kname = "";

	/**
	 * Rebuilds every hit and draw rectangle from the current bounds and orientation. It also
	 * resets mode, isMin, type_w, data_Index and the index name, so state set before this call is
	 * lost.
	 */
	@Override
	public void setRect(Rectangle rect) 
	{
		super.setRect(rect);
		data_Index = 0;
		x0 = Drawer.NUMBER_WIDTH * 4 + 3;
		w0 = width - x0 - 1;
		y0 = getResources().getDimensionPixelSize(R.dimen.tlineMinHeight);
		// Portrait: the space below the title rows is split 2:1:1 between candles, volume and DDX.
		// If height - y - y1 - 3*NUMBER_HEIGHT is 400, then h1 is 200, h2 is 100 and h5 is 100.
		if(mOrientation==1)
		{
			y1 = y0 + 1 + 2
					* Drawer.NUMBER_HEIGHT;
			h1 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT)
					/ 2;
			y2 = y1 + h1 + 1;
			h2 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT) / 4;
			// The K-line rectangle spans both the candle area and the volume area below it.
			// rectCursor covers only the candle part.
			recKLine = new Rectangle(x + x0, y + y1, w0,
					y2 + h2 - y1);
			rectCursor = new Rectangle(x + x0, y + y1, w0,
					y2 - y1);
			recVol = new Rectangle(x + x0, y + y2,
					w0, h2);

			recVolBtn = new Rectangle(x, y + y2 + h2, x0,
					 2* Drawer.NUMBER_HEIGHT);
			
			int jiaTopY = y + y2;
			// Plus and minus buttons sit at the right edge, level with the top of the volume area,
			// with a 2-pixel gap between them.
			int xx = width - Globe.img_jian.getWidth();
			int xx2 = xx - Globe.img_jia.getWidth() - 2;
			recJia = new Rectangle(xx2, jiaTopY, Globe.img_jia.getWidth(), Globe.img_jia.getHeight());
			recJian = new Rectangle(xx, jiaTopY, Globe.img_jian.getWidth(), Globe.img_jian.getHeight());
			
			// The stock-name title area is ww1 + ww2 wide, 1.2 and 2.0 times Globe.arg0. The right
			// arrow sits 4 pixels inside its right end.
			ww1 = Globe.arg0 * 120 / 100;
			ww2 = Globe.arg0 * 200 / 100;
			y5 = y2 + h2 + 2 * Drawer.NUMBER_HEIGHT;
			h5 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT) / 4;
	
			recStockLeft = new Rectangle(x + 4, y, Globe.img_leftArrow.getWidth(), y0);
			recStockLeftNew = new Rectangle(x + 4, y, Globe.img_leftArrow.getWidth(), y0);
			recStockRight = new Rectangle(x + ww1 + ww2 - 4 - Globe.img_rightArrow.getWidth(), y, 
				Globe.img_rightArrow.getWidth(), y0);
			recStockRightNew = new Rectangle(x + ww1 + ww2 - 4 - Globe.img_rightArrow.getWidth(), y, 
					Globe.img_rightArrow.getWidth(), y0);
			recBtn3 = null;
			recBtn4 = null;
			// These Globe drawables are shared objects, so their bounds apply wherever else they
			// are drawn.
			Globe.drawable_gray.setBounds(
					x,
					y + 1, 
					x + ww1,
					y + y0 - 2);
			Globe.drawable_green.setBounds(
					x, 
					y + 1, 
					x + ww1,
					y + y0 - 2);
			Globe.drawable_red.setBounds(x, y + 1,
					x + ww1, 
					y + y0 - 2);
			type_w = 0;
			mode = 0;
    
			setIndexName(0);
			isMin = false;	  		
			rectPeriod = new Rectangle(
						x + w0, 
						y + y2 + h2, 
						x0, 
						2 * Drawer.NUMBER_HEIGHT);
			recDDX = new Rectangle(
						x + x0, 
						y + y5, 
						w0, 
						h5);
			int extRightY = y0;
			rectExtRight = new Rectangle(
						w0, 
						y + extRightY,
						x0, 
						y1 - extRightY);
			}
			else
			{
				// Landscape: there is no separate DDX area, and the space is split 2:1 between
				// candles and volume. With 400 available, h1 is 266 and h2 is 133.
				y1 = y0 + 1 + Drawer.NUMBER_HEIGHT * 3 / 2;
				h1 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT)*2/3;
				y2 = y1 + h1 + 1;
				h2 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT) / 3;
				recKLine = new Rectangle(x + x0, y + y1, w0,
						y2 + h2 - y1);
				rectCursor = new Rectangle(x + x0, y + y1, w0,
						y2 - y1);
				recVol = new Rectangle(x + x0, y + y2,
						w0, h2);	
				recVolBtn = new Rectangle(x + x0, y + y2 + h2+Drawer.NUMBER_HEIGHT, x0, 2 * Drawer.NUMBER_HEIGHT); 						
				int jiaTopY = y + y2;
				int xx = width - Globe.img_jian.getWidth();
				int xx2 = xx - Globe.img_jia.getWidth() - 2;
				recJia = new Rectangle(xx2, jiaTopY, Globe.img_jia.getWidth(), Globe.img_jia.getHeight());
				recJian = new Rectangle(xx, jiaTopY, Globe.img_jian.getWidth(), Globe.img_jian.getHeight());
				
				// 股票名称的区域
				ww1 = Globe.arg0 * 120 / 100;
				ww2 = Globe.arg0 * 200 / 100;
				// ddx;
				y5 = y1 + h1 + 1;
				h5 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT) / 3;
				
				// The title strip is 2.3 times Globe.arg0 wide. Each half leaves room for both
				// arrows and a 4-pixel margin, and the two buttons (0.45 times arg0 each) follow
				// right after it.
				int wid = Globe.arg0 * 230 / 100;
				ww3 = Globe.arg0 * 45 / 100;
				ww4 = (wid >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1);
				ww5 = (wid >> 1);
		
				recStockLeft = new Rectangle(x + 2, y, Globe.img_leftArrow.getWidth(), y1);
				recStockRight = new Rectangle(x + 2 + ww4 + Globe.img_leftArrow.getWidth(), y, 
					Globe.img_rightArrow.getWidth(), y1);
				recBtn3 = new Rectangle(x + wid, y, ww3, y1);
				recBtn4 = new Rectangle(x + wid + ww3, y, ww3, y1);
				Globe.drawable_Titlebg_Kline.setBounds(x, y,x+Globe.fullScreenWidth,y+y1);
				// The period selector is sized to the 60-minute label's text width plus 10 pixels.
				type_w = BaseFuction.stringWidthWithSize(mResources.getString(R.string.kline_60min), Drawer.NUMBER_HEIGHT)+10;
				mode = 0;
					    
				setIndexName(0);
				isMin = false;	  						
				rectPeriod = new Rectangle(
							x, 
							y + y2 + h2+Drawer.NUMBER_HEIGHT, 
							x0, 
							2 * Drawer.NUMBER_HEIGHT);	
				// A zero-size DDX rectangle means nothing can hit or draw in it in landscape.
				recDDX = new Rectangle(
						0, 
						0, 
						0, 
						0);					
				rectExtRight = new Rectangle(
						w0, 
						y + y2 + h2+Drawer.NUMBER_HEIGHT,
						x0, 
						2* Drawer.NUMBER_HEIGHT);
			}
	}

	public void setExrights(int exRightsType2, int[] exRightsTime2,
			int[] exRightsMulti2, int[] exRightsAdd2) 
	{
		exRightsType = exRightsType2;
		exRightsTime = exRightsTime2;
		exRightsMulti = exRightsMulti2;
		exRightsAdd = exRightsAdd2;
	}

	private int[] exRightsTime;
	private int[] exRightsMulti;
	private int[] exRightsAdd;
	private int exRightsType;

    private int ww1;
	private int ww2;
	private int ww3;
	private int ww4;
	private int ww5;


	private boolean isAddData;

	private int cu;
    

	public void setPosition(Vector<Integer> vec_position) 
	{
		this.vec_position = vec_position;
	}

	/**
	 * Reads a short count, then for each record an int day, a special-sign int and a byte. Nothing
	 * changes when data is null or the count is not positive.
	 */
	public void setDataDDZ(byte[] data, int len) 
	{
		if (data != null) 
		{
			StructResponse response = new StructResponse(data);
			int ddzNum = response.readShort();
			int[] ddz_day = null;

			if (ddzNum > 0) {
				ddz_day = new int[ddzNum];
				int[][] ddz_temp = new int[2][ddzNum];
				for (int i = 0; i < ddzNum; i++) {
					ddz_day[i] = response.readInt(); 
					Functions.Log("ddz day[" + i + "] = " + ddz_day[i]);
					ddz_temp[0][i] = response.readSpecialSignInt(); 
					ddz_temp[1][i] = response.readByte(); 
				}
				// When existing data is kept and isAddData is false, the newly read records are
				// dropped.
				if (ddz != null && !isReset) 
				{
					if (ddz != null && isAddData) {
						int oldNum = ddz[0].length;
						int[][] temp_ddz = new int[2][oldNum + ddzNum];
						for (int i = 0; i < temp_ddz.length; i++) 
						{
							// New records go in front of the old ones in the merged arrays.
							System.arraycopy(ddz_temp[i], 0, temp_ddz[i], 0,
									ddzNum);
							System.arraycopy(ddz[i], 0, temp_ddz[i], ddzNum,
									oldNum);
						}
						ddz = temp_ddz;
					}
				}
				else 
				{
					// pad the front with zeros up to the chart's data length
					if (this.data.length > ddzNum) 
					{
						int[][] temp_ddz = new int[2][this.data.length];
						int[][] temp_ddz1 = new int[2][this.data.length - ddzNum];
						for (int i = 0; i < temp_ddz.length; i++) 
						{
							System.arraycopy(temp_ddz1[i], 0, temp_ddz[i], 0,
									temp_ddz1[i].length);
							System.arraycopy(ddz_temp[i], 0, temp_ddz[i],
									temp_ddz1[i].length, ddzNum);
						}
						ddz = temp_ddz;
					} else {
						ddz = ddz_temp;
					}
				}
				tempDDZ = ddz;
			}
		}
		return;
	}

	public void setDataSUPL(byte[] data, int len) 
	{
		if (data != null) 
		{
			int[] suplH_day;
			StructResponse response = new StructResponse(data);
			int newNum = response.readShort();
			if (newNum > 0) 
			{
				// Buffers are sized by cu, not by the record count. Only the first min(cu, newNum)
				// records are read; the rest stay zero.
				int[] supl_day = new int[cu];
				int[] supl_shuju = new int[cu];
				suplMax = 0;
				suplMin = 0;
				suplHeight = 0;
				// suplH_day stays all zeros here; only its length (cu - 1, or 1) matters for the
				// merge below.
				if (newNum > 1) 
				{
					suplH_day = new int[cu - 1];
				} else {
					suplH_day = new int[1];
				}
				for (int i = 0; i < cu; i++) {
					if (i < newNum) 
					{
						supl_day[i] = response.readInt(); 
						Functions.Log("supl day[" + i + "] = " + supl_day[i]);
						supl_shuju[i] = response.readShortWithSign(); 
					} 
					else 
					{
						supl_shuju[i] = 0;
					}
				}
				if (supl != null && !isReset) 
				{
					// In add mode, the new values, days and H arrays are prepended, and suplNum
					// grows by newNum.
					if (supl != null && isAddData) 
					{
						int oldNum = supl.length;
						int[] temp_supl = new int[supl_shuju.length + oldNum];
						System.arraycopy(supl_shuju, 0, temp_supl, 0,
								supl_shuju.length); 
						System.arraycopy(supl, 0, temp_supl,
								supl_shuju.length, oldNum); 
						oldNum = day_supl.length;
						int[] temp_day = new int[supl_day.length + oldNum];
						System.arraycopy(supl_day, 0, temp_day, 0,
								supl_day.length); 
						System.arraycopy(day_supl, 0, temp_day, supl_day.length,
								oldNum); 
						oldNum = suplH.length;
						int[] temp_suplH = new int[suplH_day.length + oldNum];
						System.arraycopy(suplH_day, 0, temp_suplH, 0,
								suplH_day.length); 
						System.arraycopy(suplH, 0, temp_suplH,
								suplH_day.length, oldNum); 
						day_supl = temp_day;
						supl = temp_supl;
						suplH = temp_suplH;
						suplNum = suplNum + newNum;
					}
				} 
				else 
				{
					int[] temp_supl;
					// pad the front with zeros up to the chart's data length
					if (this.data.length > newNum) 
					{
						int[] temp_day = new int[this.data.length];
						int[] day = new int[this.data.length - newNum];
						System.arraycopy(day, 0, temp_day, 0,
								day.length); 
						System.arraycopy(supl_day, 0, temp_day, day.length,
								newNum); 
						day_supl = temp_day;
						temp_supl = new int[this.data.length];
						System.arraycopy(day, 0, temp_supl, 0,
								day.length);
						System.arraycopy(supl_shuju, 0, temp_supl,
								day.length, newNum); 
						supl = temp_supl;
						suplNum = this.data.length;
					} else {
						day_supl = supl_day;
						supl = supl_shuju;
						suplNum = newNum;
					}
					suplH = suplH_day;
				}
				// The temp copies share these arrays by reference.
				tempDay_supl = day_supl;
				tempSupl = supl;
				tempSuplH = suplH;
				tempSuplNum = suplNum;
			}
		}
		return;
	}

	public void setGestureDetector(GestureDetector gesture)
	{}
	
}
