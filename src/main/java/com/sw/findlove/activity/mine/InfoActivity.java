/*
 * Lets the user edit their own profile: initView fills the form from values stored in UserConfig,
 * and wheel dialogs, an address dialog and two text watchers then change the shown values and keep
 * the basic (x/7) and detailed (x/5) completion counters current. The save button turns the form
 * back into plain values for InfoPresenter.updateInfo, and the presenter reports success through
 * update(), which closes the screen. The camera icon opens a one-image picker; its result comes
 * back through onActivityResult, is uploaded with OssUploadUtil, and the returned URL becomes the
 * avatar sent on save. Leaving by the back icon or the back key compares the form with UserConfig
 * and asks for confirmation when anything differs.
 */
package com.sw.findlove.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sw.findlove.R;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.Constants;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.presenter.InfoPresenter;
import com.sw.findlove.ui.InfoView;
import com.sw.findlove.utils.DialogUtils;
import com.sw.findlove.utils.GlideUtil;
import com.sw.findlove.utils.OssUploadUtil;
import com.sw.findlove.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements InfoView so the presenter can call update() after a successful save, and handles
 * every clickable view in one onClick switch keyed by view id.
 */
public class InfoActivity extends BaseActivity<InfoPresenter> implements InfoView,View.OnClickListener {
    //顶部控件
    private ImageView backIv,cameraIv;
    private TextView normalTv,detailTv,saveTv;

    //头像
    private ImageView avatarIv;

    //必选资料控件
    private TextView sexTv,starTv;
    private TextView highTv,incomeTv,statusTv,marryTimeTv;
    private ImageView highIv,incomIv,statusIv,marryTimeIv;
    private EditText nameEt;
    private ConstraintLayout birthCl,sexCl,starCl;

    //详细资料
    private TextView cityTv,birthTv,drinkTv,smokeTv;
    private ImageView cityIv,drinkIv,smokeIv;
    private EditText jobEt;

    //数据

    //必填信息
    private String avatar;
    /**
     * Starts as the stored status and is replaced by the index of the row picked in the status
     * wheel; the same int is sent in updateInfo and compared with UserConfig.getSpStatus() on
     * exit.
     */
    private int status=0;//情感
    /**
     * Set only in the save branch, from the shown text, with the "请选择" placeholder mapped to "0"
     * for height and to "" for income and expected marriage time.
     */
    private String high,income,excpet;

    //选填信息
    private String drink = "0";
    /**
     * Both are replaced in initView by the stored strings and later by the picked wheel index as
     * text, so choosing the second row ("偶尔") stores "1".
     */
    private String smoke = "0";

    //填写计数
    private int normalNum = 5;
    /**
     * Completion counters shown as "n/7" and "n/5". initView raises them for stored values, and
     * the dialogs and watchers raise them only when a field goes from empty or placeholder to
     * filled.
     */
    private int detailNum = 3;

