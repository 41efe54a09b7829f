/*
 * Robolectric test of an animation composition layer built from child layer models. The model()
 * helper gives each model a 10 × 10 size and a solid color. The test checks how the layer pairs a
 * matte with its source, links children to parents by id, draws onto a recording canvas, and maps
 * its own progress onto the children with a start offset and time stretch, and then through a time
 * remap.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompositionLayerTest {
    /**
     * Every model and layer shares this composition, and its 30 and 100 appear in the remapped
     * progress expectation at the end.
     */
    private final Composition composition = new Composition(0, 100, 30);

    private tg model(String name, long id, int color) {
        tg model = new tg(name, id, 10, 10, composition);
        model.color = color;
        return model;
    }

    @Test
    public void childrenPairMattesLinkParentsDrawAndFollowTheProgress() {
        tg matteSource = model("source", 3, Color.BLUE);
        tg matted = model("matted", 4, Color.GREEN);
        // Giving matted a matte type makes the model just before it, matteSource, its matte.
        // matteSource is then not kept as a layer of its own, so four models give three layers.
        matted.matte = tg.Matte.ADD;
        tg parent = model("parent", 1, Color.RED);
        tg child = model("child", 2, Color.RED);
        // Links child to the model whose id is 1, parent.
        child.parentId = 1;
        tg group = new tg("group", 0, 20, 20, composition);
        group.startProgress = 0.1f;
        group.timeStretch = 2f;
        CompositionLayer layer = new CompositionLayer(new v(composition, false), group,
                List.of(matteSource, matted, parent, child), composition);

        // Order is kept apart from the absorbed source: index 0 matted, 1 parent, 2 child.
        assertEquals(3, layer.layers.size());
        assertSame(matted, layer.layers.get(0).getLayerModel());
        assertSame(matteSource, layer.layers.get(0).matteLayer.getLayerModel());
        assertSame(layer.layers.get(1), layer.layers.get(2).parentLayer);

        List<Integer> drawn = new ArrayList<>();
        // clipRect reports success only for non-empty rects, so drawing goes on. drawRect records
        // only the paint color.
        layer.draw(new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipRect(RectF rect) {
                return !rect.isEmpty();
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add(paint.getColor());
            }
        }, new Matrix(), 255);
        // The colors come out in reverse list order, child, then parent, then matted, and no blue
        // from the matte source is recorded by drawRect.
        assertEquals(List.of(Color.RED, Color.RED, Color.GREEN), drawn);

        layer.setProgress(0.5f);
        // (0.5 − 0.1 start) / 2 stretch = 0.2.
        assertEquals(0.2f, layer.layers.get(0).progress, 1e-6);

        // With a remap and no stretch the test expects 0.5 × 30 / 100.01 ≈ 0.14998, not the plain
        // 0.5 − 0.1.
        group.timeRemap = new FloatAnimationSource(0, 1);
        group.timeStretch = 1f;
        CompositionLayer remapped = new CompositionLayer(new v(composition, false), group, List.of(child), composition);
        remapped.setProgress(0.5f);
        assertEquals(0.5f * 30 / 100.01f, remapped.layers.get(0).progress, 1e-5);
    }
}
