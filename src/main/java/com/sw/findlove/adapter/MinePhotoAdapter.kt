/*
 * Shows each album entry of the user's own profile as a single image loaded by Glide into photo_iv
 * of item_mine_photo, with no click handling.
 */
package com.sw.findlove.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sw.findlove.R
import com.sw.findlove.model.UserBean
import com.sw.findlove.utils.GlideUtil

class MinePhotoAdapter(data: List<UserBean.AlbumsBean>) : BaseQuickAdapter<UserBean.AlbumsBean, BaseViewHolder>(R.layout.item_mine_photo, data){


    override fun convert(helper: BaseViewHolder?, item: UserBean.AlbumsBean) {
        GlideUtil.showImage(mContext, item?.img_url, helper?.getView(R.id.photo_iv))
    }
}
