/*
 * Builds the Retrofit instances the app talks through. Two lazily created singletons point at the
 * backend base URL, one of them with a response-logging interceptor, and both go through one
 * helper that registers RxJava2 call adapters, then scalar and Gson converters.
 * createHttpsRetrofit calls the plain singleton's createPinnedClient, which reads the stored
 * certificate on every call, so a newly stored certificate takes effect on the next client built.
 * TokenAuthenticator refreshes a bearer token through AuthRepository when a server answers 401.
 */
package com.torsalix.bbinstant.core.cloud;

import android.text.TextUtils;
import android.util.Base64;

import com.torsalix.bbinstant.core.Constants;
import com.torsalix.bbinstant.core.auth.AuthEntity;
import com.torsalix.bbinstant.core.auth.AuthRepository;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients: the backend's (Constants.Urls.Base.baseUrl), one more that logs each response,
 * and clients for a machine's own HTTPS server, which trust only the certificate stored under
 * "bbinstant_cer" when there is one.
 */
public class CloudClient {

    /**
     * Created on first request by the synchronized getters below and then reused; each holds its
     * own OkHttpClient.
     */
    private static CloudClient instance;
    private static CloudClient loggingInstance;

    public final Retrofit retrofit;

    private CloudClient(boolean logging) {
        // Thirty-second connect, read and write timeouts here; pinned clients use fifteen seconds
        // and leave the write timeout at OkHttp's default.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        if (logging) {
            builder.addInterceptor(new ResponseLogInterceptor());
        }
        retrofit = retrofit(Constants.Urls.Base.baseUrl, builder.build());
    }

    public static synchronized CloudClient getInstance() {
        if (instance == null) {
            instance = new CloudClient(false);
        }
        return instance;
    }

    public static synchronized CloudClient getLoggingInstance() {
        if (loggingInstance == null) {
            loggingInstance = new CloudClient(true);
        }
        return loggingInstance;
    }

    /**
     * Retrofit asks converter factories in the order they were added, so the scalars converter
     * handles String and primitive bodies before Gson, which would otherwise claim every type.
     */
    private static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * With pinned set and a certificate stored, the client trusts that certificate alone, under any
     * host name (a machine is reached by its IP address); otherwise the platform's trust applies.
     */
    public OkHttpClient createPinnedClient(boolean pinned) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        // TextUtils.isEmpty treats null and empty alike, so a missing certificate falls through to
        // the platform's trust.
        String pem = PreferenceStore.getInstance().getString("bbinstant_cer");
        if (pinned && !TextUtils.isEmpty(pem)) {
            try {
                // The stored text is converted to bytes in the platform default charset and parsed
                // as a single certificate.
                X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(pem.getBytes()));
                PinnedTrustManager trustManager = new PinnedTrustManager(certificate);
                SSLContext context = SSLContext.getInstance("TLS");
                // A null key manager array means the client presents no certificate of its own.
                context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                // OkHttp takes the trust manager alongside the socket factory; passing the same
                // instance keeps both in agreement.
                builder.sslSocketFactory(context.getSocketFactory(), trustManager)
                        .hostnameVerifier(new TrustAllHostnameVerifier());
            } catch (Exception e) {
                // A bad certificate or TLS setup failure raises an unchecked exception instead of
                // falling back to platform trust, so callers of createHttpsRetrofit see it when
                // they create the client.
                throw new IllegalStateException("Stored machine certificate is unusable", e);
            }
        }
        return builder.build();
    }

    /**
     * A client for the machine's HTTPS server at the given address.
     */
    public static Retrofit createHttpsRetrofit(String ipAddress) {
        return retrofit("https://" + ipAddress + "/", getInstance().createPinnedClient(true));
    }

    /**
     * On a 401 asks auth/token for a fresh access token with the stored client credentials, stores
     * it and repeats the request once with it.
     */
    public static class TokenAuthenticator implements Authenticator {

        @Override
        public Request authenticate(Route route, Response response) throws IOException {
            // A prior response means this request is already a retry, so returning null stops
            // OkHttp from looping and hands the 401 back to the caller.
            if (response.priorResponse() != null) {
                return null;
            }
            UserEntity user = PreferenceStore.getInstance().getUser();
            // Without a stored user there is no client id to send, so no refresh is tried.
            if (user == null || user.getUser() == null) {
                return null;
            }
            // For client id abc and secret xyz, the Basic header carries the Base64 of abc:xyz;
            // NO_WRAP keeps the header on one line.
            String credentials = user.getUser().getClientId() + ":"
                    + PreferenceStore.getInstance().getString("BBI_CLIENT_SECRET");
            String basicAuth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
            // The refresh runs synchronously on the thread that got the 401; a network failure
            // throws IOException out of authenticate.
            retrofit2.Response<AuthEntity> refreshed = new AuthRepository().authService
                    .refresh(basicAuth, "client_credentials", "default").execute();
            // A failed or empty refresh returns null, so the original 401 reaches the caller
            // unchanged.
            if (!refreshed.isSuccessful() || refreshed.body() == null) {
                return null;
            }
            String token = refreshed.body().getAccessToken();
            PreferenceStore.getInstance().putString("BBI_CLIENT_TOKEN", token);
            // header replaces any existing Authorization value rather than adding a second one.
            return response.request().newBuilder()
                    .header("Authorization", "Bearer " + token)
                    .build();
        }
    }
}
