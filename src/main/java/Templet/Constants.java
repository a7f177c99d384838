package Templet;

public final class Constants
{
    /**
     * Set once at class initialisation from ApplicationMidlet.appId. AdScreen passes it to AdView.
     */
    public static final String configValue;

    static
    {
        int[] enhancedScoreDigits = new int[]{0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};
        configValue = ApplicationMidlet.appId;
    }
}
