/*
 * Screen that lets a user send feedback or report a person, switching between the two by the TYPE
 * intent extra. mDatas backs the photo grid: index 0 holds a placeholder that acts as the add
 * button, and later entries are strings returned by the image upload. choosePhoto opens the
 * picker, and onActivityResult uploads the picked files and appends the results to the grid. On
 * submit, onClick joins the stored entries into one string and calls the presenter. The presenter
 * then calls back suggest() or report(), which show a toast and close the screen.
 */
package com.sw.findlove.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sw.findlove.R;
import com.sw.findlove.adapter.PhotoSuggestAdapter;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.Constants;
import com.sw.findlove.presenter.SuggestPresenter;
import com.sw.findlove.ui.SuggestView;
import com.sw.findlove.utils.OssUploadUtil;
import com.sw.findlove.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：意见反馈 / 举报页面
 */
public class SuggestActivity extends BaseActivity<SuggestPresenter> implements SuggestView, View.OnClickListener {
    private ImageView backIv;
    private TextView saveTv;
    private TextView titleTv;
    private EditText signEt;
    private RecyclerView rv;
    private PhotoSuggestAdapter adapter;
    /**
     * Index 0 is always the add-button placeholder, so size 1 means no photos and size 10 means
     * nine photos.
     */
    private List<String> mDatas = new ArrayList<>();

    public static final String PERSON_ID = "PERSON_ID";
    public static final String TYPE = "type";
    /**
     * Rebuilt on every submit, and each entry is prefixed with ";". For example, entries a and b
     * give ";" + IMAGE_HOST + "a;" + IMAGE_HOST + "b".
     */
    private String imgs = "";
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Used as the upper bound in choosePhoto. With the placeholder plus three photos, size is 4,
     * so up to 6 more may be picked, capping the total at nine photos.
     */
    int num=10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        bindView();
    }

    @Override
    protected SuggestPresenter initPresenter() {
        return new SuggestPresenter(this);
    }

    /**
     * 功能：绑定View
     */
    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        saveTv = findViewById(R.id.save_tv);
        saveTv.setOnClickListener(this);
        signEt = findViewById(R.id.sign_et);
        titleTv = findViewById(R.id.title_tv);
        // A missing TYPE extra reads as 0, which means feedback mode; any other value means report
        // mode. onClick repeats the same test.
        if (getIntent().getIntExtra(TYPE, 0) == 0) {
            titleTv.setText("意见反馈");
            signEt.setHint(R.string.suggest);
        } else {
            titleTv.setText("举报");
            signEt.setHint(R.string.report);
        }
        rv = findViewById(R.id.photo_rv);
        // 第一项为添加图片按钮
        mDatas.add("1");
        adapter = new PhotoSuggestAdapter(mDatas);
        // Four columns, and the manager reports that it can't scroll vertically, so the grid
        // itself never scrolls.
        rv.setLayoutManager(new GridLayoutManager(SuggestActivity.this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder cell responds to taps. At size 10 nine photos already
                // exist, so the picker is refused.
                if (position == 0) {
                    if (mDatas.size() == 10) {
                        ToastUtil.getInstance().showShortToast("最多上传9张图片");
                    } else {
                        choosePhoto();
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the tapped entry from mDatas by its adapter position and then redraws
                // the whole grid.
                if (view.getId() == R.id.delete_iv) {
                    mDatas.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://返回
                this.finish();
                break;
            case R.id.save_tv://提交
                // Feedback needs text, but photos are optional, and an empty string is sent when
                // there are none. A report needs text, at least one photo and the PERSON_ID extra.
                if (getIntent().getIntExtra(TYPE, 0) == 0) {
                    if (signEt.getText().toString().length() == 0) {
                        ToastUtil.getInstance().showShortToast("请输入反馈内容");
                    } else {
                        if (mDatas.size()==1){
                            getPresenter().suggest(signEt.getText().toString(),"");
                        }else{
                            imgs = "";
                            // Starts at 1 to skip the placeholder entry.
                            for (int i=1;i<mDatas.size();i++){
                                imgs=imgs+";"+Constants.IMAGE_HOST+mDatas.get(i);
                            }
                            getPresenter().suggest(signEt.getText().toString(),imgs);
                        }
                    }
                } else {
                    if (signEt.getText().toString().length() == 0) {
                        ToastUtil.getInstance().showShortToast("请输入举报内容");
                    } else {
                        if (mDatas.size()==1){
                            ToastUtil.getInstance().showShortToast("请上传至少一张图片");
                        }else{
                            imgs = "";
                            for (int i=1;i<mDatas.size();i++){
                                // Builds the same ";"-prefixed string as the feedback branch.
                                imgs = imgs+";"+Constants.IMAGE_HOST+mDatas.get(i);
                            }
                            getPresenter().report(getIntent().getStringExtra(PERSON_ID), signEt.getText().toString(), imgs);
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void suggest() {
        ToastUtil.getInstance().showShortToast("提交成功");
        this.finish();
    }

    @Override
    public void report() {
        ToastUtil.getInstance().showShortToast("提交成功");
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the grid unchanged.
        // The request code is not checked.
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> tempList = PictureSelector.obtainMultipleResult(data);
            // onResult Callback
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < tempList.size(); i++) {
                LocalMedia localMedia = tempList.get(i);
                String compressPath;//图片本地地址
                // For each item, prefers the compressed file, then the cropped file, then the
                // original path.
                if (localMedia.isCompressed()) {
                    compressPath = localMedia.getCompressPath();
                } else if (localMedia.isCut()) {
                    compressPath = localMedia.getCutPath();
                } else {
                    compressPath = localMedia.getPath();
                }
                paths.add(compressPath);
            }
            //上传图片
            OssUploadUtil.getInstance().uploadFile(SuggestActivity.this, "xa_photo", paths, new OssUploadUtil.UploadCallBack() {
                @Override
                public void uploadComplete(boolean success, List<String> resultList) {
                    for (int i = 0; i < resultList.size(); i++) {
                        mDatas.add(resultList.get(i));
                    }
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void progressCallBack(int progress, int count, int index) {

                }
            });
        }
    }

    /**
     * Opens a multi-select, images-only gallery with the camera and compression enabled. Cropping
     * and previews are off. The allowed count is num minus the current size. The result returns
     * through onActivityResult under CHOOSE_REQUEST.
     */
    public void choosePhoto() {
        PictureSelector.create(SuggestActivity.this).openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style).maxSelectNum(
                        num - mDatas.size()).minSelectNum(1).imageSpanCount(4).selectionMode(
                PictureConfig.MULTIPLE).previewImage(false).previewVideo(false).enablePreviewAudio(
                false).isCamera(true).isZoomAnim(true).enableCrop(false).compress(true).synOrAsy(
                true).glideOverride(160,
                160).withAspectRatio(1, 1).isGif(false).freeStyleCropEnabled(true).circleDimmedLayer(
                false).showCropFrame(false).showCropGrid(false).openClickSound(false).selectionMedia(
                selectList).minimumCompressSize(50)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
