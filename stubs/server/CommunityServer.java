/*
 * Requests reach answer, which hands a path to community only when the path starts with one of the
 * COMMUNITY prefixes and its last segment is listed in OPS, and passes every other path to the
 * parent class. community then switches on that segment and keeps each kind of record as a list of
 * maps in the fields below. It numbers every new record through row, which draws from the one
 * nextRow counter.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the community half of the app's server, which is not part of this project: the
 * account stand-in (StandInServer) and the analysis stand-in (AnalysisServer) plus the paths of articles and their comments, practice
 * (questions, answers, scores, comments), shared samples, FAQ, study documents (/xl/...), feedback,
 * rewards and their replies, the collection database files that the app uploads and downloads, and
 * the deletion of an entry of the (older) server collection list.
 * Everything is kept in memory from what the app submits; a request that changes something must
 * carry the signed login fields (u_id, u_dc_l, u_dc_s), as the account stand-in checks them.
 * FAQ entries, documents and shared samples have no path in the app that adds them: addFaq, addDoc
 * and addSample put them in (as the real server's editors would).
 *
 * Run: javac -d target/stand-in stubs/server/*.java && java -cp target/stand-in server.CommunityServer [port]
 */
public class CommunityServer extends AnalysisServer {

    static final String[] COMMUNITY = {"/bzpp/user/", "/xl/", "/collection/", "/mdss/collection/DeleteCollection"};
    static final java.util.Set<String> OPS = new java.util.HashSet<>(java.util.Arrays.asList(
            "QueryWrite", "SubmitArtic", "UpdateArtic", "DeleteArtic", "QueryAArtic", "QueryArticByPL",
            "QuerySelfArtic", "QuerySingleArtic", "ArticPl", "QueryArticPl", "QueryArticZan", "QueryTjAuthor",
            "SubmitPractice", "QueryAPractice", "QuerySinglePractice", "SubmitPracticeAnswer",
            "UpdatePracticeAnswer", "DeleteSinglePractice", "QueryPracticeHistory", "PracticePl",
            "QueryPracticePl", "QueryPracticeStatic", "QueryRefuseNote", "QueryMonthList", "QueryMonthListUser",
            "QueryDtUserByScore", "QueryDtUserByTNo", "QueryUserSelfShare", "QuerySameSample",
            "QuerySingShareSample", "QuerySysFaq", "QuerySingleSysFaq", "SubmitFk", "SubmitReward",
            "QueryAReward", "QuerySingleReward", "SubmitRReply", "QueryARReply", "UpCollection",
            "DownCollection", "DeleteDbFile", "QueryXlList", "QuerySubList", "QuerySingleXl",
            "UploadFileSingle", "QueryFileList", "DownloadFile", "DeleteCollection"));

    /** How long a new practice stays open for answers. */
    public long practiceOpenMillis = 3L * 24 * 3600 * 1000;

    public final List<Map<String, Object>> articles = new ArrayList<>();
    public final List<Map<String, Object>> articlePls = new ArrayList<>();
    public final List<Map<String, Object>> zans = new ArrayList<>();
    public final List<Map<String, Object>> practices = new ArrayList<>();
    public final List<Map<String, Object>> practicePls = new ArrayList<>();
    public final List<Map<String, Object>> answers = java.util.Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> faqs = new ArrayList<>();
    public final List<Map<String, Object>> docs = new ArrayList<>();
    public final List<Map<String, Object>> samples = new ArrayList<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    public final List<Map<String, Object>> rewards = new ArrayList<>();
    public final List<Map<String, Object>> replies = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Uploaded collection databases: by mobile, then file name. */
    public final Map<String, Map<String, byte[]>> files = new HashMap<>();

    public CommunityServer() throws Exception {
        super();
    }

    public static void main(String[] args) throws Exception {
        serve(new CommunityServer(), "Stand-in server (account and community)", args);
    }

    // ---- what the app cannot add itself ----

