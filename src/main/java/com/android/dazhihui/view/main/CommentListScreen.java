/*
 * A comment thread screen for one topic. It loads the comments page by page, lets the user post a
 * comment or reply, and lets the user like the topic once. Every request goes through the same
 * path: a one-element JSON list holding a "data" body and a "header" is sent in a 3005 packet.
 * Every reply comes back through httpCompleted into handleJsonData, which branches on the header
 * type. The fields localPages, isLastPage, listLastRefreshTimes and loadingDirection carry the
 * paging and pull-to-refresh state between the list callbacks and the response handler.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.image.ImageCache.ImageCacheParams;
import com.android.dazhihui.image.ImageFetcher;
import com.android.dazhihui.lottery.view.ResizeLayout;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.view.PostTopicScreen;
import com.android.dazhihui.vo.news.CommentBodyField;
import com.android.dazhihui.vo.news.CommentListBodyField;
import com.android.dazhihui.vo.news.HeaderField;
import com.android.dazhihui.vo.news.JsonCommentItem;
import com.android.dazhihui.vo.news.JsonHDItem;
import com.android.dazhihui.vo.news.JsonHeader;
import com.android.dazhihui.widget.AppendList;
import com.android.dazhihui.widget.AppendList.OnLoadingListener;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.SharePopup;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListScreen extends WindowsManager implements View.OnClickListener,OnLoadingListener,OnChildClickedListener, TitleCreator,IWXAPIEventHandler{
	
	/**
	 * 页面标题布局
	 */
	private CustomHeader mCustomTitle;
	/**
	 * Reply target passed as the reply id when the send button submits. It is package-visible so
	 * helper classes built with this screen can set it.
	 */
	String mCommentId;
	private String mTitleStr;
	/**
	 * Direction last reported by loading(). The finally block of handleJsonData reads it to close
	 * the matching list indicator. It starts at 0, so the first load completes as a bottom (2200)
	 * load.
	 */
	private int loadingDirection;
	private final long REFRESH_DURATION=5*1000;		//两次刷新的间隔时间
	private View mHeaderView;							//头部视图
	private TextView mUserView=null;
	private TextView mTitleView=null;
	private ImageView mUserIcon=null;
	private TextView mContentView=null;
	private TextView mTimeView=null;
	private TextView mNumView=null;
	private TextView mReplyView=null;
	private ImageView mImgView=null;
	private TextView mZanView=null;
	EditText mEditView;
	private TextView mSendView;
	private ImageFetcher mImageFetcher;					// 图片加载
	RelativeLayout mEditCont;
	private LinearLayout mShareCont;
	private LinearLayout mCommCont;
	private LinearLayout mZanCont;
	private ResizeLayout mMainCont;
	
	private ImageView mGoodImg;
	
	private AppendList list=null;
	private CommentListAdapter mAdapter=null;
	private JsonHDItem mTopic=null;
	ArrayList<JsonCommentItem> mCommentList=null;
	
	/**
	 * Time of the last page that was added successfully. refreshCommentList compares against it to
	 * throttle pull-down refreshes.
	 */
	private long listLastRefreshTimes=0;
	/**
	 * Number of pages loaded so far. The next request asks for localPages+1, and 0 marks that the
	 * next response's first item is the topic itself.
	 */
	private int localPages=0;
	/**
	 * Set when a response header has no "next" value. sendCommentListRequest then refuses to page
	 * further until commentListRequest resets it.
	 */
	private boolean isLastPage=false;
	private static final String REDIRECT_URL="http://downloads.example/down.php";
	
	/**
	 * Becomes true after any like response, success or error. onClick then stops sending more like
	 * requests.
	 */
	private boolean zaned=false;
	
	public CommentListScreen() {}
	
	@Override
	public void getTitle(CustomHeader title) {}

	@Override
	public void createTitleObj(Context context, TitleObjects titleObjects) {
		// mTitleStr is read here, so init must default it before calling mCustomTitle.create.
		titleObjects.style=4392;
		titleObjects.mTitle=mTitleStr;
	}

	@Override
	public void init() {
		Intent intent=getIntent();
		// A "data" extra is required: mTopic is dereferenced for its id by the first list request
		// and for its image.
		mTopic=(JsonHDItem) intent.getSerializableExtra("data");
		stockCode=intent.getStringExtra("code");
		mTitleStr=intent.getStringExtra("title");
		
		setContentView(R.layout.comment_list_layout);
		
		//*****************************头部布局*****************************//
		
		mHeaderView=LayoutInflater.from(this).inflate(R.layout.ui_stock_commhead, null);
		mUserView=(TextView) mHeaderView.findViewById(R.id.topic_user);
		mTitleView=(TextView) mHeaderView.findViewById(R.id.topic_title);
		mUserIcon=(ImageView) mHeaderView.findViewById(R.id.topic_icon);
		mContentView=(TextView) mHeaderView.findViewById(R.id.topic_content);
		mTimeView=(TextView) mHeaderView.findViewById(R.id.topic_time);
		mNumView=(TextView) mHeaderView.findViewById(R.id.topic_viewnum);
		mReplyView=(TextView) mHeaderView.findViewById(R.id.topic_replynum);
		mImgView=(ImageView) mHeaderView.findViewById(R.id.topic_img);
		mZanView=(TextView) mHeaderView.findViewById(R.id.topic_zan);
		
        list=(AppendList) findViewById(R.id.comment_list);
        mEditView=(EditText) findViewById(R.id.comment_content);
        mSendView=(TextView) findViewById(R.id.comment_send);
        mEditCont=(RelativeLayout) findViewById(R.id.comment_edit);
        mShareCont=(LinearLayout) findViewById(R.id.sharecont);
        mCommCont=(LinearLayout) findViewById(R.id.commcont);
        mZanCont=(LinearLayout) findViewById(R.id.zancont);
        mMainCont=(ResizeLayout) findViewById(R.id.commentCont);
        
        mGoodImg=(ImageView) findViewById(R.id.goodview);
        
        mShareCont.setOnClickListener(this);
        mCommCont.setOnClickListener(this);
        mZanCont.setOnClickListener(this);
        mSendView.setOnClickListener(this);
        
        mAdapter=new CommentListAdapter(CommentListScreen.this);
        list.addHeaderView(mHeaderView);
        list.setAdapter(mAdapter);
        list.setDivider(R.drawable.list_divider);
        list.setOnLoadingListener(this);
        list.setBotLoadingAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_run),
        		AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_back),
                R.id.hj_List_animView);
        list.setTopLoadingAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_run),
        		AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_back), R.id.hj_List_TanimView);
        list.setOnItemClickListener(new ReplyClickListener(CommentListScreen.this));
        mMainCont.setOnResizeListener(new CommentListResizeListener(CommentListScreen.this));
        mEditView.addTextChangedListener(new CommentTextWatcher(CommentListScreen.this));
        
        // Only sends the request for page 1; the list fills in later when the response reaches
        // httpCompleted.
        sendCommentListRequest();
        
        //页面标题布局
		if(TextUtils.isEmpty(mTitleStr))
		{
			// The default has to be in place before create() below, which calls back into
			// createTitleObj.
			mTitleStr="详情";
		}
		mCustomTitle= (CustomHeader) findViewById(R.id.comment_title);
		mCustomTitle.setOnHeaderButtonClickListener(this);
		mCustomTitle.create(this, this);
		
		// The image fetcher and its memory cache (an eighth of the memory budget) are built only
		// when the topic has an image URL.
		if(!TextUtils.isEmpty(mTopic.getImg()))
		{
			ImageCacheParams cacheParams = new ImageCacheParams(this, "thumbsDzhNews"); // 初始化参数
	        cacheParams.setMemCacheSizePercent(this, 0.125f);
	        int imgWidth=getResources().getDimensionPixelSize(R.dimen.ads_image_width);
	        int imgHeight=getResources().getDimensionPixelSize(R.dimen.ads_image_height);
	        mImageFetcher = new ImageFetcher(this,imgWidth,imgHeight);
	        mImageFetcher.addImageCache(this.getSupportFragmentManager(), cacheParams);
			mImageFetcher.loadImage(mTopic.getImg(), mImgView, false);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.sharecont:
			Functions.statisticsUserAction(stockCode, 1192);
			SharePopup.getInstance(this).shareUrl(null, null, null, mMainCont);
			break;
		case R.id.commcont:
			{
				//打开评论发表页面
				Bundle bundle=new Bundle();
				// Request code 0 pairs with onActivityResult, which force-refreshes when the post
				// screen returns result 1000.
				bundle.putInt("type", 3);
				bundle.putString("topicid", mTopic.getId());
				bundle.putString("title", getString(R.string.comment));
				bundle.putString("code", stockCode);
				Intent intent=new Intent();
				intent.putExtras(bundle);
				intent.setClass(this, PostTopicScreen.class);
				startActivityForResult(intent, 0);
				break;
			}
		case R.id.zancont:
			Functions.statisticsUserAction(stockCode, 1193);
			// Once zaned is set by a like response, further taps only record the statistic.
			if(!zaned)
			{
				dianzan();
			}
			break;
		case R.id.comment_send:
			{
				String content=mEditView.getEditableText().toString();
				// An empty box shows a toast instead of sending; non-empty text is sent as a reply
				// to mCommentId.
				if(content!=null&&!"".equals(content))
				{
					submitCommentRequest(mCommentId, content);
					break;
				}
				Toast.makeText(CommentListScreen.this, getResources().getString(R.string.comment_content_none), Toast.LENGTH_SHORT).show();
				break;
			}
		default:
			break;
		}
	}

	/**
	 * 重新发送评论列表请求
	 */
	private void commentListRequest() {
		// Full reload: it empties the list and notifies the adapter so stale rows disappear at
		// once. It then resets paging so the next request is page 1 again, and the first item gets
		// treated as the topic.
		if(mCommentList==null)
		{
			mCommentList=new ArrayList<JsonCommentItem>();
		}
        mCommentList.clear();	// 重新加载
        mAdapter.notifyDataSetChanged();
        localPages=0;
        isLastPage=false;
		sendCommentListRequest();
	}
	
	/**
	 * 点赞
	 */
	private void dianzan()
	{
		// A body type of 4 marks a like. The response with header type "4" is handled in
		// handleJsonData.
		Gson mGson=new GsonBuilder().disableHtmlEscaping().create();
		List<Map<String, Object>> requestList = new  ArrayList<Map<String, Object>>(1);
		Map<String, Object> commentListRequest = new LinkedHashMap<String, Object>();
		
		//添加包体数据
		commentListRequest.put("data", new CommentBodyField(4,Globe.deviceId,Globe.userName, 
				Globe.nickName, mTopic.getId(),""));
		// The LinkedHashMap keeps "data" before "header" in the serialized JSON.
		commentListRequest.put("header", new HeaderField(111, Globe.systemId));
		requestList.add(commentListRequest);
		
		Type type=new CommentListTypeToken(CommentListScreen.this).getType();
		String requestJsonData=mGson.toJson(requestList, type);

		StructRequest tRequest = new StructRequest(3005);
		// The payload is a single byte 2 followed by the JSON bytes in the platform default
		// charset. handleJsonData skips the matching first byte on replies.
		tRequest.writeByte((byte)2);
		tRequest.writeByteArray(requestJsonData.getBytes());
		Request request=new Request(tRequest);
		sendRequest(request, true);
		request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3005), "111"));
	}
	
	/**
	 * 根据响应Json生成实体类
	 */
	private void handleJsonData(byte[] data)
	{
		StructResponse tResponse = new StructResponse(data);
	    // For a 10-byte reply, length is 9 and the JSON string is built from bytes 1 to 9.
	    // readByte only advances tResponse, which is not used afterwards.
	    final int length = data.length - 1; // 首字节不属于Json数据
	    tResponse.readByte();
	    String content = new String(data, 1, length);
	    try {
			if(TextUtils.isEmpty(content))
			{
				showToast("Empty Json data ");
			}
			else
			{
				//数据类
				
				JSONArray array=new JSONArray(content);
				// Only the first element of the reply array is read.
				JSONObject jsonObj=array.getJSONObject(0);
				//头部类
                JSONObject headerObj=jsonObj.getJSONObject("header");
                
                Gson mGson=new Gson();
                JsonHeader jsonHeadField =(JsonHeader) mGson.fromJson(headerObj.toString(), JsonHeader.class);
				// An error header only picks the toast; the type branches below are skipped for the
				// same response.
				if("1".equals(jsonHeadField.getError())&&"111".equals(jsonHeadField.getService()))
				{
					String operType=jsonHeadField.getType();
					
					// These type codes mirror the first argument of the request bodies: 1 is the
					// list, 3 a submitted comment, 4 a like.
					if("1".equals(operType))
					{
						Toast.makeText(CommentListScreen.this, getResources().getString(R.string.data_Loading_error), Toast.LENGTH_SHORT).show();
					}
					else if("3".equals(operType))
					{
						Toast.makeText(CommentListScreen.this, getResources().getString(R.string.comment_submit_error), Toast.LENGTH_SHORT).show();
					}
					else if("4".equals(operType))
					{
						// A failed like still marks the topic as liked, which blocks any retry
						// from the button.
						mGoodImg.setImageResource(R.drawable.gooded);
						zaned=true;
						Toast.makeText(CommentListScreen.this, getResources().getString(R.string.dianzan_error), Toast.LENGTH_SHORT).show();
					}
					return;
				}
				
				// List page: its comments are parsed with Gson into JsonCommentItem objects and
				// appended to mCommentList.
				if("1".equals(jsonHeadField.getType()))
				{
					JSONArray dataArray=jsonObj.getJSONArray("data");
					
					if(mCommentList==null)
					{
						mCommentList=new ArrayList<JsonCommentItem>();
					}
					
					ArrayList<JsonCommentItem> mJsonCommentList=mGson.fromJson(dataArray.toString(),new JsonCommentListTypeToken(CommentListScreen.this).getType());
					
					if(mJsonCommentList==null||mJsonCommentList.size()<=0)
					{
						Toast.makeText(CommentListScreen.this, getResources().getString(R.string.data_Loading_none), Toast.LENGTH_SHORT).show();
					}
					else
					{
						// A missing or empty "next" means this page is the last, so later bottom
						// pulls stop early.
						if(jsonHeadField.getNext()==null||jsonHeadField.getNext().equals(""))
						{
							isLastPage=true;
						}
						
						if(mTopic==null)
						{
							mTopic=new JsonHDItem();
						}
						
						//第一页的首条数据是主题本身
						if(localPages==0)
						{
							// Example: on the first page of 11 items, item 0 is removed and its
							// id, ip, content and time are copied into mTopic. The remaining 10
							// become comments. A non-empty title also replaces the topic title.
							JsonCommentItem oldItem=mJsonCommentList.remove(0);
							mTopic.setId(oldItem.getId());
							mTopic.setIp(oldItem.getIp());
							mTopic.setSummary(oldItem.getContent());
							mTopic.setOtime(oldItem.getCtime());
							if(!TextUtils.isEmpty(oldItem.getTitle()))
							{
								mTopic.setTitle(oldItem.getTitle());
							}
						}
						mCommentList.addAll(mJsonCommentList);
						
						mAdapter.setComments(mCommentList);
						
						listLastRefreshTimes=System.currentTimeMillis();
						// Paging advances only when a page actually returned items, so an empty
						// reply leaves the next request asking for the same page.
						localPages++;
					}
				}
				else if("3".equals(jsonHeadField.getType()))
				{
					Toast.makeText(CommentListScreen.this, getResources().getString(R.string.comment_submit_success), Toast.LENGTH_SHORT).show();
					//发表成功之后刷新
					refreshCommentListForce();
					mEditView.setText("");
				}
				else if("4".equals(jsonHeadField.getType()))
				{
					mGoodImg.setImageResource(R.drawable.gooded);
					zaned=true;
					
					int goodSize=0;
					try{
						// Example: if getGood() returns "12", the counter shows 13. A non-numeric
						// value makes valueOf throw, and the counter keeps its old text.
						goodSize=Integer.valueOf(mTopic.getGood())+1;
						mZanView.setText(String.valueOf(goodSize));
					}catch(Exception e){}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finally
		{
			// Runs on every path, including the early return and JSON errors. It closes the
			// indicator for the direction last set by loading().
			if (loadingDirection == 2100)
               list.completed(2100, 3001, false);  //刷新
            else
               list.completed(2200, 3001, false); 	//加载更多
		}
	}

	/**
	 * 初始化详情数据
	 */
	final void initData()
	{
		// Copies mTopic into the header views. With no topic, nothing changes.
		if(mTopic==null)
		{}
		else
		{
			// For that one title the topic title is shown in place of the poster's ip line.
			if(mTitleStr.equals("盘中直击"))
			{
				mTitleView.setText(mTopic.getTitle());
				mTitleView.setVisibility(View.VISIBLE);
				mUserView.setVisibility(View.GONE);
			}
			else
			{
				mUserView.setText(mTopic.getIp());
				mTitleView.setVisibility(View.GONE);
				mUserView.setVisibility(View.VISIBLE);
			}
			mContentView.setText(mTopic.getSummary());
			mTimeView.setText(Functions.handleTimeFormat2(mTopic.getOtime()));
			mNumView.setText(mTopic.getBrowsec());
			mReplyView.setText(mTopic.getRecoverc());
			
			mZanView.setText(mTopic.getGood());
			
			String userType=mTopic.getUdType();
			
			// "2" gets one icon with an orange name, "1" leaves icon and colour unchanged, and any
			// other value gets a green icon and a blue name.
			if(userType.equals("2"))
			{
				mUserIcon.setVisibility(View.VISIBLE);
				mUserIcon.setImageResource(R.drawable.big_v);
				
				mUserView.setTextColor(0xffffb400);
			}
			else if(userType.equals("1"))
			{}
			else
			{
				mUserIcon.setVisibility(View.VISIBLE);
				mUserIcon.setImageResource(R.drawable.crown_green);
				
				mUserView.setTextColor(0xff5ec4ff);
			}
		}
	}
	
	/**
	 * 手动刷新评论列表(在一定的时间范围内之前请求的数据,直接返回)
	 */
	private void refreshCommentList() {
		long currentTimes=System.currentTimeMillis();
		// REFRESH_DURATION is 5000 ms. A pull 3000 ms after the last loaded page only closes the
		// top indicator and shows a "no update" toast, while a pull after 6000 ms reloads.
		if(currentTimes-listLastRefreshTimes<REFRESH_DURATION)
		{
			list.completed(2100, 3001, false);
			Toast.makeText(CommentListScreen.this, getResources().getString(R.string.nodata_update), Toast.LENGTH_SHORT).show();
		}
		else
		{
			commentListRequest();
		}
	}
	
	/**
	 * 立即刷新(比如从评论界面返回,评论成功之后刷新)
	 */
	private void refreshCommentListForce()
	{
		commentListRequest();
	}
	
	/**
	 * 发送评论列表获取请求
	 */
	private void sendCommentListRequest() {
		
		// On the last page, no request is sent; the bottom indicator is closed directly.
		if(isLastPage)
		{
			list.completed(2200, 3001, false);
			Toast.makeText(CommentListScreen.this, getResources().getString(R.string.isLastPage), Toast.LENGTH_SHORT).show();
		}
		else
		{
			Gson mGson=new GsonBuilder().disableHtmlEscaping().create();
			List<Map<String, Object>> requestList = new  ArrayList<Map<String, Object>>(1);
			Map<String, Object> commentListRequest = new LinkedHashMap<String, Object>();
			
			//添加包体数据
			commentListRequest.put("data", new CommentListBodyField(1, mTopic.getId(), localPages+1));
			commentListRequest.put("header", new HeaderField(111, Globe.systemId));
			requestList.add(commentListRequest);
			
			Type type=new CommentListTypeToken(CommentListScreen.this).getType();
			String requestJsonData=mGson.toJson(requestList, type);
	
			StructRequest tRequest = new StructRequest(3005);
			tRequest.writeByte((byte)2);
			tRequest.writeByteArray(requestJsonData.getBytes());
			Request request=new Request(tRequest);
			sendRequest(request, true);
			request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3005), "111"));
		}
	}
	
	/**
	 * 评论提交请求
	 */
	private void submitCommentRequest(String replyId,String commentConent)
	{
		Gson mGson=new GsonBuilder().disableHtmlEscaping().create();
		List<Map<String, Object>> requestList = new  ArrayList<Map<String, Object>>(1);
		Map<String, Object> commentListRequest = new LinkedHashMap<String, Object>();
		
		//添加包体数据
		commentListRequest.put("data", new CommentBodyField(3,Globe.deviceId,Globe.userName, 
				Globe.nickName, mTopic.getId(),replyId,commentConent));
		commentListRequest.put("header", new HeaderField(111, Globe.systemId));
		requestList.add(commentListRequest);
		
		Type type=new CommentListTypeToken(CommentListScreen.this).getType();
		String requestJsonData=mGson.toJson(requestList, type);

		StructRequest tRequest = new StructRequest(3005);
		tRequest.writeByte((byte)2);
		tRequest.writeByteArray(requestJsonData.getBytes());
		Request request=new Request(tRequest);
		sendRequest(request, true);
		request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3005), "111"));
	}
	
	@Override
	public void update() {}
	
	@Override
	public void onReq(BaseReq arg0) {}

	@Override
	public void onResp(BaseResp arg0) {}

	@Override
	public void destroy() {}
	

	@Override
	public void httpCompleted(Response response) {
		try
		{
			// Only the 3005 part of a response is handled. Exceptions from parsing are caught here
			// and only printed.
			byte[] data = response.getData(3005);
			if(data!=null)
			{
				handleJsonData(data);
			}
			else
			{}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void httpException(Exception e) {}

	@Override
	public void clean() {}

	@Override
	public void onOptionMenuSelect(int index) {}

	@Override
	public void onCreateOptionMenu(Menu menu) {}

	/**
	 * 发表评论成功返回后刷新列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes only for request code 0 from the comment button and result 1000.
		if(requestCode==0&&resultCode==1000)
		{
			refreshCommentListForce();
		}
	}

	/**
	 * 返回键先关闭评论输入框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the input area is visible, Back hides it instead of leaving the screen.
		if(keyCode==KeyEvent.KEYCODE_BACK&&mEditCont.getVisibility()==View.VISIBLE)
		{
			mEditCont.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean OnChildClick(View v) {
		// The header buttons carry Integer tags; tag 0 closes the screen. Every click is reported
		// as handled.
		switch((Integer)v.getTag()){
		case 0://返回
			finish();
			break;
		}
		return true;
	}

	@Override
	public void animationOver(View v, int type) {
		// Type 4000 switches the prompt to "release to load". The bottom and top arrows use
		// opposite images for the same state.
		if (v.getId() == R.id.hj_List_animView) { // List Bottom Animation

             TextView upTips = (TextView) findViewById(R.id.hj_ListBot_tv);
             if (type == 4000) {
                ((ImageView) v).setImageResource(R.drawable.arrow1);
                upTips.setText(getResources().getString(R.string.release_loaddata));
             }
             else {
                ((ImageView) v).setImageResource(R.drawable.arrow);
                upTips.setText(getResources().getString(R.string.drag_up_refresh));
             }
          }
          else { // List Header Animation
             TextView downTips = (TextView) findViewById(R.id.hj_ListTop_tv);
             if (type == 4000) {
                ((ImageView) v).setImageResource(R.drawable.arrow);
                downTips.setText(getResources().getString(R.string.release_loaddata));
             }
             else {
                ((ImageView) v).setImageResource(R.drawable.arrow1);
                downTips.setText(getResources().getString(R.string.drag_down_refresh));
             }
          }
	}

	@Override
	public void cancelLoading(View view, View additional, int direction) {
		// Restores the drag prompt for whichever end the user let go of without loading.
		if (direction == 2200) {   //   加载更多
            TextView upTips = (TextView) findViewById(R.id.hj_ListBot_tv);
            upTips.setText(getResources().getString(R.string.drag_up_refresh));
         }
         else {
            TextView downTips = (TextView) findViewById(R.id.hj_ListTop_tv);
            downTips.setText(getResources().getString(R.string.drag_down_refresh));
         }
	}

	@Override
	public void loading(View view, int direction) {
		// Stored first so the asynchronous response closes the indicator at the same end.
		loadingDirection = direction;
		if (direction == 2200) {   //   加载更多
            TextView upTips = (TextView) findViewById(R.id.hj_ListBot_tv);
            ProgressBar botBar = (ProgressBar) findViewById(R.id.hj_gress_bottom);
            // A bottom pull asks for the next page. The spinner and "loading" text are shown even
            // when isLastPage makes the request close right away.
            if (localPages >= 0)
              sendCommentListRequest();
            botBar.setVisibility(View.VISIBLE);
            upTips.setText(getResources().getString(R.string.data_isLoading));
         }
         else {
            TextView downTips = (TextView) findViewById(R.id.hj_ListTop_tv);
            ProgressBar topBar = (ProgressBar) findViewById(R.id.hj_gress_Top);
            // A top pull goes through the 5-second throttle before any full reload.
            refreshCommentList();
         }
	}

	@Override
	public void overLoading(View arg0, View arg1, int type) {
		// Hides the spinner at the end that finished loading; 2200 is the bottom end.
		if (type == 2200)
          ((ProgressBar) findViewById(R.id.hj_gress_bottom)).setVisibility(View.INVISIBLE);
       else
          ((ProgressBar) findViewById(R.id.hj_gress_Top)).setVisibility(View.INVISIBLE);
	}

	/**
	 * Resets both ends of the list to their idle state: arrow, drag prompt and hidden spinner.
	 */
	@Override
	public void prepareAnimation(View view, View additional) {
		((ImageView) findViewById(R.id.hj_List_animView)).setImageResource(R.drawable.arrow);
        ((TextView) findViewById(R.id.hj_ListBot_tv)).setText(getResources().getString(R.string.drag_up_refresh));
        ((ProgressBar) findViewById(R.id.hj_gress_bottom)).setVisibility(View.INVISIBLE); 
        
        ((ImageView) findViewById(R.id.hj_List_TanimView)).setImageResource(R.drawable.arrow1);
        ((TextView) findViewById(R.id.hj_ListTop_tv)).setText(getResources().getString(R.string.drag_down_refresh));
        ((ProgressBar) findViewById(R.id.hj_gress_Top)).setVisibility(View.INVISIBLE); 
	}

	@Override
	public void prepareLoading(View view, View additional, int direction) {}
	
	/**
	 * 截取字符串
	 */
	public String truncate(String s, int n,String code) throws UnsupportedEncodingException
	{
		// A zero or negative byte limit throws. A limit above the byte length of s is clamped down
		// to that length.
		if (n <= 0)
		{
			throw new ArrayIndexOutOfBoundsException("StringUtils: truncate(String s, int n), 参数n不能为负数!");
		}
		else
		{
			if (n > s.getBytes(code).length)
			{
				n = s.getBytes(code).length;
			}
			else
			{
				Toast.makeText(CommentListScreen.this, "内容不超过140字！", Toast.LENGTH_SHORT).show();
			}
		}
		byte[] b = new byte[n];
		int count = 0;
		// Copies whole characters while their encoded bytes fit the remaining budget, so a
		// multi-byte character is never split. Example: s "abc", n 2, UTF-8 gives "ab", since the
		// third byte has no room.
		for(int i = 0; i < s.length(); i++)
		{
			String tmpStr = String.valueOf(s.charAt(i));
			byte[] tmpB = tmpStr.getBytes(code);
			if(tmpB.length <= (n-count))
			{
				for(int j = 0; j < tmpB.length; j++)
				{
					b[count++] = tmpB[j];
				}
			}
			else
			{
				break;
			}
		}
		return new String(b, 0, count, code);
	}
}
