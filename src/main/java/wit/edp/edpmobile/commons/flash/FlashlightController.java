/*
 * Switches the camera flash to torch mode and turns it off again after a period of inactivity.
 * Each public query or switch opens the Camera lazily, and the camera stays held until release.
 * One CountDownTimer is created on first use and reused after that. Switching on starts the
 * preview and restarts the timer; when the timer finishes it switches the light off and notifies
 * the listener. Switching off or calling release cancels the timer.
 */
package wit.edp.edpmobile.commons.flash;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.io.IOException;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.utils.Log;

public class FlashlightController {

  private Camera mCamera;
  private CountDownTimer mFlashlightInactivityTimer;

  /**
   * Told only when the timer has turned the light off, not on manual switches; may be null.
   */
  private OnFlashlightStateListener mFlashlightInactivityListener;

  public interface OnFlashlightStateListener {
    public void onFlashlightState();
  }

  public FlashlightController(OnFlashlightStateListener inactivityListener) {
    mFlashlightInactivityListener = inactivityListener;
  }

  /**
   * Does nothing when no timer has been created yet; a cancelled timer is kept so it can be
   * restarted.
   */
  public void stopInactivityTimer() {

    if (mFlashlightInactivityTimer != null) {
      Log.d(this, "inactivityTimer canceled");
      mFlashlightInactivityTimer.cancel();
    }
  }

  /**
   * The timer, and the Context its onFinish uses, are captured on the first call only; later calls
   * cancel and restart that timer, so a different context passed later is never used to switch
   * off.
   */
  public void restartInactivityTimer(final Context context) {

    if (mFlashlightInactivityTimer == null) {
      final int timeout = context.getResources().getInteger(R.integer.flashlight_incativity_timer);
      // create new timer
      mFlashlightInactivityTimer = new CountDownTimer(timeout, timeout) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
          Log.d(this, "inactivityTimer finished");

          // turn off
          if (context != null) {
            setFlashlightState(context, false);

            if (mFlashlightInactivityListener != null) {
              mFlashlightInactivityListener.onFlashlightState();
            }
          }
        }
      };

      Log.d(this, "creating inactivityTimer timeout=" + timeout);
    } else {
      Log.d(this, "restarting inactivityTimer");
      mFlashlightInactivityTimer.cancel();
    }

    // Runs in both branches, so calling this while the timer is counting gives the full timeout
    // again.
    mFlashlightInactivityTimer.start();
  }

  @SuppressWarnings("deprecation")
  public boolean isFlashlightAvailable(Context context) {
    // Opens the camera as a side effect, and the camera stays held until release is called.
    initCamera();

    // check for camera and feature
    boolean hasFeature =
        context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH);

    Log.d(this, "isFlashlightAvailable camera=" + mCamera + ";hasSystemFeature=" + hasFeature + ";mode="
        + (mCamera != null ? mCamera.getParameters().getFlashMode() : "no camera"));

    // All three must hold: an opened camera, the system flash feature, and a non-empty flash mode
    // from the camera parameters.
    return mCamera != null && hasFeature
        && !TextUtils.isEmpty(mCamera.getParameters().getFlashMode());
  }

  @SuppressWarnings("deprecation")
  public void setFlashlightState(Context context, boolean on) {
    initCamera();

    Log.d(this, "switching flashlight state on=" + on);
    // A camera that could not be opened has no light to switch.
    if (mCamera == null) {
      return;
    }

    // get parameters
    Parameters p = mCamera.getParameters();
    if (on) {
      // flashlight on
      p.setFlashMode(Parameters.FLASH_MODE_TORCH);

      try {
        // A preview surface is attached before startPreview; an IOException here is only logged,
        // and the flash mode and preview are still set.
        mCamera.setPreviewDisplay(new SurfaceView(context).getHolder());
      } catch (IOException e) {
        Log.e(this, "Error turning camera on.", e);
      }

      // update
      mCamera.setParameters(p);
      mCamera.startPreview();

      // set timer
      restartInactivityTimer(context);
    } else {
      // flashlight off
      p.setFlashMode(Parameters.FLASH_MODE_OFF);
      mCamera.setParameters(p);
      // Off sets the flash mode first and then stops the preview, the reverse of the on path.
      mCamera.stopPreview();

      // kill timer
      stopInactivityTimer();
    }
  }

  @SuppressWarnings("deprecation")
  public boolean isFlashlightOn() {
    // Any flash mode other than off counts as on, including a null mode; if no camera could be
    // opened the result is false.
    initCamera();

    // check and return
    return mCamera != null && !TextUtils.equals(mCamera.getParameters().getFlashMode(), Parameters.FLASH_MODE_OFF);
  }

  /**
   * Stops the timer first so onFinish cannot touch a camera that has been released; a camera that
   * failed to open, or was released already, has nothing to release.
   */
  public void release() {
    stopInactivityTimer();

    if (mCamera != null) {
      mCamera.release();
    }
    mCamera = null;
  }

  /**
   * Open failures are caught and logged and leave mCamera null; callers check for null, and the
   * next call tries to open the camera again.
   */
  private void initCamera() {
    if (mCamera == null) {
      try {
        mCamera = Camera.open();
      } catch (RuntimeException e) {
        Log.e(this, "Camera Error. Failed to Open. Error: ", e);
      }
    }
  }
}
