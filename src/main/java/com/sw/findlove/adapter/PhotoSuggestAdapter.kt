/*
 * Works like the album photo adapter, but each item is a plain image string passed straight to
 * GlideUtil.
 */
package com.sw.findlove.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sw.findlove.R
import com.sw.findlove.utils.GlideUtil

class PhotoSuggestAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo_suggest, data) {

    override fun convert(helper: BaseViewHolder?, item: String) {
        helper?.addOnClickListener(R.id.delete_iv)
        // Position 0 shows the add-photo icon whatever its string holds. Every other position
        // shows its image and a visible delete icon, whose clicks are routed through
        // addOnClickListener.
        if (helper?.adapterPosition == 0) {
            helper.setImageResource(R.id.photo_iv, R.mipmap.icon_add_photo)
            helper.setGone(R.id.delete_iv, false)
        } else {
            GlideUtil.showImage(mContext, item, helper?.getView<ImageView>(R.id.photo_iv))
            helper?.setGone(R.id.delete_iv, true)
        }
    }

}
