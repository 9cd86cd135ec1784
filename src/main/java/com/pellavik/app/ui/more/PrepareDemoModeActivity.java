package com.pellavik.app.ui.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.DemoModeImage;
import com.pellavik.app.databinding.ActivityPrepareDemoModeBinding;
import com.pellavik.app.ui.main.MainActivity;
import com.pellavik.app.util.Localized;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The Pellavik app can run in a 'Demo Mode'.
 * <p>
 * Parts of that mode are the preparation of previews for the videos and blogs and so on to be used
 * in the query results of these instead of download them from the internet.
 * <p>
 * The preparation include the download of the preview images and their storage
 * for early availability by using them without download.
 * <p>
 * This process can be stopped at any time.
 */
public class PrepareDemoModeActivity extends AppCompatActivity
{
    /**
     * The intent extra key. When true, closing this screen brings MainActivity back with the
     * MainActivity.EXTRA_RESTART extra.
     */
    public static final String RESTART_ON_DONE = "PrepareDemoMode.RestartOnDone";

    private ActivityPrepareDemoModeBinding binding;

    private DataManager dataManager;

    private boolean isDownloading = false;
    private boolean restartOnDone;

    private int imagesTotalCount;
    private int imagesDownloadProcessedCount;
    private int imagesDownloadedSuccessfullyCount;
    private int imagesDownloadFailedCount;
    private int imagesAlreadyExistsCount;

    private AsyncTask task;
    private OnBackPressedCallback onBackPressedCallback;

    /**
     * Loaded once in onCreate. Every start walks the whole list again and skips files that already
     * exist.
     */
    ArrayList<DemoModeImage> pellavikImages;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityPrepareDemoModeBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        setLocalized();
        setOnClickListeners();

        this.dataManager = DataManager.getInstance(this);
        this.pellavikImages = dataManager.getPellavikImages();

        binding.textViewHint.setText(R.string.prepare_demo_mode_hint);

        // Whether this activity should restart the main activity when ended
        if (getIntent().getExtras() != null)
        {
            // If the extras or the key are missing, restartOnDone stays false.
            restartOnDone = getIntent().getExtras().getBoolean(RESTART_ON_DONE, false);
        }

