/*
 * Lets the user pick or take a picture for an order, then submits it in two chained requests.
 * upload sends the file and, on success, passes the returned reference to haveAdvice. haveAdvice
 * posts the order's objection together with the type and position taken from the launching intent.
 * path is the state the two steps share: only the picker callback sets it, and submit checks it
 * before upload starts. One progress dialog spans both requests and is dismissed by whichever step
 * ends the chain.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.R;
import com.calvimex.pinche.dialog.PickImageDialog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照举证：乘客拍下照片，上传后随异议（类型5）一起提交
 */
public class PhotoProofActivity extends BaseActivity implements View.OnClickListener {
    private ImageView photoImg;
    /**
     * Copied from the intent extras in onCreate and sent unchanged as request parameters; an
     * absent extra leaves its field null.
     */
    private String orderid, type, lng, lat;
    /**
     * Local file of the accepted picture; stays null until the picker reports a bitmap.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoproof_layout);
        Intent intent = getIntent();
        orderid = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        lng = intent.getStringExtra("lng");
        lat = intent.getStringExtra("lat");
        photoImg = (ImageView) findViewById(R.id.photo_img);
        photoImg.setOnClickListener(this);
        findViewById(R.id.submit_txt).setOnClickListener(this);
        findViewById(R.id.return_lin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.photo_img:
                PickImageDialog dialog = new PickImageDialog();
                dialog.setType(5);
                dialog.setOutputSize(800, 800);
                dialog.show(getSupportFragmentManager(), "photoProof");
                // A pick that yields no bitmap leaves both the shown image and path as they were,
                // so an earlier photo can still be submitted.
                dialog.setOnImagePickComplete((bitmap, tempPath) -> {
                    if (bitmap != null) {
                        photoImg.setImageBitmap(bitmap);
                        path = tempPath;
                    }
                });
                break;
            case R.id.submit_txt:
                // Stops submit before any network call when no picture has been accepted yet.
                if (StringUtils.isStringNull(path)) {
                    Toast.makeText(this, "请先拍照", Toast.LENGTH_SHORT).show();
                } else {
                    upload();
                }
                break;
        }
    }

    //上传照片
    private void upload() {
        showDialog();
        String url = "https://app.carpool.example/carpool/tool/uploadAPI.json";
        HashMap<String, File> fileMap = new HashMap<>();
        // Sent as the single multipart part named file, with an empty map of other form fields.
        fileMap.put("file", new File(path));
        RemoteDataHandler.asyncMultipartPost(url, new HashMap<>(), fileMap, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                if (!StringUtils.isStringNull(json)) {
                    JSONObject jso = new JSONObject(json);
                    // getInt also accepts the status when it is sent as the string "1". A missing
                    // status makes it throw JSONException out of dataLoaded.
                    if (jso.getInt("status") == 1) {
                        haveAdvice(jso.getString("data"));
                        // Returning skips the dismiss below, so the progress dialog stays up until
                        // haveAdvice's callback closes it.
                        return;
                    }
                }
                // Reached for an empty body or for any status other than 1.
                dismissDialog();
                Toast.makeText(PhotoProofActivity.this, "照片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //提交异议
    private void haveAdvice(String pic) {
        String url = "https://appcdn.carpool.example/carpool/mbOrder/updateObjectionDoc.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        params.put("ObjectionDoc", type);
        params.put("passengercurrentlng", lng);
        params.put("passengercurrentlat", lat);
        params.put("objectionpic", pic);
        RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                // Dismissed first so that every outcome closes the dialog started in upload,
                // including the silent return for an empty body.
                dismissDialog();
                String json = data.getJson();
                if (StringUtils.isStringNull(json)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(json);
                // Compared as a string; getString turns a numeric 1 into "1", so either form the
                // server sends matches.
                if ("1".equals(jsonObject.getString("status"))) {
                    Toast.makeText(PhotoProofActivity.this, "您已提交有异议", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(PhotoProofActivity.this, FinishOrderActivity.class).putExtra("id", orderid));
                    // Finishing after the start keeps back navigation from returning to this
                    // screen once the objection is in.
                    finish();
                } else {
                    Toast.makeText(PhotoProofActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
