// Stand-in for the video site the app reads (not the real site): serves the videos of catalogue.txt as
// list pages /video/page/N/, detail pages /video/<slug>/ and one placeholder thumbnail, for any host.
// Alone: java -cp target/test-classes site.VideoSite <port>, with http.proxyHost/http.proxyPort pointed at it.
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VideoSite {
    private static final int PER_PAGE = 4;

    public static HttpServer start(int port) throws IOException {
        List<String[]> videos = new ArrayList<>();
        try (InputStream in = VideoSite.class.getResourceAsStream("catalogue.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    videos.add(line.trim().split("\\s+"));
                }
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String root = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String path = exchange.getRequestURI().getPath();
            String html = null;
            byte[] body = null;
            if (path.matches("/video/page/[1-9][0-9]{0,8}/")) {
                int from = (Integer.parseInt(path.split("/")[3]) - 1) * PER_PAGE;
                if (from < videos.size()) {
                    html = "<div id=\"main\"><div id=\"main-content\"><div class=\"last-film-box-wrapper\"><ul>";
                    for (String[] video : videos.subList(from, Math.min(from + PER_PAGE, videos.size()))) {
                        html += "<li><a href=\"video/" + video[0] + "/\"><div class=\"block-wrapper\"><div class=\"public-film-item-thumb"
                                + " ratio-content\" style=\"background: url('" + root + "thumbs/resize?url=" + root + "thumbs/"
                                + video[0] + ".png')\"></div></div>" + video[0] + "</a></li>";
                    }
                    html += "</ul></div></div></div>";
                }
            } else if (path.startsWith("/thumbs/")) {
                try (InputStream thumb = VideoSite.class.getResourceAsStream("thumb.png")) {
                    body = thumb.readAllBytes();
                }
            } else {
                for (String[] video : videos) {
                    if (path.equals("/video/" + video[0] + "/")) {
                        html = "<h1>" + video[0] + "</h1>" + (video.length < 2 ? ""
                                : "<video controls><source src=\"" + root + "media/" + video[1] + "\" type=\"video/mp4\"></video>");
                    }
                }
            }
            if (html != null) {
                body = ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
