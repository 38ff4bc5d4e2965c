// The replacement server for the app's hosts (api.example:82, learning.example:82, portal.example:81,
// https jsonblob.com:443). All state is one Gson JsonObject, read from seed.json and changed by the calls.
package com.jalroza.sple_learning.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer implements HttpHandler {
    static StubServer running;
    final JsonObject state;
    final List<HttpServer> servers;
    int seq = 100;

    /** Starts once per class loader; a later start from another class loader of this JVM takes over the bound ports. */
    public static synchronized StubServer start() throws Exception {
        if (running != null) return running;
        StubServer s = new StubServer();
        for (HttpServer h : s.servers) {
            try { h.removeContext("/"); } catch (IllegalArgumentException e) { h.start(); }
            h.createContext("/", s);
        }
        return running = s;
    }

    @SuppressWarnings("unchecked")
    StubServer() throws Exception {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream("stubs/com/jalroza/sple_learning/stubserver/seed.json");
        try (InputStream i = in) { state = JsonParser.parseReader(new InputStreamReader(i, UTF_8)).getAsJsonObject(); }
        for (JsonElement e : arr("Markets")) {
            JsonObject q = e.getAsJsonObject().getAsJsonObject("Quiz");
            if (q == null) continue;
            long st = (now() / 60000 + q.remove("StartInMinutes").getAsLong()) * 60000;
            String d = fmt(st);
            q.addProperty("QuizMonth", d.substring(0, 10).replace('-', '/'));
            q.addProperty("StartTime", d.substring(11, 16));
            q.addProperty("QuizAvailableDate", fmt(st - q.remove("OpenMinutesBefore").getAsLong() * 60000));
            q.addProperty("ToDate", fmt(st + (q.get("TimeDuration").getAsLong() + q.get("FlexibleTime").getAsLong()) * 60000));
            q.addProperty("TotalMark", (int) (q.get("QuestionForUser").getAsInt() * q.get("MarkPerQuestion").getAsDouble()));
        }
        List<HttpServer> b = (List<HttpServer>) System.getProperties().get("stub.servers");
        if (b == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = "changeit".toCharArray();
            try (InputStream k = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.p12"))) { ks.load(k, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, pw);
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            HttpsServer hs = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            hs.setHttpsConfigurator(new HttpsConfigurator(ctx));
            b = Arrays.asList(HttpServer.create(new InetSocketAddress("127.0.0.1", 82), 0), HttpServer.create(new InetSocketAddress("127.0.0.1", 81), 0), hs);
            System.getProperties().put("stub.servers", b);
        }
        servers = b;
    }

    /** The whole server state (the seed plus Results, Queries, Feedback, SurveyAnswers, NewSurveyAnswers, Reads, Ratings, Comments). */
    public JsonObject state() { return state; }

    /** Server clock: this JVM's clock plus the state's ClockOffsetSeconds. */
    public long now() { return System.currentTimeMillis() + (state.has("ClockOffsetSeconds") ? state.get("ClockOffsetSeconds").getAsLong() * 1000 : 0); }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    public void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getRawPath(), q = x.getRequestURI().getRawQuery(), a = "";
        int j = p.indexOf("/Json/");
        String op = j >= 0 ? p.substring(j + 6) : p.startsWith("/api/") ? "blob" : p.endsWith("/frmPrivacyPolicy") ? "privacy" : p;
        if ((j = op.indexOf('/')) >= 0) { a = dec(op.substring(j + 1), false); op = op.substring(0, j); }
        Map<String, String> m = new HashMap<>();
        if (q != null) for (String kv : q.split("&")) { String[] s = kv.split("=", 2); m.putIfAbsent(s[0].toLowerCase(), s.length > 1 ? s[1] : ""); }
        Object r;
        try { synchronized (state) { r = reply(op, a, m); } } catch (RuntimeException e) { r = 400; }
        byte[] b = r instanceof Integer ? new byte[0] : r.toString().getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", (op.equals("privacy") ? "text/html" : "application/json") + "; charset=utf-8");
        x.sendResponseHeaders(r instanceof Integer ? (Integer) r : 200, b.length == 0 ? -1 : b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    Object reply(String op, String a, Map<String, String> m) {
        String uid = g(m, "userid"), cid = g(m, "chapterid");
        JsonObject u = find("Users", "UserID", uid), o;
        JsonArray out = new JsonArray(), l;
        boolean ok;
        int j;
        switch (op) {
            case "GetVersion": return state.get("Version").getAsString();
            case "Login":
                ok = u != null && s(u, "Password").equals(g(m, "oldpassword"));
                if (ok) { u.addProperty("Token", g(m, "token")); u.addProperty("Version", g(m, "version")); }
                return "" + ok;
            case "ChangePassword":
                ok = u != null && s(u, "Password").equals(g(m, "oldpassword")) && !g(m, "newpassword").isEmpty();
                if (ok) u.addProperty("Password", g(m, "newpassword"));
                return "" + ok;
            case "DateTime": return new JsonPrimitive(fmt(now()) + " ");
            case "Chapter":
                for (JsonElement e : arr("Chapters")) out.add(pick(e.getAsJsonObject(), "ChapterID", "ChapterTitle", "FromDate", "CategoryName", "SubCategoryName"));
                return obj("GetChapterResult", out);
            case "QuestionOpt":
                return (o = find("Chapters", "ChapterID", a)) == null ? 404 : obj("GetQustionOptResult", quiz(o, a));
            case "Global":
                String k = g(m, "keyword").trim().toLowerCase();
                for (JsonElement e : arr("Chapters")) if (has(e, k, "ChapterTitle")) out.add(obj("Type", "Chapter", "ID", s(e, "ChapterID"), "Name", s(e, "ChapterTitle")));
                for (JsonElement e : arr("Notices")) if (has(e, k, "Title", "Text")) out.add(obj("Type", "Notice", "ID", s(e, "ID"), "Name", s(e, "Title")));
                for (JsonElement e : arr("NewSurveys")) if (has(e, k, "SurveyTitle")) out.add(obj("Type", "Survey", "ID", s(e, "SurveyHeadID"), "Name", s(e, "SurveyTitle")));
                return obj("GetGlobalResult", out);
            case "MarketTypeList":
                for (JsonElement e : arr("Markets")) out.add(pick(e.getAsJsonObject(), "MarketTypeCode"));
                return obj("GetMarketTypeListResult", out);
            case "QustionsForMarket":
                if ((o = find("Markets", "MarketTypeCode", a)) == null) return 404;
                a = s(o, "MarketTypeCode");
                if ((o = o.getAsJsonObject("Quiz")) == null) return obj("GetQustionsForMarketResult", obj("ChapterID", a, "QuizMonth", JsonNull.INSTANCE));
                o = quiz(o, s(o, "MSTSL"));
                o.addProperty("ChapterID", a);
                o.addProperty("TimeInSecond", (parse(s(o, "QuizMonth") + " " + s(o, "StartTime"), "yyyy/MM/dd HH:mm") - now()) / 1000);
                return obj("GetQustionsForMarketResult", o);
            case "Results": case "ResultsMarket":
                String[] v = a.split(",", -1);
                int w = op.length() > 7 ? 4 : 2;
                if (v.length == 1 && w == 2) return results(a);
                if (v.length != w + (w == 4 ? 3 : 2) || find("Users", "UserID", v[0]) == null) return "false";
                o = obj("UserID", s(find("Users", "UserID", v[0]), "UserID"), "Kind", w == 4 ? "Market" : "Chapter", "QuizID", v[1], "Market", w == 4 ? v[2] : "",
                        "Date", v[w], "SubmittedAt", w == 4 ? v[3] : "", "Score", Double.parseDouble(v[w + 1]), "Extra", w == 4 ? v[6] : "");
                if (!arr("Results").contains(o)) arr("Results").add(o);
                return "true";
            case "Notices": return arr("Notices");
            case "NoticesCount":
                List<String> read = Arrays.asList(a.split("-"));
                for (JsonElement e : arr("Notices")) if (!read.contains(s(e, "ID"))) out.add(e);
                return "" + out.size();
            case "PostQuery":
                String t = g(m, "querytext").trim();
                if (u == null || t.isEmpty() || find("Chapters", "ChapterID", cid) == null) return "false";
                arr("Queries").add(obj("QueryID", arr("Queries").size() + 1, "ChapterID", cid, "UserID", s(u, "UserID"), "QueryText", t, "QueryAnswer", "", "DateTime", fmt(now())));
                return "true";
            case "QueryApprovedList":
                l = arr("Queries");
                for (j = l.size() - 1; j >= 0; j--) if (s(l.get(j), "ChapterID").equals(a)) out.add(l.get(j));
                return out;
            case "FeedBack":
                t = g(m, "text").trim();
                if (u == null || t.isEmpty()) return "false";
                arr("Feedback").add(obj("DateTime", g(m, "datetime"), "UserID", s(u, "UserID"), "Text", t));
                return "true";
            case "SurveyByID": return (o = find("Surveys", "ID", a)) == null ? 404 : o;
            case "PostSurvey":
                v = a.split(",", 3);
                if (v.length < 3 || (u = find("Users", "UserID", v[0])) == null || find("Surveys", "ID", v[1]) == null) return "false";
                arr("SurveyAnswers").add(obj("UserID", s(u, "UserID"), "SurveyID", v[1], "Answers", v[2], "DateTime", fmt(now())));
                return "true";
            case "GetNewSurveyList":
                for (JsonElement e : arr("NewSurveys"))
                    if (s(e, "ToDate").compareTo(fmt(now())) >= 0 && (uid.equals("0") || answer(uid, s(e, "SurveyHeadID")) == null))
                        out.add(pick(e.getAsJsonObject(), "SurveyHeadID", "SurveyTitle", "ToDate"));
                return obj("GetNewSurveyListResult", out);
            case "GetNewSurvey":
                o = find("NewSurveys", "SurveyHeadID", g(m, "surveyheadid"));
                return obj("GetNewSurveyResult", o == null ? JsonNull.INSTANCE : o);
            case "PostNewSurvey":
                o = find("NewSurveys", "SurveyHeadID", g(m, "surveyheadid"));
                JsonElement js;
                try { js = JsonParser.parseString(g(m, "jsonstring")); } catch (RuntimeException e) { js = null; }
                ok = o != null && js != null && js.isJsonObject() && s(o, "ToDate").compareTo(fmt(now())) >= 0;
                if (ok) {
                    arr("NewSurveyAnswers").remove(answer(uid, s(o, "SurveyHeadID")));
                    arr("NewSurveyAnswers").add(obj("UserID", uid, "SurveyHeadID", s(o, "SurveyHeadID"), "Answers", js, "DateTime", fmt(now())));
                }
                return obj("PostNewSurveyResult", new JsonPrimitive(ok));
            case "GetComment":
                l = arr("Comments");
                for (j = l.size() - 1; j >= 0; j--)
                    if (s(l.get(j), "ChapterID").equals(cid) && (s(l.get(j), "IsApproved").equalsIgnoreCase("Yes") || s(l.get(j), "UserID").equalsIgnoreCase(uid))) out.add(l.get(j));
                return obj("GetCommentResult", out);
            case "PostReadRatingComment":
                if (find("Chapters", "ChapterID", cid) == null) return 404;
                String ty = g(m, "evaluationtype"), val = g(m, "evaluationvalue").trim();
                if (ty.equalsIgnoreCase("Read")) {
                    arr("Reads").add(obj("UserID", uid, "ChapterID", cid, "DateTime", fmt(now())));
                    for (JsonElement e : arr("Reads")) if (s(e, "ChapterID").equals(cid)) out.add(e);
                    return obj("PostReadRatingCommentResult", new JsonPrimitive("" + out.size()));
                }
                if (ty.equalsIgnoreCase("Rating")) {
                    float f = Float.parseFloat(val);
                    arr("Ratings").remove(rating(uid, cid));
                    arr("Ratings").add(obj("UserID", uid, "ChapterID", cid, "Value", f));
                    return obj("PostReadRatingCommentResult", new JsonPrimitive(ratings(uid, cid)));
                }
                if (!ty.equalsIgnoreCase("Comment") || val.isEmpty()) return 400;
                arr("Comments").add(obj("MasterSL", "" + ++seq, "UserID", uid, "UserName", u == null ? uid : s(u, "UserName"), "ChapterID", Integer.parseInt(cid),
                        "EvaluationValue", val, "EntryDate", fmt(now()), "IsApproved", "No"));
                return obj("PostReadRatingCommentResult", new JsonPrimitive(seq + "," + cid + "," + uid));
            case "GetReadRating": return obj("GetReadRatingResult", new JsonPrimitive(ratings(uid, cid)));
            case "EditDeleteComment":
                if ((o = find("Comments", "MasterSL", g(m, "mastersl"))) == null) return 404;
                if (!s(o, "UserID").equalsIgnoreCase(uid) || !s(o, "IsApproved").equalsIgnoreCase("No")) return 403;
                if (g(m, "operationtype").equalsIgnoreCase("Edit")) o.addProperty("EvaluationValue", g(m, "evaluationvalue").trim());
                else if (g(m, "operationtype").equalsIgnoreCase("Delete")) arr("Comments").remove(o);
                else return 400;
                return obj("EditDeleteCommentResult", new JsonPrimitive("true"));
            case "GetMarketIntelligenceList": return obj("GetMarketIntelligenceListResult", arr("MiHeads"));
            case "blob": return obj("GetNewSurveyResult", state.get("MiForm"));
            case "privacy": return s(state, "PrivacyHtml");
        }
        return 404;
    }

    /** Results/{user}: the user's rows, newest first, with average and best score over everyone's rows of the same quiz. */
    JsonArray results(String user) {
        JsonArray out = new JsonArray(), l = arr("Results");
        for (int i = l.size() - 1; i >= 0; i--) {
            JsonObject r = l.get(i).getAsJsonObject(), c = null;
            if (!s(r, "UserID").equalsIgnoreCase(user)) continue;
            boolean mk = s(r, "Kind").equals("Market");
            if (mk) { for (JsonElement e : arr("Markets")) if (s(e.getAsJsonObject().get("Quiz"), "MSTSL").equals(s(r, "QuizID"))) c = e.getAsJsonObject().getAsJsonObject("Quiz"); }
            else c = find("Chapters", "ChapterID", s(r, "QuizID"));
            double mpq = c == null ? 1 : c.get("MarkPerQuestion").getAsDouble(), sum = 0, best = 0;
            int n = 0;
            for (JsonElement e : l) if (s(e, "Kind").equals(s(r, "Kind")) && s(e, "QuizID").equals(s(r, "QuizID"))) { double x = e.getAsJsonObject().get("Score").getAsDouble(); sum += x; best = Math.max(best, x); n++; }
            out.add(obj("ChapterID", s(r, "QuizID"), "CategoryName", mk ? "Monthly Quiz" : s(c, "CategoryName"), "SubCategoryName", mk ? s(r, "Market") : s(c, "SubCategoryName"),
                    "ChapterTitle", s(c, mk ? "QuestionTitle" : "ChapterTitle"), "CurrectAnsCount", Math.round(r.get("Score").getAsDouble() / mpq),
                    "QuestionForUser", c == null ? 0 : c.get("QuestionForUser").getAsInt(), "MarkPerQuestion", mpq,
                    "Average", Math.round(sum / n * 100) / 100.0, "Best", Math.round(best), "DateTime", s(r, "Date")));
        }
        return out;
    }

    /** The served question payload: seed questions {Q, O[], A letters, E} become QuestionList and OptAnsList. */
    JsonObject quiz(JsonObject src, String id) {
        JsonObject o = src.deepCopy();
        JsonArray ql = new JsonArray(), al = new JsonArray();
        int n = 0;
        for (JsonElement e : (JsonArray) o.remove("Questions")) {
            String code = id + "-" + ++n, ans = s(e, "A");
            JsonArray ol = new JsonArray();
            char c = 'A';
            for (JsonElement v : e.getAsJsonObject().getAsJsonArray("O")) {
                ol.add(obj("OptID", code + "-" + c, "OptValue", v.getAsString()));
                if (ans.indexOf(c) >= 0) al.add(obj("AnsID", code + "-" + c, "AnswerDescription", ans.indexOf(c) == 0 ? s(e, "E") : ""));
                c++;
            }
            ql.add(obj("QuestionCode", code, "HtmlContent", s(e, "Q"), "OptList", ol));
        }
        o.add("QuestionList", ql);
        o.add("OptAnsList", al);
        return o;
    }

    JsonObject answer(String user, String head) {
        for (JsonElement e : arr("NewSurveyAnswers")) if (s(e, "UserID").equalsIgnoreCase(user) && s(e, "SurveyHeadID").equals(head)) return e.getAsJsonObject();
        return null;
    }

    JsonObject rating(String user, String chapter) {
        for (JsonElement e : arr("Ratings")) if (s(e, "UserID").equalsIgnoreCase(user) && s(e, "ChapterID").equals(chapter)) return e.getAsJsonObject();
        return null;
    }

    /** "userRating,average,count" over all users' ratings of the chapter. */
    String ratings(String user, String chapter) {
        double sum = 0;
        int n = 0;
        for (JsonElement e : arr("Ratings")) if (s(e, "ChapterID").equals(chapter)) { sum += e.getAsJsonObject().get("Value").getAsDouble(); n++; }
        JsonObject mine = rating(user, chapter);
        return n == 0 ? "0,0,0" : (mine == null ? 0.0 : mine.get("Value").getAsDouble()) + "," + Math.round(sum / n * 100) / 100.0 + "," + n;
    }

    JsonArray arr(String key) {
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }

    JsonObject find(String key, String field, String value) {
        for (JsonElement e : arr(key)) if (s(e, field).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    static boolean has(JsonElement e, String k, String... fields) {
        for (String f : fields) if (s(e, f).toLowerCase().contains(k)) return true;
        return false;
    }

    static String s(JsonElement e, String key) {
        JsonElement v = e == null || !e.isJsonObject() ? null : e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static String g(Map<String, String> m, String key) { return dec(m.getOrDefault(key, ""), true); }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.get(k));
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** Lenient percent-decoding: an invalid %xx stays as it is; '+' becomes a space only when plus is set. */
    static String dec(String s, boolean plus) {
        byte[] b = (plus ? s.replace('+', ' ') : s).getBytes(UTF_8);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            int h = b[i] == '%' && i + 2 < b.length ? Character.digit(b[i + 1], 16) : -1, l = h < 0 ? -1 : Character.digit(b[i + 2], 16);
            if (l < 0) o.write(b[i]); else { o.write(h * 16 + l); i += 2; }
        }
        return new String(o.toByteArray(), UTF_8);
    }

    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t)); }

    static long parse(String s, String pattern) {
        try { return new SimpleDateFormat(pattern, Locale.US).parse(s).getTime(); } catch (java.text.ParseException e) { throw new IllegalArgumentException(e); }
    }
}
