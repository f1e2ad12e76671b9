package wit.edp.edpmobilelite;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Holds the permission name strings used by this app.
   */
  public static final class permission {
    public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
  }
}
