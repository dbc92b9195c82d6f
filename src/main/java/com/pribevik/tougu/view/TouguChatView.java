package com.pribevik.tougu.view;

import android.content.Intent;
import com.daltaria.customer.im.tree.model.ChatRecord;

import java.util.List;

/**
 * What the presenter asks of TouguChatActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface TouguChatView {
    void l();
    void j();
    void h();
    void m();
    void c(int title);
    void b(String remark);
    void c(String remark);
    void a(List<ChatRecord> records, String type);
    void b(boolean visible);
    void a(List<ChatRecord> records);
    void a(ChatRecord record);
    void a(CharSequence message);
    void a(float distance);
    void c(boolean visible);
    void f();
    void g();
    void i();
    void c(Intent intent);
    void d(String string);
    void d(int value);
}
