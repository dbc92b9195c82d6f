package com.pribevik.tougu.view;

import com.daltaria.customer.im.tree.model.ChatRecord;

import java.util.List;

/**
 * What the presenter asks of IMChatHistoryActivity. The methods keep the short names the
 * screen's hidden code
 * gives them.
 */
public interface IMChatHistoryView {
    void a(CharSequence title);
    void a(List<ChatRecord> messageList, String emptyMessage);
    void b(String message);
    void f();
    void g();
    void h();
    void i();
}
