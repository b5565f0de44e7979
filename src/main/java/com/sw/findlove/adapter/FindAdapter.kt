/*
 * Binds match-candidate cards with left, right and photo click targets, name, expected marriage
 * time, signature and a detail line. The photo's opacity depends on the row's position in the
 * adapter, so only the first three positions show it. Unlike the list adapters, height here is
 * numeric and the fields are joined with "/".
 */
package com.sw.findlove.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sw.findlove.R
import com.sw.findlove.model.FindLoveListBean
import com.sw.findlove.utils.DateUtil
import com.sw.findlove.utils.GlideUtil

class FindAdapter(data: List<FindLoveListBean.UserinfoBean>) : BaseQuickAdapter<FindLoveListBean.UserinfoBean, BaseViewHolder>(R.layout.item_find, data){
    override fun convert(helper: BaseViewHolder?, item: FindLoveListBean.UserinfoBean) {
        // All three ids reach the owner's item-child click listener, which decides what each side
        // and the photo do.
        helper?.addOnClickListener(R.id.left)
        helper?.addOnClickListener(R.id.right)
        helper?.addOnClickListener(R.id.iv)
        helper?.setText(R.id.name_tv,item?.nickname)
        val year = Integer.valueOf(DateUtil.getInstance().getYear(System.currentTimeMillis()))
        var year1:Int = Integer.valueOf(item!!.birthday.substring(0, 4))
        // With height 0 the height part is dropped, so age 28 gives "28/constell/city" rather than
        // "28/0cm/constell/city".
        if (item!!.height==0){
            helper?.setText(R.id.info_tv,(year-year1).toString()+"/"+item?.constell+"/"+item?.city)
        }else{
            helper?.setText(R.id.info_tv,(year-year1).toString()+"/"+item?.height.toString()+"cm/"+item!!.constell+"/"+item?.city)
        }
        helper?.setText(R.id.except_tv,item?.mar_time)
        helper?.setText(R.id.sign_tv,item?.autograph)
        // setGone with true makes the view visible, so the badge shows on every card.
        helper?.setGone(R.id.rezheng_iv,true)
        GlideUtil.showImage(mContext,item?.header_url,helper?.getView(R.id.iv))
        // A null holder falls to else, as does any position from 3 up or NO_POSITION (-1), and
        // there the photo is fully transparent.
        when (helper?.adapterPosition) {
            //设置item的透明度
            0 -> {
                helper?.getView<ImageView>(R.id.iv)!!.alpha = 1f
            }
            1 -> {
                helper?.getView<ImageView>(R.id.iv)!!.alpha = 0.5f
            }
            2 ->{
                helper?.getView<ImageView>(R.id.iv)!!.alpha = 0.8f
            }
            else ->{
                helper?.getView<ImageView>(R.id.iv)!!.alpha = 0f
            }
        }
    }

}
