/*
 * Collects the resource ids of an ad layout's child views through a chained Builder and wraps the
 * layout's container view in an AdViewHolder. The builder's setters fill the id fields, and
 * build() hands the builder to the AdViewHolder constructor, which reads each value back through
 * the static accessors. Only the container view ends up stored on the holder.
 */
package app.ads.feed.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdViewHolder {
  public View view;

  public AdViewHolder(@NonNull Builder builder) {
    // Every id is read from the builder, but only the view is kept.
    Builder.getAdChoicesId(builder);
    Builder.getTitleId(builder);
    Builder.getIconId(builder);
    Builder.getBodyId(builder);
    Builder.getAdvertiserId(builder);
    Builder.getCallToActionId(builder);
    Builder.getMediaId(builder);
    Builder.getRatingId(builder);
    // This is the same View reference that was passed to the Builder constructor, so holders built
    // from one builder share it.
    this.view = Builder.getView(builder);
  }

  public View getView() {
    return view;
  }

  /**
   * Mutable, not thread-confined state: each setter writes a public field and returns the same
   * builder, so calls can be chained before build().
   */
  public static final class Builder {
    /**
     * Final and set to 0 in the constructor, so getAdChoicesId always returns 0.
     */
    public final int adChoicesId;
    public int titleId;
    public int iconId;
    public int bodyId;
    public int advertiserId;
    public int callToActionId;
    public int mediaId;
    /**
     * No setter is shown for this field, so it stays 0 unless the public field is written
     * directly.
     */
    public int ratingId;
    public View view;

    public Builder(View adContainerView) {
      Collections.emptyMap();
      this.adChoicesId = 0;
      this.view = adContainerView;
    }

    /**
     * The accessors are static and take the builder as an argument instead of reading from this.
     */
    public static int getTitleId(Builder builder) {
      return builder.titleId;
    }

    public static int getMediaId(Builder builder) {
      return builder.mediaId;
    }

    public static int getIconId(Builder builder) {
      return builder.iconId;
    }

    public static int getRatingId(Builder builder) {
      return builder.ratingId;
    }

    public static int getAdvertiserId(Builder builder) {
      return builder.advertiserId;
    }

    public static int getAdChoicesId(Builder builder) {
      return builder.adChoicesId;
    }

    public static int getCallToActionId(Builder builder) {
      return builder.callToActionId;
    }

    public static View getView(Builder builder) {
      return builder.view;
    }

    public static int getBodyId(Builder builder) {
      return builder.bodyId;
    }

    @NonNull
    public final Builder setTitleId(int titleId) {
      this.titleId = titleId;
      return this;
    }

    @NonNull
    public final Builder setBodyId(int bodyId) {
      this.bodyId = bodyId;
      return this;
    }

    @NonNull
    public final Builder setIconId(int iconId) {
      this.iconId = iconId;
      return this;
    }

    @NonNull
    public final AdViewHolder build() {
      return new AdViewHolder(this);
    }

    @NonNull
    public final Builder setCallToActionId(int callToActionId) {
      this.callToActionId = callToActionId;
      return this;
    }

    @NonNull
    public final Builder setMediaId(int mediaId) {
      this.mediaId = mediaId;
      return this;
    }

    @NonNull
    public final Builder setAdvertiserId(int advertiserId) {
      this.advertiserId = advertiserId;
      return this;
    }
  }
}
