/*
 * Holds the views of one row, turns taps into calls on an ISkudClick listener, and draws the row's
 * countdown and camera states. A tap on the preview area reports OnPlay unless the camera is
 * marked disabled. A tap on the open button or the disabled view reports OnOpen, then calls the
 * IOpen listener the adapter sets on each bind. The countdown runs either here through setOpening
 * or from the adapter through blinkOpening, and both end in dismissOpening, which clears
 * isOpening.
 */
package ru.sybetra.smarthome.services.skud;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.shimmer.ShimmerFrameLayout;

public class SkudViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_SMALL = 1;
    public static final int VIEW_BIG = 2;
    /**
     * Must be set with setOpenListener before the open button is tapped, because the click handler
     * calls it directly.
     */
    IOpen openlistener;
    /**
     * Public so the adapter can cancel it on rebind or replace it with a resumed countdown.
     */
    public CountDownTimer timer;
    public boolean cameraDisabled = false;

    public interface IOpen {
        public void OnOpen();
    }

    public SkudViewHolder(@NonNull View itemView, final ISkudClick onClickListener) {
        super(itemView);
        // Field initialisers such as position = -1 and isOpening = false run before this
        // constructor body, so the value read here replaces the -1.
        position = getAbsoluteAdapterPosition();
        preview = itemView.findViewById(R.id.preview);
        errorPh = itemView.findViewById(R.id.errorPlaceholder);
        naSkud = itemView.findViewById(R.id.isDisabled);
        openBtn = itemView.findViewById(R.id.openBtn);

        openBpnContainer = itemView.findViewById(R.id.btnOpenFr);
        icon = itemView.findViewById(R.id.icon);
        label = itemView.findViewById(R.id.label);
        title = itemView.findViewById(R.id.title);
        shimmer = itemView.findViewById(R.id.shimmer_view_container);
        naCamera = itemView.findViewById(R.id.errView);
        errorPh = itemView.findViewById(R.id.errorPlaceholder);
        errText = itemView.findViewById(R.id.errText);
        errText = itemView.findViewById(R.id.errText);

        View.OnClickListener onPlayClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameraDisabled)
                    return;
                if (onClickListener != null) {
                    onClickListener.OnPlay(skud);
                }
            }
        };
        View.OnClickListener onOpenClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // A second tap during a countdown reaches neither listener.
                    if (isOpening)
                        return;
                    onClickListener.OnOpen(skud);
                    openlistener.OnOpen();
                }
            }
        };
        itemView.findViewById(R.id.shimmer_view_container).setOnClickListener(onPlayClick);
        openBtn.setOnClickListener(onOpenClick);
        naSkud.setOnClickListener(onOpenClick);
    }

    private int position = -1;
    public boolean isOpening = false;
    private SkudModel skud;
    private ImageView preview;
    private ImageView errorPh;
    private View naSkud;
    private View openBtn;
    public View openBpnContainer;
    public ImageView icon;
    public TextView label;

    public void setLabel(String lbl){
        if (label == null) return;
        // Null restores the default to_open text; any other string is shown as given.
        if (lbl == null){
            label.setText(R.string.to_open);
        }else{
            label.setText(lbl);
        }
    }

    public void setOpening(final long duration){
        isOpening = true;
        setLabel(String.format("%s...",  "10"));
        // A negative duration ends the opening at once instead of starting a timer; zero still
        // goes through the timer.
        if (duration < 0){
            dismissOpening();
            return;
        }
        timer = new CountDownTimer(duration, 1000) {

            public void onTick(long millisUntilFinished) {
                // Each blink lasts 950 ms, just under the 1000 ms tick, so it finishes before the
                // next one starts.
                AlphaAnimation blink = new AlphaAnimation(0.5f, 1.0f);
                blink.setDuration(950);
                openBpnContainer.startAnimation(blink);

                // Whole seconds left, truncated, so 6400 ms shows "6...".
                setLabel(String.format("%s...",  String.valueOf(millisUntilFinished/1000)));
                icon.setImageResource(R.drawable.ic_btn_opened);

            }

            public void onFinish() {
                dismissOpening();
            }
        };
        timer.start();
    }

    /**
     * Does the work of one setOpening tick for a timer the adapter owns, and sets isOpening so
     * taps are ignored meanwhile.
     */
    public void blinkOpening(long remains){
        isOpening = true;
        AlphaAnimation blink = new AlphaAnimation(0.5f, 1.0f);
        blink.setDuration(950);
        openBpnContainer.startAnimation(blink);

        setLabel(String.format("%s...",  String.valueOf(remains/1000)));
        icon.setImageResource(R.drawable.ic_btn_opened);
    }

    public void dismissOpening(){
        isOpening = false;

        icon.setImageResource(R.drawable.ic_btn_open);
        setLabel(null);
    }

    private TextView title;
    private ShimmerFrameLayout shimmer;
    private View naCamera;
    private TextView errText;

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Error mode hides the preview and stops the shimmer. Normal mode shows the preview with the
     * shimmer running until getPreview's image is ready.
     */
    public void showCameraError(boolean show) {
        if (show) {
            preview.setVisibility(View.GONE);
            naCamera.setVisibility(View.VISIBLE);
            errText.setText(R.string.cam_no_picture);
            errorPh.setImageResource(R.drawable.ph_camera_no_pic);
            shimmer.hideShimmer();
        } else {
            preview.setVisibility(View.VISIBLE);
            naCamera.setVisibility(View.GONE);
            shimmer.showShimmer(true);
        }
    }

    /**
     * Same view switch as showCameraError(true), but with the not-installed text and icon.
     */
    public void cameraNotInstalled() {
        preview.setVisibility(View.GONE);
        naCamera.setVisibility(View.VISIBLE);
        errText.setText(R.string.cam_not_installed);
        errorPh.setImageResource(R.drawable.ic_camera_not_installed);
        shimmer.hideShimmer();
    }

    /**
     * Exactly one of the disabled view and the open button is visible, and both use the same open
     * click handler.
     */
    public void setSkudEnabled(boolean enable) {
        naSkud.setVisibility(enable ? View.GONE : View.VISIBLE);
        openBtn.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public View getOpenBtn() {
        return openBtn;
    }

    public ShimmerFrameLayout getShimmer() {
        return shimmer;
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView preview() {
        return preview;
    }

    public void setOpenListener(IOpen listener) {
        this.openlistener = listener;
    }

    public void setSkud(SkudModel skud) {
        this.skud = skud;
    }

    public interface ISkudClick {
        void OnOpen(SkudModel skud);

        void OnPlay(SkudModel skud);
    }
}
