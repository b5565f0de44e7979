/*
 * Binds VIP plan rows for the find screen with a fixed highlight. There is no selection state: the
 * outlined background and badge always sit on position 1.
 */
package com.sw.findlove.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sw.findlove.R
import com.sw.findlove.model.VipBean

class VipFindAdapter(data: List<VipBean.VipListBean>) : BaseQuickAdapter<VipBean.VipListBean, BaseViewHolder>(R.layout.item_vip_find, data) {
    override fun convert(helper: BaseViewHolder?, item: VipBean.VipListBean) {
        // For a three-plan list, the second row gets the outlined background and badge, and rows 0
        // and 2 get the plain background with the badge hidden.
        if (helper?.adapterPosition == 1) {
            helper.setBackgroundRes(R.id.vip_cl, R.drawable.bg_round_line_gray_6)
            helper.setGone(R.id.vip_iv, true)
        } else {
            helper?.setBackgroundRes(R.id.vip_cl, R.drawable.bg_round_gray_6)
            helper?.setGone(R.id.vip_iv, false)
        }
        helper?.setText(R.id.vip_time_tv, item.title)
        helper?.setText(R.id.single_price_tv, item.tag)
        helper?.setText(R.id.price_tv, "¥" + item.price)
    }
}
