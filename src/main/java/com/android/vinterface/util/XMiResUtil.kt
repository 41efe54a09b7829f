/*
 * Exposes ad template resource values from TemplateConfig as static getters. No value is cached,
 * so every call reads TemplateConfig again.
 */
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

    /**
     * Returns the attribute id array exactly as TemplateConfig supplies it. The
     * getDownloadBtnView_ getters below each return a single int from TemplateConfig's matching
     * index getter.
     */
    @JvmStatic
    fun getDownloadBtnView(): IntArray = TemplateConfig.getAttrIds()

    @JvmStatic
    fun getDownloadBtnView_defaultBgDrawable(): Int = TemplateConfig.getDefaultBgDrawableIndex()

    @JvmStatic
    fun getDownloadBtnView_progressBarDrawable(): Int = TemplateConfig.getProgressBarDrawableIndex()

    @JvmStatic
    fun getDownloadBtnView_txtColor(): Int = TemplateConfig.getTxtColorIndex()

    @JvmStatic
    fun getDownloadBtnView_changeProgress(): Int = TemplateConfig.getChangeProgressIndex()

    @JvmStatic
    fun getDownloadBtnView_changeTxtColor(): Int = TemplateConfig.getChangeTxtColorIndex()

    @JvmStatic
    fun getDownloadBtnView_downloadTxtColor(): Int = TemplateConfig.getDownloadTxtColorIndex()

    @JvmStatic
    fun getDownloadBtnView_closeDrawable(): Int = TemplateConfig.getCloseDrawableIndex()

    @JvmStatic
    fun getDownloadBtnView_closeSize(): Int = TemplateConfig.getCloseSizeIndex()

    /**
     * Despite the differing name, this returns TemplateConfig's ad logo drawable id unchanged.
     */
    @JvmStatic
    fun getMiAdLog(): Int {
        return TemplateConfig.getAdLogoDrawableId()
    }
}
