/*
 * While idle, the session shows only the preview. Recording prepares a MediaRecorder, closes that
 * session and opens a TEMPLATE_RECORD session that feeds both the preview and the recorder's
 * surface. Once that session's repeating request runs, the recorder starts and the button turns to
 * pause. Stopping finishes the file, broadcasts it and finishes the activity. closeCamera releases
 * a recorder left open when the fragment pauses.
 */
package tenant.ourproperty.com.ourtenant.camera;

import android.Manifest;
import android.content.Intent;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import general.Actions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.common.Common;

/**
 * The camera's video mode: the record button records the camera2 preview with its sound through MediaRecorder into
 * an MP4 in IMAGES_PATH; stopping adds the video to the request's gallery and closes the camera.
 */
public class CameraVideoFragment extends CameraPreviewFragment {

    /**
     * Non-null from startRecording until stop or close; together with recording it tells apart
     * idle, preparing and recording.
     */
    private MediaRecorder mediaRecorder;
    private Size videoSize;
    private File videoFile;
    private ImageView btnVideo;
    /**
     * Volatile because it is set on the background thread and read on the UI thread.
     */
    private volatile boolean recording;

    public static CameraVideoFragment newInstance() {
        return new CameraVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_camera_video, "PHOTO");
        btnVideo = (ImageView) view.findViewById(R.id.video);
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the recorder is prepared but not yet started is ignored, so a second
                // record session can't begin.
                if (recording) {
                    stopRecording();
                } else if (mediaRecorder == null) {
                    startRecording();
                }
            }
        });
        return view;
    }

    @Override
    protected String[] permissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    @Override
    protected void onCameraChosen(StreamConfigurationMap map) {
        // The recorder's size: the largest offered size within 1920x1080.
        videoSize = largest(map.getOutputSizes(MediaRecorder.class));
    }

    @Override
    protected void onCameraOpened() {
        startSession(CameraDevice.TEMPLATE_PREVIEW, Collections.<Surface>emptyList(), Collections.<Surface>emptyList(), null);
    }

    @Override
    protected void closeCamera() {
        super.closeCamera();
        if (mediaRecorder != null) {
            // Released without calling stop().
            recording = false;
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void startRecording() {
        if (captureSession == null) {
            return;
        }
        // The time down to milliseconds keeps two recordings from sharing a name.
        videoFile = new File(Common.IMAGES_PATH, "vid_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS").format(new Date()) + ".mp4");
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: sources, then output format, then file and encoder
        // settings, and prepare last.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        // 10,000,000 bits per second, that is 10 Mbit/s at 30 frames per second.
        mediaRecorder.setVideoEncodingBitRate(10000000);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOrientationHint(orientation());
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            // Releasing and nulling the recorder lets a later tap try again.
            mediaRecorder.release();
            mediaRecorder = null;
            showError();
            return;
        }
        // The record session replaces the preview-only one.
        captureSession.close();
        Surface surface = mediaRecorder.getSurface();
        // The recorder's surface is both an output and a target, so every frame reaches both the
        // preview and the recorder.
        startSession(CameraDevice.TEMPLATE_RECORD, Collections.singletonList(surface), Collections.singletonList(surface), new Runnable() {
            @Override
            public void run() {
                // Started only once frames are flowing; this runs on the background thread, so the
                // button is changed on the UI thread.
                mediaRecorder.start();
                recording = true;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnVideo.setImageResource(android.R.drawable.ic_media_pause);
                    }
                });
            }
        });
    }

    /** The video joins the gallery the way CameraActivity's photos do: its name and its folder. */
    private void stopRecording() {
        // Cleared first, so a tap during stopping finds no recording in progress.
        recording = false;
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        Intent intent = new Intent(Actions.ACTION_REFRESHPHTOGALLERY);
        intent.putExtra("IMAGE_NAME", videoFile.getName());
        intent.putExtra("IMAGE_PATH", Common.IMAGES_PATH);
        getActivity().sendBroadcast(intent);
        Toast.makeText(getActivity(), R.string.Video_saved, Toast.LENGTH_SHORT).show();
        // Finishing the activity pauses this fragment, which closes the camera.
        getActivity().finish();
    }
}
