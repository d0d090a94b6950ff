// Stand-in for RxHttp's GET request builder (RxHttpNoBodyParam): n(url) starts a GET request,
// d(key, value) adds a query parameter (URL-encoded, UTF-8).
package h.f.i;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class p extends r {

    private p(String url) {
        super(url);
    }

    public static p n(String url) {
        return new p(url);
    }

    public p d(String key, Object value) {
        if (query.length() > 0) {
            query.append('&');
        }
        try {
            query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
