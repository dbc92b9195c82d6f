/*
 * Stand-in: the user-account part of the app's dispatch/quote server, used by QuoteServer for the
 * 2972 user actions, 2948 (phone / user id) and 2908 (tell a friend). It holds the users
 * (user-book.csv beside it: id, name, password, nickname, real name and ID card number if known), the phones they bind, the SMS codes it
 * issues, their personal data and bank cards, and an RSA key pair: the public half goes to the app
 * (2972/125), which sends the MD5 of a password encrypted with it; the book decrypts that to check
 * it. Layouts as the app writes and reads them: BootstrapManager (125, 130 login, 2948),
 * BoundCellphoneScreen (111 SMS code, 129 verify and bind), BoundBankCardScreen (157 personal data,
 * 159 bank card), SettingChildScreen (158, 160), MainStubFragment / HomeMenuFragment (151 token),
 * ToldFriendScreen (2908). Replies: u8 2, u16 action, u16 0, u16 length, then the action's body.
 */
package com.obravan.standin.market;

import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public final class UserBook {

    /** One user: the password is kept as the app sends it, as the MD5 hex of the plain text. */
    static final class User {
        final int id;
        final String name, md5, nick;
        String phone = "", trueName = "", idCard = "";
        int limits;   // the paid rights (limits bits) a test has granted; none else
        final List<String> cards = new ArrayList<>();   // each a JSON object as 160 lists them

        User(int id, String name, String md5, String nick) {
            this.id = id;
            this.name = name;
            this.md5 = md5;
            this.nick = nick;
        }
    }

    private static final int KEY_ID = 1;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();    // phone -> SMS code issued
    private final Map<String, User> installs = new LinkedHashMap<>();   // install id -> user
    private final List<String> told = new ArrayList<>();                // friends' numbers (2908)
    /** The user who signed in last (130): the install that asks 2948 next is taken as theirs. */
    private User signedIn;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keys;

    public UserBook(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            User u = new User(Integer.parseInt(f[0].trim()), f[1].trim(), md5(f[2].trim()), f[3].trim());
            if (f.length > 5) {
                u.trueName = f[4].trim();
                u.idCard = f[5].trim();
            }
            users.put(u.name, u);
        }
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            keys = g.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The data file: system property standin.users.data, else user-book.csv beside this class. */
    public static Path defaultFile() {
        String p = System.getProperty("standin.users.data");
        return p != null ? Paths.get(p)
                : Paths.get(System.getProperty("user.dir"), "stubs", "com", "obravan", "standin", "market", "user-book.csv");
    }

    /** A book over defaultFile(). */
    static UserBook withDefaultData() {
        try {
            return new UserBook(defaultFile());
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The SMS code last issued to the phone (what its owner reads off the phone), or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** The text encrypted with the key the book hands out, as the app's StockEncryptor does it. */
    public byte[] encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, keys.getPublic());
            return c.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone bound to the user, "" when none. */
    public synchronized String phoneOf(String name) {
        User u = users.get(name);
        return u == null ? "" : u.phone;
    }

    /** The friends' numbers the app has told about the app (2908), oldest first. */
    public synchronized List<String> told() {
        return new ArrayList<>(told);
    }

    /** 2972/125: the key the app encrypts passwords with, sent with an init reply. */
    byte[] keyRecord() {
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        return reply(125, new Out().i32(KEY_ID).str(key));
    }

    /** A 2972 record (u8 2, then the inner action); null when the action is not one of the book's. */
    synchronized byte[] answer(byte[] payload) throws EOFException {
        In in = new In(payload);
        if (in.u8() != 2) return null;
        int action = in.u16();
        in.u16();
        in.u16();
        switch (action) {
            case 125: return keyRecord();
            case 130: return login(in);
            case 111: return smsCode(in);
            case 129: return bindPhone(in);
            case 151: return token(in);
            case 157: return bindInfo(in);
            case 158: return info(in);
            case 159: return bindCard(in);
            case 160: return cards(in);
            default: return null;
        }
    }

    /** 2948 (u8 kind: 1 phone, 2 install id; the text): the phone and user id, "" and 0 if unknown. */
    synchronized byte[] phoneAndId(byte[] payload) throws EOFException {
        In in = new In(payload);
        int kind = in.u8();
        String key = in.str();
        User u = null;
        if (kind == 1) {
            for (User x : users.values()) if (!x.phone.isEmpty() && x.phone.equals(key)) u = x;
        } else if (kind == 2) {
            if (signedIn != null && !signedIn.phone.isEmpty()) installs.put(key, signedIn);
            u = installs.get(key);
        }
        return u == null || u.phone.isEmpty() ? new Out().str("").i32(0).bytes() : new Out().str(u.phone).i32(u.id).bytes();
    }

    /** 2908 (sender, friends' numbers): 0 when every number is an 11-digit mobile number, else 1. */
    synchronized byte[] tellFriend(byte[] payload) throws EOFException {
        In in = new In(payload);
        in.str();
        List<String> friends = in.strs();
        boolean ok = !friends.isEmpty();
        for (String f : friends) ok &= f.trim().matches("1\\d{10}");
        if (ok) for (String f : friends) told.add(f.trim());
        return new Out().u8(ok ? 0 : 1).bytes();
    }

    /** Limits bit 18: the silver entrust (silver.home.InitScreen asks its addresses only with it). */
    public static final int SILVER_ENTRUST = 1 << 18;

    /**
     * Limits bits of the decision tools (DecisionSystem, DecisionItemClickListener): 4 stage
     * statistics, 11 stock pond, 12 fund monitor and flow lists, 13 topic pages.
     */
    public static final int DECISION_TOOLS = 1 << 4 | 1 << 11 | 1 << 12 | 1 << 13;

    /** Grants the user the limits bits (a test's own call: the book grants no right by itself). */
    public synchronized void grant(String name, int bits) {
        users.get(name).limits |= bits;
    }

    /**
     * 130 (name, password as its MD5 hex, or plain from the silver program, u8, screen JSON): sign
     * 0 signed in, 1 wrong password, 2 unknown user;
     * then limits (i64: the bits granted to a signed-in user, else 0), limit times (none) and the
     * user's JSON. An empty name with an empty password is the app's anonymous start: sign 0, no JSON.
     */
    private byte[] login(In in) throws EOFException {
        String name = in.str();
        String pwd = password(in);
        User u = users.get(name);
        int sign = u == null ? (name.isEmpty() && "".equals(pwd) ? 0 : 2) : u.md5.equals(pwd) || pwd != null && u.md5.equals(md5(pwd)) ? 0 : 1;
        signedIn = sign == 0 ? u : null;
        String json = sign == 0 && u != null
                ? "{\"realuname\":\"" + u.name + "\",\"nickname\":\"" + u.nick + "\",\"mobile\":\"" + u.phone + "\"}" : "";
        return reply(130, new Out().u8(sign).i32(sign == 0 && u != null ? u.limits : 0).i32(0).u16(0).str(json));
    }

    /**
     * 2936, the other start's VIP login (view.InitScreen: i32 user id, phone, name, password): u8
     * sign (0 signed in or anonymous with an empty name, 1 wrong name or password), i64 session key
     * (from the user id), i64 limits (as 130 gives them), limit times (none).
     */
    synchronized byte[] vipLogin(byte[] payload) throws EOFException {
        In in = new In(payload);
        int id = in.i32();
        in.str();
        String name = in.str();
        String pwd = in.str();
        User u = users.get(name);
        boolean ok = u != null && (u.md5.equals(pwd) || u.md5.equals(md5(pwd)));
        int sign = name.isEmpty() || ok ? 0 : 1;
        Out o = new Out().u8(sign);
        if (sign == 0) o.i32(id * 31 + 7).i32(0);
        return o.i32(ok ? u.limits : 0).i32(0).u16(0).bytes();
    }

    /** 111 (u8 2, phone): a new six-digit code for an 11-digit mobile number (sign 0), else sign 1. */
    private byte[] smsCode(In in) throws EOFException {
        in.u8();
        String phone = in.str().trim();
        if (!phone.matches("1\\d{10}")) return reply(111, new Out().u8(1));
        codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
        return reply(111, new Out().u8(0));
    }

    /**
     * 129 (name, password, phone, i32 code, u8 confirmed): sign 1 wrong user or password, 2 wrong
     * code, 3 + the holder's name when another user holds the phone and the move is not confirmed
     * yet, 0 bound (the phone leaves its former holder).
     */
    private byte[] bindPhone(In in) throws EOFException {
        User u = user(in);
        String phone = in.str().trim();
        int code = in.i32();
        int confirmed = in.u8();
        if (u == null) return reply(129, new Out().u8(1));
        String issued = codes.get(phone);
        if (issued == null || Integer.parseInt(issued) != code) return reply(129, new Out().u8(2));
        for (User x : users.values()) {
            if (x != u && x.phone.equals(phone)) {
                if (confirmed == 0) return reply(129, new Out().u8(3).str(x.name));
                x.phone = "";
            }
        }
        u.phone = phone;
        codes.remove(phone);
        return reply(129, new Out().u8(0));
    }

    /** 151 (name, password, i32 seconds): sign 0 and {"token", "expires"}, else sign 1. */
    private byte[] token(In in) throws EOFException {
        User u = user(in);
        int seconds = in.i32();
        if (u == null) return reply(151, new Out().u8(1));
        String token = new BigInteger(1, digest("SHA-256", u.name + ':' + random.nextLong())).toString(16);
        return reply(151, new Out().u8(0).str("{\"token\":\"" + token + "\",\"expires\":" + seconds + "}"));
    }

    /** 157 (name, password, "key=truename=…&key=idcard=…&doflush=1"): sign 0 kept, 1 wrong user. */
    private byte[] bindInfo(In in) throws EOFException {
        User u = user(in);
        Map<String, String> f = fields(in.str());
        if (u == null) return reply(157, new Out().u8(1));
        if (f.get("truename") == null || f.get("idcard") == null) return reply(157, new Out().u8(2));
        u.trueName = f.get("truename");
        u.idCard = f.get("idcard").replaceAll("key=$", "");
        return reply(157, new Out().u8(0));
    }

    /** 158 (name, password, "keytp=truename&keytp=idcard"): sign 0 and the asked fields as JSON. */
    private byte[] info(In in) throws EOFException {
        User u = user(in);
        String asked = in.str();
        if (u == null) return reply(158, new Out().u8(1));
        StringBuilder json = new StringBuilder("{");
        for (String part : asked.split("&")) {
            String key = part.replaceFirst("^keytp=", "");
            String value = key.equals("truename") ? u.trueName : key.equals("idcard") ? u.idCard : null;
            if (value == null) continue;
            if (json.length() > 1) json.append(',');
            json.append('"').append(key).append("\":\"").append(value).append('"');
        }
        return reply(158, new Out().u8(0).str(json.append('}').toString()));
    }

    /**
     * 159 (name, password, "bankcardno=…&bank=…&bankinfo=1|province|city|branch&doflush=1"):
     * sign 0 kept (a card bound again replaces its entry), 1 wrong user, 2 no 16/19-digit number.
     */
    private byte[] bindCard(In in) throws EOFException {
        User u = user(in);
        Map<String, String> f = fields(in.str());
        if (u == null) return reply(159, new Out().u8(1));
        String no = f.getOrDefault("bankcardno", "");
        if (!no.matches("\\d{16}|\\d{19}")) return reply(159, new Out().u8(2));
        String[] info = (f.getOrDefault("bankinfo", "") + "|||").split("\\|", -1);
        u.cards.removeIf(c -> c.contains("\"bankcardnumber\":\"" + no + "\""));
        u.cards.add(0, "{\"bankcardnumber\":\"" + no + "\",\"bank\":\"" + f.getOrDefault("bank", "")
                + "\",\"province\":\"" + info[1] + "\",\"city\":\"" + info[2] + "\",\"branch\":\"" + info[3] + "\"}");
        return reply(159, new Out().u8(0));
    }

    /** 160 (name, password): sign 0 and {"bankcard":[…]}, the newest card first. */
    private byte[] cards(In in) throws EOFException {
        User u = user(in);
        if (u == null) return reply(160, new Out().u8(1));
        return reply(160, new Out().u8(0).str("{\"bankcard\":[" + String.join(",", u.cards) + "]}"));
    }

    /** Reads name and encrypted password; the user when both match, else null. */
    private User user(In in) throws EOFException {
        User u = users.get(in.str());
        String pwd = password(in);
        return u != null && u.md5.equals(pwd) ? u : null;
    }

    /** Reads name and encrypted password (its MD5 hex, or plain from the silver program); the name when both match, else null. */
    synchronized String checkName(In in) throws EOFException {
        User u = users.get(in.str());
        String pwd = password(in);
        return u != null && pwd != null && (u.md5.equals(pwd) || u.md5.equals(md5(pwd))) ? u.name : null;
    }

    /** The u16-length RSA block decrypted with the book's key; null when it cannot be read. */
    private String password(In in) throws EOFException {
        int n = in.u16();
        byte[] block = new byte[n];
        for (int i = 0; i < n; i++) block[i] = (byte) in.u8();
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(c.doFinal(block), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** "a=1&key=b=2" as a=1, b=2 (the app prefixes some fields with "key="). */
    private static Map<String, String> fields(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String part : text.split("&")) {
            String p = part.replaceFirst("^key=", "");
            int eq = p.indexOf('=');
            if (eq > 0) out.put(p.substring(0, eq), p.substring(eq + 1));
        }
        return out;
    }

    static byte[] reply(int action, Out body) {
        byte[] b = body.bytes();
        return new Out().u8(2).u16(action).u16(0).u16(b.length).raw(b).bytes();
    }

    private static String md5(String text) {
        return String.format("%032x", new BigInteger(1, digest("MD5", text)));
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
