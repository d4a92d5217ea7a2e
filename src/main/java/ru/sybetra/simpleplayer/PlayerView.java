/*
 * Stacks a SurfaceView for the video under an inflated placeholder inside a frame. setVideoSize
 * stores the picture size and requests layout. onMeasure then measures the frame as usual and
 * measures the surface again to the video's aspect ratio. In fit mode the surface stays inside the
 * frame; in fill mode it covers the frame and may overflow it. The mode is fixed at construction,
 * and until a positive size is set the surface fills the frame.
 */
package ru.sybetra.simpleplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import ru.sybetra.simpleplayer.databinding.PlayerPlaceholderBinding;

/**
 * The view SimplePlayer renders into: a SurfaceView fitted to the video size by the content mode,
 * under a placeholder shown while there is no picture.
 */
public class PlayerView extends FrameLayout {

    public enum UIViewContentMode {
        ScaleAspectFit,
        ScaleAspectFill
    }

    private final UIViewContentMode contentMode;
    private final SurfaceView renderView;
    private final PlayerPlaceholderBinding placeholder;
    private int videoWidth;
    private int videoHeight;

    public PlayerView(Context context) {
        this(context, UIViewContentMode.ScaleAspectFit);
    }

    public PlayerView(Context context, UIViewContentMode contentMode) {
        super(context);
        this.contentMode = contentMode;
        renderView = new SurfaceView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The placeholder is inflated after the surface is added, so it sits above the surface and
        // covers it while visible.
        placeholder = PlayerPlaceholderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public SurfaceView getRenderView() {
        return renderView;
    }

    public void showPlaceholder(boolean show) {
        placeholder.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // With either size zero or negative, the surface keeps the frame's size and no division by
        // zero can happen.
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0)
            return;
        float scaleW = (float) w / videoWidth;
        float scaleH = (float) h / videoHeight;
        // Example: a 1080x1920 frame with 1920x1080 video gives scaleW 0.5625 and scaleH about
        // 1.778. Fit takes the smaller scale and gives 1080x608 (607.5 rounded). Fill takes the
        // larger and gives 3413x1920.
        float scale = contentMode == UIViewContentMode.ScaleAspectFill ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
        int sw = Math.round(videoWidth * scale);
        int sh = Math.round(videoHeight * scale);
        // The surface is measured to the exact scaled size. Its centre gravity keeps it centred in
        // the frame, including when fill mode makes it larger than the frame.
        renderView.measure(MeasureSpec.makeMeasureSpec(sw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sh, MeasureSpec.EXACTLY));
    }
}
