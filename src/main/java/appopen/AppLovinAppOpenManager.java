package appopen;

/**
 * MaxAdEventListener's name for the AppLovin app-open manager (widget.AppLovinAppOpenManager
 * extends it): isLoading is cleared when a load ends.
 */
public class AppLovinAppOpenManager {
    public boolean isLoading;
}
