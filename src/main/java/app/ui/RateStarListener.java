/*
 * Serves as one listener per star in a five-star row. Each instance knows its 0-based index and
 * all five star views, and a tap redraws the whole row and stores the rating in the IntRef it
 * shares with the submit listener.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.belveren.learnmathtableswithquiz.R;

import kotlin.jvm.internal.Ref;

public final class RateStarListener implements View.OnClickListener {

    public final int index;
    public final ImageView ivStar1;
    public final ImageView ivStar2;
    public final ImageView ivStar3;
    public final ImageView ivStar4;
    public final ImageView ivStar5;
    public final Ref.IntRef selectedRating;

    public RateStarListener(int index, ImageView ivStar1, ImageView ivStar2, ImageView ivStar3,
                            ImageView ivStar4, ImageView ivStar5, Ref.IntRef selectedRating) {
        this.index = index;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
        this.ivStar5 = ivStar5;
        this.selectedRating = selectedRating;
    }

    @Override
    public final void onClick(View view) {
        // Stars up to the tapped one are on, the rest off; the rating counts from 1.
        ImageView[] stars = {ivStar1, ivStar2, ivStar3, ivStar4, ivStar5};
        for (int i = 0; i < stars.length; i++) {
            // Example: a tap on the third star, index 2, turns stars 0 to 2 on and 3 to 4 off, and
            // the rating becomes 3.
            stars[i].setImageResource(i <= index ? R.drawable.star_on : R.drawable.star_off);
        }
        selectedRating.element = index + 1;
    }
}
