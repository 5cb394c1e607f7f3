/*
 * Runs a screen that collects user feedback: a category chosen from a dropdown, optional text, and
 * up to five pictures taken from an album screen or the camera and held in the shared
 * Bimp.tempSelectBitmap list. The picture grid is redrawn straight from that list whenever a new
 * adapter is bound. Submitting checks that a category is set and that the network is up. Each
 * picture is then shrunk and uploaded on its own, with the returned ids collected in the static
 * urls list. The count field tracks finished images, and the upload callback that completes the
 * set sends the feedback form with the user token.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.common.SystemHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseFragment;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.Bimp;
import com.renlavex.utils.BitmapUtils;
import com.renlavex.utils.CommonUtils;
import com.renlavex.utils.ImageItem;
import com.renlavex.utils.PublicWay;
import com.renlavex.widget.CallDialog;
import com.renlavex.widget.MyGridView;
import com.renlavex.widget.MyProcessDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calvimex.pinche.R;
import com.calvimex.pinche.adapter.SpinerPopWindowAdapter;
import com.calvimex.pinche.common.Constants;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.common.SpinerPopWindow;
import com.calvimex.pinche.model.ParamsModle;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * The dialog, count and urls fields are shared between the submit button, uploadPic and the
 * asynchronous upload callbacks, so they must be set up in initViews before any click can arrive.
 */
