/*
 * Holds the application id, copied from ApplicationMidlet.appId when the class initialises, which
 * AdScreen passes to each AdView.
 */
package Templet;

public final class Constants
{
    public static final String configValue;

    static
    {
        configValue = ApplicationMidlet.appId;
    }
}
