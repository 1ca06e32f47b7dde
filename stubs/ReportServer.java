/*
 * Stand-in for the report server that AdReporter sends to. Start it with
 * `java stubs/ReportServer.java [port]` (port 18086 by default, the report_url setting's); it
 * prints each report it receives on one line and answers 200.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ReportServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18086;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/report", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            System.out.println(URLDecoder.decode(query == null ? "" : query, StandardCharsets.UTF_8).replace('&', ' '));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("report server on http://localhost:" + port + "/report");
    }
}
