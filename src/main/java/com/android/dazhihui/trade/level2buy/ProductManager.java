package com.android.dazhihui.trade.level2buy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Level-2 products on sale, shared by the purchase screens: name, price, usage length (days)
 * and product id, from the product query (PROD_NAME, PRICE, USE_LENGTH, PRO_ID).
 */
public class ProductManager {

    public static class Product {
        public String name;
        public String price;
        public String useLength;
        public String proId;
    }

    private static ProductManager instance;
    private final List<Product> products = new ArrayList<Product>();

    public static synchronized ProductManager getInstance() {
        if (instance == null) {
            instance = new ProductManager();
        }
        return instance;
    }

    /** Replaces the products with those of the reply; null keeps none. */
    public void setProducts(JSONArray array) {
        products.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            Product p = new Product();
            p.name = o.optString("PROD_NAME");
            p.price = o.optString("PRICE");
            p.useLength = o.optString("USE_LENGTH");
            p.proId = o.optString("PRO_ID");
            products.add(p);
        }
    }

    public List<Product> getProducts() {
        return products;
    }
}
