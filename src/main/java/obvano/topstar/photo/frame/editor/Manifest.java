package obvano.topstar.photo.frame.editor;

/** Wrapper for statically accessing permissions present in the manifest */
public final class Manifest {
  /**
   * Fully qualified permission name, so it matches the package this app declares.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "obvano.topstar.photo.frame.editor.permission.C2D_MESSAGE";
  }

}
