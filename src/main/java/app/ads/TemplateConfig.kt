/*
 * Supplies fixed resource ids for a template message view, plus integer positions 0 through 7,
 * each used once, which line up with the eight-entry array from getAttrIds.
 */
package app.ads

import com.fy.fgpk.mi.R

object TemplateConfig {

    fun getAttrIds(): IntArray {
        // Order matters: position 4, for example, lines up with R.attr.h6b, so reordering entries
        // would shift what every index getter refers to.
        return intArrayOf(
            R.attr.dpa,
            R.attr.t_1,
            R.attr.oxg,
            R.attr.a5f,
            R.attr.h6b,
            R.attr.unt,
            R.attr.q1f,
            R.attr.ta8
        )
    }

    fun getChangeTxtColorIndex(): Int {
        // Position 1 lines up with R.attr.t_1.
        return 1
    }

    fun getDefaultBgDrawableIndex(): Int {
        return 4
    }

    fun getTemplateLayoutId(): Int {
        return R.layout.mi_template_msg
    }

    fun getProgressBarDrawableIndex(): Int {
        return 6
    }

    fun getCloseSizeIndex(): Int {
        return 3
    }

    fun getTemplateContainerId(): Int {
        return R.id.template_container
    }

    fun getTxtColorIndex(): Int {
        return 7
    }

    fun getAdLogoDrawableId(): Int {
        return R.drawable.mi_adlogo
    }

    fun getCloseDrawableIndex(): Int {
        return 2
    }

    fun getChangeProgressIndex(): Int {
        return 0
    }

    fun getDownloadTxtColorIndex(): Int {
        // Position 5 lines up with R.attr.unt.
        return 5
    }
}
