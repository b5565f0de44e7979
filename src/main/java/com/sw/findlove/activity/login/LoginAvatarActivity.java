/*
 * Lets the user pick one image from the gallery or camera, which OssUploadUtil uploads and
 * avatarIv previews. Next saves it through LoginAvatarPresenter.addInfo with the image host
 * prefixed. The presenter reports success via addAvatar, which stores the avatar and opens the
 * main screen. Skip opens the main screen with an empty avatar. Leaving through back asks for
 * confirmation and then clears the stored sex, token and find count. The avatar field links these
 * steps: the upload callback sets it, and next and addAvatar read it.
 */
package com.sw.findlove.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sw.findlove.R;
import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.Constants;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.ui.LoginAvatarView;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.GlideUtil;
import com.sw.findlove.utils.OssUploadUtil;
import com.sw.findlove.utils.ToastUtil;
import com.sw.vlive.presenter.LoginAvatarPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LoginAvatarActivity extends BaseActivity<LoginAvatarPresenter> implements LoginAvatarView, View.OnClickListener {

    private ImageView backIv, avatarIv, cameraIv;
    private TextView skipTv;
    private Button nextBtn;
    /**
     * Path returned by the upload, without the image host; it stays empty until an upload
     * completes, and while empty the next button refuses to proceed.
     */
    private String avatar = "";//头像

    /**
     * Passed to the picker as the preselected media.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_login);
        bindView();
    }

    @Override
    protected LoginAvatarPresenter initPresenter() {
        return new LoginAvatarPresenter(this);
    }

    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        avatarIv = findViewById(R.id.avatar_iv);
        avatarIv.setOnClickListener(this);
        cameraIv = findViewById(R.id.camera_iv);
        cameraIv.setOnClickListener(this);
        skipTv = findViewById(R.id.skip_tv);
        skipTv.setOnClickListener(this);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The back press and the back icon share this confirmation. Confirming resets sex, token
        // and find count in UserConfig and closes the screen.
        DialogUtils.getInstance().getTitleTwoDialog(LoginAvatarActivity.this, "您确定要放弃编辑资料吗？", "完善的资料可以让对方更好的了解你，避免尬", new DialogUtils.CallBack() {
            @Override
            public void onCallBack() {
                UserConfig.setSpSex(0);
                UserConfig.setRequestToken("");
                UserConfig.setFindNum(0);
                finish();
            }
        }).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                DialogUtils.getInstance().getTitleTwoDialog(LoginAvatarActivity.this, "您确定要放弃编辑资料吗？", "完善的资料可以让对方更好的了解你，避免尬", new DialogUtils.CallBack() {
                    @Override
                    public void onCallBack() {
                        UserConfig.setSpSex(0);
                        UserConfig.setRequestToken("");
                        UserConfig.setFindNum(0);
                        finish();
                    }
                }).show();
                break;

            case R.id.avatar_iv:
            // Tapping either the avatar or the camera icon opens the same picker.
            case R.id.camera_iv:
                choosePhoto();
                break;

            case R.id.skip_tv:
                // Skip writes an empty avatar to UserConfig, so no earlier value is kept.
                startActivity(new Intent(LoginAvatarActivity.this, MainActivity.class));
                UserConfig.setSpAvatar("");
                MobclickAgent.onEvent(getApplicationContext(), "login_avatar_skip");
                finish();
                break;

            case R.id.next_btn:
                // Next needs a finished upload. The presenter receives Constants.IMAGE_HOST joined
                // to the path, while addAvatar later stores the path alone.
                if (avatar.equals("")) {
                    ToastUtil.getInstance().showShortToast("请选择头像");
                    return;
                }

                getPresenter().addInfo(Constants.IMAGE_HOST + avatar);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as picker output; a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> images;
            images = PictureSelector.obtainMultipleResult(data);
            List<String> fileList = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                LocalMedia media = images.get(i);
                String path;
                // Takes the compressed file first, then the cropped one, then the original. Images
                // under the 50 KB minimumCompressSize set in choosePhoto are not compressed, so
                // they fall through to another path.
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else if (media.isCut()) {
                    path = media.getCutPath();
                } else {
                    path = media.getPath();
                }
                fileList.add(path);
                // Uploads with the "xa_head" argument; on completion the first returned path
                // becomes avatar and is loaded into avatarIv.
                OssUploadUtil.getInstance().uploadFile(this, "xa_head", fileList, new OssUploadUtil.UploadCallBack() {
                    @Override
                    public void uploadComplete(boolean b, List<String> list) {
                        avatar = list.get(0);
                        GlideUtil.showImage(LoginAvatarActivity.this, list.get(0), avatarIv);
                    }

                    @Override
                    public void progressCallBack(int i, int i1, int i2) {

                    }
                });
            }
        }
    }

    public void choosePhoto() {
        // Opens a single-selection image picker with a camera shortcut and compression, but no
        // cropping; its result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(LoginAvatarActivity.this).openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(50)// 小于xx kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult requestCode
    }

    @Override
    public void addAvatar() {
        UserConfig.setSpAvatar(avatar);
        MobclickAgent.onEvent(getApplicationContext(), "login_set_avatar");
        startActivity(new Intent(LoginAvatarActivity.this, MainActivity.class));
        finish();
    }
}
