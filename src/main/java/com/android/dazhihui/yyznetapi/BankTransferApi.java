package com.android.dazhihui.yyznetapi;

import android.content.Context;

import com.android.dazhihui.trade.banktransfer.model.BankInfo;
import com.android.dazhihui.trade.banktransfer.model.TransferHistoryModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Bank-transfer data through the JSON API (YyzNetApi). Each answer's content carries "list";
 * the callback gets (0, List of BankInfo {code, name} / TransferHistoryModel) or (1, error text).
 * A transfer history page without records comes as (0, null).
 */
public class BankTransferApi {

    public static void requestBankList(Context context, INetworkCallback callback) {
        YyzNetApi.call("requestBankList", rows(BankInfo.class, callback));
    }

    public static void requestProvinces(Context context, String bankCode, INetworkCallback callback) {
        YyzNetApi.call("requestProvinces", rows(BankInfo.class, callback), "bank_code", bankCode);
    }

    public static void requestCities(Context context, String provinceCode, INetworkCallback callback) {
        YyzNetApi.call("requestCities", rows(BankInfo.class, callback), "province_code", provinceCode);
    }

    public static void requestBranches(Context context, String bankCode, String cityCode, INetworkCallback callback) {
        YyzNetApi.call("requestBranches", rows(BankInfo.class, callback), "bank_code", bankCode, "city_code", cityCode);
    }

    /** dateRange is "yyyyMMdd~yyyyMMdd"; pages count from 1. */
    public static void requestTransferHistory(Context context, String clientId, String businAccount, String dateRange,
            int pageSize, int pageNo, INetworkCallback callback) {
        YyzNetApi.call("requestTransferHistory", rows(TransferHistoryModel.class, callback), "client_id", clientId,
                "busin_account", businAccount, "date_range", dateRange, "page_size", String.valueOf(pageSize),
                "page_no", String.valueOf(pageNo));
    }

    /** Turns the content's "list" into model objects (by field name) before the callback sees it. */
    private static INetworkCallback rows(final Class<?> model, final INetworkCallback callback) {
        return new INetworkCallback() {
            @Override
            public void onResult(int what, Object result) {
                if (what == 0) {
                    JSONArray list = result instanceof JSONObject ? ((JSONObject) result).optJSONArray("list") : null;
                    List<?> rows = new Gson().fromJson(list == null ? "[]" : list.toString(),
                            TypeToken.getParameterized(List.class, model).getType());
                    result = rows.isEmpty() && model == TransferHistoryModel.class ? null : rows;
                }
                callback.onResult(what, result);
            }
        };
    }
}
