/*
 * Builds and caches one Retrofit instance for the backend, using Gson conversion and 60-second
 * read, connect and write timeouts, and exposes URL prefixes for profile pictures and images.
 */
package Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

    public class ApiClient {
        /**
         * Read once at class load, from the healthq.baseUrl system property or the default;
         * Retrofit requires it to end with '/'.
         */
        public static final String BASE_URL = System.getProperty("healthq.baseUrl", "https://clinic-backend.example/");
        public static final String ImageURL = BASE_URL +"public/profilepic/";
        public static final String Logo = BASE_URL+"public/image/";
        private static Retrofit retrofit = null;
        public static Retrofit getClient() {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS).build();
            // A client is built on every call, but only the first one is attached; later calls
            // return the cached instance.
            if (retrofit == null) {
                retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            }
            return retrofit;
        }
    }
