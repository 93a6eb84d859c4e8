package rm.com.android.sdk;

/**
 * Stand-in for the RevMob ad SDK (see Rm): what it tells the ad providers.
 */
public final class RmListener {

    public interface Cache {
        void onRmAdReceived();
        void onRmAdNotReceived(String message);
    }

    public interface Show {
        void onRmAdDisplayed();
        void onRmAdFailed(String message);
        void onRmAdClicked();
        void onRmAdDismissed();
    }

    public interface Get extends Show {
    }

    public interface ShowRewardedVideo extends Show {
        void onRmRewardedVideoCompleted();
    }
}
