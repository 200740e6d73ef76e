package vendor;

/**
 * Shared by the GDT ad SDK stand-in's loaded ads: valid once loaded; a won bid sets the price.
 */
public class GdtAd extends StandInAd {
    public boolean isValid() {
        return true;
    }

    public void sendWinNotification(int price) {
        ecpm = price;
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
