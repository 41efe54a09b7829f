/*
 * Answers hasNotch by asking the package manager whether the device declares one system feature.
 */
package app.ads.reflect

import android.content.Context
import ResourceStrings.StringDecoder

class FeatureCutoutProvider : CutoutProvider() {

    override fun hasNotch(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(
            StringDecoder.decode(byteArrayOf(), 144)
        )
    }
}
