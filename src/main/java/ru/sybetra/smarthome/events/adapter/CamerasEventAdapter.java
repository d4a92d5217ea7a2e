/*
 * Lists camera analytics events newest first in a RecyclerView. setList sorts the given list in
 * place and adopts it as the backing list, which getAffectList later returns. Each bind looks up
 * the event's camera, shows its title and loads a screenshot whose URL carries the camera's live
 * token, reloading camera details first when the cached token is not valid. The event type then
 * picks the type icon and the text under the title, and taps go to the ISHClick passed to the
 * constructor.
 */
package ru.sybetra.smarthome.events.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.Models.Analytic.CarNumberEvent;
import ru.sybetra.ucamsmodule.Models.Analytic.ThermalEvent;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

public class CamerasEventAdapter extends RecyclerView.Adapter<CamerasEventViewHolder> {

    // Newest events first
    public static final Comparator<BaseEvent> COMPARE_BY_TIME = new Comparator<BaseEvent>() {
        @Override
        public int compare(BaseEvent rA, BaseEvent rB) {
            // Arguments are swapped so larger times sort first; events at 100 and 200 are ordered
            // 200, then 100.
            return Long.compare(rB.getTime(), rA.getTime());
        }
    };

    /**
     * Starts empty, so getItemCount is 0 until setList is called.
     */
    private List<BaseEvent> items = new ArrayList<>();
    private CamerasEventViewHolder.ISHClick clickListener;

    public CamerasEventAdapter(CamerasEventViewHolder.ISHClick clickListener) {
        this.clickListener = clickListener;
    }

    public void setList(List<BaseEvent> incidentDevices) {
        // The caller's list is sorted in place and kept as the backing list, not copied.
        Collections.sort(incidentDevices, COMPARE_BY_TIME);
        items = incidentDevices;
        notifyDataSetChanged();
    }

