/*
 * Renders an overlay ad whose parts are placed from a layout JSON. initViews creates a media
 * frame, a color view and a label view inside a container, and registers their ids with an
 * AdViewHolder builder. buildLayout parses the string returned by decryptor, sizes and places this
 * view and its children from the coordinates it holds, then attaches the logo row and adds the
 * three views to the inherited views list. setImageViewParams and setMediaViewParams fill the
 * media frame with the ad's bitmap or media view. The fields stay null until initViews runs, so
 * the other methods depend on it having been called first.
 */
package app.sdk.ads.feed.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fy.fgpk.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.feed.view.NativeAd;
import app.ads.feed.view.AdViewHolder;
import ad.banner.view.AbstractAdView;
import app.device.Logger2;
import app.text.strings.codec.pool.StringPool;
import app.text.strings.codec.pool.StringPool2;

public class OverlayAdView extends AbstractAdView {

    public FrameLayout container;
    public TextView labelView;
    public FrameLayout imageContainer;
    public LinearLayout logoLayout;
    /**
     * colorView is placed over the first views entry's box, and labelView over the second entry's
     * box or the first's when there is none. Each is tinted from its own entry's color, while
     * imageContainer takes the layout object's box.
     */
    public View colorView;

    public OverlayAdView(@NonNull Context context, NativeAd nativeAd) {
        super(context, nativeAd);
        // Logs the ad this view was built for.
        Logger2.logNotice(StringPool2.decode(new byte[]{}, 48),
                StringPool2.decode(new byte[]{}, 150) + nativeAd);
    }


