// Stand-in for RxHttp's GET request builder (RxHttpNoBodyParam): add(key, value) adds a query
// parameter (URL-encoded, UTF-8).
package rxhttp.wrapper.param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RxHttpNoBodyParam extends RxHttp {

    RxHttpNoBodyParam(String url) {
        super(url);
    }

    public RxHttpNoBodyParam add(String key, Object value) {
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