    @Override
    public CamerasEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cameras_event, parent, false);
        return new CamerasEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CamerasEventViewHolder holder, int position) {
        final BaseEvent item = items.get(position);

        // The camera is looked up by number on every bind; when no camera matches, the name falls
        // back to the unknown-camera string and no screenshot is loaded.
        final CameraModel camera = UcamsManager.get().withCameras().getCameraByNumber(item.getCameraNumber());
        if (camera != null) {
            holder.setNameCamera(camera.getTitle());

            // Posting to the preview view defers the token check and image load until after this
            // bind returns.
            holder.getPreview().post(new Runnable() {
                @Override
                public void run() {
                    if (!camera.isTokenValid()) {
                        // Camera details are reloaded to get a fresh token, and the image is then
                        // loaded via BaseApp's handler using the token from the returned model.
                        UcamsManager.get().withCameras().loadCameraDetails(camera.getOwner(), camera.getNumber(), false, new Callback.CameraCallback() {
                            @Override
                            public void onSuccess(CameraModel modelCam) {
                                BaseApp.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isStillBound(holder, item)) return;
                                        if (item.getFullScreenshot() != null) {
                                            getPreview(holder, item.getProtocol() + ":" + item.getFullScreenshot() + "?token=" + modelCam.getTokenLive());
                                            holder.getPreview().setVisibility(View.VISIBLE);
                                        } else {
                                            holder.getPreview().setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {
                                BaseApp.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isStillBound(holder, item)) return;
                                        holder.getPreview().setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                    }else {
                        if (item.getFullScreenshot() != null) {
                            getPreview(holder, item.getProtocol() + ":" + item.getFullScreenshot() + "?token=" + camera.getTokenLive());
                            holder.getPreview().setVisibility(View.VISIBLE);
                        }
                        else holder.getPreview().setVisibility(View.GONE) ;
                    }
                }
            });
        } else {holder.setNameCamera(holder.itemView.getResources().getString(R.string.unknown_camera));
            holder.getPreview().setVisibility(View.GONE);
        }

        // Types not listed here leave the icon as it was.
        switch (item.getType()) {
            default:
                break;

            case "crowd":
                holder.setTypeImage(R.drawable.ic_crowd);
                break;

            case "face_recognition":
                holder.setTypeImage(R.drawable.ic_face_detection);
                break;

            case "thermal_vision":
                holder.setTypeImage(R.drawable.ic_bx_temperature);
                break;

            case "car_number":
                holder.setTypeImage(R.drawable.ic_bx_car);
                break;

            case "motion_alarm":
                holder.setTypeImage(R.drawable.ic_bx_hand_waving);
                break;

            case "helmet":
                holder.setTypeImage(R.drawable.ic_bx_helmet);
                break;
        }

        // Visibility and colour are reset before the switch because holders are reused; each case
        // then hides, fills or recolours the text.
        holder.getPostTitle().setVisibility(View.VISIBLE);
        holder.getPostTitle().setTextColor(holder.itemView.getResources().getColor(R.color.textTertiary));
        switch (item.getType()) {
            default:
                break;

            case "helmet":
            case "face_recognition":
            case "crowd":
            case "motion_alarm":
                holder.getPostTitle().setVisibility(View.GONE);
                break;

            case "thermal_vision": {
                // Relies on thermal_vision items being ThermalEvent instances. The temperature is
                // shown with a degree suffix and turns destructive red when the event is an alarm.
                ThermalEvent event = (ThermalEvent) item;
                holder.setPostTitle("t: " + event.getTemperature() + " \u00b0\u0421");
                if (event.isAlarm()) {
                    holder.getPostTitle().setTextColor(holder.itemView.getResources().getColor(R.color.textDestructive));
                }
                break;
            }

            case "car_number": {
                // A car_number item that is not a CarNumberEvent leaves the post-title as reset
                // above.
                if (!(item instanceof CarNumberEvent)) break;

                CarNumberEvent event = (CarNumberEvent) item;
                String number = event.getNumber();
                Resources res = holder.itemView.getResources();

                // A null or blank number shows the not-recognized string; otherwise the number is
                // shown followed by the access text, and a denied access is coloured destructive red.
                if (number == null || number.isBlank()) {
                    holder.setPostTitle(res.getString(R.string.car_not_recognized));
                } else {
                    String plate = res.getString(R.string.car_number) + number + ", ";

                    if (event.isAccess()) {
                        holder.setPostTitle(plate + res.getString(R.string.available_access));
                    } else {
                        holder.setPostTitle(plate + res.getString(R.string.without_access));
                        holder.getPostTitle().setTextColor(res.getColor(R.color.textDestructive));
                    }
                }
                break;
            }
        }

        final String title = item.getText();
        // The title row is shown only for non-blank text and is hidden otherwise.
        if (title != null && !title.isBlank()) {
            holder.setTitle(title);
            holder.getTitle().setVisibility(View.VISIBLE);
        } else {
            holder.getTitle().setVisibility(View.GONE);
        }
        holder.getTitle().setTextColor(holder.itemView.getResources().getColor(R.color.textPrimary));

        // The time in the default Joda zone goes into the address field; for example, an event on
        // 5 March at 14:07 shows as "05 Mar 14:07", with the month name depending on locale.
        holder.setAddress(millstoDateTimeString(new DateTime(item.getTime())));

        // A non-zero duration picks the plural form for its count, so 1 and 5 get different
        // wording; zero hides the duration row.
        if (item.getDuration() != 0) {
            String seconds = holder.itemView.getResources().getQuantityString(
                    R.plurals.intercom_key_adding_seconds_left, item.getDuration(), item.getDuration());
            holder.getDuration().setVisibility(View.VISIBLE);
            holder.setDuration(seconds);
        } else holder.getDuration().setVisibility(View.GONE);

        // A new listener is set on each bind so the tap reports the item currently bound to this
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.OnClick(item);
            }
        });
    }
    /**
     * Shows a default placeholder while loading, caches the decoded resource on disk, crops to
     * fill and cross-fades in. Both listener methods return false, so Glide handles success and
     * failure as it normally would.
     */
    private void getPreview(CamerasEventViewHolder holder ,String url) {
        Glide.with(BaseApp.getInstance())
                .load(url)
                .placeholder(R.drawable.camera_preview_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.getPreview());
    }

    private boolean isStillBound(CamerasEventViewHolder holder, BaseEvent item) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < items.size() && items.get(pos) == item;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CamerasEventViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id.
        return position;
    }

    /**
     * Joins the day-month and 24-hour time patterns with a space, e.g. "05 Mar" and "14:07" give
     * "05 Mar 14:07".
     */
    public String millstoDateTimeString(DateTime d) {
        String date = d.toString("dd MMM");
        String time = d.toString("HH:mm");
        return date + " " + time;
    }

    /**
     * Returns the backing list itself, so changes made through it affect what the adapter shows.
     */
    public List<BaseEvent> getAffectList() {return items;}
}
