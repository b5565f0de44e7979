/*
 * Builds the app's dialogs from one shared instance. Each method inflates a layout into a new
 * Dialog, wires its controls to a listener supplied by the caller, and returns the dialog unshown,
 * so the caller decides when to call show(). Confirm-style controls usually run the listener and
 * then dismiss, while cancel or close controls only dismiss. Bottom-sheet dialogs pass their
 * window through setBottomLayout, which stretches the window and anchors it to the bottom edge.
 * Two fields hold state on the singleton: vipId for the plan picker and hasCityData for the
 * address picker. Each is reset when its dialog is built and is read later by that dialog's
 * listeners.
 */
package com.sw.findlove.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.activity.WebActivity;
import com.sw.findlove.adapter.VipAdapter;
import com.sw.findlove.base.BaseBean;
import com.sw.findlove.http.DataCallback;
import com.sw.findlove.http.RetrofitHelper;
import com.sw.findlove.model.AddressBean;
import com.sw.findlove.model.VipBean;
import com.sw.findlove.weight.CarouselHeaderView1;
import com.sw.findlove.weight.WheelRecyclerView;
import com.sw.findlove.weight.loading.AVLoadingIndicatorView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {

    /**
     * Holds the id of the plan chosen in buyVipDialog. It is cleared each time that dialog is
     * built, defaults to the second plan's id, and is replaced on each item tap. It is passed
     * unchanged to the purchase callback, so it can be empty.
     */
    private String vipId = "";
    /**
     * True when the province now on the address wheel has at least one city. It decides whether
     * the address confirm sends a city name or an empty string.
     */
    boolean hasCityData = false;
    /**
     * Set on the first getInstance call and then returned by every later call.
     */
    private static DialogUtils instance = null;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private DialogUtils() {
    }

    //获取单例
    public static DialogUtils getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops a thread that waited on the lock from creating another instance.
        if (instance == null) {
            synchronized (DialogUtils.class) {
                if (instance == null) {
                    instance = new DialogUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 上传
     */
    public Dialog uploadDialog(Context context) {
        // Not cancelable, so Back leaves it up. The caller must dismiss it when the work ends.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_uploading);
        final AVLoadingIndicatorView av_loading = dialog.findViewById(R.id.av_loading);
        // The indicator follows the dialog's visibility: it animates in on show and out on
        // dismiss, so callers never start or stop it directly.
        dialog.setOnShowListener(dialog1 -> av_loading.smoothToShow());
        dialog.setOnDismissListener(dialog1 -> av_loading.smoothToHide());
        return dialog;
    }

    /**
     * 加载
     */
    public Dialog loadingDialog(Context context) {
        // Unlike uploadDialog, this keeps Dialog's default cancelable state and uses another
        // style, so Back can close it.
        Dialog dialog = new Dialog(context, R.style.CustomDialog2);
        dialog.setContentView(R.layout.dialog_loading);
        final AVLoadingIndicatorView av_loading = dialog.findViewById(R.id.av_loading);
        dialog.setOnShowListener(dialog1 -> av_loading.smoothToShow());
        dialog.setOnDismissListener(dialog1 -> av_loading.smoothToHide());
        return dialog;
    }

    /**
     * 点击回调
     */
    public interface CallBack {
        void onCallBack();
    }

    /**
     * 点击回调
     */
    public Dialog getConfirmDialog(Context context, String title, CallBack callBack) {
        // Back and the cancel text close the dialog without calling callBack; only the confirm
        // text runs it.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_confirm);
        // 设置弹框参数
        TextView title_tv = dialog.findViewById(R.id.tv_title);
        title_tv.setText(title);
        TextView confirm_tv = dialog.findViewById(R.id.confirm_tv);
        TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(v -> dialog.dismiss());
        confirm_tv.setOnClickListener(v -> {
            // The callback runs before dismiss. A null callBack makes this tap throw rather than
            // fail at build time.
            callBack.onCallBack();
            dialog.dismiss();
        });
        return dialog;
    }


    /**
     * 点击回调
     */
    public Dialog getTitleTwoDialog(Context context, String title, String content, CallBack callBack) {
        // Same confirm and cancel wiring as getConfirmDialog, plus a body line; its layout uses
        // the ids title_tv and ok_tv instead.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_title_two);
        // 设置弹框参数
        TextView title_tv = dialog.findViewById(R.id.title_tv);
        title_tv.setText(title);
        TextView content_tv = dialog.findViewById(R.id.content_tv);
        content_tv.setText(content);
        TextView ok_tv = dialog.findViewById(R.id.ok_tv);
        TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(v -> dialog.dismiss());
        ok_tv.setOnClickListener(v -> {
            callBack.onCallBack();
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 点击回调
     */
    public Dialog getTitleDialog(Context context, String title, CallBack callBack) {
        // Title-only version of getTitleTwoDialog; Back and cancel skip the callback.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_title_one);
        // 设置弹框参数
        TextView title_tv = dialog.findViewById(R.id.title_tv);
        title_tv.setText(title);
        TextView ok_tv = dialog.findViewById(R.id.ok_tv);
        TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(v -> dialog.dismiss());
        ok_tv.setOnClickListener(v -> {
            callBack.onCallBack();
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 积分弹框
     */
    public Dialog pointDialog(Context context, CallBack callBack) {
        // Has one button. Although it is named cancel, it runs callBack and then dismisses, while
        // closing with Back skips the callback.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_point);
        // 设置弹框参数
        TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(v -> {
            callBack.onCallBack();
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 积分失败弹框
     */
    public Dialog pointFailDialog(Context context, CallBack callBack) {
        // Same single-button wiring as pointDialog, with a different layout.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_point_fail);
        // 设置弹框参数
        TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(v -> {
            callBack.onCallBack();
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 形象照弹框
     */
    public Dialog avatarDialog(Context context, int status, CallBack callBack) {
        // The close icon only dismisses. The ok text logs an event, calls back and dismisses.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_title_avatar);
        // 设置弹框参数
        TextView ok_tv = dialog.findViewById(R.id.ok_tv);
        ImageView close_iv = dialog.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(v -> dialog.dismiss());
        ok_tv.setOnClickListener(v -> {
            // The analytics event is sent before the callback, so it is recorded even if the
            // callback throws.
            MobclickAgent.onEvent(context.getApplicationContext(),"find_avatar_click");
            callBack.onCallBack();
            dialog.dismiss();
        });
        ImageView avatar_iv = dialog.findViewById(R.id.avatar_iv);
        TextView title_tv = dialog.findViewById(R.id.title_tv);
        TextView content_tv = dialog.findViewById(R.id.content_tv);
        // Only 0 gets the "please upload" image and wording. Every other value, for example 1 or
        // 2, gets the "photo not approved" image and wording.
        if (status==0) {
            avatar_iv.setImageResource(R.mipmap.icon_no_avatar);
            title_tv.setText("请上传形象照");
            content_tv.setText("您还未上传形象照，无法推荐在首页展示，请立即上传");
        }else{
            avatar_iv.setImageResource(R.mipmap.icon_not_avatar);
            title_tv.setText("形象照未通过审核");
            content_tv.setText("您的形象照未通过审核，无法推荐在首页展示，请重新上传");
        }

        return dialog;
    }

    /**
     * 字符串回调
     */
    public interface CallBackStr {
        void onCallBack(String str);
    }
    /**
     * 第三方分享
     */
    public interface ShareCallBack {
        void onWechat();

        void onFriends();
    }

    /**
     * 用户协议弹框
     */
    public Dialog getAgreementDialog(Context context, CallBackStr callBackStr) {
        // Two panels, cl1 and cl2, share this dialog and swap visibility instead of opening a
        // second dialog. ok_tv shows cl1 and cancel_tv1 goes back to cl2. ok_tv1 reports agreement
        // and cancel_tv reports exit; both dismiss.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_title_agreement);
        // 设置弹框参数
        final ConstraintLayout cl1=dialog.findViewById(R.id.cl1);
        final ConstraintLayout cl2=dialog.findViewById(R.id.cl2);
        TextView ok_tv = dialog.findViewById(R.id.ok_tv);
        TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);
        TextView content_tv = dialog.findViewById(R.id.content_tv1);
        //协议
        SpannableString spanStr = new SpannableString("欢迎加入追我\n\n" +
                "      我们依据最新法律法规、监管政策要求及业务实际情况，更新了《追我用户协议》及《追我隐私政策》，特向您提示：\n\n" +
                "      请您务必仔细阅读并理解相关条款内容，在确认充分理解并同意后，使用追我相关产品及服务。" +
                "点击同意即代表您已阅读并同意《追我用户协议》及《追我隐私政策》，如果您不同意，将无法使用产品及服务。\n\n\n" +
                "        我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。" +
                "追我将严格按照《追我用户协议》及《追我隐私政策》向您提供服务。\n\n" +
                "        如果您不同意本次更新，您可以点击“不同意”后退出应用");

        //协议被点击的文字部分事件
        spanStr.setSpan(new ClickableSpan() {
            // The span range 42 to 50 (end exclusive) is a set of UTF-16 character indexes into
            // the literal above, not a search for the linked title. Any edit to the text before or
            // inside the title shifts the tappable area, so the indexes must be recounted.
            @Override
            public void onClick(@NonNull View widget) {
                // Opens WebActivity with the page address in the "url" extra; the privacy span
                // below does the same with a second address.
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url", "https://api.app.example/v1/agreement"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Skipping super removes the default underline and link color, so the blue comes
                // only from the ForegroundColorSpan set further down.
                ds.setUnderlineText(false);
            }
        }, 42, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same rule as the span above. 51 to 59 are fixed character indexes into the literal and
        // must be recounted whenever the text changes.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url", "https://api.app.example/v1/privacy_agreement"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 51, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Color spans reuse the fixed link ranges: 42–50 and 51–59 are blue and everything else is
        // dark grey, including the one-character gap 50–51. Moving a link means updating both its
        // ClickableSpan and its color spans, or the color and the tap area drift apart.
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#2772ff")), 42, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 50, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#2772ff")), 51, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 59, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content_tv.setText(spanStr);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // draw but do nothing.
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored box the TextView would draw behind a pressed
        // link.
        content_tv.setHighlightColor(Color.TRANSPARENT);

        TextView cancel_tv1 = dialog.findViewById(R.id.cancel_tv1);
        TextView ok_tv1 = dialog.findViewById(R.id.ok_tv1);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog sends only the strings "退出" and "同意", so these exact strings act as
                // its result codes.
                callBackStr.onCallBack("退出");
                dialog.dismiss();
            }
        });
        ok_tv.setOnClickListener(v -> {
            cl1.setVisibility(View.VISIBLE);
            cl2.setVisibility(View.GONE);
        });
        cancel_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cl1.setVisibility(View.GONE);
                cl2.setVisibility(View.VISIBLE);
            }
        });

        ok_tv1.setOnClickListener(v -> {
            callBackStr.onCallBack("同意");
            dialog.dismiss();
        });

        return dialog;
    }

    //更多
    public interface MoreLinstener {
        void callBack(int type);
    }

    /**
     * type becomes the label of the second action. Report sends 0 and that action sends 1 to the
     * listener, and both then dismiss; cancel only dismisses.
     */
    public Dialog moreDialog(Context context, String type, MoreLinstener linstener) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setContentView(R.layout.dialog_more);
        setBottomLayout(dialog.getWindow());
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.report).setOnClickListener(v -> {
            linstener.callBack(0);
            dialog.dismiss();
        });
        ((TextView) dialog.findViewById(R.id.black)).setText(type);
        dialog.findViewById(R.id.black).setOnClickListener(v -> {
            linstener.callBack(1);
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Both head images load through GlideUtil. The vip text calls back and dismisses, and cancel
     * only dismisses.
     */
    public Dialog pageVipDialog(Context context, String imgMine, String imgPerson, CallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setContentView(R.layout.dialog_vip_page);
        setBottomLayout(dialog.getWindow());
        ImageView mine_iv = dialog.findViewById(R.id.mine_iv);
        ImageView person_iv = dialog.findViewById(R.id.person_iv);
        //图片
        GlideUtil.showHeadImage(context, imgMine, mine_iv);
        GlideUtil.showHeadImage(context, imgPerson, person_iv);
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.vip_tv).setOnClickListener(v -> {
            callBack.onCallBack();
            dialog.dismiss();
        });
        return dialog;
    }


    public Dialog buyVipDialog(Context context, List<View> lunboList, List<VipBean.VipListBean> mDatas, CallBackStr callBackStr) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setContentView(R.layout.dialog_vip_buy);
        setBottomLayout(dialog.getWindow());
        // Cleared first because the field lives on the singleton. Without this, an id from an
        // earlier dialog could reach this dialog's callback.
        vipId = "";
        RecyclerView vip_rv = dialog.findViewById(R.id.vip_rv);
        CarouselHeaderView1 banner = dialog.findViewById(R.id.banner);
        banner.setImgUrlData(lunboList);
        //选中
        if (mDatas.size()>1){
            // The second plan's id is the default choice. With zero or one plan, vipId stays empty
            // until the user taps a plan. Whether a row looks selected depends only on the
            // isSelect values already in mDatas.
            vipId = mDatas.get(1).getId();
        }
        //列表
        VipAdapter vipAdapter = new VipAdapter(mDatas);
        // Three columns with vertical scrolling turned off, so the grid does not scroll inside the
        // sheet. For example, 4 plans take a row of 3 and a row of 1.
        GridLayoutManager gridSetLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sets isSelect to 1 on the tapped bean and to 0 on every other bean in mDatas,
                // then redraws all rows so one highlight shows.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position) {
                        mDatas.get(i).setIsSelect(1);
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
                vipId = mDatas.get(position).getId();
                adapter.notifyDataSetChanged();
            }
        });
        vip_rv.setLayoutManager(gridSetLayoutManager);
        vip_rv.setAdapter(vipAdapter);
        //关闭
        dialog.findViewById(R.id.close_vip_iv).setOnClickListener(v -> dialog.dismiss());
        //开通
        dialog.findViewById(R.id.make_vip_tv).setOnClickListener(v -> {
            // Unlike most dialogs here, this button does not dismiss. The caller gets vipId, which
            // can be empty, and must close the dialog itself.
            callBackStr.onCallBack(vipId);
        });
        return dialog;
    }

    /*地址选择*/
    public interface SlcAddressLinstener {
        void callBack(String sheng, String city, String quyu);
    }
    /**
     * Returns before any data arrives. The wheels are filled, and cancel and yes get listeners,
     * only inside the success callback of the province request. Until then, this method has set no
     * listeners on those buttons.
     */
    public Dialog slcAddress(final Context context, SlcAddressLinstener linstener) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setContentView(R.layout.dialog_address);
        setBottomLayout(dialog.getWindow());

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText("城市筛选");
        final WheelRecyclerView provinceWheel = dialog.findViewById(R.id.p_wv);

        final WheelRecyclerView cityWheel = dialog.findViewById(R.id.c_wv);

        // Reset so a value left by an earlier address dialog does not apply before this request
        // completes.
        hasCityData = false;

        final List<String> province = new ArrayList<>();
        final List<String> city = new ArrayList<>();

        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getProvince(2, 1, "v1_2_gf"), new DataCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean model) {
                // The response data is decrypted with DesUtil and parsed by Gson into AddressBean.
                // Each entry gives a province name through getSheng and its city list through
                // getShi.
                String decrypt = DesUtil.decrypt(model.getData());
                AddressBean bean = new Gson().fromJson(decrypt, AddressBean.class);

                for (int i = 0; i < bean.getCity().size(); i++) {
                    province.add(bean.getCity().get(i).getSheng());
                }

                provinceWheel.clearData();
                provinceWheel.setData(province);

                cityWheel.clearData();
                // Starts with the first province's cities to match provinceWheel.setSelect(0)
                // below.
                cityWheel.setData(bean.getCity().get(0).getShi());//第一个省份的市集合

                provinceWheel.setSelect(0);

                // Becomes true only if the first province has cities; otherwise it keeps the false
                // set before the request.
                if (bean.getCity().get(0).getShi().size() > 0) {
                    cityWheel.setSelect(0);
                    hasCityData = true;
                }

                dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());

                dialog.findViewById(R.id.yes).setOnClickListener(v -> {

                    // Both branches send an empty third value, since this dialog has no district
                    // wheel. Without cities, the city value is empty too.
                    if (hasCityData) {
                        linstener.callBack(provinceWheel.getSelectedStr(), cityWheel.getSelectedStr(), "");
                    } else {
                        linstener.callBack(provinceWheel.getSelectedStr(), "", "");
                    }
                    dialog.dismiss();
                });

                cityWheel.setOnSelectListener((index, data) -> {
                    //选中回调
                });

                // A new province reloads the city wheel from the same parsed bean and recomputes
                // hasCityData. For example, a province with an empty list leaves the wheel empty,
                // and confirm then sends only the province name.
                provinceWheel.setOnSelectListener((index, data) -> {
                    cityWheel.clearData();
                    List<String> shi = bean.getCity().get(index).getShi();
                    city.clear();
                    city.addAll(shi);
                    cityWheel.setData(shi);
                    if (bean.getCity().get(index).getShi().size() > 0) {
                        cityWheel.setSelect(0);
                        hasCityData = true;
                    } else {
                        hasCityData = false;
                    }
                });
            }
        });
        return dialog;
    }

    // 单列选择
    public interface SingleWheelListener {
        void callBack(String str, int select);
    }

    /**
     * Preselects index 0. Confirm returns both the shown text and its index, so callers can map
     * the choice back to their own list.
     */
    public Dialog singleWheel(Context context, List<String> list, String name, SingleWheelListener listener) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_single_wheel);
        setBottomLayout(dialog.getWindow());
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(name);
        final WheelRecyclerView Wheel = dialog.findViewById(R.id.wheel);
        Wheel.setData(list);
        Wheel.setSelect(0); //默认选中第一项

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            listener.callBack(Wheel.getSelectedStr(), Wheel.getSelected());
            dialog.dismiss();
        });

        return dialog;
    }


    /*-------------年龄wheel列表点击选择-------------*/
    public interface AgeSelectListener {
        void ageCallback(String date);
    }

    /**
     * The three wheels feed one date string of the form year-month-day. The day list follows the
     * chosen year and month.
     */
    public Dialog slcAge(Context context, AgeSelectListener listener) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_age_wheel);
        setBottomLayout(dialog.getWindow());
        final WheelRecyclerView year_wheel = dialog.findViewById(R.id.year_wv);
        final WheelRecyclerView month_wheel = dialog.findViewById(R.id.month_wv);
        final WheelRecyclerView day_wheel = dialog.findViewById(R.id.day_wv);

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            String mo = month_wheel.getmDatas().get(month_wheel.getSelected());
            String dd = day_wheel.getmDatas().get(day_wheel.getSelected());

            // Single-digit parts get a leading zero and longer parts do not. Year 1990, month "3"
            // and day "7" give "1990-03-07"; month "12" and day "15" give "1990-12-15".
            String mm = mo.length() == 1 ? "-0" : "-";
            String ddd = dd.length() == 1 ? "-0" : "-";

            listener.ageCallback(
                    year_wheel.getmDatas().get(year_wheel.getSelected()) + mm +
                            month_wheel.getmDatas().get(month_wheel.getSelected()) + ddd +
                            day_wheel.getmDatas().get(day_wheel.getSelected()));

            dialog.dismiss();
        });

        year_wheel.setData(DateSelectUtil.getDateYear()); //年
        // Preselects the seventh entry from the end of the year list; for a 60-entry list that is
        // index 53.
        year_wheel.setSelect(year_wheel.getmDatas().size() - 7); //默认选中倒数第七项
        month_wheel.setData(DateSelectUtil.getDateMonth()); //月
        month_wheel.setSelect(0); //默认选中第一项
        // The first day list is sized from the preselected year and month. It is rebuilt only
        // when the year or month wheel changes.
        day_wheel.setData(DateSelectUtil.getDateDay(Integer.valueOf(year_wheel.getSelectedStr()), Integer.valueOf(month_wheel.getSelectedStr()))); //日
        day_wheel.setSelect(0); //默认选中第一项

        // The day list is replaced only when getDateDay returns a different count than the wheel
        // holds. Going from a 31-day month to a 30-day month replaces it; between two 31-day
        // months the list and selection stay.
        year_wheel.setOnSelectListener((index, data) -> {
            List<String> dateDay = DateSelectUtil.getDateDay(Integer.valueOf(year_wheel.getmDatas().get(year_wheel.getSelected())),
                    Integer.valueOf(month_wheel.getmDatas().get(month_wheel.getSelected())));
            if (day_wheel.getmDatas().size() != dateDay.size()) {
                day_wheel.setData(dateDay);
            }
        });

        month_wheel.setOnSelectListener((index, data) -> {
            List<String> dateDay = DateSelectUtil.getDateDay(Integer.valueOf(year_wheel.getmDatas().get(year_wheel.getSelected())),
                    Integer.valueOf(month_wheel.getmDatas().get(month_wheel.getSelected())));
            if (day_wheel.getmDatas().size() != dateDay.size()) {
                day_wheel.setData(dateDay);
            }
        });
        return dialog;
    }

    /**
     * Passes height 0, which setBottomLayout reads as match-parent, so these sheets fill the
     * window height as well as the width.
     */
    private void setBottomLayout(Window window) {
        setBottomLayout(window, 0);
    }

    private void setBottomLayout(Window window, int height) {
        // A null window is skipped, and the dialog keeps the layout its theme gives it.
        if (window != null) {
            // Zero decor padding removes any inset the dialog theme adds, so a MATCH_PARENT width
            // reaches both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 0 means match parent, so a zero-pixel height cannot be requested; any other value is
            // used as a pixel height.
            if (height == 0) {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = height;
            }
            window.setAttributes(layoutParams);
            // Bottom gravity anchors the window to the bottom edge when it is shorter than the
            // screen.
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
