package com.android.vinterface.util

import app.ads.TemplateConfig

/*
* 小米ad模板相关资源
* */
object XMiResUtil {
    @JvmStatic
    fun getTemplateContainer(): Int {
        return TemplateConfig.getTemplateContainerId()
    }

    @JvmStatic
    fun getMiTemplateMsg(): Int {
        return TemplateConfig.getTemplateLayoutId()
    }

    @JvmStatic
    fun getDownloadBtnView(): IntArray = TemplateConfig.getAttrIds()

    @JvmStatic
    fun getDownloadBtnView_defaultBgDrawable(): Int = TemplateConfig.getGroupImageType()

    @JvmStatic
    fun getDownloadBtnView_progressBarDrawable(): Int = TemplateConfig.getVideoImageType()

    @JvmStatic
    fun getDownloadBtnView_txtColor(): Int = TemplateConfig.getIndexSeven()

    @JvmStatic
    fun getDownloadBtnView_changeProgress(): Int = TemplateConfig.getIndexZero()

    @JvmStatic
    fun getDownloadBtnView_changeTxtColor(): Int = TemplateConfig.getSingleImageType()

    @JvmStatic
    fun getDownloadBtnView_downloadTxtColor(): Int = TemplateConfig.getIndexFive()

    @JvmStatic
    fun getDownloadBtnView_closeDrawable(): Int = TemplateConfig.getIndexTwo()

    @JvmStatic
    fun getDownloadBtnView_closeSize(): Int = TemplateConfig.getNativeImageType()

    @JvmStatic
    fun getMiAdLog(): Int {
        return TemplateConfig.getAdLogoDrawableId()
    }
}
