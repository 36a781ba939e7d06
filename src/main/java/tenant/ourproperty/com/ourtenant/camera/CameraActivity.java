/*
 * Hosts a camera screen that starts in photo mode and can swap between photo and video fragments
 * in one container when a fragment calls back through switch_mode. It reads optional property and
 * job ids from the launching intent, with the job id choosing between edit and add titles. A
 * cropped image returned by UCrop is decoded and handed to the inner ImageSaver. ImageSaver writes
 * a JPEG and a PNG thumbnail on a worker thread, then broadcasts the saved name. A registered
 * Receiver shows a toast with the count of photos added from the gallery, and it is unregistered
 * in onDestroy.
 */
package tenant.ourproperty.com.ourtenant.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import callbacks.CameraInterface;

import com.google.android.material.navigation.NavigationView;
import com.yalantis.ucrop.UCrop;

import general.Actions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tenant.ourproperty.com.ourtenant.OurTenantActivity;
import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.SwipeDetector;
import tenant.ourproperty.com.ourtenant.common.Common;

/**
 * Camera2 (Photo or Video) Activity.
 */
public class CameraActivity extends OurTenantActivity implements CameraInterface, NavigationView.OnNavigationItemSelectedListener {

    public Camera2CropFragment cameraFragment;
    public CameraVideoFragment cameraVideoFragment;
    public int PROPERTY_ID=0;
    public int JOB_ID=0;
    private Receiver receiver=null;
    public static int IS_FROM_EMERGENCY = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        cameraFragment = Camera2CropFragment.newInstance();
        cameraVideoFragment = CameraVideoFragment.newInstance();

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and a second replace would discard it.
        if (null == savedInstanceState) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.containerCamera,cameraFragment)
                    .commit();
        }

        Intent intent = getIntent();
        // Both ids stay 0 when their extra is absent, and JOB_ID > 0 is what marks the screen as
        // editing an existing request.
        if( intent.getStringExtra("PROPERTY_ID") != null ){
            PROPERTY_ID=Integer.valueOf(Common.cstring(intent.getStringExtra("PROPERTY_ID")));
        }
        if( intent.getStringExtra("JOB_ID") != null ){
            JOB_ID=Integer.valueOf(Common.cstring(intent.getStringExtra("JOB_ID")));
        }

        //Screen Header
        Common.showActionBar(getSupportActionBar(),this);
        if( JOB_ID > 0 ) {
            getSupportActionBar().setTitle(getString(R.string.Edit_Request));
        }else{
            getSupportActionBar().setTitle(getString(R.string.Add_Request));
        }

        //Notification
        registerBroadcast();

        //Swipe listener
        sd = new SwipeDetector(this, new SwipeDetector.OnSwipeListener() {

            @Override
            public void onSwipeUp(float x, float y) {
            }
            @Override
            public void onSwipeDown(float x, float y) {
            }
            @Override
            public void onSwipeRight(float x, float y) {
            }
            @Override
            public void onSwipeLeft(float x, float y) {
                finish();
            }
        });
    }


    @Override
    public void onDestroy()	{
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped to let destruction finish in that case.
        try{
            unregisterReceiver(receiver);
        }catch (Exception e){

        }
    }

    private void registerBroadcast() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Actions.ACTION_NOTIFY_PHOTO_GALLERY);
        // The assignment inside the argument keeps the receiver reference that onDestroy later
        // unregisters.
        Common.registerReceiver(this, receiver = new Receiver(), iFilter);
    }

 //Swipe detector
    private SwipeDetector sd;
    @Override
    public boolean onTouchEvent(MotionEvent me) { return sd.onTouch(null, me); }
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Child views receive the event first, but their result is discarded and the swipe
        // detector's answer is returned instead.
        super.dispatchTouchEvent(me);
        return sd.onTouchEvent(me);
    }


    @Override
    public void switch_mode(String mode) {
       // Each switch builds a new fragment rather than reusing the fields; any mode other than
       // VIDEO or PHOTO leaves the current fragment in place.
       if( mode.equals("VIDEO") ){
           getFragmentManager().beginTransaction()
                   .replace(R.id.containerCamera,CameraVideoFragment.newInstance())
                   .commit();
       }else if( mode.equals("PHOTO") ){
           getFragmentManager().beginTransaction()
                   .replace(R.id.containerCamera, Camera2CropFragment.newInstance())
                   .commit();
       }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, and only the home button has an effect.
        return  true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves no navigation item shown as selected.
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // Only a successful crop result is saved; a crop error arrives with its own result code
        // and is handled in the separate check below.
        if (resultCode == RESULT_OK) {
            if(requestCode == UCrop.REQUEST_CROP)  {
                final Uri resultUri = UCrop.getOutput(result);
                if (resultUri != null) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS");
                        // run is called directly on the UI thread, and it starts its own worker
                        // thread for the file writes. isGalleryImage true supplies the decoded
                        // bitmap, while last false keeps the worker from calling finish a second
                        // time.
                        new ImageSaver(CameraActivity.this, true,  bitmap, false).run();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.v("ErrorMessage===",e.getMessage());
                        Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(result);
        }
    }

    public void handleCropError(Intent result) {
        // UCrop may return no error object, in which case a generic message is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Saves one bitmap as a full-size JPEG plus a thumbnail PNG and announces the result with a
     * broadcast; the bitmap is used only when the gallery flag is set.
     */
    private class ImageSaver implements Runnable {
        private File mFile;
        private File mFileThumb;
        private Context mContext;
        private boolean IS_GALLERY_IMAGE;
        private Bitmap imgBitmapGallery;
        private boolean IS_LAST_IMAGE;

        public ImageSaver(Context context, boolean isGalleryImage, Bitmap bitmap, boolean last) {
            mContext = context;
            IS_GALLERY_IMAGE = isGalleryImage;
            imgBitmapGallery = bitmap;
            IS_LAST_IMAGE = last;
        }

        @Override
        public void run() {
            // Both files share one millisecond timestamp stem, so a photo and its thumbnail can be
            // paired by name, differing only in directory and extension.
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS");
            String format = s.format(new Date());
            mFile = new File(Common.IMAGES_PATH, "pic_" + format + ".jpg");
            mFileThumb = new File(Common.IMAGES_THUMB_PATH, "pic_" + format + ".png");

            try {
                    Thread t = new Thread() { @Override public void run() {
                            try {
                                Bitmap bitmap = null;
                                if (IS_GALLERY_IMAGE) bitmap = imgBitmapGallery;

                                try (FileOutputStream output = new FileOutputStream(mFile)) {
                                    // JPEG at quality 80 for the full image; the PNG thumbnail
                                    // below is lossless, and Android ignores the quality value for
                                    // PNG.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
                                    output.flush();
                                }

                                int constantSize = (int) mContext.getResources().getDimension(R.dimen.photo_thumb_size);
                                // The scale fixes the thumbnail width to the dimension value and
                                // keeps the aspect ratio; with a 200 px dimension and a 1000x750
                                // bitmap, scaleSize is 0.2, giving a 200x150 thumbnail.
                                float scaleSize = (float) constantSize / bitmap.getWidth();
                                int rHeight = (int) (bitmap.getHeight() * scaleSize);
                                int rWidth = (int) (bitmap.getWidth() * scaleSize);
                                Bitmap resizedImage = Bitmap.createScaledBitmap(bitmap, rWidth, rHeight, true);

                                try (FileOutputStream output2 = new FileOutputStream(mFileThumb)) {
                                    resizedImage.compress(Bitmap.CompressFormat.PNG, 100, output2);
                                    output2.flush();
                                }

                                Intent BCIntent = new Intent(Actions.ACTION_REFRESHPHTOGALLERY);
                                // IMAGE_NAME is the absolute path with the images directory
                                // removed, and IMAGE_PATH carries that directory, so a listener
                                // can rebuild the full path from the two extras.
                                BCIntent.putExtra("IMAGE_NAME", mFile.getAbsolutePath().replace(Common.IMAGES_PATH, ""));
                                BCIntent.putExtra("IMAGE_PATH", Common.IMAGES_PATH);
                                mContext.sendBroadcast(BCIntent);

                                // Finishing here happens only for the last image of a gallery
                                // batch.
                                if (IS_GALLERY_IMAGE && IS_LAST_IMAGE) {
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The screen may already be closing, so the toast tells the user
                                // that the photo was not saved.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    };
                    t.start();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // This runs right after t.start(), so for gallery images the activity finishes
                // without waiting for the worker to write the files.
                if (IS_GALLERY_IMAGE) {
                    finish();
                }
            }
        }

    }

    private class Receiver extends BroadcastReceiver {
        private String action=null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (action.equals(Actions.ACTION_NOTIFY_PHOTO_GALLERY)) {
                // The count arrives as a string extra and is converted by Common.cint before it is
                // shown in the toast.
                int photosCount = Common.cint(Common.getStringExtra(intent, "PHOTOS_COUNT"));
                Toast.makeText(CameraActivity.this, photosCount+" photo(s) added from gallery!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
