/*
 * Shows a user's album photos in a list where adapter position 0 is always the add-photo tile and
 * every later position loads its photo with a delete button. Delete-icon clicks are registered on
 * every row, so the host's child-click listener must check the position.
 */
package com.sw.findlove.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sw.findlove.R
import com.sw.findlove.model.UserBean
import com.sw.findlove.utils.GlideUtil

class PhotoAdapter(data: List<UserBean.AlbumsBean>) : BaseQuickAdapter<UserBean.AlbumsBean, BaseViewHolder>(R.layout.item_photo, data) {

    override fun convert(helper: BaseViewHolder?, item: UserBean.AlbumsBean) {
        helper?.addOnClickListener(R.id.delete_iv)
        // At position 0 the item's image is ignored and the delete icon is hidden. With three
        // albums, positions 1 and 2 load images through GlideUtil.
        if (helper?.adapterPosition == 0) {
            helper.setImageResource(R.id.photo_iv, R.mipmap.icon_add_photo)
            helper.setGone(R.id.delete_iv, false)
        } else {
            GlideUtil.showImage(mContext, item.img_url, helper?.getView<ImageView>(R.id.photo_iv))
            helper?.setGone(R.id.delete_iv, true)
        }
    }

}
