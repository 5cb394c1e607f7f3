// Stand-in for the Umeng share SDK: collects what to share and to which platform; share()
// succeeds and tells the callback onResult later on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private String title;
    private String text;
    private String targetUrl;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * This stub never opens the platform or uses the collected media, title, text or link, and
     * always reports onResult, unlike Umeng, which shares through the platform and may report an
     * error or a cancel.
     */
    public void share() {
        final SHARE_MEDIA shared = platform;
        final UMShareListener listener = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onResult(shared);
            }
        });
    }
}
