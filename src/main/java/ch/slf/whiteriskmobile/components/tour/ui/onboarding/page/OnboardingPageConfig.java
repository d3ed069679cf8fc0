/*
 * Holds the drawable, title and text resource ids for one onboarding page. It is Serializable so a
 * page fragment can carry it in its argument Bundle; only the teaser id can be changed after
 * construction.
 */
package ch.slf.whiteriskmobile.components.tour.ui.onboarding.page;

import java.io.Serializable;

public class OnboardingPageConfig implements Serializable {
    private int teaserResId;
    private final int titleResId;
    private final int textResId;


    public OnboardingPageConfig(final int teaserResId, int titleResId, int textResId) {
        super();
        this.teaserResId = teaserResId;
        this.titleResId = titleResId;
        this.textResId = textResId;
    }

    public int getTeaserResId() {
        return teaserResId;
    }

    public void setTeaserResId(int teaserResId) {
        this.teaserResId = teaserResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getTextResId() {
        return textResId;
    }

}
