/*
 * Shows and edits a user profile: when a UserProfileBean is posted on the EventBus under
 * TAG_GET_USERINFO, bindData fills in the avatar, masked phone, nickname, sex, age group,
 * signature and industry. Each edit is sent on its own as a one-key map to
 * PersonProfilePresenter.updatePersonInfo. Edits come from finishing the nickname or signature
 * with the IME done action, changing the sex radio, picking an age group from the drop-down popup,
 * or an industry pick arriving through onInsdustrySelected. A picked avatar is uploaded with
 * uploadUserPic. The host activity must implement OnOpenDrawer, and onCreateView must have bound
 * the views and created the presenter before any listener fires.
 */
package com.calvimex.pinche.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.CustomClearEditText;
import com.renlavex.widget.EditTextContent;
import com.renlavex.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.adapter.SpinerPopWindowAdapter;
import com.calvimex.pinche.bean.IndustryBean;
import com.calvimex.pinche.bean.UserProfileBean;
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.common.SpinerPopWindow;
import com.calvimex.pinche.dialog.PickImageDialog;
import com.calvimex.pinche.interfaces.OnInsdustrySelectListener;
import com.calvimex.pinche.interfaces.OnOpenDrawer;
import com.calvimex.pinche.model.ParamsModle;
import com.calvimex.pinche.presenter.PersonProfilePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PersonProfileFragment extends Fragment implements OnInsdustrySelectListener<IndustryBean>, PickImageDialog.OnImagePickComplete, PersonProfilePresenter.IView {

    /**
     * EventBus tag under which a UserProfileBean must be posted for bindData to receive it.
     */
    public static final String TAG_GET_USERINFO = "tag_get_userinfo";
    private static final String TAG = "PersonProfileFragment";
    private static final int HEAD_IMAGE_REQUEST_CODE = 1;
    /**
     * Request code passed when asking for the camera and storage permissions in showContacts.
     */
    public static final int REQUEST_CONTACTS2 = 2;
    private Context mContext;
    private DisplayImageOptions optionsBoy;
    /**
     * Avatar display options that differ only in the placeholder shown for an empty URI or a
     * failed load: head_default for optionsBoy, girl_default for optionsGirl.
     */
    private DisplayImageOptions optionsGirl;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private OnOpenDrawer mOnOpenDrawer;


    @BindView(R.id.user_nick)
    EditTextContent userNick;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.phone_number)
    CustomClearEditText phoneNumber;
    @BindView(R.id.custom_style)
    CustomClearEditText customStyle;
    @BindView(R.id.image_head)
    RoundImageView imageHead;
    @BindView(R.id.linear_age)
    LinearLayout linearAge;
    /**
     * Kept in a field so bindData can attach it to rgGroup only after the stored sex has been
     * checked.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    @BindView(R.id.rbtn_man)
    RadioButton rbtnMan;
    @BindView(R.id.rbtn_woman)
    RadioButton rbtnWoman;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.linear_class)
    LinearLayout linearClass;

    private PersonProfilePresenter mPresenter;
    private String token;
    private List<ParamsModle> agelist;
    /**
     * One popup and one adapter are reused for every tap on the age row; initPopupWindowData
     * refills them each time before the popup is shown.
     */
    private SpinerPopWindow mSpinerPopWindow;
    private SpinerPopWindowAdapter spinerPopWindowAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must implement OnOpenDrawer; any other context throws ClassCastException here.
        mOnOpenDrawer = (OnOpenDrawer) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_person_profile, container, false);
        ButterKnife.bind(this, inflate);
        // Registered here and unregistered in onDestroyView, so bindData only receives profile
        // posts while the bound views exist.
        EventBus.getDefault().register(this);
        initializeView();
        initializePopu();
        // The listeners set up above read mPresenter only when they fire, so creating it after
        // them works as long as no event arrives before this line.
        mPresenter = new PersonProfilePresenter(this);

        return inflate;
    }

    private void initializePopu() {
        spinerPopWindowAdapter = new SpinerPopWindowAdapter(mContext, 1);
        mSpinerPopWindow = new SpinerPopWindow(mContext);

        SetAgeList();
    }

    private void initializeView() {
        optionsBoy = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.head_default)
                .showImageOnFail(R.mipmap.head_default)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        optionsGirl = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.girl_default)
                .showImageOnFail(R.mipmap.girl_default)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // On the done action, a non-blank trimmed nickname is sent as usernick, while a blank one
        // only shows a toast. Returning false leaves the IME's default handling of the action in
        // place.
        userNick.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String nick = userNick.getText().toString().trim();
                if (StringUtils.isStringNull(nick)) {
                    Toast.makeText(mContext, "请填写昵称", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("usernick", nick);
                    mPresenter.updatePersonInfo(params);
                }
            }
            return false;
        });

        // Unlike the nickname, a blank signature is dropped without a message, so clearing the
        // field sends nothing.
        customStyle.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String signature = customStyle.getText().toString().trim();
                if (!StringUtils.isStringNull(signature)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userautograph", signature);
                    mPresenter.updatePersonInfo(params);
                }
            }
            return false;
        });
        // Maps the checked button to the sex code sent to the server: man is "1", woman is "2",
        // and any other id falls back to "1". bindData reads the same codes back.
        checkedChangeListener = (RadioGroup group ,int checkedId) -> {
            String sex = "1";
            switch (checkedId) {
                case R.id.rbtn_man:
                    sex = "1";
                    break;
                case R.id.rbtn_woman:
                    sex = "2";
                    break;
                default:
                    break;
            }
            //更新性别信息
            HashMap<String, String> params = new HashMap<>();
            params.put("usersex", sex);
            mPresenter.updatePersonInfo(params);
        };

    }

    @OnClick({R.id.linear_head, R.id.linear_age, R.id.linear_class})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_head:
                // From API 23 on, camera and storage are runtime permissions, so they are checked
                // first; older versions grant them at install and go straight to the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("aaa", "onClick: 选择头像");
                    showContacts();
                }else {
                    checkHeadImg();
                }

                break;
            case R.id.linear_age:
                // Refills the popup with the five fixed age groups and the age text shown now,
                // then drops it below the age row.
                initPopupWindowData(tvAge, agelist);
                showSpinWindow();
                break;
            case R.id.linear_class:
                // Industry choice is handed to the host's drawer rather than handled by a popup
                // here.
                mOnOpenDrawer.openDrawerLayout();
                break;
            default:
                break;
        }
    }



    public void checkHeadImg() {
        PickImageDialog dialog = new PickImageDialog();
        // Cropping is enabled, and the result is delivered to onImagePickComplete through this
        // fragment as the listener.
        dialog.setIsCrop(true);
        dialog.show(getChildFragmentManager(), "pickimage");
        dialog.setOnImagePickComplete(this);
    }

    public void showContacts() {
        // If either permission is missing, both are requested together through the activity with
        // REQUEST_CONTACTS2; the picker opens directly only when both are already granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("aaa", "showContacts: 申请权限");
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CONTACTS2);
        } else {
            Log.d("aaa", "showContacts: 已有权限");
            checkHeadImg();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("aaa", "onRequestPermissionsResult: PersonProfileFragment");
    }
    /**
     * Ids 1 to 5 are the codes sent as userage and read back in bindData at index id - 1, so the
     * order and the ids must stay in step.
     */
    private void SetAgeList() {
        agelist = new ArrayList<>();
        agelist.add(new ParamsModle(1, "60后"));
        agelist.add(new ParamsModle(2, "70后"));
        agelist.add(new ParamsModle(3, "80后"));
        agelist.add(new ParamsModle(4, "90后"));
        agelist.add(new ParamsModle(5, "00后"));
    }

    private void initPopupWindowData(final TextView mText, final List<ParamsModle> typeList) {
        spinerPopWindowAdapter.refreshData(typeList, mText.getText().toString());
        mSpinerPopWindow.setAdatper(spinerPopWindowAdapter);
        // pos indexes typeList, but the chosen item's id is what gets sent. For example, pos 2 is
        // the third group with id 3, so the text is set at once and "userage" is sent as "3".
        mSpinerPopWindow.setItemListener(pos -> {
            if (pos >= 0 && pos <= typeList.size()) {
                String Name = typeList.get(pos).getDesc();
                int id = typeList.get(pos).getId();
                mText.setText(Name);

                HashMap<String, String> params = new HashMap<>();
                params.put("userage", "" + id);
                mPresenter.updatePersonInfo(params);
            }
        });
    }

    /**
     * 显示popwindow
     */
    private void showSpinWindow() {
        mSpinerPopWindow.showAsDropDown(linearAge);
    }


    @Override
    public void onInsdustrySelected(IndustryBean bean) {
        // Shows the industry name at once, then sends its numeric id as a string; for example, id
        // 7 is sent as industryid "7".
        tvClass.setText(bean.getIndustryname());
        int industryid = bean.getIndustryid();
        HashMap<String, String> params = new HashMap<>();
        params.put("industryid", "" + industryid);
        mPresenter.updatePersonInfo(params);
    }

    @Override
    public void onImagePickComplete(Bitmap bitmap, String tempPath) {
        // The picked bitmap is shown at once, and an upload happens only when the picker supplied
        // a non-empty temp file path.
        imageHead.setImageBitmap(bitmap);
        if (!StringUtils.isStringNull(tempPath)) {
            mPresenter.uploadUserPic(tempPath);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = TAG_GET_USERINFO)
    public void bindData(UserProfileBean bean) {
        String username = bean.getUsernick();
        String userpic = bean.getUserpic();
        int sexNum = bean.getUsersex();
        if (sexNum == 1) {
            LoadingImg.ShowDefauleimgbySex(userpic, imageHead, optionsBoy, animateFirstListener, R.mipmap.head_default);
        } else {
            LoadingImg.ShowDefauleimgbySex(userpic, imageHead, optionsGirl, animateFirstListener, R.mipmap.girl_default);
        }
        int ageNum = bean.getUserage();
        String phone = bean.getUsermobile();
        // Keeps the first three and last four characters, so 12345678901 shows as 123****8901. The
        // mobile must be non-null and at least four characters long, or substring throws.
        String phoneHead = phone.substring(0, 3);
        String phoneTail = phone.substring(phone.length() - 4, phone.length());

        phoneNumber.setText(phoneHead + "****" + phoneTail);

        String qianming = bean.getUserautograph();
        String industry = bean.getIndustryname();
        // Only codes 1 and 2 check a button; any other value leaves the group as it was.
        if (sexNum == 1) {
            rgGroup.check(R.id.rbtn_man);
        } else if (sexNum == 2) {
            rgGroup.check(R.id.rbtn_woman);
        }
        // Attached after the check above, so filling the form does not send a sex update; later
        // user changes do.
        rgGroup.setOnCheckedChangeListener(checkedChangeListener);
        userNick.setText(StringUtils.isStringNull(username) ? "" : username);
        // userage is 1 to 5 once chosen; 0 (not chosen yet) leaves the age blank.
        if (ageNum > 0) tvAge.setText(agelist.get(ageNum - 1).getDesc());
        customStyle.setText(StringUtils.isStringNull(qianming) ? "" : qianming);
        tvClass.setText(industry);

    }
}
