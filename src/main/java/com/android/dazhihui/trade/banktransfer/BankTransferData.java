package com.android.dazhihui.trade.banktransfer;

import com.android.dazhihui.trade.banktransfer.model.AccountInfo;
import com.android.dazhihui.trade.banktransfer.model.NonThreePartyBankModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts of the bank transfer screens for the trade session: the third-party depository bank
 * accounts, the other (non depository) bank cards, and the transfer mode (1 cards may be added
 * here, 2 transfers to other banks go through the stock-connect service).
 */
public class BankTransferData {
    public static List<AccountInfo> bankAccounts = new ArrayList<AccountInfo>();
    public static List<NonThreePartyBankModel> thirdPartyBanks = new ArrayList<NonThreePartyBankModel>();
    public static int transferMode;
}
