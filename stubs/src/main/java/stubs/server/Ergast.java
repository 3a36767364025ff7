/*
 * Answers Ergast-style JSON paths from CSV tables read when the object is built. answer turns the
 * path into filters and a resource, then gathers one flat row per listed item, each row a chain of
 * shared group objects. It pages those rows and lets nest regroup them into the reply's nested
 * lists. The constructor adds the race key and circuitId to every result, qualifying, lap and
 * pit-stop row, and indexes each entity table by its first column; get and every row builder rely
 * on this.
 */
package stubs.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Replaces the Ergast API (http://ergast.com/api/f1/...json), which can't be reached here. Every reply is
 * computed from the CSV tables in stubs/data/ergast.com: the path's filter segments select rows, the last
 * resource names what is listed, limit and offset page the innermost rows, and standings are summed from
 * the results.
 */
final class Ergast {

    private static final String WIKI = "http://en.wikipedia.org/wiki/";
    /** Path keywords that take a value, and the filter each sets (echoed in the table as Ergast does). */
    private static final Map<String, String> FILTERS = Map.of("circuits", "circuitId", "constructors", "constructorId",
            "drivers", "driverId", "grid", "grid", "results", "position", "fastest", "fastest",
            "driverstandings", "driverStandings", "constructorstandings", "constructorStandings");
    private static final Set<String> RESOURCES = Set.of("races", "seasons", "results", "qualifying", "status", "laps",
            "pitstops", "drivers", "constructors", "circuits", "driverstandings", "constructorstandings");
    private static final Set<String> RESULT_KEYS = Set.of("driverId", "constructorId", "grid", "position", "fastest");
    private static final Map<String, String> TABLES = Map.of("Races", "RaceTable", "Seasons", "SeasonTable",
            "Drivers", "DriverTable", "Constructors", "ConstructorTable", "Circuits", "CircuitTable",
            "Status", "StatusTable", "StandingsLists", "StandingsTable");

    private final List<Map<String, String>> seasons = table("seasons"), circuits = table("circuits"),
            drivers = table("drivers"), constructors = table("constructors"), races = table("races"),
            results = table("results"), qualifying = table("qualifying"), laps = table("laps"),
            pitstops = table("pitstops"), statuses = table("status");
    private final Map<String, Map<String, String>> byKey = new HashMap<>();

    Ergast() {
        for (Map<String, String> r : races) {
            r.put("race", r.get("season") + "/" + r.get("round"));
            byKey.put("race=" + r.get("race"), r);
        }
        for (List<Map<String, String>> t : List.of(results, qualifying, laps, pitstops)) {
            for (Map<String, String> x : t) {
                x.put("race", x.get("season") + "/" + x.get("round"));
                x.put("circuitId", get("race", x.get("race")).get("circuitId"));
            }
        }
        for (List<Map<String, String>> t : List.of(drivers, constructors, circuits, statuses)) {
            for (Map<String, String> x : t) {
                Map.Entry<String, String> id = x.entrySet().iterator().next();
                byKey.put(id.getKey() + "=" + id.getValue(), x);
            }
        }
    }

    /** The row whose first column (for races: "race", that is "season/round") is key = id. */
    private Map<String, String> get(String key, String id) {
        return byKey.get(key + "=" + id);
    }

    /** The JSON tree answering an Ergast path, or null (404) for a path the API doesn't have. */
    Object answer(String path, Map<String, String> query) {
        if (!path.startsWith("/api/f1/") || !path.endsWith(".json")) {
            return null;
        }
        String[] seg = path.substring(8, path.length() - 5).split("/");
        Map<String, String> f = new LinkedHashMap<>();
        String res = "races";
        for (int i = 0; i < seg.length; i++) {
            String s = seg[i].toLowerCase(Locale.ROOT), key = FILTERS.get(s);
            if (key != null || RESOURCES.contains(s)) {
                res = s;
                if (key != null && i + 1 < seg.length) {
                    f.put(key, seg[++i]);
                }
            } else {
                f.put(f.containsKey("season") ? "round" : "season", seg[i]);
            }
        }
        res = res.equals("grid") || res.equals("fastest") ? "races" : res;
        if ("current".equals(f.get("season"))) {
            // current means the last row of seasons.csv, not the running year as in Ergast, so it
            // names the present season only if the table reaches it.
            f.put("season", seasons.get(seasons.size() - 1).get("season"));
        }
        String round = f.get("round");
        if ("last".equals(round) || "next".equals(round)) {
            int last = results.stream().filter(x -> x.get("season").equals(f.get("season")))
                    .mapToInt(x -> Integer.parseInt(x.get("round"))).max().orElse(0);
            f.put("round", String.valueOf(round.equals("last") ? last : last + 1));
        }

        Map<String, Map<String, Object>> groups = new HashMap<>();
        List<List<Map<String, Object>>> rows = new ArrayList<>();
        String[] names;
        switch (res) {
            case "races":
                names = new String[]{"Races"};
                entities("race", races, f).forEach(r -> rows.add(List.of(race(r))));
                break;
            case "results":
            case "qualifying":
            case "pitstops":
                names = new String[]{"Races", res.equals("results") ? "Results" : res.equals("qualifying")
                        ? "QualifyingResults" : "PitStops"};
                for (Map<String, String> x : res.equals("results") ? results : res.equals("qualifying") ? qualifying : pitstops) {
                    if (matches(x, f)) {
                        Map<String, Object> race = groups.computeIfAbsent(x.get("race"), k -> race(get("race", k)));
                        rows.add(List.of(race, res.equals("results") ? result(x) : res.equals("qualifying")
                                ? qualifying(x) : pick(x, "driverId", "lap", "stop", "time", "duration")));
                    }
                }
                break;
            case "laps":
                names = new String[]{"Races", "Laps", "Timings"};
                for (Map<String, String> x : laps) {
                    if (matches(x, f)) {
                        Map<String, Object> race = groups.computeIfAbsent(x.get("race"), k -> race(get("race", k)));
                        Map<String, Object> lap = groups.computeIfAbsent(x.get("race") + "/" + x.get("lap"),
                                k -> obj("number", x.get("lap")));
                        rows.add(List.of(race, lap, pick(x, "driverId", "position", "time")));
                    }
                }
                break;
            case "seasons":
                names = new String[]{"Seasons"};
                entities("season", seasons, f).forEach(s -> rows.add(List.of(
                        obj("season", s.get("season"), "url", WIKI + s.get("season") + "_Formula_One_season"))));
                break;
            case "drivers":
            case "constructors":
                names = new String[]{res.equals("drivers") ? "Drivers" : "Constructors"};
                entities(res.equals("drivers") ? "driverId" : "constructorId", res.equals("drivers") ? drivers : constructors, f)
                        .forEach(e -> rows.add(List.of(pick(e))));
                break;
            case "circuits":
                names = new String[]{"Circuits"};
                entities("circuitId", circuits, f).forEach(c -> rows.add(List.of(circuit(c))));
                break;
            case "status":
                names = new String[]{"Status"};
                Map<Integer, Integer> counts = new TreeMap<>();
                for (Map<String, String> x : results) {
                    if (matches(x, f)) {
                        counts.merge(Integer.valueOf(statusId(x.get("status"))), 1, Integer::sum);
                    }
                }
                counts.forEach((id, n) -> rows.add(List.of(obj("statusId", id.toString(),
                        "count", n.toString(), "status", get("statusId", id.toString()).get("status")))));
                break;
            default:
                names = new String[]{"StandingsLists", res.equals("driverstandings") ? "DriverStandings" : "ConstructorStandings"};
                standings(res.equals("driverstandings"), f, rows);
        }

        // Any limit is taken as given, while Ergast caps it at 1000.
        int limit = Integer.parseInt(query.getOrDefault("limit", "30")), offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        Map<String, Object> table = new LinkedHashMap<>(f);
        table.put(names[0], nest(rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size())), names));
        Map<String, Object> mr = new LinkedHashMap<>();
        mr.put("xmlns", "");
        mr.put("series", "f1");
        mr.put("url", "http://ergast.com" + path);
        mr.put("limit", String.valueOf(limit));
        mr.put("offset", String.valueOf(offset));
        mr.put("total", String.valueOf(rows.size()));
        mr.put(TABLES.get(names[0]), table);
        return Map.of("MRData", mr);
    }

    /** Rows of an entity table that match the filters and, when other filters are set, take part in them. */
    private List<Map<String, String>> entities(String idKey, List<Map<String, String>> all, Map<String, String> f) {
        boolean narrow = f.keySet().stream().anyMatch(k -> !k.equals(idKey));
        List<Map<String, String>> src = f.keySet().stream().anyMatch(RESULT_KEYS::contains)
                || !races.get(0).containsKey(idKey) ? results : races;
        return all.stream().filter(e -> matches(e, f) && (!narrow || src.stream()
                .anyMatch(x -> x.get(idKey).equals(e.get(idKey)) && matches(x, f)))).collect(Collectors.toList());
    }

    /** Standings summed from the results of each season up to the round filter, one list per season. */
    private void standings(boolean ofDrivers, Map<String, String> f, List<List<Map<String, Object>>> rows) {
        String idKey = ofDrivers ? "driverId" : "constructorId";
        for (Map<String, String> season : seasons) {
            String s = season.get("season");
            // The constructors' championship began in 1958.
            if (!matches(season, f) || !ofDrivers && Integer.parseInt(s) < 1958) {
                continue;
            }
            int upTo = f.containsKey("round") ? Integer.parseInt(f.get("round")) : Integer.MAX_VALUE, last = 0;
            Map<String, Entry> entries = new LinkedHashMap<>();
            for (Map<String, String> x : results) {
                int round = Integer.parseInt(x.get("round"));
                if (x.get("season").equals(s) && round <= upTo) {
                    last = Math.max(last, round);
                    Entry e = entries.computeIfAbsent(x.get(idKey), k -> new Entry());
                    // Points are summed from every result row, and for constructors from every one
                    // of their cars. In seasons that counted only a constructor's best car, or
                    // dropped results by halves, these totals can differ from Ergast's.
                    e.points.add(new BigDecimal(x.get("points")));
                    e.wins += x.get("position").equals("1") ? 1 : 0;
                    e.constructors.add(x.get("constructorId"));
                }
            }
            int counted = ofDrivers && !season.get("counted").isEmpty() ? Integer.parseInt(season.get("counted")) : Integer.MAX_VALUE;
            for (Entry e : entries.values()) {
                e.points.sort(Comparator.reverseOrder());
                e.total = e.points.stream().limit(counted).reduce(BigDecimal.ZERO, BigDecimal::add);
            }
            List<Map.Entry<String, Entry>> sorted = new ArrayList<>(entries.entrySet());
            // Ties are ranked by wins alone and then keep their order of first appearance in
            // results; Ergast gives the official order, which can also rest on later places.
            sorted.sort(Comparator.comparing((Map.Entry<String, Entry> e) -> e.getValue().total)
                    .thenComparing(e -> e.getValue().wins).reversed());
            Map<String, Object> list = obj("season", s, "round", String.valueOf(last));
            for (int i = 0; i < sorted.size(); i++) {
                String id = sorted.get(i).getKey(), pos = String.valueOf(i + 1);
                Entry e = sorted.get(i).getValue();
                Map<String, String> probe = new HashMap<>(Map.of(idKey, id, ofDrivers ? "driverStandings" : "constructorStandings", pos));
                if (ofDrivers) {
                    probe.put("constructorId", new ArrayList<>(e.constructors).get(e.constructors.size() - 1));
                }
                if (matches(probe, f)) {
                    Map<String, Object> m = obj("position", pos, "positionText", pos,
                            "points", e.total.stripTrailingZeros().toPlainString(), "wins", String.valueOf(e.wins));
                    if (ofDrivers) {
                        m.put("Driver", pick(get(idKey, id)));
                        m.put("Constructors", e.constructors.stream().map(c -> pick(get("constructorId", c))).collect(Collectors.toList()));
                    } else {
                        m.put("Constructor", pick(get(idKey, id)));
                    }
                    rows.add(List.of(list, m));
                }
            }
        }
    }

    private static final class Entry {
        final List<BigDecimal> points = new ArrayList<>();
        final Set<String> constructors = new LinkedHashSet<>();
        int wins;
        BigDecimal total;
    }

    private Map<String, Object> race(Map<String, String> r) {
        Map<String, Object> m = pick(r, "season", "round");
        m.put("url", WIKI + r.get("season") + "_" + r.get("raceName").replace(' ', '_'));
        m.put("raceName", r.get("raceName"));
        m.put("Circuit", circuit(get("circuitId", r.get("circuitId"))));
        m.putAll(pick(r, "date", "time"));
        return m;
    }

    private static Map<String, Object> circuit(Map<String, String> c) {
        Map<String, Object> m = pick(c, "circuitId", "url", "circuitName");
        m.put("Location", pick(c, "lat", "long", "locality", "country"));
        return m;
    }

    private Map<String, Object> result(Map<String, String> x) {
        Map<String, Object> m = pick(x, "number", "position");
        // Only Finished and lapped statuses keep the number, and any other status gives R. Ergast
        // also uses D, E, W, F and N, and shows the number for a classified retirement.
        m.put("positionText", x.get("status").matches("Finished|\\+.*") ? x.get("position") : "R");
        m.put("points", x.get("points"));
        m.put("Driver", pick(get("driverId", x.get("driverId"))));
        m.put("Constructor", pick(get("constructorId", x.get("constructorId"))));
        m.putAll(pick(x, "grid", "laps", "status"));
        String time = x.get("time");
        if (!time.isEmpty()) {
            // Gaps count from the winner's time.
            long millis = millis(time);
            if (time.startsWith("+")) {
                millis += results.stream().filter(w -> w.get("race").equals(x.get("race")) && w.get("position").equals("1"))
                        .mapToLong(w -> millis(w.get("time"))).findFirst().orElse(0);
            }
            m.put("Time", obj("millis", String.valueOf(millis), "time", time));
        }
        if (!x.get("fastest").isEmpty()) {
            m.put("FastestLap", obj("rank", x.get("fastest"), "lap", x.get("flLap"), "Time", obj("time", x.get("flTime")),
                    "AverageSpeed", obj("units", "kph", "speed", x.get("flSpeed"))));
        }
        return m;
    }

    private Map<String, Object> qualifying(Map<String, String> x) {
        Map<String, Object> m = pick(x, "number", "position");
        m.put("Driver", pick(get("driverId", x.get("driverId"))));
        m.put("Constructor", pick(get("constructorId", x.get("constructorId"))));
        m.putAll(pick(x, "Q1", "Q2", "Q3"));
        return m;
    }

    private String statusId(String status) {
        return statuses.stream().filter(s -> s.get("status").equals(status)).findFirst().get().get("statusId");
    }

    /** "1:39:09.145", "+1:04.641" or "+3.195" in milliseconds. */
    private static long millis(String time) {
        double ms = 0;
        for (String part : time.replace("+", "").split(":")) {
            ms = ms * 60 + Double.parseDouble(part);
        }
        return Math.round(ms * 1000);
    }

    /** Whether the row agrees with every filter on the columns it has. */
    private static boolean matches(Map<String, String> row, Map<String, String> f) {
        return f.entrySet().stream().allMatch(e -> !row.containsKey(e.getKey()) || row.get(e.getKey()).equals(e.getValue()));
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The given columns (all if none are given) that have a value, in order. */
    private static Map<String, Object> pick(Map<String, String> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys.length > 0 ? Arrays.asList(keys) : row.keySet()) {
            if (!row.get(k).isEmpty()) {
                m.put(k, row.get(k));
            }
        }
        return m;
    }

    /** Regroups the flat rows (each a chain of group objects ending in a row object) into nested lists. */
    @SuppressWarnings("unchecked")
    private static List<Object> nest(List<List<Map<String, Object>>> rows, String[] names) {
        List<Object> top = new ArrayList<>();
        Object[] src = new Object[names.length];
        Map<String, Object>[] open = new Map[names.length];
        for (List<Map<String, Object>> row : rows) {
            List<Object> list = top;
            for (int k = 0; k < row.size(); k++) {
                if (src[k] != row.get(k)) {
                    Arrays.fill(src, k, src.length, null);
                    src[k] = row.get(k);
                    open[k] = new LinkedHashMap<>(row.get(k));
                    list.add(open[k]);
                    if (k + 1 < row.size()) {
                        open[k].put(names[k + 1], new ArrayList<>());
                    }
                }
                if (k + 1 < row.size()) {
                    list = (List<Object>) open[k].get(names[k + 1]);
                }
            }
        }
        return top;
    }

    private static List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] header = null;
        try {
            for (String line : new String(ReplacementServer.data("ergast.com/" + name + ".csv"), StandardCharsets.UTF_8).split("\n")) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split(",", -1);
                if (header == null) {
                    header = cells;
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    row.put(header[i], cells[i]);
                }
                rows.add(row);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
