/*
 * onResume starts a background thread and opens the camera, either at once or when the
 * TextureView's surface becomes available. openCamera checks the subclass's permissions, takes the
 * first back camera, derives the preview size, lets the subclass make its outputs, then opens the
 * device; onOpened hands over to the subclass, which calls startSession. Camera callbacks and
 * captures run on the background handler, and showError posts its toast to the UI thread. onPause
 * closes the session and the device through closeCamera, which subclasses extend, and then quits
 * the thread.
 */
package tenant.ourproperty.com.ourtenant.camera;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import callbacks.CameraInterface;

import java.util.ArrayList;
import java.util.List;

import tenant.ourproperty.com.ourtenant.R;

/**
 * What the photo and the video mode share: the back camera opened with camera2 on a background thread once the
 * permissions are granted, its preview on the fragment's TextureView, the capture sessions, and the switch to the
 * other mode through the activity's CameraInterface.
 */
public abstract class CameraPreviewFragment extends Fragment implements TextureView.SurfaceTextureListener {

    /**
     * Set in inflate, which a subclass's onCreateView has to call before onResume uses this field.
     */
    protected TextureView textureView;
    protected CameraDevice cameraDevice;
    /**
     * Null until a session is configured; subclasses test it to ignore taps until then.
     */
    protected CameraCaptureSession captureSession;
    /**
     * Created again on each onResume; every camera callback and capture runs on its thread.
     */
    protected Handler backgroundHandler;
    private HandlerThread backgroundThread;
    private Size previewSize;
    /**
     * The sensor's rotation in degrees, set in openCamera and used by orientation().
     */
    private int sensorOrientation;

    /** The permissions the mode needs. */
    protected abstract String[] permissions();

    /** Makes the mode's outputs for the sizes the chosen camera offers. */
    protected abstract void onCameraChosen(StreamConfigurationMap map);

    /** Starts the mode's first session on the opened camera. */
    protected abstract void onCameraOpened();

    /**
     * otherMode is the name handed to the activity's switch_mode when the toggle is tapped.
     */
    protected View inflate(LayoutInflater inflater, ViewGroup container, int layout, final String otherMode) {
        View view = inflater.inflate(layout, container, false);
        textureView = (TextureView) view.findViewById(R.id.texture);
        view.findViewById(R.id.toggle_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CameraInterface) getActivity()).switch_mode(otherMode);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        // When the surface already exists the camera opens now; otherwise
        // onSurfaceTextureAvailable opens it later.
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(this);
        }
    }

    @Override
    public void onPause() {
        // The camera closes before its thread quits; quitSafely still runs messages that are
        // already due.
        closeCamera();
        backgroundThread.quitSafely();
        super.onPause();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** A refused permission closes the camera: it can't work without it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any single denial finishes the activity; an empty result array leaves it running.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), R.string.permission_rationale, Toast.LENGTH_LONG).show();
                getActivity().finish();
                return;
            }
        }
    }

    private void openCamera() {
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                // A single missing permission asks for all of the mode's permissions and leaves
                // without opening the camera or showing an error.
                requestPermissions(permissions(), 1);
                return;
            }
        }
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Only the first back-facing camera is used; with none, the loop ends and showError
            // runs.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                    sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    // Same rule as the mode's output sizes: the largest size within 1920x1080.
                    previewSize = largest(map.getOutputSizes(SurfaceTexture.class));
                    // The subclass makes its outputs before the device opens, so they exist when
                    // onCameraOpened starts the session.
                    onCameraChosen(map);
                    manager.openCamera(id, new CameraDevice.StateCallback() {
                        @Override
                        public void onOpened(CameraDevice camera) {
                            cameraDevice = camera;
                            // Called on the background thread.
                            onCameraOpened();
                        }

                        @Override
                        public void onDisconnected(CameraDevice camera) {
                            // Closing and nulling the device lets later checks and closeCamera see
                            // that there is no camera.
                            camera.close();
                            cameraDevice = null;
                        }

                        @Override
                        public void onError(CameraDevice camera, int error) {
                            onDisconnected(camera);
                            showError();
                        }
                    }, backgroundHandler);
                    // Returning here skips the showError below, which runs only when no back
                    // camera was found or opening threw.
                    return;
                }
            }
        } catch (CameraAccessException | SecurityException e) {
            Log.e("Camera", "open failed", e);
        }
        showError();
    }

    protected void closeCamera() {
        // The session closes before the device it belongs to.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * Opens a session on the preview and the given outputs, and repeats a request of the template on the preview
     * and the targets; then runs started, if any.
     */
    protected void startSession(final int template, List<Surface> outputs, final List<Surface> targets, final Runnable started) {
        SurfaceTexture texture = textureView.getSurfaceTexture();
        // Sizing the texture to previewSize makes the preview buffers match a size the camera
        // offers.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        final Surface preview = new Surface(texture);
        // Copied because callers pass immutable lists such as Collections.singletonList and
        // emptyList.
        List<Surface> surfaces = new ArrayList<>(outputs);
        surfaces.add(preview);
        try {
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // captureSession is set only here, so subclasses ignore taps until the session
                    // is ready.
                    captureSession = session;
                    try {
                        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(template);
                        // The preview is always a target, so it keeps showing while recording.
                        builder.addTarget(preview);
                        for (Surface target : targets) {
                            builder.addTarget(target);
                        }
                        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                        session.setRepeatingRequest(builder.build(), null, backgroundHandler);
                        // started runs on the background thread after the repeating request is in
                        // place; video mode uses it to start the recorder.
                        if (started != null) {
                            started.run();
                        }
                    } catch (CameraAccessException | IllegalStateException e) {
                        showError();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    showError();
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            showError();
        }
    }

    /** The rotation of the picture against the screen's, for the JPEG and the video. */
    protected int orientation() {
        // getRotation returns 0 to 3, so multiplying by 90 gives degrees.
        int screen = getActivity().getWindowManager().getDefaultDisplay().getRotation() * 90;
        // For example, sensor 90 and rotation 3 give screen 270, and (90 - 270 + 360) % 360 = 180;
        // adding 360 keeps the result non-negative.
        return (sensorOrientation - screen + 360) % 360;
    }

    /** The largest of the sizes up to 1920x1080 (the first size when none is that small). */
    protected static Size largest(Size[] sizes) {
        // Sizes are compared by area; on equal areas the earlier size is kept.
        Size best = null;
        for (Size size : sizes) {
            // For example, from 4000x3000, 1920x1080 and 1440x1080 it picks 1920x1080 (2,073,600
            // pixels against 1,555,200).
            if (size.getWidth() <= 1920 && size.getHeight() <= 1080
                    && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        // An empty array throws ArrayIndexOutOfBoundsException here.
        return best != null ? best : sizes[0];
    }

    protected void showError() {
        // After the fragment detaches there is no activity, so errors from late camera callbacks
        // show nothing.
        final android.app.Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.camera_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
