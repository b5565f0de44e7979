/*
 * Binds VIP plan rows. The highlight follows each item's isSelect flag, while the badge icon is
 * tied to adapter position 1. To move the selection, the caller must change isSelect on the items
 * and refresh the adapter, because nothing here toggles it.
 */
package com.sw.findlove.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sw.findlove.R
import com.sw.findlove.model.VipBean

class VipAdapter(data: List<VipBean.VipListBean>) : BaseQuickAdapter<VipBean.VipListBean, BaseViewHolder>(R.layout.item_vip, data) {
    override fun convert(helper: BaseViewHolder?, item: VipBean.VipListBean) {
        // The badge depends only on position. If the list has three plans, only the second shows
        // vip_iv, whichever one is selected.
        if (helper?.adapterPosition == 1) {
            helper.setGone(R.id.vip_iv, true)
        } else {
            helper?.setGone(R.id.vip_iv, false)
        }
        // Only the value 1 counts as selected. Both branches set the background and all three text
        // colours, because a recycled holder would otherwise keep the colours of a row it showed
        // before.
        if (item.isSelect == 1) {  //是否选中状态
            helper?.setBackgroundRes(R.id.vip_cl, R.drawable.bg_round_line_gray_6)
            helper?.setTextColor(R.id.vip_time_tv, Color.parseColor("#ffff354d"))
            helper?.setTextColor(R.id.single_price_tv, Color.parseColor("#ffff354d"))
            helper?.setTextColor(R.id.price_tv, Color.parseColor("#ffff354d"))
        } else {
            helper?.setBackgroundRes(R.id.vip_cl, R.drawable.bg_round_gray_6)
            helper?.setTextColor(R.id.vip_time_tv, Color.parseColor("#333333"))
            helper?.setTextColor(R.id.single_price_tv, Color.parseColor("#333333"))
            helper?.setTextColor(R.id.price_tv, Color.parseColor("#333333"))
        }
        helper?.setText(R.id.vip_time_tv, item.title)
        helper?.setText(R.id.single_price_tv, item.tag)
        // The price is concatenated after the yuan sign, so a price of 30 shows as "¥30".
        helper?.setText(R.id.price_tv, "¥" + item.price)

    }
}