        // Starts disabled because isDownloading is false here. While enabled, the empty handler
        // swallows Back, so the screen cannot be left during a download. toggleDownloadStatus and
        // onPostExecute switch it.
        onBackPressedCallback = new OnBackPressedCallback(isDownloading)
        {
            @Override
            public void handleOnBackPressed()
            {
                // Disable back press button when downloading
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    private void setLocalized()
    {
        // Set the main title
        setTitle(Localized.getString(R.string.prepare_demo_mode_menu_title));

        binding.textViewButtonToggleDownload.setText(Localized.getString(R.string.prepare_demo_mode_button_toggle_text_start));
        binding.textViewButtonUse.setText(Localized.getString(R.string.prepare_demo_mode_button_use_demo_mode));
    }

    private void setOnClickListeners()
    {
        binding.buttonToggleDownload.setOnClickListener(view ->
        {
            // This must run first: it flips isDownloading, which the branch below reads.
            toggleDownloadStatus();

            if (isDownloading)
            {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.buttonUseDemoMode.setVisibility(View.GONE);
                binding.textViewHint.setVisibility(View.GONE);

                // The list is copied into an array for the task; the empty array only supplies the
                // element type.
                this.task = new DownloadPellavikImageAsyncTask().execute(pellavikImages.toArray(new DemoModeImage[0]));
            }
            else
            {
                // Reached only after a start has assigned task. A cancelled AsyncTask skips
                // onPostExecute, so demo mode is not switched on.
                task.cancel(true);
            }
        });

        // Finishing leads to onDestroy, which restarts MainActivity when restartOnDone is set.
        binding.buttonUseDemoMode.setOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy()
    {
        // This runs on every destroy, so the restart happens whether or not the download
        // completed.
        super.onDestroy();

        // The download ends with this screen.
        if (task != null)
        {
            task.cancel(true);
        }

        // If before this activity the main activity is started, we have to restart it if
        // the preparation has been done. A rotation recreates this screen and restarts nothing.
        if (restartOnDone && !isChangingConfigurations())
        {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP closes the activities above an existing MainActivity in the task, this one
            // included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(MainActivity.EXTRA_RESTART, true);
            startActivity(intent);
        }
    }

    /**
     * Create the download AsyncTask which can be cancelled if needed
     */
    private class DownloadPellavikImageAsyncTask extends AsyncTask<DemoModeImage, DownloadImageStatus, Void>
    {
        @Override
        protected Void doInBackground(DemoModeImage... pellavikImages)
        {
            for (DemoModeImage pellavikImage : pellavikImages)
            {
                File tmpFile;
                DownloadImageStatus downloadImageStatus = DownloadImageStatus.NONE;

                // The file to store the image in
                tmpFile = new File(getApplicationContext().getFilesDir(), pellavikImage.getFileName());

                // If it exists just ignore it
                if (tmpFile.exists())
                {
                    downloadImageStatus = DownloadImageStatus.ALREADY_EXISTS;
                    publishProgress(downloadImageStatus);
                    continue;
                }

                try
                {
                    HttpURLConnection httpsUrlConnection = (HttpURLConnection) new URL(pellavikImage.getUrl()).openConnection();
                    httpsUrlConnection.setDoInput(true);
                    httpsUrlConnection.connect();

                    InputStream inputStream = httpsUrlConnection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    httpsUrlConnection.disconnect();
                    // An answer that is no image counts as failed, and no file is made for it.
                    if (bitmap == null) throw new IOException("No image at " + pellavikImage.getUrl());

                    FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);

                    // Compression format and quality:
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                    // Clean up
                    bitmap.recycle();
                    fileOutputStream.close();

                    downloadImageStatus = DownloadImageStatus.SUCCESSFUL;

                    // The loop checks for cancellation only here, after the file is saved, and
                    // returns without publishing that image's status.
                    if (isCancelled()) return null;
                }
                catch (IOException e)
                {
                    // A failed image does not stop the loop; it is counted and the next one is
                    // tried.
                    downloadImageStatus = DownloadImageStatus.FAILED;
                }
                // One status per handled image keeps imagesDownloadProcessedCount in step with the
                // images done.
                publishProgress(downloadImageStatus);
            }
            return null;
        }

        /**
         * Callback after one image was downloaded successfully or not
         *
         * @param status DownloadImageStatus
         */
        @Override
        protected void onProgressUpdate(DownloadImageStatus... status)
        {
            // This runs on the main thread, so the counters and views are only touched there.
            setProgressPercent(status[0]);
        }

        /**
         * When all images are downloaded successfully or not this method was called
         *
         * @param result Void
         */
        @Override
        protected void onPostExecute(Void result)
        {
            // Reached only when the task was not cancelled. It re-enables Back and turns demo mode
            // on even if some images failed.
            isDownloading = false;
            onBackPressedCallback.setEnabled(false);

            // Switch the demo mode on
            dataManager.setDemoMode(true);

            // Compose message for status of download when finished
            binding.textViewStatusMessage.setText(R.string.prepare_demo_mode_status_message_finished);

            // Hide toggle button and show 'use demo mode' button instead
            binding.buttonToggleDownload.setVisibility(View.GONE);
            binding.buttonUseDemoMode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update the images downloading status after every image
     *
     * @param downloadImageStatus DownloadImageStatus
     */
    private void setProgressPercent(DownloadImageStatus downloadImageStatus)
    {
        // Every status is counted here, including NONE.
        imagesDownloadProcessedCount++;

        switch (downloadImageStatus)
        {
            case SUCCESSFUL:
                imagesDownloadedSuccessfullyCount++;
                break;
            case ALREADY_EXISTS:
                imagesAlreadyExistsCount++;
                break;
            case FAILED:
                imagesDownloadFailedCount++;
                break;
        }
        // The float division avoids integer truncation to 0. For example, 3 of 8 gives 0.375 * 100
        // = 37.5, and the int cast truncates that to 37.
        binding.progressBar.setProgress((int) ((imagesDownloadProcessedCount / ((float) imagesTotalCount)) * 100));

        // Compose messages for status of download
        // TODO Refactor this by hand, if there is time
        binding.textViewProgressMessage.setText( // progress message
                getResources().getString(
                        R.string.prepare_demo_mode_progress_update,
                        imagesDownloadProcessedCount,
                        imagesTotalCount)
        );

        // successfully message
        binding.textViewSuccessfullyMessage.setText(
                getResources().getString(
                        R.string.prepare_demo_mode_text_downloaded_successfully,
                        imagesDownloadedSuccessfullyCount)
        );

        // already exists message
        binding.textViewAlreadyExistsMessage.setText(
                getResources().getString(
                        R.string.prepare_demo_mode_text_already_exists,
                        imagesAlreadyExistsCount)
        );

        // failed message
        binding.textViewFailedMessage.setText(
                getResources().getString(
                        R.string.prepare_demo_mode_text_download_failed,
                        imagesDownloadFailedCount)
        );
    }

    /**
     * Toggle button controls a flag and a text message to indicate the status of this flag
     */
    private void toggleDownloadStatus()
    {
        // Flipped before anything else, because the Back callback, initDownload and the texts
        // below all follow the new value.
        isDownloading = !isDownloading;
        onBackPressedCallback.setEnabled(isDownloading);

        if (isDownloading)
        {
            // Counters are reset only on start, so after a cancel the last counts stay visible.
            initDownload();
        }

        // Change toggle button text to cancel downloading if cancel was requested instead
        // start downloading.
        if (isDownloading)
        {
            binding.textViewButtonToggleDownload.setText(R.string.prepare_demo_mode_button_toggle_text_cancel);
        }
        else
        {
            binding.textViewButtonToggleDownload.setText(R.string.prepare_demo_mode_button_toggle_text_start);
        }

        // Start the activity with the message 'downloading' and set it to 'cancel' message
        // if it was canceled by the User
        binding.textViewStatusMessage.setText(isDownloading
                ?
                R.string.prepare_demo_mode_status_message_downloading
                :
                R.string.prepare_demo_mode_status_message_canceled
        );
    }

    /**
     * Init all data for new downloading
     */
    private void initDownload()
    {
        // Taken from the list at start; this is the divisor for the progress bar.
        imagesTotalCount = pellavikImages.size();
        imagesDownloadProcessedCount = 0;
        imagesDownloadedSuccessfullyCount = 0;
        imagesDownloadFailedCount = 0;
        imagesAlreadyExistsCount = 0;

        binding.progressBar.setProgress(0);
        binding.textViewProgressMessage.setText("");
        binding.textViewSuccessfullyMessage.setText("");
        binding.textViewAlreadyExistsMessage.setText("");
        binding.textViewFailedMessage.setText("");
    }
}
