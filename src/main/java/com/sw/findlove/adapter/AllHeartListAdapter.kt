/*
 * Binds each heart-list entry to a row with a delete button and a clickable container. Each row
 * shows nickname, avatar, a formatted time and a one-line summary of age, income, height and city.
 * The summary depends on birthday starting with a four-digit year and create_time being numeric,
 * or binding throws.
 */
package com.sw.findlove.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sw.findlove.R
import com.sw.findlove.model.BlackListBean
import com.sw.findlove.utils.DateUtil
import com.sw.findlove.utils.GlideUtil

class AllHeartListAdapter(data: List<BlackListBean.DataBean>) : BaseQuickAdapter<BlackListBean.DataBean, BaseViewHolder>(R.layout.item_all_heart_list, data){
    override fun convert(helper: BaseViewHolder?, item: BlackListBean.DataBean) {
        // BaseQuickAdapter routes these clicks to its item-child click listener, where the owner
        // tells delete from row taps by view id.
        helper?.addOnClickListener(R.id.detele_tv)
        helper?.addOnClickListener(R.id.cl)
        helper?.setText(R.id.name_tv,item?.nickname)
        GlideUtil.showImage(mContext,item?.header_url,helper?.getView(R.id.photo_iv))
        helper?.setText(R.id.time_tv,DateUtil.getInstance().autoFormat(item!!.create_time.toLong()))
        val year = Integer.valueOf(DateUtil.getInstance().getYear(System.currentTimeMillis()))
        // Age is the calendar-year difference, so someone born late last year already counts as 1.
        var year1:Int = Integer.valueOf(item!!.birthday.substring(0, 4))
        var Info=(year-year1).toString()+"岁/"
        // An empty income is skipped, and a height of "0" or "" is skipped. With age 30, empty
        // income, height "170" and city X the text is "30岁/170cm·X".
        if (item!!.annual_income!=""){
            Info+=item!!.annual_income+"/"
        }
        if (item!!.height!="0"&&item!!.height!=""){
            Info+=item!!.height+"cm"
        }
        Info+="·"+item!!.city
        helper?.setText(R.id.info_tv,Info)
    }

}
