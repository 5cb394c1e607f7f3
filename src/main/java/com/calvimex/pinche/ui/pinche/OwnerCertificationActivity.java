/*
 * Collects the first step of car owner certification: a real name, a licence number and a licence
 * photo, then hands them to OwnerCertificationActivity2. Tapping the photo area checks camera and
 * storage permissions on Android 6.0 and later, then opens a PickImageDialog. The dialog's
 * callback shows the image scaled to the screen width and stores its temp path in the shared
 * params map. Tapping next runs checkParams, which validates the text fields and the stored path,
 * adds the name and number to the same map, and sends it as the "data" extra. Keyboard state
 * changes hide and show the next button.
 */
package com.calvimex.pinche.ui.pinche;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.RegexUtils;
import com.renlavex.widget.KeyboardLayout1;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.dialog.PickImageDialog;

import java.util.HashMap;

/**
 * 车主认证第一步 ： 上传驾照
 */
public class OwnerCertificationActivity extends BaseActivity implements KeyboardLayout1.onKybdsChangeListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.name_edt)
    EditText nameEdt;
    @BindView(R.id.num_edt)
    EditText numEdt;
    @BindView(R.id.img_lience)
    ImageView imgLience;
    @BindView(R.id.nextSetup)
    TextView nextSetup;
    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    @BindView(R.id.tv_input_lience)
    TextView tvInputLience;
    @BindView(R.id.title_rel)
    RelativeLayout titleRel;
    @BindView(R.id.root)
    KeyboardLayout1 root;
    /**
     * Holds "drivercardpic", "itisname" and "drivercode". The picker callback writes the path and
     * checkParams writes the text fields. The map lives as long as the activity, so a later pick
     * or a retry overwrites earlier values.
     */
    private HashMap<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownercertification_layout1);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it recolours bound views.
        initializeColor();

        init();


    }

    private void init() {
        // Moving focus to the title bar keeps both EditTexts from holding focus when the screen
        // opens.
        titleRel.setFocusable(true);
        titleRel.setFocusableInTouchMode(true);
        titleRel.requestFocus();
        root.setOnkbdStateListener(this);
    }


    @OnClick({R.id.return_lin, R.id.img_lience, R.id.nextSetup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.img_lience:
                // Below API 23, permissions are granted at install time, so the picker opens with
                // no runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showContacts();
                } else {
                    uploadImg();
                }
                break;
            case R.id.nextSetup:
                if (checkParams()) {
                    Intent intent = new Intent(this, OwnerCertificationActivity2.class);
                    intent.putExtra("data",params);
                    startActivity(intent);
                }
                break;
        }
    }

    private void uploadImg() {
        PickImageDialog dialog = new PickImageDialog();
        dialog.setType(2);
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setIsCrop(false);
        dialog.setAspect(1412, 944);
        dialog.setOutputSize(353, 236);
        dialog.setOnImagePickComplete((bitmap, tempPath) -> {
            if (bitmap == null) {
                imgLience.setImageResource(R.mipmap.czrz_add);
            } else {
                // Sizes the view to the same 1412:944 ratio as the picker aspect at the screen
                // width minus 24. For example, a width of 1080 gives 1056, and 944 * 1056 / 1412
                // gives 705 after integer division. The multiplication comes first because 944 /
                // 1412 alone would be 0.
                int screeenWidth = MyApp.getScreenWidth() - 24;
                ViewGroup.LayoutParams layoutParams = imgLience.getLayoutParams();
                int height = 944 * screeenWidth / 1412;
                layoutParams.height = height;
                imgLience.setLayoutParams(layoutParams);
                imgLience.setImageBitmap(bitmap);
                imgLience.setScaleType(ImageView.ScaleType.CENTER);
            }
            // The picker gives no path when it has no bitmap, so a failed pick stores null here and
            // checkParams asks for the photo again.
            params.put("drivercardpic", tempPath);
            // State loss is allowed because the callback can arrive after the activity has saved
            // its state.
            dialog.dismissAllowingStateLoss();
        });
    }

    /**
     * Request code matched in onRequestPermissionsResult to recognise this activity's camera and
     * storage request.
     */
    private static final int REQUEST_CONTACTS = 101;

    public void showContacts() {
        // If either permission is missing, both are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CONTACTS);
        } else {
            uploadImg();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CONTACTS:
                // A single denial shows the settings dialog and the picker does not open. An empty
                // grantResults array skips the loop and goes straight to the picker.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        showMissingPermissionDialog();
                        return;
                    }
                }
                // The picker opens 200 ms after the permission callback rather than inside it.
                new Handler().postDelayed(() -> {
                    uploadImg();
                }, 200);
                break;
        }
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
        // The user cannot dismiss the dialog, so they must choose Cancel, which closes this
        // screen, or Settings.
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        // Opens the system app-details page for this fixed package, where the user can grant the
        // permissions by hand.
        String packageName="com.calvimex.pinche";
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    private boolean checkParams() {
        String name = nameEdt.getText().toString().trim();
        // The literal text "null" is rejected like an empty name.
        if (TextUtils.isEmpty(name)||"null".equals(name)) {
            Toast.makeText(OwnerCertificationActivity.this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return false;
        }

        String code = numEdt.getText().toString().trim();
        if (TextUtils.isEmpty(code)||"null".equals(code)) {
            //请填写驾驶证号
            Toast.makeText(OwnerCertificationActivity.this, "请填写驾驶证号", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The licence number is checked by RegexUtils.checkCard only after it is known to be
        // non-empty.
        boolean isTrue = RegexUtils.checkCard(code);
        if (!isTrue) {
            //驾驶证号错误
            Toast.makeText(OwnerCertificationActivity.this, "驾驶证号错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The photo is checked last, so the toasts follow the order of the fields on screen.
        if (params == null || params.get("drivercardpic") == null) {
            Toast.makeText(this, "请上传驾驶证照片", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Name and number enter the map only after every check passes, so a failed attempt leaves
        // the earlier values in place.
        params.put("itisname", name);
        params.put("drivercode", code);
        return true;
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        // Any state other than -3 or -2 leaves the button unchanged. The 60 ms post applies the
        // change on a later pass of the message queue rather than during the layout callback.
        switch (state) {
            // keyboard shown
            case -3:
                nextSetup.postDelayed(() -> nextSetup.setVisibility(View.GONE), 60);
                break;
            // keyboard hidden
            case -2:
                nextSetup.postDelayed(() -> nextSetup.setVisibility(View.VISIBLE), 60);
                break;

        }
    }


    /**
     * 设置页面颜色
     */
    private void initializeColor() {
        // Status 0 and 1 select the colour scheme and back icon. Any other value keeps the colours
        // defined in the layout.
        int status = myApp.getStatus();
        switch (status) {
            case 0:
                titleRel.setBackgroundResource(R.color.title_bgc);
                tvInputLience.setTextColor(getResources().getColor(R.color.sixf));
                nextSetup.setBackgroundResource(R.color.title_bgc);
                imgBack.setImageResource(R.mipmap.czxc_top01);
                break;
            case 1:
                titleRel.setBackgroundResource(R.color.title_red);
                tvInputLience.setTextColor(getResources().getColor(R.color.title_red1));
                nextSetup.setBackgroundResource(R.color.title_red);
                imgBack.setImageResource(R.mipmap.icon_fanhui);
                break;
        }
    }

}
