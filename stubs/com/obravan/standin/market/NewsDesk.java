/*
 * Stand-in: the JSON news service behind record 3005 of the app's quote server, used by
 * QuoteServer. The request payload is one marker byte then a JSON array whose first object has a
 * "header" (service id) and a "data" part, as the app writes them (FreeStockFragment.sendJsonRequest,
 * NewsListRight, GoldTimeAsk.wrapAskData); the reply is one byte 2 then a JSON array
 * [{"header":{"error","next","service"},"data":[...]}], as the app reads it
 * (FreeStockFragment.updateMyStockNews, GoldTimeAsk.parseReceiveData).
 *
 * Services kept here:
 *   100  watch-list news: data.stocks (codes joined by ",") and data.page; the stock news of
 *        stock-news.csv beside this file (invented) whose code is asked, newest first, PAGE rows a
 *        page; "next" names the following page, "" on the last.
 *   102  ask an analyst, data.type 1: the question (data.content to the analyst data.ruid / uname,
 *        from data.mac) is kept; error "0" and the question's id and position in the analyst's
 *        queue as the row; an empty question gets error "1".
 *   111  topics and comments on stocks (PostTopicScreen, CommentListScreen), by data.type:
 *        2 a new topic on data.stock (data.content, by data.nick or data.user); 3 a comment on the
 *        topic data.opid; 4 a like of it; 1 page data.page of the topic data.opid: on page 1 the
 *        topic itself first, then its comments, PAGE rows a page. An empty text or an unknown
 *        topic gets error "1". The topics start from stock-topics.csv beside this file (invented).
 * Any other service (or type) gets error "1" and no rows.
 */
