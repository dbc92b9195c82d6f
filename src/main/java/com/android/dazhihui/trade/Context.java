/*
 * Global static state shared across screens: current menu indexes, the active stock code, type and
 * page, and change flags. It also holds helpers for the recently used code list and for code
 * comparison. checkCode keeps Storage.LATE_CODES ordered most recent first and sets LATE_CHANGED
 * whenever it grows or reorders that list.
 */
package com.android.dazhihui.trade;

public class Context
{
    
    public static int MAIN_MENU_INDEX=0;            //主页
    public static int ARRAY_MENU_INDEX=0;           //菜单
    public static int TOOL_MENU_INDEX=0;            //收藏
    public static int TRADE_MENU_INDEX=0;           //交易
    public static int INPUT_TYPE=0;                 //输入方式(数字键盘，手写，自适应)
    
    public static final int PAGE_MINUTE = 0;		//分时页索引值
	public static final int PAGE_KLINE = 1;			//K线页索引值
	public static final int PAGE_PRICE = 2;
	public static final int PAGE_ORDER = 3;
	
    public static String STOCK_CODE="600000";       //股票代码
    public static int    STOCK_TYPE=1;              //股票类型
    public static int    STOCK_PAGE=0;              //K线或列线
    
    public static boolean MINE_CHANGED=false;       //我的自选股有没有变化
    public static boolean LATE_CHANGED=false;       //最近使用的股票有没有变化
    
    public static String NEW_VERSION;               //新版本
    public static String DOWNLOAD_URL;              //下载地址
    
    
    //在最近使用的股票中更新股票代码
    public static void checkCode()
    {
       int find=-1;
       int Len=Storage.LATE_CODES.length;
       String[] code=Storage.LATE_CODES;
       for(int i=0;i<Len;i++)
       {
          if(code[i].equals(STOCK_CODE))
          {
             find=i;
             break;
          }
       }
       //没找到
       if(find==-1)
       {
          // When the code is not found, the list grows by one, up to ten entries. At ten, the last
          // (oldest) entry is dropped, so ten codes become the new code plus the first nine.
          Storage.LATE_CODES=new String[Math.min(10, Len+1)];
          //将老数组放到新数组中
          Storage.LATE_CODES[0]=STOCK_CODE;
          System.arraycopy(code, 0, Storage.LATE_CODES, 1, Storage.LATE_CODES.length-1);
          LATE_CHANGED=true;
       }
       else if(find > 0)  //找到了，且不在第一位
       {
          // When the code is found at position find, the entries before it shift down one and the
          // rest stay put; for example, [A,B,C,D] with C current becomes [C,A,B,D]. When find is 0
          // nothing changes and LATE_CHANGED is not set.
          Storage.LATE_CODES=new String[Len];
          Storage.LATE_CODES[0]=STOCK_CODE;
          System.arraycopy(code, 0, Storage.LATE_CODES, 1, find);
          System.arraycopy(code, find+1, Storage.LATE_CODES, find+1, Storage.LATE_CODES.length-find-1);
          LATE_CHANGED=true;
       }
    }
    
   /**
    * 比较两股票代码是否一样
    * @param s1 股票代码
    * @param s2 股票代码
    * @return  true表示相同，false不一样
    */
   public static boolean sameCode(String s1,String s2)
   {
      //长度一样时，直接比较
      if(s1.length()==s2.length())
         return s1.equals(s2);
      // Only codes of different lengths lose a two-letter SH, SZ or HK prefix, so "SH600000"
      // matches "600000". Equal-length codes are compared as they are, so "SH600000" and
      // "SZ600000" differ.
      if(s1.startsWith("SH")||s1.startsWith("SZ")||s1.startsWith("HK"))
         s1=s1.substring(2);
      if(s2.startsWith("SH")||s2.startsWith("SZ")||s2.startsWith("HK"))
         s2=s2.substring(2);
      return s1.equals(s2);
   }
   //判断是否为交易代码
   public static boolean tradeCode(String code)
   {
      // HK-prefixed codes are not counted as trade codes.
      return code.startsWith("SH") || code.startsWith("SZ");
   }
}
