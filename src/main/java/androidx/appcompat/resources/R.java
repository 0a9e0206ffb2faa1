package androidx.appcompat.resources;


public final class R {
    private R() {}

/**
 * Drawable resource IDs for Resources.getDrawable; instantiation is blocked below.
 */
public static final class drawable {
      public static final int abc_vector_test = 2131230969;

      private drawable() {
      }
}

}
