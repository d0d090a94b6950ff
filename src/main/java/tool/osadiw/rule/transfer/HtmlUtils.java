package tool.osadiw.rule.transfer;

/**
 * Wraps an article's HTML body into a whole page sized for the phone's screen.
 */
public class HtmlUtils {

    public static String toHtml(String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:12px;font-size:16px;line-height:1.6;word-wrap:break-word;}</style>"
                + "</head><body>" + content + "</body></html>";
    }
}
