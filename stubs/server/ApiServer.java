/*
 * Stand-in for the app's backend (the real one is not available). JDK only.
 *
 * Run from the repository root:   java stubs/server/ApiServer.java [port] [seed file] [outbox file]
 *   port    default 8080 (0 picks a free port; the chosen one is printed)
 *   seed    default stubs/server/seed.json (or -Dseed=FILE): the data loaded into memory at start
 *   outbox  default outbox.txt beside the seed file (or -Doutbox=FILE): User/resend_otp appends
 *           "<email> <code>" lines here, the stand-in for mail
 *
 * Every request is a POST of a flat JSON object of strings with `secret_key`; every reply is HTTP 200
 * with a JSON object carrying `status` (an unknown path gets HTTP 404 {"status":"NOT_FOUND"}, an
 * internal failure HTTP 500 {"status":"SERVER_ERROR"}). Paths match case-insensitively and ignore
 * trailing spaces. The seed is plain JSON: `secret_key`, `weeks` and tables (users, goals, ...) of flat
 * string records, comma lists for ids. Writes change the in-memory store only; the seed file is never
 * rewritten. Weekdays are numbered 1 = Monday ... 7 = Sunday, as the app does.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ApiServer {
    static final String[] TIMINGS = {"", "Breakfast", "Lunch", "Snacks", "Dinner"};
    final Map<String, Object> db;
    final Path outbox;
    final Map<String, String> codes = new HashMap<>(); // lower-cased email -> last code mailed
    final Random random = new Random();
    final Map<String, Integer> lastIds = new HashMap<>(); // table -> last id handed out
    final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();

    @SuppressWarnings("unchecked")
    ApiServer(Path seed, Path outbox) throws IOException {
        this.db = (Map<String, Object>) Json.parse(Files.readString(seed));
        this.outbox = outbox;
        routes.put("user/login", this::login);
        routes.put("user/resend_otp", this::resendOtp);
        routes.put("user/vcode_check", this::vcodeCheck);
        routes.put("user/change_password", this::changePassword);
        routes.put("user/update_profile", this::updateProfile);
        routes.put("user/settings", this::settings);
        routes.put("user/save_settings", this::saveSettings);
        routes.put("user/testimonials", b -> ok("testimonial_list", table("testimonials")));
        routes.put("user/about_us", b -> ok("about_list", table("about")));
        routes.put("message/insert", this::messageInsert);
        routes.put("message/details", this::messageDetails);
        routes.put("message/message_list", this::messageList);
        routes.put("diet/recipe_details", this::recipeDetails);
        routes.put("diet/quick_add", this::quickAdd);
        routes.put("diet/del_food", this::delFood);
        routes.put("diet/del_food_calendar", this::delFoodCalendar);
        routes.put("score/add_score", this::addScore);
        routes.put("score/score_list", this::scoreList);
        routes.put("workouts/for_you", this::forYou);
        routes.put("workouts/workout_add_sh", this::workoutAddSh);
        routes.put("workouts/my_workouts", this::myWorkouts);
        routes.put("workouts/remove_workout", this::removeWorkout);
        routes.put("workouts/browse", this::browse);
        routes.put("workouts/get_workout", this::getWorkout);
        routes.put("workouts/add_workout", this::addWorkout);
        routes.put("workouts/remove_workouts_calendar", this::removeWorkoutsCalendar);
        routes.put("workouts/workout_exercises", this::workoutExercises);
        routes.put("workouts/exercise_details", this::exerciseDetails);
        routes.put("workouts/calendar", this::calendar);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String defSeed = Files.exists(Paths.get("stubs/server/seed.json")) ? "stubs/server/seed.json" : "seed.json";
        Path seed = Paths.get(args.length > 1 ? args[1] : System.getProperty("seed", defSeed)).toAbsolutePath();
        Path outbox = Paths.get(args.length > 2 ? args[2]
                : System.getProperty("outbox", seed.resolveSibling("outbox.txt").toString())).toAbsolutePath();
        ApiServer api = new ApiServer(seed, outbox);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api::handle);
        server.start();
        System.out.println("ApiServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.out.println("seed:   " + seed);
        System.out.println("outbox: " + outbox);
    }

    // ---- HTTP ------------------------------------------------------------------------------

    void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), StandardCharsets.UTF_8);
        path = path.replaceFirst("^/+", "").stripTrailing().toLowerCase(Locale.ROOT);
        Function<Map<String, String>, Map<String, Object>> route = routes.get(path);
        int code = 200;
        Map<String, Object> reply;
        if (route == null) {
            code = 404;
            reply = r("NOT_FOUND");
        } else {
            Map<String, String> body = parseBody(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                synchronized (this) {
                    if (body == null) reply = r("INVALID_REQUEST");
                    else if (!s(body, "secret_key").equals(str(db.get("secret_key")))) reply = r("INVALID_KEY");
                    else reply = route.apply(body);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                reply = r("SERVER_ERROR");
            }
        }
        System.out.println(ex.getRequestMethod() + " /" + path + " -> " + reply.get("status"));
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The request body as field -> text (JSON null stays null); null when it is not a JSON object. */
    static Map<String, String> parseBody(String text) {
        if (text.isBlank()) return new HashMap<>();
        try {
            if (!(Json.parse(text) instanceof Map<?, ?> m)) return null;
            Map<String, String> body = new HashMap<>();
            m.forEach((k, v) -> body.put((String) k, v == null || v instanceof String ? (String) v : Json.write(v)));
            return body;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- reply and store helpers -----------------------------------------------------------

    /** A JSON object from key, value, key, value ... in that order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> r(String status, Object... kv) {
        Map<String, Object> m = obj("status", status);
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> ok(Object... kv) { return r("SUCCESS", kv); }

    static Map<String, Object> row(Map<String, Object> rec, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, rec.get(k));
        return m;
    }

    static String str(Object o) { return o == null ? "" : o.toString().trim(); }

    static String s(Map<String, ?> m, String k) { return str(m.get(k)); }

    static List<String> csv(String text) {
        return Arrays.stream(text.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> p) {
        return table(table).stream().filter(p).collect(Collectors.toList());
    }

    Map<String, Object> find(String table, String key, String value) {
        return value.isEmpty() ? null : table(table).stream().filter(x -> s(x, key).equals(value)).findFirst().orElse(null);
    }

    Map<String, Object> insert(String table, String idKey, Object... kv) {
        int id = Math.max(lastIds.getOrDefault(table, 0), table(table).stream().map(x -> s(x, idKey))
                .filter(x -> x.matches("\\d{1,9}")).mapToInt(Integer::parseInt).max().orElse(0)) + 1; // ids are never reused
        lastIds.put(table, id);
        Map<String, Object> rec = obj(idKey, String.valueOf(id));
        rec.putAll(obj(kv));
        table(table).add(rec);
        return rec;
    }

    Map<String, Object> user(Map<String, String> b) { return find("users", "user_id", s(b, "user_id")); }

    Map<String, Object> userByEmail(String email) {
        return table("users").stream().filter(u -> s(u, "email").equalsIgnoreCase(email) && !email.isEmpty()).findFirst().orElse(null);
    }

    /** A comma list of weekdays 1..7 without repeats, or null when empty or invalid. */
    static List<String> days(String text) {
        List<String> d = csv(text).stream().distinct().collect(Collectors.toList());
        return d.isEmpty() || !d.stream().allMatch(x -> x.matches("[1-7]")) ? null : d;
    }

    /** The app's day_name ("Monday", device locale; English and "1".."7" accepted) as 1..7, or null. */
    static String weekday(String name) {
        if (name.matches("[1-7]")) return name;
        for (DayOfWeek d : DayOfWeek.values())
            if (name.equalsIgnoreCase(d.getDisplayName(TextStyle.FULL, Locale.ENGLISH))
                    || name.equalsIgnoreCase(d.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)))
                return String.valueOf(d.getValue());
        return null;
    }

    /**
     * The week counts offered by the settings questionnaire (a comma list or an array in the seed).
     * They run 1, 2, 3 ... because the app's week list saves a row's position + 1 as its week.
     */
    List<String> weeks() {
        Object w = db.get("weeks");
        return w instanceof List<?> l ? l.stream().map(ApiServer::str).collect(Collectors.toList()) : csv(str(w));
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    // ---- User ------------------------------------------------------------------------------

    Map<String, Object> login(Map<String, String> b) {
        Map<String, Object> u = userByEmail(s(b, "email"));
        if (u == null || !s(u, "password").equals(str(b.get("password"))) || s(b, "password").isEmpty())
            return r("INVALID_LOGIN");
        return ok("user_id", u.get("user_id"), "fname", u.get("fname"), "lname", u.get("lname"),
                "profile_image", u.get("profile_image"), "is_paid", u.get("is_paid"));
    }

    Map<String, Object> resendOtp(Map<String, String> b) {
        Map<String, Object> u = userByEmail(s(b, "email"));
        if (u == null) return r("INVALID_EMAIL");
        String code, previous = codes.get(s(u, "email").toLowerCase(Locale.ROOT));
        do code = String.format("%04d", random.nextInt(10000)); while (code.equals(previous)); // a resend always changes it
        codes.put(s(u, "email").toLowerCase(Locale.ROOT), code);
        try {
            if (outbox.getParent() != null) Files.createDirectories(outbox.getParent());
            Files.writeString(outbox, s(u, "email") + " " + code + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ok();
    }

    Map<String, Object> vcodeCheck(Map<String, String> b) {
        Map<String, Object> u = userByEmail(s(b, "email"));
        String code = u == null ? null : codes.get(s(u, "email").toLowerCase(Locale.ROOT));
        if (code == null || !code.equals(s(b, "vcode"))) return r("INVALID_VCODE");
        return ok("user_id", u.get("user_id"));
    }

    Map<String, Object> changePassword(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        if (s(b, "password").isEmpty()) return r("INVALID_REQUEST");
        u.put("password", s(b, "password"));
        codes.remove(s(u, "email").toLowerCase(Locale.ROOT));
        return ok();
    }

    Map<String, Object> updateProfile(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        if (s(b, "fname").isEmpty()) return r("INVALID_REQUEST");
        u.put("fname", s(b, "fname"));
        u.put("lname", s(b, "lname"));
        return ok("fname", u.get("fname"), "lname", u.get("lname"));
    }

    Map<String, Object> settings(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        List<Object> issues = csv(s(u, "health_issues")).stream().map(id -> obj("health_issues_id", id)).collect(Collectors.toList());
        return ok("goals", table("goals").stream().map(g -> row(g, "goal_id", "goal_name", "goal_desc", "goal_img")).collect(Collectors.toList()),
                "health_issues", table("health_issues").stream().map(h -> row(h, "health_id", "health_name")).collect(Collectors.toList()),
                "weeks", weeks(),
                "goal_id", s(u, "goal_id").isEmpty() ? "0" : s(u, "goal_id"),
                "user_health_issues", issues.isEmpty() ? "NO_USER_ISSUES" : issues,
                "week", s(u, "week").isEmpty() ? "0" : s(u, "week"));
    }

    Map<String, Object> saveSettings(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        List<String> issues = csv(s(b, "health_issues")).stream().distinct().collect(Collectors.toList());
        if (find("goals", "goal_id", s(b, "goal_id")) == null || !weeks().contains(s(b, "week"))
                || !issues.stream().allMatch(id -> find("health_issues", "health_id", id) != null))
            return r("INVALID_REQUEST");
        u.put("goal_id", s(b, "goal_id"));
        u.put("health_issues", String.join(",", issues));
        u.put("week", s(b, "week"));
        return ok();
    }

    // ---- Message ---------------------------------------------------------------------------

    List<Object> thread(Map<String, Object> me, Map<String, Object> other) {
        String a = s(me, "user_id"), o = s(other, "user_id");
        return where("messages", m -> s(m, "from_id").equals(a) && s(m, "to_id").equals(o)
                || s(m, "from_id").equals(o) && s(m, "to_id").equals(a)).stream().map(m -> {
            Map<String, Object> from = s(m, "from_id").equals(a) ? me : other;
            return (Object) obj("is_own", from == me ? "1" : "0", "time", m.get("time"), "user_name", from.get("fname"),
                    "profile_picture", from.get("profile_image"), "message", m.get("message"));
        }).collect(Collectors.toList());
    }

    Map<String, Object> messageInsert(Map<String, String> b) {
        Map<String, Object> u = user(b), other = find("users", "user_id", s(b, "to_id"));
        if (u == null) return r("INVALID_USER");
        if (other == null || other == u || s(b, "message").isEmpty()) return r("INVALID_REQUEST");
        insert("messages", "message_id", "from_id", u.get("user_id"), "to_id", other.get("user_id"), "message", s(b, "message"), "time", now());
        return ok("mesages", thread(u, other));
    }

    Map<String, Object> messageDetails(Map<String, String> b) {
        Map<String, Object> u = user(b), other = find("users", "user_id", s(b, "to_id"));
        if (u == null) return r("INVALID_USER");
        if (other == null) return r("INVALID_REQUEST");
        List<Object> t = thread(u, other);
        return t.isEmpty() ? r("NO_MESSAGE") : ok("mesages", t);
    }

    Map<String, Object> messageList(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        String me = s(u, "user_id");
        Map<String, Map<String, Object>> last = new LinkedHashMap<>(); // partner id -> newest message
        for (Map<String, Object> m : table("messages")) {
            if (s(m, "from_id").equals(me)) last.put(s(m, "to_id"), m);
            else if (s(m, "to_id").equals(me)) last.put(s(m, "from_id"), m);
        }
        List<Object> rows = new ArrayList<>();
        last.entrySet().stream().sorted(Comparator.comparing((Map.Entry<String, Map<String, Object>> e) -> s(e.getValue(), "time"))
                .thenComparing(e -> Integer.parseInt(s(e.getValue(), "message_id"))).reversed()).forEach(e -> { // newest thread first
            Map<String, Object> p = find("users", "user_id", e.getKey()), m = e.getValue();
            if (p != null) rows.add(obj("user_id", e.getKey(), "time", m.get("time"), "fname", p.get("fname"),
                    "profile_image", p.get("profile_image"), "message", m.get("message")));
        });
        return rows.isEmpty() ? r("NO_MESSAGE") : ok("message_list", rows);
    }

    // ---- diet ------------------------------------------------------------------------------

    static Map<String, Object> recipeRow(Map<String, Object> rec) {
        return row(rec, "recipe_id", "recipe_name", "calories", "protein", "carb", "fat", "description", "video_id",
                "picture", "food_type", "egg_recipe", "sauses", "protein_type");
    }

    Map<String, Object> recipeDetails(Map<String, String> b) {
        Map<String, Object> rec = find("recipes", "recipe_id", s(b, "recipe_id"));
        return rec == null ? r("NO_RECIPE") : ok("recipe_details", recipeRow(rec));
    }

    /** One path, three uses: an add carries recipe_id/food_timming/day; otherwise the list (with catalogue filters). */
    Map<String, Object> quickAdd(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        String uid = s(u, "user_id");
        if (b.get("recipe_id") != null || b.get("food_timming") != null || b.get("day") != null) {
            Map<String, Object> rec = find("recipes", "recipe_id", s(b, "recipe_id"));
            List<String> days = days(s(b, "day"));
            if (rec == null || days == null || !s(b, "food_timming").matches("[1-4]")) return r("INVALID_REQUEST");
            if (!where("user_foods", f -> s(f, "user_id").equals(uid) && s(f, "recipe_id").equals(s(rec, "recipe_id"))
                    && days.contains(s(f, "day"))).isEmpty()) return r("FOOD_EXIST");
            for (String d : days)
                insert("user_foods", "food_id", "user_id", uid, "recipe_id", rec.get("recipe_id"), "timing", s(b, "food_timming"), "day", d);
            return ok();
        }
        List<Object> catalogue = where("recipes", rec ->
                (s(b, "type").isEmpty() || csv(s(rec, "timing")).contains(s(b, "type")))
                && (s(b, "food_type").isEmpty() || s(rec, "food_type").equals(s(b, "food_type")))
                && (s(b, "egg_recipe").isEmpty() || s(rec, "egg_recipe").equals(s(b, "egg_recipe")))
                && (s(b, "sauses").isEmpty() || s(rec, "sauses").equals(s(b, "sauses")))
                && csv(s(rec, "protein_type")).containsAll(csv(s(b, "protein_type"))))
                .stream().map(ApiServer::recipeRow).collect(Collectors.toList());
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> f : userFoods(uid, x -> true)) {
            Map<String, Object> rec = find("recipes", "recipe_id", s(f, "recipe_id"));
            mine.add(obj("recipe_id", rec.get("recipe_id"), "recipe_name", rec.get("recipe_name"),
                    "calories", rec.get("calories"), "day_of_week", f.get("day")));
        }
        return ok("user_food_list", mine.isEmpty() ? "NO_USER_FOOD" : mine, "user_data", u.get("calorie_target"),
                "food_data", catalogue.isEmpty() ? "NO_FOOD_DATA" : catalogue);
    }

    /** The user's food entries (whose recipe still exists), by day and then timing. */
    List<Map<String, Object>> userFoods(String uid, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> l = where("user_foods", f -> s(f, "user_id").equals(uid) && p.test(f)
                && find("recipes", "recipe_id", s(f, "recipe_id")) != null);
        l.sort(Comparator.comparing((Map<String, Object> f) -> s(f, "day")).thenComparing(f -> s(f, "timing")));
        return l;
    }

    Map<String, Object> delFood(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        boolean removed = table("user_foods").removeIf(f -> s(f, "user_id").equals(s(u, "user_id")) && s(f, "recipe_id").equals(s(b, "recipe_id")));
        return removed ? ok() : r("NOT_IN_LIST");
    }

    Map<String, Object> delFoodCalendar(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        boolean all = s(b, "day_type").equals("1");
        String day = weekday(s(b, "day_name"));
        if (!all && day == null) return r("INVALID_REQUEST");
        boolean removed = table("user_foods").removeIf(f -> s(f, "user_id").equals(s(u, "user_id"))
                && s(f, "recipe_id").equals(s(b, "recipe_id")) && (all || s(f, "day").equals(day)));
        return removed ? ok() : r("NOT_IN_LIST");
    }

    // ---- Score -----------------------------------------------------------------------------

    Map<String, Object> addScore(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        if (find("exercises", "exercise_id", s(b, "exercise_id")) == null || !s(b, "duration").matches("\\d+:\\d+")
                || s(b, "weight").isEmpty() || s(b, "reps").isEmpty() || s(b, "sets").isEmpty()) return r("INVALID_REQUEST");
        insert("scores", "score_id", "user_id", u.get("user_id"), "exercise_id", s(b, "exercise_id"), "weight", s(b, "weight"),
                "reps", s(b, "reps"), "sets", s(b, "sets"), "duration", s(b, "duration"), "add_date", LocalDate.now().toString());
        return ok();
    }

    Map<String, Object> scoreList(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        Map<String, Object> ex = find("exercises", "exercise_id", s(b, "exercise_id"));
        Object details = ex == null ? "NO_DETAILS" : row(ex, "description");
        List<Object> rows = where("scores", x -> s(x, "user_id").equals(s(u, "user_id")) && s(x, "exercise_id").equals(s(b, "exercise_id")))
                .stream().map(x -> (Object) row(x, "sets", "reps", "duration", "add_date", "weight")).collect(Collectors.toList());
        Collections.reverse(rows); // newest first
        return rows.isEmpty() ? r("NO_SCORE_DATA", "details", details) : ok("details", details, "score_list", rows);
    }

    // ---- workouts --------------------------------------------------------------------------
    // Catalogue workouts have an empty owner; a user's workouts have owner = user_id, their days,
    // and source = the catalogue workout they were copied from (empty for ones the user built).

    static Map<String, Object> exerciseRow(Map<String, Object> e) {
        return row(e, "exercise_id", "exercise_name", "picture", "duration", "level");
    }

    List<Object> exercisesOf(Map<String, Object> w) {
        return csv(s(w, "exercises")).stream().map(id -> find("exercises", "exercise_id", id)).filter(Objects::nonNull)
                .map(ApiServer::exerciseRow).collect(Collectors.toList());
    }

    Map<String, Object> workoutRow(Map<String, Object> w) {
        Map<String, Object> m = row(w, "workout_id", "workout_name");
        m.put("exercise", exercisesOf(w));
        return m;
    }

    List<Map<String, Object>> workoutsOf(Map<String, Object> u) {
        return where("workouts", w -> s(w, "owner").equals(s(u, "user_id")));
    }

    Map<String, Object> ownWorkout(Map<String, Object> u, String id) {
        Map<String, Object> w = find("workouts", "workout_id", id);
        return w != null && s(w, "owner").equals(s(u, "user_id")) ? w : null;
    }

    Map<String, Object> forYou(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        if (!s(b, "type").matches("[12]")) return r("INVALID_REQUEST");
        List<Object> list = where("workouts", w -> s(w, "owner").isEmpty() && (s(b, "type").equals("2") || s(w, "free").equals("1")))
                .stream().map(this::workoutRow).collect(Collectors.toList());
        List<Object> taken = workoutsOf(u).stream().filter(w -> !s(w, "source").isEmpty())
                .map(w -> (Object) obj("workout_id", s(w, "source"))).collect(Collectors.toList());
        return list.isEmpty() ? r("NO_WORKOUTS") : ok("workouts_list", list, "user_workouts", taken.isEmpty() ? "NO_USER_WORKOUTS" : taken);
    }

    Map<String, Object> workoutAddSh(Map<String, String> b) {
        Map<String, Object> u = user(b), w = find("workouts", "workout_id", s(b, "workout_id"));
        if (u == null) return r("INVALID_USER");
        List<String> days = days(s(b, "days"));
        if (w == null || !s(w, "owner").isEmpty() || days == null) return r("INVALID_REQUEST");
        if (workoutsOf(u).stream().anyMatch(x -> s(x, "source").equals(s(w, "workout_id")))) return r("WORKOUT_EXIST");
        insert("workouts", "workout_id", "workout_name", w.get("workout_name"), "free", w.get("free"), "owner", u.get("user_id"),
                "source", w.get("workout_id"), "days", String.join(",", days), "exercises", w.get("exercises"));
        return ok();
    }

    Map<String, Object> myWorkouts(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        int offset = s(b, "offset").matches("\\d+") ? Integer.parseInt(s(b, "offset")) : 0;
        int limit = s(b, "limit").matches("\\d+") ? Integer.parseInt(s(b, "limit")) : Integer.MAX_VALUE;
        List<Object> list = workoutsOf(u).stream().skip(offset).limit(limit).map(this::workoutRow).collect(Collectors.toList());
        return list.isEmpty() ? r("NO_WORKOUTS") : ok("workouts_list", list);
    }

    Map<String, Object> removeWorkout(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        Map<String, Object> w = ownWorkout(u, s(b, "workout_id"));
        if (w == null) return r("NOT_IN_LIST");
        table("workouts").remove(w);
        return ok();
    }

    Map<String, Object> browse(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        List<String> body = csv(s(b, "body_type")), equip = csv(s(b, "equipment_type")), cardio = csv(s(b, "cardio_type"));
        List<Object> list = where("exercises", e -> {
            List<String> p = csv(s(e, "params"));
            return (body.isEmpty() || body.stream().anyMatch(p::contains)) && (equip.isEmpty() || equip.stream().anyMatch(p::contains))
                    && (cardio.isEmpty() || cardio.stream().anyMatch(p::contains));
        }).stream().map(ApiServer::exerciseRow).collect(Collectors.toList());
        List<Object> taken = workoutsOf(u).stream().flatMap(w -> csv(s(w, "exercises")).stream()).distinct()
                .map(id -> (Object) obj("exercise_id", id)).collect(Collectors.toList());
        Map<String, Object> reply = r(list.isEmpty() ? "NO_WORKOUTS" : "SUCCESS", "exercise_list", list);
        for (String kind : List.of("body_parts", "equipments", "cardio"))
            reply.put(kind, where("params", p -> s(p, "kind").equals(kind)).stream().map(p -> row(p, "param", "id")).collect(Collectors.toList()));
        reply.put("user_workouts", taken.isEmpty() ? "NO_USER_WORKOUTS" : taken);
        return reply;
    }

    Map<String, Object> getWorkout(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        List<Object> list = workoutsOf(u).stream().map(w -> (Object) row(w, "workout_id", "workout_name")).collect(Collectors.toList());
        return list.isEmpty() ? r("NO_WORKOUTS") : ok("worout_list", list);
    }

    Map<String, Object> addWorkout(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        String ex = s(b, "exercise_id");
        if (find("exercises", "exercise_id", ex) == null) return r("INVALID_REQUEST");
        if (!s(b, "workout_id").isEmpty() && !s(b, "workout_id").equals("0")) { // add to one of the user's workouts
            Map<String, Object> w = ownWorkout(u, s(b, "workout_id"));
            if (w == null) return r("INVALID_REQUEST");
            List<String> list = csv(s(w, "exercises"));
            if (list.contains(ex)) return r("WORKOUT_EXIST");
            list.add(ex);
            w.put("exercises", String.join(",", list));
            return ok();
        }
        List<String> days = days(s(b, "day"));
        String name = s(b, "workout_name");
        if (name.isEmpty() || days == null) return r("INVALID_REQUEST");
        if (workoutsOf(u).stream().anyMatch(w -> s(w, "workout_name").equalsIgnoreCase(name))) return r("WORKOUT_EXIST");
        insert("workouts", "workout_id", "workout_name", name, "free", "", "owner", u.get("user_id"), "source", "",
                "days", String.join(",", days), "exercises", ex);
        return ok();
    }

    /** day_type 1 removes the workout from every day (so from the user's list); 2 only from day_name's weekday. */
    Map<String, Object> removeWorkoutsCalendar(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        Map<String, Object> w = ownWorkout(u, s(b, "workout_id"));
        String day = weekday(s(b, "day_name"));
        boolean all = s(b, "day_type").equals("1");
        if (!all && day == null) return r("INVALID_REQUEST");
        List<String> days = w == null ? List.of() : csv(s(w, "days"));
        if (w == null || !all && !days.contains(day)) return r("NOT_IN_LIST");
        days = all ? List.of() : days.stream().filter(d -> !d.equals(day)).collect(Collectors.toList());
        if (days.isEmpty()) table("workouts").remove(w);
        else w.put("days", String.join(",", days));
        return ok();
    }

    Map<String, Object> workoutExercises(Map<String, String> b) {
        Map<String, Object> w = find("workouts", "workout_id", s(b, "workout_id"));
        return w == null ? r("NO_WORKOUTS") : ok("exercise_list", exercisesOf(w));
    }

    Map<String, Object> exerciseDetails(Map<String, String> b) {
        Map<String, Object> e = find("exercises", "exercise_id", s(b, "exercise_id"));
        return e == null ? r("NO_EXERCISE")
                : ok("exercise_details", row(e, "exercise_id", "exercise_name", "picture", "duration", "level", "description"));
    }

    /** Each date of the month with the user's foods and workouts for its weekday (the shape GridCellAdapter reads). */
    Map<String, Object> calendar(Map<String, String> b) {
        Map<String, Object> u = user(b);
        if (u == null) return r("INVALID_USER");
        if (!s(b, "month").matches("0?[1-9]|1[0-2]") || !s(b, "year").matches("\\d{4}")) return r("INVALID_REQUEST");
        LocalDate first = LocalDate.of(Integer.parseInt(s(b, "year")), Integer.parseInt(s(b, "month")), 1);
        List<Object> cal = new ArrayList<>();
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            String wd = String.valueOf(d.getDayOfWeek().getValue());
            Map<String, Object> day = obj("date", d.toString());
            List<Object> recipes = userFoods(s(u, "user_id"), f -> s(f, "day").equals(wd)).stream().map(f -> {
                Map<String, Object> rec = find("recipes", "recipe_id", s(f, "recipe_id"));
                return (Object) obj("id", rec.get("recipe_id"), "name", rec.get("recipe_name"), "calories", rec.get("calories"),
                        "protein", rec.get("protein"), "carb", rec.get("carb"), "fat", rec.get("fat"),
                        "timing", TIMINGS[Integer.parseInt(s(f, "timing"))]);
            }).collect(Collectors.toList());
            List<Object> workouts = new ArrayList<>();
            for (Map<String, Object> w : workoutsOf(u)) {
                if (!csv(s(w, "days")).contains(wd)) continue;
                List<Object> exec = csv(s(w, "exercises")).stream().map(id -> find("exercises", "exercise_id", id)).filter(Objects::nonNull)
                        .map(e -> (Object) obj("workout_id", w.get("workout_id"), "title", e.get("exercise_name"),
                                "duration_min", e.get("duration"), "description", e.get("description"), "exercise_id", e.get("exercise_id")))
                        .collect(Collectors.toList());
                if (!exec.isEmpty()) workouts.add(obj("name", w.get("workout_name"), "exec", exec));
            }
            if (!recipes.isEmpty()) day.put("recipe", recipes);
            if (!workouts.isEmpty()) day.put("excercise", workouts);
            cal.add(day);
        }
        return ok("calendar", cal, "user_calorie", u.get("calorie_target"));
    }

    // ---- a tiny JSON reader/writer (objects, arrays, strings, numbers kept as their text, true/false/null) ----

    static final class Json {
        final String t;
        int i;

        Json(String t) { this.t = t; }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) throw j.err();
            return v;
        }

        IllegalArgumentException err() { return new IllegalArgumentException("bad JSON at " + i); }

        void ws() { while (i < t.length() && Character.isWhitespace(t.charAt(i))) i++; }

        boolean eat(char c) {
            ws();
            if (i < t.length() && t.charAt(i) == c) { i++; return true; }
            return false;
        }

        void expect(char c) { if (!eat(c)) throw err(); }

        Object value() {
            ws();
            if (i >= t.length()) throw err();
            char c = t.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do { ws(); String k = string(); expect(':'); m.put(k, value()); } while (eat(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[] {"true", "false", "null"})
                if (t.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int start = i;
            while (i < t.length() && "+-0123456789.eE".indexOf(t.charAt(i)) >= 0) i++;
            if (start == i) throw err();
            return t.substring(start, i);
        }

        String string() {
            if (i >= t.length() || t.charAt(i) != '"') throw err();
            StringBuilder sb = new StringBuilder();
            for (i++; ; i++) {
                if (i >= t.length()) throw err();
                char c = t.charAt(i);
                if (c == '"') { i++; return sb.toString(); }
                if (c != '\\') { sb.append(c); continue; }
                if (++i >= t.length()) throw err();
                char e = t.charAt(i);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        if (i + 4 >= t.length()) throw err();
                        try { sb.append((char) Integer.parseInt(t.substring(i + 1, i + 5), 16)); }
                        catch (NumberFormatException x) { throw err(); }
                        i += 4;
                        break;
                    default: sb.append(e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        static void write(Object v, StringBuilder sb) {
            if (v == null || v instanceof Boolean) { sb.append(v); return; }
            if (v instanceof Map<?, ?> m) {
                sb.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    sb.append(sep);
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                    sep = ",";
                }
                sb.append('}');
                return;
            }
            if (v instanceof Collection<?> c) {
                sb.append('[');
                String sep = "";
                for (Object o : c) { sb.append(sep); write(o, sb); sep = ","; }
                sb.append(']');
                return;
            }
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
