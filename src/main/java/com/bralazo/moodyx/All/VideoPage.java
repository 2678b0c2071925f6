package com.bralazo.moodyx.All;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

public class VideoPage {
    // The address of the video on the page: the src of its "video source", or "error"
    public static String getVideoUrl(String url) {
        try {
            // Blocking network call with a 10 s timeout, so it must not run on the main thread.
            Document document = Jsoup.connect(url).timeout(10000).get();
            String src = document.select("video source").attr("abs:src");
            // A page with no source gives "" and thus "error"; an HTTP error status throws and
            // also gives "error".
            return src.equals("") ? "error" : src;
        } catch (IOException e) {
            return "error";
        }
    }
}
