/*
 * Fragment that shows two market index boards side by side and opens a minute chart for the one
 * tapped. onActivityCreated loads the left and right index code, name and type from RmsAdapter
 * into Globe, falls back to two fixed defaults, and builds parallel lists of request codes and
 * StockVo objects in left-then-right order. onResume refreshes both lists from Globe and sends a
 * request. httpCompleted parses the reply and fills the left board from the first entry and the
 * right board from later ones, so the request codes, mStockVos and the reply entries must stay in
 * the same order.
 */
package com.android.dazhihui.view.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.MainScreenStockVo;
import com.android.dazhihui.widget.IndexBoard;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class TwoIndexBoardFragment extends BaseFragment implements View.OnClickListener {
  IndexBoard mLeftIndex;
  
  IndexBoard mRightIndex;
  
  /**
   * Index codes sent in each request, with the left code at position 0 and the right at position
   * 1.
   */
  Vector<String> mRequestCodes;
  
  /**
   * Names, codes and types matching mRequestCodes by index; httpCompleted takes display names from
   * this list and onClick passes its entries to MinuteScreen.
   */
  Vector<StockVo> mStockVos;
  
  private void init() {}
  
  private void requestIndex() {
    // Request body: type 2955, the shorts 107 and 0, then the code list; httpCompleted reads its
    // data back by the same type 2955.
    StructRequest structRequest = new StructRequest(2955);
    structRequest.writeShort(107);
    structRequest.writeShort(0);
    structRequest.writeVector(this.mRequestCodes);
    // Tags the request with pipe index 3001, which httpCompleted checks to pick out this reply.
    Request request = new Request(structRequest, 1000);
    request.setPipeIndex(3001);
    sendRequest(request, false);
    structRequest.close();
  }
  
  @Override
  public void beforeHidden() {
    super.beforeHidden();
  }
  
  @Override
  public void clearDataBeforeShow() {}
  
  @Override
  public void httpCompleted(Response response) {
    int pipeIndex = response.getPipeIndex();
    byte[] data = response.getData(2955);
    // A reply without type 2955 data, or from another pipe, is ignored.
    if (data != null && pipeIndex == 3001) {
      StructResponse structResponse = new StructResponse(data);
      // The three leading shorts are skipped; the fourth gives the entry count.
      structResponse.readShort();
      structResponse.readShort();
      structResponse.readShort();
      int count = structResponse.readShort();
      for (int i = 0; i < count; i++) {
        MainScreenStockVo stockVo = new MainScreenStockVo(getActivity());
        // Entry fields are read in a fixed order: code, a skipped string, decl, a skipped byte,
        // zs, a skipped int, zxData, two skipped ints, then cje; changing any read misaligns every
        // later field.
        String code = structResponse.readString();
        structResponse.readString();
        int decl = structResponse.readByte();
        structResponse.readByte();
        int zs = structResponse.readInt();
        structResponse.readInt();
        int zxData = structResponse.readInt();
        structResponse.readInt();
        structResponse.readInt();
        int cje = structResponse.readInt();
        stockVo.setStockCode(code);
        // The name is taken from mStockVos by index, not from the reply, so reply entries must
        // follow request order; a count above the list size makes Vector.get throw
        // ArrayIndexOutOfBoundsException.
        stockVo.setStockName(this.mStockVos.get(i).getName());
        stockVo.setDecl(decl);
        stockVo.setZs(zs);
        stockVo.setZxData(zxData);
        stockVo.setCje(cje);
        // Entry 0 goes to the left board and every later entry overwrites the right board, so with
        // more than two entries the last one is shown.
        if (i == 0) {
          this.mLeftIndex.setData(stockVo);
        } else {
          this.mRightIndex.setData(stockVo);
        }
      }
    }
  }
  
  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    init();
    RmsAdapter adapter = RmsAdapter.get();
    // Each stored value is copied into the shared Globe fields, which onResume reads again.
    Globe.mainLeftCode = adapter.getString("LEFT_INDEX_CODE");
    adapter.close();
    Globe.mainLeftName = adapter.getString("LEFT_INDEX_NAME");
    adapter.close();
    Globe.mainLeftType = adapter.getInt("LEFT_INDEX_TYPE");
    adapter.close();
    Globe.mainRightCode = adapter.getString("RIGHT_INDEX_CODE");
    adapter.close();
    Globe.mainRightName = adapter.getString("RIGHT_INDEX_NAME");
    adapter.close();
    Globe.mainRightType = adapter.getInt("RIGHT_INDEX_TYPE");
    adapter.close();
    // An empty or null stored left code restores the default left index with type 0; the name is
    // replaced as well, so a stored name without a code is dropped.
    if (TextUtils.isEmpty(Globe.mainLeftCode)) {
      Globe.mainLeftCode = "SH000001";
      Globe.mainLeftName = "上证综指";
      Globe.mainLeftType = 0;
    }
    // The right index gets the same fallback, independently of the left one.
    if (TextUtils.isEmpty(Globe.mainRightCode)) {
      Globe.mainRightCode = "SZ399001";
      Globe.mainRightName = "深证成指";
      Globe.mainRightType = 0;
    }
    // The lists are built left first, right second; onResume updates them in place only while each
    // holds exactly two entries.
    this.mRequestCodes = new Vector<>();
    this.mRequestCodes.add(Globe.mainLeftCode);
    this.mRequestCodes.add(Globe.mainRightCode);
    this.mStockVos = new Vector<>();
    this.mStockVos.add(new StockVo(Globe.mainLeftName, Globe.mainLeftCode, Globe.mainLeftType, false));
    this.mStockVos.add(new StockVo(Globe.mainRightName, Globe.mainRightCode, Globe.mainRightType, false));
  }
  
  @Override
  public void onClick(View view) {
    // Both index boards open MinuteScreen with their StockVo under the key "stock_vo"; clicks on
    // any other view do nothing.
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.index_left: {
        Bundle bundle = new Bundle();
        bundle.putParcelable("stock_vo", this.mStockVos.get(0));
        intent.putExtras(bundle);
        intent.setClass(getActivity(), MinuteScreen.class);
        startActivity(intent);
        break;
      }
      case R.id.index_right: {
        Bundle bundle = new Bundle();
        bundle.putParcelable("stock_vo", this.mStockVos.get(1));
        intent.putExtras(bundle);
        intent.setClass(getActivity(), MinuteScreen.class);
        startActivity(intent);
        break;
      }
      default:
        break;
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    super.onCreateView(inflater, container, bundle);
    // The boards are looked up by the same ids onClick switches on, and this fragment is set as
    // their click listener.
    View view = inflater.inflate(R.layout.two_index_board, container, false);
    this.mLeftIndex = ((IndexBoard) view.findViewById(R.id.index_left));
    this.mRightIndex = ((IndexBoard) view.findViewById(R.id.index_right));
    this.mLeftIndex.setOnClickListener(this);
    this.mRightIndex.setOnClickListener(this);
    return view;
  }
  
  @Override
  public void onPause() {
    super.onPause();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Picks up index choices changed in Globe while the fragment was away; the null and size
    // checks skip this when the lists are not yet built.
    if ((this.mRequestCodes != null) && (this.mRequestCodes.size() == 2)) {
      this.mRequestCodes.set(0, Globe.mainLeftCode);
      this.mRequestCodes.set(1, Globe.mainRightCode);
    }
    if ((this.mStockVos != null) && (this.mStockVos.size() == 2)) {
      this.mStockVos.set(0, new StockVo(Globe.mainLeftName, Globe.mainLeftCode, Globe.mainLeftType, false));
      this.mStockVos.set(1, new StockVo(Globe.mainRightName, Globe.mainRightCode, Globe.mainRightType, false));
    }
    // A fresh request is sent on every resume.
    requestIndex();
  }
  
  @Override
  public void requestDataAfterShow() {
    // Sends the same request as onResume.
    requestIndex();
  }
}
