/*
 * Turns a gallery photo into a cross-stitch pattern: it is downsampled on load, resized to a
 * stitch grid chosen on one seek bar, reduced to a colour count chosen on another, then stored as
 * a new work and opened in the editor. The image flows through loadImage, message 239,
 * reprocessPreview on a worker thread, then message 516 and updatePreview on the main thread,
 * which fills resultBitmap. Non-VIP saves pass a confirm dialog whose callbacks spend an import or
 * 500 coins; when coins run short, a purchase dialog's onPurchased finishes the save. The bitmaps
 * and the scale and colour fields are shared across threads.
 */
package com.dradenex.ixvetix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.dradenex.ixvetix.AppConfig;
import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.d.ConfirmDialog;
import com.dradenex.ixvetix.d.PayDialog;
import com.dradenex.ixvetix.d.VipDialog;
import com.dradenex.ixvetix.f.PaymentHelper;
import com.dradenex.ixvetix.f.BillingManager;
import com.dradenex.ixvetix.g.DialogCallback;
import com.dradenex.ixvetix.i.GroupDao;
import com.dradenex.ixvetix.i.WorkDao;
import com.dradenex.ixvetix.util.BitmapColorUtil;
import com.dradenex.ixvetix.util.UserDataUtil;
import com.dradenex.ixvetix.j.ImageSaver;
import com.dradenex.ixvetix.j.PermissionUtil;
import com.dradenex.ixvetix.util.SharedPreferencesUtil;
import com.dradenex.ixvetix.model.legacy.Work;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity;
import com.umeng.analytics.MobclickAgent;

