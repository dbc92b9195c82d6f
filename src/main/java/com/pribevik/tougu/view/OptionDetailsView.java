package com.pribevik.tougu.view;

import android.content.Intent;
import com.pribevik.tougu.model.CommentInfo;
import com.pribevik.tougu.model.TouguTopicInfo;

import java.util.List;

/**
 * What the presenter asks of OptionDetailsActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface OptionDetailsView {
    void a(TouguTopicInfo topic, int state);
    void a(CharSequence title);
    void a(List<CommentInfo> commentList);
    void b(String message);
    void b(List<CommentInfo> commentList);
    void b(boolean tint);
    void c(int state);
    void c(Intent intent);
    void d(Intent intent);
    void f();
    void g();
    void h();
    void i();
    void j();
    boolean k();
    void l();
}
