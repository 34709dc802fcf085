package com.landanex.dev.TiaraPhotoBooth.nerd_api;

import android.os.Handler;
import android.os.Looper;

import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_Constants;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client on nerd_Constants.BASE_URL with a Gson converter. The client is built again
 * whenever BASE_URL has changed since the last call. Callbacks are delivered on the main thread.
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // Compares the URL string Retrofit stores with BASE_URL. If BASE_URL is not written in the
        // same canonical form, the two never match and every call rebuilds the client.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(nerd_Constants.BASE_URL)) {
            // Handler on the main looper; the executor below posts every callback through it, so
            // responses reach the UI thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(nerd_Constants.BASE_URL)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
