/*
 * Groups child layers into one layer. The constructor builds the children from layer models, pairs
 * each matte with the layer it masks, and links children to parents by id. draw, getBounds,
 * setProgress and setVisibility then pass their work on to the children. An optional time-remap
 * animation, taken from the model or set through addValueCallback, replaces the progress passed
 * down. clipBounds, tempBounds and alphaPaint are per-instance scratch objects reused on every
 * call.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.bytedance.component.sdk.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

import app.ads.util.strings.codec.StringDecoder2;

public class CompositionLayer extends BaseLayer {
  /**
   * The list ends in the same order as models, minus matte layers. draw walks it from the end, so
   * the last model is painted first and the first model on top.
   */
  public final List<BaseLayer> layers = new ArrayList<BaseLayer>();

  public final RectF tempBounds = new RectF();

  public final RectF clipBounds = new RectF();

  public final Paint alphaPaint = new Paint();

  public boolean visible = true;

  /**
   * This stays null when the model has no time-remap source and no callback has been set.
   */
  public KeyframeAnimation<Float, Float> timeRemap;

  public CompositionLayer(com.bytedance.adsdk.lottie.v drawable, com.bytedance.adsdk.lottie.d.d.tg model,
      List<com.bytedance.adsdk.lottie.d.d.tg> models, Composition composition) {
    super(drawable, model);
    FloatAnimationSource timeRemapSource = model.m();
    if (timeRemapSource != null) {
      this.timeRemap = timeRemapSource.createAnimation();
      addAnimation(this.timeRemap);
      this.timeRemap.addUpdateListener(this);
    } else {
      this.timeRemap = null;
    } 
    LongSparseArray<BaseLayer> longSparseArray = new LongSparseArray(composition.getLayers().size());
    BaseLayer pendingMatte = null;
    // Models are walked backwards. A layer whose v() is ADD or INVERT is held as pendingMatte, and
    // the next layer created becomes its matte instead of joining layers. For example, with models
    // [M, T] and T marked ADD, T is added and then M becomes T's matte, leaving layers = [T].
    for (int i = models.size() - 1; i >= 0; i--) {
      com.bytedance.adsdk.lottie.d.d.tg childModel = models.get(i);
      BaseLayer layer = BaseLayer.createLayer(this, childModel, drawable, composition);
      if (layer != null) {
        // Every created layer is indexed by its h() id, mattes included, so any of them can serve
        // as a parent.
        longSparseArray.put(layer.getLayerModel().h(), layer);
        if (pendingMatte != null) {
          pendingMatte.setMatteLayer(layer);
          pendingMatte = null;
        } else {
          this.layers.add(0, layer);
          switch (childModel.v()) {
            case ADD:
            case INVERT:
              pendingMatte = layer;
              continue;
          } 
        } 
      } 
    } 
    // Parents are linked in a second pass, after all layers exist, so the order of models does not
    // matter. A layer whose b() id matches nothing keeps no parent.
    for (int j = 0; j < longSparseArray.size(); j++) {
      BaseLayer layer = (BaseLayer)longSparseArray.get(longSparseArray.keyAt(j));
      if (layer != null) {
        BaseLayer parent = (BaseLayer)longSparseArray.get(layer.getLayerModel().b());
        if (parent != null)
          layer.setParentLayer(parent); 
      } 
    } 
  }

  @Override
  public void setVisibility(boolean visibility) {
    super.setVisibility(visibility);
    for (BaseLayer layer : this.layers)
      layer.setVisibility(visibility); 
  }

  /**
   * This only sets the flag read in draw. Unlike setVisibility, it does not reach the children.
   */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    boolean isTask = false;
    SectionTracer.beginSection(StringDecoder2.decode(new byte[0], 213));
    // The rectangle spans from the origin to the model's q() and x() values and is then mapped
    // into canvas coordinates by parentMatrix.
    this.clipBounds.set(0.0F, 0.0F, layerModel.q(), layerModel.x());
    parentMatrix.mapRect(this.clipBounds);
    // An offscreen layer is used only when the drawable's l() is true, there are two or more
    // children, and the alpha is not opaque.
    if (lottieDrawable.l() && this.layers.size() > 1 && parentAlpha != 255)
      isTask = true; 
    // Children are drawn into an offscreen layer that carries the group alpha.
    if (isTask) {
      this.alphaPaint.setAlpha(parentAlpha);
      CanvasUtils.saveLayer(canvas, this.clipBounds, this.alphaPaint);
    } else {
      canvas.save();
    } 
    // For example, two overlapping children under alpha 128 share one saveLayer at 128 and each
    // render at 255, so their overlap is not blended twice.
    if (isTask)
      parentAlpha = 255; 
    for (int i = this.layers.size() - 1; i >= 0; i--) {
      boolean clearDraw = this.visible ? false : StringDecoder2.decode(new byte[0], 47).equals(layerModel.r());
      // When clearDraw holds or clipBounds is empty, the child renders unclipped. Otherwise it
      // renders only if clipRect leaves a non-empty area.
      boolean restore = (!clearDraw && !this.clipBounds.isEmpty()) ? canvas.clipRect(this.clipBounds) : true;
      if (restore) {
        BaseLayer layer = this.layers.get(i);
        layer.render(canvas, parentMatrix, parentAlpha);
      } 
    } 
    // This single restore balances either saveLayer or save and drops the clip.
    canvas.restore();
    SectionTracer.endSection(StringDecoder2.decode(new byte[0], 132));
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    for (int i = this.layers.size() - 1; i >= 0; i--) {
      // The reset makes sure a child that sets nothing adds only an empty rectangle, which
      // RectF.union ignores.
      this.tempBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
      (this.layers.get(i)).getBounds(this.tempBounds, this.boundsMatrix, true);
      outBounds.union(this.tempBounds);
    } 
  }

  @Override
  public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // A null callback clears the callback on the existing remap animation. A non-null callback
    // installs a new callback-driven animation and registers it as both listener and animation.
    if (property == LayerProperty.TIME_REMAP)
      if (callback == null) {
        if (this.timeRemap != null)
          this.timeRemap.setValueCallback(null); 
      } else {
        this.timeRemap = new CallbackAnimation<Float, Float>((ValueCallback<Float>)callback);
        this.timeRemap.addUpdateListener(this);
        addAnimation(this.timeRemap);
      }  
  }

  @Override
  public void setProgress(@FloatRange(from = 0.0D, to = 1.0D) float progress) {
    super.setProgress(progress);
    if (this.timeRemap != null) {
      float frameRate = lottieDrawable.w().b() + 0.01F;
      float startFrame = layerModel.f().j();
      // progress = (remap value * i() - j()) / (b() + 0.01). For example, a remap value of 2, i()
      // = 30, j() = 0 and b() = 59.99 give 60 / 60 = 1.0.
      progress = (this.timeRemap.getValue().floatValue() * layerModel.f().i() - startFrame) / frameRate;
    } 
    if (this.timeRemap == null)
      progress -= layerModel.d(); 
    if (layerModel.a() != 0.0F && !StringDecoder2.decode(new byte[0], 115).equals(layerModel.r()))
      progress /= layerModel.a(); 
    for (int i = this.layers.size() - 1; i >= 0; i--)
      ((BaseLayer)this.layers.get(i)).setProgress(progress); 
  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    // Unlike draw, this walks the children from first to last.
    for (int i = 0; i < this.layers.size(); i++)
      ((BaseLayer)this.layers.get(i)).findKeyPath(keyPath, depth, accumulator, currentPartialKeyPath); 
  }
}