    /**
     * 0/1 flags recording whether the name and job fields currently hold text, so the watchers
     * change the counters only when a field switches between empty and non-empty.
     */
    private int nameFilled = 0,jobFilled=0;

    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // bindView must run before initView, because initView writes straight into the views it
        // looks up.
        bindView();
        initView();
    }

    @Override
    protected InfoPresenter initPresenter() {
        return new InfoPresenter(this);
    }

    private void bindView() {
        birthCl = findViewById(R.id.birth_cl);birthCl.setOnClickListener(this);
        sexCl = findViewById(R.id.sex_cl);sexCl.setOnClickListener(this);
        starCl = findViewById(R.id.star_cl);starCl.setOnClickListener(this);

        normalTv = findViewById(R.id.info_text);
        detailTv = findViewById(R.id.detail_info_text);

        sexTv = findViewById(R.id.sex_tv);

        smokeIv = findViewById(R.id.smoke_iv);
        birthTv = findViewById(R.id.birth_tv);
        smokeIv.setOnClickListener(this);
        marryTimeIv = findViewById(R.id.marry_time_iv);
        marryTimeIv.setOnClickListener(this);

        drinkIv = findViewById(R.id.drink_iv);drinkIv.setOnClickListener(this);
        drinkTv = findViewById(R.id.drink_tv);drinkTv.setOnClickListener(this);
        smokeTv = findViewById(R.id.smoke_tv);smokeTv.setOnClickListener(this);
        marryTimeTv = findViewById(R.id.marry_time_tv);
        marryTimeTv.setOnClickListener(this);
        backIv = findViewById(R.id.back_iv);backIv.setOnClickListener(this);
        saveTv = findViewById(R.id.save_tv);saveTv.setOnClickListener(this);

        avatarIv = findViewById(R.id.avatar_iv);
        avatarIv.setOnClickListener(this);
        cameraIv = findViewById(R.id.camera_iv);
        cameraIv.setOnClickListener(this);

        highIv = findViewById(R.id.high_iv);
        highIv.setOnClickListener(this);
        highTv = findViewById(R.id.high_tv);
        highTv.setOnClickListener(this);
        incomIv = findViewById(R.id.income_iv);
        incomIv.setOnClickListener(this);
        incomeTv = findViewById(R.id.income_tv);
        incomeTv.setOnClickListener(this);
        starTv = findViewById(R.id.star_tv);
        starTv.setOnClickListener(this);

        statusTv = findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        statusIv = findViewById(R.id.status_iv);
        statusIv.setOnClickListener(this);

        nameEt = findViewById(R.id.name_et);
        jobEt = findViewById(R.id.job_et);

        cityIv = findViewById(R.id.city_iv);
        cityIv.setOnClickListener(this);
        cityTv = findViewById(R.id.city_tv);
    }

    private void initView(){
        // Sets the flags from the stored strings before the watchers are attached, so the first
        // edit is judged against the stored state.
        if(UserConfig.getSpName().length()>0){
            this.nameFilled = 1;
        }
        if(UserConfig.getSpJob().length()>0){
            this.jobFilled = 1;
        }
        this.avatar = UserConfig.getSpAvatar();
        nameEt.setText(UserConfig.getSpName());
        nameEt.setSelection(UserConfig.getSpName().length());

        if(UserConfig.getSpSex()==1){
            sexTv.setText("男");
        }else {
            sexTv.setText("女");
        }

        starTv.setText(UserConfig.getSpStar());

        // A stored height counts as filled unless it is null, "0" or empty. For example "170" adds
        // one to normalNum and shows "170cm" in dark text; otherwise the grey placeholder is
        // shown.
        if(UserConfig.getSpHeight()!=null&&!UserConfig.getSpHeight().equals("0")&&!UserConfig.getSpHeight().equals("")){
            normalNum++;
            highTv.setText(UserConfig.getSpHeight()+"cm");
            highTv.setTextColor(Color.parseColor("#333333"));
        }else {
            highTv.setText("请选择");
            highTv.setTextColor(Color.parseColor("#999999"));
        }

        if(UserConfig.getSpIncome()!=null&&!UserConfig.getSpIncome().equals("")){
            normalNum++;
            incomeTv.setText(UserConfig.getSpIncome());
            incomeTv.setTextColor(Color.parseColor("#333333"));
        }else {
            incomeTv.setText("请选择");
            incomeTv.setTextColor(Color.parseColor("#999999"));
        }

        status = UserConfig.getSpStatus();
        // A stored status that matches none of the four constants leaves the label with whatever
        // text the layout gave it.
        switch (status){
            case Constants.BAOMI:  statusTv.setText("保密");break;
            case Constants.WEIHUN:  statusTv.setText("从未结婚");break;
            case Constants.LIYI:  statusTv.setText("离异");break;
            case Constants.SANGOU:  statusTv.setText("丧偶");break;
        }

        if(UserConfig.getSpExcept()!=null&&!UserConfig.getSpExcept().equals("")){
            marryTimeTv.setText(UserConfig.getSpExcept());
            marryTimeTv.setTextColor(Color.parseColor("#333333"));
        }else {
            marryTimeTv.setText("请选择");
            marryTimeTv.setTextColor(Color.parseColor("#999999"));
        }

        // With a stored expected marriage time and a stored job, detailNum goes from 3 to 5 and
        // the header reads "5/5".
        if(UserConfig.getSpExcept()!=null&&!UserConfig.getSpExcept().equals("")){
            detailNum++;
        }

        cityTv.setText(UserConfig.getSpCity());

        jobEt.setText(UserConfig.getSpJob());
        jobEt.setSelection(UserConfig.getSpJob().length());
        // Checked after setText, so the length tested is that of the stored job.
        if(jobEt.getText().length()!=0){
            detailNum++;
        }

        birthTv.setText(UserConfig.getSpBirth());

        drink = UserConfig.getSpDrink();
        switch (drink){
            case Constants.NEVER:drinkTv.setText("从不");break;
            case Constants.LITTLE:drinkTv.setText("偶尔");break;
            case Constants.OFTEN:drinkTv.setText("经常");break;
            case Constants.YINGCHOU:drinkTv.setText("看应酬情况");break;
        }

        smoke = UserConfig.getSpSmoke();
        switch (smoke){
            case Constants.NEVER:smokeTv.setText("从不");break;
            case Constants.LITTLE:smokeTv.setText("偶尔");break;
            case Constants.OFTEN:smokeTv.setText("经常");break;
            case Constants.YINGCHOU:smokeTv.setText("看应酬情况");break;
        }

        GlideUtil.showHeadImage(this,UserConfig.getSpAvatar(),avatarIv);
        // Header counters are drawn once here and redrawn by each handler that changes them.
        normalTv.setText("基本资料（"+this.normalNum+"/7)");
        detailTv.setText("详细资料（"+this.detailNum+"/5)");

        // The watchers are attached only after nameEt and jobEt are prefilled, so filling them
        // from UserConfig does not change the counters.
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Going from text to empty lowers normalNum once, and empty to text raises it
                // once; typing more characters into an already filled field leaves the count
                // alone.
                if(nameEt.getText().toString().length()==0){
                    if(nameFilled==1){
                        normalNum--;
                    }
                    nameFilled = 0;
                }else {
                    if(nameFilled==0){
                        normalNum++;
                    }
                    nameFilled = 1;
                }
                normalTv.setText("基本资料（"+normalNum+"/7)");
            }
        });

        jobEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same transition rule as the name watcher, applied to detailNum and the "n/5"
                // header.
                if(jobEt.getText().toString().length()==0){
                    if(jobFilled==1){
                        detailNum--;
                    }
                    jobFilled = 0;
                }else {
                    if(jobFilled==0){
                        detailNum++;
                    }
                    jobFilled = 1;
                }
                detailTv.setText("详细资料（"+detailNum+"/5)");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; any OK result is read as a picker result.
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
            String localPath;
            List<String> path = new ArrayList<>();
            for (int i = 0; i < resultList.size(); i++) {
                LocalMedia media = resultList.get(i);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                if (media.isCompressed()) {
                    localPath = media.getCompressPath();
                } else if (media.isCut()) {
                    localPath = media.getCutPath();
                } else {
                    localPath = media.getPath();
                }

                path.add(localPath);

                // Called inside the loop with the growing path list. The picker allows one image,
                // so this normally uploads a single path once under "xa_head".
                OssUploadUtil.getInstance().uploadFile(this, "xa_head", path, new OssUploadUtil.UploadCallBack() {
                    @Override
                    public void progressCallBack(int progress, int total, int index) {

                    }

                    @Override
                    public void uploadComplete(boolean success, List<String> url) {
                        // The first returned URL becomes the avatar used by the next save, and the
                        // image view shows it at once.
                        avatar = url.get(0);
                        GlideUtil.showHeadImage(InfoActivity.this,url.get(0),avatarIv);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                Boolean isSave;
                // Compares the form with UserConfig field by field, and the first difference marks
                // the form unsaved. Height text has "cm" removed first, so "170cm" against a
                // stored "170" counts as unchanged. Height, income and marriage time still showing
                // the placeholder are not treated as changes.
                if(!nameEt.getText().toString().equals(UserConfig.getSpName())){
                    isSave = false;
                }else if(!highTv.getText().toString().equals("请选择")&&
                        !highTv.getText().toString().replace("cm","").equals(UserConfig.getSpHeight())){
                    isSave = false;
                }else if(!incomeTv.getText().toString().equals("请选择")&&
                        !incomeTv.getText().toString().equals(UserConfig.getSpIncome())){
                    isSave = false;
                }else if(!cityTv.getText().toString().equals(UserConfig.getSpCity())) {
                    isSave = false;
                }else if(status!=UserConfig.getSpStatus()) {
                    isSave = false;
                }else if(!marryTimeTv.getText().toString().equals("请选择") &&
                        !marryTimeTv.getText().toString().equals(UserConfig.getSpExcept())){
                    isSave = false;
                }else if(!jobEt.getText().toString().equals(UserConfig.getSpJob())){
                    isSave = false;
                }else if(!smoke.equals(UserConfig.getSpSmoke())){
                    isSave = false;
                }else if(!drink.equals(UserConfig.getSpDrink())){
                    isSave = false;
                }else {
                    isSave = true;
                }
                // An unchanged form closes at once; otherwise the two-button dialog closes the
                // activity only through its confirm callback.
                if(isSave){
                    finish();
                }else {
                    DialogUtils.getInstance().getTitleTwoDialog(this, "温馨提示", "您确定要放弃保存资料吗？", new DialogUtils.CallBack() {
                        @Override
                        public void onCallBack() {
                            finish();
                        }
                    }).show();
                }
                break;
            case R.id.camera_iv:
                choosePhoto();
                break;
            case R.id.save_tv:
                // An empty name stops the save before any value is built or sent.
                if(nameEt.getText().toString().length()==0){
                    ToastUtil.getInstance().showShortToast("请输入名字");
                    return;
                }
                // For example "172cm" becomes "172", and the placeholder becomes "0", the same
                // value initView treats as unset.
                if(highTv.getText().toString().equals("请选择")){
                    high = "0";
                }else {
                    high = highTv.getText().toString().replace("cm","");
                }

                if(incomeTv.getText().toString().equals("请选择")){
                    income = "";
                }else {
                    income = incomeTv.getText().toString();
                }

                if(marryTimeTv.getText().toString().equals("请选择")){
                    excpet = "";
                }else {
                    excpet = marryTimeTv.getText().toString();
                }

                // Job and city are sent as their raw text; avatar is the stored URL unless an
                // upload has replaced it.
                getPresenter().updateInfo(avatar,nameEt.getText().toString(),high,income,status,excpet,jobEt.getText().toString(),smoke,drink,cityTv.getText().toString());
                break;
            case R.id.sex_cl:
                ToastUtil.getInstance().showShortToast("性别不可修改");
                break;

            case R.id.birth_cl:
                ToastUtil.getInstance().showShortToast("出生日期不可修改");
                break;

            case R.id.star_cl:
                ToastUtil.getInstance().showShortToast("星座不可修改");
                break;

            case R.id.high_tv:
            case R.id.high_iv:
                // Builds the 70 heights from "140" (i = 0) up to "209" (i = 69).
                List<String> list=new ArrayList<>();
                for(int i=0;i<70;i++){
                    list.add(String.valueOf(140+i));
                }
                DialogUtils.getInstance().singleWheel(this, list, "身高/cm", new DialogUtils.SingleWheelListener() {
                    @Override
                    public void callBack(String s, int num) {
                        // The counter rises only when the field still shows the placeholder, so
                        // picking a height a second time does not count twice.
                        if(highTv.getText().toString().equals("请选择")){
                            normalNum++;
                            normalTv.setText("基本资料（"+normalNum+"/7)");
                        }
                        highTv.setText(s+"cm");
                        highTv.setTextColor(Color.parseColor("#333333"));
                    }
                }).show();
                break;
            case R.id.income_tv:
            case R.id.income_iv:
                List<String> incomeList = new ArrayList<>();
                incomeList.add("10W以下");
                incomeList.add("10W~20W");
                incomeList.add("20W~30W");
                incomeList.add("30W~50W");
                incomeList.add("50W~100W");
                incomeList.add("100W以上");
                DialogUtils.getInstance().singleWheel(this, incomeList, "年收入", new DialogUtils.SingleWheelListener() {
                    @Override
                    public void callBack(String s, int num) {
                        // Same first-selection rule as height: only the change away from "请选择"
                        // adds to normalNum.
                        if(incomeTv.getText().toString().equals("请选择")){
                            normalNum++;
                            normalTv.setText("基本资料（"+normalNum+"/7)");
                        }
                        incomeTv.setText(s);
                        incomeTv.setTextColor(Color.parseColor("#333333"));
                    }
                }).show();
                break;
            case R.id.city_iv:
                DialogUtils.getInstance().slcAddress(this, new DialogUtils.SlcAddressLinstener() {
                    @Override
                    public void callBack(String province, String city, String area) {
                        // An empty city shows the province alone, otherwise "province-city"; the
                        // area value is not used.
                        if(city.equals("")){
                            cityTv.setText(province);
                        }else {
                            cityTv.setText(province+"-"+city);
                        }
                    }
                }).show();
                break;
            case R.id.status_tv:
            case R.id.status_iv:
                List<String> singlList = new ArrayList<>();
                singlList.add("保密");
                singlList.add("从未结婚");
                singlList.add("离异");
                singlList.add("丧偶");

                DialogUtils.getInstance().singleWheel(this, singlList, "情感状态", new DialogUtils.SingleWheelListener() {
                    @Override
                    public void callBack(String name, int num) {
                        // The label takes the picked text and status takes its row index, so "离异"
                        // (third row) stores 2.
                        statusTv.setText(name);
                        status = num;
                    }
                }).show();
                break;
            case R.id.marry_time_tv:
            case R.id.marry_time_iv:
                List<String> exptList = new ArrayList<>();
                exptList.add("不限");
                exptList.add("半年内");
                exptList.add("一年内");
                exptList.add("两年内");

                DialogUtils.getInstance().singleWheel(this, exptList, "期望结婚时间", new DialogUtils.SingleWheelListener() {
                    @Override
                    public void callBack(String name, int num) {
                        // Both the detailNum increase and the switch to dark text happen only on
                        // the first choice away from the placeholder.
                        if(marryTimeTv.getText().toString().equals("请选择")){
                            detailNum++;
                            detailTv.setText("详细资料（"+detailNum+"/5)");
                            marryTimeTv.setTextColor(Color.parseColor("#333333"));
                        }
                        marryTimeTv.setText(name);
                    }
                }).show();
                break;
            case R.id.drink_tv:
            case R.id.drink_iv:
                List<String> drinkList = new ArrayList<>();
                drinkList.add("从不");
                drinkList.add("偶尔");
                drinkList.add("经常");
                drinkList.add("看应酬情况");

                DialogUtils.getInstance().singleWheel(this, drinkList, "是否喝酒", new DialogUtils.SingleWheelListener() {
                    @Override
                    public void callBack(String s, int i) {
                        drinkTv.setText(s);
                        // The row index is kept as a string so it can be compared with
                        // UserConfig.getSpDrink() by equals; smoke is handled the same way below.
                        drink = String.valueOf(i);
                    }
                }).show();
                break;
            case R.id.smoke_tv:
            case R.id.smoke_iv:
                List<String> smoketList = new ArrayList<>();
                smoketList.add("从不");
                smoketList.add("偶尔");
                smoketList.add("经常");
                smoketList.add("看应酬情况");

                DialogUtils.getInstance().singleWheel(this, smoketList, "是否吸烟", new DialogUtils.SingleWheelListener() {
                    @Override
                    public void callBack(String s, int i) {
                        smokeTv.setText(s);
                        smoke = String.valueOf(i);
                    }
                }).show();
                break;
        }
    }

    @Override
    public void update() {
        ToastUtil.getInstance().showShortToast("保存成功");
        // Records the "add_info" analytics event before closing.
        MobclickAgent.onEvent(getApplicationContext(), "add_info");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Repeats the back icon's comparison. super.onBackPressed() is not called, so the screen
        // closes only through finish(), either directly or from the confirm dialog.
        Boolean isSave;
        if(!nameEt.getText().toString().equals(UserConfig.getSpName())){
            isSave = false;
        }else if(!highTv.getText().toString().equals("请选择")&&
                !highTv.getText().toString().replace("cm","").equals(UserConfig.getSpHeight())){
            isSave = false;
        }else if(!incomeTv.getText().toString().equals("请选择")&&
                !incomeTv.getText().toString().equals(UserConfig.getSpIncome())){
            isSave = false;
        }else if(!cityTv.getText().toString().equals(UserConfig.getSpCity())) {
            isSave = false;
        }else if(status!=UserConfig.getSpStatus()) {
            isSave = false;
        }else if(!marryTimeTv.getText().toString().equals("请选择") &&
                !marryTimeTv.getText().toString().equals(UserConfig.getSpExcept())){
            isSave = false;
        }else if(!jobEt.getText().toString().equals(UserConfig.getSpJob())){
            isSave = false;
        }else if(!smoke.equals(UserConfig.getSpSmoke())){
            isSave = false;
        }else if(!drink.equals(UserConfig.getSpDrink())){
            isSave = false;
        }else {
            isSave = true;
        }
        if(isSave){
            finish();
        }else {
            DialogUtils.getInstance().getTitleTwoDialog(this, "温馨提示", "您确定要放弃保存资料吗？", new DialogUtils.CallBack() {
                @Override
                public void onCallBack() {
                    finish();
                }
            }).show();
        }
    }

    /**
     * Opens the gallery for exactly one image with compression on and cropping off, so a result
     * usually carries a compressed path. The result comes back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    public void choosePhoto() {
        //相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 每次选择的最大数量
                .minSelectNum(1)// 每次选择的最小数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .previewImage(false)// 点击预览
                .previewVideo(false)// 点击预览
                .enablePreviewAudio(false) // 点击预览
                .isCamera(true)// 显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 （单选）
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(50)// 小于50k的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }
}
