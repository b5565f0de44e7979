/*
 * Shows the user's album as a three-column grid with an add tile in front, uploads newly picked
 * pictures, and deletes pictures on request. Loading goes through getUser, whose answer
 * getUserInfo decrypts, parses and turns into a new adapter. addPhoto and deletePhoto are the
 * presenter's callbacks, and both reload through getUser, so the grid is rebuilt from the server's
 * copy after each change. Picking opens the picture selector; its result reaches onActivityResult,
 * which uploads the files and then saves the returned URLs through addPhoto.
 */
package com.sw.findlove.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sw.findlove.R;
import com.sw.findlove.adapter.PhotoAdapter;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.Constants;
import com.sw.findlove.model.UserBean;
import com.sw.findlove.presenter.PhotoPresenter;
import com.sw.findlove.ui.PhotoView;
import com.sw.findlove.utils.DesUtil;
import com.sw.findlove.utils.OssUploadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 相册
 */
public class PhotoActivity extends BaseActivity<PhotoPresenter> implements PhotoView, View.OnClickListener {

    private ImageView backIv;
    private RecyclerView rv;
    /**
     * Grid items: index 0 is the add tile, and album pictures follow in server order.
     */
    private List<UserBean.AlbumsBean> mDatas = new ArrayList<>();
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        bindView();
    }

    @Override
    protected PhotoPresenter initPresenter() {
        return new PhotoPresenter(this);
    }

    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        rv = findViewById(R.id.photo_rv);

        getPresenter().getUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void addPhoto() {
        getPresenter().getUser();
    }

    @Override
    public void deletePhoto() {
        getPresenter().getUser();
    }

    @Override
    public void getUserInfo(String data) {
        // Clearing first keeps a reload from adding a second add tile and duplicate pictures.
        mDatas.clear();
        UserBean userBean = new Gson().fromJson(DesUtil.decrypt(data), UserBean.class);

        //添加头部的添加按钮
        UserBean.AlbumsBean img = new UserBean.AlbumsBean();
        // The tile at position 0 carries id -1 rather than an album id; the click handler below
        // treats position 0 as the add button.
        img.setId(-1);
        img.setImg_url("1");
        mDatas.add(img);
        for (int i = 0; i < userBean.getAlbums().size(); i++) {
            mDatas.add(userBean.getAlbums().get(i));
        }

        // A new adapter and layout manager are made on every load, so the listeners below are
        // attached again each time.
        adapter = new PhotoAdapter(mDatas);
        rv.setLayoutManager(new GridLayoutManager(PhotoActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                // Returns false so the grid does not scroll vertically by itself.
                return false;
            }
        });
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile reacts to a plain tap; tapping a picture does nothing here.
                if (position == 0) {
                    choosePhoto();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_iv) {
                    // Deletes by the tapped item's id, sent as text; the reload after the
                    // presenter's callback drops it from the grid.
                    getPresenter().deletePhoto(String.valueOf(mDatas.get(position).getId()));
                }
            }
        });

    }

    /**
     * Given to the picker as its already selected media; onActivityResult reads results into a
     * local list of the same name instead.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on any OK result, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            List<String> ossList = new ArrayList<>();

            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);

                String path = "";

                // Uses the compressed file if there is one, else the cropped one, else the
                // original path.
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                } else if (localMedia.isCut()) {
                    path = localMedia.getCutPath();
                } else {
                    path = localMedia.getPath();
                }


                ossList.add(path);
            }

            // Uploads all chosen paths under "xa_photo"; nothing is saved until the callback
            // reports the resulting URLs.
            OssUploadUtil.getInstance().uploadFile(PhotoActivity.this, "xa_photo", ossList, new OssUploadUtil.UploadCallBack() {
                @Override
                public void uploadComplete(boolean isSuccess, List<String> imgUrl) {
                    // A failed upload or an answer with no picture saves nothing.
                    if (!isSuccess || imgUrl.isEmpty()) {
                        return;
                    }
                    // Joins the URLs with ";", each prefixed by Constants.IMAGE_HOST, then drops
                    // the first ";": with host H, uploads "a" and "b" give ";Ha;Hb" and then
                    // "Ha;Hb".
                    String images = "";
                    for (int i = 0; i < imgUrl.size(); i++) {
                        images = images + ";" + Constants.IMAGE_HOST + imgUrl.get(i);
                    }
                    getPresenter().addPhoto(images.substring(1, images.length()));
                }

                @Override
                public void progressCallBack(int progress, int total, int index) {

                }
            });

        }
    }

    /**
     * 选择图片
     */
    public void choosePhoto() {
        // Opens the gallery for pictures only, allowing 1 to 9 picks, with a camera button and
        // compression but no crop and no preview; the result returns to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(PhotoActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部、图片、视频、音频
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选or单选
                .previewImage(false)//是否可预览图片
                .previewVideo(false)//是否预览视频
                .enablePreviewAudio(false) // 是否预览音频
                .isCamera(true)//是否显示拍照按钮
                .isZoomAnim(true)//图片列表点击 是否来源动画
                .enableCrop(false)//是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                // 裁剪
                .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)//是否显示gif图片
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)//是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
