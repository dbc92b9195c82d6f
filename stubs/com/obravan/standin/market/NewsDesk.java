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
    /** Questions asked: id, analyst id, analyst name, device, text. */
    private final List<String[]> questions = new ArrayList<>();
    private final MarketDay market;

    NewsDesk(MarketDay market, Path stockNewsFile) {
        this.market = market;
        try {
            for (String line : Files.readAllLines(stockNewsFile, StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) stockNews.add(line.split(",", 6));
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

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
