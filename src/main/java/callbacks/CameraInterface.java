package callbacks;

/**
 * Implemented by the camera's activity: its fragments ask it to switch to the other mode, "VIDEO" or "PHOTO".
 */
public interface CameraInterface {
    void switch_mode(String mode);
}