public class FeedBackActivity extends BaseFragment{
    @BindView(R.id.return_img)
    ImageView return_img;
    @BindView(R.id.custom_message)
    EditText customMessage;
    @BindView(R.id.img_grid)
    MyGridView imgGrid;
    @BindView(R.id.ll_set_back)
    LinearLayout llSetBack;
    @BindView(R.id.tab_tv_2)
    TextView tabTv2;
    @BindView(R.id.tab_iv_2)
    ImageView tabIv2;
    @BindView(R.id.tab_iv_3)
    ImageView tabIv3;
    @BindView(R.id.ll_kuang)
    LinearLayout llKuang;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.title_line)
    RelativeLayout titleLine;

    private Context mContext;
    /**
     * Set to the id of the picked category in the dropdown listener; -2 means nothing has been
     * picked yet.
     */
    private int orderid = -2;
    private int pricetype = -2;
    private int facilityid = -2;
    private List<ParamsModle> list;
    private SpinerPopWindow mSpinerPopWindow;
    private SpinerPopWindowAdapter spinerPopWindowAdapter;
    private String name;
    private int width;
    /**
     * Holds the picked category as dropdown position plus one, matching ids 1 to 6 in SetInfoList;
     * 0 means no choice and blocks submission in checkParamsValid.
     */
    private int feedbackproblem = 0;
    private Bitmap bitmap;
    private Bitmap tmpbitmap;
    private  InputMethodManager input;
    private int status;
    private UploadImgGridAdapter adapter;
    private static final int IMG_RESULT = 1;

    // 保存上传成功后的图片id
    public static List<String> urls;
    /**
     * Number of images whose upload returned status 1 or that were skipped for having no path;
     * submit fires once it reaches the size of Bimp.tempSelectBitmap.
     */
    private int count;
    private MyProcessDialog dialog;

    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        // initViews must run before setColor, because it reads status from myApp and setColor
        // branches on that value.
        initViews();
        setColor();
    }

    private void setColor(){
        // Status 0 selects the first icon, colour and button style; any other value selects the
        // red set.
        if(status==0){
            return_img.setImageResource(R.mipmap.czxc_top01);
            titleLine.setBackgroundColor(getResources().getColor(R.color.three1));
            btnSubmit.setBackgroundResource(R.drawable.borderstyle4);
        }else{
            return_img.setImageResource(R.mipmap.icon_fanhui);
            titleLine.setBackgroundColor(getResources().getColor(R.color.title_red));
            btnSubmit.setBackgroundResource(R.drawable.borderstyle4_red);
        }
    }
    private void initViews() {
        // The cap of 5 is the same number at which getCount stops adding the "add" tile.
        PublicWay.num = 5;
        status = myApp.getStatus();
        dialog = new MyProcessDialog(this);
        mContext = this;
        SetInfoList();
        input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imgGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Quarter of the screen width less 32 dp; for example a 1080 px screen with dip2px
        // returning 96 gives (1080 - 96) / 4 = 246. The ll_kuang click later overwrites this field
        // with the dropdown's own width.
        width = (MyApp.getScreenWidth()
                - CommonUtils.dip2px(this, 32)) / 4;
        // A new list on each creation, so ids from an earlier visit are gone; the field is static
        // and is also cleared by uploadPic and checkParamsValid.
        urls = new ArrayList<String>();
        // Any grid cell, including a picture tile, opens the album for a result; onActivityResult
        // rebinds the grid when it returns.
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mContext,
                        AlbumActivity.class);
                startActivityForResult(intent, IMG_RESULT);
            }
        });

        picsBind();

    }

    @OnClick({R.id.ll_set_back, R.id.ll_kuang,R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_set_back:
                finish();
                break;

            case R.id.ll_kuang:
                // A new adapter and popup are made on each tap, and the popup takes the width of
                // the bar it drops under.
                width = llKuang.getWidth();
                spinerPopWindowAdapter = new SpinerPopWindowAdapter(mContext, 0);
                mSpinerPopWindow = new SpinerPopWindow(mContext, width);
                initPopupWindowData(tabTv2, list);
                showSpinWindow();
                // Set after initPopupWindowData, so this listener replaces the empty one installed
                // there and swaps the arrow icons back when the list closes.
                mSpinerPopWindow
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                tabIv3.setVisibility(View.GONE);
                                tabIv2.setVisibility(View.VISIBLE);
                                mSpinerPopWindow.dismiss();
                            }
                        });
                // The arrow icons swap only if the popup really opened; tab_iv_3 shows while open
                // and tab_iv_2 after dismissal.
                if (mSpinerPopWindow.isShowing()) {
                    tabIv2.setVisibility(View.GONE);
                    tabIv3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnSubmit:

                if(checkParamsValid()){

                    // The progress dialog is shown before the network check and dismissed again on
                    // the offline path. On the other paths it stays up until submit's callback or
                    // a failed upload dismisses it; onKeyDown blocks Back while it shows.
                    dialog.show();
                    if (checkNetWork()) {
                        // With no pictures the form goes out at once. Otherwise uploadPic starts
                        // the uploads, and submit runs later from the last upload callback.
                        if(Bimp.tempSelectBitmap.size()==0){
                            submit();
                        }else{
                            uploadPic();
                        }
                    } else {
                        dialog.dismiss();
                        Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
                    }


                }
                break;
        }
    }


    /**
     * 筛选条件
     */
    private void SetInfoList() {
        // The order of entries matters: the listener stores position plus one as the category, so
        // position 2 ("支付相关") becomes category 3, matching its id.
        list = new ArrayList<>();

        ParamsModle price = new ParamsModle(1, "认证问题");
        list.add(price);

        ParamsModle price1 = new ParamsModle(2, "账号问题");
        list.add(price1);

        ParamsModle price2 = new ParamsModle(3, "支付相关");
        list.add(price2);

        ParamsModle price3 = new ParamsModle(4, "兑换相关");
        list.add(price3);

        ParamsModle price4 = new ParamsModle(5, "体验相关");
        list.add(price4);

        ParamsModle price6 = new ParamsModle(6, "意见建议");
        list.add(price6);
    }

    private void showSpinWindow() {
        mSpinerPopWindow.showAsDropDown(llKuang);
    }

    /**
     *  分类
     * @param mText
     */
    private void initPopupWindowData(TextView mText,
                                     final List<ParamsModle> typeList) {

        // The adapter gets the current label text along with the list, so the already-picked entry
        // can be known when the list is redrawn.
        spinerPopWindowAdapter.refreshData(typeList, mText.getText().toString());
        mSpinerPopWindow.setAdatper(spinerPopWindowAdapter);
        mSpinerPopWindow.setItemListener(new SpinerPopWindowAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // Valid positions from the popup run from 0 to size - 1 of the six entries.
                if (pos >= 0 && pos <= typeList.size()) {
                    name = typeList.get(pos).getDesc();
                    orderid = (typeList.get(pos)).getId();
                    mText.setText(name);
                    // Category ids here are derived from position rather than from getId, so they
                    // stay correct only while the list order matches the ids.
                    feedbackproblem = (pos+1);
                    Log.e("TAG","name"+name);
                    Log.e("TAG","currentPage"+feedbackproblem);

                }
            }
        });
        mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    public void picsBind() {

        // A fresh adapter makes the grid re-read Bimp.tempSelectBitmap. This is how new pictures
        // from the album or camera show up.
        adapter = new UploadImgGridAdapter(this);
        imgGrid.setAdapter(adapter);

    }

    /**
     * Caches the three child views of one grid cell in the cell's tag, so recycled cells skip
     * findViewById.
     */
    public static class ViewHolder {
        ImageView image; //图片
        ImageView delete_img; //删除按钮
        RelativeLayout img_rel;
    }

    //图片适配器
    class UploadImgGridAdapter extends BaseAdapter {
        /**
         * Tracks a highlighted cell.
         */
        private int selectedPosition = -1;
        private LayoutInflater inflater;
        Context c;
        DisplayImageOptions options;
        private int width;

        public UploadImgGridAdapter(Context context) {

            inflater = LayoutInflater.from(context);
            this.c = context;
            // Images load from local files through the image loader. A missing URI or load failure
            // shows placeholder mipmaps, and RGB_565 with in-sample scaling keeps memory use low.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.zanwu)
                    .showImageOnFail(R.mipmap.zanwu_long1).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            // One extra cell for the "add" tile until the list holds five: 0 pictures give 1 cell,
            // 3 give 4, and 5 give 5 with no add tile.
            return (Bimp.tempSelectBitmap.size() == 5) ? 5 : (Bimp.tempSelectBitmap.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.delete_img = (ImageView) convertView
                        .findViewById(R.id.delete);
                holder.img_rel = (RelativeLayout) convertView
                        .findViewById(R.id.img_rel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //动态设置图片适配器控件的宽高
            width = (MyApp.getScreenWidth()
                    - CommonUtils.dip2px(mContext, 38)) / 3;
            ViewGroup.LayoutParams params2 = holder.img_rel
                    .getLayoutParams();
            params2.width = width;
            params2.height = width;
            // The cell just past the last picture is the add tile; its delete icon is hidden, so
            // the listener set below cannot act on it.
            if (position == Bimp.tempSelectBitmap.size()) {
                holder.image.setImageBitmap(BitmapFactory
                        .decodeResource(c.getResources(),
                                R.mipmap.pzjz_add));
                holder.delete_img.setVisibility(View.GONE);
                
            } else {
                ImageItem imageItem = Bimp.tempSelectBitmap.get(position);
                String imagePath = imageItem.imagePath;
                String thumbnailPath = imageItem.thumbnailPath;
                // Items without a full image path fall back to their thumbnail path, which is
                // shown as a file URI.
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = thumbnailPath;
                }


                ImageLoader.getInstance()
                        .displayImage("file://" + imagePath, holder.image, options,
                                new AnimateFirstDisplayListener());
                holder.delete_img.setVisibility(View.VISIBLE);

            }

            // The position is captured per bind, so a recycled cell's listener always removes the
            // picture it currently shows, then the grid redraws from the shortened list.
            final int p = position;
            holder.delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bimp.tempSelectBitmap.remove(p);
                    UploadImgGridAdapter.this.notifyDataSetChanged();
                }
            });


            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bimp.tempSelectBitmap outlives this screen, so it is emptied here to start the next
        // visit without old pictures.
        Bimp.tempSelectBitmap.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMG_RESULT) {

            // Result code 101 only rebinds the grid, because the shared list already holds the
            // chosen pictures.
            if (resultCode == 101) {
                picsBind();
            } else if (resultCode == 6) { // 照相返回
                // A camera result without extras adds nothing. The early return also skips the
                // final picsBind.
                if (data == null || data.getExtras() == null) {
                    return;
                }

                // The camera returns its picture as a Bitmap in the "data" extra. It is saved as a
                // full-quality JPEG under a name from uptime millis, so that uploadPic can later
                // read it from disk by path.
                bitmap = (Bitmap) data.getExtras().get("data");

                File file = new File(Constants.CACHE_IMAGE);
                String path = Constants.ENVIROMENT_DIR_CACHE
                        + SystemClock.uptimeMillis() + ".jpg";
                if (!file.exists()) {
                    try {
                        file.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try (BufferedOutputStream boStream = new BufferedOutputStream(
                        new FileOutputStream(path, false))) {

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, boStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The item keeps a smaller bitmap from BitmapUtils for memory use, but its path
                // points to the full JPEG written above.
                tmpbitmap = BitmapUtils.compressImage(bitmap);
                ImageItem isItem = new ImageItem();
                isItem.setBitmap(tmpbitmap);
                isItem.setImagePath(path);
                Bimp.tempSelectBitmap.add(isItem);
            }

            picsBind();
        }
    }

    /**
     * 上传图片
     * */
    private void uploadImage(final File file, final List<String> urls) {
        String url="https://app.carpool.example/carpool/tool/uploadAPI.json";
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends the compressed file as a multipart part named "file" together with a filemark of
        // 3.
        params.put("filemark", "" + 3);

        HashMap<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("file", file);
        RemoteDataHandler.asyncMultipartPost(url, params, fileMap,
                new RemoteDataHandler.Callback() {

                    @Override
                    public void dataLoaded(ResponseData data) {
                        // The compressed copy is removed as soon as the response arrives, whatever
                        // its status.
                        file.delete();
                        String json = data.getJson();


                        if (json != null && !"".equals(json)) {
                            JSONObject jso;
                            try {
                                jso = new JSONObject(json);
                                if (jso.getInt("status") == 1) {
                                    // Ids are added in the order responses arrive, not in the grid
                                    // order of the pictures.
                                    urls.add(jso.getString("data"));
                                    count++;
                                } else {
                                    // A refused image ends this submission; nothing is sent.
                                    dialog.dismiss();
                                    Toast.makeText(mContext, jso.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                                // This check also runs after a refused image. The refused one
                                // never raised count, so that branch does not complete the set.
                                if (count >= Bimp.tempSelectBitmap.size()) {
                                    submit();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // An empty reply hides the progress dialog and shows a toast, and
                            // count is not raised.
                            dialog.dismiss();
                            Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    private void uploadPic() {

        final int size = Bimp.tempSelectBitmap.size();

        // count and urls are reset before the loop, so a repeated submit does not mix with ids
        // from an earlier try.
        count = 0;
        urls.clear();
        for (int i = 0; i < size; i++) {
            ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
            final String imagePath = imageItem.getImagePath();
            float orientation = imageItem.getOrientation();
            // Items whose path is empty or the text "null" cannot be read from disk and are not
            // uploaded.
            if (TextUtils.isEmpty(imagePath) || "null".equals(imagePath)) {
                // A skipped item counts as done, so the last upload still submits.
                count++;
                continue;
            }
            File originalFile = new File(imagePath);
            originalFile.length();

            // Each upload copy gets a name from the current millis plus the loop index, so files
            // made in the same millisecond still differ.
            String resultPath = Constants.CACHE_DIR_UPLOADING_IMG + "/"
                    + System.currentTimeMillis() + i + ".jpg";
            File resultFile = compressBitmap(imagePath, resultPath, orientation); // 压缩文件

            resultFile.length();
            uploadImage(resultFile, urls);
        }
        // Every item was skipped: there is no upload to wait for.
        if (count >= size) {
            submit();
        }
    }

    private File compressBitmap(String filePath, String resultPath,
                                float orientation) {

        // The first decode only reads the size. The scale factor is the larger of width/480 and
        // height/800: a 3000x4000 photo gives max(6, 5) = 6. A 400x600 photo gives 0, which the
        // decoder treats as full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int widthRatio = width / 480;
        int heightRatio = height / 800;
        int ratio = Math.max(widthRatio, heightRatio);
        options.inJustDecodeBounds = false;
        options.inSampleSize = ratio;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        // A positive orientation is applied as a rotation, so the uploaded image is upright.
        if (orientation > 0) {
            Matrix m = new Matrix();
            m.postRotate(orientation);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 80 and drops by 10 before each pass, trying 70, 60, 50, 40, 30 and
        // then 20. It stops at the first pass under 30 KB (30720 bytes), or at 20 even if larger,
        // so there are at most six passes.
        int quantity = 80;
        do {
            baos.reset();
            quantity -= 10;
            bm.compress(Bitmap.CompressFormat.JPEG, quantity, baos);

        } while (baos.size() > 1024 * 30 && quantity > 20);
        // The last compressed bytes are written to resultPath, and the file is returned even if
        // the write failed.
        File image = new File(resultPath);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(image);
            byte[] imageData = baos.toByteArray();
            fos.write(imageData, 0, imageData.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        image.length();

        return image;
    }
    private boolean checkParamsValid() {
        boolean status = true;
        // 0 means no dropdown choice was made. Ids left from an upload attempt are dropped along
        // with the rejection.
        if (feedbackproblem==0) {
            status = false;
            Toast.makeText(this,"请选择类型",Toast.LENGTH_SHORT).show();
            if(urls.size()>0){
                urls.clear();
            }
        }
        return status;
    }
    private boolean Tkenlogin(){
        boolean loggedIn = false;
        String token = myApp.getUserTicket();
        if (token != null &&!token.equals("null") && !token.equals("") ){
            loggedIn = true;
        }else {
            final CallDialog dialog = new CallDialog(this, "");
            dialog.setTitle(R.string.memo);
            dialog.setTitle(R.string.dialog_login);
            dialog.setOkText("确定");
            dialog.setOkButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
            loggedIn = false;
        }
        return loggedIn;
    }


    /**
     * 判断网络是否连接
     *
     * @return
     */
    private boolean checkNetWork() {
        return SystemHelper.isConnected(this);
    }

    /**
     * 点击非编辑框键盘，隐藏键盘
     **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked. A press above the top of the message box, in
        // window coordinates, hides the keyboard, and the event is then passed on as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            // 判断是否需要隐藏键盘
            int[] coords = new int[2];
            customMessage.getLocationInWindow(coords);
            float y =  ev.getY();
            if (y < coords[1]) {
                if (getCurrentFocus() != null) {
                    input.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void submit() {

        String url = "https://appcdn.carpool.example/carpool/mbfeedback/auth/saveFeedback.json";
        String content = customMessage.getText().toString().trim();

        MyApp myApp=MyApp.getInstance();
        String token = myApp.getUserTicket();
        HashMap<String, String> params = new HashMap<String, String>();
        StringBuffer sb = new StringBuffer();


        // Uploaded ids are joined with a trailing comma, so ["a","b"] becomes "a,b,"; trim removes
        // only whitespace. With no pictures an empty feedbackpic is still sent.
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                sb.append(urls.get(i));
                sb.append(",");
            }
            String img = sb.toString().trim();
            params.put("feedbackpic", img);
        }

        params.put("feedbackproblem", "" + feedbackproblem);
        // The text field is sent only when it has non-blank content, while the category and token
        // are always sent.
        if(!TextUtils.isEmpty(content)){
            params.put("feedbackcontent", content);
        }
        params.put("token", token);


        RemoteDataHandler.asyncPost(url, params, this,true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String jsonString = data.getJson();
                if (jsonString != null && !"".equals(jsonString)) {

                    try {

                        JSONObject jsonObject = new JSONObject(
                                jsonString);
                        String status = jsonObject.getString("status");

                        String message = jsonObject.getString("message");


                        // Only status "1" closes the screen. Any other status shows the server's
                        // message and keeps the form, so the user can retry.
                        if (status.equals("1")) {
                            Toast.makeText(mContext,"提交成功",Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Runs after any reply, including an empty or unparsable one, so the progress
                // dialog always closes once the post answers.
                dialog.dismiss();

            }
        });



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the progress dialog shows, Back is consumed, so the screen cannot close
        // mid-upload.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
            return true;
        }
        // Every other key first posts an Intent with an empty "flag" extra on EventBus under the
        // "onActivityResult" tag, then gets the default handling.
        Intent i = new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("flag","");
        i.putExtras(bundle);
        EventBus.getDefault().post(i,"onActivityResult");
        return super.onKeyDown(keyCode, event);
    }
}
