package androidx.appcompat.resources;

/**
 * Drawable resource IDs for Resources.getDrawable; instantiation is blocked below.
 */
public final class R$drawable {
      public static final int abc_vector_test = 2131230969;

      private R$drawable() {
      }
}
