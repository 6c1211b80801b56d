/*
 * Stand-in for the remote database connector (RDC) server that the app talks to. It is no part of the app.
 *
 * Run: java -cp <classes>:<h2.jar> RdcServer <port> <stubsDir>
 *
 * At start it creates an in-memory H2 database (MySQL mode) from <stubsDir>/rdc/schema.sql and data.sql and reads
 * the commands (name = SQL with ? parameters) from <stubsDir>/rdc/config.properties. On 127.0.0.1:<port> it serves
 *   POST /rdc?method=query  body: ObjectOutputStream of String command, Object[] parameters, Integer limit (0 = all)
 *   POST /rdc?method=batch  body: Integer n, then n times String command, Object[] parameters (one transaction)
 *     answer: String[] column names, then ArrayList<Object[]> rows (a batch answers {"AffectedRows"}, one count a row)
 *   POST /rdc?method=reset  re-creates the database from the two scripts (for tests; answers a batch-style empty result)
 *   GET  /<path>            the file <stubsDir>/www/<path> (the app-update files)
 * Any failure answers HTTP 500 with the error text. Values are sent as plain Java: String, Integer, Long, Double,
 * Boolean or null; DATE as "yyyy-MM-dd", TIMESTAMP as "yyyy-MM-dd HH:mm:ss", TIME as text.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.*;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Properties;

public class RdcServer {
    static final String URL = "jdbc:h2:mem:rdc;MODE=MySQL;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";
    static Connection db;
    static Properties commands = new Properties();
    static Path stubs;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        stubs = Path.of(args[1]).toAbsolutePath();
        try (Reader r = Files.newBufferedReader(stubs.resolve("rdc/config.properties"), StandardCharsets.UTF_8)) {
            commands.load(r);
        }
        db = DriverManager.getConnection(URL, "sa", "");
        createDatabase();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", RdcServer::handle);
        server.start();
        System.out.println("RdcServer listening on 127.0.0.1:" + port + " with " + commands.size() + " commands");
    }

    static void createDatabase() throws Exception {
        try (Statement st = db.createStatement()) {
            st.execute("DROP ALL OBJECTS");
        }
        runScript(stubs.resolve("rdc/schema.sql"));
        runScript(stubs.resolve("rdc/data.sql"));
    }

    /** Runs a script split into statements at a ';' that ends a line; "--" lines are comments. */
    static void runScript(Path file) throws Exception {
        StringBuilder sql = new StringBuilder();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().startsWith("--")) continue;
            sql.append(line).append('\n');
            if (line.trim().endsWith(";")) {
                String s = sql.toString().trim();
                try (Statement st = db.createStatement()) {
                    st.execute(s.substring(0, s.length() - 1));
                } catch (SQLException e) {
                    throw new SQLException(file.getFileName() + ": " + e.getMessage() + "\n" + s, e);
                }
                sql.setLength(0);
            }
        }
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            byte[] answer;
            if (ex.getRequestMethod().equals("POST") && ex.getRequestURI().getPath().equals("/rdc")) {
                String query = String.valueOf(ex.getRequestURI().getQuery());
                if (query.contains("method=query")) answer = query(new ObjectInputStream(ex.getRequestBody()));
                else if (query.contains("method=batch")) answer = batch(new ObjectInputStream(ex.getRequestBody()));
                else if (query.contains("method=reset")) { createDatabase(); answer = result(new String[]{"AffectedRows"}, new ArrayList<>()); }
                else throw new IllegalArgumentException("Unknown method: " + query);
            } else if (ex.getRequestMethod().equals("GET")) {
                Path www = stubs.resolve("www").normalize();
                Path file = www.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
                if (!file.startsWith(www) || !Files.isRegularFile(file)) {
                    send(ex, 404, ("Not found: " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = Files.readAllBytes(file);
            } else {
                throw new IllegalArgumentException("Unsupported request: " + ex.getRequestMethod() + " " + ex.getRequestURI());
            }
            send(ex, 200, answer);
        } catch (Exception e) {
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            System.err.println("RdcServer: " + msg);
            send(ex, 500, msg.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/octet-stream" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] query(ObjectInputStream in) throws Exception {
        String name = (String) in.readObject();
        Object[] params = (Object[]) in.readObject();
        Object limitObj = in.readObject();
        int limit = limitObj == null ? 0 : ((Number) limitObj).intValue();
        db.setAutoCommit(true);
        try (PreparedStatement ps = prepare(name, params)) {
            if (limit > 0) ps.setMaxRows(limit);
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                String[] columns = new String[md.getColumnCount()];
                for (int i = 0; i < columns.length; i++) columns[i] = md.getColumnLabel(i + 1);
                ArrayList<Object[]> rows = new ArrayList<>();
                while (rs.next()) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < row.length; i++) row[i] = plain(rs.getObject(i + 1));
                    rows.add(row);
                }
                return result(columns, rows);
            }
        }
    }

    static byte[] batch(ObjectInputStream in) throws Exception {
        int n = ((Number) in.readObject()).intValue();
        ArrayList<Object[]> rows = new ArrayList<>();
        db.setAutoCommit(false);
        try {
            for (int i = 0; i < n; i++) {
                String name = (String) in.readObject();
                Object[] params = (Object[]) in.readObject();
                try (PreparedStatement ps = prepare(name, params)) {
                    rows.add(new Object[]{ps.executeUpdate()});
                }
            }
            db.commit();
        } catch (Exception e) {
            db.rollback();
            throw e;
        } finally {
            db.setAutoCommit(true);
        }
        return result(new String[]{"AffectedRows"}, rows);
    }

    static PreparedStatement prepare(String name, Object[] params) throws SQLException {
        String sql = commands.getProperty(name);
        if (sql == null) throw new SQLException("Command not found: " + name);
        PreparedStatement ps = db.prepareStatement(sql);
        int expected = ps.getParameterMetaData().getParameterCount();
        int given = params == null ? 0 : params.length;
        if (given != expected) {
            ps.close();
            throw new SQLException("Command " + name + " takes " + expected + " parameters, got " + given);
        }
        for (int i = 0; i < given; i++) ps.setObject(i + 1, params[i]);
        return ps;
    }

    /** Turns a JDBC value into the plain Java value the protocol sends. */
    static Object plain(Object v) {
        if (v == null || v instanceof String || v instanceof Integer || v instanceof Long
                || v instanceof Double || v instanceof Boolean) return v;
        if (v instanceof Short || v instanceof Byte) return ((Number) v).intValue();
        if (v instanceof BigInteger) return ((BigInteger) v).longValue();
        if (v instanceof BigDecimal || v instanceof Float) return ((Number) v).doubleValue();
        if (v instanceof Timestamp) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Timestamp) v);
        if (v instanceof java.time.LocalDateTime)
            return ((java.time.LocalDateTime) v).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return v.toString(); // java.sql.Date / LocalDate -> yyyy-MM-dd, Time -> HH:mm:ss, anything else as text
    }

    static byte[] result(String[] columns, ArrayList<Object[]> rows) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(columns);
            out.writeObject(rows);
        }
        return bytes.toByteArray();
    }
}
