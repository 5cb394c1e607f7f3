/*
 * Runs a two-tab editor: page 0 is a personal-profile fragment, page 1 is a car-info fragment, and
 * a left drawer shows menu1 or menu2 depending on the current page. onCreate binds the views and
 * registers on EventBus. It then builds the pager and theme, the drawer, and the industry list,
 * and finally the presenter. The presenter is needed later by refreshUserInfo and onDestroy. User
 * info from the presenter is rebroadcast over EventBus. Closing the drawer posts the current
 * page's selection. Permission results are routed back to the fragments by request code.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.ui.BaseFragment;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.PagerSlidingTabStrip;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.CarColorBean;
import com.calvimex.pinche.bean.CarbrandBean;
import com.calvimex.pinche.bean.IndustryBean;
import com.calvimex.pinche.bean.UserProfileBean;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.interfaces.OnInsdustrySelectListener;
import com.calvimex.pinche.interfaces.OnOpenDrawer;
import com.calvimex.pinche.presenter.ProfileCompilePresenter;
import com.calvimex.pinche.ui.fragment.CarInfoFragment;
import com.calvimex.pinche.ui.fragment.PersonProfileFragment;
import com.calvimex.pinche.widget.DrawerMenuLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the drawer opener (OnOpenDrawer) and as the presenter's view (IView), and receives the
 * runtime-permission results itself.
 */
