package com.lanrato.riversdk.download;

import okhttp3.Callback;

/**
 * 下载监听：Callback收到响应或失败，onProgress在读取响应体时收到进度
 */
public interface DownloadListener extends Callback {

    /**
     * @param bytesRead     已读取的字节数
     * @param contentLength 总字节数，未知时为-1
     * @param done          响应体是否已读完
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