    @Override
    public void setImageViewParams(Bitmap bitmap) {

        // FIT_CENTER keeps the bitmap's aspect ratio inside the full-size frame.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.mw7);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        // Added into imageContainer, so the image takes whatever media area buildLayout gave that
        // frame.
        imageContainer.addView(imageView, imageParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER;
        // Like the image, the media view fills and centers in the media frame.
        imageContainer.addView(mediaView, mediaParams);

    }


    @Override
    public String getLayoutName() {
        return StringPool.decode(new byte[]{}, 10);
    }

    @Override
    public boolean buildLayout() {
        try {

            // A JSONException anywhere in this block abandons positioning, but the logo and view
            // registration after the catch still run.
            String layoutJson = decryptor.decrypt(StringPool2.decode(new byte[]{}, 20));
            JSONObject jsonObject = new JSONObject(layoutJson);
            Logger2.logNotice(StringPool.decode(new byte[]{}, 14),
                    StringPool2.decode(new byte[]{}, 69) + layoutJson);

            JSONObject layout = jsonObject.optJSONObject(StringPool.decode(new byte[]{}, 28));
            JSONArray views = jsonObject.optJSONArray(StringPool.decode(new byte[]{}, 207));
            // Positioning happens only when views has at least one entry and the layout object
            // exists; otherwise the children keep the parameters from initViews.
            if (views != null && views.length() > 0) {
                if (layout != null) {

                    JSONObject image = views.optJSONObject(0);
                    JSONObject label = null;
                    if (views.length() > 1) {
                        label = views.optJSONObject(1);
                        if (label != null) {
                            String color = label.optString(StringPool.decode(new byte[]{}, 247));
                            // A color is applied only when it is non-empty and contains the marker
                            // string.
                            if (!TextUtils.isEmpty(color) && color.contains(StringPool.decode(new byte[]{}, 109))) {
                                labelView.setBackgroundColor(Color.parseColor(color));
                            }
                        }
                    }
                    String maskColor = image.optString(StringPool2.decode(new byte[]{}, 233));
                    if (!TextUtils.isEmpty(maskColor) && maskColor.contains(StringPool.decode(new byte[]{}, 197))) {
                        colorView.setBackgroundColor(Color.parseColor(maskColor));
                    }

                    int imageLeft = image.optInt(StringPool.decode(new byte[]{}, 52));
                    int imageTop = image.optInt(StringPool2.decode(new byte[]{}, 151));
                    int imageWidth = image.optInt(StringPool.decode(new byte[]{}, 178));
                    int imageHeight = image.optInt(StringPool2.decode(new byte[]{}, 88));
                    // Right and bottom edges are derived as origin plus size, for example left 10
                    // with width 100 gives right 110.
                    int imageRight = imageLeft + imageWidth;
                    int imageBottom = imageTop + imageHeight;

                    // Without a second entry the label takes the image's bounds
                    int labelRight = imageRight;
                    int labelBottom = imageBottom;
                    // The color* values hold the box used for labelView and default to the image
                    // box.
                    int colorLeft = imageLeft;
                    int colorRight = imageRight;
                    int colorTop = imageTop;
                    int colorBottom = imageBottom;
                    if (label != null) {
                        int labelLeft = label.optInt(StringPool2.decode(new byte[]{}, 24));
                        int labelTop = label.optInt(StringPool.decode(new byte[]{}, 190));
                        int labelWidth = label.optInt(StringPool2.decode(new byte[]{}, 82));
                        int labelHeight = label.optInt(StringPool.decode(new byte[]{}, 149));
                        labelRight = labelLeft + labelWidth;
                        labelBottom = labelTop + labelHeight;
                        colorLeft = labelLeft;
                        colorTop = labelTop;
                        colorRight = labelRight;
                        colorBottom = labelBottom;
                    }

                    int mediaLeft = layout.optInt(StringPool.decode(new byte[]{}, 78));
                    int mediaTop = layout.optInt(StringPool.decode(new byte[]{}, 123));
                    int mediaWidth = layout.optInt(StringPool.decode(new byte[]{}, 135));
                    int mediaHeight = layout.optInt(StringPool.decode(new byte[]{}, 120));
                    int mediaRight = mediaWidth + mediaLeft;
                    int mediaBottom = mediaHeight + mediaTop;
                    // Bounding box of the image, label and media areas
                    int left = Math.min(imageLeft, colorLeft);
                    left = Math.min(left, mediaLeft);
                    int top = Math.min(imageTop, colorTop);
                    top = Math.min(top, mediaTop);
                    int right = Math.max(imageRight, labelRight);
                    right = Math.max(right, mediaRight);
                    int bottom = Math.max(imageBottom, labelBottom);
                    bottom = Math.max(bottom, mediaBottom);
                    // Example: image at (10,20) sized 100x50, no label, media at (0,30) sized
                    // 120x60. Then left = min(10,10,0) = 0, top = min(20,20,30) = 20, right =
                    // max(110,110,120) = 120 and bottom = max(70,70,90) = 90, giving 120x70.
                    int width = right - left;
                    int height = bottom - top;
                    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width, height);
                    // This view's own margins place it at the box origin. Each child's margins
                    // subtract left and top, so they are relative to the box; in the example,
                    // colorView gets left 10 and top 0.
                    containerParams.topMargin = top;
                    containerParams.leftMargin = left;
                    setLayoutParams(containerParams);
                    // colorView is always sized to the image entry, not to the color* box.
                    FrameLayout.LayoutParams colorParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                    colorParams.topMargin = imageTop - top;
                    colorParams.leftMargin = imageLeft - left;

                    colorView.setLayoutParams(colorParams);

                    // labelView uses the color* box, which is the label entry or the image
                    // fallback.
                    FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(colorRight - colorLeft, colorBottom - colorTop);
                    labelParams.topMargin = colorTop - top;
                    labelParams.leftMargin = colorLeft - left;
                    labelView.setLayoutParams(labelParams);

                    FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(mediaWidth, mediaHeight);
                    mediaParams.topMargin = mediaTop - top;
                    mediaParams.leftMargin = mediaLeft - left;
                    // In the example the media frame gets left 0 and top 10.
                    imageContainer.setLayoutParams(mediaParams);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The logo row is anchored at the media frame's bottom-right corner, whether or not the
        // layout was parsed.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageContainer.addView(logoLayout, params);
        setGGLogo(logoLayout);
        // The JSONArray named views is scoped to the try block, so here views is the inherited
        // field.
        views.add(colorView);
        views.add(imageContainer);
        views.add(labelView);

        // Returns true even when parsing failed or positioning was skipped.
        return true;
    }

    @Override
    public void initViews() {
        imageContainer = new FrameLayout(getContext());
        colorView = new View(getContext());
        labelView = new TextView(getContext());
        container = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);


        // Add order sets drawing order: the media frame is at the bottom, then colorView, with
        // labelView on top.
        container.addView(imageContainer);
        container.addView(colorView);
        container.addView(labelView);
        // The container wraps its content; buildLayout sizes this view itself, not the container.
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imageContainer.setId(R.id.tll);
        colorView.setId(R.id.caw);
        labelView.setId(R.id.hse);
        // Both start transparent, so they show nothing until buildLayout applies a parsed color.
        colorView.setBackgroundColor(Color.TRANSPARENT);
        labelView.setBackgroundColor(Color.TRANSPARENT);
        logoLayout.setId(R.id.wme);
        // The holder maps the body id to labelView, the advertiser id to the media frame and the
        // media id to the logo row.
        holderBuilder = new AdViewHolder.Builder(container);
        holderBuilder.setBodyId(R.id.hse);
        holderBuilder.setAdvertiserId(R.id.tll);
        holderBuilder.setMediaId(R.id.wme);
    }

}
