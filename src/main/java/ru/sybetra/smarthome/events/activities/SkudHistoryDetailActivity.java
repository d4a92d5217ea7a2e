/*
 * Shows one access-control history event: a preview photo, the address, and the time formatted in
 * the event's timezone. It also offers actions to save the photo, download the video fragment,
 * open the camera archive at the event time, view the photo full screen and share it.
 * startActivityHistory packs a SkudHistory into intent extras, and onCreate unpacks them into
 * fields, binds views, wires listeners and then fills each section. initViews must therefore run
 * before anything that touches a view. The activity is its own Glide listener: only when the
 * preview is ready does the toolbar become the action bar, and only then is the share menu
 * created.
 */
package ru.sybetra.smarthome.events.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Models.SkudHistory;
import ru.sybetra.smarthome.BaseActivity;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.Utils;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.helpers.extension.InsetterUtilsKt;
import ru.sybetra.smarthome.player.PlayerActivity;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.UcamsManager;

public class SkudHistoryDetailActivity extends BaseActivity implements RequestListener<Drawable> {

    /**
     * Video fragment address; the download row is hidden when it is null or contains "token=None",
     * and the click handler does nothing when it is null.
     */
    private String url;
    private String adress;
    /**
     * Event time, defaulting to 0 when the extra is absent; it feeds both the displayed date and
     * the archive lookup.
     */
    long time;
    private String timezone;
    private String preview,camNumber;
    private TextView adressTV,timeTV;
    private Toolbar toolbar;
    private AppBarLayout appBar;

    private LinearLayout downloadPreviewLL,downloadVideoLL,gotoArchLL;
    private ImageView imageView;

    /**
     * Used to name the saved image and the downloaded file ("fragment" + id), and passed on to
     * PhotoActivity.
     */
    private String id = "";
    /**
     * Filled in onCreate before any click can happen; its login is needed by the archive check.
     */
    private UserModel user;


    /**
     * Starts from the application context rather than an Activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added. The extra keys written here must match the ones onCreate
     * reads.
     */
    public static void startActivityHistory(SkudHistory dev) {
        Bundle bundle = new Bundle();
        bundle.putString("preview",dev.getPreview());
        bundle.putString("url",dev.getUrl());
        bundle.putString("adress", dev.getAddress());
        bundle.putString("id", dev.getId());
        bundle.putLong("time", dev.getTime());
        bundle.putString("timezone", dev.getTimeZone());
        bundle.putString("camNumber", dev.getCameraNum());
        Intent intent = new Intent(BaseApp.getInstance(), SkudHistoryDetailActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skud_history);
        Intent intent = getIntent();
        camNumber = intent.getExtras().getString("number", "");
        time = intent.getLongExtra("time", 0);
        timezone = intent.getStringExtra("timezone");
        // A missing preview stays null, which makes initPreview hide the save row and keeps
        // onCreateOptionsMenu from adding the share item.
        preview = intent.getExtras().getString("preview", null);
        adress = intent.getExtras().getString("adress", null);
        camNumber = intent.getExtras().getString("camNumber", "");
        id = intent.getStringExtra("id");
        url = intent.getStringExtra("url");
        // Views must be found before padding, listeners and the init methods use them.
        initViews();
        initPadding();
        setListeners();
        user = UserManager.get().getActiveUser();
        initPreview();
        initDownloadFragment();
        initAdress();
        initTime();
    }

    private void initPadding() {
        InsetterUtilsKt.setSystemBarPaddings(this, appBar);
    }

    private void initPreview(){
        // Glide is given this activity as listener, so onResourceReady runs once the photo has
        // been set into imageView.
        if (preview!= null) {
            Glide.with(BaseApp.getInstance())
                    .load(preview)
                    .centerCrop()
                    .listener(this)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }else {
            // Without a preview URL there is nothing to save, so the save row is removed.
            downloadPreviewLL.setVisibility(View.GONE);
        }
    }

    private void initAdress(){
        // A null, empty or whitespace-only address hides both the value and its title label.
        if (adress == null || adress.trim().isEmpty())
        {
            adressTV.setVisibility(View.GONE);
            findViewById(R.id.tv_title_adress_device).setVisibility(View.GONE);
        }
        else  adressTV.setText(adress);
    }

    private void initTime(){
        timeTV.setText(Utils.millsToDateString(time,true, timezone));
    }

    private void initDownloadFragment() {
        // For example, a URL ending in "?token=None" hides the download row even though it is
        // non-null.
        downloadVideoLL.setVisibility(url != null && !url.contains("token=None")? View.VISIBLE : View.GONE);
    }

