package com.android.dazhihui.trade.n.data;

/** One entry of a trade menu read from the assets menu XML: its name and its icon source. */
public class TradeMenuItem {

    private String menuName;
    private String source;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