import quantize.FastQuantizer;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ImportActivity2 extends BaseActivity implements SeekBar.OnSeekBarChangeListener, BillingManager.BillingListener, PaymentHelper.BillingCallback, DialogCallback {

    private AppCompatSeekBar stitchesSeekBar;
    private AppCompatSeekBar colorsSeekBar;
    private TextView stitchesText;
    private TextView colorsText;
    private ImageView imageView;

    /**
     * originalBitmap is the downsampled and possibly rotated source; stitchBitmap is that source
     * resized to the stitch grid and quantized once; resultBitmap is stitchBitmap reduced to
     * colorCount colours and is what gets saved.
     */
    private Bitmap originalBitmap;
    private Bitmap stitchBitmap;
    private Bitmap resultBitmap;

    /**
     * The scales divide the source size to get the grid size, so a larger scale means fewer
     * stitches; minScale gives a longer side of 160 stitches and maxScale one of 60.
     */
    private float minScale, maxScale, currentScale;
    /**
     * Snapshots taken when a drag starts, so onStopTrackingTouch can tell which setting changed.
     */
    private float savedScale;
    /**
     * colorCount is normally the colours progress plus 8; stitchCount holds the number of distinct
     * colours in stitchBitmap, not a stitch total, and it caps the colours bar.
     */
    private int colorCount;
    private int stitchCount;
    private int savedColorCount;

    // Set when coins ran short and a purchase dialog was opened; a finished purchase then completes the save
    private boolean vipRequired = false;

    /**
     * Recreated for each purchase dialog; the previous instance is released first, and the last
     * one is released in onDestroy.
     */
    private PaymentHelper billingClient;

    /**
     * Created on the main thread without a looper argument, so its messages run there; worker
     * threads post 516 here so that view updates stay on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Resets the stitch bar to 4 after a new or rotated image. setProgress reports
                // fromUser as false, which onProgressChanged ignores, so it is called directly
                // with true to recompute currentScale and the size label before reprocessing.
                case 239:
                    stitchesSeekBar.setProgress(4);
                    onProgressChanged(stitchesSeekBar, 4, true);
                    reprocessPreview();
                    break;

                case 516:
                    // The colours bar maximum is the smaller of 24 and stitchCount - 8, floored at
                    // 0. With stitchCount 20 the max is 12, so an earlier progress of 15 drops to
                    // 12 and colorCount becomes 20; with stitchCount 5 the max is 0 and colorCount
                    // becomes 5.
                    int maxColor = 24;
                    if (stitchCount - 8 < 24) {
                        maxColor = stitchCount - 8;
                    }
                    int seekMax = maxColor < 0 ? 0 : maxColor;
                    int lastc = colorsSeekBar.getProgress();
                    colorsSeekBar.setMax(seekMax);
                    if (lastc < seekMax) {
                        colorsSeekBar.setProgress(lastc);
                        colorsText.setText("" + (lastc + 8));
                        colorCount = lastc + 8;
                    } else {
                        colorsSeekBar.setProgress(seekMax);
                        colorsText.setText("" + (maxColor + 8));
                        colorCount = maxColor + 8;
                    }
                    // Re-quantizes on every new grid, since stitchBitmap has just been replaced.
                    updatePreview(colorCount);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    public void setupTitle() {
        actionBar.setTitle(R.string.edit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_import;
    }

    @Override
    public void bindViews() {
        stitchesSeekBar = findViewById(R.id.seek_bar_stitches);
        colorsSeekBar = findViewById(R.id.seek_bar_colors);
        stitchesText = findViewById(R.id.text_stitches);
        colorsText = findViewById(R.id.text_colors);
        imageView = findViewById(R.id.img);

        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until an image has loaded.
                if (originalBitmap == null) return;
                Matrix matrix = new Matrix();
                // Rotating 90 degrees about the centre swaps width and height, so the scale range
                // is derived again from the new orientation.
                matrix.setRotate(90, originalBitmap.getWidth() / 2f, originalBitmap.getHeight() / 2f);
                originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
                        originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);

                float ratio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
                // Long side divided by 160 and by 60; a 480 x 320 image gives minScale 3 and
                // maxScale 8.
                minScale = (ratio < 1f ? originalBitmap.getHeight() : originalBitmap.getWidth()) / 160f;
                maxScale = (ratio < 1f ? originalBitmap.getHeight() : originalBitmap.getWidth()) / 60f;

                handler.sendEmptyMessage(239);
            }
        });
    }

    @Override
    public void initListeners() {
        stitchesSeekBar.setOnSeekBarChangeListener(this);
        colorsSeekBar.setOnSeekBarChangeListener(this);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any preview exists, the save button reopens the picker instead.
                if (resultBitmap != null) {
                    checkVipAndSave();
                } else {
                    pickImage();
                }
            }
        });

        // The picker opens as soon as the screen is set up.
        pickImage();
    }

    // ==================== Callbacks ====================

    @Override
    public void onSaveNow() {
        // Spends one import allowance and saves the work as a non-VIP work.
        UserDataUtil.reduceImportNum();
        saveAndOpenWork(false);
    }

    @Override
    public void onQuotaCheck() {
        // A save costs 500 coins here. Below that balance, vipRequired is set so that a completed
        // purchase deducts the coins and saves.
        if (UserDataUtil.getCoins() < 500) {
            vipRequired = true;
            // Not enough coins: show the purchase dialog
            if (billingClient != null) {
                // Only one PaymentHelper is kept; the old one is released before it is replaced.
                billingClient.release();
            }
            billingClient = new PaymentHelper(this);
            billingClient.setCallback(this);

            (subscribed ? new VipDialog(this, billingClient).show() : new PayDialog(this, billingClient).show())
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {}
            });
            return;
        }
        UserDataUtil.useCoins(500);
        saveAndOpenWork(false);
    }

    @Override
    public void showPurchaseDialog() {
        // Clearing the flag sends a purchase made from this dialog back through checkVipAndSave
        // rather than charging coins.
        vipRequired = false;
        if (billingClient != null) {
            billingClient.release();
        }
        billingClient = new PaymentHelper(this);
        billingClient.setCallback(this);

        (subscribed ? new VipDialog(this, billingClient).show() : new PayDialog(this, billingClient).show())
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {}
        });
    }

    @Override
    public void onPurchased(int result) {
        // When the dialog came from onQuotaCheck, the purchase pays for the pending save with 500
        // coins; otherwise the VIP-or-confirm path runs again with the new status.
        if (vipRequired) {
            UserDataUtil.useCoins(500);
            saveAndOpenWork(false);
            return;
        }
        checkVipAndSave();
    }

    @Override
    public void openSubscribe() {
        startActivity(new Intent(this, SubscribeActivity.class));
    }

    @Override
    public void showErrorDialog(int msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.sure, null);
        AlertDialog dialog = builder.show();
        // The button exists only after show(), so its colour is set afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_posi));
    }

    @Override
    public void onVipResult(boolean success, String msg) {
        // Persists the VIP flag only when the result succeeded, carries a message, and
        // AppConfig.isVip is already true.
        if (msg != null && success && AppConfig.isVip) {
            SharedPreferencesUtil.putBoolean(this, "vip_user", true);
            AppConfig.vipGranted = true;
        }
    }

    @Override
    public void onItemSelected(int position, String item) {}

    public void pickImage() {
        // Without storage permission nothing starts here; a grant delivered to
        // onRequestPermissionsResult with code 261 opens the same picker.
        boolean hasPermission = PermissionUtil.hasStoragePermission(this);
        if (hasPermission) {
            ImagePicker.Builder picker = ImagePicker.Companion.with(this);
            picker.galleryOnly();
            // Gallery only, limited to PNG and JPEG.
            picker.galleryMimeTypes(new String[]{"image/png", "image/jpg", "image/jpeg"});
            picker.start();
        }
    }

    // ==================== Result ====================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result is taken as a picked image; the request code is not checked.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String filePath = ImagePicker.Companion.getFilePath(data);
            loadImage(filePath);
        }
    }

    private void loadImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size without allocating pixels, so the sample size can be
        // chosen first.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        float ratio = (float) options.outWidth / options.outHeight;
        int sample = 1;
        int targetSize = 160;
        // needSize is how many times the long side exceeds 160; sample doubles until needSize /
        // sample is at most 2. A 4000 x 3000 photo gives needSize 25 and sample 16, about 250 x
        // 187 pixels.
        int needSize = (ratio < 1f ? options.outHeight : options.outWidth) / targetSize;
        while (needSize / sample > 2) sample *= 2;

        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        originalBitmap = BitmapFactory.decodeFile(filePath, options);
        // An unreadable file sends the user back to the picker.
        if (originalBitmap == null) {
            pickImage();
            return;
        }

        minScale = (ratio < 1f ? originalBitmap.getHeight() : originalBitmap.getWidth()) / 160f;
        maxScale = (ratio < 1f ? originalBitmap.getHeight() : originalBitmap.getWidth()) / 60f;

        // Starts the preview pipeline with the default stitch setting.
        handler.sendEmptyMessage(239);
    }

    // ==================== Save Flow ====================

    /**
     * VIP users save directly; others get the confirm dialog first.
     */
    private void checkVipAndSave() {
        // VIP saves skip the dialog, and their works are marked with enable 2.
        if (AppConfig.isVip) {
            saveAndOpenWork(true);
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            // The dialog reports back to this activity as its DialogCallback.
            confirmDialog.setDelay(500);
            confirmDialog.setCallback(this);
            confirmDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * Save the bitmap to disk and open it in the cross stitch editor.
     * @param fromVip true if saved by a VIP user, false otherwise
     */
    private void saveAndOpenWork(final boolean fromVip) {
        // Runs off the main thread; the file write, the pixel scan, the insert and the
        // startActivity call all happen on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each save gets its own file under files/pixels_bitmap, named by the current time
                // in milliseconds.
                String path = getFilesDir().getAbsolutePath() + File.separator + "pixels_bitmap"
                        + File.separator + System.currentTimeMillis();
                File file = new File(path);
                ImageSaver.saveBitmap(resultBitmap, file);

                WorkDao workDao = new WorkDao();
                new GroupDao();

                // The stored colour count is taken from the pixels actually saved rather than from
                // colorCount.
                Set<Integer> colors = new HashSet<>(32);
                for (int i = 0; i < resultBitmap.getWidth(); i++) {
                    for (int j = 0; j < resultBitmap.getHeight(); j++) {
                        colors.add(resultBitmap.getPixel(i, j));
                    }
                }

                Work work = new Work();
                work.setColorCount(colors.size());
                work.setWidth(resultBitmap.getWidth());
                work.setHeight(resultBitmap.getHeight());
                work.setUniqueid(System.currentTimeMillis());
                // enable is 2 for VIP saves and 1 otherwise.
                work.setEnable(fromVip ? 2 : 1);
                work.setShared(0);
                work.setPixelsBitmap(path);
                work.setTime(System.currentTimeMillis());
                work.setFileBaseData("share_link");

                long wid = workDao.insert(work);

                // The editor receives the new row id and an import flag.
                Intent intent = new Intent(ImportActivity2.this, IxveTixActivity.class);
                intent.putExtra("id", wid);
                intent.putExtra("import", true);
                startActivity(intent);
            }
        }).start();
    }

    // ==================== Seek Bar ====================

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes are ignored, which is why message 239 calls this with fromUser set
        // to true.
        if (!fromUser || originalBitmap == null) return;
        if (seekBar == stitchesSeekBar) {
            // Progress 0 gives maxScale, the fewest stitches, and each step moves a tenth of the
            // way toward minScale. With minScale 3 and maxScale 8, progress 4 gives scale 6, so a
            // 320 x 480 image shows 53 x 80.
            currentScale = maxScale - (maxScale - minScale) * progress / 10f;
            int width = (int) (originalBitmap.getWidth() / currentScale);
            int height = (int) (originalBitmap.getHeight() / currentScale);
            stitchesText.setText("" + width + " x " + height);
        } else {
            // Colours start at 8, so progress 0 means 8 colours.
            colorCount = 8 + progress;
            colorsText.setText("" + colorCount);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        savedScale = currentScale;
        savedColorCount = colorCount;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A grid change takes priority, because reprocessing ends with message 516, which
        // re-quantizes with the current colorCount anyway.
        if (currentScale != savedScale) {
            reprocessPreview();
        } else if (savedColorCount != colorCount) {
            updatePreview(colorCount);
        }
    }

    // ==================== Bitmap Processing ====================

    private void reprocessPreview() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses currentScale as it stands when the thread runs; drawing the source into an
                // nw x nh bitmap both resizes it and converts it to ARGB_8888.
                int nw = (int) (originalBitmap.getWidth() / currentScale);
                int nh = (int) (originalBitmap.getHeight() / currentScale);
                Bitmap scaled = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(scaled);
                Rect src = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
                Rect dst = new Rect(0, 0, nw, nh);
                canvas.drawBitmap(originalBitmap, src, dst, null);

                stitchBitmap = BitmapColorUtil.quantize(scaled);
                // The intermediate bitmap is recycled only when quantize returned a different one.
                if (scaled != stitchBitmap) {
                    scaled.recycle();
                }

                Set<Integer> uniqueColors = new HashSet<>();
                for (int x = 0; x < stitchBitmap.getWidth(); x++) {
                    for (int y = 0; y < stitchBitmap.getHeight(); y++) {
                        uniqueColors.add(stitchBitmap.getPixel(x, y));
                    }
                }
                // Posted to the handler so that the colours bar and the preview update on the main
                // thread.
                stitchCount = uniqueColors.size();
                handler.sendEmptyMessage(516);
            }
        }).start();
    }

    private void updatePreview(int nc) {
        FastQuantizer config = new FastQuantizer();
        // At least 2 colours are requested.
        if (nc < 2) nc = 2;
        Bitmap src = stitchBitmap;
        config.setColors(nc);
        config.setDither(false);
        // The quantized pixel array is wrapped in a new ARGB_8888 bitmap of the same size.
        Bitmap dst = Bitmap.createBitmap(config.quantize(src), src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        resultBitmap = dst;
        BitmapDrawable drawable = new BitmapDrawable(getResources(), dst);
        // Filtering is off so the small grid is enlarged as sharp blocks instead of being blurred.
        drawable.setFilterBitmap(false);
        imageView.setImageDrawable(drawable);
    }

    // ==================== Lifecycle ====================

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 261:
                // A grant opens the gallery picker; a denial closes the screen with a message,
                // since nothing can be imported without storage access.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.Builder picker = ImagePicker.Companion.with(this);
                    picker.galleryOnly();
                    picker.galleryMimeTypes(new String[]{"image/png", "image/jpg", "image/jpeg"});
                    picker.start();
                } else {
                    Toast.makeText(this, R.string.permission_storage, Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(R.anim.main_activity_in_enter, R.anim.main_activity_in_exit);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases billing, drops the BillingManager listener and recycles all three bitmaps.
        if (billingClient != null) {
            billingClient.release();
        }
        BillingManager.getInstance().removeListener(this);
        if (originalBitmap != null) originalBitmap.recycle();
        if (stitchBitmap != null) stitchBitmap.recycle();
        if (resultBitmap != null) resultBitmap.recycle();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
