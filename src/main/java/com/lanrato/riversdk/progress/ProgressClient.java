/*
 * Wraps an OkHttpClient so that its response bodies report read progress to a DownloadListener.
 * create derives a client through newBuilder and adds an application interceptor that swaps each
 * response's body for a ProgressResponseBody. That body lazily wraps the original source in a
 * ForwardingSource. The ForwardingSource counts bytes as the consumer reads them and calls
 * onProgress after every read.
 */
package com.lanrato.riversdk.progress;

import com.lanrato.riversdk.download.DownloadListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 带下载进度的client
 */
public class ProgressClient {

    /**
     * The returned client shares the pool and dispatcher of the given one. Its response bodies
     * report the bytes read so far to the listener as the caller reads them.
     */
    public static OkHttpClient create(OkHttpClient client, final DownloadListener listener) {
        return client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener))
                        .build();
            }
        }).build();
    }

    /**
     * Passes content type and length through unchanged; only reading is intercepted.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Builds the counting source once and caches it, so repeated source() calls share one
            // running total; a new wrapper per call would restart the count at zero.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long bytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A read of -1 marks end of stream and must not lower the total. For
                        // example, reads of 8192, 8192, 3616 and -1 report 8192, 16384, 20000 and
                        // 20000, with done true only on the last.
                        bytesRead += read != -1 ? read : 0;
                        // contentLength() is -1 when the length is unknown, and the listener then
                        // gets -1 as the total.
                        listener.onProgress(bytesRead, contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
