/*
 * Draws TextView text itself, character by character, so lines that end by wrapping stretch to the
 * view's measured width. onDraw walks the existing Layout: wrapped lines go through
 * drawJustifiedLine, whose spacing is kept in justifyGap, while lines ending in a newline go
 * through drawSpacedLine, which reuses that spacing. The last two lines are drawn together so a
 * final line under three characters borrows one, and lineY carries the baseline from onDraw into
 * drawSpacedLine.
 */
package com.zendevex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.device.Logger2;
import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

public class JustifiedTextView extends TextView {

    /**
     * Last spacing returned by drawJustifiedLine; onDraw never resets it, so it carries across
     * lines and redraws and may be negative until drawSpacedLine clamps it.
     */
    private float justifyGap = 0;

    private int viewWidth;

    /**
     * Baseline y of the line being drawn; drawSpacedLine reads it directly instead of taking a y
     * argument.
     */
    private int lineY;

    /**
     * 绘制传入的一行文字, 使其两端对齐.
     *
     * @param canvas      画布
     * @param line        待绘制的文字
     * @param lineWidth   文字宽度
     * @param y           文字的y坐标
     * @return            返回字与字之间的间隔大小
     */
    private float drawJustifiedLine(Canvas canvas, String line, float lineWidth, int y) {

        float x = 0;

        if (hasLeadingIndent(line)) {
            // With a two-space indent, a StringDecoder string is drawn at the left edge, x moves
            // by the width of a second one, and the spaces are cut before gaps are counted.
            canvas.drawText(StringDecoder.decode(new byte[]{}, 69), 0, y, getPaint());
            x += StaticLayout.getDesiredWidth(StringDecoder.decode(new byte[]{}, 155), getPaint());
            line = line.substring(2);
        }

        //一行除去结尾, 可以分配间距的数量
        int gapNum = line.length() - 1;

        //如果前两个字符都是全角空格, 则它们不参与间距的分配, 按原宽度直接绘制
        int position = 0;
        // This full-width-space check runs after any ASCII indent was removed; the gap count above
        // still includes these two characters.
        if (line.length() > 2 && line.charAt(0) == 12288 && line.charAt(1) == 12288) {
            String leadingSpaces = line.substring(0, 2);
            float desiredWidth = StaticLayout.getDesiredWidth(leadingSpaces, getPaint());
            canvas.drawText(leadingSpaces, x, y, getPaint());
            x += desiredWidth;
            position = 2;
        }

        //把空白间距均匀的分配给每一个文字
        float gap = (viewWidth - lineWidth) / gapNum;
        int charLength = line.length();
        // Example: viewWidth 1000, lineWidth 940 and 31 characters give gapNum 30 and gap 2.0.
        // Float division means a one-character line gives infinity or NaN rather than an
        // exception, and a line wider than the view gives a negative gap.
        for (int i = position; i < charLength; i++) {
            String character = String.valueOf(line.charAt(i));
            float characterWidth = StaticLayout.getDesiredWidth(character, getPaint());
            canvas.drawText(character, x, y, getPaint());
            x += (characterWidth + gap);
        }

        return gap;
    }

    /**
     * 按上一次两端对齐算出的间距, 把该行的字符逐个绘制出来.
     *
     * @param canvas 画布
     * @param line   待绘制的文字
     */
    private void drawSpacedLine(Canvas canvas, String line) {

        //间距不能为负
        if(justifyGap < 0){
            justifyGap = 0;
        }

        // Starts at x 0 and uses the shared gap, so a paragraph-ending line keeps the letter
        // spacing of the last justified line instead of stretching.
        float x = 0;
        int charNum = line.length();
        for (int i = 0; i < charNum; i++) {
            String character = String.valueOf(line.charAt(i));
            float characterWidth = StaticLayout.getDesiredWidth(character, getPaint());
            canvas.drawText(character, x, lineY, getPaint());
            x += (characterWidth + justifyGap);
        }
    }

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // TextView's own onDraw is never called, so the paint gets the current text color and
        // drawable state here before manual drawing.
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();

