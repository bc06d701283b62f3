// Stand-in for the app's registration server (appserver.example/GCM/gcm.php), which can't be had here.
package appserver;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;

public class RegistrationServer {

    public static HttpServer start() throws Exception {
        Map<String, Set<String>> devicesByApp = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/GCM/gcm.php", exchange -> {
            String query = "&" + exchange.getRequestURI().getQuery() + "&";
            String regId = query.replaceFirst(".*&regID=(.*?)&.*", "$1");
            String appId = query.replaceFirst(".*&app_id=(.*?)&.*", "$1");
            Set<String> devices = devicesByApp.computeIfAbsent(appId, app -> new HashSet<>());
            devices.add(regId);
            String answer = "registered " + regId + " for " + appId + ", devices: " + devices.size();
            System.out.println(answer);
            byte[] body = answer.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start();
    }
}
