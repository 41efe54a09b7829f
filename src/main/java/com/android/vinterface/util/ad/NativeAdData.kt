/*
 * Wraps one NativeAd, built from the ADParam's aDParams, and maps ad-facing getters and setters
 * onto differently named NativeAd fields, such as the icon URL onto body and the description onto
 * price. Registration lambdas are adapted into the NativeAd's ViewRegistrar and AdRegistrar
 * callbacks. Video lifecycle calls go to whatever video listener the NativeAd holds when they run.
 */
package com.android.vinterface.util.ad

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.feed.view.AdViewHolder
import app.ads.feed.view.BaseNativeAd
import app.ads.feed.view.NativeAd
import app.base.common.text.codec.StringDecoder
import app.base.common.text.codec.StringDecoder2

class NativeAdData(val context: Context,private val adParam: ADParam) {
    /**
     * Created once per wrapper; every getter and setter below reads or writes this same instance.
     */
    private val nativeAdData: NativeAd = NativeAd(context,adParam.aDParams)

    /**
     * Returns the same object as getAdParam.
     */
    fun getADParam(): ADParam {
        return adParam
    }

    fun getAdParam(): ADParam {
        return adParam
    }

    fun getNativeADData():NativeAd {
        return nativeAdData
    }

    /**
     * Read from nativeAdData on each access rather than cached, so the onVideo methods pick up a
     * listener attached after construction.
     */
    val mediaListener: BaseNativeAd.VideoAdListener?
        get() = nativeAdData.videoAdListener

    /**
     * Reads the body field, which is the field setIconBitmapUrl writes.
     */
    fun getIconUrl(): String {
        return nativeAdData.body
    }

    /**
     * Reads keywords; setImageList feeds the same field through addKeywords rather than assigning
     * it.
     */
    fun getImageList(): MutableList<String> {
        return nativeAdData.keywords
    }

    /**
     * Reads price, the field setDesc writes.
     */
    fun getDesc(): String {
        return nativeAdData.getPrice()
    }

    fun getBigBitmap(): Bitmap {
        return nativeAdData.image
    }

    fun getMediaView(): View? {
        return nativeAdData.adView
    }

    fun getData(): Any {
        return nativeAdData.extraData
    }

    fun setData(data: Any) {
        nativeAdData.extraData = data
    }


    fun setMediaView(mediaView: View) {
        nativeAdData.adView = mediaView
    }

    fun setDesc(desc: String) {
        return nativeAdData.setPrice(desc)
    }

    fun setImageList(imageList: MutableList<String>) {
        nativeAdData.addKeywords(imageList)
    }

    fun setIconBitmapUrl(bitmap: String) {
        nativeAdData.setBody(bitmap)
    }

    /**
     * Writes the call-to-action field; no getter in this class reads it back.
     */
    fun setTittle(title: String) {
        nativeAdData.setCallToAction(title)
    }

    fun setButtonText( buttonText: String) {
        nativeAdData.setAdvertiser(buttonText)
    }
    /**
     * Each registerAd call on the registrar passes its container, views and layout params to the
     * lambda unchanged.
     */
    fun setRegisterListener(registerListener: (container: ViewGroup, iconView: List<View>, segue: FrameLayout.LayoutParams) -> Unit) {
        nativeAdData.setViewRegistrar(object : BaseNativeAd.ViewRegistrar{
            override fun registerAd(container: ViewGroup,
                                    iconView: List<View>,
                                    segue: FrameLayout.LayoutParams,
            ) {
                registerListener(container,iconView,segue)
            }

        })
    }

    fun setRegisterViewListener(registerViewListener: (mediaView: View,iconView: List<View>, segue: FrameLayout.LayoutParams) -> Unit) {
        nativeAdData.setAdRegistrar(object : BaseNativeAd.AdRegistrar {
            override fun registerAd(
                mediaView: AdViewHolder,
                iconView: List<View>,
                segue: FrameLayout.LayoutParams
            ) {
                // The holder is unwrapped to its view, so the lambda never sees the AdViewHolder
                // itself.
                registerViewListener(mediaView.view,iconView,segue)
            }

        })
    }

    fun setAdLogo(bitmap: Bitmap) {
        nativeAdData.setIcon(bitmap)
    }

    /**
     * The render type is kept in the NativeAd's title field.
     */
    fun setRenderType(type: String) {
        nativeAdData.setTitle(type)
    }

    /**
     * With no listener attached, this and the other onVideo methods do nothing.
     */
    fun onVideoAdStartPlay() {
        mediaListener?.onVideoAdStartPlay()
    }

    fun onVideoAdPaused() {
        mediaListener?.onVideoAdPaused()
    }

    fun onVideoAdContinuePlay() {
        mediaListener?.onVideoAdContinuePlay()
    }

    fun onVideoAdComplete() {
        mediaListener?.onVideoAdComplete()
    }

    fun onVideoLoad() {
        mediaListener?.onVideoLoad()
    }

    fun onVideoError(errorCode: Int, errorMsg: String) {
        mediaListener?.onVideoError(errorCode, errorMsg)
    }

    companion object{

        // render type keys are stored encoded and decoded at class load
        @JvmStatic
        val Ad_Render_Type_Model: String = StringDecoder.decode(byteArrayOf(), 16)

        @JvmStatic
        val Ad_Render_Type_SignleImg: String = StringDecoder2.decode(byteArrayOf(), 115)
    }
}