        // Logs the text length through Logger2 with a StringDecoder-built tag and prefix.
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 62) + (text != null ? text.length() + "" : StringDecoder2.decode(new byte[]{}, 20)));

        // The first baseline is the text size, not the font ascent; the float is truncated into
        // the int field, so 40.5 gives 40.
        lineY = 0;
        lineY += getTextSize();

        Layout layout = getLayout();

        if (layout == null) {
            return;
        }


        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line step: ascent -38.2 and descent 9.9 give ceil 49; with multiplier 1.2 and add 4 that
        // is 62.8, truncated to 62.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        // 总行数
        int lineCount = layout.getLineCount();

                if(lineCount > 1){

                    for(int i = 0; i < lineCount; i++){
                        // The pair case always returns, so the general path below handles at most
                        // up to index lineCount - 3; with two lines, i 0 goes straight to the pair
                        // case.
                        int nextNum = i+1;

                        // 倒数第二行和最后一行一起处理
                        if(nextNum == lineCount -1){

                            int startOffset = layout.getLineStart(i);
                            int endOffset = layout.getLineEnd(i);
                            int nextStartOffset = layout.getLineStart(nextNum);
                            int nextEndOffset = layout.getLineEnd(nextNum);

                            String startLog = StringDecoder2.decode(new byte[]{}, 75) + startOffset + StringDecoder2.decode(new byte[]{}, 78) + endOffset;
                            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 177), startLog);

                            String nextStartLog =StringDecoder2.decode(new byte[]{}, 129) + nextStartOffset + StringDecoder2.decode(new byte[]{}, 168) + nextEndOffset + StringDecoder2.decode(new byte[]{}, 95) + (nextEndOffset - nextStartOffset);
                            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 54), nextStartLog);


                            // A last line under three characters takes the penultimate line's
                            // final character: 'abcdefgh' (0..8) and 'ij' (8..10) become 'abcdefg'
                            // and 'hij'.
                            if(nextEndOffset - nextStartOffset < 3){

                                // Width is measured over the shortened range, so the gap spreads
                                // only over the characters that stay.
                                float lineWidth = StaticLayout.getDesiredWidth(text, startOffset, endOffset - 1, getPaint());
                                String renderText = text.substring(startOffset, endOffset - 1);
                                String lastLineText = text.substring(nextStartOffset - 1, nextEndOffset);

                                String renderLog = StringDecoder2.decode(new byte[]{}, 47) + lastLineText + StringDecoder2.decode(new byte[]{}, 2) + renderText;
                                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 63), renderLog);

                                // The wrap test uses the unshortened line, since dropping its last
                                // character would hide a trailing newline.
                                if (isWrappedLine(text.substring(startOffset, endOffset))) {
                                    //绘制之后的总宽恰与行宽相等, 两端对齐
                                    justifyGap = drawJustifiedLine(canvas, renderText, lineWidth, lineY);
                                } else {
                                    drawSpacedLine(canvas, renderText);
                                }
                                lineY += textHeight;
                                // The final line is drawn with the spaced method, using whatever
                                // gap the line above produced.
                                drawSpacedLine(canvas, lastLineText);


                                return;
                            }else{

                                float lineWidth = StaticLayout.getDesiredWidth(text, startOffset, endOffset, getPaint());
                                String renderText = text.substring(startOffset, endOffset);
                                if (isWrappedLine(renderText)) {
                                    justifyGap = drawJustifiedLine(canvas, renderText, lineWidth, lineY);
                                } else {
                                    drawSpacedLine(canvas, renderText);
                                }
                                lineY += textHeight;
                                drawSpacedLine(canvas, text.substring(nextStartOffset, nextEndOffset));

                                return;

                            }


                        }



                        int startOffset = layout.getLineStart(i);
                        int endOffset = layout.getLineEnd(i);


                        String startLog = StringDecoder.decode(new byte[]{}, 75) + (endOffset - startOffset) + StringDecoder.decode(new byte[]{}, 5) + startOffset + StringDecoder2.decode(new byte[]{}, 238) + endOffset;
                        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 13), startLog);

                        //一行的所有文字总和所占宽度
                        float lineWidth = StaticLayout.getDesiredWidth(text, startOffset, endOffset, getPaint());

                        // Layout line ends include a trailing newline, so renderText keeps it and
                        // isWrappedLine can see it.
                        String renderText = text.substring(startOffset, endOffset);

                        //段落结尾或最后一行不做两端对齐, 按已有的间距逐字绘制
                        if (!isWrappedLine(renderText) || i == lineCount - 1) {
                            drawSpacedLine(canvas, renderText);
                        } else {
                            //绘制之后的总宽恰与行宽相等, 两端对齐
                            justifyGap = drawJustifiedLine(canvas, renderText, lineWidth, lineY);
                        }

                        lineY += textHeight;
                    }

                }else if(lineCount == 1){
                    // A single line is drawn in one call at its natural spacing, ignoring
                    // justifyGap.
                    canvas.drawText(text, 0, lineY, getPaint());
                }
    }

    /**
     * 根据末尾是否换行, 判断该行是否是段落的结尾
     */
    private boolean isWrappedLine(String line) {
        // Null or empty counts as not wrapped; a line ending in '\n' is a paragraph end, and
        // anything else was broken by wrapping.
        if (line != null && line.length() != 0) {
            return line.charAt(line.length() - 1) != '\n';
        }
        return false;
    }

    /**
     * 判断是否以两个空格开头
     */
    private boolean hasLeadingIndent(String text) {
        // Needs at least four characters with two ASCII spaces (32) first: '  ab' qualifies, '  a'
        // does not.
        if (text.length() > 3 && text.charAt(0) == 32 && text.charAt(1) == 32) {
            return true;
        }
        return false;
    }
}