    public synchronized int addFaq(String title, String content) {
        Map<String, Object> m = row("id");
        m.put("type", 0);
        m.put("title", title);
        m.put("content", content);
        faqs.add(m);
        return id(m, "id");
    }

    /** A document or, with folder set, a folder of documents; parent 0 is the top level. */
    public synchronized int addDoc(int parent, boolean folder, String title, String content) {
        Map<String, Object> m = row("id");
        m.put("xl_title_p", parent);
        m.put("xl_f", folder ? 1 : 0);
        m.put("xl_title", title);
        m.put("xl_content", content);
        docs.add(m);
        return id(m, "id");
    }

    /** A shared sample with the fields SampleShow reads (u_name, u_sex, u_yal_both_year, ...). */
    public synchronized int addSample(Map<String, Object> fields) {
        Map<String, Object> m = row("s_id");
        m.putAll(fields);
        m.put("u_s_time", System.currentTimeMillis());
        m.put("u_yal_bothday", "" + fields.get("u_yal_both_year") + "#" + fields.get("u_yal_both_month") + "#"
                + fields.get("u_yal_both_day") + "#" + fields.get("u_yal_both_hour") + "#" + fields.get("u_yal_both_minute"));
        samples.add(m);
        return id(m, "s_id");
    }

    /** The time of the newest note, practice, or skill (a_type 2) or sample (a_type 3) article. */
    @Override
    long newest(String kind) {
        if (kind.equals("note")) return super.newest(kind);
        long t = 0;
        boolean practice = kind.equals("practice");
        for (Map<String, Object> row : practice ? practices : articles) {
            if (!practice && number(String.valueOf(row.get("a_type"))) != (kind.equals("skill") ? 2 : 3)) continue;
            t = Math.max(t, ((Number) row.get(practice ? "p_i_time" : "a_time")).longValue());
        }
        return t;
    }

    // ---- HTTP ----

    @Override
    synchronized Object answer(String path, Map<String, String> p, byte[] upload) throws Exception {
        String op = path.substring(path.lastIndexOf('/') + 1);
        boolean mine = false;
        for (String prefix : COMMUNITY) mine |= path.startsWith(prefix);
        return mine && OPS.contains(op) ? community(op, p, upload) : super.answer(path, p, upload);
    }

