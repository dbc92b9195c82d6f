package com.android.dazhihui.view.addrselector.model;

import java.util.ArrayList;

/**
 * A province of the branch picker: its index letter ("*" when it shares the letter of the one
 * listed before it), its name and the branches loaded for it.
 */
public class Province {
    private final int id;
    private final String initial;
    private final String name;
    private final ArrayList<Branch> branches = new ArrayList<Branch>();

    public Province(int id, String initial, String name) {
        this.id = id;
        this.initial = initial;
        this.name = name;
    }

    public String getInitial() {
        return initial;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Branch> getBranches() {
        return branches;
    }

    public void addBranch(Branch branch) {
        branches.add(branch);
    }
}
