package membership.ui

class CountDecrementLambda(val countState: l0.m1_2<Int>) : (x1.w_2) -> Unit {
    override fun invoke(it: x1.w_2) {
        // Shrink the size step by step while the text needs more than one line
        if (BuyItemContent.PriceText.readPriceSize(countState) > 16 && it.b.f > 1) {
            // Lowers the size by one per call and stops once it reaches 16.
            countState.value = BuyItemContent.PriceText.readPriceSize(countState) - 1
        }
    }
}