    Map<String, Object> row(String key) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, nextRow++);
        return m;
    }

    static int id(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }

    static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** The user of a request that changes something: its login fields must be signed. */
    User signedUser(Map<String, String> p, Map<String, Object>[] error) throws Exception {
        Map<String, Object> m = signed("community", p);
        if (m != null) {
            error[0] = m;
            return null;
        }
        return user(p);
    }

    /** Name, public number and sex of a user, as the lists show the author. */
    void author(Map<String, Object> row, String mobile) {
        User u = users.get(mobile);
        row.put("u_id", mobile);
        row.put("u_name", u == null ? "" : u.name);
        row.put("u_p_id", u == null ? "" : String.valueOf(u.pNum));
        row.put("u_sex", u == null ? 1 : u.sex);
    }

    @SuppressWarnings("unchecked")
    Object community(String op, Map<String, String> p, byte[] upload) throws Exception {
        Map<String, Object>[] err = new Map[1];
        long now = System.currentTimeMillis();
        Map<String, Object> m;
        Map<String, Object> row;
        User u;
        switch (op) {
            // ---- articles ----
            case "QueryWrite":
                m = r(0);
                m.put("u_state", users.containsKey(s(p, "u_id")) && users.get(s(p, "u_id")).disabled ? 2 : 0);
                return json(m);
            case "SubmitArtic":
                if ((u = signedUser(p, err)) == null) return json(err[0]);
                if (s(p, "title").trim().isEmpty() || s(p, "content").trim().isEmpty()) return json(r(2));
                row = row("a_id");
                author(row, u.mobile);
                row.put("a_type", (int) number(p.get("style")));
                row.put("a_title", s(p, "title"));
                row.put("a_content", s(p, "content"));
                row.put("bz_str", s(p, "bz_str"));
                row.put("bz_param", s(p, "bz_param"));
                row.put("a_time", now);
                row.put("a_u_t", now);
                row.put("a_zan", 0);
                row.put("a_pl", 0);
                articles.add(row);
                m = r(0);
                m.put("a_id", row.get("a_id"));
                return json(m);
            case "UpdateArtic":
            case "DeleteArtic": {
                if ((u = signedUser(p, err)) == null) return json(err[0]);
                row = find(articles, "a_id", s(p, "a_id"));
                if (row == null || !u.mobile.equals(row.get("u_id"))) return json(r(2));
                if (op.equals("DeleteArtic")) {
                    articles.remove(row);
                    articlePls.removeIf(c -> c.get("a_id").equals(row.get("a_id")));
                } else {
                    row.put("a_type", (int) number(p.get("a_type")));
                    row.put("a_title", s(p, "title"));
                    row.put("a_content", s(p, "content"));
                    row.put("a_u_t", now);
                }
                return json(r(0));
            }
            case "QueryAArtic":
            case "QueryArticByPL":
            case "QuerySelfArtic": {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> a : articles) {
                    if (p.containsKey("a_type") && number(p.get("a_type")) != number(String.valueOf(a.get("a_type")))) continue;
                    if (op.equals("QuerySelfArtic") && !a.get("u_id").equals(s(p, "u_id"))) continue;
                    if (op.equals("QueryArticByPL") && find(commentsOf(articlePls, "a_id", a.get("a_id")), "u_id", s(p, "u_id")) == null) continue;
                    hits.add(a);
                }
                return page(hits, p, "a_id", "u_id", "a_type", "a_title", "a_time", "a_u_t", "a_zan", "a_pl", "bz_str",
                        "u_name", "u_p_id", "u_sex");
            }
            case "QuerySingleArtic":
                row = find(articles, "a_id", s(p, "a_id"));
                if (row == null) return json(r(2));
                m = r(0);
                m.putAll(row);
                return json(m);
            case "ArticPl":
            case "PracticePl":
                return comment(op.equals("ArticPl") ? articles : practices, op.equals("ArticPl") ? articlePls : practicePls,
                        op.equals("ArticPl") ? "a_id" : "p_id", op.equals("ArticPl") ? "a_pl" : "p_pl", p, err, now);
            case "QueryArticPl":
                return page(commentsOf(articlePls, "a_id", number(p.get("a_id"))), p,
                        "pl_id", "u_id", "u_name", "u_p_id", "u_sex", "pl_content", "pl_time");
            case "QueryPracticePl":
                return page(commentsOf(practicePls, "p_id", number(p.get("p_id"))), p,
                        "pl_id", "u_id", "u_name", "u_p_id", "u_sex", "pl_content", "pl_time");
            case "QueryArticZan":
                return page(commentsOf(zans, "a_id", number(p.get("a_id"))), p, "u_id", "z_time", "u_name", "u_p_id", "u_sex");
            case "QueryTjAuthor": {
                Map<String, Map<String, Object>> authors = new LinkedHashMap<>();
                for (Map<String, Object> a : articles) authors.put((String) a.get("u_id"), a);
                return page(new ArrayList<>(authors.values()), p, "u_name", "u_id", "u_p_id");
            }
            // ---- practice ----
            case "SubmitPractice":
                if ((u = signedUser(p, err)) == null) return json(err[0]);
                if (s(p, "p_title").trim().isEmpty()) return json(r(2));
                row = row("p_id");
                author(row, u.mobile);
                row.put("p_title", s(p, "p_title"));
                row.put("p_bz", s(p, "p_bz"));
                row.put("p_bz_param", s(p, "p_bz_param"));
                row.put("p_content", s(p, "p_content"));
                row.put("p_i_time", now);
                row.put("p_e_time", now + practiceOpenMillis);
                row.put("p_pl", 0);
                practices.add(row);
                m = r(0);
                m.put("p_id", row.get("p_id"));
                return json(m);
            case "QueryAPractice": {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> x : practices) {
                    if (p.containsKey("u_id") && !x.get("u_id").equals(s(p, "u_id"))) continue;
                    x.put("p_flag", flag(x, now));
                    hits.add(x);
                }
                return page(hits, p, "p_id", "u_id", "p_title", "p_bz", "p_i_time", "p_e_time", "p_flag", "p_pl");
            }
            case "QuerySinglePractice": {
                row = find(practices, "p_id", s(p, "p_id"));
                if (row == null) return json(r(2));
                m = r(0);
                m.putAll(row);
                m.put("p_flag", flag(row, now));
                Map<String, Object> mine = answerOf(number(p.get("p_id")), s(p, "u_id"));
                m.put("p_ans", mine == null ? "" : mine.get("ans"));
                return json(m);
            }
            case "SubmitPracticeAnswer":
            case "UpdatePracticeAnswer": {
                if ((u = signedUser(p, err)) == null) return json(err[0]);
                row = find(practices, "p_id", s(p, "p_id"));
                if (row == null) return json(r(2));
                if (flag(row, now) != 1) return json(r(9));
                Map<String, Object> a = answerOf(number(p.get("p_id")), u.mobile);
                boolean first = a == null;
                if (first) {
                    if (op.equals("UpdatePracticeAnswer")) return json(r(2));
                    a = row("ans_id");
                    a.put("p_id", number(p.get("p_id")));
                    author(a, u.mobile);
                }
                int[] correct = correctOptions(row);
                StringBuilder ans = new StringBuilder();
                int score = 0;
                for (int i = 0; i < correct.length; i++) {
                    int chosen = (int) number(p.get("u_a" + (i + 1)));
                    if (i > 0) ans.append('#');
                    ans.append(chosen);
                    if (chosen == correct[i]) score++;
                    a.put("a" + (i + 1), chosen);
                }
                a.put("ans", ans.toString());
                a.put("u_s", score);
                a.put("u_a_t", now);
                a.put("p_title", row.get("p_title"));
                a.put("p_bz", row.get("p_bz"));
                // listed only once filled in, as the tests read the list from their own thread
                if (first) answers.add(a);
                return json(r(0));
            }
            case "DeleteSinglePractice":
                if ((u = signedUser(p, err)) == null) return json(err[0]);
                row = find(practices, "p_id", s(p, "p_id"));
                if (row == null || !u.mobile.equals(row.get("u_id"))) return json(r(2));
                practices.remove(row);
                return json(r(0));
            case "QueryPracticeHistory": {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> a : answers) if (a.get("u_id").equals(s(p, "u_id"))) hits.add(a);
                return page(hits, p, "p_id", "p_title", "p_bz", "u_a_t");
            }
            case "QueryPracticeStatic": {
                row = find(practices, "p_id", s(p, "p_id"));
                if (row == null) return json(r(2));
                int[] correct = correctOptions(row);
                int[] byScore = new int[6];
                int[] byQuestion = new int[6];
                int total = 0;
                for (Map<String, Object> a : answers) {
                    if (number(String.valueOf(a.get("p_id"))) != number(s(p, "p_id"))) continue;
                    total++;
                    int score = 0;
                    for (int i = 0; i < correct.length; i++) {
                        if (Integer.valueOf(correct[i]).equals(a.get("a" + (i + 1)))) {
                            score++;
                            byQuestion[i + 1]++;
                        }
                    }
                    byScore[score]++;
                }
                m = r(0);
                m.put("t_as", total);
                for (int i = 0; i <= 5; i++) m.put("s_" + i, byScore[i]);
                for (int i = 1; i <= 5; i++) m.put("r_" + i, byQuestion[i]);
                return json(m);
            }
            case "QueryRefuseNote":
                row = find(practices, "p_id", s(p, "p_id"));
                m = r(row == null ? 2 : 0);
                m.put("p_note", row == null ? "" : String.valueOf(row.getOrDefault("p_note", "")));
                return json(m);
            case "QueryDtUserByScore":
            case "QueryDtUserByTNo": {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> a : answers) {
                    if (number(String.valueOf(a.get("p_id"))) != number(s(p, "p_id"))) continue;
                    boolean hit = op.equals("QueryDtUserByScore") ? number(String.valueOf(a.get("u_s"))) == number(s(p, "u_s"))
                            : number(String.valueOf(a.get("a" + number(s(p, "t_no"))))) == number(s(p, "r_r"));
                    if (hit) hits.add(a);
                }
                return page(hits, p, "u_id", "u_name", "u_p_id", "u_sex");
            }
            case "QueryMonthList": {
                List<Map<String, Object>> months = new ArrayList<>();
                java.util.Calendar c = java.util.Calendar.getInstance();
                for (Map<String, Object> a : answers) {
                    c.setTimeInMillis((Long) a.get("u_a_t"));
                    Map<String, Object> ym = new LinkedHashMap<>();
                    ym.put("year", c.get(java.util.Calendar.YEAR));
                    ym.put("month", c.get(java.util.Calendar.MONTH) + 1);
                    if (!months.contains(ym)) months.add(ym);
                }
                return page(months, p, "year", "month");
            }
            case "QueryMonthListUser": {
                Map<String, Map<String, Object>> byUser = new LinkedHashMap<>();
                java.util.Calendar c = java.util.Calendar.getInstance();
                for (Map<String, Object> a : answers) {
                    c.setTimeInMillis((Long) a.get("u_a_t"));
                    if (c.get(java.util.Calendar.YEAR) != number(s(p, "year"))
                            || c.get(java.util.Calendar.MONTH) + 1 != number(s(p, "month"))) continue;
                    Map<String, Object> t = byUser.computeIfAbsent((String) a.get("u_id"), k -> {
                        Map<String, Object> x = new LinkedHashMap<>();
                        author(x, k);
                        x.put("u_s", 0);
                        return x;
                    });
                    t.put("u_s", (Integer) t.get("u_s") + (Integer) a.get("u_s"));
                }
                List<Map<String, Object>> ranked = new ArrayList<>(byUser.values());
                ranked.sort((x, y) -> (Integer) x.get("u_s") - (Integer) y.get("u_s"));
                return page(ranked, p, "u_id", "u_s", "u_name", "u_p_id", "u_sex");
            }
            // ---- samples, FAQ, documents, feedback ----
            case "QueryUserSelfShare":
            case "QuerySameSample": {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> x : samples) {
                    if (op.equals("QuerySameSample") && !x.get("u_yal_bothday").equals(s(p, "u_yal_bothday"))) continue;
                    int same = -1;
                    for (Map<String, Object> y : samples) if (y.get("u_yal_bothday").equals(x.get("u_yal_bothday"))) same++;
                    x.put("u_has_same", same > 0 ? 1 : 0);
                    hits.add(x);
                }
                return page(hits, p, "s_id", "u_name", "u_sex", "u_yal_bothday", "u_nl_bothday", "u_s_time", "u_has_same");
            }
            case "QuerySingShareSample":
                if (signedUser(p, err) == null) return json(err[0]);
                row = find(samples, "s_id", s(p, "s_id"));
                if (row == null) return json(r(2));
                m = r(0);
                m.putAll(row);
                return json(m);
            case "QuerySysFaq":
                return page(faqs, p, "id", "title");
            case "QuerySingleSysFaq":
            case "QuerySingleXl":
                row = find(op.equals("QuerySingleSysFaq") ? faqs : docs, "id",
                        s(p, op.equals("QuerySingleXl") ? "xl_id" : "id"));
                if (row == null) return json(r(2));
                m = r(0);
                m.putAll(row);
                return json(m);
            case "QueryXlList":
            case "QuerySubList": {
                List<Map<String, Object>> hits = new ArrayList<>();
                long parent = op.equals("QueryXlList") ? 0 : number(p.get("xl_title_p"));
                for (int i = docs.size() - 1; i >= 0; i--) {
                    if (number(String.valueOf(docs.get(i).get("xl_title_p"))) == parent) hits.add(docs.get(i));
                }
                return page(hits, p, "id", "xl_title_p", "xl_f", "xl_title");
            }
            case "SubmitFk":
                if ((u = signedUser(p, err)) == null) return json(err[0]);
                if (s(p, "content").trim().isEmpty()) return json(r(2));
                row = row("fk_id");
                row.put("u_id", u.mobile);
                row.put("content", s(p, "content"));
                row.put("time", now);
                feedback.add(row);
                return json(r(0));
            // ---- rewards ----
            case "SubmitReward":
                if ((u = signedUser(p, err)) == null) return json(err[0]);
                if (number(p.get("r_value")) <= 0) return json(r(2));
                row = row("r_id");
                row.put("u_id", u.mobile);
                row.put("r_value", (int) number(p.get("r_value")));
                row.put("r_bz", s(p, "r_bz"));
                row.put("r_bz_param", s(p, "r_bz_param"));
                row.put("r_time", now);
                row.put("r_state", 0);
                row.put("r_r_count", 0);
                rewards.add(row);
                return json(r(0));
            case "QueryAReward":
                return page(rewards, p, "r_id", "r_value", "u_id", "r_bz", "r_time", "r_state", "r_r_count");
            case "QuerySingleReward": {
                row = find(rewards, "r_id", s(p, "r_id"));
                if (row == null) return json(r(2));
                m = r(0);
                m.putAll(row);
                Map<String, Object> mine = null;
                for (Map<String, Object> x : replies) {
                    if (x.get("r_id").equals(row.get("r_id")) && x.get("u_id").equals(s(p, "u_id"))) mine = x;
                }
                m.put("rep_id", mine == null ? -1 : mine.get("rep_id"));
                return json(m);
            }
            case "SubmitRReply": {
                if ((u = signedUser(p, err)) == null) return json(err[0]);
                row = find(rewards, "r_id", s(p, "r_id"));
                if (row == null || s(p, "r_reply").trim().isEmpty()) return json(r(2));
                Map<String, Object> thread = null;
                for (Map<String, Object> x : replies) {
                    if (x.get("r_id").equals(row.get("r_id")) && x.get("u_id").equals(u.mobile)) thread = x;
                }
                if (thread == null) {
                    thread = row("rep_id");
                    thread.put("r_id", row.get("r_id"));
                    thread.put("u_id", u.mobile);
                    thread.put("items", new ArrayList<Map<String, Object>>());
                    row.put("r_r_count", (Integer) row.get("r_r_count") + 1);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("u_id", u.mobile);
                item.put("rd_content_s", s(p, "r_reply"));
                item.put("rd_time", now);
                item.put("rd_more", 0);
                item.put("rd_read", 0);
                ((List<Map<String, Object>>) thread.get("items")).add(item);
                if (!replies.contains(thread)) replies.add(thread);
                m = r(0);
                m.put("rep_id", thread.get("rep_id"));
                return json(m);
            }
            case "QueryARReply": {
                row = find(replies, "rep_id", s(p, "rep_id"));
                if (row == null) return json(r(2));
                return page((List<Map<String, Object>>) row.get("items"), p, "u_id", "rd_content_s", "rd_time", "rd_more", "rd_read");
            }
            // ---- collection database files ----
            case "UpCollection":
            case "UploadFileSingle": {
                if (op.equals("UpCollection")) {
                    if ((u = signedUser(p, err)) == null) return json(err[0]);
                } else if ((u = users.get(s(p, "u_id"))) == null || !md5(u.pwdHash + u.mobile + s(p, "ss")).equals(p.get("scode"))) {
                    return json(r(5));
                }
                if (upload == null || upload.length == 0) return json(r(2));
                String name = op.equals("UpCollection") ? "move.sqlite" : s(p, "cn");
                files.computeIfAbsent(u.mobile, k -> new LinkedHashMap<>()).put(name, upload);
                return json(r(0));
            }
            case "QueryFileList": {
                Map<String, byte[]> mine = files.get(s(p, "u_id"));
                m = r(0);
                String last = "";
                if (mine != null) for (String name : mine.keySet()) if (!name.equals("move.sqlite")) last = name;
                m.put("cname", last);
                return json(m);
            }
            case "DownCollection":
            case "DownloadFile": {
                u = users.get(s(p, "u_id"));
                if (u == null) return null;
                if (op.equals("DownloadFile") && !md5(u.pwdHash + u.mobile + s(p, "ss")).equals(p.get("scode"))) return null;
                Map<String, byte[]> mine = files.get(u.mobile);
                return mine == null ? null : mine.get(op.equals("DownCollection") ? "move.sqlite" : s(p, "cn"));
            }
            case "DeleteCollection":
                if ((u = signedUser(p, err)) == null) return json(err[0]);
                row = find(oldCollections, "c_id", s(p, "c_id"), u);
                if (row == null) return json(r(2));
                oldCollections.remove(row);
                return json(r(0));
            case "DeleteDbFile":
                if ((u = signedUser(p, err)) == null) return json(err[0]);
                if (files.containsKey(u.mobile)) files.get(u.mobile).remove("move.sqlite");
                return json(r(0));
            default:
                return null;
        }
    }

    /** Adds, changes (act=up) or deletes (act=del) a comment; only its author changes it. */
    Object comment(List<Map<String, Object>> targets, List<Map<String, Object>> comments, String key, String count,
                   Map<String, String> p, Map<String, Object>[] err, long now) throws Exception {
        User u = signedUser(p, err);
        if (u == null) return json(err[0]);
        String act = s(p, "act");
        String targetId = p.containsKey(key) ? s(p, key) : s(p, "id");
        Map<String, Object> target = find(targets, key, targetId);
        if (target == null) return json(r(2));
        if (act.equals("up") || act.equals("del")) {
            Map<String, Object> c = find(comments, "pl_id", s(p, "pl_id"));
            if (c == null || !u.mobile.equals(c.get("u_id"))) return json(r(2));
            if (act.equals("del")) {
                comments.remove(c);
                target.put(count, (Integer) target.get(count) - 1);
            } else {
                if (s(p, "pl_content").trim().isEmpty()) return json(r(2));
                c.put("pl_content", s(p, "pl_content"));
            }
            return json(r(0));
        }
        if (s(p, "pl_content").trim().isEmpty()) return json(r(2));
        Map<String, Object> c = row("pl_id");
        c.put(key, number(targetId));
        author(c, u.mobile);
        c.put("pl_content", s(p, "pl_content"));
        c.put("pl_time", now);
        comments.add(c);
        target.put(count, (Integer) target.get(count) + 1);
        Map<String, Object> m = r(0);
        m.put("pl_id", c.get("pl_id"));
        return json(m);
    }

    static List<Map<String, Object>> commentsOf(List<Map<String, Object>> rows, String key, Object id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) if (number(String.valueOf(r.get(key))) == number(String.valueOf(id))) out.add(r);
        return out;
    }

    Map<String, Object> answerOf(long practiceId, String mobile) {
        for (Map<String, Object> a : answers) {
            if (number(String.valueOf(a.get("p_id"))) == practiceId && a.get("u_id").equals(mobile)) return a;
        }
        return null;
    }

    /** 1 while answers are taken, 2 once the end time has passed. */
    static int flag(Map<String, Object> practice, long now) {
        return now < (Long) practice.get("p_e_time") ? 1 : 2;
    }

    /** The "an" of each question in p_content (a JSON list of {n, q, o1..o4, an}). */
    static int[] correctOptions(Map<String, Object> practice) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"an\"\\s*:\\s*(\\d+)")
                .matcher(String.valueOf(practice.get("p_content")));
        List<Integer> list = new ArrayList<>();
        while (m.find() && list.size() < 5) list.add(Integer.parseInt(m.group(1)));
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }
}
