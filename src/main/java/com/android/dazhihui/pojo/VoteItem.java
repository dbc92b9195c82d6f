package com.android.dazhihui.pojo;

/**
 * One proposal of a Hong Kong connect vote: its proposal code (name, 6020), group code (1208:
 * blank/N/0 ungrouped, "Y" + n a cumulative group), allowed options (1382, e.g. "YYN" for
 * approve/oppose/abstain), votes per share (6177), and the votes the user enters. Proposals the
 * user adds by hand are editable.
 */
public class VoteItem {
    public String name;
    public String groupCode;
    public String options;
    public String count;
    public String approveVotes;
    public String opposeVotes;
    public String abstainVotes;
    public boolean editable;
}