    private void setListeners(){

        // Clicks do nothing until a drawable is present, i.e. while the load is pending or after
        // it failed. The drawable's bitmap is passed to Utils.saveImage with true, whereas the
        // share path passes false.
        downloadPreviewLL.setOnClickListener(v -> {
                if (imageView.getDrawable() != null)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        PermissionX.init(this)
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request( (allGranted, grantedList, deniedList) -> {
                                    if(allGranted)
                                        Utils.saveImage(this, id, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), true);
                                    else UtilsUI.coolToast(this, getString(R.string.no_perms));
                                });
                    }else {
                        Utils.saveImage(this, id, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), true);
                    }
            });

        downloadVideoLL.setOnClickListener(v -> {
            // Same version split as the save row, with the branches in the opposite order: R and
            // above downloads at once, while older versions ask for write permission first.
            if (url != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    UtilsUI.CoolToast(getString(R.string.archive_download_started), Toast.LENGTH_LONG);
                    // With id "42" the file name passed is "fragment42".
                    Utils.downloadFile(url, this, "fragment" + id, 2);
                }else {
                    PermissionX.init(this)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    UtilsUI.CoolToast(getString(R.string.archive_download_started), Toast.LENGTH_LONG);
                                    Utils.downloadFile(url, SkudHistoryDetailActivity.this, "fragment" + id, 2);
                                }
                                else {
                                    UtilsUI.CoolToast(getString(R.string.no_perms), Toast.LENGTH_LONG);
                                }
                            });
                }
            }
        });

        gotoArchLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The archive check is asynchronous. Both results are posted through BaseApp's
                // handler so the toast or player start does not run on the callback's own thread.
                UcamsManager.get().withCameras().hasArchiveAtTime(user.getLogin(), camNumber, time, new Callback.CallbackIs() {
                    @Override
                    public void onSuccess(boolean value) {
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The player opens at the event time only when an archive exists
                                // at that moment; otherwise a toast explains there is none.
                                if (value) PlayerActivity.startArchFromTime(camNumber, time);
                                else UtilsUI.CoolToast(getString(R.string.no_arch_for_event), Toast.LENGTH_LONG);

                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        BaseApp.getHandler().post(() -> UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG));
                    }
                });
            }
        });
        // Opens PhotoActivity with the preview URL and id; the URL may be null here, since this
        // listener is set regardless of the preview.
        imageView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url_photo", preview);
            bundle.putString("id_photo", String.valueOf(id));
            Intent intentPhoto = new Intent(SkudHistoryDetailActivity.this, PhotoActivity.class);
            intentPhoto.putExtras(bundle);
            startActivity(intentPhoto);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item exists only when there is a preview to share.
        if (preview!= null) {
            getMenuInflater().inflate(R.menu.share_menu, menu);
        }
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.i_share) {
            List<String> permissions = new ArrayList<>();

            // Read permission depends on the API level. For example, API 34 requests only
            // READ_MEDIA_IMAGES, while API 29 requests READ_EXTERNAL_STORAGE plus
            // WRITE_EXTERNAL_STORAGE from the next check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            }else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            PermissionX.init(this)
                    .permissions(permissions)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            downloadAndShareEvent();
                        } else {
                            UtilsUI.coolToast(getString(R.string.permission_request_denied_toast));
                        }
                    });
        }
        // Every item, including share, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void downloadAndShareEvent() {
        // Sharing silently does nothing if the preview has not loaded.
        if (imageView.getDrawable() != null) {
            String imagePath = Utils.saveImage(this, id, ((BitmapDrawable) imageView.getDrawable()).getBitmap(),false);
            if (imagePath != null) {
                // FileProvider turns the saved file path into a content URI; the authority string
                // must match a provider the app declares, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(this, "ru.freedom.smarthome.provider", new File(imagePath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setDataAndType(uri, "image/*");
                // The grant flags let the receiving app open the content URI without storage
                // permission of its own.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.sc_share_image)));
            }
        }
    }

    private void initViews(){
        timeTV = findViewById(R.id.tv_time_device);

        downloadPreviewLL = findViewById(R.id.ll_download_preview);
        downloadVideoLL = findViewById(R.id.ll_download_video);

        adressTV =  findViewById(R.id.tv_adress_device);

        imageView = findViewById(R.id.imageView);
        gotoArchLL = findViewById(R.id.ll_goto_arch);

        appBar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.sc_title_incident));
        // The back button is set up here and again in onResourceReady.
        addBackButton();
    }

    private void addBackButton(){
        toolbar.setNavigationIcon(R.drawable.ic_back_button);
        // The icon was just set on the previous line, so getNavigationIcon returns it for tinting.
        toolbar.getNavigationIcon().setTint(UtilsUI.getPrimaryColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves Glide to handle the failure on the target as usual; the save row
        // then stays inert because no drawable is set.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Installing the toolbar as action bar at this point is what leads to onCreateOptionsMenu
        // and the share item. addBackButton runs again so the icon, tint and finish listener are
        // reapplied afterwards.
        setSupportActionBar(toolbar);
        addBackButton();
        // Marks the save row clickable now that a drawable exists for it to save.
        findViewById(R.id.ll_download_preview).setClickable(true);
        return false;
    }
}
