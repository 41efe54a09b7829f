/*
 * Helpers that add text to a LinearLayout as styled justified text views, one view per part.
 * showText may first replace one substring with another, then splits the content on a divider if
 * it finds one. addTextToLayout builds each view with createTextView and appends it. dpToPx
 * converts dp to rounded pixels.
 */
package app.ui.autosize;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevex.JustifiedTextView;

import app.common.text.codec.decoder.StringDecoder;
import app.common.text.codec.decoder.StringDecoder2;
import app.device.Logger2;

public class TextViewHelper {
    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel; for example, 5dp
     * at density 1.5 gives (int) 8.0 = 8.
     */
    public static int dpToPx(Context context, float dp) {
        // 将dp转换为px
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static JustifiedTextView createTextView(Context context) {
        JustifiedTextView tv = new JustifiedTextView(context);
        // 设置行间距为10dp
        tv.setLineSpacing(dpToPx(context, 10), 1.0f);

        // 设置文字颜色为黑色
        tv.setTextColor(Color.BLACK);

        // 设置文字大小为16sp
        tv.setTextSize(16);

        // 设置布局参数，宽度为match_parent，高度为wrap_content，上方留出4px的外边距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Unlike the line spacing, this 4 is not passed through dpToPx, so it stays the same on
        // every density.
        params.setMargins(0, 4, 0, 0);
        tv.setLayoutParams(params);

        return tv;
    }
	public static void showText(String content,View resultView){
		
		// A null view or null content makes the call do nothing.
		if(resultView==null||content==null){
			return;
		}
		if(!TextUtils.isEmpty(content))
			if(content.contains(StringDecoder.decode(new byte[]{},126)))
				content=content.replace(StringDecoder.decode(new byte[]{},1),StringDecoder.decode(new byte[]{},216));
		String textDivider=StringDecoder.decode(new byte[]{}, 105);
		String[] parts;
		// The divider searched for and the one passed to split are decoded separately, and split
		// treats its argument as a regular expression.
		if(!content.contains(textDivider))
			Logger2.logWarning(StringDecoder.decode(new byte[]{}, 36),StringDecoder.decode(new byte[]{}, 153));
		else{
			textDivider=StringDecoder2.decode(new byte[]{(byte)-61},201);
			parts=content.split(textDivider);
			// Each part becomes its own view and the method returns, so the whole content is not
			// added a second time.
			if(parts!=null&&parts.length>0){
				for(int i=0;i<parts.length;i++)
					addTextToLayout(parts[i],resultView);
				return;
			}

			else
				Logger2.logWarning(StringDecoder.decode(new byte[]{}, 39),StringDecoder2.decode(new byte[]{},242));
		}
		// Reached when no divider is found or the split yields no parts, so the unsplit content
		// becomes a single view.
		addTextToLayout(content,resultView);
	}
    /**
     * Views that are not a LinearLayout are ignored, so no text is shown for them.
     */
    public static void addTextToLayout(String text,View resultView){
        if (resultView instanceof LinearLayout) {
            // 创建一个TextView并添加到resultView中
            LinearLayout linearLayout = (LinearLayout) resultView;
            Context context=linearLayout.getContext();
            TextView textView = TextViewHelper.createTextView(context);
            textView.setText(text);
            linearLayout.addView(textView);
        }
    }
}
