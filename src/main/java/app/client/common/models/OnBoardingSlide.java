package app.client.common.models;

/** One slide of a campaign's onboarding panel. */
public class OnBoardingSlide {
    public String title, description, imageUrl, buttonTitle;
}
