/*
 * Builds one Retrofit client lazily, shared by all services; its interceptor adds the cached
 * token, and its call adapter executes each call synchronously, blocking the calling thread, so
 * callers run service methods on a background executor as LoginViewModel does.
 */
package com.xbq.xbqcore.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xbq.xbqcore.base.BaseApplication;
import com.xbq.xbqcore.utils.CacheUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Services on the server named by the manifest's api_base_url. A call returns the server's response
 * itself; a failure comes back as an unsuccessful response with its message.
 */
public class HttpUtils {
    private static Retrofit retrofit;

    /**
     * synchronized so two threads asking at once cannot build two clients; the base URL and
     * factories are fixed by whichever call comes first.
     */
    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                // The token is read per request, not when the client is built, so a login after
                // the first call still takes effect; before any login getLoginData yields a null
                // token and no header is sent.
                String token = CacheUtils.getLoginData().getToken();
                if (token != null) {
                    request.header("token", token);
                }
                return chain.proceed(request.build());
            }).build();
            retrofit = new Retrofit.Builder().baseUrl(baseUrl()).client(client)
                    .addCallAdapterFactory(new ResponseCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit.create(service);
    }

    private static String baseUrl() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("api_base_url");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class ResponseCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            Class<?> rawType = getRawType(returnType);
            // Returning null lets Retrofit try its other adapter factories for return types that
            // are not ApiResponse.
            if (!ApiResponse.class.isAssignableFrom(rawType)) {
                return null;
            }
            return new CallAdapter<ApiResponse, ApiResponse>() {
                @Override
                public Type responseType() {
                    // The full declared type, generics included, so Gson fills DataResponse's data
                    // with the right class.
                    return returnType;
                }

                @Override
                public ApiResponse adapt(Call<ApiResponse> call) {
                    try {
                        Response<ApiResponse> response = call.execute();
                        // Retrofit leaves body null for non-2xx replies, so an HTTP 500 becomes an
                        // unsuccessful reply whose message ends with the code 500.
                        if (response.body() != null) {
                            return response.body();
                        }
                        return failure(rawType, "服务器错误：" + response.code());
                    } catch (IOException e) {
                        return failure(rawType, "网络错误：" + e.getMessage());
                    }
                }
            };
        }

        private static ApiResponse failure(Class<?> rawType, String message) {
            // A DataResponse is built for any return type other than ApiResponse itself; success
            // is left false and data null.
            ApiResponse response = rawType == ApiResponse.class ? new ApiResponse() : new DataResponse<>();
            response.message = message;
            return response;
        }
    }
}
