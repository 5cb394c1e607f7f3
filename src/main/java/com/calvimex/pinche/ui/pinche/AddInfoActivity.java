/*
 * Runs a profile-completion screen that collects sex, an age bracket, an industry and an optional
 * head picture, then posts them to the server. onCreate binds the views and sets up three pickers:
 * a radio group for sex, a drop-down popup over a fixed age list, and a locked side drawer whose
 * list of industries is fetched in the background. Each picker's listener writes the shared fields
 * sex, id, industryid, bm and headurl. clickSave reads those fields to validate and build the
 * request. On Android 6.0 and later, picking a head picture first passes through a runtime check
 * for the camera and storage permissions.
 */
package com.calvimex.pinche.ui.pinche;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.RoundImageView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.adapter.SpinerPopWindowAdapter;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.IndustryBean;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.common.SpinerPopWindow;
import com.calvimex.pinche.dialog.PickImageDialog;
import com.calvimex.pinche.interfaces.OnOpenDrawer;
import com.calvimex.pinche.model.ParamsModle;
import com.calvimex.pinche.presenter.PersonProfilePresenter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddInfoActivity extends BaseActivity implements OnOpenDrawer, PersonProfilePresenter.IView{

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only handles results
     * that carry this code.
     */
    private static final int REQUEST_CONTACTS = 101;

    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    private OnOpenDrawer mOnOpenDrawer;
    @BindView(R.id.right_txt)
    TextView rightTxt;

    @BindView(R.id.tv_age)
    TextView tvAge;
    private PersonProfilePresenter mPresenter;

    @BindView(R.id.menu1)
    LinearLayout menu1;

    private DisplayImageOptions optionsBoy,optionsGirl;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private SpinerPopWindow mSpinerPopWindow;
    private SpinerPopWindowAdapter spinerPopWindowAdapter;

    /**
     * Age brackets built by SetPriceList; the popup shows each entry's desc and clickSave sends
     * its id.
     */
    private List<ParamsModle> agelist;

    /**
     * Form body kept across save attempts; clickSave overwrites each key as its check passes and
     * adds the token just before posting.
     */
    HashMap<String, String> params = new HashMap<String, String>();

    @BindView(R.id.rg_group)
    RadioGroup rgGroup;

    private RadioGroup.OnCheckedChangeListener checkedChangeListener;

    @BindView(R.id.image_head)
    RoundImageView imageHead ;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.linear_class)
    LinearLayout linearClass;//选择行业,点击打开侧滑列表
    @BindView(R.id.tvClass)
    TextView tvClass;//显示选择的行业

    private DrawerListAdapter adapter;

    String headurl;

    @BindView(R.id.linear_age)
    LinearLayout linearAge;//点击选择年龄
    @BindView(R.id.tv_industry)
    TextView tvIndustry;//行业

    /**
     * 0 means no age has been picked yet, and clickSave refuses to save until the popup listener
     * sets a bracket id from 1 to 5.
     */
    int id=0;//年纪对应的id
    /**
     * Stays -1 until a drawer row is tapped; clickSave checks tvClass's text, not this value, to
     * decide whether an industry was chosen.
     */
    int industryid=-1;//行业id
    /**
     * Written by the radio-group listener and sent as "usersex".
     */
    String sex="0";//性别:1：男，2：女，0：没选性别

    /**
     * Bitmap from the last image pick; while it is set, switching sex keeps showing it instead of
     * the default avatar for that sex.
     */
    Bitmap bm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addinfo_main);
        ButterKnife.bind(this);
        // initializePopu must run before any age click, because SetPriceList inside it builds
        // agelist; the industry fetch starts in initailizeListView.
        initializeView();
        initalizeDrawerlayout();
        initializePopu();
        initailizeListView();

        mPresenter = new PersonProfilePresenter(this);
    }

    /**
     * 初始化列表
     */
    private void initailizeListView() {
        adapter = new AddInfoActivity.DrawerListAdapter(this, R.layout.item_drawer_list_layout);
        listview.setAdapter(adapter);
        // The lambda's own id parameter shadows the age field, so a tap here changes only the
        // industry state.
        listview.setOnItemClickListener((parent, view,  position,  id)-> {
                // Marks the row checked so that convert can light its indicator;
                // notifyDataSetChanged makes every visible row redraw against the new checked
                // position.
                listview.setItemChecked(position, true);
                IndustryBean item = adapter.getItem(position);
                tvClass.setText(item.getIndustryname());
                industryid=item.getIndustryid();
                closeDrawerLayout();
                adapter.notifyDataSetChanged();
        });
        // Fetches and parses on the RemoteDataHandler pool and delivers the result on the main
        // thread; a null result from an empty reply or a status other than 1 leaves the adapter
        // unchanged.
        Observable.just("")
                .map(s->getIndustryList())
                .map(s->parseIndustryListJson(s))
                .subscribeOn(Schedulers.from(RemoteDataHandler.THREADPOOL))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(industryBeen ->{
                    if(industryBeen !=null){
                        adapter.addAll(industryBeen);
                    }
                }, Throwable::printStackTrace); // a reply that does not parse leaves the list empty
    }

    @Override
    public void openDrawerLayout() {
         drawerlayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void closeDrawerLayout() {
        drawerlayout.closeDrawer(Gravity.LEFT);
    }

    private void initializePopu() {
        spinerPopWindowAdapter = new SpinerPopWindowAdapter(this,1);
        mSpinerPopWindow = new SpinerPopWindow(this);
        SetPriceList();
    }

    private void initializeView() {
        // The extra defaults to 0, so callers that don't pass it get the visible skip button.
        int isshow=getIntent().getIntExtra("isshow",0);
        if(isshow ==1){//isshow为1时不显示跳过
            rightTxt.setVisibility(View.GONE);
        }else {
            rightTxt.setVisibility(View.VISIBLE);//其他显示默认跳过（点击跳到主页面）
        }

        // Sets the drawer menu to 54% of the screen width; on a 1080 px screen that is 583.2,
        // truncated to 583 px.
        menu1.getLayoutParams().width= (int) (MyApp.getScreenWidth()*0.54f);
        optionsBoy = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.head_default)
                .showImageOnFail(R.mipmap.head_default)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        optionsGirl = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.girl_default)
                .showImageOnFail(R.mipmap.girl_default)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Maps the radio buttons to the sex codes "1" and "2"; any other checked id leaves sex
        // unchanged, so it stays "0" until one of these is picked.
        checkedChangeListener=(group, checkedId)->{
                switch (checkedId){
                    case R.id.rbtn_man:
                        sex="1";
                        if(bm == null){
                            imageHead.setImageResource(R.mipmap.head_default);
                        }else{
                            imageHead.setImageBitmap(bm);
                        }
                        break;
                    case R.id.rbtn_woman:
                        sex="2";
                        if(bm == null) {
                            imageHead.setImageResource(R.mipmap.girl_default);
                        }else{
                            imageHead.setImageBitmap(bm);
                        }
                        break;
                }
        };
        rgGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void initalizeDrawerlayout() {
        // Locked closed, the drawer can't be opened by a swipe; openDrawerLayout can still open it
        // from code when the industry row is tapped.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerlayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @OnClick({R.id.back, R.id.right_txt,  R.id.sava_rel, R.id.linear_head,R.id.linear_age,
            R.id.linear_class, R.id.drawer_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.right_txt:
                // Skip opens the main screen without finishing this one, so back returns here.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.linear_class:
                 openDrawerLayout();
                break;
            case R.id.sava_rel:
                clickSave();
                break;
            case R.id.drawer_back:
                drawerlayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.linear_head:
                // From API 23 on, permissions are checked at runtime before the picker opens;
                // older versions go straight to the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showContacts();
                } else {
                    checkHeadImg();
                }
                break;
            case R.id.linear_age:
                initPopupWindowData(tvAge, agelist);//年龄
                showSpinWindow();
                break;
        }
    }
    private void checkHeadImg(){
        PickImageDialog dialog = new PickImageDialog();
        dialog.setIsCrop(true);
        dialog.show(getSupportFragmentManager(),"pickimage");
        // If no picture comes back, nothing changes. Otherwise bm becomes a bitmap covering the
        // whole picture and is shown at once. headurl is replaced only when a non-empty path
        // arrives, so an earlier path survives a pick that returns none.
        dialog.setOnImagePickComplete((pic,tempPath)->{
            if(pic!=null){
                int width = imageHead.getWidth();
                Matrix m=new Matrix();
                float ss=width*1.0f/pic.getWidth();
                bm = Bitmap.createBitmap(pic, 0, 0, pic.getWidth(),
                        pic.getHeight());
                imageHead.setImageBitmap(bm);
                if(!StringUtils.isStringNull(tempPath)){
                        headurl  = tempPath;
                }
            }
        });
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    public void showContacts() {
        // Requests both permissions if either one is missing; the picker then opens only from
        // onRequestPermissionsResult once every result is granted.
        if (ContextCompat.checkSelfPermission(AddInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(AddInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AddInfoActivity.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CONTACTS);
        } else {
            checkHeadImg();
        }
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CONTACTS:
                boolean allGranted = true;
                // Any single denial sets allGranted to false; an empty results array leaves it
                // true, so the picker still opens.
                for(int i:grantResults){//没有全部给权限,用提示框去提示用户需要所有的权限去设置
                   if(i != PackageManager.PERMISSION_GRANTED){
                       allGranted=false;
                   }
                }
                if(allGranted){
                    checkHeadImg();
                }else {
                    showMissingPermissionDialog();
                }
                break;
        }
    }

    /**
     * 提示需要的某个权限
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-开启相机、存储空间");
        // 取消, 关闭当前页面
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        // The dialog can't be dismissed by back or an outside tap, so the user must either leave
        // the page or go to settings.
        builder.setCancelable(false);
        builder.show();
    }
    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Builds a package: URI for the application-details settings screen of this package, where
        // the user can turn the permissions on.
        String packageName = "com.calvimex.pinche";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    private void clickSave() {
        // Checks run in order: sex, then age, then industry. The first failure shows a toast and
        // returns before any upload or post. Keys for fields that passed stay in params for the
        // next attempt.
        if("0".equals(sex)){
            Toast.makeText(this, "请选择性别!", Toast.LENGTH_SHORT).show();
            return;
        }else{
            params.put("usersex",sex);
        }
        if (id==0){
            Toast.makeText(this, "请选择年龄!", Toast.LENGTH_SHORT).show();
            return;
        }else{
            params.put("userage",""+id);
        }
        String s = tvClass.getText().toString().trim();
        if (StringUtils.isStringNull(s)){
            Toast.makeText(this, "请选择行业!", Toast.LENGTH_SHORT).show();
            return;
        }else{
            // Sends industryid as text, for example "7" for an industry with id 7, taken from the
            // last drawer tap.
            params.put("industryid",""+industryid);
        }

        //上传头像
        if(!StringUtils.isStringNull(headurl)){
            mPresenter.uploadUserPic(headurl);
        }

        String url="https://appcdn.carpool.example/carpool/mbuser/auth/updateUserInfo.json";
        // The user ticket goes into the form as "token" before the post is sent.
        params.put("token",myApp.getUserTicket());
        //性别,年龄,行业
        RemoteDataHandler.asyncTokenPost(url, this,false,params,new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                if(!StringUtils.isStringNull(json)){
                    JSONObject jsonObject=new JSONObject(json);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if( "1".equals(status)){
                        Toast.makeText(AddInfoActivity.this, "编辑资料成功!", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(AddInfoActivity.this,MainActivity.class));
                    }else{
                        Toast.makeText(AddInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 用列表填充下拉框,选中后把名字显示到textView中
     */
    private void initPopupWindowData(TextView textView,List<ParamsModle> nameList) {
        // Hands the adapter the list along with the text the target view shows now, then attaches
        // the adapter to the popup.
        spinerPopWindowAdapter.refreshData(nameList,textView.getText()
                .toString());
        mSpinerPopWindow.setAdatper(spinerPopWindowAdapter);
        // 这里将名字和id都保存下来
        mSpinerPopWindow
                .setItemListener(pos -> {
                        if (pos < 0 || pos > nameList.size())
                            return;
                        String name = nameList.get(pos).getDesc();
                         id = nameList.get(pos).getId();
                              textView.setText(name);
                });
    }

    /**
     * Fixed age brackets with ids 1 to 5 in list order, so each position is its id minus one.
     */
    private void SetPriceList() {
        agelist = new ArrayList<ParamsModle>();
        ParamsModle price=new ParamsModle(1,"60后");
        agelist.add(price);
        ParamsModle price1=new ParamsModle(2,"70后");
        agelist.add(price1);
        ParamsModle price2=new ParamsModle(3,"80后");
        agelist.add(price2);
        ParamsModle price3=new ParamsModle(4,"90后");
        agelist.add(price3);
        ParamsModle price4=new ParamsModle(5,"00后");
        agelist.add(price4);

    }

    // 显示下拉列表
    private void showSpinWindow() {
        // Anchors the popup directly below the age row.
        mSpinerPopWindow.showAsDropDown(linearAge);
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its Context.
        return this;
    }

    /**
     * 行业列表的adapter
     */
     class DrawerListAdapter extends QuickAdapter<IndustryBean> {
        public DrawerListAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, IndustryBean item) {
            helper.setText(R.id.tv_content, item.getIndustryname());
            int checkedItemPosition = listview.getCheckedItemPosition();
            ImageView imageView = helper.getView(R.id.check_indicator);
            if (checkedItemPosition == helper.getPosition()) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }
    }
    /**
     * Blocking GET that runs on the pool thread from initailizeListView; an IOException is printed
     * and null is returned, which parseIndustryListJson then treats as no data.
     */
    private String getIndustryList() {
        String url="https://appcdn.carpool.example/carpool/mbIndustry/industry.json";
        String s=null;
        try {
            s = OkhttpHelper.get(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns the industry list only when the reply is non-empty and its status is 1; otherwise
     * returns null, which the subscriber skips.
     */
    private List<IndustryBean> parseIndustryListJson(String data) {
        if(!StringUtils.isStringNull(data)){
            Type type = new TypeToken<BaseBean<List<IndustryBean>>>(){}.getType();
            BaseBean<List<IndustryBean>> baseBean = GsonUtils.fromJson(data, type);
            if(baseBean.getStatus()==1){
               return baseBean.getData();
            }
        }
        return null;
    }
}
