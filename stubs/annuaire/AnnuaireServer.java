/*
 * Stand-in for the directory's web server (http://annuaire.example/api/...), which can't be had
 * here. It keeps in memory the businesses registered through it:
 * - POST /api/create_product.php takes the eleven fields of NewEntrepriseActivity's form, stores
 *   the business and answers {"success":1}; with a required field missing or empty it answers
 *   {"success":0,"message":...} and stores nothing.
 * - GET /api/get_all_entreprises.php answers {"success":1,"entreprises":[...]}, every stored
 *   business keyed by the local entreprise table's column names.
 * The app reaches it through the JVM's http.proxyHost/http.proxyPort set to this machine and its
 * port. Start: java stubs/annuaire/AnnuaireServer.java [port] (18089 by default).
 */
package annuaire;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnuaireServer {
    /** The form's fields, and at the same index the local column each one fills. */
    static final String[] CHAMPS = {"structure", "nom", "adresse", "email", "activites", "telephone",
            "ville", "jour", "site", "latitude", "longitude"};
    static final String[] COLONNES = {"secteur_entreprise", "nom_entreprise", "lieu_entreprise",
            "email_entreprise", "service_entreprise", "telephone_entreprise", "ville_entreprise",
            "horaire_entreprise", "site_entreprise", "latitude", "longitude"};
    /** The form lets these two stay empty. */
    static final List<String> FACULTATIFS = Arrays.asList("email", "site");

    private final List<Map<String, String>> entreprises = new ArrayList<Map<String, String>>();
    private final HttpServer server;

    private AnnuaireServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AnnuaireServer start(int port) throws IOException {
        return new AnnuaireServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("annuaire stand-in on 127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Through a proxy the request URI is the whole URL, so route on its path alone.
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.equals("/api/create_product.php") && exchange.getRequestMethod().equals("POST")) {
            answer = create(form(lire(exchange.getRequestBody())));
        } else if (path.equals("/api/get_all_entreprises.php")) {
            answer = all();
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String create(Map<String, String> form) {
        Map<String, String> entreprise = new HashMap<String, String>();
        for (int i = 0; i < CHAMPS.length; i++) {
            String valeur = form.get(CHAMPS[i]);
            if ((valeur == null || valeur.isEmpty()) && !FACULTATIFS.contains(CHAMPS[i])) {
                return "{\"success\":0,\"message\":" + texte("Champ manquant: " + CHAMPS[i]) + "}";
            }
            entreprise.put(COLONNES[i], valeur == null ? "" : valeur);
        }
        synchronized (entreprises) {
            entreprises.add(entreprise);
        }
        return "{\"success\":1,\"message\":\"Entreprise enregistrée\"}";
    }

    private String all() {
        StringBuilder json = new StringBuilder("{\"success\":1,\"entreprises\":[");
        synchronized (entreprises) {
            for (int i = 0; i < entreprises.size(); i++) {
                json.append(i == 0 ? "{" : ",{");
                for (int c = 0; c < COLONNES.length; c++) {
                    json.append(c == 0 ? "" : ",").append(texte(COLONNES[c])).append(':')
                            .append(texte(entreprises.get(i).get(COLONNES[c])));
                }
                json.append('}');
            }
        }
        return json.append("]}").toString();
    }

    private static String lire(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /** Decodes an application/x-www-form-urlencoded body. */
    private static Map<String, String> form(String body) {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** A JSON string literal. */
    private static String texte(String s) {
        StringBuilder json = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                json.append('\\').append(ch);
            } else if (ch < 0x20) {
                json.append(String.format("\\u%04x", (int) ch));
            } else {
                json.append(ch);
            }
        }
        return json.append('"').toString();
    }
}
