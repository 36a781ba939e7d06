/*
 * The preview session registers the ImageReader's surface as an extra output, but the repeating
 * request never targets it. Only the shutter's still-capture request does, so the reader receives
 * exactly the frames taken on purpose. The reader's listener runs on the background thread, writes
 * the JPEG bytes to a cache file and posts the crop screen to the UI thread. closeCamera releases
 * the reader together with the camera.
 */
package tenant.ourproperty.com.ourtenant.camera;

import android.Manifest;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;

import tenant.ourproperty.com.ourtenant.R;

/**
 * The camera's photo mode: the shutter takes a JPEG with camera2 into a file and starts the crop on it, whose
 * result comes back to CameraActivity.onActivityResult.
 */
public class Camera2CropFragment extends CameraPreviewFragment {

    /**
     * Created in onCameraChosen, and closed and nulled in closeCamera. It holds at most one image,
     * so each image has to be closed before the next capture can be read.
     */
    private ImageReader imageReader;

    public static Camera2CropFragment newInstance() {
        return new Camera2CropFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // "VIDEO" is the mode the toggle button switches to.
        View view = inflate(inflater, container, R.layout.fragment_camera, "VIDEO");
        view.findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        return view;
    }

    @Override
    protected String[] permissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    protected void onCameraChosen(StreamConfigurationMap map) {
        // With offered sizes 4032x3024, 1920x1080 and 1280x720, largest picks 1920x1080.
        Size size = largest(map.getOutputSizes(ImageFormat.JPEG));
        imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 1);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // Runs on the background thread; crop closes the image.
                crop(reader.acquireNextImage());
            }
        }, backgroundHandler);
    }

    @Override
    protected void onCameraOpened() {
        // The reader is a session output but not a repeating target, so preview frames go only to
        // the TextureView.
        startSession(CameraDevice.TEMPLATE_PREVIEW, Collections.singletonList(imageReader.getSurface()),
                Collections.<Surface>emptyList(), null);
    }

    @Override
    protected void closeCamera() {
        // The session and the camera close before the reader whose surface they use.
        super.closeCamera();
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    private void takePicture() {
        // A tap before the session is configured, or after the camera closed, does nothing.
        if (captureSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            // For example, sensor 90 with the screen unrotated gives a JPEG rotated 90 degrees.
            builder.set(CaptureRequest.JPEG_ORIENTATION, orientation());
            captureSession.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            showError();
        }
    }

    /** Writes the picture into the cache and crops it at 4:3 into a second file there. */
    private void crop(Image image) {
        // The names are fixed, so each picture overwrites the previous one and its crop.
        final File file = new File(getActivity().getCacheDir(), "camera.jpg");
        final File cropped = new File(getActivity().getCacheDir(), "camera_crop.jpg");
        try (FileOutputStream output = new FileOutputStream(file)) {
            // A JPEG image carries all its bytes in a single plane.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            output.write(bytes);
        } catch (IOException e) {
            showError();
            return;
        } finally {
            // The image is closed even when the write fails, which frees the reader's only slot.
            image.close();
        }
        // This method runs on the background thread, so UCrop is started from the UI thread;
        // starting it with the activity sends the result there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCrop.of(Uri.fromFile(file), Uri.fromFile(cropped)).withAspectRatio(4, 3).start(getActivity());
            }
        });
    }
}
