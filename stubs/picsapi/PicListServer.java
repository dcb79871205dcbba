// Replacement for the pictures API that ThirdFragment reads (PIC_LIST_URL), a server that can't
// be had here. It answers GET /api/getlistpic with {"code":200,"data":[{"title","image","url"}]}
// built from a data file, one entry a line: title<TAB>image<TAB>url. A file it cannot read gives
// code 500 and no data.
// By hand: java -cp target/classes picsapi.PicListServer PORT FILE, then run the app with
// -Dpic.list.url=http://127.0.0.1:PORT/api/getlistpic
package picsapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PicListServer {

    /** Serves the file on the loopback port (0 picks a free one) and returns the server. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/getlistpic", exchange -> {
            byte[] body = listJson(dataFile).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String listJson(Path dataFile) {
        StringBuilder data = new StringBuilder();
        try {
            for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
                String[] fields = line.split("\t");
                if (fields.length < 3) continue;
                if (data.length() > 0) data.append(',');
                data.append("{\"title\":").append(quote(fields[0]))
                        .append(",\"image\":").append(quote(fields[1]))
                        .append(",\"url\":").append(quote(fields[2])).append('}');
            }
        } catch (IOException e) {
            return "{\"code\":500,\"msg\":" + quote(e.toString()) + "}";
        }
        return "{\"code\":200,\"data\":[" + data + "]}";
    }

    static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') out.append('\\').append(ch);
            else if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
            else out.append(ch);
        }
        return out.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("pictures API on http://127.0.0.1:" + server.getAddress().getPort() + "/api/getlistpic");
    }
}
