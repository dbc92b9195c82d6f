package com.pribevik.tougu.model;

import java.io.Serializable;

/**
 * One choice in a product's pay-way or service-term grid: its label and whether it is selected.
 */
public class PriceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
