/*
 * Submits a car owner's certification form. The two picture paths in the parameter map are
 * uploaded first, and their entries are replaced by the addresses the server returns. The map is
 * then posted to the save endpoint. All network work runs synchronously on one RemoteDataHandler
 * pool thread, in the order driver-card picture, vehicle picture, save. View callbacks and toasts
 * are posted back to the Android main thread, and every outcome reaches the view as a message text
 * through onSubmitComplete.
 */
package com.calvimex.pinche.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.common.HttpHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.calvimex.pinche.bean.BaseBean;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import rx.android.schedulers.AndroidSchedulers;

public class OwnerCertificationPresenter {

    private IView mIView;
    private Context mContext;

    public OwnerCertificationPresenter(IView iView) {
        mIView = iView;
        mContext = iView.getContext();
    }

    /**
     * 提交认证
     */
    public void submit(final HashMap<String, String> params) {
        final CountDownLatch countDownLatch = new CountDownLatch(2);
        final String drivercardpic = params.get("drivercardpic");
        final String vehiclepic = params.get("vehiclepic");
        // Any exception in this task ends in submitFailed, including a NullPointerException from
        // new File when a picture key is absent from params.
        RemoteDataHandler.THREADPOOL.execute(() -> {
            try {
                boolean drivercardUploaded = uploadImage(drivercardpic, countDownLatch, params, "drivercardpic");
                // The && short-circuits, so if the driver-card upload fails the vehicle picture is
                // never uploaded.
                boolean vehicleUploaded = drivercardUploaded && uploadImage(vehiclepic, countDownLatch, params, "vehiclepic");
                if (drivercardUploaded && vehicleUploaded) {
                    submitPost(params);
                } else {
                    // Toast must be shown on the main thread
                    AndroidSchedulers.mainThread().createWorker()
                            .schedule(() -> Toast.makeText(mContext, "上传图片失败，请重试！", Toast.LENGTH_SHORT).show());
                    // On a failed upload the user therefore sees both the toast and the view's
                    // failure message.
                    submitFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                submitFailed();
            }
        });
    }

    /**
     * Runs on the pool thread. An IOException leaves json null, which is handled like an empty
     * answer through submitFailed.
     */
    private void submitPost(HashMap<String, String> params) {
        String url = "https://appcdn.carpool.example/carpool/mbCarinfo/auth/saveCar.json";
        String json = null;
        try {
            json = HttpHelper.post(url, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            Type type = new TypeToken<BaseBean<String>>() {
            }.getType();
            Gson gson = new Gson();
            BaseBean<String> bean = gson.fromJson(json, type);
            String msg;
            // Status 1 means accepted, 2 already submitted, and anything else refused; all three
            // reach the view through the same callback on the main thread.
            if (bean.getStatus() == 1) {
                msg =  "提交成功，请等待审核";
            }else if (bean.getStatus() == 2) {
                msg = "您已提交认证，请等待审核";
            } else {
                msg =  "提交失败";
            }
            if (mIView != null) {
                AndroidSchedulers.mainThread().createWorker()
                        .schedule(() -> mIView.onSubmitComplete(msg));
            }
        } else {
            submitFailed();
        }
    }

    /** No answer, or no pictures: the view gets the form back as after a refused submission. */
    private void submitFailed() {
        if (mIView != null) {
            AndroidSchedulers.mainThread().createWorker()
                    .schedule(() -> mIView.onSubmitComplete("提交失败"));
        }
    }

    /**
     * @param filePath       本地文件路径
     * @param countDownLatch 同步阀
     * @param key            执行的Key，与服务器沟通的Key
     * @return 本地文件是否存在且已上传（params里key换成了上传后的地址）
     */
    private boolean uploadImage(final String filePath,
                                final CountDownLatch countDownLatch,
                                final HashMap<String, String> params,
                                final String key) {
        // A missing file returns false without sending any request, while a null path throws here
        // instead and is caught in submit.
        File imgFile = new File(filePath);
        if (!imgFile.exists()) {
            countDownLatch.countDown();
            return false;
        }
        String url = "https://app.carpool.example/carpool/tool/uploadAPI.json";
        HashMap<String, String> commonParam = new HashMap<>();
        commonParam.put("filemark", "3");
        HashMap<String, File> fileMap = new HashMap<>();
        fileMap.put("file", imgFile);
        String json = null;
        try {
            json = HttpHelper.multipartPost(url, commonParam, fileMap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            Type type = new TypeToken<BaseBean<String>>() {
            }.getType();
            Gson gson = new Gson();
            BaseBean<String> bean = gson.fromJson(json, type);
            // Only status 1 writes back. For example, a vehiclepic entry holding a local path
            // becomes the returned address, which submitPost then sends. A failed request or any
            // other status leaves the local path in params and returns false.
            if (bean.getStatus() == 1) {
                String netUrl = bean.getData();
                params.put(key, netUrl);
                return true;
            }
        }
        return false;
    }

    /**
     * Both callbacks arrive on the main thread, because the presenter schedules them there.
     */
    public interface IView {
        Context getContext();

        void onSubmitComplete(String code);
    }
}
