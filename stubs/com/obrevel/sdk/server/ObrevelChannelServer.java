// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.obrevel.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.net.params.crypto.AesCrypto;

/**
 * Stand-in for the task SDK's server (/app/channel/*), written for this project: a small HTTP
 * server on 127.0.0.1 that AppEnvironment's setting (system property obrevel.api.url) points at.
 * It keeps the task catalogue, the tasks each user has taken, the channel id of each device and
 * the install reports it receives. Requests are forms whose "param" field is the AES text that
 * RequestParams makes; answers are {"code","msg","data"} JSON.
 */
public class ObrevelChannelServer {

    /** A CPA task: try an app for a while. */
    public static class Task {
        public String id;
        public String appName;
        public String appLogo;
        public String packageName;
        public String price;
        /** Its time once taken: the SDK's detail pages count a grabbed task down from an hour (3600). */
        public long timeLimitSeconds;
        /** cpa_task, question_task, screenshot_task or cpl_task. */
        public String type = "cpa_task";
        /** Screenshot tasks: how the user starts (download, url, qrcode, open_app), what to send. */
        public String taskType = "download";
        public String operation = "screenshot";
        public int needRunTime;            // open_app tasks: seconds the app is to be used
        public String operationUrl = "";   // the page a url task is done on
        public String appUrl = "";
        public String operationRequest = "";
        /** How many more users may take it. */
        public int quota = 100;
        /** Question tasks: the questions about the app, in order. */
        public List<Question> questions = new ArrayList<>();
        /** Screenshot slots: {slot id, type ("" or "guide"), sample path, instructions}. */
        public List<String[]> samples = new ArrayList<>();
    }

    /** A choice question; answers are numbered from 1 (aid). */
    public static class Question {
        public int qid;
        public String text;
        public String[] answers;
        public int rightAid;

        public Question(int qid, String text, int rightAid, String... answers) {
            this.qid = qid;
            this.text = text;
            this.rightAid = rightAid;
            this.answers = answers;
        }
    }

    /** One user's progress on a question task. */
    public static class Quiz {
        public boolean launched;
        public int answered;
        public int wrong;
        public boolean failed;
    }

    /** "user/task id" -> progress on question tasks. */
    public final Map<String, Quiz> quizzes = new HashMap<>();
    /** Wrong answers allowed on a question task. */
    public static final int CHANCES = 3;

    Quiz quiz(String userId, String taskId) {
        Quiz quiz = quizzes.get(userId + "/" + taskId);
        if (quiz == null) {
            quiz = new Quiz();
            quizzes.put(userId + "/" + taskId, quiz);
        }
        return quiz;
    }

    /** One user's progress on a screenshot task. status as ScreenshotTaskBean: 1 going ... 5 re-upload. */
    public static class Shot {
        public int status;
        public boolean launched;
        public long takenAt;
        public boolean timedOut;
        public String failReason = "";
        public Map<String, String> uploaded = new HashMap<>();
        public Map<String, String> details = new HashMap<>();
    }

    /** Daily lottery: prizes (yuan), each user's balance and the day of their last draw. */
    static final String[] PRIZES = {"0.10", "0.20", "0.30", "0.50", "0.80", "1.00", "2.00", "5.00"};
    public final Map<String, Double> balances = new HashMap<>();
    public final Map<String, String> lastDraw = new HashMap<>();
    public final java.util.Random random = new java.util.Random();
    /** The day's red packet (yuan) and the day each user last took it. */
    static final String RED_PACKET = "0.50";
    public final Map<String, String> lastPacket = new HashMap<>();

