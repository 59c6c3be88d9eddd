package managers;

/** Marks the screen that hosts the ad-consent dialog (MainActivity); DialogHolder keeps it as its callback. */
public interface ConsentCallback {
}
