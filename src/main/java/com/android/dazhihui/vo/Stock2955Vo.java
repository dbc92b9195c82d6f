/*
 * Reads one ranking row from a StructResponse and turns it into the text and colour cells of one
 * table row. decode must run before getData, because getData reads only the fields that decode
 * filled. decode clears the optional scalar fields on every call, but it writes stage,
 * ddx/ddy/ddz, flow and future only when their mask bits are set. getData first picks today's or a
 * longer period's inflow, outflow and amount from childType. It then matches each header by exact
 * name, prefix or suffix and writes only the cells whose header it recognises.
 */
package com.android.dazhihui.vo;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;

/**
 * One row of a 2955 ranking reply. decode reads the row in wire order: code, name, decimals, type,
 * close, open, latest, high, low, amount, a plate id for request 105, then one optional block per
 * set bit of the echoed field mask (bit 0 volume ... bit 15 margin flag). getData fills the cells
 * of a table row by header name; columns it does not know keep what the caller put there.
 */
public class Stock2955Vo {
    public int type;
    /** Plate id of a 105 (plate) row, used as the row id of the table. */
    public int cfg;
    public boolean isLoanable;

    private String code;
    private String name;
    private int decl;
    private int close, open, price, high, low, amount;
    private int curVol, vol;
    private int volRatio, turnover, speed, weibi, mark;
    private int outVol, inVol;
    private int[] stage = new int[4];
    private int ddx, ddy, ddz;
    private long[] flow = new long[8];
    private int[] future = new int[4];

    /**
     * The blocks have no length prefix, so mask must equal the mask the server used: a wrong bit
     * shifts every later read. Blocks whose values are not kept are still read, so the cursor
     * stays aligned.
     */
    public void decode(StructResponse sr, int reqId, int mask) {
        code = sr.readString();
        name = sr.readString();
        decl = sr.readByte();
        type = sr.readByte();
        close = sr.readInt();
        open = sr.readInt();
        price = sr.readInt();
        high = sr.readInt();
        low = sr.readInt();
        amount = sr.readInt();
        // The plate id short exists only in replies to request 105; any other request leaves cfg
        // at 0.
        cfg = reqId == 105 ? sr.readShort() : 0;
        // When an object is reused and a bit is clear, the previous row's values do not show
        // through; stage, ddx/ddy/ddz, flow and future are not cleared here.
        curVol = vol = volRatio = turnover = speed = weibi = mark = outVol = inVol = 0;
        isLoanable = false;
        if ((mask & 0x0001) != 0) {
            curVol = sr.readShort();
            vol = sr.readInt();
        }
        if ((mask & 0x0002) != 0) {
            // Bits 1 and 2 each carry one short, which is read and dropped.
            sr.readShort();
        }
        if ((mask & 0x0004) != 0) {
            sr.readShort();
        }
        if ((mask & 0x0008) != 0) {
            volRatio = sr.readShort();
        }
        if ((mask & 0x0010) != 0) {
            turnover = sr.readShort();
        }
        if ((mask & 0x0020) != 0) {
            // Speed and order ratio can be negative, so they use the signed reads.
            speed = sr.readShortWithSign();
        }
        if ((mask & 0x0040) != 0) {
            weibi = sr.readShortWithSign();
        }
        if ((mask & 0x0080) != 0) {
            mark = sr.readByte();
        }
        if ((mask & 0x0100) != 0) {
            outVol = sr.readIntWithSign();
            inVol = sr.readIntWithSign();
        }
        if ((mask & 0x0200) != 0) {
            // Bit 9 carries two ints, which are read and dropped.
            sr.readInt();
            sr.readInt();
        }
        if ((mask & 0x0400) != 0) {
            // rise and turnover over the list's stage, then over the longer stage
            stage[0] = sr.readIntWithSign();
            stage[1] = sr.readInt();
            stage[2] = sr.readIntWithSign();
            stage[3] = sr.readInt();
        }
        if ((mask & 0x0800) != 0) {
            ddx = sr.readShortWithSign();
            ddy = sr.readShortWithSign();
            ddz = sr.readIntWithSign();
            // After DDX/DDY/DDZ the block holds two signed ints and two bytes that are consumed
            // but not stored.
            sr.readIntWithSign();
            sr.readIntWithSign();
            sr.readByte();
            sr.readByte();
        }
        if ((mask & 0x1000) != 0) {
            // inflow, outflow of today; inflow, outflow, amount of the two longer periods
            for (int i = 0; i < 8; i++) {
                flow[i] = Drawer.parseLongWithSign(sr.readInt());
            }
        }
        if ((mask & 0x2000) != 0) {
            // previous open interest, previous settlement, open interest, settlement
            for (int i = 0; i < 4; i++) {
                future[i] = sr.readInt();
            }
        }
        if ((mask & 0x4000) != 0) {
            // Bit 14 carries six shorts, read only to keep alignment.
            for (int i = 0; i < 6; i++) {
                sr.readShort();
            }
        }
        if ((mask & 0x8000) != 0) {
            // Only the lowest bit of the flag byte counts.
            isLoanable = (sr.readByte() & 0x01) == 1;
        }
    }

