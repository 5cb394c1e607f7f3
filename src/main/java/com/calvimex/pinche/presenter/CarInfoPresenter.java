/*
 * Loads and saves the signed-in user's car record over HTTP and shows a progress dialog while each
 * request runs. getCarInfo posts the stored user ticket as token. It parses the reply off the main
 * thread and hands the car data, or null, to the view on the main thread. updateCarInfo first
 * uploads, through uploadImage, any picture given as a local path and swaps in the returned
 * address. It then posts the edited fields and reports the reply's status code. The view, its
 * context and one dialog are set at construction and shared by both requests.
 */
package com.calvimex.pinche.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.CarInfoBean;
import com.calvimex.pinche.common.MyApp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarInfoPresenter{
    private IView mIVew;
    private Context mContext;

    public CarInfoPresenter(IView iView){
        mIVew = iView;
        mContext = mIVew.getContext();
        dialog = new MyProcessDialog(mContext);
    }

    /**
     * Callbacks are invoked on the main thread. getCarInfo and updateCarInfoComplete carry the
     * outcome of the two requests, and this presenter never calls onError.
     */
    public  interface IView{
        Context getContext();
       void onError();
       void getCarInfo(CarInfoBean carInfoBean);
       void updateCarInfoComplete(int status);
    }

    /**
     * Created in the constructor and shared by both requests, so overlapping calls show and
     * dismiss the same dialog.
     */
    MyProcessDialog dialog;
    public void getCarInfo() {
        dialog.show();
        dialog.setMsg("加载中...");
        final String url = "https://appcdn.carpool.example/carpool/mbCarinfo/auth/getCarInfoById.json";
        HashMap<String ,String> params = new HashMap<>() ;
        String token = ((MyApp) mContext.getApplicationContext()).getUserTicket();
        params.put("token",token);
        // An IOException from the post is caught and leaves json null, which the next step turns
        // into a null result rather than an error.
        Observable.just("").map(s -> {
            String json = null;
            try {
                json= OkhttpHelper.post(url,params) ;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }).subscribeOn(Schedulers.from(RemoteDataHandler.THREADPOOL)).map(json -> {
            if (!StringUtils.isStringNull(json)){
                Type type = new TypeToken<BaseBean<CarInfoBean>>() {}.getType();
                BaseBean<CarInfoBean> baseBean = GsonUtils.fromJson(json, type);
                if (baseBean.getStatus() == 1) {
                  return  baseBean.getData();

                }
            }
            return  null ;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(carInfoBean -> {
            // The dialog is dismissed only while a view is attached.
            if (mIVew!=null){
                mIVew.getCarInfo(carInfoBean);
                dialog.dismiss();
            }
        }, e -> {
            // A reply that does not parse ends like a failed one.
            if (mIVew!=null){
                mIVew.getCarInfo(null);
                dialog.dismiss();
            }
        });
    }

    /**
     *  修改车辆信息
     * @param params  参数集合
     */
    public void  updateCarInfo(HashMap<String ,String> params){
          dialog.show();
          dialog.setMsg("上传中...");
        final String url = "https://appcdn.carpool.example/carpool/mbCarinfo/auth/updateCar.json";
        Observable.just(url).map(s -> {
            String json = null;
            try {
                // params must hold both picture keys. A value that does not start with http is
                // taken as a local file path, uploaded, and replaced in the caller's own map with
                // the returned address, so the caller's map holds that address afterwards.
                String vehiclepic = params.get("vehiclepic");
                if (!vehiclepic.startsWith("http")) {
                   String imgurl=  uploadImage(vehiclepic);
                    Log.i("ccc","*************行驶证imgurl="+imgurl);
                    params.put("vehiclepic",imgurl) ;
                }
                String drivercardpic = params.get("drivercardpic");
                if (!drivercardpic.startsWith("http")){
                    String imgurl=   uploadImage(drivercardpic);
                    Log.i("ccc","*************驾驶证imgurl="+imgurl);
                    params.put("drivercardpic",imgurl) ;
                }
                // Posted only after both uploads, so the request carries addresses rather than
                // local paths. A failed upload throws IOException, which skips this post and
                // leaves json null.
                json =OkhttpHelper.post(s, params);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }).map(json -> {
          // Status stays 0 for an empty reply; otherwise it is whatever the reply's status field
          // holds.
          int status=0  ;
            if (!StringUtils.isStringNull(json)){
                BaseBean  baseBean = GsonUtils.fromJson(json, BaseBean.class);
                    status=baseBean.getStatus() ;
            }
            return status;
        }).subscribeOn(Schedulers.from(RemoteDataHandler.THREADPOOL)).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            if (mIVew!=null){
                mIVew.updateCarInfoComplete(s);
                dialog.dismiss();
            }
        }, e -> {
            // A reply that does not parse, or a picture missing from params, ends like a failed call.
            if (mIVew!=null){
                mIVew.updateCarInfoComplete(0);
                dialog.dismiss();
            }
        }) ;
    }

    //上传图片，返回响应里的data字段；上传失败时抛出IOException
    private String uploadImage(String path) throws IOException {
        // A reply that is not valid JSON, or lacks status, message or data, is wrapped as an
        // IOException, so callers see one failure type for every kind of upload problem.
        final String url = "https://app.carpool.example/carpool/tool/uploadAPI.json";
        HashMap<String , String> params = new HashMap<>();
        // The file goes out as the multipart part named file, next to this fixed form field.
        params.put("filemark","3") ;
        HashMap<String ,File> fileMap = new HashMap<>();
        fileMap.put("file",new File(path));
        String json = OkhttpHelper.multiPartPost(url, params, fileMap);
        String data = null ;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getInt("status") != 1) {
                throw new IOException(jsonObject.getString("message"));
            }
            data = jsonObject.getString("data");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return data;
    }

}
