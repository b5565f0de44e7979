/*
 * Shows each album entry as one page image loaded by Glide into photo_iv of item_photo_page. The
 * binding is the same as the profile grid; only the row layout differs.
 */
package com.sw.findlove.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sw.findlove.R
import com.sw.findlove.model.UserBean
import com.sw.findlove.utils.GlideUtil

class PagePhotoAdapter(data: List<UserBean.AlbumsBean>) : BaseQuickAdapter<UserBean.AlbumsBean, BaseViewHolder>(R.layout.item_photo_page, data){


    override fun convert(helper: BaseViewHolder?, item: UserBean.AlbumsBean) {
        GlideUtil.showImage(mContext, item?.img_url, helper?.getView(R.id.photo_iv))
    }
}
