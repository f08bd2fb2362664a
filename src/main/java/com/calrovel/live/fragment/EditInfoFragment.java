/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday and signature.
 * Each time the fragment resumes, loadUserInfo fetches the profile, caches it in UserInfoManager
 * and posts message 257, and onMessageReceived then fills the views. Row clicks open the
 * avatar-source or sex dialog (the choices come back through the DialogCallback methods), a date
 * picker, or FragmentMgrActivity for the nickname and signature. The avatar is chosen in steps: a
 * camera (262) or gallery (263) result leads to a crop (264), and the cropped image is encoded and
 * uploaded. The upload then answers with message 268 or message 1. The sex and birthday choices
 * stay in fields until saveUserInfo sends them.
 */
package com.calrovel.live.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.reflect.TypeToken;
import com.quararen.permission.PermissionCallback;
import com.quararen.permission.PermissionHelper;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentMgrActivity;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.DialogCallback;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.model.uploadPicModle;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.PictureObtain;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.DialogchangHeadImage;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.bean.user.MultInfoModel;
import com.galmeto.base.helper.UserInfoManager;

import java.io.File;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EditInfoFragment extends BaseFragment implements DialogCallback {

    ImageView avatarView;

    LinearLayout headLayout;

    TextView nicknameView;

    TextView auditView;

    LinearLayout nicknameLayout;

    TextView sexView;

    LinearLayout sexLayout;

    TextView birthdayView;

    LinearLayout birthdayLayout;

    TextView signView;

    LinearLayout signLayout;

    /**
     * 拍照、选图与裁剪
     */
    private PictureObtain pictureObtain;

    /**
     * 图片
     */
    private Uri imageUri;

    /**
     * Sex code sent by saveUserInfo. onSelectMale and onSelectFemale set "1" or "2". initView and
     * the 257 handler overwrite it with the stored value, and the 257 handler shows any value
     * other than "1" as 女.
     */
    private String sex = "1";

    /**
     * Holds the string that pictureObtain.bitmapToString makes from the cropped bitmap and is the
     * payload of the avatar upload. The avatar address the server returns arrives separately, as
     * message 268.
     */
    private String avatarUrl = null;

    /**
     * Birthday text sent by saveUserInfo: set by the 257 handler from the login info and replaced
     * when the user picks a date in showBirthdayPicker.
     */
    private String birthday;

    private PermissionHelper permissionHelper;

    /**
     * Filled in onCreateView before initView runs, so the permission request below covers storage
     * read/write and the camera.
     */
    private Set<String> permissions = new HashSet<>();

    /**
     * Creates pictureObtain before any click can reach onTakePhoto, onPickFromGallery or
     * onActivityResult, which all depend on it. It also sends every row click to onClick and seeds
     * sex from the cached user info, if there is any.
     */
    private void initView(View view) {

        pictureObtain = new PictureObtain();

        headLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);

        if (UserInfoManager.INSTANCE.getUserInfo() != null) {
            sex = UserInfoManager.INSTANCE.getUserInfo().getSex();
        }
        // Requests the permission set each time the view is created; the granted callback does
        // nothing, so the screen works the same either way from this class's side.
        requestPermissions();
    }


    /**
     * Fetches the profile with the cached user id and token and parses it as
     * CommonParseModel<MultInfoModel>. It stops without any feedback when the response does not
     * parse, the code is not a success code, or the handler is gone. Otherwise it caches the data
     * and passes it to onMessageReceived as message 257, where the views are updated.
     */
    private void loadUserInfo() {
        HttpAction.getInstance().getMultiInfo(AppConfig.getMultInfoUrl,
               UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(),
                new HttpBusinessCallback(){
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        CommonParseModel<MultInfoModel> result =
                                JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<MultInfoModel>>() {
                                }.getType());
                        if (result == null) return;

                        if (!HttpFunction.isSuccessCode(result.code)) return;

                        // Checked before caching, so when no handler exists, UserInfoManager is
                        // not updated from this response either.
                        if (handler == null) return;

                        UserInfoManager.INSTANCE.updateUserInfoToEdit(result.data);

                        handler.obtainMessage(257, result.data).sendToTarget();
                    }
                }
        );


    }

    private void requestPermissions() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }

        permissionHelper.request(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String deniedPermission, String message) {
                super.onDenied(deniedPermission, message);

            }
        });
    }

    private void showBirthdayPicker() {
        if (getActivity() == null)
            return;
            // Calendar.MONTH counts from zero, hence the +1 below: in March get(MONTH) is 2 and
            // the picker receives 3.
            final Calendar calendar = Calendar.getInstance();
            DatePicker datePicker = new DatePicker(getActivity());
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setUseWeight(true);
        datePicker.setTopLineColor(Color.parseColor("#d8d8d8"));
        datePicker.setTextColor(Color.parseColor("#000000"), Color.parseColor("#d8d8d8"));
        datePicker.setSubmitTextColor(Color.parseColor("#fe214d"));
        datePicker.setCancelTextColor(Color.parseColor("#d8d8d8"));
        datePicker.setDividerColor(Color.parseColor("#d8d8d8"));
        datePicker.setLabelTextColor(Color.parseColor("#000000"));
        datePicker.setTopPadding(ScreenUtils.dip2px(getActivity(), 5));
        datePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        datePicker.setRangeStart(1900, 1, 1);
        datePicker.setRangeEnd(2018, 1, 1);
        datePicker.setResetWhileWheel(false);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {


            }
        });
        // Each wheel callback rebuilds the title from the wheel that moved plus the current
        // selection of the other two; for example, turning the year wheel to "1995" with month 3
        // and day 12 selected gives the title "1995-3-12".
        datePicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onDayWheeled(int index, String item) {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-" + item);
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + item + "-" + datePicker.getSelectedDay());
            }

            @Override
            public void onYearWheeled(int index, String item) {
                datePicker.setTitleText(item + "-" + datePicker.getSelectedMonth() + "-" + datePicker.getSelectedDay());
            }
        });
        // A confirmed pick is stored in birthday as year-month-day and shown at once; the server
        // is only told when saveUserInfo runs.
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onDatePicked(String year, String month, String day) {
                birthday = year + "-" + month + "-" + day;
                birthdayView.setText(year + "-" + month + "-" + day);
            }
        });
        datePicker.show();
    }

    /**
     * Called back by the sex dialog opened from onClick; it changes only the local field and
     * label, and saveUserInfo sends the new value.
     */
    @Override
    public void onSelectMale() {
        sex = "1";
        sexView.setText("男");
    }

    @Override
    public void onSelectFemale() {
        sex = "2";
        sexView.setText("女");
    }


    /**
     * Handles the avatar chain: camera (262) or gallery (263) results start a crop that reports
     * back as 264, and the 264 result uploads the cropped image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera, gallery or crop step ends the chain here without any
        // message.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            // 拍照返回
            case 262:
                // The photo is read back from the URI that PictureObtain supplies, not from the
                // result intent. It is then cropped to 800x800 with request code 264, so the crop
                // comes back to the case below.
                imageUri = pictureObtain.getCameraUri(getContext());
                pictureObtain.processCameraImage(getActivity(), imageUri);
                pictureObtain.cropImage(getActivity(), imageUri, 264, 800, 800);
                break;
            // 相册选图返回
            case 263:
                if (data == null) {
                    break;
                }
                // A new crop target is stored in imageUri before cropping because case 264 reads
                // the cropped file from that field.
                imageUri = pictureObtain.createCropUri();
                pictureObtain.cropImage(getActivity(), data.getData(), imageUri, 264, 800, 800);
                break;
            // 裁剪返回，上传头像
            case 264:
                // Relies on imageUri still holding the target set by case 262 or 263; if that file
                // does not exist the upload is skipped silently.
                String path = pictureObtain.getPath(getActivity(), imageUri);
                File file = new File(path);
                if (!file.exists()) return;
                // If decoding or encoding throws, the trace is printed and the upload below still
                // runs with whatever avatarUrl held before.
                try {
                    Bitmap bitmap = pictureObtain.getBitmap(path);
                    avatarUrl = pictureObtain.bitmapToString(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }



                // Sends the encoded image under the "avatar" field with the user id and token; the
                // result is handed to the handler rather than touching views here.
                HttpAction.getInstance().uploadImage(AppConfig.updateUserInfoUrl,"avatar",
                        avatarUrl,
                        UserInfoManager.INSTANCE.getUserIdtoString(),
                        UserInfoManager.INSTANCE.getToken(),
                        new HttpBusinessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);

                                DebugLogs.debug("头像上传地址" + response);

                                CommonParseModel<uploadPicModle> result =
                                        JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<uploadPicModle>>() {
                                        }
                                                .getType());
                                if (result == null)
                                    return;

                                // A success code posts message 268 with the avatar address from
                                // the response. Any other code hides the loading dialog and shows
                                // the server message through the handler.
                                if (HttpFunction.isSuccessCode(result.code)) {
                                    if (handler != null) {
                                        handler.obtainMessage(268, result.data.getAvatar()).sendToTarget();
                                    }
                                } else {
                                    if (handler != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.hideLoading();
                                                ToastUtils.showNonEmptyToast(getContext(), result.message);
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Map<String, ?> map) {
                                super.onFailure(map);
                                if (handler != null) {
                                    handler.obtainMessage(1).sendToTarget();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_birthday:
                showBirthdayPicker();
                break;
            case R.id.layout_head:
                DialogchangHeadImage chang = new DialogchangHeadImage();
                chang.showHeadImageDialog(getActivity(), this);
                break;
            case R.id.layout_six:
                DialogchangHeadImage changs = new DialogchangHeadImage();
                changs.showSexDialog(getActivity(), this);
                break;
            // The nickname and signature rows both open FragmentMgrActivity, and the FRAGMENTNAME
            // extra picks the editor; the edited value reaches this screen through loadUserInfo
            // when it resumes.
            case R.id.layout_nickname:
                Intent intent = new Intent(getActivity(), FragmentMgrActivity.class);
                intent.putExtra("FRAGMENTNAME", "EditNameFargment");
                startActivity (intent);
                break;
            case R.id.layout_sign:
                Intent intent1 = new Intent(getActivity(), FragmentMgrActivity.class);
                intent1.putExtra("FRAGMENTNAME", "EditNameFargment1");
                startActivity (intent1);
                break;
            default:
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resView = inflater.inflate(R.layout.fragment_edit_info, container, false);
        avatarView = resView.findViewById(R.id.headImage);
        headLayout = resView.findViewById(R.id.layout_head);
        nicknameView = resView.findViewById(com.renleno.living.R.id.nickname);
        auditView = resView.findViewById(R.id.tvImgAudit);
        nicknameLayout = resView.findViewById(R.id.layout_nickname);
        sexView = resView.findViewById(R.id.six);
        sexLayout = resView.findViewById(R.id.layout_six);
        birthdayView = resView.findViewById(R.id.birthday);
        birthdayLayout = resView.findViewById(R.id.layout_birthday);
        signView = resView.findViewById(R.id.signContent);
        signLayout = resView.findViewById(R.id.layout_sign);

        // Must run before initView, because initView immediately requests this set.
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        initView(resView);
        return resView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued profile and avatar updates so they are not applied to the views of a
        // destroyed layout.
        handler.removeMessages(257);
        handler.removeMessages(268);
    }

    /**
     * Reloads the profile on every resume, including the return from the nickname or signature
     * editor.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * Called from the avatar dialog; request code 262 routes the result to the camera case of
     * onActivityResult.
     */
    @Override
    public void onTakePhoto() {
        pictureObtain.takePhoto(this, getActivity(), 262);
    }

    @Override
    public void onPickFromGallery() {
        // Called from the avatar dialog; request code 263 routes the result to the gallery case of
        // onActivityResult.
        pictureObtain.pickImage(this, 263);

    }

    /**
     * Sends the cached nickname and signature together with the local birthday and sex fields. The
     * reply is handled only while the fragment is still added, and on the UI thread. A success
     * code shows 保存成功, any other code shows 资料无修改, and a reply that does not parse shows nothing.
     */
    public void saveUserInfo() {
        HttpAction.getInstance().updateUserInfo(AppConfig.updateUserInfoUrl,
               UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(),
                UserInfoManager.INSTANCE.getUserName(),
                birthday,
                UserInfoManager.INSTANCE.getUserInfo().getSign(),
                sex, new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        super.onSuccess(response);
                        if (!isAdded()) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonModel model = JsonUtil.getInstance().fromJson(response, CommonParseModel.class);
                                if (model != null) {
                                    if (HttpFunction.isSuccessCode(model.code)) {
                                        ToastUtils.showNonEmptyToast(getActivity(), "保存成功");

                                    } else {
                                        ToastUtils.showNonEmptyToast(getActivity(), "资料无修改");

                                    }
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Runs on the handler's thread and applies the results that the network callbacks posted: 257
     * profile loaded, 268 avatar uploaded, 1 upload failed.
     */
    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 257:
                MultInfoModel model = (MultInfoModel) msg.obj;
                GlideHelper.loadAvatar(avatarView, model.getAvatar());
                // This local variable hides the field; the field is updated explicitly a few lines
                // below so that saveUserInfo sends the server's value.
                String sex = model.getSex();
                if (sex.equals("1")) {
                    sexView.setText("男");
                }
                else {
                    sexView.setText("女");
                }
                this.sex = sex;
                // The birthday comes from the cached login info rather than from the fetched
                // model.
                birthday = UserInfoManager.INSTANCE.getLoginInfo().getAge();
                birthdayView.setText(birthday);
                nicknameView.setText(model.getNickname());
                signView.setText(model.getSign());

                // The audit label is visible only while the model reports avatar_status as true.
                if(model.getAvatar_status()){
                    auditView.setVisibility(View.VISIBLE);
                }else{
                    auditView.setVisibility(View.GONE);
                }
                break;

            // Shows the uploaded avatar, stores its address in UserInfoManager and closes the
            // loading dialog.
            case 268:
                GlideHelper.loadAvatar(avatarView, msg.obj.toString());
                UserInfoManager.INSTANCE.updateUserAvatar(msg.obj.toString());
                LoadingDialog.hideLoading();
                break;
            case 1:{
                LoadingDialog.hideLoading();
                ToastUtils.showNonEmptyToast(getActivity(), "头像上传失败!");
            }
                break;

            default:
                break;
        }
    }
}
