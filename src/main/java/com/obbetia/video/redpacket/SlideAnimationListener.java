/*
 * At the end of a slide animation, swaps FragmentHall's visible and hidden award cards, using
 * bigAwardCard as the temporary; afterwards the old visible card sits at x = -cardWidth and the
 * new visible card gets a SlideClickListener.
 */
package com.obbetia.video.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideAnimationListener extends AnimatorListenerAdapter {

    final FragmentHall hall;

    SlideAnimationListener(FragmentHall hall) {
        this.hall = hall;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // swap the award cards and move the hidden one back off screen
        hall.bigAwardCard = hall.hiddenAwardCard;
        // bigAwardCard must take the hidden card first, because this line overwrites
        // hiddenAwardCard.
        hall.hiddenAwardCard = hall.visibleAwardCard;
        hall.hiddenAwardCard.setX(-hall.cardWidth);
        hall.visibleAwardCard = hall.bigAwardCard;

        hall.bigAwardCard.setOnClickListener(new SlideClickListener(this));
    }
}