public class ProfileCompileActivity extends BaseFragment implements OnOpenDrawer,
        ProfileCompilePresenter.IView, ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.return_img)
    ImageView return_img;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.pagerTabStrip)
    PagerSlidingTabStrip pagerTabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.menu1)
    LinearLayout menu1;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.menu2)
    DrawerMenuLayout menu2;

    /**
     * tabTitles and fragments are parallel by index, with 0 for the profile page and 1 for car
     * info. MyPagerAdapter and onRequestPermissionsResult index them directly.
     */
    private String[] tabTitles;
    private List<Fragment> fragments;
    /**
     * Taken from the profile fragment in initalize, it receives the industry picked in the drawer
     * list.
     */
    private OnInsdustrySelectListener mInsdustrySelectListener;
    private DrawerListAdapter adapter;
    private ProfileCompilePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_compile);
        ButterKnife.bind(this);
        // This registration pairs with unregister in onDestroy. Without it, refreshUserInfo would
        // never receive "refreshUserInfo" posts.
        EventBus.getDefault().register(this);
        // initailizeData runs last and creates mPresenter, which refreshUserInfo and onDestroy
        // dereference.
        initalize();
        initalizeDrawerlayout();
        initailizeListView();
        initailizeData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d("aaa", "onRequestPermissionsResult: " + Arrays.toString(grantResults));
        // A single denied entry shows the settings dialog and skips the action. For example,
        // results [0, -1] stop at the second entry, since PERMISSION_GRANTED is 0.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showMissingPermissionDialog();
                return;
            }
        }
        // Codes 0 and 1 trigger uploads on the car-info fragment (fragments[1]), and code 2
        // triggers the head-image check on the profile fragment (fragments[0]); any other code
        // does nothing. Each action runs on the main thread 200 ms after this callback returns.
        switch (requestCode) {
            case 0: // 拍摄驾驶证
                new Handler().postDelayed(() -> ((CarInfoFragment) fragments.get(1)).uploadJSImg(),200);
                break;
            case 1: // 拍摄行驶证
                new Handler().postDelayed(() -> ((CarInfoFragment) fragments.get(1)).uploadXSImg(),200);
                break;
            case 2: //设置头像
                new Handler().postDelayed(() -> ((PersonProfileFragment) fragments.get(0)).checkHeadImg(),200);
                break;
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-开启相机、存储空间");

        // 拒绝, 关闭当前页面
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        // Because the dialog can't be cancelled, the user must choose either cancel, which
        // finishes the screen, or settings.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens the system details page for this package name, where permissions can be granted.
        // This screen stays open underneath.
        String packageName = "com.calvimex.pinche";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    private void initalizeDrawerlayout() {
        // While locked closed, the drawer can't be swiped open and only opens through
        // openDrawerLayout.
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
                // On page 1, the brand map and colour chosen in menu2 are posted under the tag
                // "revice_id". On page 0, the value 0 is posted with an empty tag.
                int item = viewPager.getCurrentItem();
                if (item == 1) {
                    Pair<HashMap<String, CarbrandBean>, CarColorBean> pair = menu2.getSelectedBrandAndColor();
                    EventBus.getDefault().post(pair, "revice_id");
                } else if (item == 0) {
                    EventBus.getDefault().post(0,"");
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The menu's own back control closes all drawers, which then fires onDrawerClosed above.
        menu2.setBackClickListener((v) -> {
            drawerlayout.closeDrawers();
        });
    }


    private void initailizeData() {
        // The presenter is given this view. The result of getUserInfo comes back through
        // onGetUserInfo or onError.
        mPresenter = new ProfileCompilePresenter(this);
        mPresenter.getUserInfo();
    }

    @Subscriber(tag = "refreshUserInfo")
    public void refreshUserInfo(int type) {
        mPresenter.getUserInfo();
    }

    private void initalize() {

        // Putting focus on the title means no view inside the pages starts out focused.
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();

        // The status chooses the theme. Status 1 switches to title_red, the profile tab selector
        // and the icon_fanhui icon. Status 0 sets the same colours as the defaults above, and any
        // other value keeps those defaults and the layout's return icon.
        int status = myApp.getStatus();

        int titleBackground = getResources()
                .getColor(R.color.title_bgc);
        ColorStateList pstsTabTextColor = getResources()
                .getColorStateList(R.color.friends_tab_textcolor_selector);
        int pstsIndicatorColor = getResources()
                .getColor(R.color.color_303667);

        menu2.setStylesOnStatus(status);
        menu2.loadData();

        switch (status){
            case 0:
                return_img.setImageResource(R.mipmap.czxc_top01);
                titleBackground = getResources()
                        .getColor(R.color.title_bgc);
                pstsTabTextColor = getResources()
                        .getColorStateList(R.color.friends_tab_textcolor_selector);
                pstsIndicatorColor = getResources()
                        .getColor(R.color.color_303667);

                break;
            case 1:
                return_img.setImageResource(R.mipmap.icon_fanhui);
                titleBackground = getResources()
                        .getColor(R.color.title_red);
                pstsTabTextColor = getResources()
                        .getColorStateList(R.color.profile_tab_textcolor_selector);
                pstsIndicatorColor = getResources()
                        .getColor(R.color.title_red);
                break;
        }

        rlTitle.setBackgroundColor(titleBackground);
        pagerTabStrip.setIndicatorColor(pstsIndicatorColor);
        pagerTabStrip.setTextColor(pstsTabTextColor);

        // After a recreation the pager shows the pages it restored (FragmentPagerAdapter's tags):
        // those are used, as new ones would never be attached.
        FragmentManager fm = getSupportFragmentManager();
        Fragment restoredProfile = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        Fragment restoredCarInfo = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        Fragment profileFragment = restoredProfile != null ? restoredProfile : new PersonProfileFragment();
        CarInfoFragment carInfoFragment = restoredCarInfo != null ? (CarInfoFragment) restoredCarInfo : new CarInfoFragment();
        Intent intent = getIntent();
        // The "type" extra (0 if absent) is passed to the car-info fragment whether it was
        // restored or newly created.
        carInfoFragment.isInit(intent.getIntExtra("type", 0));

        fragments = new ArrayList<>();
        fragments.add(profileFragment);
        fragments.add(carInfoFragment);
        // profileFragment must implement OnInsdustrySelectListener, or this cast throws
        // ClassCastException.
        mInsdustrySelectListener = (OnInsdustrySelectListener) profileFragment;

        tabTitles = new String[]{getString(R.string.profile_info), getString(R.string.car_info)};
        // A limit of 2 keeps both pages alive, so the fragments reached by the permission handler
        // stay attached while the other tab is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        pagerTabStrip.setViewPager(viewPager);

        // menu1 takes 54% of the screen width. For example, a 1080 px screen gives 583.2, which is
        // truncated to 583 px.
        menu1.getLayoutParams().width = (int) (MyApp.getScreenWidth() * 0.54f);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows menu1 and hides menu2; any other page does the reverse.
                if (position == 0) {
                    menu1.setVisibility(View.VISIBLE);
                    menu2.setVisibility(View.GONE);
                } else {
                    menu1.setVisibility(View.GONE);
                    menu2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The "tripType" extra selects the page shown first, defaulting to 0.
        int tripType = intent.getIntExtra("tripType", 0);
        viewPager.setCurrentItem(tripType);
    }

    private void initailizeListView() {
        adapter = new DrawerListAdapter(this, R.layout.item_drawer_list_layout);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view, position, id) -> {

            // The row is checked first so that convert reads the new position from
            // getCheckedItemPosition when notifyDataSetChanged rebinds the rows.
            listview.setItemChecked(position, true);
            IndustryBean item = adapter.getItem(position);
            if (mInsdustrySelectListener != null) {
                mInsdustrySelectListener.onInsdustrySelected(item);
            }
            adapter.notifyDataSetChanged();
        });

        // The industry list is fetched and parsed on RemoteDataHandler's pool and added on the
        // main thread; a failed fetch, non-1 status or unreadable reply leaves the list empty.
        Observable.just("")
                .map(s -> getIndustryList())
                .map(s -> parseIndustryListJson(s))
                .subscribeOn(Schedulers.from(RemoteDataHandler.THREADPOOL))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(been -> {
                    if (been != null) {
                        adapter.addAll(been);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Pages and titles come from the fields fragments and tabTitles. getCount is fixed at 2, so
     * both must hold at least two entries.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Both drawer methods act on the drawer with left gravity.
     */
    @Override
    public void openDrawerLayout() {
        drawerlayout.openDrawer(Gravity.LEFT);

    }

    @Override
    public void closeDrawerLayout() {
        drawerlayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * back finishes the screen, and drawer_back closes only the drawer.
     */
    @OnClick({R.id.back, R.id.drawer_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.drawer_back:
                drawerlayout.closeDrawer(Gravity.LEFT);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGetUserInfo(UserProfileBean bean) {
        // The same bean is posted under two tags, so subscribers of either tag receive it.
        EventBus.getDefault().post(bean, "tag_driverapply");
        EventBus.getDefault().post(bean, "tag_get_userinfo");
    }

    @Override
    public void onError() {

    }

    class DrawerListAdapter extends QuickAdapter<IndustryBean> {

        public DrawerListAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, IndustryBean bean) {

            helper.setText(R.id.tv_content, bean.getIndustryname());
            int checkedItemPosition = listview.getCheckedItemPosition();
            ImageView image = helper.getView(R.id.check_indicator);
            // Only the checked row's indicator is selected. With nothing checked, the position is
            // ListView.INVALID_POSITION (-1) and no row matches.
            if (checkedItemPosition == helper.getPosition()) {
                image.setSelected(true);
            } else {
                image.setSelected(false);
            }
        }
    }

    /**
     * This is a blocking GET that runs on RemoteDataHandler's pool. An IOException is printed and
     * the method returns null.
     */
    private String getIndustryList() {
        String url = "https://appcdn.example/carpool/mbIndustry/industry.json";
        String response = null;
        try {
            response = OkhttpHelper.get(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    private List<IndustryBean> parseIndustryListJson(String json) {
        List<IndustryBean> list = null;
        // null is returned when StringUtils.isStringNull accepts the reply or when the status
        // isn't 1, and the subscriber then skips the add.
        if (!StringUtils.isStringNull(json)) {

            Type token = new TypeToken<BaseBean<List<IndustryBean>>>() {
            }.getType();

            BaseBean<List<IndustryBean>> bean = GsonUtils.fromJson(json, token);

            if (bean.getStatus() == 1) {
                list = bean.getData();
            }
        }
        return list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // When the drawer is open, back closes it and consumes the key by returning true.
        // Otherwise the default handling decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerlayout.isDrawerOpen(Gravity.LEFT)) {
            drawerlayout.closeDrawer(Gravity.LEFT);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is assumed non-null here because initailizeData set it in onCreate.
        mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
