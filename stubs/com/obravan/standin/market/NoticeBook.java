/*
 * Stand-in: the public-message part of the app's dispatch/quote server, used by QuoteServer for the
 * 3001 records 101, 102, 317, 318, 500 and 512. It holds the public notices (notices.csv beside
 * this file, invented, and those posted while it runs) and, per device id, the newest notice the
 * device has been told of and the push kinds it asked for. Layouts as the app writes them
 * (WindowsManager / WarningService sendSetPublicHeart, sendPublicHeart, sendHttpHeart,
 * sendWarnMessNum, send512PushRequest, BootstrapManager.sendLotteryPush3001Data) and reads them
 * (WindowsManager.httpCompleted_Later, parse317Packege, parse512Packege; push 310).
 *   101  public messages on (count 3) or off (1): result 0 when on, 1 when off.
 *   102  the newest notice id the app knows: result 0 and the newest id held (1 when none is held);
 *        notices newer than the device knew are queued as a 310 push (flag 3).
 *   317  per item (type, last id, version): the type-2 (public) notices newer than the id.
 *   318  the count of notices the device has not been told of.
 *   500  push kinds asked for: result 0, or 1 with a message for a kind not kept here.
 *   512  the device's next queued push message (JSON), "{}" when none is queued.
 * Also the current notice, the newest one posted while it runs (the file holds those published
 * before), for the init reply (1000), and the newest notice's page for 2954 (SettingScreen,
 * InitScreen): a WML card titled 系统公告 whose text starts with that heading (SettingScreen cuts the
 * card title off the front of the text), then the notice's title and its content (the "content" of
 * its page on the content stand-in, tags dropped), each on a line of its own.
 */
package com.obravan.standin.market;

import com.obravan.standin.content.ContentServer;
import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeBook {

    /** id, title, url; oldest first. */
    private final List<String[]> notices = new ArrayList<>();
    /** Device id -> newest notice id the device was told of. */
    private final Map<String, Integer> told = new HashMap<>();
    /** Device id -> queued 512 messages. */
    private final Map<String, ArrayDeque<String>> messages = new HashMap<>();
    private final List<String[]> pending = new ArrayList<>();
    /** The heading of the notice page (2954), the name of the settings row that asks for it. */
    private static final String HEADING = "系统公告";
    /** The newest id the file holds. */
    private final int published;

    NoticeBook(Path file) {
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) notices.add(line.split(",", 3));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        published = newest();
    }

    /** The title of the newest notice posted while this runs, "" when none was. */
    synchronized String current() {
        return newest() > published ? notices.get(notices.size() - 1)[1] : "";
    }

    /** 2954: u16 0, the newest notice as a WML card (see above); null when none is held. */
    synchronized byte[] page() {
        if (notices.isEmpty()) return null;
        String[] n = notices.get(notices.size() - 1);
        String content = "";
        try {
            Path page = ContentServer.defaultRoot().resolve(java.net.URI.create(n[2]).getPath().replaceFirst("^/", ""));
            content = new JSONObject(new String(Files.readAllBytes(page), StandardCharsets.UTF_8))
                    .getString("content").replaceAll("<[^>]*>", "");
        } catch (IOException | JSONException | IllegalArgumentException e) {
            // no page: the title alone
        }
        return new Out().u16(0).str("<wml><card title=\"" + HEADING + "\"><p>" + HEADING + "<br/>" + n[1] + "<br/>" + content
                + "</p></card></wml>").bytes();
    }

    /** Publishes a notice; its id. */
    public synchronized int post(String title, String url) {
        int id = newest() + 1;
        notices.add(new String[] {String.valueOf(id), title, url});
        return id;
    }

    /** Queues a push message (512's JSON) for a device. */
    public synchronized void queueMessage(String deviceId, String json) {
        messages.computeIfAbsent(deviceId, k -> new ArrayDeque<>()).add(json);
    }

    private int newest() {
        return notices.isEmpty() ? 0 : Integer.parseInt(notices.get(notices.size() - 1)[0]);
    }

    private List<String[]> after(int id) {
        List<String[]> out = new ArrayList<>();
        for (String[] n : notices) if (Integer.parseInt(n[0]) > id) out.add(n);
        return out;
    }

    /** The reply body of a 3001 sub-record (after its header), or null for records not kept here. */
    synchronized byte[] answer(int inner, In in) throws EOFException {
        if (inner < 101 || inner > 102 && inner != 317 && inner != 318 && inner != 500 && inner != 512) return null;
        String[] head = new String[5];
        for (int i = 0; i < 5; i++) head[i] = in.str();
        in.u8();
        in.str();
        String device = head[4];
        switch (inner) {
            case 101: {
                boolean on = in.u16() == 3;
                if (on) told.putIfAbsent(device, newest());
                else told.remove(device);
                return new Out().u8(on ? 0 : 1).bytes();
            }
            case 102: {
                int known = in.i32();
                if (notices.isEmpty()) return new Out().u8(1).bytes();
                Integer before = told.put(device, newest());
                pending.addAll(after(Math.max(known, before != null ? before : known > 0 ? known : newest())));
                return new Out().u8(0).i32(newest()).bytes();
            }
            case 317: {
                List<String[]> found = new ArrayList<>();
                for (int i = in.u16(); i > 0; i--) {
                    int type = in.u8();
                    int last = in.i32();
                    in.u8();
                    if (type == 2) found.addAll(after(last));
                }
                Out o = new Out().u8(0).u16(found.size());
                for (String[] n : found) {
                    o.u8(2).u8(0).i32(Integer.parseInt(n[0])).str("").str("").str(n[2]).str(n[1]);
                }
                return o.bytes();
            }
            case 318:
                return new Out().u8(0).u8(0).u8(after(told.getOrDefault(device, 0)).size()).bytes();
            case 500: {
                in.str();
                in.u8();
                for (int i = in.u16(); i > 0; i--) {
                    int kind = in.u16();
                    if (kind != 3) return new Out().u8(1).i32(kind).str("不支持的推送类型" + kind).bytes();
                }
                return new Out().u8(0).bytes();
            }
            default: {
                ArrayDeque<String> queued = messages.get(device);
                String json = queued == null || queued.isEmpty() ? "{}" : queued.poll();
                return new Out().u8(0).str(json).bytes();
            }
        }
    }

    /** The 310 records of the notices queued by 102 replies (without the flag byte), or null. */
    synchronized byte[] pushes() {
        if (pending.isEmpty()) return null;
        Out o = new Out();
        for (String[] n : pending) {
            Out r = new Out().i32(Integer.parseInt(n[0])).u8(0).str(n[2]).str(n[1]);
            o.u16(310).u16(0).u16(r.size()).i32(0).raw(r.bytes());
        }
        pending.clear();
        return o.bytes();
    }
}
