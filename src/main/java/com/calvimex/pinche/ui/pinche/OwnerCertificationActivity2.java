/*
 * Collects a vehicle owner's certification form (plate, owner name, brand and colour, registration
 * date and licence photo) into the shared params map and passes a copy to
 * OwnerCertificationPresenter. Each click handler opens a picker: a drawer menu for brand and
 * colour, or a dialog for plate region, date or image. Its callback writes both the visible field
 * and, except for the region, the matching params entry. On submit, checkParams validates the
 * fields and adds carcode and thepersonalname, then a confirmation dialog adds the token and calls
 * the presenter. onSubmitComplete is the presenter's callback: it re-enables the button and,
 * unless the message is the failure text, posts an event and opens MainActivity.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.ui.BaseFragment;
import com.renlavex.widget.CallDialog;
import com.renlavex.widget.CustomClearEditText;
import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.CarColorBean;
import com.calvimex.pinche.bean.CarbrandBean;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.dialog.PickDateDialog;
import com.calvimex.pinche.dialog.PickImageDialog;
import com.calvimex.pinche.dialog.PossessionsDialog;
import com.calvimex.pinche.presenter.OwnerCertificationPresenter;
import com.calvimex.pinche.widget.DrawerMenuLayout;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * 车主认证页面
 */

public class OwnerCertificationActivity2 extends BaseFragment implements OwnerCertificationPresenter.IView {

