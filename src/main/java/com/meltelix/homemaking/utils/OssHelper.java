package com.meltelix.homemaking.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.meltelix.homemaking.R;

import java.util.UUID;

/**
 * Uploads files to the company's OSS bucket through the Aliyun OSS SDK. The endpoint (the bucket's
 * domain), bucket, access key and the HTTP proxy it is reached through come from the resources
 * OSS_ENDPOINT, OSS_BUCKET, OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET, OSS_PROXY_HOST and
 * OSS_PROXY_PORT.
 */
public class OssHelper {

    /**
     * Static: upload needs init to have run first, and a later init replaces the client for every
     * caller.
     */
    private static OSS oss;
    private static String bucket;

    public interface UploadCallback {
        /**
         * @param ossPath the public URL of the uploaded object
         */
        void onSuccess(String ossPath);

        void onFailure();
    }

    /**
     * Creates the OSS client; a null configuration takes the SDK's defaults.
     */
    public static void init(Context context, ClientConfiguration configuration) {
        bucket = context.getString(R.string.OSS_BUCKET);
        if (configuration == null)
            configuration = ClientConfiguration.getDefaultConf();
        // The bucket's domain is reached through the proxy (the company server stand-in)
        configuration.setProxyHost(context.getString(R.string.OSS_PROXY_HOST));
        configuration.setProxyPort(context.getResources().getInteger(R.integer.OSS_PROXY_PORT));
        // The application context is used so the client holds no activity.
        oss = new OSSClient(context.getApplicationContext(), context.getString(R.string.OSS_ENDPOINT),
                new OSSPlainTextAKSKCredentialProvider(context.getString(R.string.OSS_ACCESS_KEY_ID),
                        context.getString(R.string.OSS_ACCESS_KEY_SECRET)), configuration);
    }

    /**
     * A new object name for a photo, unique among uploads.
     */
    public static String createUniqueName() {
        // The UUID's 32 hex digits without dashes, plus ".jpg", whatever the file's real format
        // is.
        return UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }

    /**
     * Uploads the local file under objectKey. The callback runs on the SDK's worker thread.
     */
    public static void upload(String localPath, final String objectKey, final UploadCallback callback) {
        // The callback runs off the main thread, so a UI update in it has to be posted to the main
        // thread.
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // presignPublicObjectURL builds the object's URL without a signature. It opens for
                // readers only if the bucket allows public reads.
                callback.onSuccess(oss.presignPublicObjectURL(bucket, objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Both exceptions are dropped, so the caller learns only that the upload failed.
                callback.onFailure();
            }
        });
    }
}
