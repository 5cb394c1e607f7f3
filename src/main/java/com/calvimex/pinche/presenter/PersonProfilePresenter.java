/*
 * Uploads a user's profile picture and updates profile fields on a remote server, showing the
 * outcome as a toast. uploadUserPic posts the image file, takes the stored picture value from the
 * response and passes it as "userpic" to updatePersonInfo, which posts the fields with the user
 * token. Network and parsing run on the io scheduler and toasts on the main thread; status 1 means
 * success and 0 marks a local failure.
 */
package com.calvimex.pinche.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renlavex.common.HttpHelper;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.common.MyApp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonProfilePresenter {

    private IView mIView;
    private Context mContext;

    /**
     * The Context is read from the view once here and later used both for the application object
     * and for toasts.
     */
    public PersonProfilePresenter(IView view) {
        this.mIView = view;
        mContext = mIView.getContext();

    }


    public void updatePersonInfo(HashMap<String, String> params) {
        String url = "https://appcdn.carpool.example/carpool/mbuser/auth/updateUser.json";
        // 头像上传后没有拿到地址时直接提示失败
        String userpic = params.get("userpic");
        // The key is present but null when the picture upload produced no value, so it fails at
        // once with status 0 and no request is sent.
        if (params.containsKey("userpic") && userpic == null) {
            onUpdateComplete(0);
        } else {

            // This writes the token into the caller's map.
            params.put("token", ((MyApp) mContext.getApplicationContext()).getUserTicket());
            // Any exception in the chain also ends as status 0.
            Observable.just(params).map(map -> fromNet(url, map))
                    .map(json -> fromJson(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(status -> onUpdateComplete(status), e -> onUpdateComplete(0));
        }
    }

    /**
     * Returns null when the post throws IOException; fromJson turns that null into status 0.
     */
    private String fromNet(String url, HashMap<String, String> params) {
        String json = null;
        try {
            Log.d("aaa", "fromNet: " + params.toString());
            json = OkhttpHelper.post(url, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    private int fromJson(String json) {
        int status = 0;
        if (StringUtils.isStringNull(json)) {
        } else {
            BaseBean baseBean = GsonUtils.fromJson(json, BaseBean.class);

            status = baseBean.getStatus();
        }
        return status;
    }

    /**
     * Any status other than 1, including 0, shows the failure toast with the status appended.
     */
    private void onUpdateComplete(int status) {
        if (status == 1) {
            Toast.makeText(mContext, "上传成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, "上传失败 status = " + status, Toast.LENGTH_LONG).show();
        }
    }

    public void uploadUserPic(String imgPath) {

        Observable.just(imgPath)
                .map(imgPath1 -> realUpload(imgPath))
                .map(json -> getPicFromJson(json))
                .map(name ->{
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("userpic", name);
                    return params;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    // This runs on the main thread; updatePersonInfo starts its own io chain.
                    updatePersonInfo(map);
                }, e -> onUpdateComplete(0));
    }

    private String getPicFromJson(String json) {
        String url = null;
        if (!StringUtils.isStringNull(json)) {

            // The TypeToken keeps the generic String type of the data field for Gson.
            Type type = new TypeToken<BaseBean<String>>() {
            }.getType();

            BaseBean<String> userPic = GsonUtils.fromJson(json, type);
            // Only status 1 yields the data value; any other status returns null.
            if (userPic.getStatus() == 1) {
                url = userPic.getData();
            }
        }
        return url;
    }

    private String realUpload(String filePath) {
        String url = "https://app.carpool.example/carpool/tool/uploadAPI.json";
        HashMap<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("file", new File(filePath));

        String json = null;
        try {
            // No extra form fields are sent; the file goes in the "file" part.
            json = HttpHelper.multipartPost(url, null, fileMap);
            Log.d("aaa", "realUpload: " + json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public interface IView {
        Context getContext();
    }
}