    @BindView(R.id.name_edt)
    CustomClearEditText nameEdt;
    @BindView(R.id.edit_number)
    CustomClearEditText editNumber;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.car_edt)
    TextView carEdt;
    @BindView(R.id.data_edt)
    EditText dataEdt;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.tv_input_lience)
    TextView tvInputLience;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.title_rel)
    RelativeLayout titleRel;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    @BindView(R.id.menuConent)
    DrawerMenuLayout menuConent;
    @BindView(R.id.num_edt)
    TextView numEdt;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    /**
     * Form values keyed by request field name, seeded from the intent extra "data" and filled by
     * the picker callbacks; checkParams treats a missing or null value as not yet chosen.
     */
    private HashMap<String, String> params = new HashMap<>();
    private OwnerCertificationPresenter mPresenter;
    /**
     * Set only in submit's OK handler; onSubmitComplete dismisses it, so that callback relies on a
     * submission having created it first.
     */
    private MyProcessDialog processDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownercertification_layout2);
        ButterKnife.bind(this);
        // Both calls use bound views, so they must come after ButterKnife.bind.
        initializeColor();
        init();
    }

    private void init() {
        // Focus goes to the plain text view, so neither clear-edit field holds focus when the page
        // opens.
        txt.setFocusable(true);
        txt.setFocusableInTouchMode(true);
        txt.requestFocus();

        // Values passed in by the caller are kept; a later picker choice overwrites the same key.
        HashMap<String, String> data = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        if (data != null) {
            params.putAll(data);
        }
        mPresenter = new OwnerCertificationPresenter(this);
        drawerlayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The menu reloads its data each time the drawer opens.
                menuConent.loadData();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The selection is read each time the drawer closes, including when it is closed
                // through the menu's back button.
                Pair<HashMap<String, CarbrandBean>, CarColorBean> pair = menuConent.getSelectedBrandAndColor();
                HashMap<String, CarbrandBean> first = pair.first;
                CarbrandBean parentBrandbean = first.get("parentbrand");
                CarbrandBean childBrandbean = first.get("childbrand");
                CarColorBean carColorBean = pair.second;
                // Ids are stored only when all three parts are chosen, but the text below updates
                // on any part. For example, a parent brand "X" alone shows "X  " in the field
                // while checkParams still refuses the form.
                if (parentBrandbean != null & childBrandbean != null & carColorBean != null) {
                    int parentbrandid = parentBrandbean.getCarbrandid();
                    int childbrandid = childBrandbean.getCarbrandid();
                    int carcolourid = carColorBean.getCarcolourid();
                    // As in CarInfoFragment: the parent brand under "parentid", the child brand
                    // under "carbrandid".
                    params.put("carbrandid", childbrandid + "");
                    params.put("parentid", parentbrandid + "");
                    params.put("carcolourid", carcolourid + "");
                }
                String parentBrand = parentBrandbean != null ? parentBrandbean.getCarbrandname() : "";
                String childBrand = childBrandbean != null ? childBrandbean.getCarbrandname() : "";
                String colorName = carColorBean != null ? carColorBean.getCarcolourname() : "";
                String name = parentBrand + " " + childBrand + " " + colorName;
                // With nothing chosen, name is two spaces; it trims to empty, so the earlier text
                // stays.
                if (!TextUtils.isEmpty(name.trim())) {
                    carEdt.setText(name);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        menuConent.setBackClickListener(v -> {
            drawerlayout.closeDrawers();
        });
    }

    @OnClick({R.id.return_lin, R.id.car_edt, R.id.num_edt, R.id.submit, R.id.data_edt, R.id.add_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.car_edt:
                drawerlayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.num_edt:
                PossessionsDialog possessionsDialog = new PossessionsDialog();
                possessionsDialog.show(getSupportFragmentManager(), "PossessionsDialog");
                // The region text is shown only in numEdt and not stored in params; checkParams
                // later reads it back from the view to build carcode.
                possessionsDialog.setOnItemSelectedListener((bean, num) -> {
                    String allpossessionsname = bean.getAllpossessionsname();
                    numEdt.setText(allpossessionsname + num);
                });
                break;
            case R.id.submit:
                if (checkParams()) {
                    // Nothing is sent until the OK button of this dialog is pressed.
                    final CallDialog issure = new CallDialog(this, null);
                    String title = "您的车主身份认证已在审核中，身份通过后您就可以发布行程啦！";
                    issure.setTitle(title);
                    issure.setOkButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            processDialog = new MyProcessDialog(OwnerCertificationActivity2.this);
                            processDialog.setMsg("正在提交...");
                            // The button stays disabled until onSubmitComplete re-enables it,
                            // which blocks a second submission while one is pending.
                            submit.setEnabled(false);
                            String token = myApp.getUserTicket();
                            params.put("token", token);
                            // The presenter puts the uploaded addresses into the map it gets: a copy
                            // keeps the local pictures here for another try.
                            mPresenter.submit(new HashMap<>(params));
                            issure.dismissDialog();
                        }
                    });
                }
                break;
            case R.id.data_edt:
                PickDateDialog pickDateDialog = new PickDateDialog();
                pickDateDialog.show(getSupportFragmentManager(), "PickDateDialog");
                pickDateDialog.setmOnTimePickListener((year, month, date) -> {
                    // Month and day are joined without zero padding, both in the shown text and in
                    // the "year-month-day" value sent as registrationtime.
                    dataEdt.setText(year + "年" + month + "月" + date + "日");
                    params.put("registrationtime", year + "-" + month + "-" + date + "");
                });
                break;
            case R.id.add_img:
                PickImageDialog dialog = new PickImageDialog();
                int driversLicenseType = 1;
                dialog.setType(driversLicenseType);   //代表的是行驶证
                dialog.show(getSupportFragmentManager(), "ownerCertification");
                dialog.setIsCrop(false);
                // The same 1412:944 ratio is used below to size the preview.
                dialog.setAspect(1412, 944);
                dialog.setOutputSize(176, 118);
                dialog.setOnImagePickComplete((bitmap, tempPath) -> {
                    //重新计算该图片的宽高，宽度为屏幕宽度减24
                    if (bitmap == null) {
                        addImg.setImageResource(R.mipmap.czrz_add);
                        tempPath = null;
                    } else {
                        // Integer arithmetic: on a 1080-pixel-wide screen the width is 1056 and
                        // the height is 1056 * 944 / 1412 = 705, truncated.
                        int width = MyApp.getScreenWidth() - 24;
                        ViewGroup.LayoutParams layoutParams = addImg.getLayoutParams();
                        int height = width * 944 / 1412;
                        layoutParams.height = height;
                        layoutParams.width = width;
                        addImg.setLayoutParams(layoutParams);
                        addImg.setImageBitmap(bitmap);
                        addImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    params.put("vehiclepic", tempPath);
                    dialog.dismiss();

                });
                break;
        }
    }

    /**
     * 判断一下参数，都不为空才可以提交
     */
    private boolean checkParams() {
        // carcode1 is the region chosen in the dialog and carcode2 the typed part, which must be
        // exactly 5 characters after trimming; they are joined as region plus those 5.
        String carcode1 = numEdt.getText().toString().trim();
        String carcode2 = editNumber.getText().toString().trim();
        if (isStringNull(carcode2) || isStringNull(carcode1)) {
            Toast.makeText(this, "请填写车牌号码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (carcode2.length() != 5) {
            Toast.makeText(this, "车牌号码错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        String ownerName = nameEdt.getText().toString().trim();
        if (isStringNull(ownerName)) {
            Toast.makeText(this, "请填写车辆所有人姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        // These ids exist only after the drawer closed with brand, sub-brand and colour all
        // chosen, or if the intent data supplied them.
        if (params.get("carbrandid") == null ||  params.get("parentid") == null || params.get("carcolourid") == null) {
            Toast.makeText(this, "请选择车辆品牌和颜色", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (params.get("registrationtime") == null) {
            Toast.makeText(this, "请选择行驶证注册时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (params.get("vehiclepic") == null) {
            Toast.makeText(this, "请上传行驶证照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Written only once every check passes, so a rejected form leaves the earlier carcode and
        // name in params.
        params.put("carcode", carcode1 + carcode2);
        params.put("thepersonalname", ownerName);
        return true;
    }

    private void initializeColor() {
        // Status 0 and 1 each select a colour scheme; any other value leaves the layout's own
        // styles, though the menu still receives the status.
        int status = myApp.getStatus();
        menuConent.setStylesOnStatus(status);
        switch (status) {
            case 0:
                imgBack.setImageResource(R.mipmap.czxc_top01);
                titleRel.setBackgroundResource(R.color.title_bgc);
                tvInputLience.setTextColor(getResources().getColor(R.color.sixf));
                submit.setBackgroundResource(R.color.title_bgc);
                numEdt.setBackgroundResource(R.drawable.borderstyle4);
                break;
            case 1:
                imgBack.setImageResource(R.mipmap.icon_fanhui);
                titleRel.setBackgroundResource(R.color.title_red);
                tvInputLience.setTextColor(getResources().getColor(R.color.title_red1));
                submit.setBackgroundResource(R.color.title_red);
                numEdt.setBackgroundResource(R.drawable.borderstyle4_red);
                break;
        }
    }

    /**
     * 判空
     */
    private boolean isStringNull(String str) {
        // Callers pass toString() results, so str is non-null here; the literal text "null" also
        // counts as empty.
        str = str.trim();
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Context getContext() {
        // The presenter gets this activity as its Context.
        return this;
    }

    @Override
    public void onSubmitComplete(String msg) {
        processDialog.dismiss();
        submit.setEnabled(true);
        // The toast is queued through the submit view; a null msg shows as "null".
        submit.post(() -> Toast.makeText(OwnerCertificationActivity2.this, "" + msg, Toast.LENGTH_SHORT).show());
        // The event and the move to MainActivity wait for the server's answer; only a refused
        // submission ("提交失败") keeps the user on the form.
        if (!"提交失败".equals(msg)) {
            // Subscribers to the "TAG_DRIVERAPPLY" tag receive 0 before MainActivity opens.
            EventBus.getDefault().post(0, "TAG_DRIVERAPPLY");
            startActivity(new Intent(OwnerCertificationActivity2.this, MainActivity.class));
        }
    }
}