    static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
    }

    /** "user/task id" -> progress on screenshot tasks. */
    public final Map<String, Shot> shots = new HashMap<>();
    /** "user task error" lines of error reports. */
    public final List<String> errorReports = new ArrayList<>();

    /** The reviewer's decision on sent screenshots: approved (3), rejected (4) or sent back (5). */
    public synchronized void review(String userId, String taskId, int status, String reason) {
        Shot shot = shots.get(userId + "/" + taskId);
        if (shot != null && shot.status == 2) {
            shot.status = status;
            shot.failReason = reason == null ? "" : reason;
            if (status == 3) {
                List<String> done = completed.get(userId);
                if (done == null) {
                    done = new ArrayList<>();
                    completed.put(userId, done);
                }
                done.add(taskId);
            }
        }
    }

    public final Map<String, Task> tasks = new LinkedHashMap<>();
    /** user id -> (task id -> time taken, ms). */
    public final Map<String, Map<String, Long>> taken = new HashMap<>();
    /** device (android id) -> channel id. */
    public final Map<String, String> channelIds = new HashMap<>();
    /** user id -> ids of tasks completed (status 3 reported). */
    public final Map<String, List<String>> completed = new HashMap<>();
    /** user id -> number of sign-in boxes opened. */
    public final Map<String, Integer> boxesOpened = new HashMap<>();
    static final String[] BOX_NAMES = {"铜宝箱", "银宝箱", "金宝箱", "钻石宝箱"};
    static final int[] BOX_REQUIRE = {1, 3, 5, 8};
    static final String[] BOX_REWARD = {"0.10元", "0.30元", "0.50元", "1.00元"};

    /** A CPL game's sync feedback form: its screenshot slots (sample path, or "guide"). */
    public static class FeedbackForm {
        public String id;
        public String title;
        public String hint;
        public List<String[]> slots = new ArrayList<>(); // {slot id, type, sample, introduce}
        public boolean offline;
    }

    /** What one user sent for one form. state: 0 open, 1 waiting for reply, 2 replied. */
    public static class Feedback {
        public int state;
        public String gameAccount = "";
        public int reason = -1;
        public String moreInfo = "";
        public String reply = "";
        public Map<String, String> uploaded = new HashMap<>();
    }

    public final Map<String, FeedbackForm> feedbackForms = new LinkedHashMap<>();
    /** "user/form id" -> feedback. */
    public final Map<String, Feedback> feedbacks = new HashMap<>();

    public synchronized FeedbackForm addFeedbackForm(String id, String title, String hint) {
        FeedbackForm form = new FeedbackForm();
        form.id = id;
        form.title = title;
        form.hint = hint;
        feedbackForms.put(id, form);
        return form;
    }

    /** The service staff answers a waiting feedback; the user may then send again. */
    public synchronized void replyFeedback(String userId, String formId, String text) {
        Feedback feedback = feedbacks.get(userId + "/" + formId);
        if (feedback != null && feedback.state == 1) {
            feedback.state = 2;
            feedback.reply = text;
        }
    }

    /** Files the server hands out (task sample images, screenshots), by path. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** "user package type" lines, in arrival order. */
    public final List<String> installReports = new ArrayList<>();

    HttpServer server;

    public synchronized Task addTask(String id, String appName, String packageName, String price, long timeLimitSeconds) {
        Task task = new Task();
        task.id = id;
        task.appName = appName;
        task.packageName = packageName;
        task.price = price;
        task.timeLimitSeconds = timeLimitSeconds;
        task.appLogo = "";
        tasks.put(id, task);
        return task;
    }

    public synchronized Task addTask(String id, String type, String appName, String packageName, String price, long timeLimitSeconds) {
        Task task = addTask(id, appName, packageName, price, timeLimitSeconds);
        task.type = type;
        return task;
    }

    /** The user takes a task; its time limit runs from now. */
    public synchronized void take(String userId, String taskId) {
        Map<String, Long> mine = taken.get(userId);
        if (mine == null) {
            mine = new HashMap<>();
            taken.put(userId, mine);
        }
        mine.put(taskId, System.currentTimeMillis());
    }

    public synchronized List<String> installReports() {
        return new ArrayList<>(installReports);
    }

    public void start(int port) throws IOException {
        files.put("/service", "<html><body><h3>客服</h3><p>请描述您遇到的问题</p></body></html>".getBytes("UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file;
            synchronized (this) {
                file = files.get(path);
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
        Map<String, String> form;
        Map<String, byte[]> uploads = new HashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = readBytes(exchange.getRequestBody());
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            form = parseMultipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9), uploads);
        } else {
            form = parseForm(new String(raw, "UTF-8"));
        }
        JSONObject param = new JSONObject();
        try {
            if (form.containsKey("param")) {
                param = new JSONObject(AesCrypto.decrypt(form.get("param")));
            }
        } catch (Exception ignored) {
        }
        JSONObject answer;
        try {
            answer = route(path, form, param, uploads);
        } catch (Exception e) {
            answer = reply("500", "server error: " + e, null);
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    synchronized JSONObject route(String path, Map<String, String> form, JSONObject param,
                                  Map<String, byte[]> uploads) throws Exception {
        String userId = param.optString("user_id", "");
        if (path.equals("/m/channel")) {
            JSONObject data = new JSONObject();
            data.put("base_url", "http://127.0.0.1:" + port());
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/taskList")) {
            JSONObject data = new JSONObject();
            data.put("obrevel_id", channelId(param.optString("android_id", "")));
            JSONArray list = new JSONArray();
            JSONArray cpl = new JSONArray();
            JSONArray ongoing = new JSONArray();
            Map<String, Long> mine = taken.get(userId);
            for (Task task : tasks.values()) {
                JSONObject item = new JSONObject();
                item.put("task_id", task.id);
                item.put("type", task.type);
                item.put("app_name", task.appName);
                item.put("apkname", task.packageName);
                item.put("price", task.price);
                boolean isMine = mine != null && mine.containsKey(task.id);
                item.put("mine", isMine);
                if (isMine && (completed.get(userId) == null || !completed.get(userId).contains(task.id))) {
                    ongoing.put(item);
                }
                (task.type.endsWith("cpl_task") ? cpl : list).put(item);
            }
            data.put("task_list", list);
            data.put("cpl_task_list", cpl);
            data.put("ongoing_task_list", ongoing);
            JSONObject sign = new JSONObject();
            sign.put("type", "daily_sign");
            sign.put("title", "每日打卡");
            data.put("floatEntry", sign);
            JSONArray slides = new JSONArray();
            JSONObject lottery = new JSONObject();
            lottery.put("type", "everyday88");
            lottery.put("title", "每日抽奖");
            slides.put(lottery);
            data.put("slideEntry", slides);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/qTaskDetail")) {
            Task task = tasks.get(param.optString("task_id"));
            if (task == null) {
                return reply("404", "任务不存在", null);
            }
            Map<String, Long> mine = taken.get(userId);
            Long takenAt = mine == null ? null : mine.get(task.id);
            Quiz quiz = quiz(userId, task.id);
            JSONObject item = new JSONObject();
            item.put("id", task.id);
            item.put("type", task.type);
            item.put("name", task.appName);
            item.put("title", task.operationRequest);
            item.put("apkname", task.packageName);
            item.put("app_url", task.appUrl);
            item.put("image_thumb", task.appLogo);
            item.put("today_reward", task.price + "元");
            item.put("got_reward", completed.get(userId) != null && completed.get(userId).contains(task.id) ? task.price : "0");
            item.put("status", takenAt == null ? 0 : 1);
            item.put("remain", task.quota > 0 || takenAt != null ? 0 : 2);
            item.put("expire_time", takenAt == null ? task.timeLimitSeconds
                    : Math.max(task.timeLimitSeconds - (System.currentTimeMillis() - takenAt) / 1000, 0));
            item.put("haveLaunchedApp", quiz.launched);
            item.put("currentQuestion", Math.min(quiz.answered, Math.max(task.questions.size() - 1, 0)));
            JSONArray questions = new JSONArray();
            for (Question q : task.questions) {
                JSONObject question = new JSONObject();
                question.put("qid", q.qid);
                question.put("question", q.text);
                JSONArray answers = new JSONArray();
                for (int i = 0; i < q.answers.length; i++) {
                    JSONObject answer = new JSONObject();
                    answer.put("aid", i + 1);
                    answer.put("answer", q.answers[i]);
                    answers.put(answer);
                }
                question.put("answers", answers);
                questions.put(question);
            }
            item.put("questions", questions);
            JSONObject data = new JSONObject();
            data.put("item", item);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/qTaskReport") && form.containsKey("qa")) {
            Task task = tasks.get(form.get("task_id"));
            String expected = md5(param.optString("obrevel_id", "") + form.get("task_id") + "SIGN_SALT_PLACEHOLDER");
            if (task == null || !expected.equals(form.get("passcode"))) {
                return reply("403", "bad passcode", null);
            }
            Map<String, Long> mine = taken.get(userId);
            Long takenAt = mine == null ? null : mine.get(task.id);
            if (takenAt == null || System.currentTimeMillis() - takenAt > task.timeLimitSeconds * 1000) {
                return reply("407", "该任务已超时", null);
            }
            Quiz quiz = quiz(userId, task.id);
            if (quiz.failed || quiz.answered >= task.questions.size()) {
                return quizFailed();
            }
            JSONObject qa = new JSONArray(form.get("qa")).getJSONObject(0);
            Question question = task.questions.get(quiz.answered);
            if (qa.optInt("qid") != question.qid || qa.optInt("aid") != question.rightAid) {
                quiz.wrong++;
                if (quiz.wrong >= CHANCES) {
                    quiz.failed = true;
                    return quizFailed();
                }
                JSONObject json = reply("401", "答案不正确", null);
                json.put("qa_left_qty", String.valueOf(CHANCES - quiz.wrong));
                return json;
            }
            quiz.answered++;
            JSONObject json = reply("200", "", null);
            if (quiz.answered < task.questions.size()) {
                return json; // the next question follows
            }
            List<String> done = completed.get(userId);
            if (done == null) {
                done = new ArrayList<>();
                completed.put(userId, done);
            }
            done.add(task.id);
            json.put("price", task.price);
            JSONObject timeline = new JSONObject();
            timeline.put("pending_reward", task.price + "元");
            timeline.put("data", "[]");
            JSONObject other = new JSONObject();
            other.put("timeline", timeline);
            json.put("other", other);
            return json;
        }
        if (path.equals("/app/channel/pTaskDetail")) {
            Task task = tasks.get(form.get("id"));
            if (task == null) {
                return reply("404", "任务不存在", null);
            }
            Shot shot = shot(userId, task);
            JSONObject data = new JSONObject();
            data.put("task_id", task.id);
            data.put("name", task.appName);
            data.put("app_name", task.appName);
            data.put("app_logo", task.appLogo);
            data.put("package_name", task.packageName);
            data.put("app_url", task.appUrl);
            data.put("rewards", task.price + "元");
            data.put("task_type", task.taskType);
            data.put("operation", task.operation);
            data.put("task_operation_url", task.operationUrl);
            data.put("operation_request", task.operationRequest);
            data.put("need_run_time", task.needRunTime);
            data.put("status", shot == null ? 0 : shot.status);
            data.put("is_timeout", shot != null && shot.timedOut);
            data.put("haveLaunchedApp", shot != null && shot.launched);
            data.put("expire_time", shot != null && shot.status == 1
                    ? task.timeLimitSeconds - (System.currentTimeMillis() - shot.takenAt) / 1000 : task.timeLimitSeconds);
            data.put("fail_reason", shot == null ? "" : shot.failReason);
            data.put("examineTime", "审核中，1个工作日内完成");
            data.put("screenshot_request_number", countSlots(task));
            JSONArray slots = new JSONArray();
            for (String[] slot : task.samples) {
                JSONObject item = new JSONObject();
                item.put("id", slot[0]);
                item.put("type", slot[1]);
                item.put("sample", slot[2]);
                item.put("upload_introduce", slot[3]);
                item.put("uploaded", shot == null || !shot.uploaded.containsKey(slot[0]) ? "" : shot.uploaded.get(slot[0]));
                slots.put(item);
            }
            data.put("screenshot_samples", slots);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/checkQtyAndExpire")) {
            Task task = tasks.get(form.get("task_id"));
            if (task == null || task.quota <= 0) {
                return reply("401", "任务已被抢完", null);
            }
            Shot shot = shot(userId, task);
            if (shot != null && shot.status != 0) {
                return reply("200", "", null); // already taken
            }
            if (shot == null) {
                shot = new Shot();
                shots.put(userId + "/" + task.id, shot);
            }
            task.quota--;
            shot.status = 1;
            shot.timedOut = false;
            shot.takenAt = System.currentTimeMillis();
            take(userId, task.id);
            return reply("200", "", null);
        }
        if (path.equals("/app/channel/abandon")) {
            Task task = tasks.get(form.get("id"));
            Shot shot = task == null ? null : shots.get(userId + "/" + task.id);
            if (shot == null || (shot.status != 1 && shot.status != 5)) {
                return reply("400", "任务未在进行中", null);
            }
            shots.remove(userId + "/" + task.id);
            Map<String, Long> mine = taken.get(userId);
            if (mine != null) {
                mine.remove(task.id);
            }
            task.quota++;
            return reply("200", "", null);
        }
        if (path.equals("/app/channel/errorReport")) {
            errorReports.add(userId + " " + form.get("task_id") + " " + form.get("error"));
            return reply("200", "", null);
        }
        if (path.equals("/app/channel/pTaskUpload")) {
            Task task = tasks.get(form.get("task_id"));
            Shot shot = task == null ? null : shot(userId, task);
            if (shot == null || (shot.status != 1 && shot.status != 5)) {
                return reply("400", "任务已超时或未开始", null);
            }
            for (Map.Entry<String, byte[]> upload : uploads.entrySet()) {
                String url = "/uploads/" + userId + "/" + task.id + "/" + upload.getKey();
                files.put(url, upload.getValue());
                shot.uploaded.put(upload.getKey(), url);
            }
            if (shot.uploaded.size() < countSlots(task)) {
                return reply("400", "请上传全部截图", null);
            }
            for (String key : new String[]{"gameAccount", "gameID", "gameOrderNumber", "mobile", "name"}) {
                if (form.get(key) != null) {
                    shot.details.put(key, form.get(key));
                }
            }
            shot.status = 2;
            JSONObject json = reply("200", "", null);
            json.put("reward", "审核通过后发放" + task.price + "元");
            json.put("timeline", "[]");
            json.put("isVip", false);
            json.put("entryBean", "");
            return json;
        }
        if (path.equals("/app/channel/everyday188Gain")) {
            JSONObject data = new JSONObject();
            Double balance = balances.get(userId);
            data.put("balance", balance == null ? "" : String.format(java.util.Locale.US, "¥%.2f", balance));
            JSONArray lotteries = new JSONArray();
            for (int i = 0; i < PRIZES.length; i++) {
                JSONObject prize = new JSONObject();
                prize.put("id", "L" + i);
                prize.put("amount", PRIZES[i]);
                lotteries.put(prize);
            }
            data.put("lotteries", lotteries);
            data.put("lottery_id", today().equals(lastDraw.get(userId)) ? "" : "D" + today());
            java.util.Calendar c = java.util.Calendar.getInstance();
            data.put("countdown", 86400 - (c.get(java.util.Calendar.HOUR_OF_DAY) * 3600 + c.get(java.util.Calendar.MINUTE) * 60
                    + c.get(java.util.Calendar.SECOND)));
            JSONArray cplList = new JSONArray();
            for (Task task : tasks.values()) {
                if (task.type.endsWith("cpl_task")) {
                    JSONObject item = new JSONObject();
                    item.put("id", task.id);
                    item.put("type", "0");
                    item.put("title", task.appName);
                    item.put("subtitle", "试玩赚钱");
                    item.put("icon", task.appLogo == null ? "" : task.appLogo);
                    item.put("reward", task.price + "元");
                    item.put("tag", "");
                    cplList.put(item);
                }
            }
            data.put("cplList", cplList);
            if (!today().equals(lastPacket.get(userId))) {
                JSONObject packet = new JSONObject();
                packet.put("id", "R" + today());
                packet.put("type", "2");
                packet.put("reward", RED_PACKET + "元");
                data.put("dialogBean", packet);
            }
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/everyday188GainReward")) {
            if (!("R" + today()).equals(param.optString("id")) || today().equals(lastPacket.get(userId))) {
                return reply("400", "红包已领取", null);
            }
            lastPacket.put(userId, today());
            double balance = (balances.containsKey(userId) ? balances.get(userId) : 0) + Double.parseDouble(RED_PACKET);
            balances.put(userId, balance);
            JSONObject data = new JSONObject();
            data.put("id", param.optString("id"));
            data.put("reward", RED_PACKET + "元");
            data.put("balance", balance);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/everyday188withdrawLottery")) {
            if (!("D" + today()).equals(param.optString("id")) || today().equals(lastDraw.get(userId))) {
                return reply("400", "今日已抽奖", null);
            }
            lastDraw.put(userId, today());
            int won = random.nextInt(PRIZES.length);
            double balance = (balances.containsKey(userId) ? balances.get(userId) : 0) + Double.parseDouble(PRIZES[won]);
            balances.put(userId, balance);
            JSONObject data = new JSONObject();
            data.put("id", "L" + won);
            data.put("reward", PRIZES[won] + "元");
            data.put("balance", balance);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/cplFeedbackDetail")) {
            FeedbackForm template = feedbackForms.get(form.get("id"));
            if (template == null) {
                return reply("404", "反馈不存在", null);
            }
            Feedback feedback = feedbacks.get(userId + "/" + template.id);
            JSONObject data = new JSONObject();
            data.put("id", template.id);
            data.put("title", template.title);
            data.put("app_logo", "");
            data.put("yellow_hint", template.hint);
            data.put("state", template.offline ? 3 : feedback == null ? 0 : feedback.state);
            data.put("game_account", feedback == null ? "" : feedback.gameAccount);
            data.put("reason", feedback == null ? -1 : feedback.reason);
            data.put("more_info", feedback == null ? "" : feedback.moreInfo);
            data.put("feedback", feedback == null ? "" : feedback.reply);
            JSONArray slots = new JSONArray();
            for (String[] slot : template.slots) {
                JSONObject item = new JSONObject();
                item.put("id", slot[0]);
                item.put("type", slot[1]);
                item.put("sample", slot[2]);
                item.put("upload_introduce", slot[3]);
                item.put("uploaded", feedback == null || !feedback.uploaded.containsKey(slot[0]) ? "" : feedback.uploaded.get(slot[0]));
                slots.put(item);
            }
            data.put("screenshot_samples", slots);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/cplFeedbackSubmit")) {
            FeedbackForm template = feedbackForms.get(form.get("id"));
            if (template == null || template.offline) {
                return reply("400", "该游戏已下线", null);
            }
            Feedback feedback = feedbacks.get(userId + "/" + template.id);
            if (feedback == null) {
                feedback = new Feedback();
                feedbacks.put(userId + "/" + template.id, feedback);
            }
            if (feedback.state == 1) {
                return reply("400", "反馈处理中，请等待回复", null);
            }
            for (Map.Entry<String, byte[]> upload : uploads.entrySet()) {
                String url = "/uploads/" + userId + "/" + template.id + "/" + upload.getKey();
                files.put(url, upload.getValue());
                feedback.uploaded.put(upload.getKey(), url);
            }
            for (String[] slot : template.slots) {
                if (!"guide".equals(slot[1]) && !feedback.uploaded.containsKey(slot[0])) {
                    return reply("400", "请上传全部截图", null);
                }
            }
            feedback.gameAccount = form.get("game_account");
            feedback.reason = Integer.parseInt(form.get("reason"));
            feedback.moreInfo = form.get("more_info");
            feedback.state = 1;
            return reply("200", "提交成功，请等待客服回复", null);
        }
        if (path.equals("/app/channel/cpaList")) {
            JSONObject data = new JSONObject();
            data.put("obrevel_id", channelId(param.optString("android_id", "")));
            JSONArray list = new JSONArray();
            Map<String, Long> mine = taken.get(userId);
            long now = System.currentTimeMillis();
            for (Task task : tasks.values()) {
                Long takenAt = mine == null ? null : mine.get(task.id);
                long remain = takenAt == null ? 0 : task.timeLimitSeconds - (now - takenAt) / 1000;
                if (takenAt != null && remain <= 0) {
                    continue; // a taken task whose time ran out is gone
                }
                JSONObject item = new JSONObject();
                item.put("task_id", task.id);
                item.put("app_name", task.appName);
                item.put("app_logo", task.appLogo);
                item.put("apkname", task.packageName);
                item.put("price", task.price);
                item.put("mine", takenAt != null);
                item.put("remainTime", Math.max(remain, 0));
                list.put(item);
            }
            data.put("list", list);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/myTaskList")) {
            JSONObject data = new JSONObject();
            JSONArray answer = new JSONArray();
            JSONArray cpl = new JSONArray();
            JSONArray recommend = new JSONArray();
            Map<String, Long> mine = taken.get(userId);
            long now = System.currentTimeMillis();
            for (Task task : tasks.values()) {
                Long takenAt = mine == null ? null : mine.get(task.id);
                if (takenAt == null) {
                    JSONObject item = new JSONObject();
                    item.put("task_id", task.id);
                    item.put("type", task.type);
                    item.put("app_name", task.appName);
                    item.put("app_logo", task.appLogo);
                    item.put("apkname", task.packageName);
                    item.put("price", task.price);
                    recommend.put(item);
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("id", task.id);
                item.put("type", task.type);
                item.put("name", task.appName);
                item.put("got_reward", "0.00");
                item.put("expire_time", Math.max(task.timeLimitSeconds - (now - takenAt) / 1000, 0));
                (task.type.endsWith("cpl_task") ? cpl : answer).put(item);
            }
            data.put("task_list", answer);
            data.put("cpl_list", cpl);
            data.put("recommend_list", recommend);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/qTaskReport") || path.equals("/app/channel/pTaskReport")) {
            String taskId = form.get("task_id");
            String expected = md5(param.optString("obrevel_id", "") + taskId + "SIGN_SALT_PLACEHOLDER");
            if (!expected.equals(form.get("passcode"))) {
                return reply("403", "bad passcode", null);
            }
            Task task = tasks.get(taskId);
            Map<String, Long> mine = taken.get(userId);
            JSONObject json = reply("200", "", null);
            String price = "0";
            Shot shot = task == null ? null : shots.get(userId + "/" + taskId);
            if (path.endsWith("pTaskReport") && shot != null && "3".equals(form.get("status"))) {
                shot.launched = true; // screenshot tasks: the user opened the app
                json.put("price", "0");
                return json;
            }
            if (path.endsWith("qTaskReport") && task != null && "question_task".equals(task.type)) {
                if ("2".equals(form.get("status")) || "3".equals(form.get("status"))) {
                    quiz(userId, taskId).launched = true; // installed/opened; answers complete it
                }
                json.put("price", "0");
                return json;
            }
            if ("3".equals(form.get("status")) && task != null && mine != null && mine.containsKey(taskId)) {
                List<String> done = completed.get(userId);
                if (done == null) {
                    done = new ArrayList<>();
                    completed.put(userId, done);
                }
                if (!done.contains(taskId)) {
                    done.add(taskId);
                    price = task.price;
                }
            }
            json.put("price", price);
            return json;
        }
        if (path.equals("/app/channel/cylaTiaIn")) {
            int done = completed.get(userId) == null ? 0 : completed.get(userId).size();
            int opened = boxesOpened.get(userId) == null ? 0 : boxesOpened.get(userId);
            JSONArray boxes = new JSONArray();
            for (int i = 0; i < BOX_NAMES.length; i++) {
                JSONObject box = new JSONObject();
                box.put("box_name", BOX_NAMES[i]);
                box.put("img_url", "");
                box.put("reward", BOX_REWARD[i]);
                box.put("require_amount", BOX_REQUIRE[i]);
                box.put("complete_amount", Math.min(done, BOX_REQUIRE[i]));
                box.put("state", i < opened ? 2 : (done >= BOX_REQUIRE[i] ? 1 : 0));
                boxes.put(box);
            }
            JSONArray recommend = new JSONArray();
            Map<String, Long> mine = taken.get(userId);
            for (Task task : tasks.values()) {
                if (mine == null || !mine.containsKey(task.id)) {
                    JSONObject item = new JSONObject();
                    item.put("task_id", task.id);
                    item.put("type", task.type);
                    item.put("app_name", task.appName);
                    item.put("price", task.price);
                    recommend.put(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("sign_list", boxes);
            data.put("recommend_list", recommend);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/signReward")) {
            int done = completed.get(userId) == null ? 0 : completed.get(userId).size();
            int opened = boxesOpened.get(userId) == null ? 0 : boxesOpened.get(userId);
            // boxes open in order, each once its task count is reached
            if (opened >= BOX_NAMES.length || done < BOX_REQUIRE[opened]) {
                return reply("400", "宝箱还不能打开", null);
            }
            boxesOpened.put(userId, opened + 1);
            JSONObject data = new JSONObject();
            data.put("title", "恭喜获得" + BOX_REWARD[opened]);
            data.put("subtitle", BOX_NAMES[opened] + "已打开");
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/installReport")) {
            installReports.add(userId + " " + form.get("package_name") + " " + form.get("type"));
            return reply("200", "", null);
        }
        return reply("404", "no such route: " + path, null);
    }

    /** The user's progress on a screenshot task, with a running task turned back when its time ran out. */
    Shot shot(String userId, Task task) {
        Shot shot = shots.get(userId + "/" + task.id);
        if (shot != null && shot.status == 1
                && System.currentTimeMillis() - shot.takenAt > task.timeLimitSeconds * 1000) {
            shot.status = 0;
            shot.timedOut = true;
            task.quota++;
        }
        return shot;
    }

    static int countSlots(Task task) {
        int n = 0;
        for (String[] slot : task.samples) {
            if (!"guide".equals(slot[1])) {
                n++;
            }
        }
        return n;
    }

    String channelId(String device) {
        String id = channelIds.get(device);
        if (id == null) {
            id = "OB" + (1000 + channelIds.size());
            channelIds.put(device, id);
        }
        return id;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A failed question task's reply; like every answer reply it carries the task's timeline, here with no reward pending. */
    static JSONObject quizFailed() throws Exception {
        JSONObject json = reply("409", "答题失败", null);
        json.put("other", new JSONObject().put("timeline", new JSONObject().put("pending_reward", "").put("data", "[]")));
        return json;
    }

    static JSONObject reply(String code, String msg, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            if (data != null) {
                json.put("data", data);
            }
        } catch (Exception ignored) {
        }
        return json;
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Fields of a multipart/form-data body; file parts go to files, keyed by field name. */
    static Map<String, String> parseMultipart(byte[] body, String boundary, Map<String, byte[]> files) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body, "ISO-8859-1"); // one char per byte
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes("ISO-8859-1");
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                form.put(name.group(1), new String(bytes, "UTF-8"));
            }
        }
        return form;
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }
}
