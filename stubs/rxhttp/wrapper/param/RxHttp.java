// Stand-in for RxHttp's request base (RxHttp): get(url) starts a GET request; asClass(type) sends
// it as a real HTTP GET on the IO scheduler and parses the JSON answer with gson into the given
// class. A relative url is resolved against the app's policy server setting (string resource
// policy_server); an HTTP status other than 2xx, a network failure or unreadable JSON arrives as
// onError.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.uhhiu.osszq.hi.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import tool.osadiw.rule.App;

public abstract class RxHttp {
    protected final String url;
    protected final StringBuilder query = new StringBuilder();

    protected RxHttp(String url) {
        this.url = url;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(fetch(), type)).subscribeOn(Schedulers.io());
    }

    private String fetch() throws IOException {
        URL base = new URL(App.getContext().getString(R.string.policy_server));
        String full = new URL(base, url).toString();
        if (query.length() > 0) {
            full += (full.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + full);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
