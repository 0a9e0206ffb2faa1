package membership.ui

import a0.a2_2
import com.google.accompanist.pager.PagerScope
import x.t1_2

class PagerItemLambda(pagesState: l0.m1_2<h6.a_2<List<Int>>>) : (PagerScope, Int, l0.i_2, Int) -> Unit {
    val pagesState: l0.c3_2<h6.a_2<List<Int>>> = pagesState

    override fun invoke(scope: PagerScope, page: Int, composer: l0.i_2, layoutId: Int) {
        // When bits 0x70 are unset, page's change state is filled in: 32 if changed, 16 if not.
        val dirty = if ((layoutId and 0x70) == 0) layoutId or (if (composer.i(page)) 32 else 16) else layoutId
        // Skip when nothing changed since the last composition
        if ((dirty and 0x2d1) == 144 && composer.q()) {
            composer.w()
        } else {
            val currentList = pagesState.value.a
            // Modulo wraps page indexes past the list end; an empty list throws
            // ArithmeticException here.
            val banner = currentList[page % currentList.size]
            t1_2.a(
                u1.c_2.a(banner, composer),
                null,
                a2_2.d(w0.i_2.a_2.a),
                null,
                null,
                0f,
                null,
                composer,
                440,
                120
            )
        }
    }
}
