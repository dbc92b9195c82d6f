package com.pribevik.tougu.view;

import android.content.Intent;
import com.pribevik.tougu.model.CombinationInfo;

import java.util.List;

/**
 * What the presenter asks of CombinationListActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface CombinationListView {
    void a(Intent intent, int requestCode);
    void a(List<CombinationInfo> infoList);
    void b(String message);
    void b(List<CombinationInfo> infoList);
    void b(boolean tint);
    void f();
    void g();
    void h();
    boolean i();
    void j();
    void k();
    void l();
}
