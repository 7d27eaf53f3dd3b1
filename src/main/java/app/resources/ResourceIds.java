package app.resources;

/**
 * Google Play Services resource IDs.
 */
public final class ResourceIds {
    /**
     * Compile-time constant: callers inline this value when they are compiled.
     */
    public static final int common_google_play_services_unknown_issue = 2131361794;
}