package com.obravan.standin.market;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NewsDesk {

    static final int PAGE = 10;

    /** id, code, otime, source, title, url; newest first. */
    private final List<String[]> stockNews = new ArrayList<>();
    /** Topics: id, stock, author, text, likes, then the comments as author + "\n" + text. */
    private final List<List<String>> topics = new ArrayList<>();
    /** Questions asked: id, analyst id, analyst name, device, text. */
    private final List<String[]> questions = new ArrayList<>();
    private final MarketDay market;

    NewsDesk(MarketDay market, Path stockNewsFile) {
        this.market = market;
        try {
            for (String line : Files.readAllLines(stockNewsFile, StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) stockNews.add(line.split(",", 6));
            }
            for (String line : Files.readAllLines(stockNewsFile.resolveSibling("stock-topics.csv"), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) topics.add(new ArrayList<>(Arrays.asList(line.split(",", 5))));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        stockNews.sort((a, b) -> b[2].compareTo(a[2]));
    }

    /** The questions asked so far: id, analyst id, analyst name, device, text. */
    public synchronized List<String[]> questions() {
        return new ArrayList<>(questions);
    }

    /** The 3005 reply for the request payload. */
    synchronized byte[] answer(byte[] payload) {
        String text = new String(payload, 1, payload.length - 1, StandardCharsets.UTF_8);
        JsonObject request = JsonParser.parseString(text).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
        String service = request.getAsJsonObject("header").get("service").getAsString();
        JsonObject header = new JsonObject();
        header.addProperty("error", "0");
        header.addProperty("prev", "");
        header.addProperty("next", "");
        header.addProperty("service", service);
        header.addProperty("type", data.has("type") ? data.get("type").getAsString() : "0");
        JsonArray rows = new JsonArray();
        switch (service) {
            case "100":
                stockNews(data, header, rows);
                break;
            case "102":
                if (!"1".equals(text(data, "type")) || text(data, "content").trim().isEmpty()) {
                    header.addProperty("error", "1");
                    break;
                }
                String[] q = {String.valueOf(questions.size() + 1), text(data, "ruid"), text(data, "uname"),
                        text(data, "mac"), text(data, "content")};
                questions.add(q);
                JsonObject row = new JsonObject();
                row.addProperty("id", q[0]);
                row.addProperty("queue", questions.stream().filter(x -> x[1].equals(q[1])).count());
                rows.add(row);
                break;
            case "111":
                topics(data, header, rows);
                break;
            default:
                header.addProperty("error", "1");
        }
        JsonObject reply = new JsonObject();
        reply.add("header", header);
        reply.add("data", rows);
        JsonArray all = new JsonArray();
        all.add(reply);
        byte[] json = all.toString().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[json.length + 1];
        out[0] = 2;
        System.arraycopy(json, 0, out, 1, json.length);
        return out;
    }

    private void stockNews(JsonObject data, JsonObject header, JsonArray rows) {
        List<String> codes = Arrays.asList(text(data, "stocks").split(","));
        int page = Math.max(1, Integer.parseInt(text(data, "page").isEmpty() ? "1" : text(data, "page")));
        List<String[]> hits = new ArrayList<>();
        for (String[] n : stockNews) if (codes.contains(n[1])) hits.add(n);
        int from = (page - 1) * PAGE;
        for (int i = from; i < Math.min(hits.size(), from + PAGE); i++) {
            String[] n = hits.get(i);
            MarketDay.Quote q = market.get(n[1]);
            JsonObject row = new JsonObject();
            row.addProperty("id", n[0]);
            row.addProperty("stockcode", n[1]);
            row.addProperty("stockname", q != null ? q.name : n[1]);
            row.addProperty("otime", n[2]);
            row.addProperty("source", n[3]);
            row.addProperty("title", n[4]);
            row.addProperty("url", n[5]);
            row.addProperty("type", "0");
            rows.add(row);
        }
        if (from + PAGE < hits.size()) header.addProperty("next", String.valueOf(page + 1));
    }

    /** The topics kept so far: id, stock, author, text, likes, then its comments (author, newline, text). */
    public synchronized List<List<String>> topics() {
        List<List<String>> out = new ArrayList<>();
        for (List<String> t : topics) out.add(new ArrayList<>(t));
        return out;
    }

    private void topics(JsonObject data, JsonObject header, JsonArray rows) {
        String type = text(data, "type");
        String content = text(data, "content").trim();
        String author = text(data, "nick").isEmpty() ? text(data, "user") : text(data, "nick");
        List<String> topic = null;
        for (List<String> t : topics) if (t.get(0).equals(text(data, "opid"))) topic = t;
        if ("2".equals(type) && !content.isEmpty()) {
            topics.add(new ArrayList<>(Arrays.asList(String.valueOf(topics.size() + 1), text(data, "stock"), author, content, "0")));
        } else if ("3".equals(type) && topic != null && !content.isEmpty()) {
            topic.add(author + "\n" + content);
        } else if ("4".equals(type) && topic != null) {
            topic.set(4, String.valueOf(Integer.parseInt(topic.get(4)) + 1));
        } else if ("1".equals(type) && topic != null) {
            List<String[]> all = new ArrayList<>();
            all.add(new String[] {topic.get(0), topic.get(2), topic.get(3)});
            for (int i = 5; i < topic.size(); i++) {
                String[] c = topic.get(i).split("\n", 2);
                all.add(new String[] {topic.get(0) + "-" + (i - 4), c[0], c[1]});
            }
            int page = Math.max(1, Integer.parseInt(text(data, "page").isEmpty() ? "1" : text(data, "page")));
            for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("id", all.get(i)[0]);
                row.addProperty("ip", all.get(i)[1]);
                row.addProperty("content", all.get(i)[2]);
                row.addProperty("ctime", String.format("%04d-%02d-%02d %02d:%02d:00", market.year, market.month, market.day, market.hour, market.minute));
                rows.add(row);
            }
            if (page * PAGE < all.size()) header.addProperty("next", String.valueOf(page + 1));
        } else {
            header.addProperty("error", "1");
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