    /**
     * Returns null, "-" and "--" unchanged, so placeholders get no sign; for example "1.23"
     * becomes "1.23%".
     */
    private static String percent(String s) {
        return s == null || s.trim().equals("-") || s.trim().equals("--") ? s : s + "%";
    }

    /**
     * childType picks the period of the fund-flow and stage columns: 0 today, 1 and 2 the two
     * longer periods of the reply. Headers "N日涨幅" and "N日换手" are the stage block's columns, the
     * first of each name its first stage, the second its longer one.
     */
    public void getData(String[] headers, String[] data, int[] colors, int childType) {
        // Any out-of-range childType, for example 5 or -1, falls back to today (0).
        int c = childType < 0 || childType > 2 ? 0 : childType;
        // These step by 2: the first "日涨幅" header reads stage[0], the second stage[2]; the first
        // "日换手" header reads stage[1], the second stage[3]; a third header of either kind is left
        // unchanged.
        int stageRise = 0, stageTurnover = 1;
        int color = Drawer.getColor(price, close);
        // For c 1 or 2, the inflow, outflow and amount sit at c*3-1, c*3 and c*3+1: c=1 gives
        // 2,3,4 and c=2 gives 5,6,7.
        long in = c == 0 ? flow[0] : flow[c * 3 - 1];
        long out = c == 0 ? flow[1] : flow[c * 3];
        // Today's amount comes from the base amount field, not from the flow array.
        long amt = c == 0 ? Drawer.parseLong(amount) : flow[c * 3 + 1];
        long net = in - out;
        // The loop stops at the shorter of headers and data; colors must be at least that long.
        for (int i = 0; i < headers.length && i < data.length; i++) {
            // A null header becomes "", which matches no branch, so that cell keeps the caller's
            // value.
            String h = headers[i] == null ? "" : headers[i].trim();
            // Any header ending in "名称" gets the name; a mark of 1 switches its colour.
            if (h.equals("名称") || h.endsWith("名称")) {
                data[i] = name;
                colors[i] = mark == 1 ? -1 : -25600;
            } else if (h.equals("代码")) {
                data[i] = code;
                colors[i] = -256;
            } else if (h.equals("最新") || h.equals("最新价") || h.equals("现价")) {
                data[i] = Drawer.formatPrice(price, decl);
                colors[i] = color;
            } else if (h.equals("涨幅") || h.equals("涨跌幅")) {
                if (c == 0) {
                    data[i] = Drawer.formatRate4(price, close);
                    colors[i] = color;
                } else {
                    // The stage rise is shifted by 10000 and formatted against a base of 10000, so
                    // a stored 250 is handled like 10250 against 10000; c=1 reads stage[0], c=2
                    // stage[2].
                    data[i] = percent(Drawer.formatRate4(stage[c * 2 - 2] + 10000, 10000));
                    colors[i] = Drawer.getColor(stage[c * 2 - 2] + 10000, 10000);
                }
            } else if (h.equals("涨跌")) {
                data[i] = Drawer.formatDelta2(price, close, decl);
                colors[i] = color;
            } else if (h.equals("昨收")) {
                data[i] = Drawer.formatPrice(close, decl);
                colors[i] = -1;
            } else if (h.equals("今开") || h.equals("开盘")) {
                data[i] = Drawer.formatPrice(open, decl);
                colors[i] = Drawer.getColor(open, close);
            } else if (h.equals("最高")) {
                data[i] = Drawer.formatPrice(high, decl);
                colors[i] = Drawer.getColor(high, close);
            } else if (h.equals("最低")) {
                data[i] = Drawer.formatPrice(low, decl);
                colors[i] = Drawer.getColor(low, close);
            } else if (h.equals("振幅")) {
                // Amplitude is the high-low range divided by the previous close.
                data[i] = Drawer.formatPercent2(high - low, close);
                colors[i] = -1;
            } else if (h.equals("总手") || h.equals("成交量") || h.equals("总量")) {
                data[i] = Functions.formatNumString(Drawer.parseLong(vol));
                colors[i] = -256;
            } else if (h.equals("现手")) {
                data[i] = String.valueOf(curVol);
                colors[i] = -256;
            } else if (h.equals("总金额") || h.equals("成交额") || h.equals("总额") || h.equals("金额")) {
                // Both today's amount and the flow amounts are scaled by 10000 before formatting.
                data[i] = Functions.formatNumString(amt * 10000L);
                colors[i] = -16711681;
            } else if (h.equals("量比")) {
                data[i] = Drawer.formatPrice(volRatio, 2);
                colors[i] = -1;
            } else if (h.equals("换手") || h.equals("换手率")) {
                // Today uses the turnover field; c=1 uses stage[1] and c=2 stage[3].
                data[i] = c == 0 ? percent(Drawer.formatRateHuge1000_2(turnover))
                        : percent(Drawer.formatRate4(stage[c * 2 - 1] + 10000, 10000));
                colors[i] = -16711681;
            } else if (h.equals("涨速") || h.startsWith("5分钟")) {
                data[i] = Drawer.formatIncreasedRate(speed, Drawer.formatPrice(price, decl));
                colors[i] = Drawer.getColor(speed + 10000, 10000);
            } else if (h.equals("委比")) {
                // The order ratio arrives in hundredths: -1234 shows as -12.34.
                data[i] = Drawer.formatNumberWithDecimal(weibi / 100f, 2);
                colors[i] = Drawer.getColor(weibi);
            } else if (h.equals("外盘")) {
                data[i] = Drawer.formatRateHuge1000_2(outVol);
                colors[i] = -256;
            } else if (h.equals("内盘")) {
                data[i] = Drawer.formatRateHuge1000_2(inVol);
                colors[i] = -1;
            } else if (h.endsWith("日涨幅") && stageRise < 4) {
                data[i] = Drawer.formatRate4(stage[stageRise] + 10000, 10000);
                colors[i] = Drawer.getColor(stage[stageRise] + 10000, 10000);
                stageRise += 2;
            } else if (h.endsWith("日换手") && stageTurnover < 4) {
                data[i] = percent(Drawer.formatRateHuge1000_2(stage[stageTurnover]));
                colors[i] = -16711681;
                stageTurnover += 2;
            } else if (h.equals("DDX") || h.equals("DDY") || h.equals("DDZ")) {
                // The header name selects which of the three values is shown, with 3 decimals.
                data[i] = Drawer.formatLeve2Price(h.equals("DDX") ? ddx : h.equals("DDY") ? ddy : ddz, 3);
                colors[i] = -4144960;
            } else if (h.equals("主力净流入") || h.equals("净流入") || h.equals("资金净流入")) {
                data[i] = Functions.formatNumString2(net);
                colors[i] = Drawer.getColor(net);
            } else if (h.equals("净占比") || h.equals("净流入占比")) {
                // The ratio uses the absolute net value, so the sign shows only through the
                // colour.
                data[i] = Drawer.formatPercent(Math.abs(net), amt);
                colors[i] = Drawer.getColor(net);
            } else if (h.equals("流入") || h.equals("资金流入")) {
                data[i] = Functions.formatNumString2(in);
                colors[i] = -65536;
            } else if (h.equals("流出") || h.equals("资金流出")) {
                data[i] = Functions.formatNumString2(out);
                colors[i] = -16711936;
            } else if (h.equals("持仓量") || h.equals("持仓")) {
                // future[2] is the current open interest.
                data[i] = Functions.formatNumString(String.valueOf(future[2]));
                colors[i] = -256;
            } else if (h.equals("日增仓") || h.equals("增仓")) {
                // The day's change is current minus previous open interest: 1200 - 1000 gives 200.
                data[i] = Drawer.format(future[2] - future[0], 0);
                colors[i] = -1;
            } else if (h.equals("结算") || h.equals("结算价")) {
                data[i] = Drawer.formatPrice(future[3], decl);
                // Settlement is coloured against the previous settlement, not against the close.
                colors[i] = Drawer.getColor(future[3], future[1]);
            } else if (h.equals("昨结") || h.equals("昨结算")) {
                data[i] = Drawer.formatPrice(future[1], decl);
                colors[i] = -1;
            }
        }
    }
}
