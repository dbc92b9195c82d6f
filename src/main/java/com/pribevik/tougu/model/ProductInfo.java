package com.pribevik.tougu.model;

import java.io.Serializable;

/**
 * An adviser product as the server sends it (fields keep the server's names): name, picture,
 * description text or page, risk level name and value, and how many clients signed it.
 */
public class ProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String PROD_NAME;
    private String PROD_PICTURE;
    private String PROD_DESC;
    private String PROD_DESC_URL;
    private String PROD_LEVEL_ID;
    private String PROD_LEVEL_VALUE;
    private String signcount;

    public String getPROD_NAME() {
        return PROD_NAME;
    }

    public String getPROD_PICTURE() {
        return PROD_PICTURE;
    }

    public String getPROD_DESC() {
        return PROD_DESC;
    }

    public String getPROD_DESC_URL() {
        return PROD_DESC_URL;
    }

    public String getPROD_LEVEL_ID() {
        return PROD_LEVEL_ID;
    }

    public String getPROD_LEVEL_VALUE() {
        return PROD_LEVEL_VALUE;
    }

    public String getSigncount() {
        return signcount;
    }
}
